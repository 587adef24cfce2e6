/*
 * Returns the notice key, which ends with a slash, and parses the reply into NoticesBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.NoticesBean;

/**
 * 首页公告
 */
public class NoticeProtocol extends BaseProtocol<NoticesBean> {
    @Override
    public String getInterfaceKey() {
        return "/HomePage/Notice/";
    }

    @Override
    public NoticesBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed JSON throws JsonSyntaxException.
        NoticesBean noticesBean = gson.fromJson(resultJsonString, NoticesBean.class);
        return noticesBean;
    }
}
