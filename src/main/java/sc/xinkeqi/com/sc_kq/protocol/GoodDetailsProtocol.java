/*
 * Supplies the goods detail key and maps the JSON reply onto GoodDetailsBean using a per-call Gson
 * instance.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.GoodDetailsBean;

/**
 * 商品详情
 */
public class GoodDetailsProtocol extends BaseProtocol<GoodDetailsBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/GoodsDetail?";
    }

    @Override
    public GoodDetailsBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null reply string produces a null bean, not an exception.
        GoodDetailsBean goodDetailsBean = gson.fromJson(resultJsonString, GoodDetailsBean.class);
        return goodDetailsBean;
    }
}
