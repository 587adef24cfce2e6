/*
 * Supplies the order list key and parses the response into OrderBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.OrderBean;

/**
 * 我的某状态的订单
 */
public class MyOrderProtocol extends BaseProtocol<OrderBean> {
    @Override
    public String getInterfaceKey() {
        return "/Orders/MyOrderList?";
    }

    @Override
    public OrderBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed JSON throws JsonSyntaxException, and absent fields stay at their defaults.
        OrderBean orderBean = gson.fromJson(resultJsonString, OrderBean.class);
        return orderBean;
    }
}
