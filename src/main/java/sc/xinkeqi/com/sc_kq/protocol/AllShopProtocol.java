/*
 * Binds the shop search to its endpoint path, which ends in "?", and to BaseShopBean;
 * parseJsonString maps the response onto the bean with Gson, which returns null for an empty body.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BaseShopBean;

/**
 * 按关键字搜索店铺
 */
public class AllShopProtocol extends BaseProtocol<BaseShopBean> {
    @Override
    public String getInterfaceKey() {
        return "/ShopManagement/SearchShopList?";
    }

    @Override
    public BaseShopBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BaseShopBean baseShopBean = gson.fromJson(resultJsonString, BaseShopBean.class);
        return baseShopBean;
    }
}
