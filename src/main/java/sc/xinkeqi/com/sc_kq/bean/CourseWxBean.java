/*
 * Carries the result of creating a WeChat payment for a course. IsSuccess and Message report the
 * outcome, PayGuid identifies the payment, and DataBean holds the fields passed on to start the
 * WeChat payment.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 课程微信支付的下单结果：PayGuid 为支付单号，Data 为调起微信支付所需的参数。
 */
public class CourseWxBean {

    private boolean IsSuccess;
    private String Message;
    private String PayGuid;
    private DataBean Data;

    /**
     * The getter here is isSuccess, not isIsSuccess as in most other beans.
     */
    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public String getPayGuid() {
        return PayGuid;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * 微信支付参数。
     */
    public static class DataBean {

        private String APPID;
        private String PartnerId;
        private String PrepayId;
        private String NonceStr;
        private String TimeStamp;
        private String Package;
        /**
         * The signature covers the other payment fields, so any change to them before they are
         * passed on breaks verification.
         */
        private String Sign;

        public String getAPPID() {
            return APPID;
        }

        public String getPartnerId() {
            return PartnerId;
        }

        public String getPrepayId() {
            return PrepayId;
        }

        public String getNonceStr() {
            return NonceStr;
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public String getPackage() {
            return Package;
        }

        public String getSign() {
            return Sign;
        }
    }
}
