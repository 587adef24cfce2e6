/*
 * Exercises the cart from both sides. One side is the product page's colour, size and count popup
 * that adds lines. The other is the cart itself, either the main screen's cart tab or the product
 * page's own cart (ShoppiingCarActivity). The expected money comes from seed prices and coupon
 * rules worked out in the comments: 59 for 纯棉T恤, which gives 5 in coupons a piece, and 129 for
 * 商务衬衫, which takes 10 a piece up to the member's coupon balance of 30.
 */
package sc.xinkeqi.com.sc_kq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.ConfirmingToBuyActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.ShoppiingCarActivity;

/** Add a product with colour, size and count to the cart; the cart: select, counts, delete, totals. */
public class CartTest extends CoreTestBase {
    /**
     * Reads the count text from the cart row that shows the given text.
     */
    private String countIn(String row) {
        return ((TextView) inRow(row, "tv_shopcart_child_count")).getText().toString();
    }

    @Test
    public void addsTheChosenColourSizeAndCountToTheCart() throws Exception {
        loginAsMember();
        screen.tapId("rb_home").tapText("纯棉T恤");
        screen.tapId("rl_commdity_select");                      // the colour and size popup
        screen.tapText("黑色").tapText("L").tapId("bt_add");
        // One tap on bt_add raises the count to 2.
        assertEquals("2", textOf("tv_number"));
        screen.tapId("tv_select_addshopcar");
        assertEquals("加入购物车成功", lastToast());
        screen.tapId("iv_pop_close");

        screen.tapId("rb_shopcar");                              // the page's cart
        assertOn(ShoppiingCarActivity.class);
        assertShows("颜色:黑色  尺寸:L");
        assertEquals("2", countIn("颜色:黑色  尺寸:L"));
        screen.tapId("cb_check_all");
        // 2 × 59 = 118 and 2 × 5 = 10 in coupons.
        assertEquals("¥118.00", textOf("tv_total_price"));
        assertEquals("10.00优惠券", textOf("tv_zengspng_coupon"));   // 纯棉T恤 gives 5 a piece
        screen.tapText("编辑").tapId("tv_delete").tapText("确定");
        assertEquals("删除成功", lastToast());
        assertTrue(shown("ll_shopcar_head"));                    // the back end's cart is empty now
    }

    @Test
    public void addingChecksLoginStockAndResaleGoods() throws Exception {
        launch();
        // Adding while logged out leads to login; after logging in, the app returns to the product
        // page and the add goes through.
        addToCartFromHome("纯棉T恤");                             // nobody logged in yet
        assertOn(Logining_in_Activity.class);
        screen.type("et_user_id", "10000001").type("et_user_password", PASSWORD).tapId("bt_login");
        assertOn(CommodityActivity.class);
        assertEquals("加入购物车成功", lastToast());
        screen.back();

        addToCartFromHome("休闲T恤");                             // none in stock
        assertEquals("商品暂无库存", lastToast());
        screen.back();
        addToCartFromHome("每日坚果");                             // 复消 goods are bought from the 复消 account
        assertEquals("复消商品不能加入购物车", lastToast());
        screen.back();

        screen.tapText("智能电饭煲").tapId("rl_commdity_select");  // 5 in stock, 6 wanted
        // Five taps take the count from 1 to 6, which is above the 5 in stock.
        for (int i = 0; i < 5; i++) screen.tapId("bt_add");
        screen.tapId("tv_select_addshopcar");
        assertEquals("商品暂无库存", lastToast());
        screen.tapId("iv_pop_close").back();

        // Only the first add reached the cart; each refused add left it unchanged.
        screen.tapId("rb_shoppingcar");
        assertShows("纯棉T恤");
        assertNotShown("休闲T恤");
        assertNotShown("每日坚果");
        assertNotShown("智能电饭煲");
    }

    @Test
    public void cartTotalsDeductCouponsUpToTheBalanceChangeCountsAndDelete() throws Exception {
        loginAsMember();
        addToCartFromHome("商务衬衫");                             // 换购: takes 10 in coupons a piece
        screen.back();
        addToCartFromHome("纯棉T恤");
        screen.back();
        screen.tapId("rb_shoppingcar");
        assertOn(MainActivity.class);
        assertShows("券可优惠10.00元");
        assertShows("赠送5.00优惠券");
        screen.tapId("tv_go_to_pay");
        // Paying with nothing selected is refused.
        assertEquals("请选择要支付的商品", lastToast());

        // Both lines are ticked, so the total is 188 less 10 in coupons, and the pay button counts
        // 2.
        screen.tapId("cb_check_all");                            // 129 + 59 - 10 in coupons
        assertEquals("¥178.00", textOf("tv_total_price"));
        assertEquals("优惠减：10.00", textOf("tv_youhui"));
        assertEquals("去支付(2)", textOf("tv_go_to_pay"));

        for (int i = 0; i < 3; i++) tapInRow("商务衬衫", "iv_shopcart_child_add");
        assertEquals("4", countIn("商务衬衫"));                 // 40 in coupons, but the balance is 30
        // The coupon deduction is capped at the balance: 4 × 10 = 40 would be due, but only 30 is
        // taken. The total is 4 × 129 + 59 = 575, less 30 = 545.
        assertEquals("优惠减：30.00", textOf("tv_youhui"));
        assertEquals("¥545.00", textOf("tv_total_price"));     // 4 × 129 + 59 - 30
        // Reducing a line that holds 1 is refused, and its count stays 1.
        tapInRow("纯棉T恤", "iv_shopcart_child_reduce");
        assertEquals("最少要添加一件商品", lastToast());
        assertEquals("1", countIn("纯棉T恤"));

        tapInRow("纯棉T恤", "cb_shopcart_child_check");        // not this one
        // Without the T-shirt the total is 4 × 129 − 30 = 486. The pay button counts pieces, not
        // lines, so it shows 4, and select-all is unticked.
        assertEquals("¥486.00", textOf("tv_total_price"));
        assertEquals("去支付(4)", textOf("tv_go_to_pay"));
        assertFalse(((android.widget.CheckBox) screen.byId("cb_check_all")).isChecked());

        screen.tapId("tv_button");                               // 编辑 → 删除 the chosen line
        assertEquals("完成", textOf("tv_button"));
        // Delete removes only the ticked line, the shirt.
        screen.tapId("tv_delete").tapText("确定");
        assertEquals("删除成功", lastToast());
        assertNotShown("商务衬衫");
        assertShows("纯棉T恤");

        // Switching tabs reloads the cart, showing what the back end kept.
        screen.tapId("rb_home").tapId("rb_shoppingcar");         // the back end kept only that line
        assertNotShown("商务衬衫");
        // Checking out the remaining line opens the order confirmation screen.
        screen.tapId("cb_check_all").tapId("tv_go_to_pay");
        assertOn(ConfirmingToBuyActivity.class);
    }
}
