/*
 * Searches all of the member's orders from the orders screen, first by a goods name and then by an
 * order number. It then reruns earlier terms from the search history and ends with a term that
 * matches nothing. search() expects to start on a screen that has tv_search. It checks each screen
 * it passes through.
 */
package sc.xinkeqi.com.sc_kq.orders;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.OrderDetailActivity;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.OrderSearchAtivity;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.OrderSearchResultActivity;

/** Searching my orders from the orders screen's search (OrderSearchAtivity → OrderSearchResultActivity). */
public class OrderSearchTest extends OrdersTestBase {

    private void search(String text) {
        screen.tapId("tv_search");
        assertOn(OrderSearchAtivity.class);
        screen.type("et_search", text);
        screen.tapId("id_txt_btn");
        assertOn(OrderSearchResultActivity.class);
    }

    @Test
    public void byGoodsNameAndOrderNumberWithHistory() throws Exception {
        loginAndOpenMe();
        openOrders("ll_04");
        search("衬衫");
        assertShows("商务衬衫");
        assertNotSees("碎花连衣裙");
        assertNotSees("新人大礼包");
        screen.tapText("商务衬衫");
        assertOn(OrderDetailActivity.class);
        assertShows("请尽快发货");
        screen.back();
        // The first back returns to the results and the second to the orders screen, where
        // tv_search is found again.
        screen.back();

        search("SO202612010001");               // an order number
        assertShows("颜色:白色尺寸:M");
        // An order number matches only its own order, so the shirt order from the name search is
        // absent.
        assertNotSees("商务衬衫");
        screen.back();

        screen.tapId("tv_search");              // the history, newest first, searches again
        assertShows("SO202612010001");
        assertShows("衬衫");
        screen.tapText("衬衫");
        assertOn(OrderSearchResultActivity.class);
        assertShows("商务衬衫");
        screen.back();
        screen.tapId("tv_search");              // 衬衫 is now the newest row; it searches itself
        screen.tapText("衬衫");
        assertShows("商务衬衫");
        screen.back();

        // A term that matches no goods leaves the results page showing its empty-list text.
        search("电视机");
        assertShows("暂无订单");
    }
}
