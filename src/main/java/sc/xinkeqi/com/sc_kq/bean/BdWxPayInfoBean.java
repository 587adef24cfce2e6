/*
 * Models a WeChat Pay order response: an error code and message, and under Data a retParamMap
 * holding the app id, partner id, prepay id, nonce string, timestamp, package value and signature
 * that are needed to start the payment.
 */
package sc.xinkeqi.com.sc_kq.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 商圈（家电）订单微信支付的下单结果。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BdWxPayInfoBean {

    private String ErrorCode;
    private String ErrorMessage;
    private DataBean Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * 下单结果。
     */
    public static class DataBean {

        /**
         * Lower-case like the fields it holds, unlike the capitalised fields of the outer class.
         */
        private RetParamMapBean retParamMap;

        public RetParamMapBean getRetParamMap() {
            return retParamMap;
        }

        /**
         * 调起微信支付所需的参数。
         */
        public static class RetParamMapBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Kept as a long rather than an int, unlike the string-typed fields around it.
             */
            private long timestamp;
            /**
             * package is a Java keyword and cannot name a field, so Gson's SerializedName maps the
             * response key package onto packAge.
             */
            @SerializedName("package")
            private String packAge;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public String getPackAge() {
                return packAge;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
