/*
 * Holds a reply as a three-level tree. The outer object carries a success flag, a message and a
 * list of per-shop entries. Each shop entry carries its own totals and a list of goods, and each
 * goods entry carries price, ticket, share, comment-count and variant fields. Every class is a
 * plain mutable bean with no constructor logic and no checks, so values stay at Java defaults
 * (null, 0, 0.0, false) until a setter runs. Nothing ties a shop's totals or count to the goods
 * list it holds.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 类功能描述：购物车GET数据返回实体类
 */

public class ShopCarListBean {

    /**
     * Defaults to false when never set, so a reply that omits this flag reads as false through
     * getIsSuccess.
     */
    private boolean IsSuccess;
    private String Message;
    /**
     * Exposed only through getList and setList, so a search for a Data accessor finds none; null
     * until setList runs.
     */
    private List<ShopBean> Data;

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
     * Returns the stored reference itself, so changes the caller makes to the list show up in this
     * bean, and null comes back if setList was never called.
     */
    public List<ShopBean> getList() {
        return Data;
    }

    /**
     * The parameter named List is legal beside the java.util.List type because Java keeps variable
     * and type names apart; the list is stored as given, not copied.
     */
    public void setList(List<ShopBean> List) {
        this.Data = List;
    }

    /**
     * One shop's entry; its totals and count are stored independently of Goods, so adding or
     * removing items leaves GoodSumMoney, GoodSumPV and GoodsNumber unchanged until their setters
     * run.
     */
    public static class ShopBean {

        private String CreateDatetime;
        /**
         * Money is held in binary floating point, so summing 0.1 and 0.2 gives
         * 0.30000000000000004; round before comparing or showing these totals.
         */
        private double GoodSumMoney;
        private double GoodSumPV;
        private int GoodsNumber;
        /**
         * This ID and the ID in GoodsBean are separate fields with no link between them.
         */
        private int ID;
        private int ShopID;
        private String ShopName;
        private int Status;
        private List<GoodsBean> Goods;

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

        public List<GoodsBean> getGoods() {
            return Goods;
        }

        public void setGoods(List<GoodsBean> Goods) {
            this.Goods = Goods;
        }

        /**
         * One item line; its ShopID and ShopName repeat the enclosing shop's fields, but nothing
         * keeps the two copies equal.
         */
        public static class GoodsBean {
            private double TicketDenomination;
            private double TicketUseMoney;
            /**
             * IsTradeIn and IsGiveTicket are ints while IsBuy and IsShares are booleans, so the
             * first two are tested by value and the last two as flags.
             */
            private int IsTradeIn;
            private double SharesPrice;
            private String GoodsColor;
            private String GoodsSize;
            /**
             * Read through isBuy and written through setBuy, dropping the Is prefix that
             * getIsTradeIn keeps.
             */
            private boolean IsBuy;
            private boolean IsShares;
            private int Bad;
            private int Color;
            private int CommentCount;
            private int CommentGrade;
            private int Count;
            private int CurrentCount;
            private int General;
            private int Good;
            private String GoodName;
            private double GoodPrice;
            /**
             * Both online IDs are longs here but ints in the order reply's goods bean, so copying
             * from this bean to that one needs a cast that drops bits above the int range; for
             * example, 2147483648 becomes -2147483648.
             */
            private long GoodsOnlineDetailsID;
            private long GoodsOnlineID;
            private int ID;
            private String ImageUrl;
            /**
             * Kept per item as a double; this class stores no line total derived from it and
             * Count.
             */
            private double PVValue;
            private int SellCount;
            private int ShopID;
            private String ShopName;
            private int Size;
            /**
             * Declared last though its accessors sit near the top; field order here has no effect
             * on any shown code.
             */
            private int IsGiveTicket;

            public double getTicketDenomination() {
                return TicketDenomination;
            }

            /**
             * These setters drop the this prefix because the lower-case parameter name differs
             * from the capitalised field, so the bare name resolves to the field.
             */
            public void setTicketDenomination(double ticketDenomination) {
                TicketDenomination = ticketDenomination;
            }

            public double getTicketUseMoney() {
                return TicketUseMoney;
            }

            public void setTicketUseMoney(double ticketUseMoney) {
                TicketUseMoney = ticketUseMoney;
            }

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

            public boolean isBuy() {
                return IsBuy;
            }

            public void setBuy(boolean buy) {
                IsBuy = buy;
            }

            public double getSharesPrice() {
                return SharesPrice;
            }

            public void setSharesPrice(double sharesPrice) {
                SharesPrice = sharesPrice;
            }

            /**
             * Like isBuy, this flag uses the is prefix and a setter without Is, so its JavaBeans
             * property name is shares rather than isShares.
             */
            public boolean isShares() {
                return IsShares;
            }

            public void setShares(boolean shares) {
                IsShares = shares;
            }

            public String getGoodsColor() {
                return GoodsColor;
            }

            public void setGoodsColor(String goodsColor) {
                GoodsColor = goodsColor;
            }

            public String getGoodsSize() {
                return GoodsSize;
            }

            public void setGoodsSize(String goodsSize) {
                GoodsSize = goodsSize;
            }

            public int getBad() {
                return Bad;
            }

            /**
             * From here the setters reuse the field's exact name as the parameter, so this. is
             * needed; without it the assignment would set the parameter to itself and leave the
             * field untouched.
             */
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

            public long getGoodsOnlineDetailsID() {
                return GoodsOnlineDetailsID;
            }

            public void setGoodsOnlineDetailsID(long GoodsOnlineDetailsID) {
                this.GoodsOnlineDetailsID = GoodsOnlineDetailsID;
            }

            public long getGoodsOnlineID() {
                return GoodsOnlineID;
            }

            public void setGoodsOnlineID(long GoodsOnlineID) {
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
             * Size and Color are int codes kept beside the GoodsSize and GoodsColor strings;
             * nothing keeps the code and the text in step.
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
