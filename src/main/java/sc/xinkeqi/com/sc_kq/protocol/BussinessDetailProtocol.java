/*
 * Supplies the product-by-number path under /bdsh/app and converts JSON text into a
 * BussGoodDetailsBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BussGoodDetailsBean;

/**
 * 商圈商品详情
 */
public class BussinessDetailProtocol extends BaseProtocol<BussGoodDetailsBean> {
    @Override
    public String getInterfaceKey() {
        // This path queries by number on proApi, while BussinessDetailsProtocol queries by number
        // on merchantApi.
        return "/bdsh/app/proApi!querySCProByNO.action";
    }

    @Override
    public BussGoodDetailsBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        BussGoodDetailsBean bussGoodDetailsBean = gson.fromJson(resultJsonString, BussGoodDetailsBean.class);
        return bussGoodDetailsBean;
    }
}
