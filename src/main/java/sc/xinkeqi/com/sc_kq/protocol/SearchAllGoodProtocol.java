/*
 * Gives BaseProtocol the goods search interface key and turns the JSON reply into the shared
 * BaseGoodBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;

/**
 * 搜索商品
 */
public class SearchAllGoodProtocol extends BaseProtocol<BaseGoodBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/SearchGoods?";
    }

    @Override
    public BaseGoodBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson returns null for a null or empty reply and throws JsonSyntaxException when the text
        // is not valid JSON.
        BaseGoodBean baseGoodBean = gson.fromJson(resultJsonString, BaseGoodBean.class);
        return baseGoodBean;
    }
}
