/*
 * Returns the help list key and decodes the reply into HelpBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.HelpBean;

/**
 * 帮助中心
 */
public class HelpProtocol extends BaseProtocol<HelpBean> {
    @Override
    public String getInterfaceKey() {
        return "/HomePage/HelpList";
    }

    @Override
    public HelpBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Fields the JSON omits stay at their Java defaults.
        HelpBean helpBean = gson.fromJson(resultJsonString, HelpBean.class);
        return helpBean;
    }
}
