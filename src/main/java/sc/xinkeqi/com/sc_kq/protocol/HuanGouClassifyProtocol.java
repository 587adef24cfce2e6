/*
 * Returns the ticket goods group list key and decodes the reply into ClassifyBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;

/**
 * 换购商品的一级分类
 */
public class HuanGouClassifyProtocol extends BaseProtocol<ClassifyBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/TicketGoodGroupList?";
    }

    @Override
    public ClassifyBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Keys that ClassifyBean does not declare are silently dropped.
        ClassifyBean classifyBean = gson.fromJson(resultJsonString, ClassifyBean.class);
        return classifyBean;
    }
}
