/*
 * Holds a shipping cost result: a success flag, a message and a list of PostAgeBean rows. Each row
 * has an int ShopID, an item count, a ship price, a total weight and a total price. Accessors are
 * direct field reads and writes with no derivation.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class GetPostAgeBean {

    private boolean IsSuccess;
    private String Message;
    private List<PostAgeBean> Data;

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

    public List<PostAgeBean> getData() {
        return Data;
    }

    public void setData(List<PostAgeBean> Data) {
        this.Data = Data;
    }

    public static class PostAgeBean {
        /**
         * Count : 商品数量
         * ShipPrice : 运费
         * ShopID : 商家编号
         * SumHeavy : 总重量
         */

        private int Count;
        /**
         * ShipPrice and SumPrice are separate doubles; nothing here adds the shipping cost into
         * the sum.
         */
        private double ShipPrice;
        private int ShopID;
        /**
         * An int, so the weight is held in whole units only; this class neither rounds nor
         * converts it.
         */
        private int SumHeavy;
        private double SumPrice;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public double getShipPrice() {
            return ShipPrice;
        }

        public void setShipPrice(double ShipPrice) {
            this.ShipPrice = ShipPrice;
        }

        public int getShopID() {
            return ShopID;
        }

        public void setShopID(int ShopID) {
            this.ShopID = ShopID;
        }

        public int getSumHeavy() {
            return SumHeavy;
        }

        public void setSumHeavy(int SumHeavy) {
            this.SumHeavy = SumHeavy;
        }

        public double getSumPrice() {
            return SumPrice;
        }

        public void setSumPrice(double SumPrice) {
            this.SumPrice = SumPrice;
        }
    }
}
