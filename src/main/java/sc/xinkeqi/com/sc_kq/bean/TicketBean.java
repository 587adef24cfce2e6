/*
 * Read-only voucher list: IsSuccess and Message give the outcome, and Data holds the vouchers.
 * Each DataBean keeps money as doubles, status flags as ints and dates as plain strings.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的换购券列表。
 */
public class TicketBean {

    private boolean IsSuccess;
    private String Message;
    private List<DataBean> Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 一张换购券。Status：1 有效，2 已使用，3 已过期；IsPast 为 1 表示即将过期。
     * 通过 Intent 传给详情界面，所以实现 Serializable。
     */
    public static class DataBean implements Serializable {

        /**
         * Quota and BalanceMoney are doubles, so values such as 0.1 are not exact; round them when
         * formatting for display.
         */
        private double Quota;
        private double BalanceMoney;
        private int Status;
        private int IsPast;
        /**
         * CreateTime and EndTime stay as the server's strings; nothing in this class parses them.
         */
        private String CreateTime;
        private String EndTime;

        public double getQuota() {
            return Quota;
        }

        public double getBalanceMoney() {
            return BalanceMoney;
        }

        public int getStatus() {
            return Status;
        }

        public int getIsPast() {
            return IsPast;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getEndTime() {
            return EndTime;
        }
    }
}
