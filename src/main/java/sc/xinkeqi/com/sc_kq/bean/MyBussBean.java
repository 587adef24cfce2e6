/*
 * Holds a result made of an error code, an error message and one nested data record. Every class
 * is a plain holder with a getter and setter per field and no other logic. The outer object points
 * to one DataBean, which points to one RetBean, so a reader walks getData() and then getRet() and
 * must check each step for null. No field has an initializer and nothing here creates the nested
 * objects, so text reads as null and numbers as 0 until a setter runs.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class MyBussBean {

    /**
     * The only link from the outer object to the nested record. It stays null until setData is
     * called, so calling getData().getOpenid() on a fresh object throws NullPointerException.
     */
    private DataBean Data;
    /**
     * Stored as text, so callers compare it with equals rather than ==. It is not checked against
     * Data in any way.
     */
    private String ErrorCode;
    private String ErrorMessage;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    /**
     * Static nested class, so it can be created without an outer MyBussBean and holds no reference
     * back to one.
     */
    public static class DataBean {

        private String openid;
        /**
         * brokerage and mercount are Strings, so any arithmetic on them needs parsing first. A
         * null or non-numeric value would fail at that parse, not here.
         */
        private String brokerage;
        private String mercount;
        /**
         * A single RetBean, not a list, and null until setRet runs.
         */
        private RetBean ret;
        private String guideUrl;//注册商家
         private String pactUrl;//办理协议

        public String getPactUrl() {
            return pactUrl;
        }

        public void setPactUrl(String pactUrl) {
            this.pactUrl = pactUrl;
        }

        public String getGuideUrl() {
            return guideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public String getMercount() {
            return mercount;
        }

        public void setMercount(String mercount) {
            this.mercount = mercount;
        }

        public RetBean getRet() {
            return ret;
        }

        public void setRet(RetBean ret) {
            this.ret = ret;
        }

        /**
         * Also static, so instances stand alone. Its amounts and count are primitives, so an unset
         * value reads as 0 and cannot be told apart from a real zero.
         */
        public static class RetBean {

            private String createTime;
            private String firstProPurl;
            private String merName;
            /**
             * monSum and realTransAmt are doubles, so sums built from them carry binary rounding;
             * for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double monSum;
            private int procount;
            private String pronameSTR;
            private double realTransAmt;
            private String shopName;
            private String transId;
            private String transStat;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getTransStat() {
                return transStat;
            }

            public void setTransStat(String transStat) {
                this.transStat = transStat;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getFirstProPurl() {
                return firstProPurl;
            }

            public void setFirstProPurl(String firstProPurl) {
                this.firstProPurl = firstProPurl;
            }

            public String getMerName() {
                return merName;
            }

            public void setMerName(String merName) {
                this.merName = merName;
            }

            public double getMonSum() {
                return monSum;
            }

            public void setMonSum(double monSum) {
                this.monSum = monSum;
            }

            public int getProcount() {
                return procount;
            }

            public void setProcount(int procount) {
                this.procount = procount;
            }

            public String getPronameSTR() {
                return pronameSTR;
            }

            public void setPronameSTR(String pronameSTR) {
                this.pronameSTR = pronameSTR;
            }

            public double getRealTransAmt() {
                return realTransAmt;
            }

            public void setRealTransAmt(double realTransAmt) {
                this.realTransAmt = realTransAmt;
            }

            public String getTransId() {
                return transId;
            }

            public void setTransId(String transId) {
                this.transId = transId;
            }
        }
    }
}
