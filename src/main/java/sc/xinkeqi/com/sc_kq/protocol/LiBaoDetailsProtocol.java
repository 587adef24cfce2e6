/*
 * Provides the gift package detail key and converts the reply into LiBaoDetailsBean through a
 * per-call Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.LiBaoDetailsBean;

/**
 * 礼包订单详情
 */
public class LiBaoDetailsProtocol extends BaseProtocol<LiBaoDetailsBean> {
    @Override
    public String getInterfaceKey() {
        return "/Orders/GiftPackageDetails?";
    }

    @Override
    public LiBaoDetailsBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed text makes fromJson throw JsonSyntaxException.
        LiBaoDetailsBean liBaoDetailsBean = gson.fromJson(resultJsonString, LiBaoDetailsBean.class);
        return liBaoDetailsBean;
    }
}
