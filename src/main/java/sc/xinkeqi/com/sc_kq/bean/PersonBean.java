/*
 * Holds the result of looking up one person: a success flag, a message and a single
 * SinglePersonBean with contact, identity and shop fields. Every method is a plain get or set of
 * one field with no checks, and the class is not Serializable.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class PersonBean {

    private boolean IsSuccess;
    private String Message;
    private SinglePersonBean Data;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Despite its name, this returns one SinglePersonBean, not a list. It is null until setList
     * runs, so callers that read its fields need a null check.
     */
    public SinglePersonBean getList() {
        return Data;
    }

    public void setList(SinglePersonBean Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public static class SinglePersonBean {

        private String Address;
        /**
         * CustmerID is a long, so it can hold values above 2147483647, which the int ID fields of
         * the other beans cannot. Assigning it to an int needs a cast, and the cast drops the high
         * bits.
         */
        private long CustmerID;
        private String CustmerName;
        private String NetName;
        private String Email;
        private String Mobile;
        private String ReallyName;
        private String IDCard;
        /**
         * Sex is free text, not an enum or a code, so any string or null is accepted.
         */
        private String Sex;
        private int ShopID;
        /**
         * Msg is a second message string inside the person data, separate from the outer Message.
         * The two are set independently.
         */
        private String Msg;

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int shopID) {
            ShopID = shopID;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public long getCustmerID() {
            return CustmerID;
        }

        public void setCustmerID(long CustmerID) {
            this.CustmerID = CustmerID;
        }

        public String getCustmerName() {
            return CustmerName;
        }

        public void setCustmerName(String CustmerName) {
            this.CustmerName = CustmerName;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getIDCard() {
            return IDCard;
        }

        public void setIDCard(String IDCard) {
            this.IDCard = IDCard;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getNetName() {
            return NetName;
        }

        public void setNetName(String NetName) {
            this.NetName = NetName;
        }

        public String getReallyName() {
            return ReallyName;
        }

        public void setReallyName(String ReallyName) {
            this.ReallyName = ReallyName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }
    }
}
