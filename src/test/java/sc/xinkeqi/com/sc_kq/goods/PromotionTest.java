/*
 * Drives the promotions screen reached through ll_sale and checks its rows, its type tabs and a
 * countdown that keeps ticking. The first test reads the countdown, waits three seconds and reads
 * it again, then filters to one type and opens a row's product. The second test covers an ended
 * promotion and a type with no rows. countdown and collect flatten the tv_sale_time view tree into
 * one string, so two readings can be compared.
 */
package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import sc.xinkeqi.com.sc_kq.SalesPromotionActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** Promotions by type, each with its countdown (SalesPromotionActivity). */
public class PromotionTest extends GoodsTestBase {

    @Test
    public void promotionsByTypeWithARunningCountdown() throws Exception {
        launch();
        screen.tapId("ll_sale");
        assertOn(SalesPromotionActivity.class);
        assertSees("商务衬衫", "7.5折抢购", "碎花连衣裙", "赠：每日坚果", "活动仅剩:", "马上抢");
        // The countdown is read before the wait so that a changed value proves the timer runs;
        // equal strings three seconds apart fail the test.
        String before = countdown();
        screen.waitFor(Duration.ofSeconds(3));
        assertNotEquals(before, countdown());

        screen.tapText("折扣");
        assertSees("商务衬衫", "7.5折抢购");
        assertNotSees("碎花连衣裙");

        // With only the discount row left after the filter, this opens that row's product, which
        // must show the same 7.5 discount.
        screen.tapText("马上抢");
        assertOn(CommodityActivity.class);
        assertSees("商务衬衫", "限时7.5折");
    }

    @Test
    public void anEndedPromotionAndAnEmptyType() throws Exception {
        launch();
        screen.tapId("ll_sale");
        screen.tapText("满赠");
        assertSees("智能电饭煲", "赠：买2送1", "活动结束:", "已结束");
        assertNotSees("商务衬衫");
        screen.tapText("0元购");
        assertNotSees("智能电饭煲", "商务衬衫", "碎花连衣裙");
    }

    /** The first row's countdown as its day/hour/minute/second texts. */
    private String countdown() {
        View v = screen.byId("tv_sale_time");
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /**
     * Walks the tree depth first. A TextView adds its text and a '|' separator, a ViewGroup
     * recurses into each child in order, and any other view adds nothing. Four texts "01", "02",
     * "03" and "04" therefore give "01|02|03|04|".
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
