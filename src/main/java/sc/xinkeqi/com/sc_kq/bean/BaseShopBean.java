/*
 * Holds one response of shops, each with its own list of goods, as three nested plain data
 * classes. The outer envelope carries a success flag, a message and a list of ShopBean, and each
 * ShopBean carries shop details plus a list of GoodsBean. All accessors store and return values
 * unchanged, and lists that were never set stay null.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class BaseShopBean {

    private boolean IsSuccess;
    private String Message;
    /**
     * Null until setData is called; getData returns the stored list itself and setData keeps the
     * caller's reference, so changes to that list show through this object.
     */
    private List<ShopBean> Data;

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

    public List<ShopBean> getData() {
        return Data;
    }

    public void setData(List<ShopBean> Data) {
        this.Data = Data;
    }

    public static class ShopBean {

        private String ShopName;
        private String Demo;
        /**
         * Stored as given and not derived from Goods; a shop can report 12 while its Goods list
         * holds 4 entries or is null.
         */
        private int GoodsNumber;
        private int ShopID;
        private String ShopLogo;
        private List<GoodsBean> Goods;

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getDemo() {
            return Demo;
        }

        public void setDemo(String Demo) {
            this.Demo = Demo;
        }

        public int getGoodsNumber() {
            return GoodsNumber;
        }

        public void setGoodsNumber(int GoodsNumber) {
            this.GoodsNumber = GoodsNumber;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public String getShopLogo() {
            return ShopLogo;
        }

        public void setShopLogo(String ShopLogo) {
            this.ShopLogo = ShopLogo;
        }

        public List<GoodsBean> getGoods() {
            return Goods;
        }

        public void setGoods(List<GoodsBean> Goods) {
            this.Goods = Goods;
        }

        /**
         * Holds only six fields and has no link to BaseGoodBean.RecommendDataBean despite shared
         * names such as GoodPrice and PVValue; moving data between the two types means copying it
         * field by field.
         */
        public static class GoodsBean {
            private int GoodsOnlineID;
            private int GoodsOnlineDetailsID;

            public int getGoodsOnlineID() {
                return GoodsOnlineID;
            }

            public void setGoodsOnlineID(int goodsOnlineID) {
                GoodsOnlineID = goodsOnlineID;
            }

            public int getGoodsOnlineDetailsID() {
                return GoodsOnlineDetailsID;
            }

            public void setGoodsOnlineDetailsID(int goodsOnlineDetailsID) {
                GoodsOnlineDetailsID = goodsOnlineDetailsID;
            }

            private String GoodName;
            private String Thumbnail;
            private double GoodPrice;
            private double PVValue;

            public String getGoodName() {
                return GoodName;
            }

            public void setGoodName(String GoodName) {
                this.GoodName = GoodName;
            }

            public double getGoodPrice() {
                return GoodPrice;
            }

            public void setGoodPrice(double GoodPrice) {
                this.GoodPrice = GoodPrice;
            }

            public String getThumbnail() {
                return Thumbnail;
            }

            public void setThumbnail(String Thumbnail) {
                this.Thumbnail = Thumbnail;
            }

            public double getPVValue() {
                return PVValue;
            }

            public void setPVValue(double PVValue) {
                this.PVValue = PVValue;
            }

        }
    }
}
