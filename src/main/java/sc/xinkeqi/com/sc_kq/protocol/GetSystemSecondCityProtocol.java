/*
 * Returns the team city agency cities path and parses JSON text into a MoneyManagerBean using
 * Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;

/**
 * 团队市代理某省可选的市
 */
public class GetSystemSecondCityProtocol extends BaseProtocol<MoneyManagerBean> {
    @Override
    public String getInterfaceKey() {
        return "/Surrogate/TeamCityAgencyCities?";
    }

    @Override
    public MoneyManagerBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A fresh Gson is built per call; null input returns null and invalid JSON throws
        // JsonSyntaxException.
        MoneyManagerBean moneyManagerBean = gson.fromJson(resultJsonString, MoneyManagerBean.class);
        return moneyManagerBean;
    }
}
