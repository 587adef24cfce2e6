/*
 * Reports one page of cash-voucher transfer records. IsSuccess and Message give the outcome,
 * FailMoney and UccessMoney give the totals of failed and successful amounts, and ListBean rows
 * give each transfer.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 现金券转入记录：失败、成功的总金额，以及本页的记录列表（Data，通过 getList 取出）。
 */
public class CashBean {

    private boolean IsSuccess;
    private String Message;
    private double FailMoney;
    private double UccessMoney;
    private List<ListBean> Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public double getFailMoney() {
        return FailMoney;
    }

    public double getUccessMoney() {
        return UccessMoney;
    }

    /**
     * Named getList but returns the Data field; the class has no getData.
     */
    public List<ListBean> getList() {
        return Data;
    }

    /**
     * 一条转入记录。Status 为 0 表示转入失败，其它值表示成功。
     */
    public static class ListBean {

        private String FlowNumber;
        /**
         * Only 0 means failure, so any other value counts as success, including a status code this
         * class does not know.
         */
        private int Status;
        private double Money;
        private String BatchNo;
        private String Number;
        private String CreateTime;
        /**
         * Per-record message, separate from the outer Message of the whole response.
         */
        private String Message;

        public String getFlowNumber() {
            return FlowNumber;
        }

        public int getStatus() {
            return Status;
        }

        public double getMoney() {
            return Money;
        }

        public String getBatchNo() {
            return BatchNo;
        }

        public String getNumber() {
            return Number;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getMessage() {
            return Message;
        }
    }
}
