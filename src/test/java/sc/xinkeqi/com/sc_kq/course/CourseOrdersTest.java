/*
 * Checks member 10000001's course orders, listed newest first with their next action. It follows
 * the training-record chain from an order to its session list and then to the attendee details. A
 * system member's not-yet-booked order shows the empty record list instead.
 */
package sc.xinkeqi.com.sc_kq.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import sc.xinkeqi.com.sc_kq.CourseHisActiveActivity;
import sc.xinkeqi.com.sc_kq.CourseHisDetailsActivity;
import sc.xinkeqi.com.sc_kq.CourseMyOrderActivity;

/** My course orders and their training records. */
public class CourseOrdersTest extends CourseTestBase {
    @Test
    public void showsOrdersAndTrainingRecords() throws Exception {
        openMyCourseOrders();
        assertOn(CourseMyOrderActivity.class);
        // newest first, each with what may be done next
        List<String> newest = rows("pulltorefreshlistview").get(0);
        assertEquals("店长经营课程", newest.get(0));
        assertTrue(newest.toString(), newest.contains("查看凭证"));
        // The 复购 row is at data position 3 and is scrolled into view before tapInRow searches the
        // screen for its text.
        scrollTo("pulltorefreshlistview", 3);
        tapInRow("复购", "tv_course_myorder_product_his");
        assertOn(CourseHisActiveActivity.class);
        assertShows("新零售首训包");
        assertShows("第1期");
        assertShows("¥80.00");
        screen.tapText("新零售首训包");
        assertOn(CourseHisDetailsActivity.class);
        assertShows("参训记录详情");
        assertShows("张三");
        assertShows("110101199001011234");
    }

    @Test
    public void courseWithoutTrainingHasNoRecords() throws Exception {
        login("10000003", "abc12345");
        screen.tapId("rb_home").tapId("ll_course").tapId("ll_myorder");
        // tapInRow finds the row showing 去预约 and taps that row's records link.
        tapInRow("去预约", "tv_course_myorder_product_his");
        assertOn(CourseHisActiveActivity.class);
        assertShows("暂无历史活动");
    }
}
