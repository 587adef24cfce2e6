/*
 * Gives BaseProtocol the goods comment interface key and decodes the JSON reply into a
 * CommdityGoodsPicBean, the bean this package uses for comments.
 */
package sc.xinkeqi.com.sc_kq.protocol.commditychild;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CommdityGoodsPicBean;

/**
 * 商品评论
 */
public class CommPingLunProtocol extends BaseProtocol<CommdityGoodsPicBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/GoodsComment/";
    }

    @Override
    public CommdityGoodsPicBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A fresh Gson per call; JsonSyntaxException on malformed JSON, null for a null or empty
        // string.
        CommdityGoodsPicBean commdityGoodsPicBean = gson.fromJson(resultJsonString, CommdityGoodsPicBean.class);
        return commdityGoodsPicBean;
    }
}
