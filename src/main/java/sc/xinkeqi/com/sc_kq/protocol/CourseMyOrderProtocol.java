/*
 * Supplies the my-course-order list path and maps JSON text onto a CourseBean through Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;

/**
 * 我的课程订单
 */
public class CourseMyOrderProtocol extends BaseProtocol<CourseBean> {
    @Override
    public String getInterfaceKey() {
        return "/Course/MyCourseOrderList?";
    }

    @Override
    public CourseBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // A null input string returns null rather than an empty CourseBean.
        CourseBean courseBean = gson.fromJson(resultJsonString, CourseBean.class);
        return courseBean;
    }
}
