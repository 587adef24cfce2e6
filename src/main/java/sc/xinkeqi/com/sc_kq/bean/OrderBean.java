/*
 * Holds a response made of a success flag, a message and a list of orders. Each order carries
 * totals, status codes and two nested lists: per-order goods records, each with one logistics
 * record, and product records. Every class is a plain holder with a getter and setter per field
 * and no computation, so totals such as AllSumOrderPrice are kept exactly as set and never
 * recomputed from the nested lists. The nested classes are static, so each can be built and passed
 * around without its enclosing object. Lists and nested objects start as null, and getters return
 * the stored reference itself, so a caller that changes a returned list changes the bean's own
 * list.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * Top-level result. IsSuccess defaults to false, so an object whose flag was never set reads as a
 * failure.
 */
public class OrderBean {

    private boolean IsSuccess;
    private String Message;
    /**
     * Named Data but exposed only through getList and setList. Code that works through accessor
     * names sees a property called list, while code that reads fields sees Data, so renaming
     * either side changes which one matches.
     */
    private List<MyShopBean> Data;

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
     * Returns the list itself, not a copy. It is null when nothing was set, so callers iterating
     * it should check for null as well as for an empty list.
     */
    public List<MyShopBean> getList() {
        return Data;
    }

    /**
     * Stores the reference passed in, and null is accepted. Later changes the caller makes to that
     * list show through getList.
     */
    public void setList(List<MyShopBean> Data) {
        this.Data = Data;
    }

    /**
     * One order entry. Money-like fields are doubles and counts are ints, all defaulting to 0, so
     * an unset total reads the same as a real zero.
     */
    public static class MyShopBean {

        private double AllSumShipPrice;
        private double AllSumPVPrice;
        /**
         * AllSumOrderPrice, SumOrderPrice and the other totals are separate stored values. Nothing
         * here adds ShipPrice or GoodSumMoney into them, so how they relate depends entirely on
         * what was set.
         */
        private double AllSumOrderPrice;
        private double SumOrderPrice;
        private String GiveGoodsNameRemark;
        private double ShipPrice;
        private String GUID;
        private String StatusName;
        /**
         * ID is an int here while OrderID is a String, so the two are not interchangeable and
         * OrderID must be compared with equals.
         */
        private int ID;
        private String ShopName;
        private int ShopID;
        private int GoodsNumber;
        /**
         * Status and OrderStatus are separate int codes with no mapping to StatusName in this
         * class. StatusName holds text as set and is not derived from either code.
         */
        private int Status;
        private String CreateDatetime;
        /**
         * ShopLogo and Demo are typed Object, so any value can be stored and readers must check
         * the runtime type before casting.
         */
        private Object ShopLogo;
        private Object Demo;
        private double GoodSumMoney;
        private double GoodSumPV;
        private int OrderType;
        private int OrderStatus;
        private String OrderID;
        /**
         * Two independent lists: OrderGoods holds per-order records with logistics, and Goods
         * holds product records. Either may be null, and no link between their entries is kept
         * here.
         */
        private List<OrderGoodsBean> OrderGoods;
        private List<MyGoodsbean> Goods;
        /**
         * Both ticket amounts are stored as given and are not compared with each other or with the
         * goods' ticket fields here.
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

        public int getOrderType() {
            return OrderType;
        }

        public void setOrderType(int orderType) {
            OrderType = orderType;
        }

        public List<OrderGoodsBean> getOrderGoods() {
            return OrderGoods;
        }

        public void setOrderGoods(List<OrderGoodsBean> orderGoods) {
            OrderGoods = orderGoods;
        }

        public double getAllSumShipPrice() {
            return AllSumShipPrice;
        }

        public void setAllSumShipPrice(double allSumShipPrice) {
            AllSumShipPrice = allSumShipPrice;
        }

        public double getAllSumPVPrice() {
            return AllSumPVPrice;
        }

        public void setAllSumPVPrice(double allSumPVPrice) {
            AllSumPVPrice = allSumPVPrice;
        }

        public double getAllSumOrderPrice() {
            return AllSumOrderPrice;
        }

        public void setAllSumOrderPrice(double allSumOrderPrice) {
            AllSumOrderPrice = allSumOrderPrice;
        }

        public double getSumOrderPrice() {
            return SumOrderPrice;
        }

        public void setSumOrderPrice(double sumOrderPrice) {
            SumOrderPrice = sumOrderPrice;
        }

        public String getGiveGoodsNameRemark() {
            return GiveGoodsNameRemark;
        }

        public void setGiveGoodsNameRemark(String giveGoodsNameRemark) {
            GiveGoodsNameRemark = giveGoodsNameRemark;
        }

        public double getShipPrice() {
            return ShipPrice;
        }

        public void setShipPrice(double shipPrice) {
            ShipPrice = shipPrice;
        }

        public String getGUID() {
            return GUID;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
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

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        public List<MyGoodsbean> getGoods() {
            return Goods;
        }

        public void setGoods(List<MyGoodsbean> Goods) {
            this.Goods = Goods;
        }

        /**
         * Per-order goods record. Its OrderID is an int, unlike the String OrderID of the
         * enclosing order, so matching the two needs a conversion.
         */
        public static class OrderGoodsBean {

            private String CreateDatetime;
            private int GoodsNumber;
            /**
             * A single logistics record, null until set, so read it only after a null check.
             */
            private LogisticsModelBean LogisticsModel;
            private int OrderID;
            private int OrderStatus;
            /**
             * OrderSumPV, OrderSumPrice and OrderSumShipPrice are stored totals for this record.
             * Nothing here sums them into the enclosing order's AllSum fields.
             */
            private double OrderSumPV;
            private double OrderSumPrice;
            private double OrderSumShipPrice;

            public String getCreateDatetime() {
                return CreateDatetime;
            }

            public void setCreateDatetime(String CreateDatetime) {
                this.CreateDatetime = CreateDatetime;
            }

            public int getGoodsNumber() {
                return GoodsNumber;
            }

            public void setGoodsNumber(int GoodsNumber) {
                this.GoodsNumber = GoodsNumber;
            }

            public LogisticsModelBean getLogisticsModel() {
                return LogisticsModel;
            }

            public void setLogisticsModel(LogisticsModelBean LogisticsModel) {
                this.LogisticsModel = LogisticsModel;
            }

            public int getOrderID() {
                return OrderID;
            }

            public void setOrderID(int OrderID) {
                this.OrderID = OrderID;
            }

            public int getOrderStatus() {
                return OrderStatus;
            }

            public void setOrderStatus(int OrderStatus) {
                this.OrderStatus = OrderStatus;
            }

            public double getOrderSumPV() {
                return OrderSumPV;
            }

            public void setOrderSumPV(double OrderSumPV) {
                this.OrderSumPV = OrderSumPV;
            }

            public double getOrderSumPrice() {
                return OrderSumPrice;
            }

            public void setOrderSumPrice(double OrderSumPrice) {
                this.OrderSumPrice = OrderSumPrice;
            }

            public double getOrderSumShipPrice() {
                return OrderSumShipPrice;
            }

            public void setOrderSumShipPrice(double OrderSumShipPrice) {
                this.OrderSumShipPrice = OrderSumShipPrice;
            }

            /**
             * Logistics details for one record. All text fields start as null and are kept as
             * given. PushDate is text rather than a date type, so sorting by it compares
             * characters, not times.
             */
            public static class LogisticsModelBean {

                private int ID;
                /**
                 * An int like the enclosing OrderGoodsBean's OrderID, but nothing here keeps the
                 * two equal.
                 */
                private int OrderID;
                private String PushDate;
                private String LogisticsCode;
                private String LogisticsNumber;
                private String LogisticsName;
                private String StatusName;
                private String GoodName;
                private String Thumbnail;

                public String getGoodName() {
                    return GoodName;
                }

                public void setGoodName(String goodName) {
                    GoodName = goodName;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getLogisticsCode() {
                    return LogisticsCode;
                }

                public void setLogisticsCode(String logisticsCode) {
                    LogisticsCode = logisticsCode;
                }

                public String getLogisticsName() {
                    return LogisticsName;
                }

                public void setLogisticsName(String logisticsName) {
                    LogisticsName = logisticsName;
                }

                public String getLogisticsNumber() {
                    return LogisticsNumber;
                }

                public void setLogisticsNumber(String logisticsNumber) {
                    LogisticsNumber = logisticsNumber;
                }

                public int getOrderID() {
                    return OrderID;
                }

                public void setOrderID(int orderID) {
                    OrderID = orderID;
                }

                public String getPushDate() {
                    return PushDate;
                }

                public void setPushDate(String pushDate) {
                    PushDate = pushDate;
                }

                public String getStatusName() {
                    return StatusName;
                }

                public void setStatusName(String statusName) {
                    StatusName = statusName;
                }

                public String getThumbnail() {
                    return Thumbnail;
                }

                public void setThumbnail(String thumbnail) {
                    Thumbnail = thumbnail;
                }
            }
        }

        /**
         * Product record for an order. Image detail, shop name, the comment fields and the colour
         * and size objects are typed Object, so readers must check the runtime type before use.
         * The int fields default to 0 and the boolean to false.
         */
        public static class MyGoodsbean {

            private int ID;
            /**
             * GoodPrice, PVValue, SharesPrice, TicketDenomination and TicketUseMoney are doubles,
             * so any total built from them carries binary rounding; for example, three items at
             * 0.1 sum to 0.30000000000000004.
             */
            private double GoodPrice;
            private String ImageUrl;
            private Object ImageDetail;
            private double PVValue;
            private String GoodName;
            private int GoodsOnlineID;
            private int GoodsOnlineDetailsID;
            private int ShopID;
            private Object ShopName;
            private int SellCount;
            /**
             * Count, CurrentCount and SellCount are separate stored ints, and none is derived from
             * another here.
             */
            private int Count;
            private int CurrentCount;
            private int CommentCount;
            private Object CommentCustName;
            private int CommentGrade;
            private Object CommentContent;
            private Object CommentDate;

            /**
             * Color and Size are ints kept alongside the Object-typed GoodsColor and GoodsSize.
             * The class stores both forms and does not convert between them.
             */
            private int Color;
            private int Size;

            private Object GoodsColor;
            private Object GoodsSize;
            /**
             * Good, General and Bad are independent counts, and CommentCount is not computed from
             * their sum.
             */
            private int Good;
            private int General;
            private int Bad;
            private String sharesKey;

            /**
             * Reads a field declared further down. Java lets a method body use a field declared
             * later in the class, so this order has no effect.
             */
            public String getGiveGoodsNameRemark() {
                return GiveGoodsNameRemark;
            }

            public void setGiveGoodsNameRemark(String giveGoodsNameRemark) {
                GiveGoodsNameRemark = giveGoodsNameRemark;
            }

            private String GiveGoodsNameRemark;
            private double SharesPrice;
            /**
             * Because the boolean field is named isSeparate, the accessors are isSeparate and
             * setSeparate, so the property seen through them is separate rather than isSeparate.
             */
            private boolean isSeparate;//是否分开寄送

            public double getTicketDenomination() {
                return TicketDenomination;
            }

            public void setTicketDenomination(double ticketDenomination) {
                TicketDenomination = ticketDenomination;
            }

            /**
             * Stored as given and not related in this class to TicketUseMoney or to the
             * order-level ticket totals.
             */
            private double TicketDenomination;
            /**
             * IsBuy is a String while IsTradeIn and IsGiveTicket are ints, so each needs its own
             * kind of comparison. The values that mean yes or no are not defined here.
             */
            private String IsBuy;
            private int IsTradeIn;//是否可以兑换
            private int IsGiveTicket;//是否赠送划卷
            private double TicketUseMoney;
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

            public double getSharesPrice() {
                return SharesPrice;
            }

            public void setSharesPrice(double sharesPrice) {
                SharesPrice = sharesPrice;
            }

            public boolean isSeparate() {
                return isSeparate;
            }

            public void setSeparate(boolean separate) {
                isSeparate = separate;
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

            public Object getGoodsColor() {
                return GoodsColor;
            }

            public void setGoodsColor(Object GoodsColor) {
                this.GoodsColor = GoodsColor;
            }

            public Object getGoodsSize() {
                return GoodsSize;
            }

            public void setGoodsSize(Object GoodsSize) {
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


        }
    }


}
