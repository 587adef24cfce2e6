/*
 * Supplies the postage path under /Orders and parses JSON text into a GetPostAgeBean via Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.GetPostAgeBean;

/**
 * 订单的运费
 */
public class GetPostAgeProtocol extends BaseProtocol<GetPostAgeBean> {
    @Override
    public String getInterfaceKey() {
        return "/Orders/Postage";
    }

    @Override
    public GetPostAgeBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null string yields null, and malformed JSON throws JsonSyntaxException.
        GetPostAgeBean getPostAgeBean = gson.fromJson(resultJsonString, GetPostAgeBean.class);
        return getPostAgeBean;
    }
}
