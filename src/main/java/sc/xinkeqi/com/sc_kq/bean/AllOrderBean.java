/*
 * Models a response with a success flag, a message and a list of GuidBean records; each GuidBean
 * nests OrderGoodsBean groups, and each group nests GoodsBean items. Every class is a plain holder
 * of getters and setters, and each level stores its own totals, statuses and counts as given.
 * These values are never recomputed from the nested lists, so changing a GoodsBean price leaves
 * the OrderGoodsBean and GuidBean sums as they were. Unset objects and lists read as null, and
 * unset numbers read as 0 or 0.0.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class AllOrderBean {

    /**
     * False by default, so a bean that was never filled reads as unsuccessful.
     */
    private boolean IsSuccess;
    private String Message;
    /**
     * Null until setData runs, so callers must tell a missing list (null) apart from an empty one
     * before iterating.
     */
    private List<GuidBean> Data;

    /**
     * With the extra is prefix, accessor-based tooling derives the property name isSuccess from
     * this method rather than IsSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    /**
     * this. is required because the parameter hides the field of the same name; without it the
     * line would only reassign the parameter and leave the field unchanged.
     */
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
     * The returned list is the same object that was passed to setData, so edits through it are
     * edits to this bean.
     */
    public List<GuidBean> getData() {
        return Data;
    }

    public void setData(List<GuidBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested type: it needs no AllOrderBean instance and can be built on its own as new
     * AllOrderBean.GuidBean().
     */
    public static class GuidBean {
        /**
         * TicketSumMoney and TicketSumUseMoeny are independent doubles; nothing here checks one
         * against the other or against the per-item ticket values in GoodsBean.
         */
        private double  TicketSumMoney;
        private double  TicketSumUseMoeny;

        /**
         * The AllSum fields and the Sum fields below are separate stored values; no method derives
         * one group from the other or from OrderGoods.
         */
        private double AllSumOrderPrice;
        private double AllSumPVPrice;
        private double AllSumShipPrice;
        /**
         * CreateDatetime is plain text returned exactly as set, with no parsing or time-zone
         * handling.
         */
        private String CreateDatetime;
        private String GUID;
        private double GoodSumMoney;
        private double GoodSumPV;
        /**
         * This GoodsNumber and the one in OrderGoodsBean are separate fields, and neither is
         * computed from the size of a list.
         */
        private int GoodsNumber;
        private int ID;
        private int OrderIdCount;
        /**
         * OrderStatus, Status and StatusName are independent; setting one does not update the
         * others, so a caller that changes a status code must set StatusName itself as well.
         */
        private int OrderStatus;
        private int OrderType;
        private double ShipPrice;
        private int ShopID;
        private int Status;
        private String StatusName;
        private double SumOrderPrice;
        private double SumPVPrice;
        /**
         * Null until setOrderGoods is called, so an order without groups may hold either null or
         * an empty list, depending on what was set.
         */
        private List<OrderGoodsBean> OrderGoods;



        public int getOrderType() {
            return OrderType;
        }

        /**
         * The lowercase parameter does not shadow the capitalised field, so the bare assignment
         * reaches the field without this.
         */
        public void setOrderType(int orderType) {
            OrderType = orderType;
        }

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



        /**
         * Declared among the methods rather than with the other fields, which Java allows because
         * member order does not affect visibility. It is a String here, while
         * OrderGoodsBean.OrderID is an int, so moving a value between the two levels needs an
         * explicit conversion.
         */
        private String OrderID;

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

        public String getCreateDatetime() {
            return CreateDatetime;
        }

        public void setCreateDatetime(String CreateDatetime) {
            this.CreateDatetime = CreateDatetime;
        }

        public String getGUID() {
            return GUID;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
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

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String OrderID) {
            this.OrderID = OrderID;
        }

        /**
         * OrderIdCount is just a stored number and is not tied to OrderGoods.size() or to OrderID.
         */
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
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

        /**
         * Returns the stored reference, so sorting or filtering it in place also reorders this
         * order's groups.
         */
        public List<OrderGoodsBean> getOrderGoods() {
            return OrderGoods;
        }

        public void setOrderGoods(List<OrderGoodsBean> OrderGoods) {
            this.OrderGoods = OrderGoods;
        }

        /**
         * Static class nested in GuidBean, named AllOrderBean.GuidBean.OrderGoodsBean, which can
         * be created without any outer object.
         */
        public static class OrderGoodsBean {

            private int GoodsNumber;
            private int OrderID;
            private List<GoodsBean> Goods;
            private int OrderStatus;
            private String StatusName;
            /**
             * OrderSumPrice, OrderSumPV and OrderSumShipPrice are stored as received and are not
             * sums over Goods, so editing an item's GoodPrice leaves them unchanged.
             */
            private double OrderSumPrice;
            private double OrderSumPV;
            private double OrderSumShipPrice;

            public int getOrderStatus() {
                return OrderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                OrderStatus = orderStatus;
            }

            public String getStatusName() {
                return StatusName;
            }

            public void setStatusName(String statusName) {
                StatusName = statusName;
            }

            public double getOrderSumPrice() {
                return OrderSumPrice;
            }

            public void setOrderSumPrice(double orderSumPrice) {
                OrderSumPrice = orderSumPrice;
            }

            public double getOrderSumPV() {
                return OrderSumPV;
            }

            public void setOrderSumPV(double orderSumPV) {
                OrderSumPV = orderSumPV;
            }

            public double getOrderSumShipPrice() {
                return OrderSumShipPrice;
            }

            public void setOrderSumShipPrice(double orderSumShipPrice) {
                OrderSumShipPrice = orderSumShipPrice;
            }

            public int getGoodsNumber() {
                return GoodsNumber;
            }

            public void setGoodsNumber(int GoodsNumber) {
                this.GoodsNumber = GoodsNumber;
            }

            public int getOrderID() {
                return OrderID;
            }

            public void setOrderID(int OrderID) {
                this.OrderID = OrderID;
            }

            /**
             * May be null if setGoods was never called, and looping over it without a null check
             * then throws NullPointerException.
             */
            public List<GoodsBean> getGoods() {
                return Goods;
            }

            public void setGoods(List<GoodsBean> Goods) {
                this.Goods = Goods;
            }

            /**
             * Innermost static class, reachable as AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean:
             * a flat record of item values with no behaviour beyond its accessors.
             */
            public static class GoodsBean {
                /*IsGiveTicket 商品标识，是否赠送抵冲券 0=否 1=是
                IsTradeIn 是否为以旧换新活动商品
                TicketDenomination 抵冲券面值
                TicketUseMoney 抵冲券可用金额*/

                private int IsGiveTicket;
                private int IsTradeIn;
                private double TicketDenomination;
                private double TicketUseMoney;
                /**
                 * The field isSeparate and the method isSeparate() share a name, which Java
                 * permits because fields and methods live in separate namespaces; accessor-based
                 * tooling reports the property as separate.
                 */
                private boolean isSeparate;

                /**
                 * ActivityDiscount and Discount are separate doubles, and neither is applied to
                 * GoodPrice or OriginalPrice in this class, so any final price has to be worked
                 * out by the caller.
                 */
                private double ActivityDiscount;
                /**
                 * Bad, General and Good are independent ints alongside CommentCount; nothing here
                 * requires Bad + General + Good to equal CommentCount.
                 */
                private int Bad;
                /**
                 * Color is an int while GoodsColor is a String, and Size is an int while GoodsSize
                 * is a String; each pair is stored separately and never converted into the other.
                 */
                private int Color;
                private int CommentCount;
                private int CommentGrade;
                /**
                 * Count, CurrentCount, FreeGoodsCount and SellCount are four separate ints, and
                 * setting one never adjusts another.
                 */
                private int Count;
                private int CurrentCount;
                private double Discount;
                private int FreeGoodsCount;
                private int FreeShip;
                /**
                 * The free-shipping begin and end values are unparsed strings, so nothing here
                 * checks that the begin comes before the end.
                 */
                private String FreeShipBeginDatetime;
                private String FreeShipEndDatetime;
                /**
                 * FreeShipMoney is an int, unlike the double price fields, so passing a double
                 * amount needs an explicit cast that truncates toward zero: (int) 49.9 becomes 49.
                 */
                private int FreeShipMoney;
                private int General;
                private int Good;
                private String GoodName;
                private double GoodPrice;
                private String GoodsColor;
                private int GoodsHeavy;
                private int GoodsOnlineDetailsID;
                private int GoodsOnlineID;
                private String GoodsSize;
                private int GoodsType;
                private int ID;
                private double OriginalPrice;
                private double PVValue;
                private int SellCount;
                private int ShopID;
                private int Size;
                private  double SharesPrice;
               /**
                * sharesKey starts in lowercase while its neighbours start in uppercase, so code
                * that matches fields by exact spelling must use it as written.
                */
               private String sharesKey;

               /**
                * IsBuy is a String rather than a boolean or int like the other Is fields, so it is
                * compared as text, and an unset value is null, not false.
                */
               private String IsBuy;
               /**
                * ImageUrl is stored as given; nothing here checks its form or loads it.
                */
               private String ImageUrl;

                public String getImageUrl() {
                    return ImageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    ImageUrl = imageUrl;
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

                public String getSharesKey() {
                    return sharesKey;
                }

                public void setSharesKey(String sharesKey) {
                    this.sharesKey = sharesKey;
                }

                public int getIsGiveTicket() {
                    return IsGiveTicket;
                }

                /**
                 * Any int is accepted unchecked, including values outside those listed in the
                 * field comment.
                 */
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

                public boolean isSeparate() {
                    return isSeparate;
                }

                public void setSeparate(boolean separate) {
                    isSeparate = separate;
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

                public double getOriginalPrice() {
                    return OriginalPrice;
                }

                public void setOriginalPrice(double OriginalPrice) {
                    this.OriginalPrice = OriginalPrice;
                }

                /**
                 * Each item's PVValue is stored alone; GuidBean's GoodSumPV and SumPVPrice are not
                 * computed from it.
                 */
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

                public int getSize() {
                    return Size;
                }

                /**
                 * Like every setter in this class, it assigns without range checks, so negative or
                 * zero values are kept as they are.
                 */
                public void setSize(int Size) {
                    this.Size = Size;
                }
            }
        }
    }
}
