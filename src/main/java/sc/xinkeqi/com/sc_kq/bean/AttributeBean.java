/*
 * Holds one response that bundles four option lists, for colours, sizes, storage racks and
 * storehouses, beside a success flag and a message. Each list uses its own nested class, but all
 * four have the same shape: an int ID paired with a display Name.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 商家入库时可选的商品属性：颜色、尺码、货架和仓库，每项都是 ID 加名称。
 */
public class AttributeBean {

    private boolean IsSuccess;
    private String Message;
    /**
     * Each list has its own element type although the fields are identical, so entries from one
     * list cannot be passed where another list's type is expected.
     */
    private List<ColorListBean> ColorList;
    private List<SizeListBean> SizeList;
    private List<StorageRackListBean> StorageRackList;
    private List<StorehouseListBean> StorehouseList;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<ColorListBean> getColorList() {
        return ColorList;
    }

    public List<SizeListBean> getSizeList() {
        return SizeList;
    }

    public List<StorageRackListBean> getStorageRackList() {
        return StorageRackList;
    }

    public List<StorehouseListBean> getStorehouseList() {
        return StorehouseList;
    }

    /**
     * 颜色。
     */
    public static class ColorListBean {

        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }

    /**
     * 尺码。
     */
    public static class SizeListBean {

        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }

    /**
     * 货架。
     */
    public static class StorageRackListBean {

        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }

    /**
     * 仓库。
     */
    public static class StorehouseListBean {

        private int ID;
        private String Name;

        public int getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
