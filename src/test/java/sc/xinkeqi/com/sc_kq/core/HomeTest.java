package sc.xinkeqi.com.sc_kq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Shadows;

import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** The home page's banner, notices, self-run, course, promotion and resale sections and paged recommendations. */
public class HomeTest extends CoreTestBase {
    private int recommended() {
        return ((GridView) screen.byId("gridview_recommend")).getAdapter().getCount();
    }

    private PullToRefreshScrollView scroll() {
        return (PullToRefreshScrollView) screen.byId("home_scrollview");
    }

    @Test
    public void homeShowsItsSectionsAndTheirTapsOpenThePages() throws Exception {
        launch();
        assertShows("新年促销活动开始啦");                       // notices
        for (String s : new String[]{"自营", "课程", "促销", "换购",
                "店长经营课程", "新零售入门课程", "碎花连衣裙", "智能电饭煲", "新人大礼包"}) {
            assertShows(s);
        }
        assertShows("98.00积分");                                // 店长经营课程's points, as in the course list
        assertFalse(shown("ll_home_resale"));                    // 复消 only for members with a 复消 account
        assertEquals(10, recommended());                         // the first page of the 11 goods

        ViewPager banner = (ViewPager) ((ViewGroup) ((ViewGroup) screen.byId("convenientBanner")).getChildAt(0)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        screen.tap(banner.getChildAt(0));                        // the first banner shows a goods
        assertOn(CommodityActivity.class);
        assertShows("纯棉T恤");
        screen.back();

        screen.tapText("新年促销活动开始啦");                    // a notice opens its page
        assertOn(WebViewActivity.class);
        assertShows("系统公告");
        assertEquals("http://m.shop.example/App/Notice?id=1",
                Shadows.shadowOf((WebView) screen.byId("wv")).getLastLoadedUrl());
        screen.back();

        loginAsMember();
        screen.tapId("rb_home");
        assertTrue(shown("ll_home_resale"));
        assertEquals(1, ((GridView) screen.byId("gridview_resale")).getAdapter().getCount());   // 每日坚果
    }

    @Test
    public void recommendationsArePaged() throws Exception {
        launch();
        assertEquals(10, recommended());
        assertTrue(scroll().performPullFromEnd());
        screen.settle();
        assertEquals(11, recommended());
        assertEquals("已无更多商品", lastToast());
        assertFalse(scroll().performPullFromEnd());

        assertTrue(scroll().performPullFromStart());             // a pull down starts again from page 1
        screen.settle();
        assertEquals(10, recommended());
        assertEquals(2, ((ViewGroup) screen.byId("viewfli")).getChildCount());   // the two notices, once each
    }
}
