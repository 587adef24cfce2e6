/*
 * Holds one response as a plain mutable object: an outer envelope with a success flag, three
 * message strings, a collect flag and a list of RecommendDataBean records. Every member is a
 * private field reached through a plain getter and setter with no checks, conversions or derived
 * values, so each value reads back exactly as last set. Fields never set keep Java defaults: false
 * for booleans, 0 for numbers, and null for strings and for the list. RecommendDataBean is one
 * flat record type whose many fields sit side by side with nothing linking them, so a caller fills
 * and reads only the ones it needs.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class BaseGoodBean {

    /**
     * Read through isCollect() and written through setCollect(), so by JavaBeans naming the
     * property is "collect", not "IsCollect".
     */
    private boolean IsCollect;
    /**
     * Its accessors are isIsSuccess() and setIsSuccess(), so the JavaBeans property name here is
     * "isSuccess", unlike the "collect" pairing above; tools that map by property name see the two
     * flags under different naming patterns.
     */
    private boolean IsSuccess;
    /**
     * Message, ShopMessage and partnerMessage are three independent strings; setting one leaves
     * the other two untouched, and each is null until set.
     */
    private String Message;
private String ShopMessage;
    public String getShopMessage() {
        return ShopMessage;
    }
    public void setShopMessage(String shopMessage) {
        ShopMessage = shopMessage;
    }
    /**
     * Declared ahead of its field below; Java resolves field names in method bodies regardless of
     * declaration order, so this placement has no effect.
     */
    public String getPartnerMessage() {
        return partnerMessage;
    }
    public void setPartnerMessage(String partnerMessage) {
        this.partnerMessage = partnerMessage;
    }
    private String partnerMessage;

    /**
     * Null until setData is called; no empty list is created, so a caller iterating getData() on a
     * fresh object must handle null.
     */
    private List<RecommendDataBean> Data;

    public boolean isCollect() {
        return IsCollect;
    }

    public void setCollect(boolean collect) {
        IsCollect = collect;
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

    /**
     * Returns the stored reference itself, so adding to or removing from the returned list changes
     * this object's data too.
     */
    public List<RecommendDataBean> getData() {
        return Data;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes the caller makes to that
     * list show through getData().
     */
    public void setData(List<RecommendDataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so instances are made with new BaseGoodBean.RecommendDataBean() without any
     * outer BaseGoodBean. It defines no equals or hashCode, so two records with identical fields
     * are still unequal under equals, and List.contains or indexOf match only the very same
     * instance.
     */
    public static class RecommendDataBean {

        /**
         * Ints default to 0, so an ID of 0 cannot be told apart from one never set.
         */
        private int GoodsOnlineID;
        private String Name;
        private String ImageUrl;
        private String ImageDetail;
        /**
         * desc and Description, declared further down, are separate fields; setDesc does not
         * change getDescription() and setDescription does not change getDesc().
         */
        private String desc;
        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
        /**
         * Doubles hold the nearest binary value, so a price stored as 0.1 and another stored as
         * 0.2 add up to 0.30000000000000004; nothing here rounds to cents before display.
         */
        private double PVValue;
        private double Price;
        private int GoodsType;
        /**
         * This and the other Datetime, Time and Date fields are plain strings; nothing parses or
         * checks their format, so comparing or doing arithmetic on them means parsing them first.
         */
        private String CreateDatetime;
        private String Remark;
        /**
         * BuyCount, GiveCount, NeedCount, LeftCount, Count and the later SellCount and
         * CurrentCount are independent ints, and none is computed from another. For example,
         * setting NeedCount to 100 and CurrentCount to 40 leaves getLeftCount() returning 0 unless
         * setLeftCount is also called.
         */
        private int BuyCount;
        private int GiveCount;
        private String GiveGoodsName;
        private double GivePVValue;
        private String OverDatetime;
        private String PromoBeginTime;
        private String PromoEndTime;
        private String Description;
        private int ID;
        /**
         * IsActive and IsGive are read through isActive() and isGive(), giving the JavaBeans
         * properties "active" and "give" rather than the field names.
         */
        private boolean IsActive;
        private boolean IsGive;
        /**
         * Stored as given, not computed from any counts, and nothing here fixes its scale or
         * range.
         */
        private double Percent;
        private int NeedCount;
        private int MakerGoodsID;
        private int LeftCount;
        /**
         * Its accessors are isAnnuounce and setAnnuounce, which by JavaBeans naming yield the
         * property "annuounce".
         */
        private boolean IsAnnuounce;
        /**
         * LuckyCodes is a String, while LuckyCode, declared further down, is an int; the two are
         * stored separately and never converted into each other.
         */
        private String LuckyCodes;
        /**
         * descMark and Mark, declared further down, are separate strings with no link between
         * them.
         */
        private String descMark;
        private int Count;

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public String getDescMark() {
            return descMark;
        }

        public void setDescMark(String descMark) {
            this.descMark = descMark;
        }
        /**
         * MinusPrice, Price, GoodPrice, MarketPrice, Discount, ActivityDiscount and GoodAllPrice
         * are independent doubles; no getter applies a discount or sums a total, so setting Price
         * to 100 and Discount to 0.8 still returns 100 from getPrice().
         */
        private double MinusPrice;

        public int getGoodsOnlineID() {
            return GoodsOnlineID;
        }

        public void setGoodsOnlineID(int GoodsOnlineID) {
            this.GoodsOnlineID = GoodsOnlineID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getImageDetail() {
            return ImageDetail;
        }

        public void setImageDetail(String ImageDetail) {
            this.ImageDetail = ImageDetail;
        }

        public double getPVValue() {
            return PVValue;
        }

        public void setPVValue(double PVValue) {
            this.PVValue = PVValue;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public int getGoodsType() {
            return GoodsType;
        }

        public void setGoodsType(int GoodsType) {
            this.GoodsType = GoodsType;
        }

        public String getCreateDatetime() {
            return CreateDatetime;
        }

        public void setCreateDatetime(String CreateDatetime) {
            this.CreateDatetime = CreateDatetime;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getBuyCount() {
            return BuyCount;
        }

        public void setBuyCount(int BuyCount) {
            this.BuyCount = BuyCount;
        }

        public int getGiveCount() {
            return GiveCount;
        }

        public void setGiveCount(int GiveCount) {
            this.GiveCount = GiveCount;
        }

        public String getGiveGoodsName() {
            return GiveGoodsName;
        }

        public void setGiveGoodsName(String GiveGoodsName) {
            this.GiveGoodsName = GiveGoodsName;
        }

        public double getGivePVValue() {
            return GivePVValue;
        }

        public void setGivePVValue(double GivePVValue) {
            this.GivePVValue = GivePVValue;
        }

        public String getOverDatetime() {
            return OverDatetime;
        }

        public void setOverDatetime(String OverDatetime) {
            this.OverDatetime = OverDatetime;
        }

        public String getPromoBeginTime() {
            return PromoBeginTime;
        }

        public void setPromoBeginTime(String PromoBeginTime) {
            this.PromoBeginTime = PromoBeginTime;
        }

        public String getPromoEndTime() {
            return PromoEndTime;
        }

        public void setPromoEndTime(String PromoEndTime) {
            this.PromoEndTime = PromoEndTime;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public boolean isActive() {
            return IsActive;
        }

        public void setActive(boolean active) {
            IsActive = active;
        }

        public boolean isGive() {
            return IsGive;
        }

        public void setGive(boolean give) {
            IsGive = give;
        }

        public double getPercent() {
            return Percent;
        }

        public void setPercent(double Percent) {
            this.Percent = Percent;
        }

        public int getNeedCount() {
            return NeedCount;
        }

        public void setNeedCount(int NeedCount) {
            this.NeedCount = NeedCount;
        }

        public int getMakerGoodsID() {
            return MakerGoodsID;
        }

        public void setMakerGoodsID(int MakerGoodsID) {
            this.MakerGoodsID = MakerGoodsID;
        }

        public int getLeftCount() {
            return LeftCount;
        }

        public void setLeftCount(int LeftCount) {
            this.LeftCount = LeftCount;
        }

        public boolean isAnnuounce() {
            return IsAnnuounce;
        }

        public void setAnnuounce(boolean annuounce) {
            IsAnnuounce = annuounce;
        }

        public String getLuckyCodes() {
            return LuckyCodes;
        }

        public void setLuckyCodes(String LuckyCodes) {
            this.LuckyCodes = LuckyCodes;
        }

        public double getMinusPrice() {
            return MinusPrice;
        }

        public void setMinusPrice(double MinusPrice) {
            this.MinusPrice = MinusPrice;
        }

        private int GoodsOnlineDetailsID;
        private int ShopID;
        private String ShopName;
        private int SellCount;
        private double GoodPrice;
        private String Thumbnail;
        private String CommentCustName;
        private int CommentGrade;
        private String CommentContent;
        private String CommentDate;
        /**
         * Color and Size are ints, separate from the string fields GoodsColor, GoodsSize,
         * GoodColor and GoodSize; nothing here maps a number to a name.
         */
        private int Color;
        private int Size;
        /**
         * GoodsColor and GoodColor, GoodsSize and GoodSize, and GoodsHeavy and GoodHeavy are
         * distinct pairs of fields with their own accessors; writing through one name leaves its
         * twin at its old value.
         */
        private String GoodsColor;
        private String GoodsSize;
        /**
         * Good, General and Bad are separate counters; CommentCount is not their sum unless the
         * caller sets it that way.
         */
        private int Good;
        private int General;
        private int Bad;
        private int GoodsHeavy;
        private int CommentCount;
        private int CurrentCount;
        /**
         * GoodName and the earlier Name are separate strings with separate accessors.
         */
        private String GoodName;
        private double ActivityDiscount;
        /**
         * A string like the other time fields; nothing here counts it down or recomputes it.
         */
        private String distanceTime;

        public String getDistanceTime() {
            return distanceTime;
        }

        public void setDistanceTime(String distanceTime) {
            this.distanceTime = distanceTime;
        }

        public double getActivityDiscount() {
            return ActivityDiscount;
        }

        public void setActivityDiscount(double activityDiscount) {
            ActivityDiscount = activityDiscount;
        }
        public int getGoodsOnlineDetailsID() {
            return GoodsOnlineDetailsID;
        }

        public void setGoodsOnlineDetailsID(int GoodsOnlineDetailsID) {
            this.GoodsOnlineDetailsID = GoodsOnlineDetailsID;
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

        public int getSellCount() {
            return SellCount;
        }

        public void setSellCount(int SellCount) {
            this.SellCount = SellCount;
        }

        public double getGoodPrice() {
            return GoodPrice;
        }

        public void setGoodPrice(double GoodPrice) {
            this.GoodPrice = GoodPrice;
        }

        public String getCommentCustName() {
            return CommentCustName;
        }

        public void setCommentCustName(String CommentCustName) {
            this.CommentCustName = CommentCustName;
        }

        public int getCommentGrade() {
            return CommentGrade;
        }

        public void setCommentGrade(int CommentGrade) {
            this.CommentGrade = CommentGrade;
        }

        public String getCommentContent() {
            return CommentContent;
        }

        public void setCommentContent(String CommentContent) {
            this.CommentContent = CommentContent;
        }

        public String getCommentDate() {
            return CommentDate;
        }

        public void setCommentDate(String CommentDate) {
            this.CommentDate = CommentDate;
        }

        public int getColor() {
            return Color;
        }

        public void setColor(int Color) {
            this.Color = Color;
        }

        public int getSize() {
            return Size;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }

        public String getGoodsColor() {
            return GoodsColor;
        }

        public void setGoodsColor(String GoodsColor) {
            this.GoodsColor = GoodsColor;
        }

        public String getGoodsSize() {
            return GoodsSize;
        }

        public void setGoodsSize(String GoodsSize) {
            this.GoodsSize = GoodsSize;
        }

        public int getGood() {
            return Good;
        }

        public void setGood(int Good) {
            this.Good = Good;
        }

        public int getGeneral() {
            return General;
        }

        public void setGeneral(int General) {
            this.General = General;
        }

        public int getBad() {
            return Bad;
        }

        public void setBad(int Bad) {
            this.Bad = Bad;
        }

        public int getGoodsHeavy() {
            return GoodsHeavy;
        }

        public void setGoodsHeavy(int GoodsHeavy) {
            this.GoodsHeavy = GoodsHeavy;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getCurrentCount() {
            return CurrentCount;
        }

        public void setCurrentCount(int CurrentCount) {
            this.CurrentCount = CurrentCount;
        }

        public String getGoodName() {
            return GoodName;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        private int ActiveNum;

        public int getActiveNum() {
            return ActiveNum;
        }

        public void setActiveNum(int activeNum) {
            ActiveNum = activeNum;
        }

        private int PersonBuyCount;

        public int getPersonBuyCount() {
            return PersonBuyCount;
        }

        public void setPersonBuyCount(int personBuyCount) {
            PersonBuyCount = personBuyCount;
        }

        /**
         * Holds an int independent of the LuckyCodes string above; it defaults to 0 when unset.
         */
        private int LuckyCode;
        private String LuckyDateTime;

        public String getLuckyDateTime() {
            return LuckyDateTime;
        }

        public void setLuckyDateTime(String luckyDateTime) {
            LuckyDateTime = luckyDateTime;
        }

        public int getLuckyCode() {
            return LuckyCode;
        }

        public void setLuckyCode(int luckyCode) {
            LuckyCode = luckyCode;
        }

        private String Mark;

        public String getMark() {
            return Mark;
        }

        public void setMark(String mark) {
            Mark = mark;
        }

        /**
         * GoodID, RepertoryID and the earlier ID, GoodsOnlineID, GoodsOnlineDetailsID and
         * MakerGoodsID are separate ints; nothing checks that they agree with one another.
         */
        private int GoodID;
        private String RepertoryNo;
        private String RepertoryDate;
        private String ProductDate;
        private String QualityDate;
        private double MarketPrice;
        private String GoodColor;
        private String GoodSize;
        private double Discount;
        private String MainAttr;
        private String SecondAttr;
        private int GoodHeavy;
        private int RepertoryID;
        private String GoodStorage;
        private String Storehouse;
        private double GoodAllPrice;

        public int getGoodID() {
            return GoodID;
        }

        public void setGoodID(int goodID) {
            GoodID = goodID;
        }

        public String getRepertoryNo() {
            return RepertoryNo;
        }

        public void setRepertoryNo(String repertoryNo) {
            RepertoryNo = repertoryNo;
        }

        public int getRepertoryID() {
            return RepertoryID;
        }

        public void setRepertoryID(int repertoryID) {
            RepertoryID = repertoryID;
        }

        public String getGoodStorage() {
            return GoodStorage;
        }

        public void setGoodStorage(String goodStorage) {
            GoodStorage = goodStorage;
        }

        public int getGoodHeavy() {
            return GoodHeavy;
        }

        public void setGoodHeavy(int goodHeavy) {
            GoodHeavy = goodHeavy;
        }

        public String getRepertoryDate() {
            return RepertoryDate;
        }

        public void setRepertoryDate(String repertoryDate) {
            RepertoryDate = repertoryDate;
        }

        public String getProductDate() {
            return ProductDate;
        }

        public void setProductDate(String productDate) {
            ProductDate = productDate;
        }

        public String getQualityDate() {
            return QualityDate;
        }

        public void setQualityDate(String qualityDate) {
            QualityDate = qualityDate;
        }

        public double getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(double marketPrice) {
            MarketPrice = marketPrice;
        }

        public String getGoodColor() {
            return GoodColor;
        }

        public void setGoodColor(String goodColor) {
            GoodColor = goodColor;
        }

        public String getGoodSize() {
            return GoodSize;
        }

        public void setGoodSize(String goodSize) {
            GoodSize = goodSize;
        }

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double discount) {
            Discount = discount;
        }

        public String getMainAttr() {
            return MainAttr;
        }

        public void setMainAttr(String mainAttr) {
            MainAttr = mainAttr;
        }

        public String getSecondAttr() {
            return SecondAttr;
        }

        public void setSecondAttr(String secondAttr) {
            SecondAttr = secondAttr;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

        public String getStorehouse() {
            return Storehouse;
        }

        public void setStorehouse(String storehouse) {
            Storehouse = storehouse;
        }

        public double getGoodAllPrice() {
            return GoodAllPrice;
        }

        public void setGoodAllPrice(double goodAllPrice) {
            GoodAllPrice = goodAllPrice;
        }

        /**
         * Spelled bussinessName, so its accessors are getBussinessName and setBussinessName;
         * anything that matches by name must use that exact spelling.
         */
        private String bussinessName;


        public String getBussinessName() {
            return bussinessName;
        }

        public void setBussinessName(String bussinessName) {
            this.bussinessName = bussinessName;
        }

        /**
         * Order totals are stored exactly as set: OrderSumPrice is not computed from the goods
         * prices or from OrderSumShipPrice, and OrderSumPV is not a sum of PVValue.
         */
        private double OrderSumPV;
        private double OrderSumPrice;
        private double OrderSumShipPrice;
        /**
         * OrderStatus (an int) and StatusName (a string, declared below) are kept separately;
         * setting one does not update the other.
         */
        private int OrderStatus;
        private int GoodsNumber;
        private int OrderID;

        public double getOrderSumPV() {
            return OrderSumPV;
        }

        public void setOrderSumPV(double orderSumPV) {
            OrderSumPV = orderSumPV;
        }

        public double getOrderSumPrice() {
            return OrderSumPrice;
        }

        public void setOrderSumPrice(double orderSumPrice) {
            OrderSumPrice = orderSumPrice;
        }

        public double getOrderSumShipPrice() {
            return OrderSumShipPrice;
        }

        public void setOrderSumShipPrice(double orderSumShipPrice) {
            OrderSumShipPrice = orderSumShipPrice;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            OrderStatus = orderStatus;
        }

        /**
         * StatusName and Goods are declared after their accessors; field order within the class
         * does not affect these methods.
         */
        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public int getGoodsNumber() {
            return GoodsNumber;
        }

        public void setGoodsNumber(int goodsNumber) {
            GoodsNumber = goodsNumber;
        }

        public int getOrderID() {
            return OrderID;
        }

        public void setOrderID(int orderID) {
            OrderID = orderID;
        }

        /**
         * Goods here is a single String, unlike the List of goods in BaseShopBean.ShopBean;
         * nothing here splits it into items.
         */
        public String getGoods() {
            return Goods;
        }

        public void setGoods(String goods) {
            Goods = goods;
        }

        private String StatusName;
        private String Goods;

        /**
         * The field is isChoosed while its accessors are isChoosed() and setChoosed(), so the
         * JavaBeans property is "choosed"; it starts false for each new record.
         */
        private boolean isChoosed;

        public boolean isChoosed() {
            return isChoosed;
        }

        public void setChoosed(boolean choosed) {
            isChoosed = choosed;
        }
    }
}
