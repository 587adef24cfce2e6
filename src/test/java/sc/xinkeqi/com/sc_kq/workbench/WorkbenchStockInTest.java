/*
 * Checks the stock-in flow from 商品库存. bt_bussinessmanager_newadd opens the goods list, and
 * fillStockIn fills 纯棉T恤's attribute form and adds it to a pending list. On the 商品入库 screen the
 * same button then opens that list, and its confirm button uploads it. The form itself checks that
 * a warehouse is chosen. Whether the goods comes in the picked colour and size is checked only at
 * upload, and a refusal keeps the pending list. After an upload, the stock list shows the new
 * batch.
 */
package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** Stocking goods in — pick a goods, fill its attributes, review the pending list, upload it. */
public class WorkbenchStockInTest extends WorkbenchTestBase {
    @Test
    public void goodsAreStockedIn() throws Exception {
        openEntry("商品库存");
        screen.tapId("bt_bussinessmanager_newadd");
        assertShown("商品入库");
        assertShown("新人大礼包");
        fillStockIn("白色", "L", "5");
        assertEquals("添加成功", lastToast());
        assertShown("待入库商品(1)");

        // On the 商品入库 screen, the id used to open stock-in now opens the pending list instead.
        screen.tapId("bt_bussinessmanager_newadd");
        assertShown("已添加商品列表");
        assertShown("纯棉T恤");
        screen.tapId("bt_bussinessmanager_haveadd_comfir");
        assertEquals("入库成功，共1件商品", lastToast());
        assertShown("待入库");

        // back on the stock list: the new batch comes first
        screen.back();
        assertShown("库存商品");
        List<String> texts = shown();
        // indexOf finds the first 纯棉T恤 entry, and the quantity is looked for among the next four
        // shown texts. The new batch of 5 must therefore be listed before any other 纯棉T恤 batch.
        int at = texts.indexOf("纯棉T恤");
        assertTrue(texts.toString(), at >= 0 && texts.subList(at, Math.min(texts.size(), at + 4)).contains("数量: 5"));
    }

    @Test
    public void aColourAndSizeTheGoodsHasNotIsRefused() throws Exception {
        openEntry("商品库存");
        screen.tapId("bt_bussinessmanager_newadd");
        fillStockIn("蓝色", "L", "3");
        screen.tapId("bt_bussinessmanager_newadd").tapId("bt_bussinessmanager_haveadd_comfir");
        assertEquals("纯棉T恤没有蓝色L的款式", lastToast());
        assertShown("已添加商品列表");   // the pending list is kept for another try
    }

    /** On the stock-in goods list: 纯棉T恤 → its attribute form, filled and confirmed. */
    private void fillStockIn(String color, String size, String count) {
        screen.tapText("入库");                               // the first goods, 纯棉T恤
        assertShown("添加商品");
        // Submitting before choosing a warehouse must raise 请选择仓库. This runs on every call, so
        // each caller also checks that rule.
        screen.tapId("bt_bussinessmanager_newadd_submit");
        assertEquals("请选择仓库", lastToast());
        screen.tapId("rl_select_storehouse").tapText("北京一号仓");
        screen.tapId("rl_select_storagerack").tapText("A-02");
        screen.tapId("rl_select_color").tapText(color);
        screen.tapId("rl_select_size").tapText(size);
        screen.type("et_bussinessmanager_stock_newadd_weight", "0.2");
        // The calendar sets day 1 of the shown month as the production date and day 15 of the next
        // month as the expiry date, so expiry always falls after production.
        screen.tapId("rl_select_producttime").tapText("1").tapId("popupwindow_calendar_bt_enter");
        screen.tapId("rl_select_expirydate").tapId("popupwindow_calendar_next_month").tapText("15")
                .tapId("popupwindow_calendar_bt_enter");
        screen.type("et_bussinessmanager_stock_newadd_count", count);
        screen.tapId("bt_bussinessmanager_newadd_submit");
    }
}
