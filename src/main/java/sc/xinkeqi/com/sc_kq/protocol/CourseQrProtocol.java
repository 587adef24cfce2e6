/*
 * Returns the course train order info path and parses JSON text into a CourseBean using Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;

/**
 * 按订单号或二维码取培训订单
 */
public class CourseQrProtocol extends BaseProtocol<CourseBean> {
    @Override
    public String getInterfaceKey() {
        return "/Course/CourseTrainOrderInfo?";
    }

    @Override
    public CourseBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // The same CourseBean type serves the other course list protocols, so which fields get
        // filled depends on the JSON given.
        CourseBean courseBean = gson.fromJson(resultJsonString, CourseBean.class);
        return courseBean;
    }
}
