/*
 * Provides the collected article list key and decodes replies into InformationListBean, the type
 * the search and message protocols also use.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;

/**
 * 收藏的资讯
 */
public class InformationCollectionProtocol extends BaseProtocol<InformationListBean> {
    @Override
    public String getInterfaceKey() {
        return "/WeiXinSoftText/CollectWeiXinSoftTextList?";
    }

    @Override
    public InformationListBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed JSON throws JsonSyntaxException here.
        InformationListBean informationListBean = gson.fromJson(resultJsonString, InformationListBean.class);
        return informationListBean;
    }
}
