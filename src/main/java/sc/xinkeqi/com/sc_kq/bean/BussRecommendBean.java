/*
 * Lists the merchants the user recommended for entry. Each DataBean holds the merchant number,
 * shop name, review status code, creation time and a storefront image URL, under the usual error
 * code and message.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 我推荐入驻的商家列表。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussRecommendBean {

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
     * 一个商家。merStat 为审核状态编码（"01"-"05"）。
     */
    public static class DataBean {

        private String merchantNo;
        private String shopName;
        /**
         * A two-character code string, so map it to text by string comparison, not by parsing:
         * "01" and "1" are different strings.
         */
        private String merStat;
        private String createTime;
        private String outViewImgUrl;

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getMerStat() {
            return merStat;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOutViewImgUrl() {
            return outViewImgUrl;
        }
    }
}
