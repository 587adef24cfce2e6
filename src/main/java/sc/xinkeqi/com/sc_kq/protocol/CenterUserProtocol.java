/*
 * Supplies the customer-info path and maps JSON text onto a User object through Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.User;

/**
 * 按会员名取会员资料
 */
public class CenterUserProtocol extends BaseProtocol<User> {
    @Override
    public String getInterfaceKey() {
        return "/CustomerCenter/CustomerInfo?";
    }

    @Override
    public User parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed text throws JsonSyntaxException, which is not caught here, and null text
        // returns null.
        User user = gson.fromJson(resultJsonString, User.class);
        return user;
    }
}
