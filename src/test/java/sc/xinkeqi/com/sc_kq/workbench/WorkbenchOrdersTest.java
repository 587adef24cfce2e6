/*
 * Checks the workbench's 商品订单 list. Each status tab narrows the seeded orders, the search screen
 * returns to the list with its filters applied, and the summary's today entry lists today's
 * orders. Assertions read all shown texts through shown() and pass that list as the message, so a
 * failure prints what was on screen. Paging is checked by pulling the list until the
 * no-more-orders toast appears.
 */
package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussManagerItemActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussinessOrderSearchActivity;

/** The shop's sales orders by status, searched, and today's orders. */
public class WorkbenchOrdersTest extends WorkbenchTestBase {
    @Test
    public void ordersByStatusSearchAndToday() throws Exception {
        openEntry("商品订单");
        assertOn(BussManagerItemActivity.class);
        assertShown("订单编号: 601");
        assertShown("订单编号: 505");
        assertShown("订单编号: 605");

        // 待发货 must keep 601 and 602 and drop 501 and 504, matching the to-ship and to-pay counts
        // the workbench summary shows.
        screen.tapText("待发货");
        List<String> texts = shown();
        assertTrue(texts.toString(), texts.contains("订单编号: 601") && texts.contains("订单编号: 602"));
        assertFalse(texts.toString(), texts.contains("订单编号: 501") || texts.contains("订单编号: 504"));

        // search by goods name: the app reopens the order list with the search's filters
        screen.tapId("id_txt_btn");
        assertOn(BussinessOrderSearchActivity.class);
        // Searching 坚果 keeps orders 504 and 605 whatever their status, and drops 601 and 502.
        screen.type("et_order_search_keyword", "坚果").tapId("bt_order_search");
        assertOn(BussManagerItemActivity.class);
        texts = shown();
        assertTrue(texts.toString(), texts.contains("订单编号: 504") && texts.contains("订单编号: 605"));
        assertFalse(texts.toString(), texts.contains("订单编号: 601") || texts.contains("订单编号: 502"));

        // today's orders, those to ship
        screen.back();
        assertOn(CenterGridActivity.class);
        screen.tapId("ll_bussiness_manager_today");
        assertShown("今日下单量");
        assertShown("订单编号: 601");
        // ll_today_dfh narrows today's orders to those waiting to ship. 601 stays, and 504, which
        // is unpaid, drops out.
        screen.tapId("ll_today_dfh");
        texts = shown();
        assertTrue(texts.toString(), texts.contains("订单编号: 601"));
        assertFalse(texts.toString(), texts.contains("订单编号: 504"));
    }

    /** After the last page, the list comes back from a screen over it with page 1 and paging on again. */
    @Test
    public void pagingStartsAgainAfterAScreenOverTheList() throws Exception {
        openEntry("商品订单");
        screen.pull("lv_bussinessmanager_order", true);
        assertEquals("已无更多订单", lastToast());
        // ShadowToast.reset clears the first toast. The next assertion can then pass only if the
        // second pull shows its own toast.
        screen.tapId("id_txt_btn").back();                  // the search screen, left without searching
        ShadowToast.reset();
        screen.pull("lv_bussinessmanager_order", true);
        assertEquals("已无更多订单", lastToast());
    }

    @Test
    public void aSearchWithoutMatchShowsNoOrders() throws Exception {
        openEntry("商品订单");
        screen.tapId("id_txt_btn");
        // rb_order_search_nosend adds a status filter on top of the keyword. No order matches
        // both, so the list shows 暂无订单 and no order number at all.
        screen.type("et_order_search_keyword", "电饭煲").tapId("rb_order_search_nosend").tapId("bt_order_search");
        assertShown("暂无订单");
        assertFalse(shown().toString(), shown().toString().contains("订单编号"));
    }
}
