/*
 * Gives the address-list path under /Orders and parses JSON text into an AddressBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.AddressBean;

/**
 * 会员的收货地址
 */
public class ComfirAddressProtocol extends BaseProtocol<AddressBean> {
    @Override
    public String getInterfaceKey() {
        // This key ends with a slash rather than a question mark, unlike most keys here.
        return "/Orders/AddressList/";
    }

    @Override
    public AddressBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        AddressBean addressBean = gson.fromJson(resultJsonString, AddressBean.class);
        return addressBean;
    }
}
