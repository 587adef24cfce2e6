/*
 * Holds a reply in the same three-level shape as the shop-list bean. The top level has a success
 * flag, a message, a list and two grand totals. The middle level has per-shop entries with totals,
 * ticket sums and a goods list, and per-item goods sit at the bottom. Every class is a mutable
 * bean with no logic, so fields stay null, 0, 0.0 or false until their setters run. Several fields
 * are typed Object, so callers must check the runtime type before casting. Nothing ties the
 * top-level totals to the per-shop totals, or those to their goods lists.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 类功能描述：订单GET接口返回实体类
 */

public class ShopOrderBean {

    /**
     * False by default, so a reply without this flag reads as false.
     */
    private boolean IsSuccess;
    private String Message;
    /**
     * As in the shop-list bean, this field is reached only by getList and setList; both store and
     * return the same reference, with no copy.
     */
    private List<ShopOrderDetailBean> Data;
    /**
     * Top-level totals, separate from each detail's GoodSumPV and GoodSumMoney; setting one level
     * leaves the other untouched, and a sum of the details may differ from these by floating-point
     * rounding.
     */
    private double GoodSumPV;
    private double GoodSumMoney;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public double getGoodSumPV() {
        return GoodSumPV;
    }

    public void setGoodSumPV(double GoodSumPV) {
        this.GoodSumPV = GoodSumPV;
    }

    public double getGoodSumMoney() {
        return GoodSumMoney;
    }

    public void setGoodSumMoney(double GoodSumMoney) {
        this.GoodSumMoney = GoodSumMoney;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ShopOrderDetailBean> getList() {
        return Data;
    }

    /**
     * Unlike setList in the shop-list bean, the parameter here shares the field's name Data, so
     * this.Data is what reaches the field.
     */
    public void setList(List<ShopOrderDetailBean> Data) {
        this.Data = Data;
    }

    /**
     * One shop's part of the reply; GoodsNumber, the sums and the Goods list are set independently
     * and not checked against each other.
     */
    public static class ShopOrderDetailBean {

        private int ID;
        private String ShopName;
        private int ShopID;
        private int GoodsNumber;
        private int Status;
        private String CreateDatetime;
        /**
         * ShopLogo, Demo, OrderStatus, StatusName and OrderID are declared Object, so a getter
         * returns whatever was set, or null if nothing was; test with instanceof before casting,
         * since a wrong cast throws ClassCastException.
         */
        private Object ShopLogo;
        private Object Demo;
        private double GoodSumMoney;
        private double GoodSumPV;
        private Object OrderStatus;
        private Object StatusName;
        private Object OrderID;
        private List<ShopOrderGoodsBean> Goods;
        /**
         * Two ticket sums held as independent doubles, with no derived relation to the goods'
         * TicketDenomination or TicketUseMoney.
         */
        private double TicketSumMoney;
        private double TicketSumUseMoeny;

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

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public int getGoodsNumber() {
            return GoodsNumber;
        }

        public void setGoodsNumber(int GoodsNumber) {
            this.GoodsNumber = GoodsNumber;
        }

        /**
         * Both Status (int) and OrderStatus (Object) are kept; nothing here relates one to the
         * other.
         */
        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateDatetime() {
            return CreateDatetime;
        }

        public void setCreateDatetime(String CreateDatetime) {
            this.CreateDatetime = CreateDatetime;
        }

        public Object getShopLogo() {
            return ShopLogo;
        }

        public void setShopLogo(Object ShopLogo) {
            this.ShopLogo = ShopLogo;
        }

        public Object getDemo() {
            return Demo;
        }

        public void setDemo(Object Demo) {
            this.Demo = Demo;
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

        public Object getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(Object OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public Object getStatusName() {
            return StatusName;
        }

        public void setStatusName(Object StatusName) {
            this.StatusName = StatusName;
        }

        public Object getOrderID() {
            return OrderID;
        }

        public void setOrderID(Object OrderID) {
            this.OrderID = OrderID;
        }

        public List<ShopOrderGoodsBean> getGoods() {
            return Goods;
        }

        public void setGoods(List<ShopOrderGoodsBean> Goods) {
            this.Goods = Goods;
        }

        /**
         * One item inside a shop's entry; its fields mostly mirror the shop-list GoodsBean, but
         * several types differ, so values can't be copied field by field without conversion.
         */
        public static class ShopOrderGoodsBean {

            private int ID;
            private String GoodName;
            private double GoodPrice;
            private String ImageUrl;
            private Object ImageDetail;
            private double PVValue;
            /**
             * Both online IDs are ints here but longs in the shop-list GoodsBean; assigning from
             * that bean needs an explicit cast, and values above 2147483647 wrap to negative
             * numbers.
             */
            private int GoodsOnlineID;
            private int GoodsOnlineDetailsID;
            private int ShopID;
            /**
             * ShopName is Object in this item but String in the enclosing detail bean, so the same
             * name needs a cast or toString here.
             */
            private Object ShopName;
            private int SellCount;
            private int Count;
            private int CurrentCount;
            private int CommentCount;
            /**
             * CommentCustName, CommentContent and CommentDate are Object while CommentCount and
             * CommentGrade are int, so the counts default to 0 and the others to null.
             */
            private Object CommentCustName;
            private int CommentGrade;
            private Object CommentContent;
            private Object CommentDate;
            private int Color;
            private int Size;
            private String GoodsColor;
            private String GoodsSize;
            private int Good;
            private int General;
            private int Bad;
            /**
             * Remark's setter takes a lower-case parameter, so the bare field name on the left
             * resolves to the field without this.
             */
            private String Remark;
            private int IsGiveTicket;
            private double TicketDenomination;
            private double TicketUseMoney;
            private int IsTradeIn;
            /**
             * SharesPrice is a double beside GoodPrice; neither is derived from the other here.
             */
            private double SharesPrice;
            /**
             * sharesKey is the one field here that starts lower case; its accessors getSharesKey
             * and setSharesKey match the JavaBeans property name sharesKey.
             */
            private String sharesKey;
            /**
             * IsBuy is a String in this bean but a boolean in the shop-list GoodsBean, and it is
             * read with getIsBuy rather than an is-prefixed getter.
             */
            private String IsBuy;

            /**
             * IsGiveTicket and IsTradeIn are ints, so they default to 0 and carry whatever number
             * was set, not only 0 or 1.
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

            public double getSharesPrice() {
                return SharesPrice;
            }

            public void setSharesPrice(double sharesPrice) {
                SharesPrice = sharesPrice;
            }

            public String getIsBuy() {
                return IsBuy;
            }

            public void setIsBuy(String isBuy) {
                IsBuy = isBuy;
            }

            public String getSharesKey() {
                return sharesKey;
            }

            public void setSharesKey(String sharesKey) {
                this.sharesKey = sharesKey;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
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

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public Object getImageDetail() {
                return ImageDetail;
            }

            public void setImageDetail(Object ImageDetail) {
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

            public Object getShopName() {
                return ShopName;
            }

            public void setShopName(Object ShopName) {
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

            public Object getCommentCustName() {
                return CommentCustName;
            }

            public void setCommentCustName(Object CommentCustName) {
                this.CommentCustName = CommentCustName;
            }

            public int getCommentGrade() {
                return CommentGrade;
            }

            public void setCommentGrade(int CommentGrade) {
                this.CommentGrade = CommentGrade;
            }

            public Object getCommentContent() {
                return CommentContent;
            }

            public void setCommentContent(Object CommentContent) {
                this.CommentContent = CommentContent;
            }

            public Object getCommentDate() {
                return CommentDate;
            }

            public void setCommentDate(Object CommentDate) {
                this.CommentDate = CommentDate;
            }

            /**
             * Color and Size are int codes alongside the GoodsColor and GoodsSize strings; no code
             * keeps them in step.
             */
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

            /**
             * Good, General and Bad are three separate int counts; they need not add up to
             * CommentCount, since nothing computes or checks them.
             */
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
        }
    }
}
