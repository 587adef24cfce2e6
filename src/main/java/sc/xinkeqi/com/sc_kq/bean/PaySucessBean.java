/*
 * Holds a payment result: a success flag, a message and a list of paid orders. Each order has an
 * amount, a PV value, a creation-time string and a string ID. Unlike PackageOrderBean, this class
 * does not implement Serializable.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class PaySucessBean {

    private boolean IsSuccess;
    private String Message;
    private List<PaySuccessOrderBean> Data;

    public boolean getIsSuccess() {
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

    /**
     * These accessors are named getList and setList but read and write the field Data. Code that
     * looks the property up by field name and code that calls the accessors therefore use
     * different names.
     */
    public List<PaySuccessOrderBean> getList() {
        return Data;
    }

    public void setList(List<PaySuccessOrderBean> Data) {
        this.Data = Data;
    }

    public static class PaySuccessOrderBean {

        private double GoodSumMoney;
        private String CreateDatetime;
        private double GoodSumPV;
        private String ID;

        public double getGoodSumMoney() {
            return GoodSumMoney;
        }

        public void setGoodSumMoney(double goodSumMoney) {
            GoodSumMoney = goodSumMoney;
        }

        public String getCreateDatetime() {
            return CreateDatetime;
        }

        public void setCreateDatetime(String createDatetime) {
            CreateDatetime = createDatetime;
        }

        public double getGoodSumPV() {
            return GoodSumPV;
        }

        public void setGoodSumPV(double goodSumPV) {
            GoodSumPV = goodSumPV;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
