/*
 * Supplies BaseProtocol's two hooks for the hot-search call: the interface path it returns, and
 * how the response JSON text becomes a HotSearchBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.HotSearchBean;

public class HotSearchProtocol extends BaseProtocol<HotSearchBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/HotSearch";
    }

    @Override
    public HotSearchBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Gson fills fields by matching JSON names; a null or empty string gives null, not an
        // exception.
        HotSearchBean hotSearchBean = gson.fromJson(resultJsonString, HotSearchBean.class);
        return hotSearchBean;
    }
}
