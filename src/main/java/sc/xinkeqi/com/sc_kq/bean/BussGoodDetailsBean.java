/*
 * Carries the detail of one merchant package. The error code and message wrap a single DataBean
 * with the package's id, code, name, picture, description, owning merchant, price, discount and
 * points. Data is one object here, unlike the list-shaped beans beside it.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 商家套餐详情。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussGoodDetailsBean {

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
     * 套餐。discount 为百分数，100 表示不打折。
     */
    public static class DataBean {

        /**
         * Package id; pCode is a separate code field, so one cannot be used in place of the other.
         */
        private String id;
        private String pCode;
        private String pName;
        private String pURL;
        private String pIntroduction;
        private String merId;
        private double price;
        /**
         * A primitive double, so an absent discount reads 0, not the 100 that means full price.
         */
        private double discount;
        private double integral;

        public String getId() {
            return id;
        }

        public String getPCode() {
            return pCode;
        }

        public String getPName() {
            return pName;
        }

        public String getPURL() {
            return pURL;
        }

        public String getPIntroduction() {
            return pIntroduction;
        }

        public String getMerId() {
            return merId;
        }

        public double getPrice() {
            return price;
        }

        public double getDiscount() {
            return discount;
        }

        public double getIntegral() {
            return integral;
        }
    }
}
