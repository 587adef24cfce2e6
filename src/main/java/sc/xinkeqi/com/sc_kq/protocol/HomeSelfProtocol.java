/*
 * Provides the self-operated goods key and maps the JSON reply onto HomeSelfBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.HomeSelfBean;

/**
 * 首页的自营商品
 */
public class HomeSelfProtocol extends BaseProtocol<HomeSelfBean> {
    @Override
    public String getInterfaceKey() {
        return "/HomePage/SelfGoods";
    }

    @Override
    public HomeSelfBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Missing fields stay at their defaults, and malformed text throws JsonSyntaxException.
        HomeSelfBean homeSelfBean = gson.fromJson(resultJsonString, HomeSelfBean.class);
        return homeSelfBean;
    }
}
