/*
 * Carries a payment order response: a success flag, a message, and a nested DataBean whose only
 * field is the pay page URL.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 支付宝下单的返回实体，Data 中的 Pay_Url 是支付页面的地址。
 */
public class AliPayCustom {

    private boolean IsSuccess;
    private String Message;
    private DataBean Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * 支付页面信息。
     */
    public static class DataBean {

        private String Pay_Url;

        public String getPay_Url() {
            return Pay_Url;
        }
    }
}
