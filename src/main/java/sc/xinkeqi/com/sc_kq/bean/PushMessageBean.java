/*
 * Carries the fields of one pushed message: logistics details, goods identifiers, a soft-text ID,
 * a course order ID, a notice type, a training type, a type string and a detail URL. Every method
 * only gets or sets one field, and nothing checks which fields belong to which kind of message.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class PushMessageBean {
    private String LogisticsCode;//物流码
    private String Status;//物流滚动播报信息
    private String LogisticsNumber;//物流号
    private String LogisticsName;//物流名称
    private String Thumbnail;//图
    /**
     * type is a String, while SystemNoticeType and TrainType are ints. The two kinds of type value
     * are therefore compared differently: type with equals, and the ints with ==.
     */
    private String type;
    private String detailUrl;

    private int GoodsOnlineID;//商品id

    private int GoodsOnlineDetailsID; //商品属性id

    /**
     * softTextID and CourseTrainOrderID are Strings, while the goods IDs are ints. Copying an ID
     * between these two kinds of field needs parsing or formatting.
     */
    private String softTextID;

    /**
     * TrainType is declared below this accessor. Java resolves fields anywhere in the class, so
     * the order has no effect, and the value is 0 until set.
     */
    public int getTrainType() {
        return TrainType;
    }

    public void setTrainType(int trainType) {
        TrainType = trainType;
    }

    private String CourseTrainOrderID;

    private int SystemNoticeType;


    private int TrainType;

    public String getCourseTrainOrderID() {
        return CourseTrainOrderID;
    }

    public void setCourseTrainOrderID(String courseTrainOrderID) {
        CourseTrainOrderID = courseTrainOrderID;
    }

    public int getSystemNoticeType() {
        return SystemNoticeType;
    }

    public void setSystemNoticeType(int systemNoticeType) {
        SystemNoticeType = systemNoticeType;
    }

    public int getGoodsOnlineID() {
        return GoodsOnlineID;
    }

    public void setGoodsOnlineID(int goodsOnlineID) {
        GoodsOnlineID = goodsOnlineID;
    }

    public int getGoodsOnlineDetailsID() {
        return GoodsOnlineDetailsID;
    }

    public void setGoodsOnlineDetailsID(int goodsOnlineDetailsID) {
        GoodsOnlineDetailsID = goodsOnlineDetailsID;
    }

    public String getSoftTextID() {
        return softTextID;
    }

    public void setSoftTextID(String softTextID) {
        this.softTextID = softTextID;
    }

    public String getLogisticsCode() {
        return LogisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        LogisticsCode = logisticsCode;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getLogisticsNumber() {
        return LogisticsNumber;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        LogisticsNumber = logisticsNumber;
    }

    public String getLogisticsName() {
        return LogisticsName;
    }

    public void setLogisticsName(String logisticsName) {
        LogisticsName = logisticsName;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
