/*
 * Hands BaseProtocol the member page action path and converts the JSON answer into MyBussBean with
 * Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.MyBussBean;

/**
 * 我的商圈
 */
public class MyBussinessProtocol extends BaseProtocol<MyBussBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/memberApi!getMemberPage.action";
    }

    @Override
    public MyBussBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null answer gives a null bean.
        MyBussBean myBussBean = gson.fromJson(resultJsonString, MyBussBean.class);
        return myBussBean;
    }
}
