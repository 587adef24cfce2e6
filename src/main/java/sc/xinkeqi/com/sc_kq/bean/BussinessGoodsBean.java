/*
 * Holds a list result: an IsSuccess flag, a Message string and a Data list of ShopAndGoodBean
 * records, each a flat set of counts, ids, names, prices and an image URL. Every getter returns
 * the stored value or reference and every setter overwrites it without checks or copying;
 * IsSuccess defaults to false and Data to null until set.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class BussinessGoodsBean {

    /**
     * The boolean getter is named isIsSuccess because the is prefix is added to the field name
     * IsSuccess; renaming the field means renaming the accessor to match.
     */
    private boolean IsSuccess;
    private String Message;

    /**
     * null and an empty list differ here: getData() returns null until setData runs, so loops over
     * it need a null check first.
     */
    private List<ShopAndGoodBean> Data;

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
     * Returns the live list, so adding or removing items through the result changes this bean's
     * contents.
     */
    public List<ShopAndGoodBean> getData() {
        return Data;
    }

    public void setData(List<ShopAndGoodBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested class with an implicit no-arg constructor, so it can be created without a
     * BussinessGoodsBean instance.
     */
    public static class ShopAndGoodBean {
        /**
         * Bad, General and Good are stored apart from CommentCount; nothing keeps CommentCount
         * equal to their sum, e.g. setting Good to 3 leaves CommentCount unchanged.
         */
        private int Bad;
        private int Color;
        private int CommentCount;
        private int CommentGrade;
        private int Count;
        private int CurrentCount;
        private int General;
        private int Good;
        private String GoodName;
        /**
         * GoodPrice and PVValue are doubles, so summing values can show binary rounding, e.g. 0.1
         * + 0.2 yields 0.30000000000000004; round or format before display.
         */
        private double GoodPrice;
        private int GoodsHeavy;
        private int GoodsOnlineDetailsID;
        private int GoodsOnlineID;
        private int GoodsType;
        private int ID;
        private double PVValue;
        private int SellCount;
        private int ShopID;
        private String ShopName;
        private int Size;
        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }

        /**
         * Works without this. because the parameter imageUrl differs in case from the field
         * ImageUrl, and Java names are case-sensitive, so ImageUrl here refers to the field.
         */
        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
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

        public int getGoodsType() {
            return GoodsType;
        }

        public void setGoodsType(int GoodsType) {
            this.GoodsType = GoodsType;
        }

        /**
         * ID is an int starting at 0, so an unset id reads as 0.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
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

        /**
         * ShopID and ShopName are set separately; nothing here keeps the two consistent.
         */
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

        public int getSize() {
            return Size;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }
    }
}
