/*
 * Reads the account statements as lists of shown texts: the left list holds each entry's subject
 * and the right list holds its values. The member tab's money rows open the 复消, cash and consumer
 * statements, and 财务管理 opens the cash, consumer and credit ones. Each right-hand entry gives four
 * texts in order: date, amount in, amount out and balance after it. Entry k therefore spans
 * indices 4k to 4k+3.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;

/** Account statements: 复消, cash and consumer from the member centre's money rows; cash, consumer and credit from 财务管理. */
public class StatementsTest extends MemberTestBase {

    /**
     * Throws ClassCastException if the id is not a TextView, so only text ids are read with it.
     */
    private String text(String id) {
        return ((TextView) screen.byId(id)).getText().toString();
    }

    /**
     * textsIn keeps only shown, non-blank texts in tree order, so the list follows the subjects'
     * order on screen.
     */
    private List<String> subjects() {
        return textsIn(screen.byId("left_container_listview"));
    }

    private List<String> rows() {
        return textsIn(screen.byId("right_container_listview"));
    }

    @Test
    public void statementsListEntriesNewestFirstWithRunningBalance() throws Exception {
        loginAsMember();
        screen.tapId("rb_settingcenter").tapId("ll_fuxiao_Money");
        assertOn(CenterGridActivity.class);
        assertShows("复消账户明细");
        assertEquals("[复消奖励]", subjects().toString());
        assertEquals("200.00", text("cash_tv_CurrentBalance"));
        screen.back().tapId("ll_earning_Money");
        assertShows("现金账户明细");
        screen.back().tapId("ll_consume_Money");
        assertShows("消费账户明细");
        screen.back();

        tapIn("gv_center_gridview", "财务管理");
        screen.tapText("现金账户明细");
        assertEquals("1000.00", text("cash_tv_CurrentBalance"));
        assertEquals("600.00", text("cash_tv_roll_out"));
        assertEquals("2070.00", text("cash_tv_roll_in"));
        assertEquals("[奖金发放, 提现退回, 提现申请, 提现申请, 转入消费账户, 奖金发放, 奖金发放]", subjects().toString());
        // newest first: date, in, out, balance after it
        assertEquals("[2026-12-10 09:00:00, 520.00, 0.00, 1000.00]", rows().subList(0, 4).toString());
        // Indices 8 to 11 are the third entry, with 100.00 paid out and a balance of 380.00 left
        // after it.
        assertEquals("[2026-12-08 09:00:00, 0.00, 100.00, 380.00]", rows().subList(8, 12).toString());
        screen.back();

        screen.tapText("消费账户明细");
        assertEquals("500.00", text("cash_tv_CurrentBalance"));
        // Index 1 is the second subject: a transfer to member 10000003.
        assertEquals("转账给10000003", subjects().get(1));
        // Indices 4 to 7 are the second consumer entry, with 50.00 out and a balance of 688.00
        // after it.
        assertEquals("[2026-12-03 16:00:00, 0.00, 50.00, 688.00]", rows().subList(4, 8).toString());
        screen.back();

        screen.tapText("信用借款账户明细");
        assertEquals("[信用借款]", subjects().toString());
        // The credit statement has a single entry, so the whole right list is exactly its four
        // texts.
        assertEquals("[2026-09-01 10:00:00, 300.00, 0.00, 300.00]", rows().toString());
    }
}
