/*
 * Holds a parsed login response: the outer object carries a success flag, a message, a Sign string
 * and one nested DataBean with the account's ids, names, balances, identity fields, activation
 * flag, template and image settings. Both classes are plain holders whose fields copy the response
 * keys case for case; setters store their argument without checking it, and getters hand back the
 * stored value. A fresh instance reads false, 0, 0.0 or null for each field until its setter runs.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class LoginBean {
    /**
     * IsSuccess : true
     * Message : 成功
     */

    private boolean IsSuccess;
    private String Message;
    /**
     * Not listed in the sample comment above; setSign's lowercase parameter differs from this
     * field by case, which is why its assignment needs no this.
     */
    private String Sign;
    /**
     * A single object, unlike LiBaoDetailsBean whose Data is a list; it stays null until setData
     * is called, so check it before reading account fields.
     */
    private DataBean Data;

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Account details from the login response; the sample shows NetName, ReallyName and IdCard
     * arriving as null, so their getters can return null for a real record.
     */
    public static class DataBean {
        /**
         * YMoney : 0.0
         * CustomerTypeName : 实体
         * NetName : null
         * FuXiaoYMoney : 0.0
         * ReallyName : null
         * IdCard : null
         * IdCardType : 0
         * IsActivation : true
         * HeadImg : /Upload/mall/logo/logo.png
         * TempName : 静态模板
         */

        private int CustomerID;
        private String CustomerName;
        private int ShopID;
        private String ShopName;
        private String Msg;
        /**
         * YMoney and FuXiaoYMoney are doubles stored as given; both sample values are 0.0, and
         * nothing here rounds or totals them.
         */
        private double YMoney;
        private String CustomerTypeName;
        private String NetName;
        private double FuXiaoYMoney;
        private String ReallyName;
        private String IdCard;
        /**
         * An int, so a missing key and the sample's 0 read the same.
         */
        private int IdCardType;
        private String Mobile;
        /**
         * Its getter is isIsActivation because the field is already named IsActivation.
         */
        private boolean IsActivation;
        /**
         * Stored as received; the sample is a path beginning with a slash, and no host is
         * prepended here.
         */
        private String HeadImg;
        /**
         * TempID and TempName are separate fields; setting one never updates the other.
         */
        private int TempID;
        private String TempName;
        private String LogoUrl;

        public String getLogoUrl() {
            return LogoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            LogoUrl = logoUrl;
        }

        public String getTempName() {
            return TempName;
        }

        public void setTempName(String tempName) {
            TempName = tempName;
        }

        public int getTempID() {
            return TempID;
        }

        public void setTempID(int tempID) {
            TempID = tempID;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setCustomerName(String CustomerName) {
            this.CustomerName = CustomerName;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public double getYMoney() {
            return YMoney;
        }

        public void setYMoney(double YMoney) {
            this.YMoney = YMoney;
        }

        public String getCustomerTypeName() {
            return CustomerTypeName;
        }

        public void setCustomerTypeName(String CustomerTypeName) {
            this.CustomerTypeName = CustomerTypeName;
        }

        public String getNetName() {
            return NetName;
        }

        public void setNetName(String NetName) {
            this.NetName = NetName;
        }

        public double getFuXiaoYMoney() {
            return FuXiaoYMoney;
        }

        public void setFuXiaoYMoney(double FuXiaoYMoney) {
            this.FuXiaoYMoney = FuXiaoYMoney;
        }

        public String getReallyName() {
            return ReallyName;
        }

        public void setReallyName(String ReallyName) {
            this.ReallyName = ReallyName;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public int getIdCardType() {
            return IdCardType;
        }

        public void setIdCardType(int IdCardType) {
            this.IdCardType = IdCardType;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public boolean isIsActivation() {
            return IsActivation;
        }

        public void setIsActivation(boolean IsActivation) {
            this.IsActivation = IsActivation;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }
    }
}
