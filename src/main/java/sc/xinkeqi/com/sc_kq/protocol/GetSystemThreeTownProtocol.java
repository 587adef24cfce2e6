/*
 * Supplies the team towns key and decodes the response into MoneyManagerBean, which it shares with
 * the matching province and city protocols, so one bean shape must fit all three.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;

/**
 * 团队区代理某市可选的区县
 */
public class GetSystemThreeTownProtocol extends BaseProtocol<MoneyManagerBean> {
    @Override
    public String getInterfaceKey() {
        return "/Surrogate/TeamTownAgencyTowns?";
    }

    @Override
    public MoneyManagerBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson ignores JSON keys that have no matching bean field.
        MoneyManagerBean moneyManagerBean = gson.fromJson(resultJsonString, MoneyManagerBean.class);
        return moneyManagerBean;
    }
}
