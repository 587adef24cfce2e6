/*
 * Checks the 商品库存 list and the detail of one stock batch. The list shows only this shop's stock,
 * and the search narrows it to shirts. On a batch's detail, each add button raises the count for
 * one kind of change, and its matching confirm button applies it. The toasts show what each row
 * does: the first is 调拨 and needs the batch to hold the count, the second is 报损, the third is 报溢.
 * Each success rewrites tv_bussinessmanager_stock_count.
 */
package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** The shop's stock, searched, and changes of one stock batch (报溢, 报损, 调拨). */
public class WorkbenchStockTest extends WorkbenchTestBase {
    @Test
    public void stockIsSearchedAndChanged() throws Exception {
        openEntry("商品库存");
        assertShown("库存商品");
        List<String> texts = shown();
        assertTrue(texts.toString(), texts.contains("纯棉T恤") && texts.contains("每日坚果") && texts.contains("数量: 200"));
        assertFalse(texts.toString(), texts.contains("智能电饭煲"));   // shop 2's stock

        screen.tapId("id_txt_btn").type("et_bussinessmanager_stockpop_content", "衬衫").tapId("bt_bussinessmanager_stockpop_search");
        texts = shown();
        assertFalse(texts.toString(), texts.contains("纯棉T恤") || texts.contains("每日坚果"));
        // Two batches of 商务衬衫 remain after the search, holding 15 and 1.
        assertTrue(texts.toString(), texts.contains("数量: 15") && texts.contains("数量: 1"));

        // the batch of 15 blue L shirts: 2 damaged
        screen.tapText("数量: 15");
        assertShown("库存商品详情");
        assertShown("蓝色");
        // Two taps set the damage count to 2, so confirming takes 15 down to 13.
        screen.tapId("iv_bussinessmanager_stock_second_add").tapId("iv_bussinessmanager_stock_second_add");
        screen.tapId("tv_bussinessmanager_stock_detail_second_opintion");
        assertEquals("报损成功", lastToast());
        assertEquals("数量: 13", text("tv_bussinessmanager_stock_count"));

        // the list shows what the back end now holds
        screen.back();
        assertShown("数量: 13");
    }

    @Test
    public void moreThanTheBatchHoldsCannotLeaveIt() throws Exception {
        openEntry("商品库存");
        screen.tapText("数量: 1");                       // one blue XL shirt
        // Two taps ask to move 2 out of a batch of 1, so the transfer is refused and the count
        // stays at 1.
        screen.tapId("iv_bussinessmanager_stock_first_add").tapId("iv_bussinessmanager_stock_first_add");
        screen.tapId("tv_bussinessmanager_stock_detail_first_opintion");
        assertEquals("库存不足，当前数量1", lastToast());
        assertEquals("数量: 1", text("tv_bussinessmanager_stock_count"));

        // One overflow report raises the batch to 2. The same transfer of 2 is then allowed and
        // empties the batch to 0.
        screen.tapId("iv_bussinessmanager_stock_three_add").tapId("tv_bussinessmanager_stock_detail_three_opintion");
        assertEquals("报溢成功", lastToast());
        assertEquals("数量: 2", text("tv_bussinessmanager_stock_count"));
        screen.tapId("iv_bussinessmanager_stock_first_add").tapId("iv_bussinessmanager_stock_first_add");
        screen.tapId("tv_bussinessmanager_stock_detail_first_opintion");
        assertEquals("调拨成功", lastToast());
        assertEquals("数量: 0", text("tv_bussinessmanager_stock_count"));
    }
}
