/*
 * Supplies the path for getting a merchant number and parses JSON text into a BussMerBean with
 * Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussMerBean;

/**
 * 取新的商户号
 */
public class BussMerNumProtocol extends BaseProtocol<BussMerBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merchantApi!getMerchantNo.action";
    }

    @Override
    public BussMerBean parseJsonString(String resultJsonString) {
        // Gson is built anew on every call, so nothing is shared between parses.
        Gson gson = new Gson();
        BussMerBean bussMerBean = gson.fromJson(resultJsonString, BussMerBean.class);
        return bussMerBean;
    }
}
