package sc.xinkeqi.com.sc_kq.course;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import sc.xinkeqi.com.sc_kq.CourseTrainSuccessActivity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.TrainPackageInformationActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.CourseInfoComfirActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.CourseOrderBaoMingDetailsAcivity;

/**
 * A training a member books is on the attendee list of the shop that trains the course, the shop confirms its code,
 * and the member's voucher shows it attended. Member 10000001 also runs shop 1, the shop of 店长经营课程; the workbench
 * lists want the large screen of the workbench tests.
 */
@Config(qualifiers = "w480dp-h1600dp")
public class CourseAttendanceTest extends CourseTestBase {
    private static final String PACKAGE_BOUGHT = "购买时间:2026-11-20 10:05:00";    // 店长经营课程, no training yet

    @Test
    public void aBookedTrainingIsConfirmedByTheShopAndShowsAttended() throws Exception {
        openMyCourseOrders();
        tapInRow(PACKAGE_BOUGHT, "tv_course_myorder_product_subscribe");          // 去预约
        screen.tapId("bt_course_submit").tapText("我同意");
        payFromBalance("123456");
        assertOn(CourseTrainSuccessActivity.class);
        String code = text("tv_code_desc").replace("编码凭证：", "");

        toMain();
        screen.tapId("rb_settingcenter").tapText("商家工作台").tapText("课程管理").tapText("店长经营课程");
        screen.tapId("tv_course_verify_first").tapText("第3期");
        assertOn(CourseOrderBaoMingDetailsAcivity.class);
        assertEquals("2", text("tv_allready_yibaoming_num"));                    // 李四 and the new booking
        assertShows("张三");
        screen.back().back();
        screen.tapId("ll_write_verify").type("et_pwd", code).tapId("tv_comfir");
        assertOn(CourseInfoComfirActivity.class);
        assertEquals("张三", text("tv_course_hisactive_name"));
        screen.tapId("bt_success");
        assertEquals("确认到场成功", lastToast());

        toMain();
        screen.tapId("rb_home").tapId("ll_course").tapId("ll_myorder");
        tapInRow(PACKAGE_BOUGHT, "tv_course_myorder_product_subscribe");          // 查看凭证
        screen.type("et_pwd", "123456").tapId("tv_comfir");
        assertOn(TrainPackageInformationActivity.class);
        assertShows("编码凭证：" + code);
        assertShows("查看参训人员信息");                                            // attended: no more changes
    }

    private String text(String id) {
        return ((TextView) screen.byId(id)).getText().toString();
    }

    private void toMain() {
        for (int i = 0; i < 8 && !(screen.activity() instanceof MainActivity); i++) screen.back();
        assertOn(MainActivity.class);
    }
}
