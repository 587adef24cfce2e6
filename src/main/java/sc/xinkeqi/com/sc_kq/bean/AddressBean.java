/*
 * Holds a parsed address-list response: a success flag, a message, and the addresses. Each
 * AddressDescBean carries the recipient's name and phone, a postcode, province, city and town
 * names, the town's numeric id, the street address and a default marker.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 收货地址列表的返回实体。列表放在 Data 中，通过 getList 取出。
 */
public class AddressBean {

    private boolean IsSuccess;
    private String Message;
    private List<AddressDescBean> Data;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * The only accessor for the Data field, and its name differs from the field's name.
     */
    public List<AddressDescBean> getList() {
        return Data;
    }

    /**
     * 一条收货地址。IsDefault 为 1 表示默认地址。
     */
    public static class AddressDescBean {

        private int ID;
        private String UserName;
        private String MobilePhone;
        private String PostCode;
        private String ProvinceName;
        private String CityName;
        private String TownName;
        /**
         * The town is carried both as a display name and as this numeric id.
         */
        private int TownID;
        private String Address;
        private int IsDefault;

        public int getID() {
            return ID;
        }

        public String getUserName() {
            return UserName;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public String getPostCode() {
            return PostCode;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public String getCityName() {
            return CityName;
        }

        public String getTownName() {
            return TownName;
        }

        public int getTownID() {
            return TownID;
        }

        public String getAddress() {
            return Address;
        }

        public int getIsDefault() {
            return IsDefault;
        }
    }
}
