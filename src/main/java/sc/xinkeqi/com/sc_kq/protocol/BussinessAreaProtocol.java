/*
 * Returns the merchant page-list path and maps JSON text onto a BussAreaShopBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussAreaShopBean;

/**
 * 按位置和条件查商圈商户
 */
public class BussinessAreaProtocol extends BaseProtocol<BussAreaShopBean> {
    @Override
    public String getInterfaceKey() {
        // This is the same path as BussRecommendProtocol, and only the target bean differs;
        // BussinessGuessProtocol shares this bean type.
        return "/bdsh/app/merchantApi!querySCMerPageList.action";
    }

    @Override
    public BussAreaShopBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BussAreaShopBean bussAreaShopBean = gson.fromJson(resultJsonString, BussAreaShopBean.class);
        return bussAreaShopBean;
    }
}
