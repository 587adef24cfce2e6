/*
 * Binds the consumption-details lookup to its ".action" path and to ConsumeDetailsBean;
 * parseJsonString maps the response with Gson, so JSON fields fill only the bean fields whose
 * names match.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.ConsumeDetailsBean;

/**
 * 商圈消费详情
 */
public class BussConsumeDetailsProtocol extends BaseProtocol<ConsumeDetailsBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/transinfoApi!querySCTransByNo.action";
    }

    @Override
    public ConsumeDetailsBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        ConsumeDetailsBean consumeDetailsBean = gson.fromJson(resultJsonString, ConsumeDetailsBean.class);
        return consumeDetailsBean;
    }
}
