/*
 * Holds a list of course records with a success flag and a message. Each DataBean mixes catalog
 * fields (ID, title, abstract, price, PV value, thumbnail, banner) with enrollment, schedule,
 * order, status and attendee fields, and nothing requires any particular subset of them to be set.
 * All dates and times are unparsed Strings, and status is held both as an int code and as a
 * display name. Accessors only read and write fields, so unset ints stay 0, booleans false and
 * references null.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class CourseBean {

    private boolean IsSuccess;
    private String Message;
    /**
     * Null until setData is called; the setter keeps the caller's list itself, so later edits to
     * that list show through getData.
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

    public static class DataBean {

        /**
         * EnrollCount and EnrolledCount are independent ints; nothing checks one against the
         * other, and BuyCount and AttendCount are separate again.
         */
        private int EnrollCount;//报名人数
        private int EnrolledCount;//实到人数
        private int TrainNumber;//培训期数
        private boolean IsAppoint;//预约
        /**
         * Registration and training dates are plain Strings, so any check such as start before end
         * has to parse them first.
         */
        private String RegisterEndDate;//截止日期
        private String RegisterStartDate;//报名时间
        /**
         * CourseTrainID and CourseOrderID are ints while CourseTrainOrderID is a String, so
         * identifiers of these kinds cannot be compared directly.
         */
        private int CourseTrainID;//培训章节编号
        private int CourseOrderID;
        private String CourseTrainOrderID;//订单编号
        private String PurchaseTime;//报名时间
        private String StatusName;//预约状态
        private String Code;//编号
        private String TrainAddress;//地址
        private String TrainStartDate;//时间
        /**
         * Status and StatusName are set independently; nothing keeps the name in step with the
         * code.
         */
        private int Status;//状态
        private boolean IsAttend;//是否已签到
        private String AttendReallyName;//姓名
        private String AttendIDCard;//身份证号
        private String AttendMobile;//手机号
        private String TrainEndDate;
        private int BuyCount;//购买数
        private int AttendCount;//参加人数
        private String BannerUrl;

        public String getBannerUrl() {
            return BannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            BannerUrl = bannerUrl;
        }

        public int getBuyCount() {
            return  BuyCount;
        }

        public void setBuyCount(int buyCount) {
            BuyCount = buyCount;
        }

        public int getAttendCount() {
            return AttendCount;
        }

        public void setAttendCount(int attendCount) {
            AttendCount = attendCount;
        }

        public String getTrainEndDate() {
            return TrainEndDate;
        }

        public void setTrainEndDate(String trainEndDate) {
            TrainEndDate = trainEndDate;
        }

        public String getAttendReallyName() {
            return AttendReallyName;
        }

        public void setAttendReallyName(String attendReallyName) {
            AttendReallyName = attendReallyName;
        }

        public String getAttendIDCard() {
            return AttendIDCard;
        }

        public void setAttendIDCard(String attendIDCard) {
            AttendIDCard = attendIDCard;
        }

        public String getAttendMobile() {
            return AttendMobile;
        }

        public void setAttendMobile(String attendMobile) {
            AttendMobile = attendMobile;
        }

        /**
         * The boolean accessors here drop the Is prefix (isAttend and setAttend), unlike
         * isIsSuccess on the outer class. Any code that matches properties by accessor name sees
         * the property as attend, not isAttend.
         */
        public boolean isAttend() {
            return IsAttend;
        }

        public void setAttend(boolean attend) {
            IsAttend = attend;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getTrainAddress() {
            return TrainAddress;
        }

        public void setTrainAddress(String trainAddress) {
            TrainAddress = trainAddress;
        }

        public String getTrainStartDate() {
            return TrainStartDate;
        }

        public void setTrainStartDate(String trainStartDate) {
            TrainStartDate = trainStartDate;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getEnrollCount() {
            return EnrollCount;
        }

        public void setEnrollCount(int enrollCount) {
            EnrollCount = enrollCount;
        }

        public int getEnrolledCount() {
            return EnrolledCount;
        }

        public void setEnrolledCount(int enrolledCount) {
            EnrolledCount = enrolledCount;
        }

        public int getTrainNumber() {
            return TrainNumber;
        }

        public void setTrainNumber(int trainNumber) {
            TrainNumber = trainNumber;
        }

        /**
         * Follows the same pattern as isAttend: the property name seen through the accessors is
         * appoint.
         */
        public boolean isAppoint() {
            return IsAppoint;
        }

        public void setAppoint(boolean appoint) {
            IsAppoint = appoint;
        }

        public String getRegisterEndDate() {
            return RegisterEndDate;
        }

        public void setRegisterEndDate(String registerEndDate) {
            RegisterEndDate = registerEndDate;
        }

        public String getRegisterStartDate() {
            return RegisterStartDate;
        }

        public void setRegisterStartDate(String registerStartDate) {
            RegisterStartDate = registerStartDate;
        }

        public int getCourseTrainID() {
            return CourseTrainID;
        }

        public void setCourseTrainID(int courseTrainID) {
            CourseTrainID = courseTrainID;
        }

        public int getCourseOrderID() {
            return CourseOrderID;
        }

        public void setCourseOrderID(int courseOrderID) {
            CourseOrderID = courseOrderID;
        }

        public String getCourseTrainOrderID() {
            return CourseTrainOrderID;
        }

        public void setCourseTrainOrderID(String courseTrainOrderID) {
            CourseTrainOrderID = courseTrainOrderID;
        }

        public String getPurchaseTime() {
            return PurchaseTime;
        }

        public void setPurchaseTime(String purchaseTime) {
            PurchaseTime = purchaseTime;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        private int CourseID;
        private String Title;
        /**
         * Legal as an identifier because Java keywords are case sensitive; lowering it to abstract
         * would no longer compile.
         */
        private String Abstract;
        /**
         * Price and PVValue are doubles, so any totals computed from them carry floating point
         * rounding.
         */
        private double Price;
        private double PVValue;
        private String Thumbnail;

        public int getCourseID() {
            return CourseID;
        }

        public void setCourseID(int CourseID) {
            this.CourseID = CourseID;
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

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public double getPVValue() {
            return PVValue;
        }

        public void setPVValue(double PVValue) {
            this.PVValue = PVValue;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String Thumbnail) {
            this.Thumbnail = Thumbnail;
        }
    }
}
