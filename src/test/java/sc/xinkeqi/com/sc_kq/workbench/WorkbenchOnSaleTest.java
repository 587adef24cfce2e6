package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The shop's goods on sale and adding to a goods' sale count out of its stock. */
public class WorkbenchOnSaleTest extends WorkbenchTestBase {
    @Test
    public void saleCountGrowsOutOfTheStock() throws Exception {
        openEntry("在售商品");
        assertShown("商务衬衫");
        assertFalse(shown().contains("智能电饭煲"));
        screen.pull("lv_bussinessmanager_sale", true);        // the shop's 8 goods fill one page of 10
        assertEquals("已无更多商品", lastToast());
        screen.tapText("商务衬衫").back();
        assertShown("商务衬衫");                      // back from a product the list loads from page 1 again
        screen.tapId("id_txt_btn").type("et_bussinessmanager_stockpop_content", "T恤").tapId("bt_bussinessmanager_stockpop_search");
        assertFalse(shown().contains("商务衬衫"));

        screen.tapText("纯棉T恤");
        assertShown("在售商品详情");
        assertEquals("白色", text("tv_bussinessmanager_saleing_detail_color"));
        assertEquals("20", text("tv_bussinessmanager_saleing_detail_count"));

        // 30 white M shirts are in stock
        screen.tapId("bt_bussinessmanager_saling_addcount").type("et_sale_dialog_count", "31").tapId("tv_sale_dialog_comfir");
        assertEquals("库存不足，白色M库存仅剩30件", lastToast());
        screen.type("et_sale_dialog_count", "5").tapId("tv_sale_dialog_comfir");
        assertEquals("添加成功，在售数量25", lastToast());
        assertEquals("25", text("tv_bussinessmanager_saleing_detail_count"));
    }

    @Test
    public void aSearchWithGoodsAfterOneWithoutHidesTheEmptyText() throws Exception {
        openEntry("在售商品");
        screen.tapId("id_txt_btn").type("et_bussinessmanager_stockpop_content", "雨伞").tapId("bt_bussinessmanager_stockpop_search");
        assertShown("暂无在售商品");
        screen.tapId("id_txt_btn").type("et_bussinessmanager_stockpop_content", "T恤").tapId("bt_bussinessmanager_stockpop_search");
        assertShown("纯棉T恤");
        assertNotShown("暂无在售商品");
    }
}
