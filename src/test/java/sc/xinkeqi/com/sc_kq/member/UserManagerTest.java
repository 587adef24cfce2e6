/*
 * Tests the user-management menu: viewing the masked user info, correcting the ID card and phone,
 * and cancelling an account after an SMS check. openUserManager logs in and opens the menu. The
 * correction form checks ID card length and whether the phone is taken before saving. A saved
 * phone then shows as unverified. Cancelling requires the SMS code from the bound phone and a
 * confirmation dialog, then logs the member out, and logging in again fails.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import sc.xinkeqi.com.sc_kq.DescErrorChangeActivity;
import sc.xinkeqi.com.sc_kq.LogOutVerifyActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.UserDescActivity;
import sc.xinkeqi.com.sc_kq.UserLogOutActivity;
import sc.xinkeqi.com.sc_kq.UserManagerActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Cancel the account after an SMS check; the user-management menu, user info and its correction. Text at its real
 * size (as the start command draws it), so that the cancel button stands on the screen below the eight rows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserManagerTest extends MemberTestBase {

    /**
     * Every test uses the shared password abc12345 and starts on the user-management menu.
     */
    private void openUserManager(String member) throws Exception {
        login(member, "abc12345");
        screen.tapId("rb_settingcenter").tapId("rl_center_usermanager");
        assertOn(UserManagerActivity.class);
    }

    @Test
    public void showsUserInfoAndCorrectsThePhone() throws Exception {
        openUserManager("10000001");
        // an activated member can't cancel the account
        assertFalse(screen.byId("rl_manager_cancle").isShown());
        screen.tapId("rl_userdesc");
        assertOn(UserDescActivity.class);
        assertShows("张三");
        assertShows("110****1234");
        assertShows("138****0001（已验证）");
        assertShows("zhangsan@mail.example（未验证）");
        screen.back();

        screen.tapId("rl_userdesc_error");
        assertOn(DescErrorChangeActivity.class);
        assertShows("13800000001");
        // A ten-digit ID card number is refused; only 15 or 18 digits pass.
        screen.type("et_desc_error_idcard", "1101011990").tapId("bt_desc_error_submit");
        assertEquals("您输入的身份证号码必须为15或18位", lastToast());
        screen.type("et_desc_error_idcard", "110101199001011234").type("et_desc_error_phone", "13800000003");
        screen.tapId("bt_desc_error_submit");
        // A phone that another member has bound is refused, and the form stays open.
        assertEquals("该手机号已被其他会员绑定", lastToast());
        screen.type("et_desc_error_phone", "13900000009").tapId("bt_desc_error_submit");
        assertEquals("资料修改成功", lastToast());
        assertOn(UserManagerActivity.class);

        screen.tapId("rl_userdesc");
        // The newly saved phone has not been verified, so it shows as 未验证.
        assertShows("139****0009（未验证）");
    }

    @Test
    public void cancelsTheAccountAfterSmsCheck() throws Exception {
        openUserManager("10000004");
        screen.tapId("rl_manager_cancle");
        assertOn(UserLogOutActivity.class);
        assertShows("赵六");
        screen.tapId("bt_cancle_user_logout");
        assertOn(LogOutVerifyActivity.class);
        assertShows("已绑定手机(138****0004)");
        screen.tapId("bt_phone_sms");
        String code = screen.lastCode("13800000004");
        // Picks a wrong code that is sure to differ from the real one sent to the phone.
        screen.type("et_phone_sms", code.equals("000000") ? "111111" : "000000").tapId("bt_cancle_user_comfir");
        assertEquals("校验码错误", lastToast());
        screen.type("et_phone_sms", code).tapId("bt_cancle_user_comfir");
        // The correct code opens a confirmation dialog; the account is only cancelled after 确定.
        screen.tapText("确定");
        assertEquals("账户已注销", lastToast());
        assertOn(MainActivity.class);
        // With a default of true, the check only passes if the login flag was really stored as
        // false.
        assertFalse(UIUtils.mSp.getBoolean("isLogin", true));

        // The cancelled account can no longer log in, so the login screen stays open.
        login("10000004", "abc12345");
        assertOn(Logining_in_Activity.class);
    }
}
