/*
 * Returns the second- and third-level categories under one top-level category. Each TwoLevelbean
 * has an id, a name and a ChildLevelList of ThreeLevelBean items, each with its own id, name and
 * thumbnail.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 某个一级分类下的二级、三级分类（Data，通过 getList 取出）。
 */
public class ClassifytTwoAndThreeBean {

    private boolean IsSuccess;
    private String Message;
    private List<TwoLevelbean> Data;

    /**
     * The success flag is read here through getIsIsSuccess, not isIsSuccess as in the other beans.
     */
    public boolean getIsIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<TwoLevelbean> getList() {
        return Data;
    }

    /**
     * 二级分类及其三级分类列表。
     */
    public static class TwoLevelbean {

        private int ID;
        private String Name;
        private List<ThreeLevelBean> ChildLevelList;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }

        /**
         * Null if the field was absent; check before iterating.
         */
        public List<ThreeLevelBean> getChildLevelList() {
            return ChildLevelList;
        }

        /**
         * 三级分类。
         */
        public static class ThreeLevelBean {

            private int ID;
            private String Name;
            private String Thumbnail;

            public int getID() {
                return ID;
            }

            public String getName() {
                return Name;
            }

            public String getThumbnail() {
                return Thumbnail;
            }
        }
    }
}
