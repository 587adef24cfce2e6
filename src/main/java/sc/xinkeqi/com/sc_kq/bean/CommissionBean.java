/*
 * Holds a commission account summary as plain mutable state: an outer object carries a Data
 * payload plus ErrorCode and ErrorMessage strings, and Data carries in and out counts and sums, a
 * withdrawable amount and a list of per-transaction rows in tmList. There is no logic here; every
 * accessor returns or replaces one field directly. Setters store the references they are given, so
 * the nested object and the list are shared with the caller rather than copied. Nothing is
 * validated, so Data and tmList stay null until set and callers must check them before reading
 * through them.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class CommissionBean {

    /**
     * Null until setData is called, so a chained call such as getData().getOverage() throws
     * NullPointerException on an object that never had a payload set.
     */
    private DataBean Data;
    /**
     * ErrorCode and ErrorMessage are kept exactly as given; the class does not interpret them or
     * link them to whether Data is filled.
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
     * Aggregate figures for one account: counts are ints and amounts are doubles, so any sums
     * built from them are binary floating point and can show rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004 unless formatted.
     */
    public static class DataBean {
        /**
         * incount : 入帐笔数
         * insum : 入账金额
         * outcount : 出账笔数
         * outsum : 出账金额
         * overage : 可提现金额
         */

        private int incount;
        /**
         * Nothing ties insum or outsum to the rows in tmList or to incount and outcount; each
         * value is whatever was last set.
         */
        private double insum;
        private int outcount;
        private double outsum;
        /**
         * Set on its own; no formula such as insum minus outsum is applied here, so it can
         * disagree with the two sums.
         */
        private double overage;
        /**
         * The getter returns the stored list itself, so edits made by a caller to that list change
         * this bean's contents too.
         */
        private List<TmListBean> tmList;

        public int getIncount() {
            return incount;
        }

        public void setIncount(int incount) {
            this.incount = incount;
        }

        public double getInsum() {
            return insum;
        }

        public void setInsum(double insum) {
            this.insum = insum;
        }

        public int getOutcount() {
            return outcount;
        }

        public void setOutcount(int outcount) {
            this.outcount = outcount;
        }

        public double getOutsum() {
            return outsum;
        }

        public void setOutsum(double outsum) {
            this.outsum = outsum;
        }

        public double getOverage() {
            return overage;
        }

        public void setOverage(double overage) {
            this.overage = overage;
        }

        public List<TmListBean> getTmList() {
            return tmList;
        }

        public void setTmList(List<TmListBean> tmList) {
            this.tmList = tmList;
        }

        /**
         * One transaction row; tradeType is a String, so checks against the codes listed above
         * need string equality such as "0".equals(tradeType), because == compares references.
         */
        public static class TmListBean {
            /**
             * brokoverageAmt : 可提现余额
             * brtransId : 账户编号 付款则为 0 0代表平台
             * tradeType : 0入账  1分发 2提现
             */

            private double brokerageAmt;
            /**
             * A separate value from brokerageAmt, and the two names differ by only a few letters,
             * so check which getter a caller actually needs.
             */
            private double brokoverageAmt;
            /**
             * Held as a String, so the platform value described above must be compared as text,
             * not as a number.
             */
            private String brtransId;
            /**
             * Stored as unparsed text; any date ordering or formatting requires parsing it first.
             */
            private String createTime;
            /**
             * Row-level counts are stored independently of the counts on DataBean; nothing sums
             * rows into the totals.
             */
            private int incount;
            private String merId;
            private String oldtransId;
            private String orderCode;
            private int outcount;
            private String tradeType;

            public double getBrokerageAmt() {
                return brokerageAmt;
            }

            public void setBrokerageAmt(double brokerageAmt) {
                this.brokerageAmt = brokerageAmt;
            }

            public double getBrokoverageAmt() {
                return brokoverageAmt;
            }

            public void setBrokoverageAmt(double brokoverageAmt) {
                this.brokoverageAmt = brokoverageAmt;
            }

            public String getBrtransId() {
                return brtransId;
            }

            public void setBrtransId(String brtransId) {
                this.brtransId = brtransId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getIncount() {
                return incount;
            }

            public void setIncount(int incount) {
                this.incount = incount;
            }

            public String getMerId() {
                return merId;
            }

            public void setMerId(String merId) {
                this.merId = merId;
            }

            public String getOldtransId() {
                return oldtransId;
            }

            public void setOldtransId(String oldtransId) {
                this.oldtransId = oldtransId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public int getOutcount() {
                return outcount;
            }

            public void setOutcount(int outcount) {
                this.outcount = outcount;
            }

            public String getTradeType() {
                return tradeType;
            }

            public void setTradeType(String tradeType) {
                this.tradeType = tradeType;
            }
        }
    }
}
