/*
 * Tests the 账户安全 screen: changing the pay and login passwords, recovering the pay password by SMS,
 * and verifying, binding or changing the phone and e-mail. openSafe logs in and opens the screen,
 * and changePassword fills the shared old/new/repeat form. checkWithCode proves the current phone
 * or e-mail, and newTargetWithCode enters and confirms a new one. The security level goes from 低
 * to 中 to 高 as the phone, then the e-mail, is verified or bound. Each change is then checked
 * again, by the old password failing or the new one being required.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.SafeSettingActivity;
import sc.xinkeqi.com.sc_kq.fragment.safesetting.BaseChangePhoneAndEmailFrament;
import sc.xinkeqi.com.sc_kq.fragment.safesetting.SafeNewChangeActivity;

/** Change the login or pay password, recover the pay password, phone and e-mail: 账户安全. */
public class SafeSettingTest extends MemberTestBase {

    /**
     * Every test starts here with the shared password abc12345, already logged in and on the
     * security screen.
     */
    private void openSafe(String member) throws Exception {
        login(member, "abc12345");
        screen.tapId("rb_settingcenter").tapId("rl_center_usermanager").tapId("rl_safe_setting");
        assertOn(SafeSettingActivity.class);
    }

    /**
     * The pay-password and login-password screens both use these field ids and the bt_next button.
     */
    private void changePassword(String old, String pwd, String repeat) {
        screen.type("et_old_password", old).type("et_new_password", pwd).type("et_new_repeatpassword", repeat);
        screen.tapId("bt_next");
    }

    @Test
    public void changesPayThenLoginPassword() throws Exception {
        openSafe("10000001");
        assertShows("安全等级 ：中");
        assertShows("已验证138****0001");
        screen.tapId("rl_safe_pay_pwd").tapText("修改支付密码");
        changePassword("123456", "223344", "223355");
        assertEquals("两次密码不一致", lastToast());
        // A wrong old password is only reported once the two new passwords match; the mismatch is
        // caught first.
        changePassword("999999", "223344", "223344");
        assertEquals("原支付密码错误", lastToast());
        changePassword("123456", "223344", "223344");
        assertEquals("支付密码修改成功", lastToast());
        assertShows("账户安全");
        // the old pay password no longer holds
        screen.tapId("rl_safe_pay_pwd").tapText("修改支付密码");
        // Trying the original pay password again proves it was replaced.
        changePassword("123456", "556677", "556677");
        assertEquals("原支付密码错误", lastToast());
        screen.back();

        screen.tapId("rl_safe_login_pwd");
        // A new login password equal to the old one is refused before anything is changed.
        changePassword("abc12345", "abc12345", "abc12345");
        assertEquals("新密码不能与旧密码一致", lastToast());
        changePassword("abc12345", "xyz98765", "xyz98765");
        // Changing the login password logs the member out and returns to the main screen.
        assertEquals("登录密码修改成功，请重新登录", lastToast());
        assertOn(MainActivity.class);
        screen.tapId("rb_settingcenter");
        // The member tab without 全部订单 shows the logged-out page.
        assertFalse(screen.texts().contains("全部订单"));          // only the logged-out page
        screen.tapId("rb_home").tapText("纯棉T恤").tapId("rb_shopcar_add");   // the cart asks for a login
        screen.type("et_user_id", "10000001").type("et_user_password", "abc12345").tapId("bt_login");
        // Logging in with the old password leaves the login screen open; comparing the class name
        // checks this without importing the activity.
        assertEquals("sc.xinkeqi.com.sc_kq.Logining_in_Activity", screen.activity().getClass().getName());
        // The new password logs in; going back and opening the member tab shows the logged-in page
        // again.
        screen.type("et_user_password", "xyz98765").tapId("bt_login");
        screen.back().tapId("rb_settingcenter");
        assertShows("全部订单");
        assertFalse(screen.texts().contains("点击登录"));          // only the logged-in page
    }

    @Test
    public void recoversPayPasswordWithSmsCode() throws Exception {
        openSafe("10000001");
        screen.tapId("rl_safe_pay_pwd").tapText("找回支付密码");
        assertShows("已绑定手机(138****0001)");
        // A wrong picture code is refused before any SMS code is sent.
        screen.type("et_phone_code", "####").tapId("bt_phone_sms");
        assertEquals("请输入正确的验证码", lastToast());
        // An SMS code typed before one was requested is refused, even with a valid picture code.
        screen.code("et_phone_code", "picture").type("et_phone_sms", "123").tapId("bt_comfir");
        assertEquals("点击获取校验码后输入", lastToast());
        screen.tapId("bt_phone_sms");
        screen.code("et_phone_sms", "13800000001").type("et_new_password", "778899").type("et_new_repeatpassword", "778899");
        screen.tapId("bt_comfir");
        assertEquals("支付密码已重置", lastToast());
        assertShows("账户安全");
        // the recovered password is now the one to change from
        screen.tapId("rl_safe_pay_pwd").tapText("修改支付密码");
        // Changing from the recovered password works, which proves the reset took effect.
        changePassword("778899", "123123", "123123");
        assertEquals("支付密码修改成功", lastToast());
    }

    /** Fills the picture code of the current phone/e-mail fragment, asks for a code and types it. */
    private void checkWithCode(String target) throws Exception {
        // fragment throws unless the phone/e-mail fragment is visible, so each check starts from a
        // known screen.
        fragment(BaseChangePhoneAndEmailFrament.class);
        screen.code("et_phone_code", "picture").tapId("bt_phone_sms");
        screen.code("et_phone_sms", target).tapId("bt_comfir");
    }

    private void newTargetWithCode(String target) throws Exception {
        // Must follow a successful checkWithCode, which opens the screen for entering a new phone
        // or e-mail.
        assertOn(SafeNewChangeActivity.class);
        screen.type("et_safe_new", target).code("et_phone_code", "picture").tapId("bt_phone_sms");
        screen.code("et_phone_sms", target).tapId("bt_comfir");
    }

    @Test
    public void changesPhoneAndVerifiesThenChangesEmail() throws Exception {
        openSafe("10000001");
        screen.tapId("rl_safe_phone");
        assertShows("已绑定手机(138****0001)");
        checkWithCode("13800000001");
        assertOn(SafeNewChangeActivity.class);
        // A phone number that another member has bound is refused when its code is requested, and
        // the member stays on the new-target screen.
        screen.type("et_safe_new", "13800000003").code("et_phone_code", "picture").tapId("bt_phone_sms");
        assertEquals("该手机号已被其他会员绑定", lastToast());
        newTargetWithCode("13900000008");
        assertEquals("手机号修改成功", lastToast());
        assertOn(SafeSettingActivity.class);
        assertShows("已验证139****0008");

        screen.tapId("rl_safe_email");
        // The masked e-mail is built with the app's own replaceEmail, so the test follows whatever
        // masking the app uses.
        assertShows("已绑定邮箱(" + sc.xinkeqi.com.sc_kq.utils.UIUtils.replaceEmail("zhangsan@mail.example") + ")");
        checkWithCode("zhangsan@mail.example");
        // Verifying the bound e-mail, with the phone already verified, raises the level from 中 to
        // 高.
        assertEquals("邮箱验证成功", lastToast());
        assertShows("安全等级 ：高");

        screen.tapId("rl_safe_email");
        // Changing a verified e-mail first asks to prove the current one, then to confirm the new
        // one.
        checkWithCode("zhangsan@mail.example");
        newTargetWithCode("zs@new.example");
        assertEquals("邮箱修改成功", lastToast());
        assertOn(SafeSettingActivity.class);
        assertShows("已验证" + sc.xinkeqi.com.sc_kq.utils.UIUtils.replaceEmail("zs@new.example"));
    }

    @Test
    public void verifiesOwnPhoneAndBindsAnEmail() throws Exception {
        // Member 10000004 starts with no e-mail bound, so the level is 低.
        openSafe("10000004");
        assertShows("安全等级 ：低");
        assertShows("未绑定");
        screen.tapId("rl_safe_phone");
        checkWithCode("13800000004");
        assertEquals("手机号验证成功", lastToast());
        assertShows("安全等级 ：中");

        screen.tapId("rl_safe_email");
        // With no e-mail bound, the screen goes straight to entering a new one; an address another
        // member uses is refused.
        screen.type("et_safe_new", "zhangsan@mail.example").code("et_phone_code", "picture").tapId("bt_phone_sms");
        assertEquals("该邮箱已被其他会员绑定", lastToast());
        // The picture code from the refused try stays in its field, so only the address is typed
        // again.
        screen.type("et_safe_new", "zl@mail.example").tapId("bt_phone_sms");
        screen.code("et_phone_sms", "zl@mail.example").tapId("bt_comfir");
        assertEquals("邮箱绑定成功", lastToast());
        assertShows("安全等级 ：高");
    }
}
