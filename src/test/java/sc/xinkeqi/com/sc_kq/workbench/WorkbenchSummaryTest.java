package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;

/** The workbench summary counts the shop's orders. */
public class WorkbenchSummaryTest extends WorkbenchTestBase {
    @Test
    public void summaryCountsTheShopsOrders() throws Exception {
        openWorkbench();
        assertShown("新奇自营店");
        // shop 1: orders placed today (601, seeded as placed now; the seed dates 504 on 2026-12-16), one to pay
        // (504), two to ship (601, 602), two to receive (501, 502), one partner order to ship (603, shop 2's order
        // of goods that shop 1 supplies)
        String today = LocalDate.now().equals(LocalDate.of(2026, 12, 16)) ? "2" : "1";
        assertEquals(today, text("tv_bussinessmanager_counts_today"));
        assertEquals("1", text("tv_bussinessmanager_counts_pay"));
        assertEquals("2", text("tv_bussinessmanager_counts_send"));
        assertEquals("2", text("tv_bussinessmanager_counts_receive"));
        assertEquals("1", text("tv_bussinessmanager_counts_partner"));
    }
}
