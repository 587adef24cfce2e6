/*
 * Holds top-level categories. IsSuccess and Message report the outcome, and Data lists LeftBean
 * items. These carry both response fields and values a screen sets itself, so the same item type
 * serves both a fetched list and a locally built grid.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 一级分类列表（Data，通过 getList 取出）。LeftBean 也被商圈界面当作分类格子的数据使用，
 * ImageBenDi、Num、MerType 只在本地设置。
 */
public class ClassifyBean {

    private boolean IsSuccess;
    private String Message;
    private List<LeftBean> Data;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Named getList but returns the Data field.
     */
    public List<LeftBean> getList() {
        return Data;
    }

    /**
     * 一个分类。
     */
    public static class LeftBean {

        private int ID;
        private String Name;
        // 分类图片
        private String Thumbnail;
        // 本地图片资源 id
        private int ImageBenDi;
        // 该分类下的商家数量（显示用）
        private String Num;
        // 商家类型编码
        private String MerType;

        public int getID() {
            return ID;
        }

        public void setID(int id) {
            ID = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        /**
         * Thumbnail has no setter, so a LeftBean built locally with new keeps it null.
         */
        public String getThumbnail() {
            return Thumbnail;
        }

        public int getImageBenDi() {
            return ImageBenDi;
        }

        public void setImageBenDi(int imageBenDi) {
            ImageBenDi = imageBenDi;
        }

        /**
         * Num is a string, not an int, so counts must be converted before they are compared
         * numerically.
         */
        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
        }

        public String getMerType() {
            return MerType;
        }

        public void setMerType(String merType) {
            MerType = merType;
        }
    }
}
