/*
 * Covers micro-news from the home page: the list, an article's read and praise counts, collecting,
 * sharing, its pictures, the history list and search. Pictures are opened by calling the WebView's
 * imageListener bridge through reflection, as the page's script would, and screen.settle lets the
 * started activity come up. A praise or collect asked by a guest goes through the login screen and
 * is carried out after it.
 */
package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Shadows;

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.NoticeActivity;
import sc.xinkeqi.com.sc_kq.ShareBigPicViewPagerActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.HisInformationActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.InformationDetailsActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.InformationSearchResultActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.SearchInformationActivity;

/** Micro-news: the list, an article (read, praise, collect, share, big pictures), history and search. */
public class NewsTest extends GoodsTestBase {

    @Test
    public void readPraiseCollectAndShareAnArticle() throws Exception {
        loginAsMember();
        screen.tapId("rb_home").tapId("ll_wx_soft");
        assertOn(NoticeActivity.class);
        assertSees("微资讯", "坚果的营养价值", "厨房小电器选购攻略", "冬季穿搭指南");
        screen.tapText("厨房小电器选购攻略");
        assertOn(InformationDetailsActivity.class);
        // The article shows 46 reads and 3 praises.
        assertSees("46", "3");                               // read once more; praises
        screen.tapId("ll_details_priase");
        // One praise raises 3 to 4 while reads stay at 46, and a second praise is then refused.
        assertSees("46", "4");
        screen.tapId("ll_details_priase");
        assertEquals("只可点赞一次", lastToast());
        screen.tapId("ll_details_collection");
        // startsWith lets the toast carry more text after 收藏成功.
        assertTrue(lastToast(), lastToast().startsWith("收藏成功"));

        screen.tapId("tv_search").tapText("微信");            // share: no WeChat here, the share fails by itself
        assertTrue(lastToast(), lastToast().startsWith("分享失败"));

        // a picture in the page, tapped as the page's script reports it
        WebView page = (WebView) screen.byId("wv");
        // Robolectric's shadow returns the object registered under imageListener. Its openImage is
        // reached by reflection because its class is not visible here.
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("imageListener");
        bridge.getClass().getMethod("openImage", String.class, String.class)
                .invoke(bridge, "http://images.example/a.png,http://images.example/b.png,", "http://images.example/b.png");
        screen.settle();
        assertOn(ShareBigPicViewPagerActivity.class);
        screen.back();
        bridge.getClass().getMethod("openImage", String.class, String.class)      // a second picture tap
                .invoke(bridge, "http://images.example/a.png,http://images.example/b.png,", "http://images.example/b.png");
        screen.settle();
        // b.png is the second of two pictures, so the pager shows 2/2.
        assertSees("2/2");
        screen.back();

        screen.tapId("id_txt_btn").tapText("我的收藏");
        assertOn(CollectionActivity.class);
        screen.tapId("tv_collect_title_wxsoft");
        assertSees("厨房小电器选购攻略", "坚果的营养价值");   // newest favourite first
    }

    @Test
    public void menuHomeLeadsToTheHomeTab() throws Exception {
        loginAsMember();                                     // on [我的]
        screen.tapId("iv_message_icon").tapText("微资讯").tapText("坚果的营养价值");
        screen.tapId("id_txt_btn").tapText("首页");
        // The menu's 首页 returns to the main screen with the home tab checked.
        assertTrue(((android.widget.RadioButton) screen.byId("rb_home")).isChecked());
    }

    @Test
    public void praiseAsksToLogIn() throws Exception {
        launch();
        screen.tapId("ll_wx_soft").tapText("冬季穿搭指南");
        // Before the login the article shows 121 reads and 15 praises. The praise sent after the
        // login makes it 16.
        assertSees("121", "15");
        screen.tapId("ll_details_priase");
        assertOn(Logining_in_Activity.class);
        screen.type("et_user_id", "10000005").type("et_user_password", "abc12345").tapId("bt_login");
        assertOn(InformationDetailsActivity.class);
        assertSees("121", "16");                             // the praise asked for is sent after the login
    }

    @Test
    public void collectAskedBeforeTheLoginCanBeUndone() throws Exception {
        launch();
        screen.tapId("ll_wx_soft").tapText("冬季穿搭指南").tapId("ll_details_collection");
        screen.type("et_user_id", "10000001").type("et_user_password", "abc12345").tapId("bt_login");
        // The collect asked for before the login runs once the member is logged in. Because the
        // article is already a favourite, only the notice shows, and the next tap cancels it.
        assertEquals("您已收藏过该资讯", lastToast());         // already among the member's favourites
        screen.tapId("ll_details_collection");
        assertTrue(lastToast(), lastToast().startsWith("取消收藏成功"));
    }

    @Test
    public void historyAndSearch() throws Exception {
        launch();
        screen.tapId("ll_wx_soft").tapId("id_txt_btn").tapText("历史微资讯");
        assertOn(HisInformationActivity.class);
        assertSees("坚果的营养价值", "冬季穿搭指南");
        screen.back();
        screen.tapId("tv_search");
        assertOn(SearchInformationActivity.class);
        screen.type("et_search", "坚果").tapId("id_txt_btn");
        assertOn(InformationSearchResultActivity.class);
        assertSees("坚果的营养价值");
        assertNotSees("冬季穿搭指南");
        screen.back();                                       // the search screen closed itself
        screen.tapId("tv_search").type("et_search", "冰箱").tapId("id_txt_btn");
        // 冰箱 matches no article, so neither title may show.
        assertNotSees("坚果的营养价值", "冬季穿搭指南");
    }
}
