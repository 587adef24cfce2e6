/*
 * Provides the team surrogate list key and parses replies into AgencyBean with a per-call Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.AgencyBean;

/**
 * 我申请的团队代理
 */
public class MySystemApplyforAgencyProtocol extends BaseProtocol<AgencyBean> {
    @Override
    public String getInterfaceKey() {
        return "/Surrogate/TeamMySurList?";
    }

    @Override
    public AgencyBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Keys without a matching AgencyBean field are ignored.
        AgencyBean agencyBean = gson.fromJson(resultJsonString, AgencyBean.class);
        return agencyBean;
    }
}
