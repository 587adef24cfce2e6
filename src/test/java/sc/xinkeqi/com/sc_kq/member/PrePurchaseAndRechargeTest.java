/*
 * Drives the member centre's 补预购金 tool and the consumer-account recharge, from entering an amount
 * to the payment screen. orderPrePurchase and payFromBalance are the shared steps: the first logs
 * in, opens the tool, types an amount, waits and submits, and the second picks balance payment and
 * types a pay password. The tests check how amounts are refused, that submitting too early is
 * refused, how a wrong pay password or low balance is refused, and that a recharge offers WeChat
 * but not balance payment.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.Duration;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.PaySucessActivity;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;

/** 补预购金 paid from the balance with the pay password; recharge the consumer account. */
public class PrePurchaseAndRechargeTest extends MemberTestBase {

    /**
     * Submits only after a three-second wait, so callers always reach either the payment screen or
     * the amount check's toast, never the "level not known yet" toast.
     */
    private void orderPrePurchase(String member, String money) throws Exception {
        openTool(member, "补预购金");
        assertOn(CenterGridActivity.class);
        screen.type("et_repair_money", money);
        // The tool looks up the member level for the typed amount, and submitting before that
        // answer arrives is refused (see submittingBeforeTheLevelIsKnownWaitsForIt).
        screen.waitFor(Duration.ofSeconds(3));          // the level that the money reaches
        screen.tapId("repair_bt_submit");
    }

    /**
     * Types the password and taps pay in one chain, so the same helper serves both a wrong and a
     * right password on one screen.
     */
    private void payFromBalance(String password) {
        screen.tapId("rl_bendi_pay");
        screen.type("et_pay_xuni_password", password).tapId("bt_togopay");
    }

    @Test
    public void topsUpPrePurchaseAndReachesTheNextLevel() throws Exception {
        // 1500 is not a multiple of 1000, so the first submit must fail and leave the member on
        // the tool screen.
        orderPrePurchase("10000005", "1500");
        assertOn(CenterGridActivity.class);
        assertEquals("补款金额须为1000的倍数", lastToast());
        // 1000 passes the multiple-of-1000 rule; the wait lets the level and borrowing rate for
        // that amount appear before they are checked.
        screen.type("et_repair_money", "1000");
        screen.waitFor(Duration.ofSeconds(3));
        assertShows("业务员");
        assertShows("最高可借款金额:10.00%");
        screen.tapId("repair_bt_submit");
        assertEquals("订单提交成功，请支付", lastToast());
        assertOn(SelectPayMoneyActivity.class);
        assertShows("¥1000");
        // A wrong pay password leaves the order unpaid, so the next call can retry on the same
        // payment screen.
        payFromBalance("000000");
        assertEquals("支付密码错误", lastToast());
        payFromBalance("123456");
        assertOn(PaySucessActivity.class);
        // Two backs leave the success screen and the tool, returning to the main screen whose
        // member tab shows the updated balances.
        screen.back();
        screen.back();
        assertOn(MainActivity.class);
        screen.tapId("rb_settingcenter");
        assertShowsIn(screen.byId("ll_consume_Money"), "2000.00");
        assertShows("业务员");                       // the current level now
        assertShows("高级业务员");                   // the next one
    }

    @Test
    public void submittingBeforeTheLevelIsKnownWaitsForIt() throws Exception {
        openTool("10000005", "补预购金");
        screen.type("et_repair_money", "1000").tapId("repair_bt_submit");
        assertEquals("正在获取会员等级,请稍后", lastToast());
        assertOn(CenterGridActivity.class);
        screen.waitFor(Duration.ofSeconds(3));
        screen.tapId("repair_bt_submit");
        assertEquals("订单提交成功，请支付", lastToast());
    }

    @Test
    public void prePurchaseNeedsEnoughConsumerBalance() throws Exception {
        // Member 10000001's consumer account cannot cover 1000, so the payment is refused and the
        // payment screen stays open.
        orderPrePurchase("10000001", "1000");
        assertOn(SelectPayMoneyActivity.class);
        payFromBalance("123456");
        assertEquals("消费账户余额不足", lastToast());
        assertOn(SelectPayMoneyActivity.class);
    }

    @Test
    public void rechargeCreatesAnOrderPaidOnlyByWeChat() throws Exception {
        openTool("10000001", "财务管理");
        screen.tapText("消费账户充值");
        // 0 is below the allowed range of 1 to 999999, so no order is created.
        screen.type("et_credit_money", "0").tapId("bt_credit_submit");
        assertEquals("充值金额有误充值金额为1-999999之间", lastToast());
        screen.type("et_credit_money", "300").tapId("bt_credit_submit");
        assertOn(SelectPayMoneyActivity.class);
        assertShows("¥300.00");
        // A recharge order offers only WeChat: the balance row is hidden while the WeChat row is
        // shown.
        assertFalse(screen.byId("rl_bendi_pay").isShown());
        assertTrue(screen.byId("rl_wechat").isShown());
        screen.tapId("rl_wechat");
        assertOn(SelectPayMoneyActivity.class);     // WeChat never pays by itself here
        screen.back().tapText("确认离开");            // leaves the unpaid order for the recharge screen
        assertTrue(screen.byId("et_credit_money").isShown());
    }
}
