/*
 * Drives the member's payment screen through the OrdersTestBase helpers, checking the toast, the
 * current activity and the shown texts after each step. payTheUnpaidOrder is the shared entry
 * point: each test logs in, opens [Me] and reaches SelectPayMoneyActivity for the one unpaid order
 * in the seed data. The tests share no state. Within a test the steps must keep their order,
 * because each payment changes the balance or order status that later assertions read. For
 * example, 500.00 drops to 253.20 after the first payment.
 */
package sc.xinkeqi.com.sc_kq.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Shadows;

import sc.xinkeqi.com.sc_kq.AlipayWebViewActivity;
import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.OrderDetailActivity;
import sc.xinkeqi.com.sc_kq.PaySucessActivity;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;

/** Paying on SelectPayMoneyActivity — from the balance with the pay password, or by Alipay / WeChat. */
public class PayTest extends OrdersTestBase {

    /** [Me] → 待付款 → 立即付款 on the seed's unpaid order (碎花连衣裙 + 每日坚果, 246.80). */
    private void payTheUnpaidOrder() {
        // ll_01 is the id of the 待付款 entry handed to openOrders. The amount check afterwards makes
        // sure the intended order was opened.
        openOrders("ll_01");
        screen.tapText("立即付款");
        assertOn(SelectPayMoneyActivity.class);
        assertShows("¥246.80");
    }

    @Test
    public void balancePaymentLowersTheBalanceAndMarksTheOrderPaid() throws Exception {
        loginAndOpenMe();
        payTheUnpaidOrder();
        assertShows("余额: 500.00");

        // A wrong password is tried first. The toast and the unchanged activity show it is refused
        // without any charge, which is why the later balance is still 500.00 - 246.80 and not
        // lower.
        payFromBalance("111111");
        assertEquals("支付密码错误", lastToast());
        assertOn(SelectPayMoneyActivity.class);

        payFromBalance(PAY_PASSWORD);
        assertEquals("支付成功", lastToast());
        assertOn(PaySucessActivity.class);
        assertShows("实付款: ¥246.80");
        // bt_seetheorder leads to CenterGridActivity. There the list must no longer offer a pay
        // button, since the only unpaid order is now paid.
        screen.tapId("bt_seetheorder");
        assertOn(CenterGridActivity.class);
        assertNotSees("立即付款");             // no unpaid order left
        screen.back();
        openOrders("ll_02");                    // 待发货
        assertShows("碎花连衣裙");
        screen.back();

        // 500.00 - 246.80 is left: too little for a 299.00 order
        buyNow("智能电饭煲");
        // bt_submit places the 智能电饭煲 order and opens the payment page for it. The balance shown
        // there proves the first payment was taken exactly once.
        screen.tapId("bt_submit");
        assertShows("余额: 253.20");
        payFromBalance(PAY_PASSWORD);
        assertEquals("消费账户余额不足", lastToast());
        assertOn(SelectPayMoneyActivity.class);
    }

    @Test
    public void emptyPasswordIsNotSent() throws Exception {
        loginAndOpenMe();
        payTheUnpaidOrder();
        // The empty string is refused before any payment is made, so the order stays unpaid.
        payFromBalance("");
        assertEquals("密码不能为空", lastToast());
        assertShows("立即付款");                // the password popup stays open
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        loginAndOpenMe();
        payTheUnpaidOrder();

        screen.tapText("支付宝支付");
        assertOn(AlipayWebViewActivity.class);
        assertShows("支付宝支付");
        // Robolectric's WebView shadow records the last URL it was asked to load. The assertion
        // checks the order number and the amount 246.80 in its query, and passes url as the
        // message so a mismatch prints it.
        String url = Shadows.shadowOf((WebView) screen.byId("wv")).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://m.shop.example/Pay/Alipay?out_trade_no=PG503&total_amount=246.80"));
        screen.back();
        assertOn(SelectPayMoneyActivity.class);

        screen.tapText("微信支付");           // no WeChat app here: nothing is paid
        assertOn(SelectPayMoneyActivity.class);

        // Leaving the payment page asks for confirmation. After 确认离开, the list still offers both
        // cancel and pay, so neither Alipay nor WeChat changed the order.
        screen.back();
        screen.tapText("确认离开");
        assertOn(CenterGridActivity.class);
        assertShows("取消订单");
        assertShows("立即付款");
    }

    @Test
    public void aCancelledOrderIsRefused() throws Exception {
        loginAndOpenMe();
        openOrders("ll_01");
        screen.tapText("碎花连衣裙");
        assertOn(OrderDetailActivity.class);
        // The order is cancelled from OrderDetailActivity, but that screen still offers 立即付款. Both
        // payment routes must then answer with the cancelled toast and stay on the page.
        screen.tapText("取消订单");
        assertEquals("订单已取消", lastToast());

        screen.tapText("立即付款");
        assertOn(SelectPayMoneyActivity.class);
        screen.tapText("支付宝支付");
        assertEquals("订单已取消", lastToast());
        assertOn(SelectPayMoneyActivity.class);
        payFromBalance(PAY_PASSWORD);
        assertEquals("订单已取消", lastToast());
        assertOn(SelectPayMoneyActivity.class);
    }

    @Test
    public void prePurchaseTopUpNeedsEnoughBalance() throws Exception {
        loginAndOpenMe();
        screen.tapText("补预购金");
        screen.type("et_repair_money", "1000");
        screen.waitFor(Duration.ofSeconds(2));   // the level for the amount is looked up 2 s after typing
        screen.tapId("repair_bt_submit");
        assertOn(SelectPayMoneyActivity.class);
        // A top-up of 1000 exceeds the seeded balance of 500.00. The balance payment therefore
        // fails with the same shortage toast as an order that costs too much.
        assertShows("¥1000");
        assertShows("余额: 500.00");
        payFromBalance(PAY_PASSWORD);
        assertEquals("消费账户余额不足", lastToast());
        assertOn(SelectPayMoneyActivity.class);
    }
}
