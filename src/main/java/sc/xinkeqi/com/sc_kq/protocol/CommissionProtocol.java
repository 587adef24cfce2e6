/*
 * Supplies the brokerage-list-by-merchant-number path and maps JSON text onto a CommissionBean
 * with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CommissionBean;

/**
 * 商户的佣金记录
 */
public class CommissionProtocol extends BaseProtocol<CommissionBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/brokerageApi!queryBrolistByMerNO.action";
    }

    @Override
    public CommissionBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // An invalid JSON string throws JsonSyntaxException out of this method, and a null one
        // yields a null CommissionBean.
        CommissionBean commissionBean = gson.fromJson(resultJsonString, CommissionBean.class);
        return commissionBean;
    }
}
