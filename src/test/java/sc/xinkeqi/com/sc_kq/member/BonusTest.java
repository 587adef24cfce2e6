/*
 * Checks the bonus screens reached through openTool: the current bonus's figures and detail page,
 * and the history list with its period filter. Figures are matched by position: each amount must
 * be the text right after its label in screen.texts(). The current-bonus test also rotates the
 * screen and reads the figures again.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.View;

import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;

/** Current and history bonus. */
public class BonusTest extends MemberTestBase {

    @Test
    public void currentBonusShowsIncomeExpenseAndDetailPage() throws Exception {
        openTool("10000001", "最新奖金");
        assertOn(CenterGridActivity.class);
        List<String> t = screen.texts();
        // A missing label gives -1 + 1 = 0 and a missing amount gives -1, so either absence fails
        // the check as well as a wrong order.
        assertTrue(t.toString(), t.indexOf("300.00") == t.indexOf("销售奖") + 1);   // period 11
        assertTrue(t.toString(), t.indexOf("180.00") == t.indexOf("推荐奖") + 1);
        screen.rotate();                                   // the period's pages are made again with their figures
        t = screen.texts();
        assertTrue(t.toString(), t.indexOf("300.00") == t.indexOf("销售奖") + 1);
        screen.tapText("明细");
        assertShows("预购金返还明细");
    }

    @Test
    public void historyListsEveryPeriodFiltersAndOpensOne() throws Exception {
        openTool("10000001", "财务管理");
        screen.tapText("历史奖金");
        View rows = screen.byId("right_container_listview");
        // The history lists periods 11, 10 and 9 before any filter.
        assertShowsIn(rows, "11");
        assertShowsIn(rows, "10");
        assertShowsIn(rows, "9");

        // Choosing period 10 as both start and end narrows the list to that single period.
        screen.tapId("history_rb_data_start").tapText("第10期(2026-10)");
        screen.tapId("history_rb_data_end").tapText("第10期(2026-10)");
        screen.tapId("history_tv_search");
        rows = screen.byId("right_container_listview");
        assertShowsIn(rows, "10");
        assertFalse(textsIn(rows).contains("11"));

        // tapIn opens the row's detail through its 查询 text. Period 10 pays 400.00 and 200.00,
        // unlike period 11's 300.00 and 180.00.
        tapIn("left_container_listview", "查询");
        List<String> t = screen.texts();
        assertTrue(t.toString(), t.indexOf("400.00") == t.indexOf("销售奖") + 1);
        assertTrue(t.toString(), t.indexOf("200.00") == t.indexOf("推荐奖") + 1);
    }
}
