/*
 * Holds a parsed response in three nested levels: an outer result with a success flag, a message
 * and a list of DataBean entries, each entry carrying two ids, a name and a list of
 * PackageDetailListBean items. Every class is a plain holder with getter and setter pairs, and
 * field names copy the JSON keys in the sample comments case for case, so keep them aligned when
 * editing. No method checks or copies its argument.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class LiBaoDetailsBean{
    /**
     * IsSuccess : true
     * Message : 成功
     * Data : [{"GoodsOnlineID":15,"GoodsOnlineDetailsID":17,"GoodName":"黑凤梨","PackageDetailList":[{"GoodsOnlineID":15,"GoodsOnlineDetailsID":17,"GoodName":"椰厚安白西瓜","Thumbnail":"/Attachment/Daily/img20180827/ChnCrop1535360535420.jpg","Count":2},{"GoodsOnlineID":15,"GoodsOnlineDetailsID":17,"GoodName":"黑美人","Thumbnail":"/Attachment/Daily/img20180827/ChnCrop1535360573347.jpg","Count":10},{"GoodsOnlineID":15,"GoodsOnlineDetailsID":17,"GoodName":"黑凤梨","Thumbnail":"/Attachment/Daily/img20180827/ChnCrop1535360729184.jpg","Count":1}]}]
     */

    private boolean IsSuccess;
    private String Message;
    /**
     * Null until setData is called; the getter returns this same list reference, so a caller that
     * changes the list changes the bean's contents.
     */
    private List<DataBean> Data;

    /**
     * Named isIsSuccess because the boolean field itself is called IsSuccess; a fresh instance
     * reads false until the setter runs.
     */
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
     * One entry of Data; in the sample its ids equal the ids repeated on each of its package items
     * (15 and 17), but nothing here ties the two levels together.
     */
    public static class DataBean {
        /**
         * GoodsOnlineID : 15
         * GoodsOnlineDetailsID : 17
         * GoodName : 黑凤梨
         * PackageDetailList : [{"GoodsOnlineID":15,"GoodsOnlineDetailsID":17,"GoodName":"椰厚安白西瓜","Thumbnail":"/Attachment/Daily/img20180827/ChnCrop1535360535420.jpg","Count":2},{"GoodsOnlineID":15,"GoodsOnlineDetailsID":17,"GoodName":"黑美人","Thumbnail":"/Attachment/Daily/img20180827/ChnCrop1535360573347.jpg","Count":10},{"GoodsOnlineID":15,"GoodsOnlineDetailsID":17,"GoodName":"黑凤梨","Thumbnail":"/Attachment/Daily/img20180827/ChnCrop1535360729184.jpg","Count":1}]
         */

        private int GoodsOnlineID;
        private int GoodsOnlineDetailsID;
        private String GoodName;
        /**
         * In the sample one item shares this entry's GoodName, so a name alone does not tell an
         * entry from one of its items.
         */
        private List<PackageDetailListBean> PackageDetailList;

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

        public String getGoodName() {
            return GoodName;
        }

        public void setGoodName(String GoodName) {
            this.GoodName = GoodName;
        }

        public List<PackageDetailListBean> getPackageDetailList() {
            return PackageDetailList;
        }

        public void setPackageDetailList(List<PackageDetailListBean> PackageDetailList) {
            this.PackageDetailList = PackageDetailList;
        }

        /**
         * One item inside an entry's PackageDetailList, holding its own copy of both ids plus a
         * thumbnail path and a count.
         */
        public static class PackageDetailListBean {
            /**
             * GoodsOnlineID : 15
             * GoodsOnlineDetailsID : 17
             * GoodName : 椰厚安白西瓜
             * Thumbnail : /Attachment/Daily/img20180827/ChnCrop1535360535420.jpg
             * Count : 2
             */

            private int GoodsOnlineID;
            private int GoodsOnlineDetailsID;
            private String GoodName;
            /**
             * Kept exactly as received; the sample value is a path starting with a slash, and no
             * host is joined to it here.
             */
            private String Thumbnail;
            /**
             * An int, so a missing key leaves it at 0; the three sample items have counts 2, 10
             * and 1.
             */
            private int Count;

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

            public String getGoodName() {
                return GoodName;
            }

            public void setGoodName(String GoodName) {
                this.GoodName = GoodName;
            }

            public String getThumbnail() {
                return Thumbnail;
            }

            public void setThumbnail(String Thumbnail) {
                this.Thumbnail = Thumbnail;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }
        }
    }
}
