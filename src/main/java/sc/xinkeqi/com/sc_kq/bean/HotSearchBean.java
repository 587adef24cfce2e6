/*
 * Holds the hot-search response's success flag and message; only getters exist, so both are
 * read-only.
 */
package sc.xinkeqi.com.sc_kq.bean;

/**
 * 热门搜索的返回实体。
 */
public class HotSearchBean {

    private boolean IsSuccess;
    private String Message;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }
}
