/*
 * Carries recommended local merchants behind the usual error code and message. Each list entry
 * gives a merchant number, a shop name, a headline and a picture path.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 本地优选商家。
 * 错误码 ErrorCode 为 "0" 表示成功，否则 ErrorMessage 为提示信息。
 */
public class BussNativeLikeBean {

    private String ErrorCode;
    private String ErrorMessage;
    private List<DataBean> Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Nothing here supplies a default, so this is null if the list was absent; check before
     * iterating.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * 一个推荐：商户编号、店名、标题与图片路径。
     */
    public static class DataBean {

        private String merId;
        private String shopName;
        private String title;
        private String picpath;

        public String getMerId() {
            return merId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getTitle() {
            return title;
        }

        public String getPicpath() {
            return picpath;
        }
    }
}
