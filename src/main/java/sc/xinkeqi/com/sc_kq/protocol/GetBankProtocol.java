/*
 * Supplies the bank list path and maps JSON text onto a MoneyManagerBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;

/**
 * 可选的银行
 */
public class GetBankProtocol extends BaseProtocol<MoneyManagerBean> {
    @Override
    public String getInterfaceKey() {
        // This key has no trailing question mark, while most /FinancialManagement keys in these
        // protocols end with one.
        return "/FinancialManagement/BankList";
    }

    @Override
    public MoneyManagerBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        MoneyManagerBean moneyManagerBean = gson.fromJson(resultJsonString, MoneyManagerBean.class);
        return moneyManagerBean;
    }
}
