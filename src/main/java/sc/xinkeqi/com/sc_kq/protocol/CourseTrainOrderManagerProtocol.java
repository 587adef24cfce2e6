/*
 * Supplies the shop course train list path and maps JSON text onto a CourseBean with Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;

/**
 * 店铺某课程的培训场次
 */
public class CourseTrainOrderManagerProtocol extends BaseProtocol<CourseBean> {
    @Override
    public String getInterfaceKey() {
        // CourseTrainProtocol uses the non-shop CourseTrainList path with the same bean type.
        return "/Course/ShopCourseTrainList?";
    }

    @Override
    public CourseBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        CourseBean courseBean = gson.fromJson(resultJsonString, CourseBean.class);
        return courseBean;
    }
}
