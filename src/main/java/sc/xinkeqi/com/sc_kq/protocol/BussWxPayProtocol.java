/*
 * Names the WeChat pre-pay path under /bdsh/app and reads JSON text into a BdWxPayInfoBean through
 * Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BdWxPayInfoBean;

/**
 * 商圈订单的微信预支付
 */
public class BussWxPayProtocol extends BaseProtocol<BdWxPayInfoBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/wxpayApi!weixinPrePay.action";
    }

    @Override
    public BdWxPayInfoBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed JSON surfaces as a JsonSyntaxException from fromJson, and nothing here catches
        // it.
        BdWxPayInfoBean bdWxPayInfoBean = gson.fromJson(resultJsonString, BdWxPayInfoBean.class);
        return bdWxPayInfoBean;
    }
}
