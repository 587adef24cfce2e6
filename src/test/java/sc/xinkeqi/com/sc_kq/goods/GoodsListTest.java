package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.AllGoodsActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** The self-run goods and a category's goods, sorted and paged (AllGoodsActivity). */
public class GoodsListTest extends GoodsTestBase {

    @Test
    public void selfRunGoodsSortedBySalesAndPrice() throws Exception {
        launch();
        screen.tapId("ll_self");
        assertOn(AllGoodsActivity.class);
        assertSees("自营商品", "纯棉T恤", "商务衬衫", "新人大礼包");
        assertNotSees("碎花连衣裙");                          // not self-run
        screen.pull("allgoodssctollview", true);
        assertSees("杭白菊花茶");                             // the seventh, on the second page of 6
        screen.tapId("tv_sort_sailnum");                      // sales, low to high: 2, 9, 12
        assertTrue(at("新人大礼包") < at("纯棉T恤") && at("纯棉T恤") < at("商务衬衫"));
        screen.tapId("tv_sort_sailnum");                      // high to low
        assertTrue(at("商务衬衫") < at("纯棉T恤") && at("纯棉T恤") < at("新人大礼包"));
        screen.tapId("tv_sort_price");                        // price, low to high: 59, 129, 199
        assertTrue(at("纯棉T恤") < at("商务衬衫") && at("商务衬衫") < at("新人大礼包"));
        screen.pull("allgoodssctollview", true);             // the re-sorted list pages on past its old end
        assertSees("明前龙井礼盒");
        screen.tapText("商务衬衫");
        assertOn(CommodityActivity.class);
        assertSees("商务衬衫");
    }

    @Test
    public void categoryGoodsFromTheClassifyTab() throws Exception {
        launch();
        screen.tapId("rb_classify").tapText("T恤");
        assertOn(AllGoodsActivity.class);
        assertSees("T恤", "纯棉T恤", "休闲T恤");
        assertNotSees("商务衬衫");
        screen.tapId("tv_sort_price");
        assertTrue(at("休闲T恤") < at("纯棉T恤"));
        screen.pull("allgoodssctollview", true);             // an empty second page ends the list
        assertSees("纯棉T恤", "休闲T恤");
        assertEquals("暂无更多", lastToast());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilNoMore() throws Exception {
        openSearch();
        screen.tapId("tv_search");                           // no key word: every goods, 6 a page
        assertOn(AllGoodsActivity.class);
        assertEquals(6, goodsShown());
        screen.pull("allgoodssctollview", true);
        assertEquals(11, goodsShown());
        assertEquals("暂无更多", lastToast());
    }

    private int goodsShown() {
        int n = 0;
        for (String s : seen()) if (s.endsWith("积分")) n++;
        return n;
    }
}
