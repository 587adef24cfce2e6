/*
 * Opens the tracking screen from an order's detail through rl_logistics and checks the shipment's
 * trail as the back end serves it. A finished order shows its whole path, from pickup to
 * signature. An order not yet shipped refuses with a toast. Once it is shipped here, its trail
 * holds only the pickup line with the new tracking number.
 */
package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussinessManagerOrderDetailsLogisticsActivity;

/** Tracking a shipment (the kuaidi100 query that the back end replaces). */
public class WorkbenchTrackingTest extends WorkbenchTestBase {
    @Test
    public void trackingShowsTheShipmentsWay() throws Exception {
        openEntry("商品订单");
        screen.tapText("已完成").tapText("订单编号: 505");
        screen.tapId("rl_logistics");
        assertOn(BussinessManagerOrderDetailsLogisticsActivity.class);
        assertShown("物流单号: YT2000000001");
        assertShown("物流公司: 圆通速递");
        assertShown("已签收，签收人：张三");
        assertShown("快件已到达【北京转运中心】");
        assertShown("【商家仓库】圆通速递 已揽收，运单号 YT2000000001");

        // a just shipped order has only been picked up
        screen.back().back();
        screen.tapText("待发货").tapText("订单编号: 602");
        screen.tapId("rl_logistics");
        // rl_logistics on an unshipped order stays on the detail screen, so the ship button can be
        // reached right afterwards.
        assertEquals("商家尚未发货", lastToast());
        screen.tapId("bt_bussinessmanager_send").tapText("圆通速递");
        screen.type("et_logistics_number", "YT7000000001").tapId("pop_bt_comfir");
        screen.tapText("待收货").tapText("订单编号: 602").tapId("rl_logistics");
        assertShown("【商家仓库】圆通速递 已揽收，运单号 YT7000000001");
        assertShown("物流单号: YT7000000001");
    }
}
