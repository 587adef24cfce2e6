/*
 * Walks from a product page to its shop through bt_cometo_bussiness and toggles the collect
 * button, tv_search, whose state is read as the picture resource it shows. One test collects the
 * shop while logged in and finds it among the favourites next to a shop collected earlier. The
 * other taps collect while logged out, logs in, comes back with the shop already collected, and
 * then uncollects it.
 */
package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** Visiting a shop from a product page and collecting it. */
public class ShopTest extends GoodsTestBase {

    @Test
    public void visitAShopCollectItAndFindItInTheFavourites() throws Exception {
        loginAsMember();
        screen.tapId("rb_home").tapText("纯棉T恤");
        assertOn(CommodityActivity.class);
        screen.tapId("bt_cometo_bussiness");
        assertOn(BussinessActivity.class);
        // The shop lists its own goods only; the other shop's dress must be absent.
        assertSees("新奇自营店", "纯棉T恤", "商务衬衫", "每日坚果", "新人大礼包");
        assertNotSees("碎花连衣裙");
        // picture() returns a drawable id, so the plain and the _sel mipmaps tell the two states
        // apart.
        assertEquals(R.mipmap.details_icon_collection, picture("tv_search"));
        screen.tapId("tv_search");
        assertEquals(R.mipmap.details_icon_collection_sel, picture("tv_search"));

        screen.tapId("id_txt_btn").tapText("我的收藏");
        assertOn(CollectionActivity.class);
        assertSees("新奇自营店", "好物小店");
    }

    @Test
    public void collectingAsksToLogInFirstAndUncollectingTakesItBack() throws Exception {
        launch();
        screen.tapText("纯棉T恤").tapId("bt_cometo_bussiness");
        screen.tapId("tv_search");
        assertOn(Logining_in_Activity.class);
        // Logs in on the login screen that the tap opened, after which the app must return to the
        // same shop.
        screen.type("et_user_id", "10000001").type("et_user_password", "abc12345").tapId("bt_login");
        assertOn(BussinessActivity.class);
        assertEquals(R.mipmap.details_icon_collection_sel, picture("tv_search"));   // collected after the login
        screen.tapId("tv_search");
        assertEquals(R.mipmap.details_icon_collection, picture("tv_search"));
        screen.tapId("id_txt_btn").tapText("我的收藏");
        assertOn(CollectionActivity.class);
        assertSees("好物小店");
        // Only the shop collected before the test stays; the one just uncollected must be gone.
        assertNotSees("新奇自营店");
    }
}
