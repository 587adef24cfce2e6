/*
 * Walks four record lists under 财务管理 and checks their filters. Withdrawals are filtered by state,
 * transfers by a comparison, an amount and a start date, and the credit-lending bonus by period;
 * the prepurchase history is empty. rows() reads the texts in right_container_listview afresh on
 * each call, so every check sees the list as it stands after the last search. Each list is left
 * with back() before the next one opens.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** Filtered financial records: withdrawals by state, transfers by amount, credit-lending bonus by period. */
public class FinancialRecordsTest extends MemberTestBase {

    private List<String> rows() {
        return textsIn(screen.byId("right_container_listview"));
    }

    @Test
    public void recordsAreFilteredByStateAmountAndPeriod() throws Exception {
        openTool("10000001", "财务管理");
        screen.tapText("提现申请浏览");
        assertTrue(rows().contains("已汇出"));
        assertTrue(rows().contains("账户有误"));
        // Filtering by 已汇出 must keep those rows and drop the 账户有误 ones.
        screen.tapId("apply_rb_select").tapText("已汇出");
        assertTrue(rows().toString(), rows().contains("已汇出"));
        assertFalse(rows().contains("账户有误"));
        assertTrue(rows().contains("196.00"));          // 200 less the fee
        screen.back();

        screen.tapText("电子转账浏览");
        // The texts in the left list count the rows here: two transfers before filtering, one
        // after it.
        assertEquals(2, textsIn(screen.byId("left_container_listview")).size());
        screen.tapId("transfer_rb_select").tapText("大于");
        // "大于" with 100 keeps the 300.00 transfer and drops the 50.00 one.
        screen.type("transfer_et_money", "100").tapId("transfer_tv_search");
        assertEquals(1, textsIn(screen.byId("left_container_listview")).size());
        assertTrue(rows().toString(), rows().contains("300.00"));
        assertFalse(rows().contains("50.00"));
        // from the first day of this month on: the transfer of 2026-11-12 drops out
        screen.tapId("tv_order_start").tapText("1").tapId("popupwindow_calendar_bt_enter");
        screen.tapId("transfer_tv_search");
        assertFalse(rows().toString(), rows().contains("300.00"));
        screen.back();

        screen.tapText("信用借款奖金明细");
        // The left list shows member 10000001 once per row, two rows before filtering.
        assertEquals("[10000001, 10000001]", textsIn(screen.byId("left_container_listview")).toString());
        screen.tapId("history_rb_data_start").tapText("第11期(2026-11)");
        screen.tapId("history_rb_data_end").tapText("第11期(2026-11)");
        screen.tapId("history_tv_search");
        // Filtering to period 11 keeps the row naming 10000003 and drops the one naming 10000002.
        assertTrue(rows().toString(), rows().contains("10000003"));
        assertFalse(rows().contains("10000002"));
        screen.back();

        screen.tapText("预购金历史记录");
        assertShows("暂无数据");
    }
}
