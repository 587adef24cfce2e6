/*
 * Holds a list response as a success flag, a message and a list of ListSelfBean rows. Each row is
 * a flat record of one good's prices, counts and IDs. Every method only gets or sets one field
 * with no checks, and fields stay false, 0, 0.0 or null until set.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class HomeSelfBean {
    private boolean IsSuccess;
    /**
     * Null until setMessage is called.
     */
    private String Message;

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
     * Declared after the message accessors but read and written only through getList and setList.
     * There is no getData or setData, so code that matches accessors by field name will not find
     * this list.
     */
    private List<ListSelfBean> Data;

    /**
     * Returns the stored list reference itself, which is null before setList runs.
     */
    public List<ListSelfBean> getList() {
        return Data;
    }

    public void setList(List<ListSelfBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested row type, so rows can be built without a HomeSelfBean. Unlike DataBean in
     * GoodDetailsBean, it holds no nested lists.
     */
    public static class ListSelfBean {

        private double PVValue;
        /**
         * An int grade with no range check.
         */
        private int CommentGrade;
        /**
         * CurrentCount, SellCount and Count are separate ints. Each is set on its own, and none is
         * computed from the others.
         */
        private int CurrentCount;
        private int SellCount;
        /**
         * CommentCount, General, Good and Bad are each assigned independently. None of them is
         * calculated from the rest.
         */
        private int CommentCount;
        private int General;
        private int Good;
        private int Bad;
        /**
         * ID, GoodsOnlineID and GoodsOnlineDetailsID are distinct fields that all default to 0. A
         * 0 read back may therefore mean unset.
         */
        private int ID;
        private int ShopID;
        private String Thumbnail;
        /**
         * Stored as a double, so sums are subject to binary rounding.
         */
        private double GoodPrice;
        private int GoodsHeavy;
        /**
         * Size and Color are ints only. This row has no string forms such as GoodsColor or
         * GoodsSize.
         */
        private int Size;
        private int Color;
        private String GoodName;
        private String ImageUrl;
        private int GoodsOnlineID;
        private int GoodsType;
        private int Count;
        private int GoodsOnlineDetailsID;

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }

        public double getPVValue() {
            return PVValue;
        }

        public void setPVValue(double PVValue) {
            this.PVValue = PVValue;
        }

        public int getCommentGrade() {
            return CommentGrade;
        }

        public void setCommentGrade(int CommentGrade) {
            this.CommentGrade = CommentGrade;
        }

        public int getCurrentCount() {
            return CurrentCount;
        }

        public void setCurrentCount(int CurrentCount) {
            this.CurrentCount = CurrentCount;
        }

        public int getSellCount() {
            return SellCount;
        }

        public void setSellCount(int SellCount) {
            this.SellCount = SellCount;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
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

        public int getBad() {
            return Bad;
        }

        public void setBad(int Bad) {
            this.Bad = Bad;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public double getGoodPrice() {
            return GoodPrice;
        }

        public void setGoodPrice(double GoodPrice) {
            this.GoodPrice = GoodPrice;
        }

        public int getGoodsHeavy() {
            return GoodsHeavy;
        }

        public void setGoodsHeavy(int GoodsHeavy) {
            this.GoodsHeavy = GoodsHeavy;
        }

        public int getSize() {
            return Size;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }

        public int getColor() {
            return Color;
        }

        public void setColor(int Color) {
            this.Color = Color;
        }

        public String getGoodName() {
            return GoodName;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public int getGoodsOnlineID() {
            return GoodsOnlineID;
        }

        public void setGoodsOnlineID(int GoodsOnlineID) {
            this.GoodsOnlineID = GoodsOnlineID;
        }

        public int getGoodsType() {
            return GoodsType;
        }

        public void setGoodsType(int GoodsType) {
            this.GoodsType = GoodsType;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getGoodsOnlineDetailsID() {
            return GoodsOnlineDetailsID;
        }

        public void setGoodsOnlineDetailsID(int GoodsOnlineDetailsID) {
            this.GoodsOnlineDetailsID = GoodsOnlineDetailsID;
        }
    }
}
