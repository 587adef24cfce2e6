/*
 * Returns the merchant-type list path and deserializes JSON text into a BussMerStyleBean via Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussMerStyleBean;

/**
 * 商户的经营类型
 */
public class BussMerStyleProtocol extends BaseProtocol<BussMerStyleBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merTypeApi!queryMerTypeList.action";
    }

    @Override
    public BussMerStyleBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson fills fields by name, so BussMerStyleBean field names must match the JSON keys
        // unless a @SerializedName annotation says otherwise.
        BussMerStyleBean bussMerStyleBean = gson.fromJson(resultJsonString, BussMerStyleBean.class);
        return bussMerStyleBean;
    }
}
