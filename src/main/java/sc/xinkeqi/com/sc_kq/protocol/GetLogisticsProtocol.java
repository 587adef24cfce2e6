/*
 * Gives the logistics company list path and parses JSON text into a BaseGoodBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;

/**
 * 物流公司
 */
public class GetLogisticsProtocol extends BaseProtocol<BaseGoodBean> {
    @Override
    public String getInterfaceKey() {
        // Unlike the other /ShopManagement keys in these protocols, this one carries no trailing
        // question mark.
        return "/ShopManagement/LogisticsCompanyList";
    }

    @Override
    public BaseGoodBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BaseGoodBean baseGoodBean = gson.fromJson(resultJsonString, BaseGoodBean.class);
        return baseGoodBean;
    }
}
