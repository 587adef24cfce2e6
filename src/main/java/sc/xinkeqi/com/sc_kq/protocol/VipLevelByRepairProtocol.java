/*
 * Supplies the VIP-level-by-money interface key to BaseProtocol and decodes its reply into a
 * OneDataBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.OneDataBean;

/**
 * 补预购金后能到的等级
 */
public class VipLevelByRepairProtocol extends BaseProtocol<OneDataBean> {
    @Override
    public String getInterfaceKey() {
        return "/PrePayment/VipLevelByMoney?";
    }

    @Override
    public OneDataBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed JSON throws JsonSyntaxException; missing fields keep bean defaults.
        OneDataBean oneDataBean = gson.fromJson(resultJsonString, OneDataBean.class);
        return oneDataBean;
    }
}
