/*
 * Read-only account-opening response: IsSuccess and Message report the outcome, and Data holds a
 * DataBean with the application's Status code and the submitted personal and contact details, all
 * kept as strings except Status.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 开户资料。Status 表示开户申请的状态。
 */
public class OpenAccountBean {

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
     * 开户填写的资料。
     */
    public static class DataBean {

        /**
         * Status is the only int field, so compare it against numeric codes; every other detail
         * here is a String.
         */
        private int Status;
        private String ChineseName;
        private String SpellName;
        private String Sex;
        private String IdCardAddress;
        private String HomeAddress;
        private String Telephone;
        private String Profession;
        private String Email;
        /**
         * Fee is text rather than a number, so any arithmetic needs it parsed first, and a
         * non-numeric value would fail at that point.
         */
        private String Fee;

        public int getStatus() {
            return Status;
        }

        public String getChineseName() {
            return ChineseName;
        }

        public String getSpellName() {
            return SpellName;
        }

        public String getSex() {
            return Sex;
        }

        public String getIdCardAddress() {
            return IdCardAddress;
        }

        public String getHomeAddress() {
            return HomeAddress;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getProfession() {
            return Profession;
        }

        public String getEmail() {
            return Email;
        }

        public String getFee() {
            return Fee;
        }
    }
}
