/*
 * Supplies the article list key and maps the JSON answer onto InformationNoticeBean, whereas the
 * collection and search protocols use InformationListBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.InformationNoticeBean;

/**
 * 资讯列表
 */
public class InformationProtocol extends BaseProtocol<InformationNoticeBean> {
    @Override
    public String getInterfaceKey() {
        return "/WeiXinSoftText/WeiXinSoftTextList?";
    }

    @Override
    public InformationNoticeBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Unknown keys are ignored, and absent ones leave defaults.
        InformationNoticeBean informationNoticeBean = gson.fromJson(resultJsonString, InformationNoticeBean.class);
        return informationNoticeBean;
    }
}
