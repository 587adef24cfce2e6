/*
 * Holds a merchant list response: an error code and message, plus one DataBean per merchant with
 * its number, shop name, type, district, distance and exterior image URL.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 商圈商家列表（猜你喜欢、按位置查询）。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussAreaShopBean {

    private String ErrorCode;
    private String ErrorMessage;
    private List<DataBean> Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 一个商家。distan 为距离，单位米。
     */
    public static class DataBean {

        private String merchantNo;
        private String shopName;
        private String merchantType;
        private String district;
        /**
         * A double, so a distance keeps its fraction, for example 1234.5 rather than 1234.
         */
        private double distan;
        private String outViewImgUrl;

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public String getDistrict() {
            return district;
        }

        public double getDistan() {
            return distan;
        }

        public String getOutViewImgUrl() {
            return outViewImgUrl;
        }
    }
}
