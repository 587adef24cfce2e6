package sc.xinkeqi.com.sc_kq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** C1: the home page's banner, notices, self-run, course, promotion and resale sections and paged recommendations. */
public class HomeTest extends CoreTestBase {
    private static final String SEED = "backend.seed";
    private String seedBefore;

    private int recommended() {
        return ((GridView) screen.byId("gridview_recommend")).getAdapter().getCount();
    }

    private PullToRefreshScrollView scroll() {
        return (PullToRefreshScrollView) screen.byId("home_scrollview");
    }

    /** The seed with more goods on sale than one page of recommendations holds. */
    private void seedWithMoreGoods(int n) throws Exception {
        seedBefore = System.getProperty(SEED);
        File seedFile = new File(seedBefore == null ? "stubs/backend/seed.json" : seedBefore);
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray goods = seed.getAsJsonArray("goods");
        for (int i = 1; i <= n; i++) {
            goods.add(JsonParser.parseString("{\"id\":" + (900 + i) + ",\"name\":\"推荐好物" + i + "\",\"shopId\":2,"
                    + "\"categoryId\":311,\"price\":10.0,\"marketPrice\":20.0,\"pv\":1.0,\"type\":2,\"promotionType\":0,"
                    + "\"sellCount\":0,\"image\":\"goods/" + (900 + i) + ".png\",\"variants\":[{\"id\":" + (90000 + i)
                    + ",\"color\":\"红\",\"size\":\"大\",\"price\":10.0,\"stock\":5}]}"));
        }
        File f = File.createTempFile("seed-more-goods", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(SEED, f.getPath());
        Backend.reset();
    }

    @After
    public void restoreSeed() {
        if (seedBefore == null) System.clearProperty(SEED);
        else System.setProperty(SEED, seedBefore);
    }

    @Test
    public void homeShowsItsSectionsAndTheirTapsOpenThePages() throws Exception {
        launch();
        assertShows("新年促销活动开始啦");                       // notices
        for (String s : new String[]{"<自营>", "<课程>", "<促销>", "<换购>",
                "店长经营课程", "新零售入门课程", "碎花连衣裙", "智能电饭煲", "新人大礼包"}) {
            assertShows(s);
        }
        assertShows("98.00积分");                                // 店长经营课程's points, as in the course list
        assertFalse(shown("ll_home_resale"));                    // 复消 only for members with a 复消 account
        assertEquals(7, recommended());                          // every goods, one page
        assertFalse(scroll().performPullFromEnd());              // a short page: no more to load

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
        seedWithMoreGoods(5);
        launch();
        assertEquals(10, recommended());
        assertTrue(scroll().performPullFromEnd());
        screen.settle();
        assertEquals(12, recommended());
        assertEquals("已无更多商品", lastToast());
        assertShows("推荐好物5");
        assertFalse(scroll().performPullFromEnd());

        assertTrue(scroll().performPullFromStart());             // a pull down starts again from page 1
        screen.settle();
        assertEquals(10, recommended());
    }
}
