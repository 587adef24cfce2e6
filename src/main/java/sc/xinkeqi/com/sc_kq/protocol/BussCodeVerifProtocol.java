/*
 * Binds merchant consumption-code checking to its ".action" path and to CodeVerifyBean;
 * parseJsonString builds a new Gson on each call and maps the response text onto that bean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CodeVerifyBean;

/**
 * 校验商家的消费码
 */
public class BussCodeVerifProtocol extends BaseProtocol<CodeVerifyBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/merchantApi!checkMerVouch.action";
    }

    @Override
    public CodeVerifyBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        CodeVerifyBean codeVerifyBean = gson.fromJson(resultJsonString, CodeVerifyBean.class);
        return codeVerifyBean;
    }
}
