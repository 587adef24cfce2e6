/*
 * A flat, mutable data holder that gathers fields for many unrelated records in one type:
 * share-transfer tools, agency recruitment and level entries, notices and soft texts, logistics
 * tracking, stock-entry content, orders, and cart goods with their totals. Nearly every field has
 * a private slot with a plain getter and setter that store and return values unchanged, with no
 * validation, conversion or derived values. Unset fields keep Java defaults (0, 0.0, false or
 * null), so a reader cannot tell "never set" from an explicit zero or false. Which fields matter
 * depends on the screen that fills the object.
 */
package sc.xinkeqi.com.sc_kq.entity;

import java.util.Map;

public class ProductInfo extends BaseInfo{
    //股票key
    private String sharesKey;
    //股权转让工具名称
    private String toolsname;
    //股权转让工具图片
    private int toolsPic;

    /**
     * Any int is accepted. An object that never had setToolType called reports 0.
     */
    private int toolType;

    public int getToolType() {
        return toolType;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public String getSharesKey() {
        return sharesKey;
    }

    public void setSharesKey(String sharesKey) {
        this.sharesKey = sharesKey;
    }

    public String getToolsname() {
        return toolsname;
    }

    public void setToolsname(String toolsname) {
        this.toolsname = toolsname;
    }

    public int getToolsPic() {
        return toolsPic;
    }

    public void setToolsPic(int toolsPic) {
        this.toolsPic = toolsPic;
    }

    private double SharesPrice;
    /**
     * IsBuy is text, IsTradeIn and IsGiveTicket are ints, and IsShares is a boolean. Each setter
     * stores its argument as given and nothing converts between these forms, so callers must pass
     * whatever form each field's type expects.
     */
    private String IsBuy;

    private boolean isSeparate;
    private int IsTradeIn;
    private int IsGiveTicket;
    private double TicketDenomination;
    private double TicketUseMoney;
    private boolean IsShares;
    private String Cover;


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

    /**
     * The accessor pair is isSeparate and setSeparate, so JavaBeans introspection sees a boolean
     * property named separate, while the field itself keeps the name isSeparate.
     */
    public boolean isSeparate() {
        return isSeparate;
    }

    public void setSeparate(boolean separate) {
        isSeparate = separate;
    }

    public int getIsTradeIn() {
        return IsTradeIn;
    }

    public void setIsTradeIn(int isTradeIn) {
        IsTradeIn = isTradeIn;
    }

    public int getIsGiveTicket() {
        return IsGiveTicket;
    }

    public void setIsGiveTicket(int isGiveTicket) {
        IsGiveTicket = isGiveTicket;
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

    /**
     * The accessors drop the field's Is prefix, so the bean property for the IsShares field is
     * named shares.
     */
    public boolean isShares() {
        return IsShares;
    }

    public void setShares(boolean shares) {
        IsShares = shares;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    //服务商诚招时间
    private String agencyTime;
//服务商诚招名称
    private String agencyName;
    //各等级推荐PV
    private String levelPVValue;

    private String levelName;
    private int levelImages;
/**
 * agencyTime is kept as plain text with no parsing. Any ordering or date comparison is left to the
 * caller.
 */
public String getAgencyTime() {
        return agencyTime;
    }

    public void setAgencyTime(String agencyTime) {
        this.agencyTime = agencyTime;
    }

    /**
     * Because this overrides the BaseInfo accessor, a call through a BaseInfo reference returns
     * this class's agencyName field.
     */
    @Override
    public String getAgencyName() {
        return agencyName;
    }

    @Override
    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }
    public String getLevelPVValue() {
        return levelPVValue;
    }

    public void setLevelPVValue(String levelPVValue) {
        this.levelPVValue = levelPVValue;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLevelImages() {
        return levelImages;
    }

    public void setLevelImages(int levelImages) {
        this.levelImages = levelImages;
    }

    private int PublicNoticeID;
    private String GoodName;
    private String LogisticsName;
    private String LogisticsCode;
    /**
     * PushDate, like CreateDate, CreateDatetime and logisticsTime, is a String. Comparing two of
     * these compares characters, not instants.
     */
    private String PushDate;

    public int getPublicNoticeID() {
        return PublicNoticeID;
    }

    public void setPublicNoticeID(int publicNoticeID) {
        PublicNoticeID = publicNoticeID;
    }

    public String getGoodName() {
        return GoodName;
    }

    public void setGoodName(String goodName) {
        GoodName = goodName;
    }

    public String getLogisticsName() {
        return LogisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        LogisticsName = logisticsName;
    }

    public String getLogisticsCode() {
        return LogisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        LogisticsCode = logisticsCode;
    }

    public String getPushDate() {
        return PushDate;
    }

    public void setPushDate(String pushDate) {
        PushDate = pushDate;
    }



    /**
     * Thumbnail, Cover and imageUrl hold text, while toolsPic, levelImages, Image, titleImg and
     * titleImgSel are ints. Code that shows a picture must pick the field whose type matches how
     * it loads images.
     */
    private String Thumbnail;
    private String CreateDate;

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }


    private String Title;
    private String Abstract;
    private int PraiseCount;
    private int ReadingCount;
    private boolean isChoosed;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAbstract() {
        return Abstract;
    }

    /**
     * The parameter is named anAbstract because abstract is a reserved word in Java. The
     * capitalised field name Abstract is a legal identifier.
     */
    public void setAbstract(String anAbstract) {
        Abstract = anAbstract;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    public int getReadingCount() {
        return ReadingCount;
    }

    public void setReadingCount(int readingCount) {
        ReadingCount = readingCount;
    }

    /**
     * Overrides the BaseInfo flag accessor, so selection state set through a BaseInfo reference
     * lands in this isChoosed field.
     */
    @Override
    public boolean isChoosed() {
        return isChoosed;
    }

    @Override
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    private boolean IsFavor;

    /**
     * The accessor names drop the Is prefix, so the bean property for the IsFavor field is favor.
     * It starts as false.
     */
    public boolean isFavor() {
        return IsFavor;
    }

    public void setFavor(boolean favor) {
        IsFavor = favor;
    }
    private String PublicNoticeDetailUrl;

    public String getPublicNoticeDetailUrl() {
        return PublicNoticeDetailUrl;
    }

    public void setPublicNoticeDetailUrl(String publicNoticeDetailUrl) {
        PublicNoticeDetailUrl = publicNoticeDetailUrl;
    }

    private boolean isChooseShares;

    /**
     * isChooseShares is independent of isChoosed. Setting one never changes the other, so code
     * that toggles both must set each one itself.
     */
    public boolean isChooseShares() {
        return isChooseShares;
    }

    public void setChooseShares(boolean chooseShares) {
        isChooseShares = chooseShares;
    }

    private int SoftTextID;

    private String SoftTextDetailUrl;

    public int getSoftTextID() {
        return SoftTextID;
    }

    public void setSoftTextID(int softTextID) {
        SoftTextID = softTextID;
    }

    public String getSoftTextDetailUrl() {
        return SoftTextDetailUrl;
    }

    public void setSoftTextDetailUrl(String softTextDetailUrl) {
        SoftTextDetailUrl = softTextDetailUrl;
    }

    /**
     * type here is separate from toolType, and Image is separate from imageUrl. Each pair holds
     * its own value, and no method links the two.
     */
    private int type;
    private int Image;
    private String str;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }




    private int ID;
    private String Name;
    private String Remark;

    /**
     * StorageRackID, colorContentID, sizeContentID and StorehouseID default to 0 until set, so a 0
     * can mean either "unset" or an explicit 0 identifier.
     */
    private int StorageRackID;

    private int colorContentID;

    private int sizeContentID;

    private int StorehouseID;


    public int getStorageRackID() {
        return StorageRackID;
    }

    public void setStorageRackID(int storageRackID) {
        StorageRackID = storageRackID;
    }


    public int getColorContentID() {
        return colorContentID;
    }

    public void setColorContentID(int colorContentID) {
        this.colorContentID = colorContentID;
    }

    public int getSizeContentID() {
        return sizeContentID;
    }

    public void setSizeContentID(int sizeContentID) {
        this.sizeContentID = sizeContentID;
    }

    public int getStorehouseID() {
        return StorehouseID;
    }

    public void setStorehouseID(int storehouseID) {
        StorehouseID = storehouseID;
    }

    /**
     * LogisticsNumber, LogisticsCode and LogisticsName are three separate strings. No method fills
     * one from another.
     */
    private String LogisticsNumber;
    private String logisticsDesc;
    private String logisticsTime;

    public String getLogisticsNumber() {
        return LogisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        LogisticsNumber = logisticsNumber;
    }

    public String getLogisticsDesc() {
        return logisticsDesc;
    }

    public void setLogisticsDesc(String logisticsDesc) {
        this.logisticsDesc = logisticsDesc;
    }

    public String getLogisticsTime() {
        return logisticsTime;
    }

    public void setLogisticsTime(String logisticsTime) {
        this.logisticsTime = logisticsTime;
    }
    /**
     * titleImgSel and titleImg are stored side by side. Nothing in this class chooses between them
     * by selection state, so the caller decides which one to display.
     */
    private int titleImgSel;
    private int titleImg;
    private String titleName;

    public int getTitleImgSel() {
        return titleImgSel;
    }

    public void setTitleImgSel(int titleImgSel) {
        this.titleImgSel = titleImgSel;
    }

    public int getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(int titleImg) {
        this.titleImg = titleImg;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
    /**
     * The *Content fields are mostly text, including countContent, weightContent and
     * storageContent. PVValueContent and priceContent are doubles. None of the string values is
     * parsed or checked.
     */
    private String goodNameContent;
    private String goodIDContent;
    private double PVValueContent;
    private double priceContent;
    private String storageContent;
    private String colorContent;
    private String sizeContent;
    private String weightContent;
    private String producttimeContent;
    private String expirydateContent;
    private String countContent;

    public String getGoodNameContent() {
        return goodNameContent;
    }

    public void setGoodNameContent(String goodNameContent) {
        this.goodNameContent = goodNameContent;
    }

    public String getGoodIDContent() {
        return goodIDContent;
    }

    public void setGoodIDContent(String goodIDContent) {
        this.goodIDContent = goodIDContent;
    }

    public double getPVValueContent() {
        return PVValueContent;
    }

    public void setPVValueContent(double PVValueContent) {
        this.PVValueContent = PVValueContent;
    }

    public double getPriceContent() {
        return priceContent;
    }

    public void setPriceContent(double priceContent) {
        this.priceContent = priceContent;
    }

    public String getStorageContent() {
        return storageContent;
    }

    public void setStorageContent(String storageContent) {
        this.storageContent = storageContent;
    }

    public String getColorContent() {
        return colorContent;
    }

    public void setColorContent(String colorContent) {
        this.colorContent = colorContent;
    }

    public String getSizeContent() {
        return sizeContent;
    }

    public void setSizeContent(String sizeContent) {
        this.sizeContent = sizeContent;
    }

    public String getWeightContent() {
        return weightContent;
    }

    public void setWeightContent(String weightContent) {
        this.weightContent = weightContent;
    }

    public String getProducttimeContent() {
        return producttimeContent;
    }

    public void setProducttimeContent(String producttimeContent) {
        this.producttimeContent = producttimeContent;
    }

    public String getExpirydateContent() {
        return expirydateContent;
    }

    public void setExpirydateContent(String expirydateContent) {
        this.expirydateContent = expirydateContent;
    }

    public String getCountContent() {
        return countContent;
    }

    public void setCountContent(String countContent) {
        this.countContent = countContent;
    }

    public String getStoreContent() {
        return storeContent;
    }

    public void setStoreContent(String storeContent) {
        this.storeContent = storeContent;
    }

    /**
     * storeContent is declared after its accessors. Java resolves fields regardless of declaration
     * order, so the accessors above already refer to it.
     */
    private String storeContent;
    /**
     * Overrides the BaseInfo name accessor. Name is shared by every record kind that calls setName
     * on this object.
     */
    @Override
    public String getName() {
        return Name;
    }

    @Override
    public void setName(String name) {
        Name = name;
    }

    public int getID() {
        return ID;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is needed. Without it the assignment
     * would copy the parameter onto itself and leave ID at 0.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String GiveGoodsNameRemark;

    public String getGiveGoodsNameRemark() {
        return GiveGoodsNameRemark;
    }

    public void setGiveGoodsNameRemark(String giveGoodsNameRemark) {
        GiveGoodsNameRemark = giveGoodsNameRemark;
    }
    /**
     * totleMoney, TotleNum and totlePVValue are stored values, not computed from price, count or
     * GoodsMap. They change only when their setters are called.
     */
    private double totleMoney;
    private int TotleNum;
    private double totlePVValue;
    private double power;
    private String bussine;
    public double getTotleMoney() {
        return totleMoney;
    }

    public void setTotleMoney(double totleMoney) {
        this.totleMoney = totleMoney;
    }

    public int getTotleNum() {
        return TotleNum;
    }

    public void setTotleNum(int totleNum) {
        TotleNum = totleNum;
    }

    public double getTotlePVValue() {
        return totlePVValue;
    }

    public void setTotlePVValue(double totlePVValue) {
        this.totlePVValue = totlePVValue;
    }
    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public String getBussine() {
        return bussine;
    }

    public void setBussine(String bussine) {
        this.bussine = bussine;
    }

    /**
     * num, count, TotleNum and GoodCount are four separate counters. Setting one leaves the others
     * at their previous values.
     */
    private int num;
    private String imageUrl;
    private String desc;
    private int count;
    // Only filled from JSON; there is no accessor
    private int Count;
    private double price;
    private int position;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the lowercase count field. The capitalised Count field is never read or written by
     * any method here.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Stays null until setGoodsMap is called, so getGoodsMap can return null.
     */
    private Map<Long,Integer> GoodsMap;

    /**
     * Returns the stored reference itself, so entries a caller adds or removes change this
     * object's map directly.
     */
    public Map<Long, Integer> getGoodsMap() {
        return GoodsMap;
    }

    /**
     * Stores the caller's map as given, with no copy, so the caller and this object then share one
     * map. Keys are boxed Long: a lookup with an int argument autoboxes to Integer and never
     * equals a Long key, so pass a long.
     */
    public void setGoodsMap(Map<Long, Integer> goodsMap) {
        GoodsMap = goodsMap;
    }

    private int GoodCount;

    /**
     * GoodCount, GoodSumMoney and GoodSumPV are set independently. Nothing here recomputes them
     * when GoodsMap changes, so callers must update them together to keep them consistent.
     */
    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public double getGoodSumMoney() {
        return GoodSumMoney;
    }

    public void setGoodSumMoney(double goodSumMoney) {
        GoodSumMoney = goodSumMoney;
    }

    public double getGoodSumPV() {
        return GoodSumPV;
    }

    public void setGoodSumPV(double goodSumPV) {
        GoodSumPV = goodSumPV;
    }

    private double GoodSumMoney;
    private double GoodSumPV;

    /**
     * Guid and OrderID are strings, unlike the int ID and the long goods identifiers, so an order
     * is identified by text.
     */
    private String Guid;
    private String OrderRemark;
    private String OrderTypeName;
    private String PayTypeName;
    private String StatusName;
    private String OrderID;
    private String CreateDatetime;
    private double PVValue;

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getOrderRemark() {
        return OrderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        OrderRemark = orderRemark;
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

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getCreateDatetime() {
        return CreateDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        CreateDatetime = createDatetime;
    }

    /**
     * PVValue is separate from PVValueContent, GoodSumPV and totlePVValue, and each of those holds
     * its own figure.
     */
    public double getPVValue() {
        return PVValue;
    }

    public void setPVValue(double PVValue) {
        this.PVValue = PVValue;
    }

    //商品在线ID与商品在线详情ID（购物车按详情ID记录所选商品）
    private long GoodsOnlineId;
    /**
     * GoodsOnlineId and GoodsOnlineDetailsID are long, unlike the int ID field. Assigning a long
     * to an int would need an explicit cast that drops the high bits.
     */
    private long GoodsOnlineDetailsID;

    public long getGoodsOnlineId() {
        return GoodsOnlineId;
    }

    public void setGoodsOnlineId(long goodsOnlineId) {
        GoodsOnlineId = goodsOnlineId;
    }

    public long getGoodsOnlineDetailsID() {
        return GoodsOnlineDetailsID;
    }

    public void setGoodsOnlineDetailsID(long goodsOnlineDetailsID) {
        GoodsOnlineDetailsID = goodsOnlineDetailsID;
    }
}
