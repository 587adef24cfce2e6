/*
 * Provides the IsShow key and parses the reply into the plain BaseBean type using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;

/**
 * 按名字查询某个开关是否打开
 */
public class ParentShowProtocol extends BaseProtocol<BaseBean> {
    @Override
    public String getInterfaceKey() {
        return "/HomePage/IsShow";
    }

    @Override
    public BaseBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Malformed JSON throws JsonSyntaxException.
        BaseBean baseBean = gson.fromJson(resultJsonString, BaseBean.class);
        return baseBean;
    }
}
