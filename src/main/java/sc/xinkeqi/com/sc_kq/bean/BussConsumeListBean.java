/*
 * Holds one page of a merchant-consumption query result. It has an error code and message, plus a
 * list of DataBean rows, each describing one transaction with its shop, status, paid amount, item
 * count and first product image. Callers check ErrorCode before reading Data.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 消费记录列表。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussConsumeListBean {

    /**
     * A string, so success is tested by comparing text with "0", not by comparing numbers.
     */
    private String ErrorCode;
    private String ErrorMessage;
    private List<DataBean> Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 一条消费记录。transStat："00" 未支付，"01" 已支付。
     */
    public static class DataBean {

        private String transId;
        private String createTime;
        private String shopName;
        private String transStat;
        private String pronameSTR;
        /**
         * Amount actually paid, held as a double, so binary rounding shows up when sums are
         * formatted without rounding.
         */
        private double realTransAmt;
        private int procount;
        private String firstProPurl;

        public String getTransId() {
            return transId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTransStat() {
            return transStat;
        }

        public String getPronameSTR() {
            return pronameSTR;
        }

        public double getRealTransAmt() {
            return realTransAmt;
        }

        public int getProcount() {
            return procount;
        }

        public String getFirstProPurl() {
            return firstProPurl;
        }
    }
}
