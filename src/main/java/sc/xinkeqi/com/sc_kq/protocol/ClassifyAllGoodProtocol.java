/*
 * Gives the goods-by-group list path and parses JSON text into a BaseGoodBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;

/**
 * 某个分类下的商品
 */
public class ClassifyAllGoodProtocol extends BaseProtocol<BaseGoodBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/GoodsListByGroup?";
    }

    @Override
    public BaseGoodBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Each call builds its own Gson, so this method holds no state between calls.
        BaseGoodBean baseGoodBean = gson.fromJson(resultJsonString, BaseGoodBean.class);
        return baseGoodBean;
    }
}
