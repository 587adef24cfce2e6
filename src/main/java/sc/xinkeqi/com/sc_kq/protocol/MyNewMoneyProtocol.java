/*
 * Returns the current bonus key and maps the JSON reply onto MoneyManagerBean through a per-call
 * Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;

/**
 * 本期的奖金
 */
public class MyNewMoneyProtocol extends BaseProtocol<MoneyManagerBean> {
    @Override
    public String getInterfaceKey() {
        return "/FinancialManagement/CurrentBonus?";
    }

    @Override
    public MoneyManagerBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Bad JSON throws JsonSyntaxException.
        MoneyManagerBean moneyManagerBean = gson.fromJson(resultJsonString, MoneyManagerBean.class);
        return moneyManagerBean;
    }
}
