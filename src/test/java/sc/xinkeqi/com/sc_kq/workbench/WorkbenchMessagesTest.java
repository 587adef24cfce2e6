/*
 * Checks the notes on a workbench order's detail. The buyer's note opens under rl_liuyan, and
 * rl_sendto_buyer opens a form whose bt_bussinessmanager_liuyan sends the seller's message. An
 * empty message is refused with a toast. A sent one appears in tv_sendto_buyer_ly and fills
 * et_liuyan again when the form is reopened. The partner case shows the same form works on an
 * order from the 合伙人订单 entry.
 */
package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussinessManagerBuyLYActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussinessmanagerOrderDetailsLYActivity;

/** The buyer's note of an order and the seller's message to the buyer. */
public class WorkbenchMessagesTest extends WorkbenchTestBase {
    @Test
    public void sellerReadsTheNoteAndLeavesAMessage() throws Exception {
        openEntry("商品订单");
        screen.tapText("待发货").tapText("订单编号: 601");
        screen.tapId("rl_liuyan");
        assertOn(BussinessManagerBuyLYActivity.class);
        assertShown("请发顺丰，谢谢");
        screen.back();

        screen.tapId("rl_sendto_buyer");
        assertOn(BussinessmanagerOrderDetailsLYActivity.class);
        // Tapping send before typing anything covers the empty-input case.
        screen.tapId("bt_bussinessmanager_liuyan");
        assertEquals("请输入留言", lastToast());
        screen.type("et_liuyan", "今天下午发出").tapId("bt_bussinessmanager_liuyan");
        assertEquals("留言成功", lastToast());
        assertEquals("今天下午发出", text("tv_sendto_buyer_ly"));

        // the message is kept: opening the form again shows it
        screen.tapId("rl_sendto_buyer");
        assertEquals("今天下午发出", text("et_liuyan"));
    }

    @Test
    public void partnerLeavesAMessageOnAnOrderItSupplies() throws Exception {
        openEntry("合伙人订单");
        screen.tapText("订单编号: 603");
        screen.tapId("rl_sendto_buyer");
        screen.type("et_liuyan", "由合作方直接发货").tapId("bt_bussinessmanager_liuyan");
        assertEquals("留言成功", lastToast());
        assertEquals("由合作方直接发货", text("tv_sendto_buyer_ly"));
    }
}
