/*
 * Binds the request for all business-district cities to a ".action" path with no "?" and to
 * BussCityBean; parseJsonString maps the response with Gson, which throws JsonSyntaxException on
 * malformed text.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussCityBean;

/**
 * 商圈的全部城市
 */
public class BussCityListProtocol extends BaseProtocol<BussCityBean> {
    @Override
    public String getInterfaceKey() {
        return "/bdsh/app/areaApi!getAllCityList.action";
    }

    @Override
    public BussCityBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BussCityBean bussCityBean = gson.fromJson(resultJsonString, BussCityBean.class);
        return bussCityBean;
    }
}
