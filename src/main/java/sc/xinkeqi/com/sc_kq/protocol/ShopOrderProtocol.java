/*
 * Provides BaseProtocol with the confirm-order interface key and decodes the reply, goods plus
 * address, into a ShopOrderBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.ShopOrderBean;

/**
 * 确认订单页的商品和地址
 */
public class ShopOrderProtocol extends BaseProtocol<ShopOrderBean> {
    @Override
    public String getInterfaceKey() {
        // Ends in "/" rather than "?", like the other path-style keys here.
        return "/Orders/ConfirmOrder/";
    }

    @Override
    public ShopOrderBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        ShopOrderBean shopOrderBean = gson.fromJson(resultJsonString, ShopOrderBean.class);
        return shopOrderBean;
    }
}
