/*
 * Checks an order's detail screen from the 商品订单 list and its ship popup. Shipping 601 returns to
 * the 待发货 list without it, and moves it to 待收货, where its detail shows the carrier and hides the
 * ship button. The button is also hidden on an unpaid order. The popup refuses an empty tracking
 * number and one already used by another order, and the status stays as it was. rl_package_one
 * opens the parcels of split order 502.
 */
package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.SplitOrderActivity;

/** An order's detail, shipping it, and the parcels of a split order. */
public class WorkbenchShippingTest extends WorkbenchTestBase {
    @Test
    public void shippingMovesTheOrderToReceive() throws Exception {
        openEntry("商品订单");
        screen.tapText("待发货").tapText("订单编号: 601");
        assertShown("状态: 待发货");
        assertShown("商务衬衫");
        assertShown("王五  13800000003");

        screen.tapId("bt_bussinessmanager_send").tapText("顺丰速运");
        screen.type("et_logistics_number", "SF9000000001").tapId("pop_bt_comfir");
        assertEquals("发货成功", lastToast());
        // back on the list of orders to ship: 601 has left it and waits for the buyer
        List<String> texts = shown();
        assertFalse(texts.toString(), texts.contains("订单编号: 601"));
        assertTrue(texts.toString(), texts.contains("订单编号: 602"));
        screen.tapText("待收货");
        assertShown("订单编号: 601");
        screen.tapText("订单编号: 601");
        assertShown("状态: 待收货");
        assertShown("顺丰速运");
        // The check is for View.GONE, so the button must be taken out of the layout, not just
        // disabled, once the order has shipped.
        assertEquals(View.GONE, screen.byId("bt_bussinessmanager_send").getVisibility());
    }

    @Test
    public void aSplitOrderShowsItsParcels() throws Exception {
        openEntry("商品订单");
        screen.tapText("待收货").tapText("订单编号: 502");
        screen.tapId("rl_package_one");
        assertOn(SplitOrderActivity.class);
        assertShown("新奇自营店 包裹1");
        assertShown("纯棉T恤");
    }

    @Test
    public void anUnpaidOrderHasNoShipButtonAndShippingRefusesAUsedTrackingNumber() throws Exception {
        openEntry("商品订单");
        screen.tapText("待付款").tapText("订单编号: 504");
        assertShown("状态: 待付款");
        assertEquals(View.GONE, screen.byId("bt_bussinessmanager_send").getVisibility());

        screen.back();
        screen.tapText("待发货").tapText("订单编号: 602");
        screen.tapId("bt_bussinessmanager_send").tapText("顺丰速运");
        // The first confirm is the empty-number case. The second uses a number already taken, so
        // it is refused and 602 stays waiting to ship.
        screen.tapId("pop_bt_comfir");
        assertEquals("请填写订单号", lastToast());
        screen.type("et_logistics_number", "SF1000000001").tapId("pop_bt_comfir");
        assertEquals("该物流单号已被使用", lastToast());
        assertShown("状态: 待发货");
    }
}
