/*
 * Names the course banner path and converts JSON text into a HomeBannerInfoBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.HomeBannerInfoBean;

/**
 * 课程页的轮播图
 */
public class CourseBannerProtocol extends BaseProtocol<HomeBannerInfoBean> {
    @Override
    public String getInterfaceKey() {
        // This key has neither a trailing question mark nor a trailing slash, unlike most keys in
        // these protocols.
        return "/Course/CourseBanner";
    }

    @Override
    public HomeBannerInfoBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        HomeBannerInfoBean homeBannerInfoBean = gson.fromJson(resultJsonString, HomeBannerInfoBean.class);
        return homeBannerInfoBean;
    }
}
