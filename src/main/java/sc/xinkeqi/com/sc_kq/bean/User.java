/*
 * Read-only member lookup result, wrapped as IsSuccess, Message and a UserBean in Data. The bean
 * keeps identity and contact strings plus int flags for whether the mobile number and email are
 * bound.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 按会员名查询到的会员资料。
 */
public class User {

    private boolean IsSuccess;
    private String Message;
    private UserBean Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public UserBean getData() {
        return Data;
    }

    /**
     * 会员资料。IsMobile、IsEmail 为 1 表示手机、邮箱已绑定。
     */
    public static class UserBean {

        private int CustmerID;
        private String CustmerName;
        private String ReallyName;
        private String NetName;
        private String IDCard;
        private String Mobile;
        private String Email;
        /**
         * The binding flags are ints, not booleans: compare them with 1, since Java will not treat
         * an int as a condition.
         */
        private int IsMobile;
        private int IsEmail;

        public int getCustmerID() {
            return CustmerID;
        }

        public String getCustmerName() {
            return CustmerName;
        }

        public String getReallyName() {
            return ReallyName;
        }

        public String getNetName() {
            return NetName;
        }

        public String getIDCard() {
            return IDCard;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getEmail() {
            return Email;
        }

        public int getIsMobile() {
            return IsMobile;
        }

        public int getIsEmail() {
            return IsEmail;
        }
    }
}
