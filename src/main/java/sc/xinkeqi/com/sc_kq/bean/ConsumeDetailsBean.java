/*
 * Describes one consumption order. The DataBean gives the order number, shop, original and paid
 * amounts, points, and orderProVOList. That list has one OrderProVOListBean per package bought,
 * with its price, line total, count, points and discount.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 一笔消费的详情。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class ConsumeDetailsBean {

    private String ErrorCode;
    private String ErrorMessage;
    private DataBean Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * 订单号、原价、实付金额、积分与套餐列表。
     */
    public static class DataBean {

        private String orderCode;
        private String shopName;
        /**
         * transAmt is the amount before discount and realTransAmt the amount paid, so the saving
         * is their difference: 100 and 85 give 15.
         */
        private double transAmt;
        private double realTransAmt;
        private double transScore;
        private List<OrderProVOListBean> orderProVOList;

        public String getOrderCode() {
            return orderCode;
        }

        public String getShopName() {
            return shopName;
        }

        public double getTransAmt() {
            return transAmt;
        }

        public double getRealTransAmt() {
            return realTransAmt;
        }

        public double getTransScore() {
            return transScore;
        }

        /**
         * Null if absent; check before iterating.
         */
        public List<OrderProVOListBean> getOrderProVOList() {
            return orderProVOList;
        }

        /**
         * 订单中的一个套餐。applyType 为 "01" 表示自定义套餐。
         */
        public static class OrderProVOListBean {

            /**
             * Compared as a string with "01"; any other value, including null, is not a custom
             * package.
             */
            private String applyType;
            private String pName;
            private String pURL;
            /**
             * Unit price. prototal is stored separately and not computed here, so it need not
             * equal proPrice times proCount.
             */
            private double proPrice;
            private double prototal;
            private int proCount;
            private double integral;
            /**
             * The package's own discount, separate from the order-level amounts in DataBean.
             */
            private double discount;

            public String getApplyType() {
                return applyType;
            }

            public String getPName() {
                return pName;
            }

            public String getPURL() {
                return pURL;
            }

            public double getProPrice() {
                return proPrice;
            }

            public double getPrototal() {
                return prototal;
            }

            public int getProCount() {
                return proCount;
            }

            public double getIntegral() {
                return integral;
            }

            public double getDiscount() {
                return discount;
            }
        }
    }
}
