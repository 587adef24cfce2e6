/*
 * Opens the search screen through openSearch and types into et_search, with tv_search_select
 * switching the target from goods to shops. The first test gets a list of matching goods, then
 * finds the typed word as a history tag before a shop search that leads on to the shop itself. The
 * second covers empty results for both targets and then deletes the history. Each openSearch after
 * back() loads the screen again, and this is what makes the history checks meaningful.
 */
package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.AllGoodsActivity;
import sc.xinkeqi.com.sc_kq.AllShopsActivity;
import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.SearchActivity;

/** Searching goods or shops from the home page's search box, with the search history. */
public class SearchTest extends GoodsTestBase {

    @Test
    public void searchesGoodsThenShopsAndKeepsTheHistory() throws Exception {
        openSearch();
        assertOn(SearchActivity.class);
        screen.type("et_search", "T恤").tapId("tv_search");
        assertOn(AllGoodsActivity.class);
        assertSees("搜索结果", "纯棉T恤", "休闲T恤");
        assertNotSees("商务衬衫");

        screen.back();
        openSearch();
        assertSees("T恤");                                // the history tag
        // Switches the target to shops before typing, so the same search button opens
        // AllShopsActivity instead.
        screen.tapId("tv_search_select").tapText("店铺");
        screen.type("et_search", "小店").tapId("tv_search");
        assertOn(AllShopsActivity.class);
        assertSees("好物小店", "共3件商品");
        assertNotSees("新奇自营店");
        screen.tapText("进店");
        assertOn(BussinessActivity.class);
        assertSees("好物小店", "碎花连衣裙");
    }

    @Test
    public void nothingFoundAndClearingTheHistory() throws Exception {
        openSearch();
        screen.type("et_search", "冰箱").tapId("tv_search");
        assertOn(AllGoodsActivity.class);
        assertSees("暂无商品");
        screen.back();

        openSearch();
        screen.tapId("tv_search_select").tapText("店铺");
        screen.type("et_search", "冰箱").tapId("tv_search");
        assertOn(AllShopsActivity.class);
        assertSees("暂无店铺");
        screen.back();

        openSearch();
        assertSees("冰箱");
        // Deleting asks for confirmation; the history only goes once 确定 is tapped.
        screen.tapId("iv_search_delete").tapText("确定");
        assertNotSees("冰箱");
        screen.back();
        openSearch();
        // The whole screen is checked after reopening, so the cleared history must also stay
        // cleared; the message lists everything that was seen.
        assertTrue(seen().toString(), !seen().contains("冰箱"));
    }
}
