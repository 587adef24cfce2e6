/*
 * Logs in as a member, opens the re-consumption zone from the home tab and checks that it lists
 * only its own goods. Those goods open normally, but favourites and the cart each refuse them with
 * a toast.
 */
package sc.xinkeqi.com.sc_kq.goods;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.ReSaleActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** The re-consumption zone (复消专区) and what its goods refuse. */
public class ReSaleTest extends GoodsTestBase {

    @Test
    public void reSaleGoodsOpenAndRefuseCartAndFavourites() throws Exception {
        loginAsMember();
        screen.tapId("rb_home").tapId("ll_home_resale_more");
        assertOn(ReSaleActivity.class);
        assertSees("复消专区", "每日坚果");
        // Ordinary goods must not appear in this zone.
        assertNotSees("纯棉T恤", "商务衬衫");
        screen.tapText("每日坚果");
        assertOn(CommodityActivity.class);
        assertSees("每日坚果");
        screen.tapId("rb_shopgoodcollect");
        assertEquals("复消商品不能加入收藏列表", lastToast());
        screen.tapId("rb_shopcar_add");
        assertEquals("复消商品不能加入购物车", lastToast());
    }

    /**
     * Wraps JUnit's assertEquals with the expected toast text first; lastToast() supplies the
     * actual text.
     */
    private static void assertEquals(String a, String b) {
        org.junit.Assert.assertEquals(a, b);
    }
}
