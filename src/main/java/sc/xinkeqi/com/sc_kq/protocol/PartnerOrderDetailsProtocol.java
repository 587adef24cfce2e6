/*
 * Supplies the partner order details interface key to BaseProtocol and maps the JSON reply onto an
 * OrderDetailsBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.OrderDetailsBean;

/**
 * 合作店铺的订单详情
 */
public class PartnerOrderDetailsProtocol extends BaseProtocol<OrderDetailsBean> {
    @Override
    public String getInterfaceKey() {
        return "/ShopManagement/PartnerOrderDetails?";
    }

    @Override
    public OrderDetailsBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // JSON fields that have no matching bean field are skipped, and bean fields missing from
        // the JSON keep their Java defaults.
        OrderDetailsBean orderDetailsBean = gson.fromJson(resultJsonString, OrderDetailsBean.class);
        return orderDetailsBean;
    }
}
