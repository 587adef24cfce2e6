/*
 * Hands BaseProtocol the merchant type list action path and maps the JSON answer onto
 * BussinessTypeBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussinessTypeBean;

/**
 * 城市里各商户类型的商户数
 */
public class MerTypeProtocol extends BaseProtocol<BussinessTypeBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merTypeApi!queryMerTypeList.action";
    }

    @Override
    public BussinessTypeBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Keys without a matching field are ignored.
        BussinessTypeBean bussinessTypeBean = gson.fromJson(resultJsonString, BussinessTypeBean.class);
        return bussinessTypeBean;
    }
}
