/*
 * Gives the path that fetches a merchant with its product list by number and parses the JSON into
 * a BussinessMerDetailsBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;

/**
 * 商户详情和它的套餐
 */
public class BussinessDetailsProtocol extends BaseProtocol<BussinessMerDetailsBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merchantApi!querySCMerAndProlistByNO.action";
    }

    @Override
    public BussinessMerDetailsBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null input yields a null bean, so callers must check before reading fields.
        BussinessMerDetailsBean bussinessMerDetailsBean = gson.fromJson(resultJsonString, BussinessMerDetailsBean.class);
        return bussinessMerDetailsBean;
    }
}
