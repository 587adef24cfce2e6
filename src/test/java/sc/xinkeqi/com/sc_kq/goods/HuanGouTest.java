/*
 * Walks the 换购 section from the home page: its goods and category screens, the coupon-goods tab,
 * searching both with sort and price filter, and a member's coupons by status. Checks read only
 * the top screen through GoodsTestBase, so a tab switch or filter is proven by texts appearing or
 * disappearing there. FindCouponResultActivity is started directly with the extra it reads.
 */
package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import sc.xinkeqi.com.sc_kq.AllGoodsActivity;
import sc.xinkeqi.com.sc_kq.huangou.FindCouponResultActivity;
import sc.xinkeqi.com.sc_kq.huangou.HgSearchActivity;
import sc.xinkeqi.com.sc_kq.huangou.HuanGouActivity;
import sc.xinkeqi.com.sc_kq.huangou.HuanGouClassifyActivity;
import sc.xinkeqi.com.sc_kq.huangou.SeachResultActivity;
import sc.xinkeqi.com.sc_kq.huangou.TicketDetailsActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** 换购 goods by category, coupon goods, searching both, my coupons. */
public class HuanGouTest extends GoodsTestBase {

    @Test
    public void huanGouGoodsByCategory() throws Exception {
        launch();
        screen.tapId("ll_huangou");
        assertOn(HuanGouActivity.class);
        // 商务衬衫 shows a coupon deduction, 券可优惠10.00元, which marks it as a goods that takes coupons.
        assertSees("优惠换购", "商务衬衫", "券可优惠10.00元");
        assertNotSees("纯棉T恤");                            // gives coupons, takes none
        assertSees("推荐", "服装");                          // the category strip
        screen.tapId("ll_classify");
        assertOn(HuanGouClassifyActivity.class);
        assertSees("服装", "男装", "衬衫");
        // Only categories that have 换购 goods are listed, so 食品 and 家电 must be absent.
        assertNotSees("食品", "家电");
        screen.tapText("服装");                              // its groups replace the shown ones
        // After tapping 服装, 衬衫 must appear once. A second copy would mean the groups were appended
        // instead of replaced.
        assertEquals(1, Collections.frequency(seen(), "衬衫"));
        screen.tapText("衬衫");
        assertOn(AllGoodsActivity.class);
        assertSees("衬衫", "商务衬衫");
        screen.tapText("商务衬衫");
        assertOn(CommodityActivity.class);
    }

    @Test
    public void findCouponGoods() throws Exception {
        launch();
        screen.tapId("ll_huangou").tapId("rb_find_coupon");
        // 纯棉T恤 gives a 5.00 coupon, so it belongs here. 商务衬衫 only takes coupons, so it must not
        // show.
        assertSees("发现优惠券", "纯棉T恤", "赠送5.00优惠券");
        assertNotSees("商务衬衫");
        assertSees("全部", "服装");                          // the category strip
        screen.tapText("纯棉T恤");
        assertOn(CommodityActivity.class);
        assertSees("纯棉T恤", "赠送5.00优惠券");
        // nothing in the app opens the coupon-goods result list: started as its extra asks
        screen.start(new Intent(RuntimeEnvironment.getApplication(), FindCouponResultActivity.class).putExtra("name", "棉"));
        assertSees("纯棉T恤");
    }

    @Test
    public void searchHuanGouAndCouponGoodsSortFilterAndHistory() throws Exception {
        launch();
        screen.tapId("ll_huangou").tapId("ll_search");
        assertOn(HgSearchActivity.class);
        screen.type("et_search", "衬衫").tapId("tv_search");
        assertOn(SeachResultActivity.class);
        assertSees("商务衬衫", "券可优惠10.00元");
        // Switching to ll_coupon keeps the single match in the result.
        screen.tapId("ll_coupon");
        assertSees("商务衬衫");
        screen.tapId("ll_filter");
        screen.type("et_price_small", "200").type("et_price_large", "500").tapId("tv_comfir");
        assertNotSees("商务衬衫");                            // 129 is outside 200..500
        screen.back();

        // Backing out of the results leads to the 换购 page, where the coupon tab has its own
        // search.
        screen.back().tapId("rb_find_coupon").tapId("ll_search");
        screen.type("et_search", "T恤").tapId("tv_search");
        assertSees("纯棉T恤", "赠送5.00优惠券");
        screen.back().back();
        screen.tapId("ll_search");
        // T恤 was stored as a history tag by the search just above, and tapping the tag runs that
        // search again.
        screen.tapText("T恤");                               // a history tag searches again
        assertOn(SeachResultActivity.class);
        assertSees("纯棉T恤");
    }

    @Test
    public void myCouponsByStatusAndACouponsDetail() throws Exception {
        loginAsMember();
        screen.tapId("rb_home").tapId("ll_huangou").tapId("rb_m_coupin");
        assertSees("我的优惠券", "30.00", "有效");
        screen.tapText("已使用");
        // A used coupon shows 0.00 left, and the 30.00 coupon from the valid tab is gone.
        assertSees("0.00", "已使用");
        assertNotSees("30.00");
        screen.tapText("已过期");
        assertSees("10.00");
        screen.tapText("有效券");
        screen.tapText("30.00");
        assertOn(TicketDetailsActivity.class);
        // The details show the 30.00 left, the 50.00 amount, the usage note and the validity range
        // joined by ——.
        assertSees("优惠券详情", "余额：30.00", "50.00", "购买换购商品时会自动抵扣",
                "2026-11-01 10:00:00——2027-06-30 23:59:59");
    }
}
