/*
 * Tests buying a course package as member 10000001. orderPackage takes a package from the list
 * through details, agreement and the attendee form to the pay screen. The tests then pay from the
 * consumer balance, fail on a wrong password or too little balance, or are stopped by the attendee
 * checks and a full package. Balances are read straight from the back end through consumerBalance,
 * so a paid order must lower the balance and a failed one must leave it at 500.00.
 */
package sc.xinkeqi.com.sc_kq.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import sc.xinkeqi.com.sc_kq.CourseDetailsActivity;
import sc.xinkeqi.com.sc_kq.CourseMyOrderActivity;
import sc.xinkeqi.com.sc_kq.CoursePackageSelectPayActivity;
import sc.xinkeqi.com.sc_kq.CoursePaySuccessActivity;
import sc.xinkeqi.com.sc_kq.ToBuyCourseUserDescActivity;

/** Browse the course packages and buy one (attendee details, balance + pay password). */
public class CourseBuyTest extends CourseTestBase {
    /** Opens a package from the list, agrees, fills in the attendee and arrives at the pay screen. */
    private void orderPackage(String title) throws Exception {
        openCoursePackages();
        // The package sits at data position 2, so the list is scrolled until that row is laid out
        // before its title is tapped.
        scrollTo("pulltorefreshlistview", 2);
        screen.tapText(title);
        assertOn(CourseDetailsActivity.class);
        screen.tapId("bt_course_submit").tapId("tv_course_user_agree");
        assertOn(ToBuyCourseUserDescActivity.class);
        screen.type("et_course_order_reallyName", "王小明").type("et_course_order_cardId", "440104199505051234")
                .type("et_course_order_phonenum", "13712345678").tapId("bt_course_order_pay");
    }

    @Test
    public void buysPackageFromBalance() throws Exception {
        orderPackage("社群营销实战课程");
        assertOn(CoursePackageSelectPayActivity.class);
        assertShows("¥300.00");
        assertShows("余额: 500.00");
        payFromBalance("123456");
        assertOn(CoursePaySuccessActivity.class);
        assertShows("您已成功购买社群营销实战课程课程包,请预约首训包参加课程。");
        // 500.00 before, minus the 300.00 price, leaves 200.00 on consumer account 1.
        assertEquals(200.0, consumerBalance(1), 0.001);

        screen.tapId("bt_back_to_course_order");
        assertOn(CourseMyOrderActivity.class);
        List<String> newest = rows("pulltorefreshlistview").get(0);
        assertTrue(newest.toString(), newest.contains("社群营销实战课程") && newest.contains("去预约"));
    }

    @Test
    public void wrongPasswordOrTooLittleBalanceLeavesOrderUnpaid() throws Exception {
        orderPackage("社群营销实战课程");
        payFromBalance("000000");
        assertEquals("支付密码错误", lastToast());
        assertOn(CoursePackageSelectPayActivity.class);
        // WeChat only gets its pre-pay data: nothing is paid
        screen.tapText("微信支付");
        assertOn(CoursePackageSelectPayActivity.class);
        assertEquals(500.0, consumerBalance(1), 0.001);
        // Three backs leave the pay screen, the attendee form and the details page, landing on the
        // package list, where ll_myorder is.
        screen.back().back().back();
        screen.tapId("ll_myorder");
        List<String> newest = rows("pulltorefreshlistview").get(0);
        assertTrue(newest.toString(), newest.contains("社群营销实战课程") && newest.contains("待付款"));

        screen.back();
        // Back on the package list, position 0 is scrolled into view so that the 980.00 package
        // can be tapped.
        scrollTo("pulltorefreshlistview", 0);
        screen.tapText("店长经营课程");      // 980.00 with 500.00 on the consumer account
        screen.tapId("bt_course_submit").tapId("tv_course_user_agree");
        screen.type("et_course_order_reallyName", "王小明").type("et_course_order_cardId", "440104199505051234")
                .type("et_course_order_phonenum", "13712345678").tapId("bt_course_order_pay");
        payFromBalance("123456");
        assertEquals("消费账户余额不足", lastToast());
        assertEquals(500.0, consumerBalance(1), 0.001);
    }

    @Test
    public void pagingAttendeeAndPlacesAreChecked() throws Exception {
        openCoursePackages();
        // The pull asks for another page; the three packages already fill page 1, so only the
        // no-more toast appears.
        screen.pull("pulltorefreshlistview", true);
        assertEquals("已无更多课程包", lastToast());        // the three packages fit on page 1
        screen.tapText("新零售入门课程").tapId("bt_course_submit").tapId("tv_course_user_agree");
        // A 10-digit ID number is rejected before any place check, since only 15 or 18 digits are
        // accepted.
        screen.type("et_course_order_reallyName", "王小明").type("et_course_order_cardId", "4401041995")
                .type("et_course_order_phonenum", "13712345678").tapId("bt_course_order_pay");
        assertEquals("您输入的身份证号码必须为15或18位", lastToast());
        screen.type("et_course_order_cardId", "440104199505051234").tapId("bt_course_order_pay");
        assertEquals("该课程包名额已满", lastToast());    // 30 of 30 places taken
        assertOn(ToBuyCourseUserDescActivity.class);
    }
}
