/*
 * Returns the order number created when a business-area order is placed. It is nested in a
 * one-field DataBean under the usual error code and message.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 商圈下单的返回结果，Data 中为业务订单号。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussOrderCodeBean {

    private String ErrorCode;
    private String ErrorMessage;
    private DataBean Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Null if Data was absent, so check it before calling getOrderCode.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * 订单号。
     */
    public static class DataBean {

        private String orderCode;

        public String getOrderCode() {
            return orderCode;
        }
    }
}
