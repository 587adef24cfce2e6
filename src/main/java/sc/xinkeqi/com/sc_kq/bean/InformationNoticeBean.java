/*
 * Holds a response whose Data list groups entries: each DataBean has a group id, a date text, a
 * count and a nested list of SoftTextListBean items. Data flows from the outer list to each group
 * and then to its items, all through plain getters and setters that store and return references
 * without copying. Nothing keeps the count in a group equal to the number of items it holds.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class InformationNoticeBean {

    private boolean IsSuccess;
    private String Message;
    /**
     * Null until set, and returned by getData as the same list object.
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
     * One group of items; static, so it can be built without an outer instance.
     */
    public static class DataBean {

        private int GroupsID;
        private String PushDate;
        /**
         * Independent of SoftTextList: a group with SoftCount 3 and two items in the list is
         * storable, so callers iterating should use the list size.
         */
        private int SoftCount;
        /**
         * Null until setSoftTextList runs; the setter stores the caller's list itself.
         */
        private List<SoftTextListBean> SoftTextList;

        public int getGroupsID() {
            return GroupsID;
        }

        public void setGroupsID(int GroupsID) {
            this.GroupsID = GroupsID;
        }

        public String getPushDate() {
            return PushDate;
        }

        public void setPushDate(String PushDate) {
            this.PushDate = PushDate;
        }

        public int getSoftCount() {
            return SoftCount;
        }

        public void setSoftCount(int SoftCount) {
            this.SoftCount = SoftCount;
        }

        public List<SoftTextListBean> getSoftTextList() {
            return SoftTextList;
        }

        public void setSoftTextList(List<SoftTextListBean> SoftTextList) {
            this.SoftTextList = SoftTextList;
        }

        /**
         * One item inside a group, again static so it can be created on its own.
         */
        public static class SoftTextListBean {

            /**
             * ID and SoftTextID are separate ints; neither is filled from the other, and both read
             * 0 when unset.
             */
            private int ID;
            private int SoftTextID;
            private String Cover;
            private String CreateDate;
            private String Title;
            private String Abstract;
            private int ReadingCount;

            private String SoftTextDetailUrl;
            private int PraiseCount;

            public int getPraiseCount() {
                return PraiseCount;
            }

            /**
             * The lower-case parameter differs in case from the field, so the plain assignment
             * updates PraiseCount without needing this.
             */
            public void setPraiseCount(int praiseCount) {
                PraiseCount = praiseCount;
            }

            public int getReadingCount() {
                return ReadingCount;
            }

            public void setReadingCount(int readingCount) {
                ReadingCount = readingCount;
            }

            public int getSoftTextID() {
                return SoftTextID;
            }

            public void setSoftTextID(int softTextID) {
                SoftTextID = softTextID;
            }

            public String getAbstract() {
                return Abstract;
            }

            public void setAbstract(String Abstract) {
                this.Abstract = Abstract;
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

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getSoftTextDetailUrl() {
                return SoftTextDetailUrl;
            }

            public void setSoftTextDetailUrl(String SoftTextDetailUrl) {
                this.SoftTextDetailUrl = SoftTextDetailUrl;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }
        }
    }
}
