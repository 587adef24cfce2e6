package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.HelpActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BindKnotParaActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.ConsumeOrderDetailsActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.MyBussinessActivity;

/** My merchant centre, the WeChat settlement binding, the merchant help. */
public class MerchantCentreTest extends MerchantTestBase {

    /** Behind the login; commission, recommended merchants and the latest bill of the member. */
    @Test
    public void merchantCentreAfterLogin() throws Exception {
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        assertOn(Logining_in_Activity.class);
        screen.type("et_user_id", "10000001").type("et_user_password", "abc12345").tapId("bt_login");
        untilOn(MyBussinessActivity.class);
        until("¥4.69");                               // 3.16 + 6.53 earned, 5.00 settled
        assertShows("共6家");
        assertEquals(Arrays.asList("福田便民生活馆", "未支付", "自定义套餐", "2024-06-02 09:15:33", "¥95.00", "共1件"),
                texts("ll_have_consume"));
        screen.tapId("rl_order");
        assertOn(ConsumeOrderDetailsActivity.class);
        until("BD202406020915330003");
        assertShows("¥95.00");
    }

    /** A bound member sees the bound banner and can close it for good. */
    @Test
    public void settlementBound() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        until("已绑定");
        screen.tapId("rl_BindingknotParagraph");
        assertOn(BindKnotParaActivity.class);
        assertShows("已绑定结款账户");
        screen.tapId("iv_close");
        assertEquals(false, screen.byId("rl_bind_state").isShown());
        screen.back();
        screen.back();
        screen.tapId("iv_Shopslocated");
        until("结款绑定");
        assertEquals(false, screen.byId("tv_bind_state").isShown());
        screen.tapId("rl_BindingknotParagraph");
        assertEquals(false, screen.byId("rl_bind_state").isShown());
    }

    /** A member who has not bound a WeChat settlement account is told how. */
    @Test
    public void settlementNotBound() throws Exception {
        loginAsStaffMember("10000003");
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        until("未绑定");
        screen.tapId("rl_BindingknotParagraph");
        assertOn(BindKnotParaActivity.class);
        assertShows("请根据以下微信结款教程进行绑定！");
        assertShows("未绑定");
    }

    /** The merchant help lists the merchant guides by type. */
    @Test
    public void merchantHelp() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        until("帮助中心");
        screen.tapId("rl_buss_center_help");
        assertOn(HelpActivity.class);
        until("入驻指南");
        assertEquals(Arrays.asList("帮助中心", "入驻指南", "如何申请商户入驻", "入驻审核需要多久", "收款与结算", "如何绑定微信结款",
                "推荐佣金如何计算"), screen.texts().subList(screen.texts().indexOf("帮助中心"), screen.texts().size()));
    }
}
