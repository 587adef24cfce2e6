/*
 * Read-only notice-list response: IsSuccess and Message give the outcome, and Data lists ListBean
 * entries, each a title plus the URL of its detail page.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

/**
 * 系统公告列表。
 */
public class NoticesBean {

    private boolean IsSuccess;
    private String Message;
    private List<ListBean> Data;

    /**
     * Unlike the other response beans here, the success getter is named getIsSuccess rather than
     * isIsSuccess.
     */
    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<ListBean> getData() {
        return Data;
    }

    /**
     * 一条公告：标题与详情页地址。
     */
    public static class ListBean {

        private String Title;
        private String PublicNoticeDetailUrl;

        public String getTitle() {
            return Title;
        }

        public String getPublicNoticeDetailUrl() {
            return PublicNoticeDetailUrl;
        }
    }
}
