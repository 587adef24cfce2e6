/*
 * Gives BaseProtocol the partner-shop order list interface key and turns the reply JSON into a
 * BaseGoodBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;

/**
 * 合作店铺的订单列表
 */
public class PartnerBussinessManagerOrderProtocol extends BaseProtocol<BaseGoodBean> {
    @Override
    public String getInterfaceKey() {
        return "/ShopManagement/PartnerOrderList?";
    }

    @Override
    public BaseGoodBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException on malformed JSON and returns null when the string is
        // null or empty.
        BaseGoodBean baseGoodBean = gson.fromJson(resultJsonString, BaseGoodBean.class);
        return baseGoodBean;
    }
}
