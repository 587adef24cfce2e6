/*
 * Gives the guide-list path under /bdsh/app and turns JSON text into a BussHelpBean through Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussHelpBean;

/**
 * 商圈的帮助指南
 */
public class BussHelpProtocol extends BaseProtocol<BussHelpBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/guideApi!queryGuideList.action";
    }

    @Override
    public BussHelpBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null input string makes Gson return null; malformed JSON throws JsonSyntaxException
        // instead.
        BussHelpBean bussHelpBean = gson.fromJson(resultJsonString, BussHelpBean.class);
        return bussHelpBean;
    }
}
