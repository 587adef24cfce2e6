/*
 * Collects a product from its page, first as a logged-in member and then as a guest sent to log in
 * first. Each time the test checks the toast and the favourites list.
 */
package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** Collecting and un-collecting a product from its page. */
public class CollectProductTest extends GoodsTestBase {

    @Test
    public void collectAProductAndSeeItInTheFavourites() throws Exception {
        loginAsMember();
        screen.tapId("rb_home").tapText("纯棉T恤");
        screen.tapId("rb_shopgoodcollect");
        assertEquals("收藏成功", lastToast());
        screen.tapId("ll_setting").tapText("我的收藏");
        assertOn(CollectionActivity.class);
        // The new 纯棉T恤 appears beside 商务衬衫, which was already a favourite.
        assertSees("纯棉T恤", "商务衬衫");
    }

    @Test
    public void loginGateThenUncollect() throws Exception {
        launch();
        screen.tapText("商务衬衫");
        assertOn(CommodityActivity.class);
        screen.tapId("rb_shopgoodcollect");
        // A guest's collect tap opens the login screen, and logging in returns to the same product
        // page.
        assertOn(Logining_in_Activity.class);
        screen.type("et_user_id", "10000001").type("et_user_password", "abc12345").tapId("bt_login");
        assertOn(CommodityActivity.class);
        // the collect asked for goes on after the login; 商务衬衫 was already among the member's favourites
        assertEquals("您已收藏过该商品", lastToast());
        screen.tapId("rb_shopgoodcollect");
        assertEquals("取消收藏成功", lastToast());
        // The route runs back from the product, through the self-run list and its menu, to 我的收藏,
        // where the uncollected shirt must be gone.
        screen.back().tapId("ll_self").tapId("id_txt_btn").tapText("我的收藏");
        assertOn(CollectionActivity.class);
        assertNotSees("商务衬衫");
    }
}
