/*
 * Supplies the customer level path under /CustomerCenter and maps JSON text onto a
 * CenterCustomerTempBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CenterCustomerTempBean;

/**
 * 会员的等级
 */
public class CustomerTempProtocol extends BaseProtocol<CenterCustomerTempBean> {
    @Override
    public String getInterfaceKey() {
        return "/CustomerCenter/CustomerLevel?";
    }

    @Override
    public CenterCustomerTempBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // JSON keys without a matching CenterCustomerTempBean field are dropped, and missing keys
        // leave fields at their defaults.
        CenterCustomerTempBean centerCustomerTempBean = gson.fromJson(resultJsonString, CenterCustomerTempBean.class);
        return centerCustomerTempBean;
    }
}
