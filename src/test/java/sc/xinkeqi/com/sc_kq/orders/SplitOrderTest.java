/*
 * Follows one seeded order split into two parcels, starting from the member's order list under tab
 * id ll_03. The path goes through the split details, the parcel list and one parcel's detail,
 * where receipt is confirmed with the pay password. The order-level screen offers no 确认收货; a
 * single parcel does, and that parcel's screen lists only its own goods.
 */
package sc.xinkeqi.com.sc_kq.orders;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.AffireSucessActivity;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.PackageOrderDetailsActivity;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.SplitOrderActivity;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.SplitPackageOrderActivity;

/** An order shipped in two parcels — split details, the parcels, one parcel and its receipt. */
public class SplitOrderTest extends OrdersTestBase {

    @Test
    public void parcelsOfASplitOrderAndReceipt() throws Exception {
        loginAndOpenMe();
        openOrders("ll_03");
        screen.tapText("商务衬衫");
        assertOn(SplitPackageOrderActivity.class);
        assertShows("拆单详情");
        assertShows("纯棉T恤");
        assertShows("商务衬衫");
        assertShows("请尽快发货");
        assertNotSees("确认收货");              // received parcel by parcel

        screen.tapText("查看包裹");
        assertOn(SplitOrderActivity.class);
        assertShows("新奇自营店 包裹1");
        assertShows("新奇自营店 包裹2");

        screen.tapText("商务衬衫");
        assertOn(PackageOrderDetailsActivity.class);
        assertShows("新奇自营店 包裹2");
        assertNotSees("纯棉T恤");
        assertShows("卖家已发货");
        // Confirming receipt opens a password field. bt_affirm_receive submits it and leads to
        // AffireSucessActivity.
        screen.tapText("确认收货");
        screen.type("et_pay_xuni_password", PAY_PASSWORD);
        screen.tapId("bt_affirm_receive");
        assertOn(AffireSucessActivity.class);
        assertShows("确认收货完成");
        screen.tapText("返回首页");                       // from [我的] back to the home tab
        // rb_home is cast to RadioButton, and its checked state shows which bottom tab is selected
        // after 返回首页.
        assertTrue(((android.widget.RadioButton) screen.byId("rb_home")).isChecked());
    }
}
