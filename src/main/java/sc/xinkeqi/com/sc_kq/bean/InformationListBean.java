/*
 * Holds a response of a success flag, a message and a list of DataBean entries whose single class
 * carries fields for several entry kinds, among them soft texts, notices, logistics records and
 * courses. Each accessor only returns or assigns one field, with no validation, so which fields
 * are filled depends entirely on the code that sets them. Unset ints read 0, booleans false and
 * strings null, so an absent value and a zero look alike. No call order is needed between the
 * accessors.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class InformationListBean {
    private boolean IsSuccess;
    private String Message;
    /**
     * Null until setData runs; getData returns this same reference, so changes made through it
     * alter the bean.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested entry type, so instances can be made without an outer InformationListBean.
     */
    public static class DataBean {

        private int GoodsOnlineID;
        private int GoodsOnlineDetailsID;
        private int SoftTextID;
        private int PublicNoticeID;
        private String Cover;
        private String CreateDate;
        private String Title;
        private String Abstract;
        private String SoftTextDetailUrl;
        private int PraiseCount;
        private int ReadingCount;
        private boolean IsFavor;
        /**
         * Lower-case detailUrl sits beside the capitalised SoftTextDetailUrl and
         * PublicNoticeDetailUrl; the three are separate fields and setting one leaves the others
         * unchanged.
         */
        private String detailUrl;
        private String GoodName;
        private int SystemNoticeType;
        private String Thumbnail;
        private String StatusName;
        private String PublicNoticeDetailUrl;
        /**
         * A plain int count with no relation to any list size.
         */
        private int Count;
        private String LogisticsCode;
        private String LogisticsName;
        private String LogisticsNumber;
        private String PushDate;
        /**
         * Boolean field read through isChoosed and written through setChoosed; false on a new
         * instance.
         */
        private boolean isChoosed;
        /**
         * An int, whereas CourseTrainOrderID below is a String; the two are separate fields.
         */
        private int OrderID;

        /**
         * Declared before its field CourseID further down, which Java permits because fields may
         * appear anywhere in the class body.
         */
        public int getCourseID() {
            return CourseID;
        }

        /**
         * The lower-case parameter differs from the field CourseID by case, so the bare assignment
         * reaches the field; renaming the parameter to CourseID would turn this into a
         * self-assignment of the parameter and leave the field at 0.
         */
        public void setCourseID(int courseID) {
            CourseID = courseID;
        }

        private int CourseID;
        private boolean IsAttend;

        /**
         * Reads the lower-case type field, kept apart from TrainType.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTrainType() {
            return TrainType;
        }

        public void setTrainType(int trainType) {
            TrainType = trainType;
        }

        private int type;
        private int TrainType;

        /**
         * Wraps the field IsAttend under the property name attend, through isAttend and setAttend.
         */
        public boolean isAttend() {
            return IsAttend;
        }

        public void setAttend(boolean attend) {
            IsAttend = attend;
        }

        /**
         * Kept as text, so it may hold values an int could not, and is null until set.
         */
        private String CourseTrainOrderID;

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

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public int getGoodsOnlineDetailsID() {
            return GoodsOnlineDetailsID;
        }

        public void setGoodsOnlineDetailsID(int goodsOnlineDetailsID) {
            GoodsOnlineDetailsID = goodsOnlineDetailsID;
        }

        public int getGoodsOnlineID() {
            return GoodsOnlineID;
        }

        public void setGoodsOnlineID(int goodsOnlineID) {
            GoodsOnlineID = goodsOnlineID;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public String getPublicNoticeDetailUrl() {
            return PublicNoticeDetailUrl;
        }

        public void setPublicNoticeDetailUrl(String publicNoticeDetailUrl) {
            PublicNoticeDetailUrl = publicNoticeDetailUrl;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public int getPublicNoticeID() {
            return PublicNoticeID;
        }

        public void setPublicNoticeID(int publicNoticeID) {
            PublicNoticeID = publicNoticeID;
        }

        /**
         * Returns the lower-case isChoosed field directly.
         */
        public boolean isChoosed() {
            return isChoosed;
        }

        public void setChoosed(boolean choosed) {
            isChoosed = choosed;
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

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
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

        /**
         * Wraps IsFavor under the property name favor; false until setFavor is called.
         */
        public boolean isFavor() {
            return IsFavor;
        }

        public void setFavor(boolean favor) {
            IsFavor = favor;
        }

        public int getSoftTextID() {
            return SoftTextID;
        }

        /**
         * Here the parameter has the same name as the field, so this. is what makes the assignment
         * reach the field.
         */
        public void setSoftTextID(int SoftTextID) {
            this.SoftTextID = SoftTextID;
        }

        public String getCover() {
            return Cover;
        }

        public void setCover(String Cover) {
            this.Cover = Cover;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getAbstract() {
            return Abstract;
        }

        public void setAbstract(String Abstract) {
            this.Abstract = Abstract;
        }

        public String getSoftTextDetailUrl() {
            return SoftTextDetailUrl;
        }

        public void setSoftTextDetailUrl(String SoftTextDetailUrl) {
            this.SoftTextDetailUrl = SoftTextDetailUrl;
        }

        public int getPraiseCount() {
            return PraiseCount;
        }

        public void setPraiseCount(int PraiseCount) {
            this.PraiseCount = PraiseCount;
        }

        public int getReadingCount() {
            return ReadingCount;
        }

        public void setReadingCount(int ReadingCount) {
            this.ReadingCount = ReadingCount;
        }
    }
}
