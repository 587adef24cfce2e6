/*
 * Checks the 合伙人订单 entry. It lists orders 603 and 604, placed by other shops for goods this shop
 * supplies, and leaves out the shop's own 601. Shipping 603 with a carrier and tracking number
 * moves it from 待发货 to 待收货, which leaves 待发货 empty.
 */
package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** Orders of other shops with goods this shop supplies, and shipping one of them. */
public class WorkbenchPartnerTest extends WorkbenchTestBase {
    @Test
    public void partnerShipsAnOrderItSupplies() throws Exception {
        openEntry("合伙人订单");
        assertShown("合作方订单");
        List<String> texts = shown();
        assertTrue(texts.toString(), texts.contains("订单编号: 603") && texts.contains("订单编号: 604"));
        assertFalse(texts.toString(), texts.contains("订单编号: 601"));

        screen.tapText("订单编号: 603");
        assertShown("状态: 待发货");
        assertShown("智能电饭煲");
        // bt_bussinessmanager_send opens the carrier choice. pop_bt_comfir then submits the
        // carrier and tracking number together.
        screen.tapId("bt_bussinessmanager_send").tapText("中通快递");
        screen.type("et_logistics_number", "ZT3000000777").tapId("pop_bt_comfir");
        assertEquals("发货成功", lastToast());

        screen.tapText("待收货");
        assertShown("订单编号: 603");
        screen.tapText("待发货");
        assertShown("暂无订单");
    }
}
