/*
 * Supplies the ticket goods child group key and turns the JSON reply into
 * ClassifytTwoAndThreeBean, a separate type from the top-level ClassifyBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.ClassifytTwoAndThreeBean;

/**
 * 换购商品的二、三级分类
 */
public class HuanGouClassifyTwoAndThreeProtocol extends BaseProtocol<ClassifytTwoAndThreeBean> {
    @Override
    public String getInterfaceKey() {
        return "/Goods/TicketGoodGroupChildList?";
    }

    @Override
    public ClassifytTwoAndThreeBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A new Gson parses each reply, and malformed input throws JsonSyntaxException.
        ClassifytTwoAndThreeBean classifytTwoAndThreeBean = gson.fromJson(resultJsonString, ClassifytTwoAndThreeBean.class);
        return classifytTwoAndThreeBean;
    }
}
