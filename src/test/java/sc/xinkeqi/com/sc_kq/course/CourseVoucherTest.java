/*
 * Opens a training voucher from my course orders behind the pay password, then edits or views its
 * attendee. openVoucher assumes the order list is already showing. The first test saves a new
 * attendee and reopens the voucher to see the values kept. The second covers a rejected password
 * and a training already attended.
 */
package sc.xinkeqi.com.sc_kq.course;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.ChangeCourseUserDescActivity;
import sc.xinkeqi.com.sc_kq.CourseHisDetailsActivity;
import sc.xinkeqi.com.sc_kq.CourseMyOrderActivity;
import sc.xinkeqi.com.sc_kq.TrainPackageInformationActivity;

/** The training voucher (QR and code) behind the pay password, and changing its attendee. */
public class CourseVoucherTest extends CourseTestBase {
    /** 查看凭证 on the newest order and the pay password. */
    private void openVoucher() {
        // The chained calls run in order: the password dialog opened by 查看凭证 must be up before
        // et_pwd can be typed into.
        screen.tapText("查看凭证").type("et_pwd", "123456").tapId("tv_comfir");
    }

    @Test
    public void showsVoucherAndChangesAttendee() throws Exception {
        openMyCourseOrders();
        openVoucher();
        assertOn(TrainPackageInformationActivity.class);
        assertShows("参训凭证");
        assertShows("店长经营首训包");
        assertShows("第3期");
        assertShows("编码凭证：600302481516");
        screen.tapText("修改参训人员信息");
        assertOn(ChangeCourseUserDescActivity.class);
        assertShows("修改参训用户信息");
        assertEquals("李四", ((EditText) screen.byId("et_course_order_reallyName")).getText().toString());
        screen.type("et_course_order_reallyName", "赵六").type("et_course_order_phonenum", "13911112222")
                .tapId("bt_course_order_pay");
        assertEquals("参训人员信息修改成功", lastToast());
        assertOn(CourseMyOrderActivity.class);

        // Reopening after the save checks that the new name and phone were kept, not only toasted.
        openVoucher();
        screen.tapText("修改参训人员信息");
        assertEquals("赵六", ((EditText) screen.byId("et_course_order_reallyName")).getText().toString());
        assertEquals("13911112222", ((EditText) screen.byId("et_course_order_phonenum")).getText().toString());
    }

    @Test
    public void wrongPasswordHidesVoucherAndAttendedOneIsReadOnly() throws Exception {
        openMyCourseOrders();
        screen.tapText("查看凭证").type("et_pwd", "000000").tapId("tv_comfir");
        assertEquals("支付密码错误", lastToast());
        assertOn(CourseMyOrderActivity.class);
        // The password dialog stays open after a wrong password, so it is closed before another
        // row is tapped.
        screen.tapId("iv_dialog_close");

        tapInRow("社群营销实战课程", "tv_course_myorder_product_subscribe");   // first training attended
        screen.type("et_pwd", "123456").tapId("tv_comfir");
        assertOn(TrainPackageInformationActivity.class);
        // An attended training only offers viewing, which shows the original attendee 张三.
        screen.tapText("查看参训人员信息");
        assertOn(CourseHisDetailsActivity.class);
        assertShows("张三");
    }
}
