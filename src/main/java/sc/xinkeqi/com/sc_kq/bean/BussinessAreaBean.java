/*
 * Holds merchants found near a location. It uses an IsSuccess flag and a Message instead of an
 * error code, and each entry pairs a numeric detail id with the merchant name.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 按位置查询的商圈商家列表（IsSuccess 风格的返回）。
 */
public class BussinessAreaBean {

    private boolean IsSuccess;
    private String Message;
    private List<BussinessBean> Data;

    /**
     * A primitive boolean that defaults to false, so a response without the flag reads as a
     * failure.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<BussinessBean> getData() {
        return Data;
    }

    /**
     * 一个商家：详情 id 与商家名称。
     */
    public static class BussinessBean {

        private int MerchantDetailsId;
        private String MerName;

        public int getMerchantDetailsId() {
            return MerchantDetailsId;
        }

        public String getMerName() {
            return MerName;
        }
    }
}
