/*
 * Holds a list of order records with purchase, PV, earning and back-money figures, wrapped with a
 * success flag and a message. The outer getData returns the stored list itself, and each DataBean
 * is a flat set of fields with plain accessors. Several fields are typed Object, so they accept
 * any value, and a reader must check the runtime type or cast before using one. The class is not
 * Serializable.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class PurchaseInAdvanceBean {

    private boolean IsSuccess;
    private String Message;
    /**
     * Null until setData runs. The getter hands back the same list object, so adding to or
     * removing from it changes this bean.
     */
    private List<DataBean> Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One record. Numeric fields start at 0 and Object fields at null, so an unset record cannot
     * be told apart from one whose amounts really are zero.
     */
    public static class DataBean {

        private int ID;
        /**
         * OrderIds is an Object, so a caller may store a string, a list or anything else, and
         * getOrderIds returns it as Object. Code that uses it must test with instanceof before
         * casting to avoid a ClassCastException.
         */
        private Object OrderIds;
        private int NumberID;
        private String Name;
        /**
         * CustomerTypeName, StatusName, PayTypeName, OrderTypeName and ShopName are also Object.
         * Calling toString on one that was never set throws a NullPointerException, while
         * String.valueOf returns the text null instead.
         */
        private Object CustomerTypeName;
        private Object StatusName;
        private Object PayTypeName;
        /**
         * GoodSumMoney and GoodSumPV are ints here, unlike the double fields of the same names in
         * PackageOrderBean and PaySucessBean, so only whole numbers fit. Copying 12.5 from one of
         * those fields needs a cast, and the cast drops the fraction to give 12.
         */
        private int GoodSumMoney;
        private int GoodSumPV;
        /**
         * Earning4 and EarningBalance4 are two stored ints; neither is derived from the other.
         */
        private int Earning4;
        private int EarningBalance4;
        /**
         * CreateDatetime is an Object here, unlike the String field of the same name in
         * PaySuccessOrderBean, so formatting it needs a type check first.
         */
        private Object CreateDatetime;
        private int PayNumberID;
        /**
         * The back-money fields come in two sets of three, one set with the 100 suffix and one
         * without. Each set has a total, a balance and a without value. All six are stored
         * independently, and no method relates one to another.
         */
        private int BackMoney100;
        private int BackMoneyBalance100;
        private int BackMoneyWithout100;
        private int BackMoney;
        private int BackMoneyBalance;
        private int BackMoneyWithout;
        private Object Guid;
        private int CustomerID;
        private Object OrderRemark;
        private int GoodCount;
        private Object OrderTypeName;
        private Object ShopName;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public Object getOrderIds() {
            return OrderIds;
        }

        public void setOrderIds(Object OrderIds) {
            this.OrderIds = OrderIds;
        }

        public int getNumberID() {
            return NumberID;
        }

        public void setNumberID(int NumberID) {
            this.NumberID = NumberID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public Object getCustomerTypeName() {
            return CustomerTypeName;
        }

        public void setCustomerTypeName(Object CustomerTypeName) {
            this.CustomerTypeName = CustomerTypeName;
        }

        public Object getStatusName() {
            return StatusName;
        }

        public void setStatusName(Object StatusName) {
            this.StatusName = StatusName;
        }

        public Object getPayTypeName() {
            return PayTypeName;
        }

        public void setPayTypeName(Object PayTypeName) {
            this.PayTypeName = PayTypeName;
        }

        public int getGoodSumMoney() {
            return GoodSumMoney;
        }

        public void setGoodSumMoney(int GoodSumMoney) {
            this.GoodSumMoney = GoodSumMoney;
        }

        public int getGoodSumPV() {
            return GoodSumPV;
        }

        public void setGoodSumPV(int GoodSumPV) {
            this.GoodSumPV = GoodSumPV;
        }

        public int getEarning4() {
            return Earning4;
        }

        public void setEarning4(int Earning4) {
            this.Earning4 = Earning4;
        }

        public int getEarningBalance4() {
            return EarningBalance4;
        }

        public void setEarningBalance4(int EarningBalance4) {
            this.EarningBalance4 = EarningBalance4;
        }

        public Object getCreateDatetime() {
            return CreateDatetime;
        }

        public void setCreateDatetime(Object CreateDatetime) {
            this.CreateDatetime = CreateDatetime;
        }

        public int getPayNumberID() {
            return PayNumberID;
        }

        public void setPayNumberID(int PayNumberID) {
            this.PayNumberID = PayNumberID;
        }

        public int getBackMoney100() {
            return BackMoney100;
        }

        public void setBackMoney100(int BackMoney100) {
            this.BackMoney100 = BackMoney100;
        }

        public int getBackMoneyBalance100() {
            return BackMoneyBalance100;
        }

        public void setBackMoneyBalance100(int BackMoneyBalance100) {
            this.BackMoneyBalance100 = BackMoneyBalance100;
        }

        public int getBackMoneyWithout100() {
            return BackMoneyWithout100;
        }

        public void setBackMoneyWithout100(int BackMoneyWithout100) {
            this.BackMoneyWithout100 = BackMoneyWithout100;
        }

        public int getBackMoney() {
            return BackMoney;
        }

        public void setBackMoney(int BackMoney) {
            this.BackMoney = BackMoney;
        }

        public int getBackMoneyBalance() {
            return BackMoneyBalance;
        }

        public void setBackMoneyBalance(int BackMoneyBalance) {
            this.BackMoneyBalance = BackMoneyBalance;
        }

        public int getBackMoneyWithout() {
            return BackMoneyWithout;
        }

        public void setBackMoneyWithout(int BackMoneyWithout) {
            this.BackMoneyWithout = BackMoneyWithout;
        }

        public Object getGuid() {
            return Guid;
        }

        public void setGuid(Object Guid) {
            this.Guid = Guid;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public Object getOrderRemark() {
            return OrderRemark;
        }

        public void setOrderRemark(Object OrderRemark) {
            this.OrderRemark = OrderRemark;
        }

        public int getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(int GoodCount) {
            this.GoodCount = GoodCount;
        }

        public Object getOrderTypeName() {
            return OrderTypeName;
        }

        public void setOrderTypeName(Object OrderTypeName) {
            this.OrderTypeName = OrderTypeName;
        }

        public Object getShopName() {
            return ShopName;
        }

        public void setShopName(Object ShopName) {
            this.ShopName = ShopName;
        }
    }
}
