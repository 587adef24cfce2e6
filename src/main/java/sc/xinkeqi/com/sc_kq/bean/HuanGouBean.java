/*
 * Holds a response made of a success flag, a message and a list of DataBean entries, each entry
 * carrying the price, count, comment, discount, shipping and ticket fields of one good. Every
 * member is a plain accessor: each getter returns its field and each setter assigns it with no
 * check, conversion or copy, so whatever code fills the object decides what the values mean.
 * Nothing ties one field to another, so callers must keep related values consistent themselves. No
 * call order is required, but every field keeps its Java default until its setter runs.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class HuanGouBean {

    /**
     * A new instance reads false here until setIsSuccess is called, so an object that was never
     * filled looks the same as a failed response.
     */
    private boolean IsSuccess;
    /**
     * Null until set; callers showing it to a user need a null check or a fallback text.
     */
    private String Message;
    /**
     * Null until setData runs, and an empty list and a missing list are different states that
     * callers must handle separately.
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents; it may also be null.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Keeps the caller's reference: if the caller later clears the list it passed in, getData
     * returns the cleared list too.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One entry of Data; being static it can be created on its own with new
     * HuanGouBean.DataBean(), without an outer HuanGouBean instance.
     */
    public static class DataBean {

        /**
         * ID, GoodsOnlineID and GoodsOnlineDetailsID are three separate ints; no accessor derives
         * one from another, and each reads 0 when unset, so 0 cannot be told apart from a missing
         * value.
         */
        private int ID;
        /**
         * Prices are held as double, so sums carry binary rounding: adding 0.1 and 0.2 gives
         * 0.30000000000000004, which callers must round before display or comparison.
         */
        private double GoodPrice;
        private double OriginalPrice;
        private String ImageUrl;
        private String ImageDetail;
        /**
         * Stored as a double like the prices, with the same rounding behaviour when values are
         * added up.
         */
        private double PVValue;
        private String GoodName;
        private int GoodsOnlineID;
        private int GoodsOnlineDetailsID;
        private int ShopID;
        private String ShopName;
        /**
         * SellCount, Count and CurrentCount are independent ints; nothing checks that one stays
         * within another, so for example CurrentCount 5 with Count 2 is storable.
         */
        private int SellCount;
        private int Count;
        private int CurrentCount;
        /**
         * CommentCount is not computed from Good, General and Bad; a value of 5 alongside counts
         * of 2, 1 and 1 that sum to 4 is accepted as is.
         */
        private int CommentCount;
        /**
         * The single comment fields below hold one comment's data only, separate from the totals
         * above.
         */
        private String CommentCustName;
        private int CommentGrade;
        private String CommentContent;
        private String CommentDate;
        /**
         * The int Color and Size sit beside the text GoodsColor and GoodsSize; setting one pair
         * leaves the other unchanged, so both must be filled when both are read.
         */
        private int Color;
        private int GoodsType;
        private int Size;
        private String GoodsColor;
        private String GoodsSize;
        private int Good;
        private int General;
        private int Bad;
        /**
         * An int, so only whole numbers fit; a fractional weight would have to be rounded before
         * being set.
         */
        private int GoodsHeavy;
        private String Remark;
        private String GiveGoodsIdsRemark;
        /**
         * Discount and ActivityDiscount are numeric, while the matching Msg and Remark fields are
         * free text; changing a number does not update its text, or the reverse.
         */
        private double Discount;
        private double ActivityDiscount;
        private String DiscountMsg;
        private String ActivityDiscountMsg;
        private String GivePVValueRemark;
        private String GiveCountRemark;
        private String ActivityDiscountRemark;
        private String MinusPriceRemark;
        /**
         * Stored as one opaque string; any splitting into separate attributes is up to the reader.
         */
        private String AttrString;
        /**
         * Counts held as int default to 0 when unset.
         */
        private int FreeGoodsCount;
        /**
         * Begin and end date-times are strings, not parsed dates; comparing them as text matches
         * time order only when both use the same fixed-width format, otherwise they must be parsed
         * first.
         */
        private String FreeShipBeginDatetime;
        private String FreeShipEndDatetime;
        /**
         * Whole-number int, unlike the double prices, so a threshold with cents cannot be held
         * here.
         */
        private int FreeShipMoney;
        /**
         * An int kept beside FreeShipMoney; neither is derived from the other.
         */
        private int FreeShip;
        /**
         * IsBuy and IsShares are flags held as text, so they must be compared with equals on
         * strings rather than tested as booleans, and both are null until set.
         */
        private String IsBuy;
        private String IsShares;
        /**
         * A double like the other prices; setting it has no effect on GoodPrice.
         */
        private double SharesPrice;
        /**
         * Starts with a lower-case letter unlike its neighbours, while its accessors are still
         * getSharesKey and setSharesKey.
         */
        private String sharesKey;
        private String GiveGoodsNameRemark;
        /**
         * Lower-case boolean field whose accessors are isIsSeparate and setIsSeparate; it reads
         * false until set.
         */
        private boolean isSeparate;
        private int GoodGroupType;
        private int CooperationGoodID;
        /**
         * Unlike the other prices this one is a String, so arithmetic on it needs parsing first,
         * for example Double.parseDouble, which throws NumberFormatException on non-numeric text
         * and NullPointerException on null.
         */
        private String ShipPrice;
        /**
         * Same text form as the free-shipping date-times, with the same parsing needs before
         * comparison.
         */
        private String ShipGoodsBeginDateTime;
        private String ShipGoodsEndDateTime;
        /**
         * IsGiveTicket and IsTradeIn are int flags, so a test against a specific number is needed
         * rather than a boolean check; both read 0 when unset.
         */
        private int IsGiveTicket;
        /**
         * TicketDenomination and TicketUseMoney are doubles and are kept independent; nothing
         * checks one against the other.
         */
        private double TicketDenomination;
        private int IsTradeIn;
        private double TicketUseMoney;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public double getGoodPrice() {
            return GoodPrice;
        }

        /**
         * Accepts any double, including negative values and NaN, without a check.
         */
        public void setGoodPrice(double GoodPrice) {
            this.GoodPrice = GoodPrice;
        }

        public double getOriginalPrice() {
            return OriginalPrice;
        }

        public void setOriginalPrice(double OriginalPrice) {
            this.OriginalPrice = OriginalPrice;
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

        public String getGoodName() {
            return GoodName;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        public int getGoodsOnlineID() {
            return GoodsOnlineID;
        }

        public void setGoodsOnlineID(int GoodsOnlineID) {
            this.GoodsOnlineID = GoodsOnlineID;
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

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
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

        public int getGoodsType() {
            return GoodsType;
        }

        public void setGoodsType(int GoodsType) {
            this.GoodsType = GoodsType;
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

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getGiveGoodsIdsRemark() {
            return GiveGoodsIdsRemark;
        }

        public void setGiveGoodsIdsRemark(String GiveGoodsIdsRemark) {
            this.GiveGoodsIdsRemark = GiveGoodsIdsRemark;
        }

        public double getDiscount() {
            return Discount;
        }

        public void setDiscount(double Discount) {
            this.Discount = Discount;
        }

        public double getActivityDiscount() {
            return ActivityDiscount;
        }

        public void setActivityDiscount(double ActivityDiscount) {
            this.ActivityDiscount = ActivityDiscount;
        }

        public String getDiscountMsg() {
            return DiscountMsg;
        }

        public void setDiscountMsg(String DiscountMsg) {
            this.DiscountMsg = DiscountMsg;
        }

        public String getActivityDiscountMsg() {
            return ActivityDiscountMsg;
        }

        public void setActivityDiscountMsg(String ActivityDiscountMsg) {
            this.ActivityDiscountMsg = ActivityDiscountMsg;
        }

        public String getGivePVValueRemark() {
            return GivePVValueRemark;
        }

        public void setGivePVValueRemark(String GivePVValueRemark) {
            this.GivePVValueRemark = GivePVValueRemark;
        }

        public String getGiveCountRemark() {
            return GiveCountRemark;
        }

        public void setGiveCountRemark(String GiveCountRemark) {
            this.GiveCountRemark = GiveCountRemark;
        }

        public String getActivityDiscountRemark() {
            return ActivityDiscountRemark;
        }

        public void setActivityDiscountRemark(String ActivityDiscountRemark) {
            this.ActivityDiscountRemark = ActivityDiscountRemark;
        }

        public String getMinusPriceRemark() {
            return MinusPriceRemark;
        }

        public void setMinusPriceRemark(String MinusPriceRemark) {
            this.MinusPriceRemark = MinusPriceRemark;
        }

        public String getAttrString() {
            return AttrString;
        }

        public void setAttrString(String AttrString) {
            this.AttrString = AttrString;
        }

        public int getFreeGoodsCount() {
            return FreeGoodsCount;
        }

        public void setFreeGoodsCount(int FreeGoodsCount) {
            this.FreeGoodsCount = FreeGoodsCount;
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

        public int getFreeShip() {
            return FreeShip;
        }

        public void setFreeShip(int FreeShip) {
            this.FreeShip = FreeShip;
        }

        public String getIsBuy() {
            return IsBuy;
        }

        public void setIsBuy(String IsBuy) {
            this.IsBuy = IsBuy;
        }

        public String getIsShares() {
            return IsShares;
        }

        public void setIsShares(String IsShares) {
            this.IsShares = IsShares;
        }

        public double getSharesPrice() {
            return SharesPrice;
        }

        public void setSharesPrice(double SharesPrice) {
            this.SharesPrice = SharesPrice;
        }

        public String getSharesKey() {
            return sharesKey;
        }

        public void setSharesKey(String sharesKey) {
            this.sharesKey = sharesKey;
        }

        public String getGiveGoodsNameRemark() {
            return GiveGoodsNameRemark;
        }

        public void setGiveGoodsNameRemark(String GiveGoodsNameRemark) {
            this.GiveGoodsNameRemark = GiveGoodsNameRemark;
        }

        /**
         * Returns the lower-case isSeparate field; false on a new instance.
         */
        public boolean isIsSeparate() {
            return isSeparate;
        }

        public void setIsSeparate(boolean isSeparate) {
            this.isSeparate = isSeparate;
        }

        public int getGoodGroupType() {
            return GoodGroupType;
        }

        public void setGoodGroupType(int GoodGroupType) {
            this.GoodGroupType = GoodGroupType;
        }

        public int getCooperationGoodID() {
            return CooperationGoodID;
        }

        public void setCooperationGoodID(int CooperationGoodID) {
            this.CooperationGoodID = CooperationGoodID;
        }

        public String getShipPrice() {
            return ShipPrice;
        }

        public void setShipPrice(String ShipPrice) {
            this.ShipPrice = ShipPrice;
        }

        public String getShipGoodsBeginDateTime() {
            return ShipGoodsBeginDateTime;
        }

        public void setShipGoodsBeginDateTime(String ShipGoodsBeginDateTime) {
            this.ShipGoodsBeginDateTime = ShipGoodsBeginDateTime;
        }

        public String getShipGoodsEndDateTime() {
            return ShipGoodsEndDateTime;
        }

        public void setShipGoodsEndDateTime(String ShipGoodsEndDateTime) {
            this.ShipGoodsEndDateTime = ShipGoodsEndDateTime;
        }

        public int getIsGiveTicket() {
            return IsGiveTicket;
        }

        public void setIsGiveTicket(int IsGiveTicket) {
            this.IsGiveTicket = IsGiveTicket;
        }

        public double getTicketDenomination() {
            return TicketDenomination;
        }

        public void setTicketDenomination(double TicketDenomination) {
            this.TicketDenomination = TicketDenomination;
        }

        public int getIsTradeIn() {
            return IsTradeIn;
        }

        public void setIsTradeIn(int IsTradeIn) {
            this.IsTradeIn = IsTradeIn;
        }

        public double getTicketUseMoney() {
            return TicketUseMoney;
        }

        public void setTicketUseMoney(double TicketUseMoney) {
            this.TicketUseMoney = TicketUseMoney;
        }
    }
}
