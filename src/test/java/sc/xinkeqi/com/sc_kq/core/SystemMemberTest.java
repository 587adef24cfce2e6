/*
 * Covers what a system member sees after logging in: the team start page with its own banner count
 * and a narrower catalogue, the shared category tab, and the 切换 toggle to MainActivity and back.
 * It also checks the team cart's totals and the team search with its history chip and empty
 * result. Each test logs in afresh with the shared credentials from CoreTestBase.
 */
package sc.xinkeqi.com.sc_kq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.AllGoodsActivity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemSearchActivity;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemSearchResultActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** The system member's start page (team home, cart, categories, switch to main); search the team's goods. */
public class SystemMemberTest extends CoreTestBase {
    /**
     * Reaches the banner's ViewPager by position, as the first child of the first child of
     * convenientBanner, so a change to the banner's inner layout breaks this lookup.
     */
    private ViewPager banner() {
        return (ViewPager) ((ViewGroup) ((ViewGroup) screen.byId("convenientBanner")).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void teamHomeShowsBannerNoticesAndTeamGoodsAndSwitchesToMain() throws Exception {
        login(SYSTEM_MEMBER, PASSWORD);
        assertOn(SystemMemberShipMainActivity.class);
        assertShows("新年促销活动开始啦");
        for (String g : new String[]{"纯棉T恤", "商务衬衫", "每日坚果", "智能电饭煲"}) assertShows(g);
        assertNotShown("碎花连衣裙");                          // not in the team's catalogue
        // Three banners here against two on the main home page show that the team page loads its
        // own banner list.
        assertEquals(3, banner().getAdapter().getCount());

        screen.tap(banner().getChildAt(0));                    // the first banner shows a goods
        assertOn(CommodityActivity.class);
        assertShows("纯棉T恤");
        screen.back();

        screen.tapId("rb_classify");                           // the categories work here too
        screen.tapText("食品").tapText("坚果");
        assertOn(AllGoodsActivity.class);
        assertShows("每日坚果");
        screen.back();

        screen.tapId("rb_home").tapId("rl_change");            // 切换: to the normal start page
        assertOn(MainActivity.class);
        assertShows("自营");
        screen.tapId("rl_change");                             // and back to the team's
        assertOn(SystemMemberShipMainActivity.class);
    }

    @Test
    public void teamCartShowsItsGoodsAndTotals() throws Exception {
        login(SYSTEM_MEMBER, PASSWORD);
        screen.tapId("rb_shoppingcar");
        assertShows("颜色:白色尺寸:M");
        assertShows("颜色:蓝色尺寸:L");
        screen.tapId("cb_check_all");
        assertEquals("¥247.00", textOf("tv_total_price"));    // 2 × 59 + 129, no coupons to deduct
        assertEquals("去支付(3)", textOf("tv_go_to_pay"));
        // Reducing the white M row from 2 pieces to 1 takes one 59.00 off: 247.00 − 59.00 =
        // 188.00.
        tapInRow("颜色:白色尺寸:M", "iv_shopcart_child_reduce");
        assertEquals("¥188.00", textOf("tv_total_price"));
    }

    @Test
    public void searchesTheTeamsGoodsAndKeepsTheHistory() throws Exception {
        login(SYSTEM_MEMBER, PASSWORD);
        screen.tapId("iv_system_home_search");
        assertOn(SystemSearchActivity.class);
        screen.type("et_search", "T恤").tapId("tv_search");
        assertOn(SystemSearchResultActivity.class);
        assertShows("纯棉T恤");
        assertNotShown("休闲T恤");                             // a T-shirt the team does not sell
        screen.tapText("纯棉T恤");
        assertOn(CommodityActivity.class);
        // Two backs return to the team home, where the search icon is tapped again.
        screen.back().back();

        screen.tapId("iv_system_home_search");
        screen.tapText("T恤");                                 // the history chip searches again
        assertOn(SystemSearchResultActivity.class);
        assertShows("纯棉T恤");
        screen.back();

        screen.tapId("iv_system_home_search");
        // A keyword matching none of the team's goods must make tv_empty visible with 暂无商品.
        screen.type("et_search", "电视").tapId("tv_search");
        assertTrue(shown("tv_empty"));
        assertShows("暂无商品");
    }
}
