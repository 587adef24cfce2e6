/*
 * Holds one priced variant of a goods item as plain mutable fields: two prices, two colour and
 * size string pairs, a PV value, a thumbnail, a detail ID and a count. Each field is read and
 * written only through its own getter and setter, with no checks and no derived values.
 */
package sc.xinkeqi.com.sc_kq.entity;

public class ColorAndSizeInfor {
    private double   GoodPrice;
    private double   OriginalPrice;
    private String   Color;
    private String   Size;
    /**
     * GoodsColor and GoodsSize are stored apart from Color and Size, and no method copies or
     * compares one pair with the other, so each pair has to be set on its own.
     */
    private String   GoodsColor;
    private String   GoodsSize;
    private double   PVValue;
    private String   Thumbnail;
    /**
     * Numeric fields left unset read as 0 or 0.0 and string fields as null, because no constructor
     * or setter supplies defaults.
     */
    private int      GoodsOnlineDetailsID;
    private int      Count;


    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public double getGoodPrice() {
        return GoodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        GoodPrice = goodPrice;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getGoodsColor() {
        return GoodsColor;
    }

    public void setGoodsColor(String goodsColor) {
        GoodsColor = goodsColor;
    }

    public String getGoodsSize() {
        return GoodsSize;
    }

    public void setGoodsSize(String goodsSize) {
        GoodsSize = goodsSize;
    }

    public double getPVValue() {
        return PVValue;
    }

    public void setPVValue(double PVValue) {
        this.PVValue = PVValue;
    }

    public int getGoodsOnlineDetailsID() {
        return GoodsOnlineDetailsID;
    }

    public void setGoodsOnlineDetailsID(int goodsOnlineDetailsID) {
        GoodsOnlineDetailsID = goodsOnlineDetailsID;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
