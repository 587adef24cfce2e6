/*
 * Hands BaseProtocol an action-style path and converts the JSON answer into a BussCityBean via
 * Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussCityBean;

/**
 * 城市下各区县的商户数
 */
public class GetTownByCityProtocol extends BaseProtocol<BussCityBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/areaApi!getCityordistList.action";
    }

    @Override
    public BussCityBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson skips unknown keys in the answer, and absent ones leave bean fields unset.
        BussCityBean bussCityBean = gson.fromJson(resultJsonString, BussCityBean.class);
        return bussCityBean;
    }
}
