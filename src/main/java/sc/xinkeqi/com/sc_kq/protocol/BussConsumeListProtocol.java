/*
 * Binds the consumption record list to its ".action" path and to BussConsumeListBean;
 * parseJsonString maps the response onto that bean with a fresh Gson instance and returns null for
 * an empty body.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussConsumeListBean;

/**
 * 商圈消费记录
 */
public class BussConsumeListProtocol extends BaseProtocol<BussConsumeListBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/memberApi!queryMemTransListPage.action";
    }

    @Override
    public BussConsumeListBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BussConsumeListBean bussConsumeListBean = gson.fromJson(resultJsonString, BussConsumeListBean.class);
        return bussConsumeListBean;
    }
}
