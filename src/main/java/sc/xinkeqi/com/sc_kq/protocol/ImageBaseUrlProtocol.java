/*
 * Returns the image base URL key and parses the reply into ImageBaseBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.ImageBaseBean;

/**
 * 图片地址的前缀
 */
public class ImageBaseUrlProtocol extends BaseProtocol<ImageBaseBean> {
    @Override
    public String getInterfaceKey() {
        return "/HomePage/ImageBaseUrl";
    }

    @Override
    public ImageBaseBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null reply yields null, and fields missing from the JSON stay unset.
        ImageBaseBean imageBaseBean = gson.fromJson(resultJsonString, ImageBaseBean.class);
        return imageBaseBean;
    }
}
