/*
 * Supplies the notice message list key and parses the response into InformationListBean via Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;

/**
 * 公告消息
 */
public class MessageNoticeProtocol extends BaseProtocol<InformationListBean> {
    @Override
    public String getInterfaceKey() {
        return "/Message/NoticeList?";
    }

    @Override
    public InformationListBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Absent JSON fields keep their defaults, and unknown keys are skipped.
        InformationListBean informationListBean = gson.fromJson(resultJsonString, InformationListBean.class);
        return informationListBean;
    }
}
