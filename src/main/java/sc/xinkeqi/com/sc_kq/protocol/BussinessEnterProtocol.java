/*
 * Supplies the merchant-register path under /bdsh/app and maps JSON text onto a
 * BussMerRegisterBean via Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussMerRegisterBean;

/**
 * 商户入驻
 */
public class BussinessEnterProtocol extends BaseProtocol<BussMerRegisterBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merchantApi!merRegister.action";
    }

    @Override
    public BussMerRegisterBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson leaves absent numeric fields at zero and absent object fields at null, so check
        // them before use.
        BussMerRegisterBean bussMerRegisterBean = gson.fromJson(resultJsonString, BussMerRegisterBean.class);
        return bussMerRegisterBean;
    }
}
