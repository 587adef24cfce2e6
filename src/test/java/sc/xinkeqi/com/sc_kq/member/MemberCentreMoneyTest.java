/*
 * Tests the member centre's own figures and its money movements. The first test checks level,
 * balances of 1000.00, 500.00 and 200.00, badges, tool grids and the two market dialogs; the
 * second pages the recommendation grid. The transfer tests work inside one fragment's view through
 * fragment(), typeIn and in(). They refuse a too-large amount, a wrong pay password or a bad
 * receiver before succeeding. The withdraw tests cover the SMS step and a member without a bank
 * card.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import java.time.Duration;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.TransferSuccessfulActivity;
import sc.xinkeqi.com.sc_kq.fragment.MyConsumerAccountFragment;
import sc.xinkeqi.com.sc_kq.fragment.MyMemberAccountFragment;

/** Member centre overview, transfers, withdraw. */
public class MemberCentreMoneyTest extends MemberTestBase {

    @Test
    public void memberCentreShowsLevelBalancesBadgesToolsAndMarkets() throws Exception {
        loginAsMember();
        screen.tapId("rb_settingcenter");
        assertShows("姓名:张三");
        assertShows("(已激活)");
        assertShows("主任");                // next level
        // The gap is 20000 − 12070 = 7930.
        assertShows("还差7930.00升级");      // 20,000 needed, 12070 points
        // the head picture loaded from the back end, not the error picture
        android.widget.ImageView head = (android.widget.ImageView) screen.byId("iv_center_person");
        assertEquals("PicassoDrawable", head.getDrawable().getClass().getSimpleName());
        assertShowsIn(screen.byId("ll_earning_Money"), "1000.00");
        assertShowsIn(screen.byId("ll_consume_Money"), "500.00");
        assertShowsIn(screen.byId("ll_fuxiao_Money"), "200.00");
        java.util.List<String> texts = screen.texts();
        assertEquals("1", texts.get(texts.indexOf("待付款") + 1));   // badge: one unpaid order
        assertShowsIn(screen.byId("gv_center_gridview"), "财务管理");
        assertShowsIn(screen.byId("gv_center_tools"), "商家工作台");
        // the two markets: the biggest department (10000003) and the others (10000002), as the dialogs detail them
        String region = ((android.widget.TextView) screen.byId("tv_center_region_money")).getText().toString();
        String village = ((android.widget.TextView) screen.byId("tv_center_village_money")).getText().toString();
        screen.tapId("ll_region");
        assertShows("10000003");
        assertShowsIn(screen.byId("tv_region_achievement"), region);
        // Closes the first dialog before the second one is opened.
        screen.tapId("iv_oneshop_dialog_close").tapId("ll_village");
        assertShows("10000002");
        assertShowsIn(screen.byId("tv_village_achive"), village);
    }

    @Test
    public void recommendationsReloadAFullPageAfterTheShortLastOne() throws Exception {
        loginAsMember();
        screen.tapId("rb_settingcenter");
        android.widget.GridView guess = (android.widget.GridView) screen.byId("gv_center_guess");
        // The first page holds 10 goods.
        assertEquals(10, guess.getAdapter().getCount());
        screen.pull("loginsucess_scrollview", true);       // the 11 goods: a last page of one
        // Loading more appends the last page: 10 + 1 = 11.
        assertEquals(11, guess.getAdapter().getCount());
        screen.pull("loginsucess_scrollview", false);      // page 1 again, in full
        // Refreshing replaces the list rather than adding to the 11.
        assertEquals(10, guess.getAdapter().getCount());
    }

    @Test
    public void transfersCashIntoOwnConsumerAccount() throws Exception {
        openTool("10000001", "电子转账");
        assertOn(CenterGridActivity.class);
        // Looks up fields inside this fragment's view only, so each id resolves to a field on this
        // page.
        View page = fragment(MyConsumerAccountFragment.class).getView();
        assertShowsIn(page, "1000.00");
        typeIn(page, "et_transfer_rollout_money", "5000");
        typeIn(page, "et_transfer_pay_password", "123456");
        // 5000 is more than the 1000.00 cash balance, so the first refusal is about funds.
        screen.tap(in(page, "bt_transfer_affire"));
        assertEquals("现金账户余额不足", lastToast());
        typeIn(page, "et_transfer_rollout_money", "200");
        typeIn(page, "et_transfer_pay_password", "111111");
        screen.tap(in(page, "bt_transfer_affire"));
        assertEquals("支付密码错误", lastToast());
        typeIn(page, "et_transfer_pay_password", "123456");
        screen.tap(in(page, "bt_transfer_affire"));
        assertEquals("转账成功", lastToast());
        assertOn(TransferSuccessfulActivity.class);
        assertShows("200.00");
        assertShows("现金账户转消费账户");
        screen.back();
        // The view is fetched again after back(), because the page was left for
        // TransferSuccessfulActivity.
        page = fragment(MyConsumerAccountFragment.class).getView();
        // Cash goes from 1000.00 to 800.00 after the transfer, and the consumer account from
        // 500.00 to 700.00.
        assertShowsIn(page, "800.00");
        assertShowsIn(page, "700.00");
    }

    @Test
    public void transfersConsumerBalanceToAnotherMemberAfterSmsCheck() throws Exception {
        openTool("10000001", "电子转账");
        screen.tapText("会员转账");
        View page = fragment(MyMemberAccountFragment.class).getView();
        // The receiver is the sender's own number. Each three-second wait lets the receiver lookup
        // finish before the next tap.
        typeIn(page, "et_receive_customerName", "10000001");
        screen.waitFor(Duration.ofSeconds(3));
        typeIn(page, "et_trans_money", "50");
        typeIn(page, "et_trans_pay_password", "123456");
        screen.tap(in(page, "bt_transfer_affire"));
        assertEquals("收款账户不能与转账账户一致", lastToast());
        typeIn(page, "et_receive_customerName", "19999999");
        screen.waitFor(Duration.ofSeconds(3));
        screen.tap(in(page, "bt_transfer_affire"));
        // 19999999 is no member, which gets a refusal of its own.
        assertEquals("请输入正确的收款人会员编号", lastToast());

        typeIn(page, "et_receive_customerName", "10000003");
        screen.waitFor(Duration.ofSeconds(3));
        // The receiver's name appearing shows the lookup found 10000003 before submitting.
        assertShowsIn(page, "王五");
        screen.tap(in(page, "bt_transfer_affire"));
        screen.tapId("bt_send_code");
        screen.code("et_code", "13800000001").tapId("tv_comfir");
        assertEquals("转账成功", lastToast());
        assertOn(TransferSuccessfulActivity.class);
        assertShows("接收会员10000003转入消费账户，");
        screen.back();
        // 500.00 − 50.00 leaves 450.00 in the consumer account.
        assertShowsIn(fragment(MyMemberAccountFragment.class).getView(), "450.00");
    }

    @Test
    public void withdrawsToTheSavedBankCard() throws Exception {
        openTool("10000001", "提现申请");
        assertShows("6222020200001234567");
        screen.type("apply_et_get_money", "2000").type("apply_et_password", "123456").tapId("apply_bt_submit");
        // 2000 exceeds the 1000.00 cash balance.
        assertEquals("提现金额不能大于可提现余额", lastToast());
        screen.type("apply_et_get_money", "100").type("apply_et_password", "000000").tapId("apply_bt_submit");
        assertEquals("支付密码错误", lastToast());
        screen.type("apply_et_password", "123456").tapId("apply_bt_submit");
        assertShows("输入手机尾号0001接收到的短信验证码");
        screen.tapId("bt_send_code");
        screen.code("et_code", "13800000001").tapId("tv_comfir");
        assertEquals("提现申请已提交，等待审核", lastToast());
        assertOn(MainActivity.class);
        // After returning to MainActivity, the centre shows 1000.00 − 100.00 = 900.00.
        assertShowsIn(screen.byId("ll_earning_Money"), "900.00");
    }

    @Test
    public void withdrawWithoutBankCardLeadsToTheCardScreen() throws Exception {
        openTool("10000004", "提现申请");
        screen.type("apply_et_get_money", "10").type("apply_et_password", "123456").tapId("apply_bt_submit");
        assertEquals("请完善银行卡信息", lastToast());
        // Member 10000004 has no saved card, so submitting must end on the card screen, matched by
        // simple class name.
        assertEquals("UserBankActivity", screen.activity().getClass().getSimpleName());
    }
}
