package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussPayForShopActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussPaySuccessActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.ConsumeActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.CustomePayForActivity;

/**
 * Paying a merchant for packages or a typed amount. The bill is made on the server and paid with WeChat, which
 * never pays by itself here: the bill stays unpaid.
 */
public class PayMerchantTest extends MerchantTestBase {

    /** Packages: log in at the pay button, check the merchant, two of one package, WeChat; the bill waits unpaid. */
    @Test
    public void payPackagesLeavesAnUnpaidBill() throws Exception {
        openMerchant("老北京涮肉(朝阳店)");
        screen.tap(screen.byId("cb_check"));
        screen.tapId("bt_comfir");
        assertOn(Logining_in_Activity.class);
        screen.type("et_user_id", "10000001").type("et_user_password", "abc12345").tapId("bt_login");
        screen.tapId("ll_edit_pay");                 // back on the merchant's page, the check comes next
        screen.type("et_pwd", "66880001");
        screen.tapId("tv_comfir");
        untilOn(BussPayForShopActivity.class);
        screen.tapId("iv_increase");
        assertShows("¥336.60");
        assertShows("付款(2)");
        screen.tapId("tv_go_to_pay");
        untilOn(SelectPayMoneyActivity.class);
        assertShows("¥336.60");
        assertEquals(false, screen.byId("rl_bendi_pay").isShown());   // merchants take WeChat only
        screen.tapId("rl_wechat");

        // what WeChat's result screen would show after paying
        screen.start(".bussinessarea.BussPaySuccessActivity");
        assertOn(BussPaySuccessActivity.class);
        assertShows("¥336.60");
        assertShows("-59.40");                       // 2 × 29.70 saved
        screen.tapId("tv_see_consume");
        assertOn(ConsumeActivity.class);
        until("¥336.60");
        assertEquals(Arrays.asList("老北京涮肉(朝阳店)", "未支付", "双人涮肉套餐"), bills().subList(0, 3));
        assertShows("共2件");
    }

    /** A typed amount at the merchant's discount, ¥10 at least; a merchant without custom bills refuses it. */
    @Test
    public void payTypedAmountAtDiscount() throws Exception {
        loginAsMember();
        openMerchant("美丽丽人美发沙龙");
        screen.tapId("rl_select_custom");
        screen.tapId("bt_comfir");
        assertEquals("自定义付款未启用", lastToast());
        screen.back();

        screen.tap(in("bussinessarea_listView", "老北京涮肉(朝阳店)"));
        until("猜你喜欢");
        screen.tapId("rl_select_custom");
        screen.tapId("bt_comfir");
        screen.tapId("ll_edit_pay");
        screen.type("et_pwd", "66880001");
        screen.tapId("tv_comfir");
        untilOn(CustomePayForActivity.class);
        screen.tapId("bt_comfir");
        assertEquals("请输入付款金额", lastToast());
        screen.type("et_money", "8");
        assertShows("6.80");
        screen.tapId("bt_comfir");
        assertEquals("支付金额10元起", lastToast());
        screen.type("et_money", ".");                 // a lone decimal point is no amount yet
        assertShows("0.00");
        screen.tapId("bt_comfir");
        assertEquals("请输入付款金额", lastToast());
        screen.type("et_money", "100");
        assertShows("85.00");                        // 8.5折
        assertShows("3.19");                         // points of the amount paid
        screen.tapId("bt_comfir");
        untilOn(SelectPayMoneyActivity.class);
        assertShows("¥85.00");
        screen.tapId("rl_wechat");

        screen.start(".bussinessarea.BussPaySuccessActivity");
        assertShows("¥85.00");
        assertShows("-15.00");                       // the discount
        screen.tapId("tv_see_consume");
        until("¥85.00");
        assertEquals(Arrays.asList("老北京涮肉(朝阳店)", "未支付", "自定义套餐"), bills().subList(0, 3));

    }

    private void openMerchant(String name) throws Exception {
        enterBusinessArea("北京市");
        until(name);
        screen.tap(in("bussinessarea_listView", name));
        until("确认付款");
        until("猜你喜欢");
    }

    /** The rows of the consumption list, top to bottom. */
    private java.util.List<String> bills() {
        java.util.List<String> rows = texts("pullToRefreshListView");
        rows.remove("下拉刷新…");
        return rows;
    }
}
