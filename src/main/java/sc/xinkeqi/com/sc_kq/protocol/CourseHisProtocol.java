/*
 * Returns the course history activity list path and parses JSON text into a CourseBean via Gson.
 */
package sc.xinkeqi.com.sc_kq.protocol;

import com.google.gson.Gson;

import sc.xinkeqi.com.sc_kq.base.BaseProtocol;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;

/**
 * 课程的往期活动
 */
public class CourseHisProtocol extends BaseProtocol<CourseBean> {
    @Override
    public String getInterfaceKey() {
        return "/Course/CourseHisActiveList?";
    }

    @Override
    public CourseBean parseJsonString(String resultJsonString) {
        Gson gson = new Gson();
        // Several course protocols parse into CourseBean, so its fields must cover each of their
        // JSON shapes.
        CourseBean courseBean = gson.fromJson(resultJsonString, CourseBean.class);
        return courseBean;
    }
}
