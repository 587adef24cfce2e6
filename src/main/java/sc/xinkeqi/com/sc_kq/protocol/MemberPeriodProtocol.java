/*
 * Supplies the current period key and parses the reply into CenterPeriodBean, the same type
 * OrderCountProtocol decodes into.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;

/**
 * 当前的期数
 */
public class MemberPeriodProtocol extends BaseProtocol<CenterPeriodBean> {
    @Override
    public String getInterfaceKey() {
        return "/CustomerCenter/CurrentPeriod?";
    }

    @Override
    public CenterPeriodBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null reply gives a null bean, and bad JSON throws JsonSyntaxException.
        CenterPeriodBean centerPeriodBean = gson.fromJson(resultJsonString, CenterPeriodBean.class);
        return centerPeriodBean;
    }
}
