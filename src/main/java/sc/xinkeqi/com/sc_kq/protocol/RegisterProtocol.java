/*
 * Gives BaseProtocol the registration-number interface key and decodes the JSON reply into a
 * RegisterUserBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.RegisterUserBean;

/**
 * 注册时分配的会员编号
 */
public class RegisterProtocol extends BaseProtocol<RegisterUserBean> {
    @Override
    public String getInterfaceKey() {
        // Unlike most keys here, this one has no trailing "?".
        return "/Register/RegisterNo";
    }

    @Override
    public RegisterUserBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        RegisterUserBean registerUserBean = gson.fromJson(resultJsonString, RegisterUserBean.class);
        return registerUserBean;
    }
}
