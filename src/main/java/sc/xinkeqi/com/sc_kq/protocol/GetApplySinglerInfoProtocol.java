/*
 * Names the withdraw info path under /FinancialManagement and parses JSON text into a
 * MoneyManagerBean via Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;

/**
 * 提现申请需要的会员和银行卡信息
 */
public class GetApplySinglerInfoProtocol extends BaseProtocol<MoneyManagerBean> {
    @Override
    public String getInterfaceKey() {
        return "/FinancialManagement/WithDrawInfo?";
    }

    @Override
    public MoneyManagerBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // This shares MoneyManagerBean with the bank and agency lookups, so only fields present in
        // this JSON get set.
        MoneyManagerBean moneyManagerBean = gson.fromJson(resultJsonString, MoneyManagerBean.class);
        return moneyManagerBean;
    }
}
