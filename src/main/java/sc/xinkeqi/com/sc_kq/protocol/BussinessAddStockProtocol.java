/*
 * Gives the add-stock goods list path under /ShopManagement and parses JSON text into a
 * BaseGoodBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;

/**
 * 可以添加库存的商品
 */
public class BussinessAddStockProtocol extends BaseProtocol<BaseGoodBean> {
    @Override
    public String getInterfaceKey() {
        // Unlike the /bdsh/app keys, this one ends with a question mark and has no .action suffix.
        return "/ShopManagement/AddRepertoryGoodsList?";
    }

    @Override
    public BaseGoodBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BaseGoodBean baseGoodBean = gson.fromJson(resultJsonString, BaseGoodBean.class);
        return baseGoodBean;
    }
}
