package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import sc.xinkeqi.com.sc_kq.BigPicViewPagerActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.LargeImageActivity;

/** A product's page: pictures, price, variants, description page, reviews, big pictures. */
public class ProductTest extends GoodsTestBase {

    @Test
    public void productPagePicturesDescriptionAndReviews() throws Exception {
        Activity main = launch().activity();
        screen.tapText("纯棉T恤");
        assertOn(CommodityActivity.class);
        assertSees("纯棉T恤", "¥59.00", "¥99.00", "10.00积分", "评价(3人评价)", "王**", "洗了一次有点缩水", "新奇自营店");

        screen.tap(((ViewGroup) screen.byId("viewpager_commodity")).getChildAt(0));
        assertOn(BigPicViewPagerActivity.class);
        assertSees("1/3");                                   // the goods has three pictures
        screen.back();

        assertOn(CommodityActivity.class);
        screen.tapText("详情");
        WebView page = (WebView) screen.byId("wv");
        assertEquals("http://m.shop.example/App/GoodsDetail?goodsOnlineID=101", Shadows.shadowOf(page).getLastLoadedUrl());

        screen.tapText("评价");
        assertSees("3", "2", "0", "1", "黑色很百搭，发货快");   // all, good, general, bad

        screen.tapId("ll_setting").tapText("个人中心");         // the menu: back to the same main screen, on [我的]
        assertSame(main, screen.activity());
        assertTrue(((RadioButton) screen.byId("rb_settingcenter")).isChecked());
    }

    /** [我的] first shown logged out: after a login on a product page, the menu's 个人中心 shows the member there. */
    @Test
    public void loginOnAProductPageShowsTheMemberOnMine() throws Exception {
        launch();
        screen.tapId("rb_settingcenter").tapId("rb_home").tapText("纯棉T恤").tapText("加入购物车");
        screen.type("et_user_id", "10000001").type("et_user_password", "abc12345").tapId("bt_login");
        screen.tapId("ll_setting").tapText("个人中心");
        assertSees("10000001", "姓名:张三");
    }

    @Test
    public void variantsPopupAndAProductWithoutReviews() throws Exception {
        launch();
        screen.tapText("新人大礼包");
        assertSees("新人大礼包", "¥199.00", "评价(0人评价)");
        screen.tapId("rl_commdity_select");
        assertSees("礼盒", "标准装");
    }

    @Test
    public void largeImageViewerClosesOnATap() throws Exception {
        launch();
        // nothing in the app opens this viewer: started as its extra asks
        screen.start(new Intent(RuntimeEnvironment.getApplication(), LargeImageActivity.class)
                .putExtra("Image", new String[]{"goods/101.png", "goods/101_2.png"}));
        assertOn(LargeImageActivity.class);
        ViewGroup pager = (ViewGroup) screen.byId("viewpager_large");
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
        screen.tap(pager.getChildAt(0));
        assertOn(sc.xinkeqi.com.sc_kq.MainActivity.class);
    }
}
