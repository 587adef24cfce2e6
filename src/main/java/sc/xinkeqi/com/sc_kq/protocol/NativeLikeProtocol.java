/*
 * Hands BaseProtocol the advert list action path and converts the JSON answer into
 * BussNativeLikeBean through Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussNativeLikeBean;

/**
 * 商圈本地的广告
 */
public class NativeLikeProtocol extends BaseProtocol<BussNativeLikeBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/advertApi!queryAdvertList.action";
    }

    @Override
    public BussNativeLikeBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null answer yields a null bean, and unknown keys are skipped.
        BussNativeLikeBean bussNativeLikeBean = gson.fromJson(resultJsonString, BussNativeLikeBean.class);
        return bussNativeLikeBean;
    }
}
