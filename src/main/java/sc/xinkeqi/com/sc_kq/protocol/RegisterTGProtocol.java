/*
 * Provides the registration promotion-link interface key to BaseProtocol and decodes the reply
 * into a RegisterTGBean through Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.RegisterTGBean;

/**
 * 注册推广的链接
 */
public class RegisterTGProtocol extends BaseProtocol<RegisterTGBean> {
    @Override
    public String getInterfaceKey() {
        return "/Register/RegisterTG";
    }

    @Override
    public RegisterTGBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Returns null for a null or empty string and throws JsonSyntaxException on malformed
        // JSON.
        RegisterTGBean registerTGBean = gson.fromJson(resultJsonString, RegisterTGBean.class);
        return registerTGBean;
    }
}
