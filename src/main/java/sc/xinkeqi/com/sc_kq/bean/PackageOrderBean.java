/*
 * Holds an order result as a three-level tree of plain value objects. The outer bean carries a
 * success flag, a message, a package flag and a list of per-shop entries. Each shop entry carries
 * totals, logistics details, status codes and its own list of goods, and each goods entry carries
 * price, discount, shipping, rating and identifier fields. No method computes anything: each
 * getter returns the stored field and each setter overwrites it, so the values agree with each
 * other only as far as whatever fills them makes them agree. All three classes implement
 * Serializable, so a whole tree can go through Java object serialization when the lists assigned
 * to it are serializable too.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Until a setter runs, both flags read false and the message and shop list read null, so a caller
 * that iterates getListShop on a bean that was never filled must check for null first.
 */
public class PackageOrderBean implements Serializable{

    private boolean IsContainPackage;
    private boolean IsSuccess;
    private String Message;
    /**
     * Per-shop entries, held by reference: the list passed to setListShop is the same object later
     * returned by getListShop, so edits through either one show in both.
     */
    private List<ListShopBean> listShop;

    public boolean isIsContainPackage() {
        return IsContainPackage;
    }

    public void setIsContainPackage(boolean IsContainPackage) {
        this.IsContainPackage = IsContainPackage;
    }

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

    public List<ListShopBean> getListShop() {
        return listShop;
    }

    public void setListShop(List<ListShopBean> listShop) {
        this.listShop = listShop;
    }

    /**
     * One shop's part of the order. It is static, so it can be created and serialized without an
     * enclosing PackageOrderBean. It implements Serializable on its own because Java serialization
     * of the outer list needs every element to be serializable.
     */
    public static class ListShopBean implements Serializable {

        /**
         * The AllSum fields and the plain Sum fields are separate stored values. No method here
         * derives one from another or from the goods list, so AllSumOrderPrice, for example, is
         * not recomputed when Goods or ShipPrice change.
         */
        private double AllSumOrderPrice;
        private double AllSumPVPrice;
        private double AllSumShipPrice;
        /**
         * GoodSumMoney and GoodSumPV are also stored values, not sums taken from the GoodsBean
         * entries. A caller that edits the goods must set these again if it wants them to match.
         */
        private double GoodSumMoney;
        private double GoodSumPV;
        /**
         * GoodsNumber is an independent int and is not kept equal to the size of Goods.
         */
        private int GoodsNumber;
        /**
         * ID is this shop entry's own int identifier. GoodsBean has a separate field of the same
         * name, and ShopID appears in both classes; nothing here links or checks these values
         * against each other.
         */
        private int ID;
        /**
         * The three logistics strings are null until set. Concatenating an unset one into display
         * text produces the literal text null, so display code needs a null check.
         */
        private String LogisticsCode;
        private String LogisticsName;
        private String LogisticsNumber;
        /**
         * OrderStatus, OrderType and Status are raw int codes with no constants or checks here.
         * Any int is accepted, and the meaning of each value lives in the code that reads them.
         */
        private int OrderIdCount;
        private int OrderStatus;
        private int OrderType;
        private double ShipPrice;
        private int ShopID;
        private String ShopName;
        private int Status;
        private double SumOrderPrice;
        private double SumPVPrice;
        /**
         * The goods of this shop. It is null until setGoods runs and is returned by reference, the
         * same way listShop is.
         */
        private List<GoodsBean> Goods;

        public String getLogisticsName() {
            return LogisticsName;
        }

        /**
         * The parameter name differs from the field only in case, which is why the bare assignment
         * reaches the field. If the parameter were renamed to LogisticsName, the assignment would
         * only change the parameter and the field would stay unchanged.
         */
        public void setLogisticsName(String logisticsName) {
            LogisticsName = logisticsName;
        }

        public String getLogisticsCode() {
            return LogisticsCode;
        }

        public void setLogisticsCode(String logisticsCode) {
            LogisticsCode = logisticsCode;
        }

        public double getAllSumOrderPrice() {
            return AllSumOrderPrice;
        }

        public void setAllSumOrderPrice(double AllSumOrderPrice) {
            this.AllSumOrderPrice = AllSumOrderPrice;
        }

        public double getAllSumPVPrice() {
            return AllSumPVPrice;
        }

        public void setAllSumPVPrice(double AllSumPVPrice) {
            this.AllSumPVPrice = AllSumPVPrice;
        }

        public double getAllSumShipPrice() {
            return AllSumShipPrice;
        }

        public void setAllSumShipPrice(double AllSumShipPrice) {
            this.AllSumShipPrice = AllSumShipPrice;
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

        public String getLogisticsNumber() {
            return LogisticsNumber;
        }

        public void setLogisticsNumber(String LogisticsNumber) {
            this.LogisticsNumber = LogisticsNumber;
        }

        public int getOrderIdCount() {
            return OrderIdCount;
        }

        public void setOrderIdCount(int OrderIdCount) {
            this.OrderIdCount = OrderIdCount;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int OrderType) {
            this.OrderType = OrderType;
        }

        public double getShipPrice() {
            return ShipPrice;
        }

        public void setShipPrice(double ShipPrice) {
            this.ShipPrice = ShipPrice;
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

        public double getSumOrderPrice() {
            return SumOrderPrice;
        }

        public void setSumOrderPrice(double SumOrderPrice) {
            this.SumOrderPrice = SumOrderPrice;
        }

        public double getSumPVPrice() {
            return SumPVPrice;
        }

        public void setSumPVPrice(double SumPVPrice) {
            this.SumPVPrice = SumPVPrice;
        }

        public List<GoodsBean> getGoods() {
            return Goods;
        }

        public void setGoods(List<GoodsBean> Goods) {
            this.Goods = Goods;
        }

        /**
         * One goods line inside a shop entry. Like ListShopBean it is static and Serializable, so
         * it can exist and be serialized on its own.
         */
        public static class GoodsBean implements Serializable {

            /**
             * The price and discount values here are doubles, so sums of them carry binary
             * floating-point rounding. For example, 0.1 + 0.2 gives 0.30000000000000004, which
             * matters if totals are compared with == or shown without formatting.
             */
            private double ActivityDiscount;
            /**
             * Bad, General and Good are separate int counters, with CommentCount next to them.
             * Nothing here keeps CommentCount equal to their sum.
             */
            private int Bad;
            private int Color;
            private int CommentCount;
            private int CommentGrade;
            /**
             * Count and CurrentCount are two independent ints. No setter clamps either one to a
             * range or ties them together, so negative values are accepted.
             */
            private int Count;
            private int CurrentCount;
            private double Discount;
            private int FreeGoodsCount;
            private int FreeShip;
            /**
             * The free-shipping window is stored as two raw strings. Nothing here parses or
             * compares them, so a caller must parse both before deciding whether a date falls
             * inside the window.
             */
            private String FreeShipBeginDatetime;
            private String FreeShipEndDatetime;
            /**
             * FreeShipMoney is an int, so only whole amounts fit. A value such as 99.5 cannot be
             * stored here, while GoodPrice, a double, can hold it.
             */
            private int FreeShipMoney;
            private int General;
            private int Good;
            private int GoodGroupType;
            private String GoodName;
            private double GoodPrice;
            private String GoodsColor;
            private int GoodsHeavy;
            /**
             * GoodsOnlineID and GoodsOnlineDetailsID are two separate int identifiers, both 0
             * until set. PushMessageBean has fields with the same names.
             */
            private int GoodsOnlineDetailsID;
            private int GoodsOnlineID;
            private String GoodsSize;
            private int GoodsType;
            private int ID;
            private String ImageUrl;
            private double OriginalPrice;
            private double PVValue;
            private int SellCount;
            private double SharesPrice;
            private int ShopID;
            private int Size;
            private boolean isSeparate;//是否分销
            /**
             * IsBuy is a String rather than a boolean, so its accessors pass any text through
             * unchanged, including null.
             */
            private String IsBuy;

            public String getIsBuy() {
                return IsBuy;
            }

            public void setIsBuy(String isBuy) {
                IsBuy = isBuy;
            }

            /**
             * CooperationGoodID is declared between the methods rather than with the other fields.
             * Java allows this, and the field behaves like those above, starting at 0.
             */
            private int CooperationGoodID;

            public int getCooperationGoodID() {
                return CooperationGoodID;
            }

            public void setCooperationGoodID(int cooperationGoodID) {
                CooperationGoodID = cooperationGoodID;
            }

            public double getActivityDiscount() {
                return ActivityDiscount;
            }

            public void setActivityDiscount(double ActivityDiscount) {
                this.ActivityDiscount = ActivityDiscount;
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

            public double getDiscount() {
                return Discount;
            }

            public void setDiscount(double Discount) {
                this.Discount = Discount;
            }

            public int getFreeGoodsCount() {
                return FreeGoodsCount;
            }

            public void setFreeGoodsCount(int FreeGoodsCount) {
                this.FreeGoodsCount = FreeGoodsCount;
            }

            public int getFreeShip() {
                return FreeShip;
            }

            public void setFreeShip(int FreeShip) {
                this.FreeShip = FreeShip;
            }

            public String getFreeShipBeginDatetime() {
                return FreeShipBeginDatetime;
            }

            public void setFreeShipBeginDatetime(String FreeShipBeginDatetime) {
                this.FreeShipBeginDatetime = FreeShipBeginDatetime;
            }

            public String getFreeShipEndDatetime() {
                return FreeShipEndDatetime;
            }

            public void setFreeShipEndDatetime(String FreeShipEndDatetime) {
                this.FreeShipEndDatetime = FreeShipEndDatetime;
            }

            public int getFreeShipMoney() {
                return FreeShipMoney;
            }

            public void setFreeShipMoney(int FreeShipMoney) {
                this.FreeShipMoney = FreeShipMoney;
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

            public int getGoodGroupType() {
                return GoodGroupType;
            }

            public void setGoodGroupType(int GoodGroupType) {
                this.GoodGroupType = GoodGroupType;
            }

            public String getGoodName() {
                return GoodName;
            }

            public void setGoodName(String GoodName) {
                this.GoodName = GoodName;
            }

            public double getGoodPrice() {
                return GoodPrice;
            }

            public void setGoodPrice(double GoodPrice) {
                this.GoodPrice = GoodPrice;
            }

            public String getGoodsColor() {
                return GoodsColor;
            }

            public void setGoodsColor(String GoodsColor) {
                this.GoodsColor = GoodsColor;
            }

            public int getGoodsHeavy() {
                return GoodsHeavy;
            }

            public void setGoodsHeavy(int GoodsHeavy) {
                this.GoodsHeavy = GoodsHeavy;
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

            public String getGoodsSize() {
                return GoodsSize;
            }

            public void setGoodsSize(String GoodsSize) {
                this.GoodsSize = GoodsSize;
            }

            public int getGoodsType() {
                return GoodsType;
            }

            public void setGoodsType(int GoodsType) {
                this.GoodsType = GoodsType;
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

            public double getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(double OriginalPrice) {
                this.OriginalPrice = OriginalPrice;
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

            public double getSharesPrice() {
                return SharesPrice;
            }

            public void setSharesPrice(double SharesPrice) {
                this.SharesPrice = SharesPrice;
            }

            public int getShopID() {
                return ShopID;
            }

            public void setShopID(int ShopID) {
                this.ShopID = ShopID;
            }

            public int getSize() {
                return Size;
            }

            public void setSize(int Size) {
                this.Size = Size;
            }

            /**
             * The field behind this getter is isSeparate, and unlike every other field of this
             * class its name starts in lowercase. Code that looks fields up by name must use
             * isSeparate, not IsSeparate.
             */
            public boolean isIsSeparate() {
                return isSeparate;
            }

            public void setIsSeparate(boolean isSeparate) {
                this.isSeparate = isSeparate;
            }
        }
    }
}
