/*
 * Returns the open account info key and parses the JSON answer into OpenAccountBean via a new
 * Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.OpenAccountBean;

/**
 * 开户信息
 */
public class OpenAccountProtocol extends BaseProtocol<OpenAccountBean> {
    @Override
    public String getInterfaceKey() {
        return "/CustomerCenter/OpenAccountInfo?";
    }

    @Override
    public OpenAccountBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Keys with no matching field are ignored.
        OpenAccountBean openAccountBean = gson.fromJson(resultJsonString, OpenAccountBean.class);
        return openAccountBean;
    }
}
