/*
 * Holds one order's details as plain mutable data: a top-level holder with an order record, a
 * delivery address record, a shop record carrying a list of goods records, plus a success flag and
 * a message. Every method only reads or writes a single field, with no validation, copying or
 * computation, so values come back exactly as they were set. Unset fields keep Java defaults: 0
 * for numbers, false for booleans, and null for strings, objects and the goods list. Figures held
 * at different levels, such as totals on the order and on the shop, are stored independently, and
 * nothing here keeps them consistent.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * Top-level holder whose four reference fields start null, so getOrder(), getAddress(),
 * getShopModel() and getMessage() return null until the matching setter runs, and callers must
 * check before dereferencing.
 */
public class OrderDetailsBean {

    private OrderBean Order;
    private AddressBean Address;
    /**
     * IsSuccess and Message are set separately; a false flag with a null message, or a true flag
     * with a message, are both storable.
     */
    private boolean IsSuccess;
    private String Message;

    /**
     * Reads a field declared further down; Java resolves fields across the whole class body, so
     * the declaration order has no effect. Under JavaBeans naming this is/set pair exposes a
     * property called containPackage, not IsContainPackage.
     */
    public boolean isContainPackage() {
        return IsContainPackage;
    }

    public void setContainPackage(boolean containPackage) {
        IsContainPackage = containPackage;
    }

    /**
     * Defaults to false, so an object that never had setContainPackage called reports that no
     * package is contained.
     */
    private boolean IsContainPackage;
    private ShopModelBean ShopModel;

    public AddressBean getAddress() {
        return Address;
    }

    public void setAddress(AddressBean Address) {
        this.Address = Address;
    }

    /**
     * This boolean getter uses a get prefix rather than is, so JavaBeans introspection names its
     * property isSuccess, while the pair above yields containPackage; anything that matches names
     * by accessor sees these two flags in different styles.
     */
    public boolean getIsSuccess() {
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

    public OrderBean getOrder() {
        return Order;
    }

    public void setOrder(OrderBean Order) {
        this.Order = Order;
    }

    public ShopModelBean getShopModel() {
        return ShopModel;
    }

    public void setShopModel(ShopModelBean ShopModel) {
        this.ShopModel = ShopModel;
    }

    /**
     * Static nested class, so it can be created as new OrderDetailsBean.OrderBean() without an
     * outer instance; it holds order-level figures that the holder stores by reference.
     */
    public static class OrderBean {

        private int ID;
        private int NumberID;
        private String Guid;
        private int CustomerID;
        private String CreateDatetime;
        private String OrderTypeName;
        /**
         * Money-like values are doubles, so any arithmetic on them follows binary floating point;
         * for example 0.1 + 0.2 gives 0.30000000000000004, and totals built from these fields need
         * rounding before display.
         */
        private double GoodSumMoney;
        private double GoodSumPV;
        private double BackMoney;
        private double BackMoneyWithout;
        private double BackMoneyBalance;
        private double Earning4;
        private double EarningBalance4;
        private double BackMoney100;
        private double BackMoneyWithout100;
        private double BackMoneyBalance100;
        private String PayTypeName;
        private int PayNumberID;
        private String OrderRemark;
        /**
         * StatusName and Status are stored independently; setting one leaves the other unchanged,
         * so a caller that changes the numeric status must also set the name if both are shown.
         */
        private String StatusName;
        private int Status;
        private String OrderIds;
        private String LogisticsNumber;
        /**
         * Datetime0 to Datetime6 and CreateDatetime are kept as strings with no parsing or format
         * check; comparing them as strings orders by characters, which matches time order only
         * when every value uses the same fixed-width format.
         */
        private String Datetime1;
        private String Datetime2;
        private String Datetime3;
        private String Datetime4;
        private String Datetime5;
        private String Datetime6;
        private String Logistics;
        private String LogisticsUrl;
        private String SendTypeName;
        private String Datetime0;
        private String LogisticsCode;
        /**
         * Neither ticket figure is derived from the other, nor from the fields of the same names
         * on ShopModelBean; each holds only what its own setter stored.
         */
        private double TicketSumUseMoeny;
        private double TicketSumMoney;
        /**
         * GoodCount is not tied to the size of the shop's goods list; it keeps whatever value was
         * set, 0 by default.
         */
        private int GoodCount;

        /**
         * Setters here store their argument unchecked, so negative or NaN amounts are kept as
         * given.
         */
        public double getTicketSumMoney() {
            return TicketSumMoney;
        }

        public void setTicketSumMoney(double ticketSumMoney) {
            TicketSumMoney = ticketSumMoney;
        }

        public double getTicketSumUseMoeny() {
            return TicketSumUseMoeny;
        }

        public void setTicketSumUseMoeny(double ticketSumUseMoeny) {
            TicketSumUseMoeny = ticketSumUseMoeny;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getLogisticsCode() {
            return LogisticsCode;
        }

        public void setLogisticsCode(String logisticsCode) {
            LogisticsCode = logisticsCode;
        }

        public String getLogisticsUrl() {
            return LogisticsUrl;
        }

        public void setLogisticsUrl(String logisticsUrl) {
            LogisticsUrl = logisticsUrl;
        }

        public String getSendTypeName() {
            return SendTypeName;
        }

        public void setSendTypeName(String sendTypeName) {
            SendTypeName = sendTypeName;
        }

        public String getDatetime0() {
            return Datetime0;
        }

        public void setDatetime0(String datetime0) {
            Datetime0 = datetime0;
        }

        public String getDatetime1() {
            return Datetime1;
        }

        public void setDatetime1(String datetime1) {
            Datetime1 = datetime1;
        }

        public String getDatetime2() {
            return Datetime2;
        }

        public void setDatetime2(String datetime2) {
            Datetime2 = datetime2;
        }

        public String getDatetime3() {
            return Datetime3;
        }

        public void setDatetime3(String datetime3) {
            Datetime3 = datetime3;
        }

        public String getDatetime4() {
            return Datetime4;
        }

        public void setDatetime4(String datetime4) {
            Datetime4 = datetime4;
        }

        public String getDatetime5() {
            return Datetime5;
        }

        public void setDatetime5(String datetime5) {
            Datetime5 = datetime5;
        }

        public String getDatetime6() {
            return Datetime6;
        }

        public void setDatetime6(String datetime6) {
            Datetime6 = datetime6;
        }

        public String getLogisticsNumber() {
            return LogisticsNumber;
        }

        public void setLogisticsNumber(String logisticsNumber) {
            LogisticsNumber = logisticsNumber;
        }

        public String getLogistics() {
            return Logistics;
        }

        public void setLogistics(String logistics) {
            Logistics = logistics;
        }

        public String getOrderIds() {
            return OrderIds;
        }

        public void setOrderIds(String orderIds) {
            OrderIds = orderIds;
        }

        /**
         * The six BackMoney fields are separate values; setting one never updates another, and
         * none is computed from the rest.
         */
        public double getBackMoney() {
            return BackMoney;
        }

        public void setBackMoney(double BackMoney) {
            this.BackMoney = BackMoney;
        }

        public double getBackMoney100() {
            return BackMoney100;
        }

        public void setBackMoney100(double BackMoney100) {
            this.BackMoney100 = BackMoney100;
        }

        public double getBackMoneyBalance() {
            return BackMoneyBalance;
        }

        public void setBackMoneyBalance(double BackMoneyBalance) {
            this.BackMoneyBalance = BackMoneyBalance;
        }

        public double getBackMoneyBalance100() {
            return BackMoneyBalance100;
        }

        public void setBackMoneyBalance100(double BackMoneyBalance100) {
            this.BackMoneyBalance100 = BackMoneyBalance100;
        }

        public double getBackMoneyWithout() {
            return BackMoneyWithout;
        }

        public void setBackMoneyWithout(double BackMoneyWithout) {
            this.BackMoneyWithout = BackMoneyWithout;
        }

        public double getBackMoneyWithout100() {
            return BackMoneyWithout100;
        }

        public void setBackMoneyWithout100(double BackMoneyWithout100) {
            this.BackMoneyWithout100 = BackMoneyWithout100;
        }

        public String getCreateDatetime() {
            return CreateDatetime;
        }

        public void setCreateDatetime(String CreateDatetime) {
            this.CreateDatetime = CreateDatetime;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        /**
         * Earning4 and EarningBalance4 are stored side by side with no relation enforced between
         * them.
         */
        public double getEarning4() {
            return Earning4;
        }

        public void setEarning4(double Earning4) {
            this.Earning4 = Earning4;
        }

        public double getEarningBalance4() {
            return EarningBalance4;
        }

        public void setEarningBalance4(double EarningBalance4) {
            this.EarningBalance4 = EarningBalance4;
        }

        public int getGoodCount() {
            return GoodCount;
        }

        public void setGoodCount(int GoodCount) {
            this.GoodCount = GoodCount;
        }

        public double getGoodSumMoney() {
            return GoodSumMoney;
        }

        public void setGoodSumMoney(double GoodSumMoney) {
            this.GoodSumMoney = GoodSumMoney;
        }

        public double getGoodSumPV() {
            return GoodSumPV;
        }

        public void setGoodSumPV(double GoodSumPV) {
            this.GoodSumPV = GoodSumPV;
        }

        public String getGuid() {
            return Guid;
        }

        public void setGuid(String Guid) {
            this.Guid = Guid;
        }

        /**
         * ID and NumberID are distinct ints, both 0 until set, so a 0 cannot tell an unset record
         * from one whose identifier really is 0.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getNumberID() {
            return NumberID;
        }

        public void setNumberID(int NumberID) {
            this.NumberID = NumberID;
        }

        public String getOrderRemark() {
            return OrderRemark;
        }

        public void setOrderRemark(String OrderRemark) {
            this.OrderRemark = OrderRemark;
        }

        public String getOrderTypeName() {
            return OrderTypeName;
        }

        public void setOrderTypeName(String OrderTypeName) {
            this.OrderTypeName = OrderTypeName;
        }

        /**
         * PayNumberID and PayTypeName are held apart, like Status and StatusName; changing one
         * does not change the other.
         */
        public int getPayNumberID() {
            return PayNumberID;
        }

        public void setPayNumberID(int PayNumberID) {
            this.PayNumberID = PayNumberID;
        }

        public String getPayTypeName() {
            return PayTypeName;
        }

        public void setPayTypeName(String PayTypeName) {
            this.PayTypeName = PayTypeName;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }
    }

    /**
     * Static nested address record, also usable without an outer instance; every field is
     * independent and none is checked against another.
     */
    public static class AddressBean {

        private int ID;
        /**
         * The town, city and province identifiers are separate ints with no check that they belong
         * together or that they agree with the Address text.
         */
        private int TownID;
        private int CityID;
        private int ProvinceID;
        private String UserName;
        private String MobilePhone;
        /**
         * IsDefault is an int rather than a boolean; no mapping to true or false is defined here,
         * so callers decide which numbers count as the default address.
         */
        private int IsDefault;
        private String Address;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getCityID() {
            return CityID;
        }

        public void setCityID(int CityID) {
            this.CityID = CityID;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getIsDefault() {
            return IsDefault;
        }

        public void setIsDefault(int IsDefault) {
            this.IsDefault = IsDefault;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        public int getProvinceID() {
            return ProvinceID;
        }

        public void setProvinceID(int ProvinceID) {
            this.ProvinceID = ProvinceID;
        }

        public int getTownID() {
            return TownID;
        }

        public void setTownID(int TownID) {
            this.TownID = TownID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }

    /**
     * Static nested shop record that groups shop-level totals with the list of goods bought from
     * that shop.
     */
    public static class ShopModelBean {

        private int ID;
        private int ShopID;
        private String ShopName;
        /**
         * OrderStatus and Status are two separate ints here, and both are also separate from
         * OrderBean's Status; none is copied into another.
         */
        private int OrderStatus;
        /**
         * GoodsNumber is not derived from the Goods list; for example it can be set to 3 while the
         * list holds 2 entries, and nothing here reconciles them.
         */
        private int GoodsNumber;
        private int Status;
        private double GoodSumMoney;
        private double GoodSumPV;
        private String CreateDatetime;
        private String GiveGoodsNameRemark;
        private double ShipPrice;
        /**
         * AllSumOrderPrice is stored, not computed: with GoodSumMoney 100.0 and ShipPrice 10.0 it
         * still returns whatever was last set, 0.0 by default, rather than 110.0.
         */
        private double AllSumOrderPrice;
        private double TicketSumMoney;
        private double TicketSumUseMoeny;
        /**
         * Null until setGoods is called, so callers that iterate must check for null first.
         */
        private List<GoodsBean> Goods;

        public double getTicketSumMoney() {
            return TicketSumMoney;
        }

        public void setTicketSumMoney(double ticketSumMoney) {
            TicketSumMoney = ticketSumMoney;
        }

        public double getTicketSumUseMoeny() {
            return TicketSumUseMoeny;
        }

        public void setTicketSumUseMoeny(double ticketSumUseMoeny) {
            TicketSumUseMoeny = ticketSumUseMoeny;
        }

        public double getAllSumOrderPrice() {
            return AllSumOrderPrice;
        }

        public void setAllSumOrderPrice(double allSumOrderPrice) {
            AllSumOrderPrice = allSumOrderPrice;
        }

        public double getShipPrice() {
            return ShipPrice;
        }

        public void setShipPrice(double shipPrice) {
            ShipPrice = shipPrice;
        }

        public String getGiveGoodsNameRemark() {
            return GiveGoodsNameRemark;
        }

        public void setGiveGoodsNameRemark(String giveGoodsNameRemark) {
            GiveGoodsNameRemark = giveGoodsNameRemark;
        }

        public String getCreateDatetime() {
            return CreateDatetime;
        }

        public void setCreateDatetime(String CreateDatetime) {
            this.CreateDatetime = CreateDatetime;
        }

        public double getGoodSumMoney() {
            return GoodSumMoney;
        }

        public void setGoodSumMoney(double GoodSumMoney) {
            this.GoodSumMoney = GoodSumMoney;
        }

        public double getGoodSumPV() {
            return GoodSumPV;
        }

        public void setGoodSumPV(double GoodSumPV) {
            this.GoodSumPV = GoodSumPV;
        }

        public int getGoodsNumber() {
            return GoodsNumber;
        }

        public void setGoodsNumber(int GoodsNumber) {
            this.GoodsNumber = GoodsNumber;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        /**
         * Returns the stored list reference itself, so adding or removing entries through the
         * returned list changes the list this object holds, and the result may be null.
         */
        public List<GoodsBean> getGoods() {
            return Goods;
        }

        /**
         * Stores the caller's list reference directly, so the caller and this object share the
         * same list afterwards.
         */
        public void setGoods(List<GoodsBean> Goods) {
            this.Goods = Goods;
        }

        /**
         * Goods record nested inside ShopModelBean, named from outside as ShopModelBean.GoodsBean;
         * several accessors appear above the field declarations, which Java allows in any order.
         */
        public static class GoodsBean {
            /**
             * IsGiveTicket and IsTradeIn are ints, not booleans, so which numbers mean yes is
             * decided by the code that reads them.
             */
            public int getIsGiveTicket() {
                return IsGiveTicket;
            }

            public void setIsGiveTicket(int isGiveTicket) {
                IsGiveTicket = isGiveTicket;
            }

            public int getIsTradeIn() {
                return IsTradeIn;
            }

            public void setIsTradeIn(int isTradeIn) {
                IsTradeIn = isTradeIn;
            }

            public double getTicketDenomination() {
                return TicketDenomination;
            }

            public void setTicketDenomination(double ticketDenomination) {
                TicketDenomination = ticketDenomination;
            }

            public double getTicketUseMoney() {
                return TicketUseMoney;
            }

            public void setTicketUseMoney(double ticketUseMoney) {
                TicketUseMoney = ticketUseMoney;
            }

            private int ID;
            private int SellCount;
            private String GoodName;
            /**
             * GoodsColor and GoodsSize are typed Object, so any value can be stored; a caller must
             * test the runtime type before casting, or a mismatched cast throws
             * ClassCastException.
             */
            private Object GoodsColor;
            private Object GoodsSize;
            private int GoodsOnlineDetailsID;
            private double GoodPrice;
            private int Count;
            /**
             * Size and Color are ints kept apart from GoodsSize and GoodsColor above; setting one
             * pair leaves the other untouched.
             */
            private int Size;
            private int Color;
            /**
             * CommentCount is not computed from Good, General and Bad; for example counts of 2, 1
             * and 0 leave CommentCount at whatever was set, not 3.
             */
            private int CommentCount;
            private int CommentGrade;
            private int CurrentCount;
            private int Good;
            private int General;
            private int Bad;
            private String Remark;
            private double SharesPrice;
            /**
             * IsBuy is a String while the other flags here are ints, so checks on it compare text,
             * and an unset value is null rather than 0.
             */
            private String IsBuy;
            private int GoodsOnlineID;
            private double PVValue;
            private String ImageUrl;
            private int ShopID;
            private String ShopName;
            private int GoodGroupType;
            /**
             * TicketDenomination and TicketUseMoney are per-item values and are not summed into
             * the shop or order ticket totals by anything here.
             */
            private double TicketDenomination;
            private double TicketUseMoney;
            private int IsTradeIn;
            private int IsGiveTicket;
            /**
             * These two fields start with a lowercase letter unlike the rest; the accessor pair
             * for isSeparate exposes a property called separate under JavaBeans naming.
             */
            private String sharesKey;
            private boolean isSeparate;

            public int getGoodGroupType() {
                return GoodGroupType;
            }

            public void setGoodGroupType(int goodGroupType) {
                GoodGroupType = goodGroupType;
            }

            public String getIsBuy() {
                return IsBuy;
            }

            public void setIsBuy(String isBuy) {
                IsBuy = isBuy;
            }

            public double getSharesPrice() {
                return SharesPrice;
            }

            public void setSharesPrice(double sharesPrice) {
                SharesPrice = sharesPrice;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }

            public Object getGoodsColor() {
                return GoodsColor;
            }

            public void setGoodsColor(Object goodsColor) {
                GoodsColor = goodsColor;
            }

            public Object getGoodsSize() {
                return GoodsSize;
            }

            public void setGoodsSize(Object goodsSize) {
                GoodsSize = goodsSize;
            }

            /**
             * Returns false until setSeparate(true) is called, since boolean fields default to
             * false.
             */
            public boolean isSeparate() {
                return isSeparate;
            }

            public void setSeparate(boolean separate) {
                isSeparate = separate;
            }

            public String getSharesKey() {
                return sharesKey;
            }

            public void setSharesKey(String sharesKey) {
                this.sharesKey = sharesKey;
            }

            public int getBad() {
                return Bad;
            }

            public void setBad(int Bad) {
                this.Bad = Bad;
            }

            public int getColor() {
                return Color;
            }

            public void setColor(int Color) {
                this.Color = Color;
            }

            public int getCommentCount() {
                return CommentCount;
            }

            public void setCommentCount(int CommentCount) {
                this.CommentCount = CommentCount;
            }

            public int getCommentGrade() {
                return CommentGrade;
            }

            public void setCommentGrade(int CommentGrade) {
                this.CommentGrade = CommentGrade;
            }

            /**
             * Count, CurrentCount and SellCount are three independent ints; none is capped by or
             * derived from another.
             */
            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }

            public int getCurrentCount() {
                return CurrentCount;
            }

            public void setCurrentCount(int CurrentCount) {
                this.CurrentCount = CurrentCount;
            }

            public int getGeneral() {
                return General;
            }

            public void setGeneral(int General) {
                this.General = General;
            }

            public int getGood() {
                return Good;
            }

            public void setGood(int Good) {
                this.Good = Good;
            }

            public String getGoodName() {
                return GoodName;
            }

            public void setGoodName(String GoodName) {
                this.GoodName = GoodName;
            }

            /**
             * GoodPrice, SharesPrice and PVValue are separate doubles; no total is derived from
             * them and Count, so a line total must be computed by the caller.
             */
            public double getGoodPrice() {
                return GoodPrice;
            }

            public void setGoodPrice(double GoodPrice) {
                this.GoodPrice = GoodPrice;
            }

            public int getGoodsOnlineDetailsID() {
                return GoodsOnlineDetailsID;
            }

            public void setGoodsOnlineDetailsID(int GoodsOnlineDetailsID) {
                this.GoodsOnlineDetailsID = GoodsOnlineDetailsID;
            }

            public int getGoodsOnlineID() {
                return GoodsOnlineID;
            }

            public void setGoodsOnlineID(int GoodsOnlineID) {
                this.GoodsOnlineID = GoodsOnlineID;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public double getPVValue() {
                return PVValue;
            }

            public void setPVValue(double PVValue) {
                this.PVValue = PVValue;
            }

            public int getSellCount() {
                return SellCount;
            }

            public void setSellCount(int SellCount) {
                this.SellCount = SellCount;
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

            /**
             * Returns the int Size field, not the Object held in GoodsSize; getColor above
             * likewise reads the int Color field rather than GoodsColor.
             */
            public int getSize() {
                return Size;
            }

            public void setSize(int Size) {
                this.Size = Size;
            }
        }
    }
}
