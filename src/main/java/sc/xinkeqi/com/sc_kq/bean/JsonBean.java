/*
 * Holds one record of eleven text fields, with ids, a count, a weight, two dates and a name,
 * through plain getters and setters. Every value, numeric ones included, is a String, so callers
 * must parse any value they compute with.
 */
package sc.xinkeqi.com.sc_kq.bean;

public class JsonBean {
    private String ColorID;
    /**
     * Count is text; Integer.parseInt("3") gives 3, while non-numeric text throws
     * NumberFormatException and null also fails, so parsing must be guarded.
     */
    private String Count;
    private String GoodID;
    /**
     * Weight is text too and needs parsing, for example with Double.parseDouble, before
     * arithmetic.
     */
    private String GoodsWeight;
    private String ProductDate;
    private String QualityDate;
    private String ShopID;
    private String SizeID;
    private String StorageRackID;
    private String StoreHouseID;
    /**
     * The only field starting lower-case, read through getName and written through setName.
     */
    private String name;

    public String getColorID() {
        return ColorID;
    }

    public void setColorID(String ColorID) {
        this.ColorID = ColorID;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getGoodID() {
        return GoodID;
    }

    public void setGoodID(String GoodID) {
        this.GoodID = GoodID;
    }

    public String getGoodsWeight() {
        return GoodsWeight;
    }

    public void setGoodsWeight(String GoodsWeight) {
        this.GoodsWeight = GoodsWeight;
    }

    public String getProductDate() {
        return ProductDate;
    }

    public void setProductDate(String ProductDate) {
        this.ProductDate = ProductDate;
    }

    public String getQualityDate() {
        return QualityDate;
    }

    public void setQualityDate(String QualityDate) {
        this.QualityDate = QualityDate;
    }

    public String getShopID() {
        return ShopID;
    }

    public void setShopID(String ShopID) {
        this.ShopID = ShopID;
    }

    public String getSizeID() {
        return SizeID;
    }

    public void setSizeID(String SizeID) {
        this.SizeID = SizeID;
    }

    public String getStorageRackID() {
        return StorageRackID;
    }

    public void setStorageRackID(String StorageRackID) {
        this.StorageRackID = StorageRackID;
    }

    public String getStoreHouseID() {
        return StoreHouseID;
    }

    public void setStoreHouseID(String StoreHouseID) {
        this.StoreHouseID = StoreHouseID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
