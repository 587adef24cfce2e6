/*
 * Supplies the goods-attribute interface key used when adding stock, and parses the reply into an
 * AttributeBean through Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.AttributeBean;

/**
 * 添加库存时商品的属性
 */
public class StockGoodAttriProtocol extends BaseProtocol<AttributeBean> {
    @Override
    public String getInterfaceKey() {
        // This key carries neither a trailing "?" nor a trailing "/".
        return "/ShopManagement/GoodsAttribute";
    }

    @Override
    public AttributeBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        AttributeBean attributeBean = gson.fromJson(resultJsonString, AttributeBean.class);
        return attributeBean;
    }
}
