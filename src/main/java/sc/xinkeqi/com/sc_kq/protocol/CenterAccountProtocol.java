/*
 * Names the customer account path under /CustomerCenter and converts JSON text into a
 * SingleCenterAccountBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;

/**
 * 会员的各个账户余额
 */
public class CenterAccountProtocol extends BaseProtocol<SingleCenterAccountBean> {
    @Override
    public String getInterfaceKey() {
        return "/CustomerCenter/CustomerAccount?";
    }

    @Override
    public SingleCenterAccountBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson matches JSON keys to SingleCenterAccountBean field names, so renaming a field
        // without an annotation drops that value.
        SingleCenterAccountBean singleCenterAccountBean = gson.fromJson(resultJsonString, SingleCenterAccountBean.class);
        return singleCenterAccountBean;
    }
}
