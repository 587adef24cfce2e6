/*
 * Opens the JD-style storefront from home and checks three things: its categories, a product page
 * whose two radio tabs drive a ViewPager, and its pull-to-refresh list.
 */
package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.JdMainActivity;
import sc.xinkeqi.com.sc_kq.jd.JdGoodDetailsActivity;

/** The JD-style storefront and its product page (sample data). */
public class JdTest extends GoodsTestBase {

    @Test
    public void storefrontAndItsProductTabs() throws Exception {
        launch();
        screen.tapId("ll_jd");
        assertOn(JdMainActivity.class);
        assertSees("包包", "手表", "玩具");
        screen.tapId("ll_menu");
        assertOn(JdGoodDetailsActivity.class);
        assertSees("商品", "详情");
        ViewPager pager = (ViewPager) screen.byId("vp_jd_good_details");
        assertEquals(0, pager.getCurrentItem());
        screen.tapId("rb_jd_details");
        // Each radio button sets the pager page: 详情 is item 1 and 商品 is item 0. Tapping back to 商品
        // must return the pager to 0.
        assertEquals(1, pager.getCurrentItem());
        screen.tapId("rb_jd_good");
        assertEquals(0, pager.getCurrentItem());
        screen.tapId("iv_jd_details_back");
        assertOn(JdMainActivity.class);
    }

    @Test
    public void pullDownEndsAndTheListStillAnswersTaps() throws Exception {
        launch();
        screen.tapId("ll_jd");
        screen.pull("pullToRefreshScrollView", false);
        // After a pull down the refresh must have ended rather than still be running.
        assertFalse(((PullToRefreshBase<?>) screen.byId("pullToRefreshScrollView")).isRefreshing());
        // The second visible child is tapped, so the position shown in its toast is 1.
        screen.tap(((RecyclerView) screen.byId("recycleView")).getChildAt(1));
        assertEquals("1", lastToast());         // a tap on an item shows its position
    }
}
