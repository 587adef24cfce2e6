/*
 * Carries the data of one goods order as mutable fields set and read through paired accessors,
 * extending BaseInfo with order identifiers, money and PV totals, ticket sums, shipping and
 * logistics text, and list state values. No method computes or cross-checks any value. Totals such
 * as AlltotleMoney and totlePrice therefore stay whatever the caller last set, and fields left
 * unset read as 0, false or null.
 */
package sc.xinkeqi.com.sc_kq.entity;

/**
 * 商品订单
 */
public class GroupInfo extends BaseInfo {

     /**
      * AlltotleMoney and AlltotlePVValue sit beside totlePrice and totlePVValue with nothing
      * linking the two pairs, so a caller that updates one total must update the other itself if
      * both are shown.
      */
     private double AlltotleMoney;
     private double AlltotlePVValue;
     private String GUID;

    private double AllSumOrderPrice;
    private boolean isContainPackage;
    private double TicketSumMoney;
    /**
     * TicketSumUseMoeny keeps this spelling in the field, its getter and its setter, so any
     * mapping by name has to use exactly this form.
     */
    private double TicketSumUseMoeny;




    private int ShopID;
    /**
     * GoodsHeJiNum and totleCount both hold a count of items but are separate fields with no link,
     * so one can differ from the other.
     */
    private int GoodsHeJiNum;  //商品总件数
    private int  OrderType;

    private String TwoLevelName;//二级列表最新状态显示名称

    private int currentState;//二级列表最新状态

    private int leftID;

    private String StatusName;
    private String Thumbnail;
    private String LogisticsNumber;
    private String LogisticsCode;
    private String Logistics;
    private String GiveGoodsNameRemark;//礼品

    private String style;
    private String orderId;
    /**
     * ShipPrice is kept alone, and no code here adds it into totlePrice or AllSumOrderPrice.
     */
    private double ShipPrice;  //运费
    private double totlePrice;//总价格
    private int totleCount;//总件数
    private double totlePVValue;//总PV

    /**
     * currStateName carries the same comment as TwoLevelName, yet the two are set and read
     * independently, just as currentState is independent of both name fields.
     */
    private String currStateName;//二级列表最新状态显示名称

    private String OrderTypeName;

    private String PayTypeName;
    /**
     * CreateDatetime is a String, so no date format is parsed or enforced, and the value comes
     * back exactly as it was set.
     */
    private String CreateDatetime;

    /**
     * splitPackages and isShowSplite are ints rather than booleans, so what a nonzero value means
     * is left to the caller, and both start at 0.
     */
    private int splitPackages;  //订单拆包
    private int isShowSplite;  //是否显示订单拆包

    public double getAlltotleMoney() {
        return AlltotleMoney;
    }

    public void setAlltotleMoney(double alltotleMoney) {
        AlltotleMoney = alltotleMoney;
    }

    public double getAlltotlePVValue() {
        return AlltotlePVValue;
    }

    public void setAlltotlePVValue(double alltotlePVValue) {
        AlltotlePVValue = alltotlePVValue;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public double getAllSumOrderPrice() {
        return AllSumOrderPrice;
    }

    public void setAllSumOrderPrice(double allSumOrderPrice) {
        AllSumOrderPrice = allSumOrderPrice;
    }
    /**
     * Because the field is a boolean, its accessors use the is/set form: isContainPackage() reads
     * it and setContainPackage(boolean) writes it. JavaBeans introspection therefore names the
     * property containPackage, not isContainPackage.
     */
    public boolean isContainPackage() {
        return isContainPackage;
    }

    public void setContainPackage(boolean containPackage) {
        isContainPackage = containPackage;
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

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getOrderTypeName() {
        return OrderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        OrderTypeName = orderTypeName;
    }

    public String getPayTypeName() {
        return PayTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        PayTypeName = payTypeName;
    }

    public String getCreateDatetime() {
        return CreateDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        CreateDatetime = createDatetime;
    }

    public int getSplitPackages() {
        return splitPackages;
    }

    public void setSplitPackages(int splitPackages) {
        this.splitPackages = splitPackages;
    }

    public int getIsShowSplite() {
        return isShowSplite;
    }

    public void setIsShowSplite(int isShowSplite) {
        this.isShowSplite = isShowSplite;
    }



    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getLogisticsNumber() {
        return LogisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        LogisticsNumber = logisticsNumber;
    }

    public String getLogisticsCode() {
        return LogisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        LogisticsCode = logisticsCode;
    }

    public String getLogistics() {
        return Logistics;
    }

    public void setLogistics(String logistics) {
        Logistics = logistics;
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

    /**
     * orderId is a String kept apart from GUID and ShopID, and no method checks that they refer to
     * the same order.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int shopID) {
        ShopID = shopID;
    }

    public int getGoodsHeJiNum() {
        return GoodsHeJiNum;
    }

    public void setGoodsHeJiNum(int goodsHeJiNum) {
        GoodsHeJiNum = goodsHeJiNum;
    }

    public double getTotlePrice() {
        return totlePrice;
    }

    public void setTotlePrice(double totlePrice) {
        this.totlePrice = totlePrice;
    }

    public int getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(int totleCount) {
        this.totleCount = totleCount;
    }

    public double getTotlePVValue() {
        return totlePVValue;
    }

    public void setTotlePVValue(double totlePVValue) {
        this.totlePVValue = totlePVValue;
    }

    public String getCurrStateName() {
        return currStateName;
    }

    public void setCurrStateName(String currStateName) {
        this.currStateName = currStateName;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public String getTwoLevelName() {
        return TwoLevelName;
    }

    public void setTwoLevelName(String twoLevelName) {
        TwoLevelName = twoLevelName;
    }

    /**
     * leftID is only stored and returned, and nothing in this class reads it.
     */
    public int getLeftID() {
        return leftID;
    }

    public void setLeftID(int leftID) {
        this.leftID = leftID;
    }
}
