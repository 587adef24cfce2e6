/*
 * Tests the login-password recovery from the logged-out member tab. The first step takes a member
 * number and a picture code, the second sends an SMS code to the bound phone and takes the new
 * password twice. On success the app opens the login screen, where the new password logs in. The
 * other test goes through the refusals in turn: a bad picture code, an unknown member, a member
 * with nothing bound, passwords that differ, and a wrong SMS code.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.ForgetPasswordActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.fragment.FindPasswordFragment;
import sc.xinkeqi.com.sc_kq.fragment.FindPasswordFragment2;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/** Recover the login password with the picture code and an SMS code, then log in with the new one. */
public class RecoverPasswordTest extends MemberTestBase {

    /**
     * Starts logged out and reaches the recovery form through the member tab's login area, then
     * passes the first step with a valid picture code.
     */
    private void openRecovery(String member) throws Exception {
        launch();
        screen.tapId("rb_settingcenter").tapId("ll_no_login").tapId("tv_remember");
        assertOn(ForgetPasswordActivity.class);
        screen.type("et_find_username", member).code("et_find_yanzhengma", "picture").tapId("bt_next");
    }

    @Test
    public void recoversWithSmsCodeAndLogsInWithNewPassword() throws Exception {
        openRecovery("10000001");
        // fragment throws unless the second step's fragment is visible, so this confirms the first
        // step was passed.
        fragment(FindPasswordFragment2.class);
        assertShows("10000001");
        assertShows("已绑定手机(138****0001)");
        screen.tapId("bt_phone_sms");
        assertEquals("请在5分钟内输入校验码,超时请重新获取", lastToast());
        screen.code("et_phone_sms", "13800000001").type("et_new_password", "new12345").type("et_new_repeatpassword", "new12345");
        screen.tapId("bt_next");
        assertEquals("密码已重置，请用新密码登录", lastToast());
        assertOn(Logining_in_Activity.class);

        screen.type("et_user_id", "10000001").type("et_user_password", "new12345").tapId("bt_login");
        assertOn(MainActivity.class);
        // The default passed is false, so the check only passes if the login flag was actually
        // stored as true.
        assertTrue(UIUtils.mSp.getBoolean("isLogin", false));
    }

    @Test
    public void refusesBadPictureCodeUnknownMemberAndWrongSmsCode() throws Exception {
        launch();
        screen.tapId("rb_settingcenter").tapId("ll_no_login").tapId("tv_remember");
        // A picture code of "####" is refused, and the first step's fragment stays visible.
        screen.type("et_find_username", "10000001").type("et_find_yanzhengma", "####").tapId("bt_next");
        assertEquals("验证码输入错误,点击切换下一个", lastToast());
        fragment(FindPasswordFragment.class);

        screen.type("et_find_username", "19999999").code("et_find_yanzhengma", "picture").tapId("bt_next");
        assertEquals("会员编号不存在", lastToast());
        // The picture code typed for the unknown member is still in its field, so only the member
        // number changes here.
        screen.type("et_find_username", "10000002").tapId("bt_next");
        assertEquals("该会员未绑定手机或邮箱，请联系客服找回密码", lastToast());
        fragment(FindPasswordFragment.class);

        screen.type("et_find_username", "10000001").tapId("bt_next");
        screen.tapId("bt_phone_sms");
        screen.type("et_phone_sms", "000000").type("et_new_password", "new12345").type("et_new_repeatpassword", "other123");
        screen.tapId("bt_next");
        // The differing passwords are reported before the SMS code is checked, even though the
        // code typed is also likely wrong.
        assertEquals("两次密码不一致", lastToast());
        String code = screen.lastCode("13800000001");
        // Picks a wrong code that is sure to differ from the one sent: if the real code is
        // "000000", "111111" is typed, otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        screen.type("et_phone_sms", wrong).type("et_new_repeatpassword", "new12345").tapId("bt_next");
        assertEquals("校验码错误", lastToast());
        assertOn(ForgetPasswordActivity.class);
    }
}
