/*
 * Checks the course voucher screen reached from the workbench's 课程管理 entry. typeCode opens the
 * code form, types a 12-digit code and confirms it. A known code leads to
 * CourseInfoComfirActivity, which shows the booking and the attendee; confirming there returns to
 * CourseVerifyActivity. The same code typed again still reaches the confirm screen but is refused
 * at confirmation. An unknown code never leaves the verify screen.
 */
package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.CourseInfoComfirActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.CourseVerifyActivity;

/** Checking an attendee's voucher code and confirming the attendance. */
public class WorkbenchCourseVerifyTest extends WorkbenchTestBase {
    @Test
    public void attendanceIsConfirmedByTheTypedCode() throws Exception {
        openEntry("课程管理");
        assertShown("店长经营课程");
        assertShown("新零售入门课程");
        screen.tapText("店长经营课程");
        assertOn(CourseVerifyActivity.class);

        typeCode("600302481516");                       // sent as "6003 0248 1516"
        assertOn(CourseInfoComfirActivity.class);
        assertShown("店长经营首训包");                  // the training booked, as on the member's voucher
        assertShown("第3期");
        assertEquals("李四", text("tv_course_hisactive_name"));
        assertEquals("13900000002", text("tv_course_hisactive_phoneNumber"));
        screen.tapId("bt_success");
        assertEquals("确认到场成功", lastToast());
        assertOn(CourseVerifyActivity.class);

        // once only
        typeCode("600302481516");
        // The second pass goes through typeCode again and reaches the confirm screen, so the
        // refusal comes from bt_success alone.
        screen.tapId("bt_success");
        assertEquals("该学员已确认到场", lastToast());
    }

    @Test
    public void anUnknownCodeIsRefused() throws Exception {
        openEntry("课程管理");
        screen.tapText("店长经营课程");
        typeCode("123456789012");
        assertEquals("验证信息有误", lastToast());
        assertOn(CourseVerifyActivity.class);
    }

    /**
     * Each call starts from CourseVerifyActivity. ll_write_verify opens the 编码验证 form, and
     * tv_comfir submits what was typed into et_pwd.
     */
    private void typeCode(String code) {
        screen.tapId("ll_write_verify");
        assertShown("编码验证");
        screen.type("et_pwd", code).tapId("tv_comfir");
    }
}
