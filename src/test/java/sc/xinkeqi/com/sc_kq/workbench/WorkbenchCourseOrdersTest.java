package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.CourseOrderBaoMingDetailsAcivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.CourseOrderDetailsActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.CoursePackageOrderActivity;

/** A course's training sessions by status and their attendee lists. */
public class WorkbenchCourseOrdersTest extends WorkbenchTestBase {
    @Test
    public void sessionsAndTheirAttendees() throws Exception {
        openEntry("课程管理");
        screen.tapText("新零售入门课程").tapId("tv_course_verify_first");
        assertOn(CoursePackageOrderActivity.class);
        assertShown("已完成");
        assertShown("第1期");

        // a finished session: two enrolled, both verified
        screen.tapText("已完成");
        assertOn(CourseOrderDetailsActivity.class);
        assertShown("课程: 新零售入门课程");
        assertEquals("2", text("tv_allready_yibaoming_num"));
        assertEquals("2", text("tv_allready_yiyanzheng_num"));
        assertEquals("0", text("tv_allready_weiyanzheng_num"));
        assertShown("张三");
        assertShown("王五");

        // an open session of the other course, by the status filter
        screen.back().back().back();
        screen.tapText("店长经营课程").tapId("tv_course_verify_first");
        screen.tapId("ll_select").tapText("待开训");
        assertShown("暂无首训包订单");
        screen.tapId("ll_select").tapText("报名中");
        screen.tapText("第3期");
        assertOn(CourseOrderBaoMingDetailsAcivity.class);
        assertEquals("1", text("tv_allready_yibaoming_num"));
        assertShown("李四");

        // back on the list all sessions load again, and the filter's title says so
        screen.back();
        assertEquals("全部", text("tv_course_style_select_title"));
    }
}
