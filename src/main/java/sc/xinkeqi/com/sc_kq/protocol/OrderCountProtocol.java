/*
 * Supplies the order count key and decodes the reply into CenterPeriodBean, the type
 * MemberPeriodProtocol also uses, so both replies must fit it.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;

/**
 * 各状态订单的数量
 */
public class OrderCountProtocol extends BaseProtocol<CenterPeriodBean> {
    @Override
    public String getInterfaceKey() {
        return "/Orders/OrderCount?";
    }

    @Override
    public CenterPeriodBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Bad JSON throws JsonSyntaxException.
        CenterPeriodBean centerPeriodBean = gson.fromJson(resultJsonString, CenterPeriodBean.class);
        return centerPeriodBean;
    }
}
