/*
 * Books and pays a training package starting from my course orders, through shared helpers in
 * CourseTestBase. The private bookFirstTraining walks order list, details and agreement, so both
 * pay tests begin on CoursePackageSelectPayActivity with ¥100.00 due. The third test checks that a
 * full package opens no agreement.
 */
package sc.xinkeqi.com.sc_kq.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;

import java.util.List;

import sc.xinkeqi.com.sc_kq.CourseMyOrderActivity;
import sc.xinkeqi.com.sc_kq.CoursePackageSelectPayActivity;
import sc.xinkeqi.com.sc_kq.CourseTrainSuccessActivity;
import sc.xinkeqi.com.sc_kq.FirstPackageDetailsActivity;

/** Book a training package from my course orders and pay it; the booking's QR and code. */
public class CourseTrainTest extends CourseTestBase {
    /** 去预约 on the paid package, the first-training details, the agreement: the pay screen. */
    private void bookFirstTraining() throws Exception {
        openMyCourseOrders();
        screen.tapText("去预约");
        assertOn(FirstPackageDetailsActivity.class);
        assertShows("首训包详情");
        assertShows("店长经营首训包");
        assertShows("1/20人");
        screen.tapId("bt_course_submit").tapText("我同意");
        assertOn(CoursePackageSelectPayActivity.class);
        assertShows("¥100.00");
    }

    @Test
    public void booksAndPaysFirstTraining() throws Exception {
        bookFirstTraining();
        payFromBalance("123456");
        assertOn(CourseTrainSuccessActivity.class);
        assertShows("您已成功预约店长经营首训包,请凭该二维码或编码按时参训。");
        String code = null;
        // The code is picked by prefix because its digits vary. If several texts match, the last
        // one wins, and the assert below prints every screen text if none matched.
        for (String t : screen.texts()) if (t.startsWith("编码凭证：6")) code = t;
        assertNotNull(screen.texts().toString(), code);
        assertNotNull(((ImageView) screen.byId("iv_erweima")).getDrawable());   // the QR
        // The failed-pay test below sees 500 when nothing is paid, so the ¥100.00 payment leaves
        // 500 − 100 = 400. The 0.001 delta absorbs floating-point rounding.
        assertEquals(400.0, consumerBalance(1), 0.001);

        screen.tapId("bt_back_to_course_order");
        assertOn(CourseMyOrderActivity.class);
        // Once booked, no order row may still offer 去预约. Each row's texts are printed on failure.
        for (List<String> row : rows("pulltorefreshlistview")) assertFalse(row.toString(), row.contains("去预约"));
    }

    @Test
    public void onlyBalanceWithThePayPasswordPays() throws Exception {
        bookFirstTraining();
        payFromBalance("111111");
        assertEquals("支付密码错误", lastToast());
        screen.tapText("支付宝支付");      // Alipay gets its order string; it never pays by itself
        assertEquals("支付失败", lastToast());
        assertOn(CoursePackageSelectPayActivity.class);
        assertEquals(500.0, consumerBalance(1), 0.001);
        // After backing out, reopening my orders must still show 去预约, since neither the wrong
        // password nor Alipay paid.
        screen.back().back().back();
        screen.tapId("ll_myorder");
        assertShows("去预约");
    }

    @Test
    public void fullTrainingCannotBeBooked() throws Exception {
        openMyCourseOrders();
        // The repeat-training package lies further down the list, so it is scrolled into view
        // before its 复购 is tapped.
        scrollTo("pulltorefreshlistview", 3);
        screen.tapText("复购");
        assertOn(FirstPackageDetailsActivity.class);
        assertShows("复训包详情");
        assertShows("1/1人");
        screen.tapId("bt_course_submit");
        // With 1/1 places taken, submitting brings up no agreement and the details screen stays on
        // top.
        assertFalse(screen.texts().contains("我同意"));
        assertOn(FirstPackageDetailsActivity.class);
    }
}
