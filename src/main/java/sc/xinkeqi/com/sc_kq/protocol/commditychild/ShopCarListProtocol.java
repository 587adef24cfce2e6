/*
 * Names the cart list interface for BaseProtocol and turns its JSON reply into a ShopCarListBean
 * with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol.commditychild;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.ShopCarListBean;

/**
 * 购物车列表
 */
public class ShopCarListProtocol extends BaseProtocol<ShopCarListBean> {
    @Override
    public String getInterfaceKey() {
        return "/Cart/CartList/";
    }

    @Override
    public ShopCarListBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Unknown JSON fields are skipped, absent ones stay at Java defaults, and invalid JSON
        // throws JsonSyntaxException.
        ShopCarListBean shopCarListBean = gson.fromJson(resultJsonString, ShopCarListBean.class);
        return shopCarListBean;
    }
}
