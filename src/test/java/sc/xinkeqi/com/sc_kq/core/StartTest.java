/*
 * Tests what a cold start sets up and where it lands: MainActivity with five tabs, the image base
 * URL saved in shared preferences, push tags confirmed through a log line, and a cart badge that
 * appears once a logged-in member adds a goods. A system member's login, and a later launch, go
 * instead to SystemMemberShipMainActivity, whose badge must sit over the cart tab.
 */
package sc.xinkeqi.com.sc_kq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jauker.widget.BadgeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/** The app starts on MainActivity: five tabs, image base url, push tags, cart badge; a system member is sent on. */
public class StartTest extends CoreTestBase {
    /**
     * Scans Robolectric's captured log for the JPush tag; the tags count as set only if the
     * success message was logged.
     */
    private static boolean pushTagsSet() {
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("JPush")) {
            if (l.msg.equals("Set tag and alias success")) return true;
        }
        return false;
    }

    /**
     * Both start pages keep their own badge field, so which one is read depends on the activity on
     * top.
     */
    private BadgeView badge() {
        return screen.activity() instanceof MainActivity ? ((MainActivity) screen.activity()).mBadgeView
                : ((SystemMemberShipMainActivity) screen.activity()).mBadgeView;
    }

    @Test
    public void startsOnHomeWithFiveTabsAndShowsTheCartBadge() throws Exception {
        launch();
        assertOn(MainActivity.class);
        for (String tab : new String[]{"首页", "商圈", "分类", "购物车", "我的"}) assertShows(tab);
        assertShows("新年促销活动开始啦");                    // the home tab, filled from the back end
        assertEquals("http://images.example/", UIUtils.mSp.getString("baseimageurl", ""));
        assertTrue(pushTagsSet());
        assertFalse(badge().isShown());                          // nobody logged in: no cart
        screen.tapId("rb_classify");
        assertShows("服装");
        screen.tapId("rb_settingcenter");
        assertShows("点击登录");

        loginAsMember();
        addToCartFromHome("纯棉T恤");
        assertEquals("加入购物车成功", lastToast());
        screen.back();
        assertOn(MainActivity.class);
        assertTrue(badge().isShown());
        assertEquals("1", badge().getText().toString());
    }

    @Test
    public void aSystemMemberIsSentToTheTeamStartPage() throws Exception {
        login(SYSTEM_MEMBER, PASSWORD);
        assertOn(SystemMemberShipMainActivity.class);
        assertTrue(UIUtils.mSp.getBoolean("issystemmembership", false));

        launch();                                                // the app started again later
        assertOn(SystemMemberShipMainActivity.class);
        assertEquals("3", badge().getText().toString());         // 2 + 1 pieces in the seeded cart
        // Checks that the badge's horizontal middle falls strictly between the cart tab's left and
        // right edges, both in screen coordinates. For example, a badge at x=300 that is 40 wide
        // has its middle at 320, which must lie inside the cart tab's span.
        int[] at = new int[2], cart = new int[2];                 // over the cart tab
        badge().getLocationOnScreen(at);
        screen.byId("rb_shoppingcar").getLocationOnScreen(cart);
        int middle = at[0] + badge().getWidth() / 2;
        assertTrue(middle > cart[0] && middle < cart[0] + screen.byId("rb_shoppingcar").getWidth());
    }
}
