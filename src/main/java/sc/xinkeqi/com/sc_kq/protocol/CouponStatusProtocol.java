/*
 * Gives the coupon-status path and parses JSON text into the plain BaseBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;

/**
 * 商品能否用购物券
 */
public class CouponStatusProtocol extends BaseProtocol<BaseBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/CouponStatus?";
    }

    @Override
    public BaseBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Only fields that BaseBean declares are kept; other JSON keys are discarded.
        BaseBean baseBean = gson.fromJson(resultJsonString, BaseBean.class);
        return baseBean;
    }
}
