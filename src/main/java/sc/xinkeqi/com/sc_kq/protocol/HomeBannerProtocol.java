/*
 * Supplies the home banner key and decodes the reply into HomeBannerInfoBean via a new Gson
 * instance.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.HomeBannerInfoBean;

/**
 * 首页轮播图
 */
public class HomeBannerProtocol extends BaseProtocol<HomeBannerInfoBean> {
    @Override
    public String getInterfaceKey() {
        return "/HomePage/Banner";
    }

    @Override
    public HomeBannerInfoBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Keys with no matching field in HomeBannerInfoBean are ignored.
        HomeBannerInfoBean homeBannerInfoBean = gson.fromJson(resultJsonString, HomeBannerInfoBean.class);
        return homeBannerInfoBean;
    }
}
