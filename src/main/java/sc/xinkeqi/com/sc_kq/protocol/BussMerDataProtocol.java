/*
 * Gives the merchant-by-number query path and maps its JSON text onto a BussMerInfoBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussMerInfoBean;

/**
 * 按商户号取商户资料
 */
public class BussMerDataProtocol extends BaseProtocol<BussMerInfoBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merchantApi!querySCMerByNO.action";
    }

    @Override
    public BussMerInfoBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // JSON keys with no matching field are skipped, and fields missing from the JSON keep
        // their Java defaults.
        BussMerInfoBean bussMerInfoBean = gson.fromJson(resultJsonString, BussMerInfoBean.class);
        return bussMerInfoBean;
    }
}
