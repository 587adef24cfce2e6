/*
 * Supplies the split-package details path and maps JSON text onto a PackageOrderBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.PackageOrderBean;

/**
 * 店铺订单的拆包详情
 */
public class BussinessSplitPackageProtocol extends BaseProtocol<PackageOrderBean> {
    @Override
    public String getInterfaceKey() {
        return "/ShopManagement/SplitPackageDetails?";
    }

    @Override
    public PackageOrderBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Keys missing from the JSON leave PackageOrderBean fields at their Java defaults rather
        // than raising an error.
        PackageOrderBean packageOrderBean = gson.fromJson(resultJsonString, PackageOrderBean.class);
        return packageOrderBean;
    }
}
