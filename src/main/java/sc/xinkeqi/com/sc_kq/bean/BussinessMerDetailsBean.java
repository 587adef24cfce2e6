/*
 * Describes one merchant and what it sells. The DataBean carries identity, location, hours,
 * contact, status and fee fields, plus proList, the merchant's packages. ProListBean is the only
 * type in this file with setters, and its num and isChoosed fields let the same objects in proList
 * also record the user's pick count and selection. Read ErrorCode before touching Data.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 商家详情及其套餐列表。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussinessMerDetailsBean {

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
     * 商家信息。discount 为自定义买单的折扣（百分数）。
     */
    public static class DataBean {

        private String merchantNo;
        private String merName;
        private String shopName;
        /**
         * Coordinates are strings, so they must be parsed to double before any distance or map
         * work, and parsing fails if they are empty or null.
         */
        private String latitude;
        private String longitude;
        /**
         * Merchant-level discount for a custom bill, separate from each package's own discount in
         * ProListBean.
         */
        private double discount;
        private String pcode;
        /**
         * Opening and closing times are plain strings with no parsing here; any time comparison
         * must parse them first.
         */
        private String startTime;
        private String endTime;
        private String detailAddr;
        private String introduction;
        private String innerViewAll;
        private String telphone;
        private String pstat;
        /**
         * The fee fields are strings, unlike the double amounts, so they must be converted before
         * any arithmetic.
         */
        private String brokerageFee;
        private String sysFee;
        private String wxpayFee;
        private String boonFee;
        private String intchangeFee;
        private List<ProListBean> proList;

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getMerName() {
            return merName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public double getDiscount() {
            return discount;
        }

        public String getPcode() {
            return pcode;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDetailAddr() {
            return detailAddr;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getInnerViewAll() {
            return innerViewAll;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getPstat() {
            return pstat;
        }

        public String getBrokerageFee() {
            return brokerageFee;
        }

        public String getSysFee() {
            return sysFee;
        }

        public String getWxpayFee() {
            return wxpayFee;
        }

        public String getBoonFee() {
            return boonFee;
        }

        public String getIntchangeFee() {
            return intchangeFee;
        }

        /**
         * Null if the field was absent; check before iterating or summing.
         */
        public List<ProListBean> getProList() {
            return proList;
        }

        /**
         * 一个套餐。discount 为百分数，100 表示不打折。num（购买数量）与 isChoosed（是否选中）只在本地使用。
         */
        public static class ProListBean {

            private String pid;
            private String pCode;
            private String pName;
            private String pURL;
            private String pIntroduction;
            private double price;
            private double discount;
            /**
             * There is no setter for integral, so a ProListBean built with new and the setters
             * keeps integral at 0.
             */
            private double integral;
            /**
             * Defaults to 0 and changes only through setNum, so a fresh package starts with a zero
             * count.
             */
            private int num;
            /**
             * Starts false; its accessors are isChoosed and setChoosed, so the bean property is
             * named "choosed".
             */
            private boolean isChoosed;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getPCode() {
                return pCode;
            }

            public void setPCode(String pCode) {
                this.pCode = pCode;
            }

            public String getPName() {
                return pName;
            }

            public void setPName(String pName) {
                this.pName = pName;
            }

            public String getPURL() {
                return pURL;
            }

            public void setPURL(String pURL) {
                this.pURL = pURL;
            }

            public String getPIntroduction() {
                return pIntroduction;
            }

            public void setPIntroduction(String pIntroduction) {
                this.pIntroduction = pIntroduction;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getDiscount() {
                return discount;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public double getIntegral() {
                return integral;
            }

            public int getNum() {
                return num;
            }

            /**
             * No bounds check, so a negative or zero count is stored as given.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public boolean isChoosed() {
                return isChoosed;
            }

            /**
             * Selection and count are independent: choosing does not change num, and a num above
             * zero does not set isChoosed.
             */
            public void setChoosed(boolean isChoosed) {
                this.isChoosed = isChoosed;
            }
        }
    }
}
