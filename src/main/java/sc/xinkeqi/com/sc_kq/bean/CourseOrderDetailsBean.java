/*
 * Holds attendance details for course orders: a success flag, a message and a list of DataBean
 * entries. Each entry has attended, enrolled and not-attended counts plus a list of per-person
 * attendee rows with an ID card, a mobile, a real name and an attended flag. Fields are only read
 * and written, and no count is derived from the attendee list.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class CourseOrderDetailsBean {

    private boolean IsSuccess;
    private String Message;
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
         * The three counts are stored as given; nothing checks that AttendedCount plus
         * NoAttedCount equals EnrolledCount, so values of 3, 2 and 4 would be kept as is.
         */
        private int AttendedCount;
        private int EnrolledCount;
        private int NoAttedCount;
        /**
         * Null until set and shared by reference with whoever set it; its length need not match
         * any of the counts.
         */
        private List<AttendInfoListBean> AttendInfoList;

        public int getAttendedCount() {
            return AttendedCount;
        }

        public void setAttendedCount(int AttendedCount) {
            this.AttendedCount = AttendedCount;
        }

        public int getEnrolledCount() {
            return EnrolledCount;
        }

        public void setEnrolledCount(int EnrolledCount) {
            this.EnrolledCount = EnrolledCount;
        }

        public int getNoAttedCount() {
            return NoAttedCount;
        }

        public void setNoAttedCount(int NoAttedCount) {
            this.NoAttedCount = NoAttedCount;
        }

        public List<AttendInfoListBean> getAttendInfoList() {
            return AttendInfoList;
        }

        public void setAttendInfoList(List<AttendInfoListBean> AttendInfoList) {
            this.AttendInfoList = AttendInfoList;
        }

        /**
         * Has the same attendee fields as CourseBean.DataBean but is a separate type, and here the
         * flag accessor is isIsAttend, so instances of the two types cannot stand in for each
         * other.
         */
        public static class AttendInfoListBean {

            private String AttendIDCard;
            private String AttendMobile;
            private String AttendReallyName;
            private boolean IsAttend;

            public String getAttendIDCard() {
                return AttendIDCard;
            }

            public void setAttendIDCard(String AttendIDCard) {
                this.AttendIDCard = AttendIDCard;
            }

            public String getAttendMobile() {
                return AttendMobile;
            }

            public void setAttendMobile(String AttendMobile) {
                this.AttendMobile = AttendMobile;
            }

            public String getAttendReallyName() {
                return AttendReallyName;
            }

            public void setAttendReallyName(String AttendReallyName) {
                this.AttendReallyName = AttendReallyName;
            }

            public boolean isIsAttend() {
                return IsAttend;
            }

            public void setIsAttend(boolean IsAttend) {
                this.IsAttend = IsAttend;
            }
        }
    }
}
