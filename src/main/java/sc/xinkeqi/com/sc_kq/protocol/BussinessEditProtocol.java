/*
 * Names the merchant-update path and parses the JSON text into the generic BasicBean through Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BasicBean;

/**
 * 修改商户资料
 */
public class BussinessEditProtocol extends BaseProtocol<BasicBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merchantApi!updateMerInfo.action";
    }

    @Override
    public BasicBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Only the keys BasicBean declares survive parsing; other fields in the JSON are dropped.
        BasicBean basicBean = gson.fromJson(resultJsonString, BasicBean.class);
        return basicBean;
    }
}
