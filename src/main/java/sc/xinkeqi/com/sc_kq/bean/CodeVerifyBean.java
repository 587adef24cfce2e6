/*
 * Returns the merchant number found by a scan check, nested in a one-field DataBean under the
 * usual error code and message.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 扫码校验的结果，Data 中为商户编号。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class CodeVerifyBean {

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
     * Null if absent; check it before calling getMerchantNo.
     */
    public DataBean getData() {
        return Data;
    }

    /**
     * 商户编号。
     */
    public static class DataBean {

        private String merchantNo;

        public String getMerchantNo() {
            return merchantNo;
        }
    }
}
