/*
 * Wraps a success flag, a message and a list of CommidityPicBean rows, each describing one goods
 * item with its prices, counts, discounts, shop and comment details. The list is reached through
 * getList and setList, which read and write the field named Data. Every member only stores and
 * returns values, so no price, discount or count is derived or checked here. Ints read 0 and
 * Strings read null until set.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class CommdityGoodsPicBean {
    private boolean IsSuccess;
    private String Message;
    /**
     * The field is named Data but its accessors are getList and setList. Code that finds
     * properties by accessor name sees list, while code that reads fields sees Data.
     */
    private List<CommidityPicBean> Data;


    /**
     * This boolean accessor uses a get prefix, giving getIsSuccess. It returns false when the flag
     * was never set.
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

    /**
     * Returns the stored list itself, or null; changes made through it reach this bean's list.
     */
    public List<CommidityPicBean> getList() {
        return Data;
    }

    /**
     * The parameter is named List. Inside this method that name is a variable that hides the type
     * name, and the list is stored without copying.
     */
    public void setList(List<CommidityPicBean> List) {
        this.Data = List;
    }

    /**
     * Static nested class, so rows can be created without an outer bean. It has no equals or
     * hashCode, so two rows with the same ID compare unequal and a HashSet keeps both.
     */
    public static class CommidityPicBean {

        /**
         * OrderStatus is a String and Status is an int. They are separate fields, and neither is
         * derived from the other.
         */
        private String OrderStatus;
        private int Status;
        private String MinusPriceRemark;
        /**
         * ID, GoodsOnlineID and GoodsOnlineDetailsID are three separate ints, each 0 until set, so
         * a 0 cannot show whether an id was supplied.
         */
        private int ID;
        private String GoodName;
        private String ImageUrl;
        private String Remark;
        private int GoodsType;
        /**
         * Size and Color are ints, while GoodsSize and GoodsColor below are Strings. The class
         * keeps all four independently and never maps one form to the other.
         */
        private int Size;
        private int Color;
        /**
         * GoodPrice, OriginalPrice, Discount and ActivityDiscount are stored as given, and no
         * price is computed from another. A caller that shows a discounted price must work it out
         * itself.
         */
        private double GoodPrice;
        /**
         * GoodSumPV is not computed from PVValue and any count; both are stored exactly as set.
         */
        private double GoodSumPV;
        private double OriginalPrice;
        /**
         * Count, CurrentCount, SellCount, CommentCount and GoodsNumber are five separate int
         * counters with no link between them in this class.
         */
        private int Count;
        private int CurrentCount;
        private double Discount;
        private double PVValue;
        private int GoodsHeavy;
        private String GoodsSize;
        private String GoodsColor;
        private int ShopID;
        private String ShopName;
        private String GiveGoodsIdsRemark;
        private String GivePVValueRemark;
        private String GiveCountRemark;
        private int SellCount;//销售量
        private String ImageDetail;//描述
        private String CommentContent;//评论内容
        private String CommentCustName;//评论人名称
        private int CommentCount;//评论数量
        /**
         * Good, General and Bad are three int tallies stored as given; nothing here checks that
         * they add up to CommentCount.
         */
        private int Good;
        private int General;
        private int Bad;
        private int GoodsOnlineDetailsID;
        private int GoodsOnlineID;
        /**
         * The Msg and Remark strings sit beside the numeric discounts but are not built from them,
         * so changing a discount does not update its text.
         */
        private String ActivityDiscountMsg;
        private String DiscountMsg;
        private String ActivityDiscountRemark;
        /**
         * CommentGrade accepts any int; no range is enforced.
         */
        private int CommentGrade;
        /**
         * CommentDate is a String and is not parsed here.
         */
        private String CommentDate;
        private double ActivityDiscount;
        private int GoodsNumber;//订单中商品数量

        public int getGoodsNumber() {
            return GoodsNumber;
        }

        /**
         * Here and in several setters below, the parameter differs from the field only in the case
         * of its first letter, which is why the bare name on the left refers to the field. Giving
         * the parameter the field's exact name would make this a self-assignment.
         */
        public void setGoodsNumber(int goodsNumber) {
            GoodsNumber = goodsNumber;
        }

        public double getGoodSumPV() {
            return GoodSumPV;
        }

        public void setGoodSumPV(double goodSumPV) {
            GoodSumPV = goodSumPV;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            OrderStatus = orderStatus;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getMinusPriceRemark() {
            return MinusPriceRemark;
        }

        public void setMinusPriceRemark(String minusPriceRemark) {
            MinusPriceRemark = minusPriceRemark;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public double getGoodPrice() {
            return GoodPrice;
        }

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

        /**
         * Count and CurrentCount are set independently; nothing here compares CurrentCount with
         * Count.
         */
        public void setCount(int count) {
            Count = count;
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

        public void setColor(int color) {
            Color = color;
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

        public void setSize(int size) {
            Size = size;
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

        /**
         * GoodsHeavy is an int, so a caller holding a fractional value must convert it before
         * calling this setter.
         */
        public int getGoodsHeavy() {
            return GoodsHeavy;
        }

        public void setGoodsHeavy(int GoodsHeavy) {
            this.GoodsHeavy = GoodsHeavy;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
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

        /**
         * Sets only the number; ActivityDiscountMsg and ActivityDiscountRemark keep their old
         * text.
         */
        public void setActivityDiscount(double activityDiscount) {
            ActivityDiscount = activityDiscount;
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

        public void setActivityDiscountMsg(String activityDiscountMsg) {
            ActivityDiscountMsg = activityDiscountMsg;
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
    }
}
