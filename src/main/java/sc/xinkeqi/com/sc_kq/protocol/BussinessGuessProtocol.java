/*
 * Returns the merchant love-list path and parses its JSON text into a BussAreaShopBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussAreaShopBean;

/**
 * 猜你喜欢的商户
 */
public class BussinessGuessProtocol extends BaseProtocol<BussAreaShopBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merchantApi!queryMerLoveList.action";
    }

    @Override
    public BussAreaShopBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // This shares BussAreaShopBean with BussinessAreaProtocol, so both results can feed code
        // that expects that type.
        BussAreaShopBean bussAreaShopBean = gson.fromJson(resultJsonString, BussAreaShopBean.class);
        return bussAreaShopBean;
    }
}
