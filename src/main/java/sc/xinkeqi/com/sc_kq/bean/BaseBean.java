/*
 * Carries a generic result: a success flag, a message and a single Data string, plus identifiers,
 * counts and flags that are each set and read independently. It has only accessors, so unset
 * fields stay null, 0 or false.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class BaseBean {

     private boolean IsSuccess;
     private String Message;
     private String Data;
     private String Guid;
     private String PayGuid;
     private boolean IsPraise;/*true 已赞，false 未赞*/
     private boolean IsCollect;/*true 已收藏，false 未收藏*/
     private int ReadingCount;/*阅读量*/
     private int PraiseCount;/*点赞量*/
     private String CourseTrainOrderID;

    /**
     * Its field IsShow is declared below this accessor, which Java allows. Unlike the boolean
     * flags it is a String, so an unset value reads as null rather than false.
     */
    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }
    private String IsShow;
    public String getCourseTrainOrderID() {
        return CourseTrainOrderID;
    }

    public void setCourseTrainOrderID(String courseTrainOrderID) {
        CourseTrainOrderID = courseTrainOrderID;
    }

    public int getReadingCount() {
        return ReadingCount;
    }

    public void setReadingCount(int readingCount) {
        ReadingCount = readingCount;
    }

    public int getPraiseCount() {
        return PraiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        PraiseCount = praiseCount;
    }

    /**
     * Named isCollect rather than isIsCollect, so accessor-based tooling derives the property name
     * collect from it; likewise, isPraise yields praise.
     */
    public boolean isCollect() {
        return IsCollect;
    }

    public void setCollect(boolean collect) {
        IsCollect = collect;
    }

    public boolean isPraise() {
        return IsPraise;
    }

    public void setPraise(boolean praise) {
        IsPraise = praise;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        this.Guid = guid;
    }

    public String getPayGuid() {
        return PayGuid;
    }

    public void setPayGuid(String payGuid) {
        PayGuid = payGuid;
    }

    /**
     * Data is a single String, not a list, so any structure inside it must be parsed by the
     * caller.
     */
    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
