/*
 * Returns a merchant page-list path and parses JSON text into a BussRecommendBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussRecommendBean;

/**
 * 我推荐的商户
 */
public class BussRecommendProtocol extends BaseProtocol<BussRecommendBean> {
    @Override
    public String getInterfaceKey() {
        // BussinessAreaProtocol returns this same path but parses into BussAreaShopBean, so the
        // two differ only in bean type.
        return "/bdsh/app/merchantApi!querySCMerPageList.action";
    }

    @Override
    public BussRecommendBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BussRecommendBean bussRecommendBean = gson.fromJson(resultJsonString, BussRecommendBean.class);
        return bussRecommendBean;
    }
}
