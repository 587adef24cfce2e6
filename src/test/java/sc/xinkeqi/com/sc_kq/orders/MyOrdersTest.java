package sc.xinkeqi.com.sc_kq.orders;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.AffireSucessActivity;
import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.OrderDetailActivity;

/** My orders by status from the [Me] order rows (CenterGrid 30–33), cancel, detail and confirm receipt. */
public class MyOrdersTest extends OrdersTestBase {

    @Test
    public void ordersByStatusAndConfirmReceipt() throws Exception {
        loginAndOpenMe();
        openOrders("ll_01");                    // 待付款: the one unpaid order, with its buttons
        assertShows("碎花连衣裙");
        assertShows("¥ 246.80");
        assertShows("立即付款");
        assertNotSees("商务衬衫");
        screen.back();
        openOrders("ll_02");                    // 待发货: none
        assertShows("暂无订单");
        screen.back();
        openOrders("ll_03");                    // 待收货: two shipped orders
        assertShows("商务衬衫");
        assertShows("颜色:白色尺寸:M");
        assertNotSees("碎花连衣裙");
        // each order's gift-coupon total counts all its goods, not only its last one (T恤 then 衬衫)
        assertEquals(2, java.util.Collections.frequency(screen.texts(), "¥ 5.00"));
        screen.pull("pullToRefreshScrollView", true);   // the empty next page ends the list
        assertEquals("暂无更多", lastToast());

        screen.tapText("颜色:白色尺寸:M");
        assertOn(OrderDetailActivity.class);
        assertShows("卖家已发货");
        assertShows("收货人 : 张三");
        screen.tapText("确认收货");
        screen.type("et_pay_xuni_password", "111111");
        screen.tapId("bt_affirm_receive");
        assertEquals("支付密码错误", lastToast());
        assertOn(OrderDetailActivity.class);

        screen.tapText("确认收货");
        screen.type("et_pay_xuni_password", PAY_PASSWORD);
        screen.tapId("bt_affirm_receive");
        assertOn(AffireSucessActivity.class);
        assertShows("确认收货完成");
        screen.tapId("bt_seetheorder");
        assertOn(CenterGridActivity.class);
        screen.tapText("已完成");
        assertShows("颜色:白色尺寸:M");         // now among the finished orders
        assertShows("新人大礼包");
    }

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        loginAndOpenMe();
        openOrders("ll_01");
        screen.tapText("取消订单");
        assertEquals("订单已取消", lastToast());
        assertShows("暂无订单");                 // the list reloads at once
        screen.back();
        openOrders("ll_01");
        assertShows("暂无订单");
        screen.back();
        openOrders("ll_04");                    // 全部: it stays listed as cancelled
        assertShows("碎花连衣裙");
        assertShows("已取消");
    }
}
