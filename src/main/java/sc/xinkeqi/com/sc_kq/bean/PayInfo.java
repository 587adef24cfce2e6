/*
 * Holds the result of placing a mall order for WeChat pay: IsSuccess and Message report the
 * outcome, and Data holds the WXPayDataBean parameters. Unlike the response-only beans elsewhere,
 * WXPayDataBean has a setter for every field, so other code can fill one by hand, as the nested
 * class comment says happens for appliance orders.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 商城订单微信支付的下单结果，Data 为调起微信支付所需的参数。
 */
public class PayInfo {

    private boolean IsSuccess;
    private String Message;
    private WXPayDataBean Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public WXPayDataBean getData() {
        return Data;
    }

    /**
     * 微信支付参数；家电订单的支付参数也会复制到这里。
     */
    public static class WXPayDataBean {

        private String APPID;
        private String PartnerId;
        private String PrepayId;
        private String NonceStr;
        private String TimeStamp;
        /**
         * Only the lowercase word package is reserved in Java, so this capitalised field name is
         * legal; its setter names the parameter packageValue because package cannot be used as a
         * parameter name.
         */
        private String Package;
        private String Sign;

        public String getAPPID() {
            return APPID;
        }

        public void setAPPID(String appid) {
            APPID = appid;
        }

        public String getPartnerId() {
            return PartnerId;
        }

        public void setPartnerId(String partnerId) {
            PartnerId = partnerId;
        }

        public String getPrepayId() {
            return PrepayId;
        }

        public void setPrepayId(String prepayId) {
            PrepayId = prepayId;
        }

        public String getNonceStr() {
            return NonceStr;
        }

        public void setNonceStr(String nonceStr) {
            NonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            TimeStamp = timeStamp;
        }

        public String getPackage() {
            return Package;
        }

        public void setPackage(String packageValue) {
            Package = packageValue;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String sign) {
            Sign = sign;
        }
    }
}
