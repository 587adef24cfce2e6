/*
 * Gives the find-password info path and turns JSON text into a PersonBean through Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.PersonBean;

/**
 * 找回密码时按会员名取资料
 */
public class ForgetPasswordProtocol extends BaseProtocol<PersonBean> {
    @Override
    public String getInterfaceKey() {
        return "/CustomerCenter/FindPwdInfo?";
    }

    @Override
    public PersonBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed JSON throws JsonSyntaxException from here, and absent fields stay at their
        // Java defaults.
        PersonBean personBean = gson.fromJson(resultJsonString, PersonBean.class);
        return personBean;
    }
}
