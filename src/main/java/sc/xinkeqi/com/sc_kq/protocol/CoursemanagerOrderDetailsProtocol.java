/*
 * Returns the course train order list path and converts JSON text into a CourseOrderDetailsBean
 * with Gson, rather than a CourseBean.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CourseOrderDetailsBean;

/**
 * 某培训场次的报名订单
 */
public class CoursemanagerOrderDetailsProtocol extends BaseProtocol<CourseOrderDetailsBean> {
    @Override
    public String getInterfaceKey() {
        return "/Course/CourseTrainOrderList?";
    }

    @Override
    public CourseOrderDetailsBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Null input yields null, and bad JSON throws JsonSyntaxException.
        CourseOrderDetailsBean courseOrderDetailsBean = gson.fromJson(resultJsonString, CourseOrderDetailsBean.class);
        return courseOrderDetailsBean;
    }
}
