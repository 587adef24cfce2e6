/*
 * Returns the goods detail URL path and parses JSON text into a DetailsUrlBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.DetailsUrlBean;

/**
 * 商品图文详情的地址
 */
public class DetailsDataProtocol extends BaseProtocol<DetailsUrlBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/GoodsDetailUrl?";
    }

    @Override
    public DetailsUrlBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null string gives back null, which callers must check before use.
        DetailsUrlBean detailsUrlBean = gson.fromJson(resultJsonString, DetailsUrlBean.class);
        return detailsUrlBean;
    }
}
