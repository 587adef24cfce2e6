/*
 * Binds the all-orders list request to its endpoint path and to AllOrderBean. getInterfaceKey
 * returns the path, which ends in the "?" query separator, and parseJsonString maps the response
 * text onto the bean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.AllOrderBean;

/**
 * 全部订单列表
 */
public class AllOrderProtocol extends BaseProtocol<AllOrderBean> {
    @Override
    public String getInterfaceKey() {
        return "/Orders/AllOrderList?";
    }

    @Override
    public AllOrderBean parseJsonString(String resultJsonString) {
        // Gson throws JsonSyntaxException on malformed text and returns null for an empty body.
        Gson gson = new Gson();
        AllOrderBean allOrderBean = gson.fromJson(resultJsonString, AllOrderBean.class);
        return allOrderBean;
    }
}
