/*
 * Binds the order-saving request to its ".action" path and to BussOrderCodeBean; parseJsonString
 * maps the reply with Gson, which throws JsonSyntaxException when the text is not valid JSON.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussOrderCodeBean;

/**
 * 商圈下单，取得订单号
 */
public class BussGoodOrderIdProtocol extends BaseProtocol<BussOrderCodeBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/transinfoApi!saveTransInfo.action";
    }

    @Override
    public BussOrderCodeBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BussOrderCodeBean bussOrderCodeBean = gson.fromJson(resultJsonString, BussOrderCodeBean.class);
        return bussOrderCodeBean;
    }
}
