/*
 * Opens the message centre from the home bell, once for a member and once for a guest, and checks
 * the unread counts and each kind's list. The local text helper reads a TextView by id, and the
 * private assertEquals(String, String) compares the counts as the strings shown.
 */
package sc.xinkeqi.com.sc_kq.goods;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.MessageActivity;
import sc.xinkeqi.com.sc_kq.NoticeActivity;

/** The message centre: counts, notices, system messages, logistics. */
public class MessagesTest extends GoodsTestBase {

    @Test
    public void messageCentreListsForAMember() throws Exception {
        loginAsMember();
        screen.tapId("rb_home").tapId("iv_home_notice");
        assertOn(MessageActivity.class);
        assertEquals("2", text("tv_message_notice_count"));
        assertEquals("2", text("tv_message_content_count"));
        assertEquals("2", text("tv_message_system_count"));
        // For the member, notices, micro-news and system messages each start at 2 unread, and
        // logistics at 1.
        assertEquals("1", text("tv_message_logistics_count"));

        screen.tapId("rl_message_notice");
        assertOn(NoticeActivity.class);
        assertSees("公告", "好物小店上新啦", "新年促销活动开始啦");
        screen.tapText("好物小店上新啦");
        assertOn(BussinessActivity.class);
        assertSees("好物小店");
        // Two backs return from the shop and the notice list to the message centre.
        screen.back().back();

        screen.tapId("rl_message_system");
        assertSees("系统消息", "课程可以预约参训了", "您的账户已开通");
        screen.back();
        screen.tapId("rl_message_logistics");
        assertSees("物流信息", "纯棉T恤", "顺丰速运", "已发货");
        screen.back();
        // the kinds opened are read now; micro-news was not opened
        org.junit.Assert.assertEquals(android.view.View.GONE, screen.byId("tv_message_notice_count").getVisibility());
        org.junit.Assert.assertEquals(android.view.View.GONE, screen.byId("tv_message_system_count").getVisibility());
        // Micro-news, never opened, keeps its count of 2.
        assertEquals("2", text("tv_message_content_count"));
    }

    @Test
    public void aGuestSeesOnlyNoticesAndNews() throws Exception {
        launch();
        screen.tapId("iv_home_notice");
        assertSees("公告", "微资讯");
        // A guest gets no system or logistics entries.
        assertNotSees("系统消息", "物流信息");
    }

    private String text(String id) {
        return ((android.widget.TextView) screen.byId(id)).getText().toString();
    }

    private static void assertEquals(String a, String b) {
        org.junit.Assert.assertEquals(a, b);
    }
}
