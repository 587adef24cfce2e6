/*
 * Drives the account screens end to end as a user would: logging in from the member centre, the
 * completion form a member without a real name is sent to, registration with its checks and
 * member-number changes, and logging out. Each test checks the current activity, the latest toast
 * and the texts shown. It also reads the login state kept in UIUtils.mSp, the shared preferences
 * the app consults to decide whether someone is logged in. The tests rely on the seed: 10000001 is
 * a complete member and 10000002 lacks a real name.
 */
package sc.xinkeqi.com.sc_kq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.CompleteInfomationActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.RegisterActivity;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/** Log in (and complete the real name, ID and phone), register a member, log out. */
public class AccountTest extends CoreTestBase {
    @Test
    public void memberLogsInAndIsBackOnTheMemberCentre() throws Exception {
        loginAsMember();
        assertOn(MainActivity.class);
        assertEquals("登录成功", lastToast());
        assertShows("10000001");
        // Each preference default is the opposite of the expected value, so a key that was never
        // written fails the assertion instead of passing by default.
        assertTrue(UIUtils.mSp.getBoolean("isLogin", false));
        assertEquals(1L, UIUtils.mSp.getLong("customerid", 0));
        assertFalse(UIUtils.mSp.getBoolean("issystemmembership", true));
    }

    @Test
    public void wrongOrMissingCredentialsAreRefused() throws Exception {
        // The wrong password, the unknown member and the empty password are tried in turn on the
        // same login form, retyping fields in place. An empty password has its own message.
        login("10000001", "wrong");
        assertOn(Logining_in_Activity.class);
        assertEquals("用户名或密码错误", lastToast());
        screen.type("et_user_id", "99999999").type("et_user_password", PASSWORD).tapId("bt_login");
        assertEquals("用户名或密码错误", lastToast());
        screen.type("et_user_password", "").tapId("bt_login");
        assertEquals("用户名或密码不能为空", lastToast());
        assertFalse(UIUtils.mSp.getBoolean("isLogin", false));
    }

    @Test
    public void memberWithoutRealNameCompletesItBeforeTheLogin() throws Exception {
        login("10000002", PASSWORD);
        assertOn(CompleteInfomationActivity.class);
        // The first 确定 closes the prompt that comes before the form can be filled.
        screen.tapText("确定");                                  // "请完善用户信息"
        screen.type("et_complete_reallyName", "李四").type("et_complete_card_id", "110101199303031234")
                .type("et_complete_phone_number", "13900000002").tapId("bt_complete_save");
        // The save needs a second confirmation; only after it does the login finish and land on
        // MainActivity.
        screen.tapText("确定保存");
        assertOn(MainActivity.class);
        assertEquals("登录成功", lastToast());
        assertShows("10000002");
        assertTrue(UIUtils.mSp.getBoolean("isLogin", false));

        // Logging out and in again goes straight to MainActivity, which shows that the completed
        // data was kept by the back end and not only on the device.
        screen.tapId("iv_set_up").tapId("bt_out").tapText("确定");   // the back end keeps it: no question next time
        login("10000002", PASSWORD);
        assertOn(MainActivity.class);
        assertEquals("李四", UIUtils.mSp.getString("reallyname", ""));
    }

    @Test
    public void aBadIdIsRefusedAndLeavingKeepsTheMemberLoggedOut() throws Exception {
        login("10000002", PASSWORD);
        screen.tapText("确定");
        screen.type("et_complete_reallyName", "李四").type("et_complete_card_id", "12345")
                .type("et_complete_phone_number", "13900000002").tapId("bt_complete_save");
        // A 5-digit ID fails the 15-or-18-digit rule, and the form stays open.
        assertEquals("您输入的身份证号码必须为15或18位", lastToast());
        assertOn(CompleteInfomationActivity.class);
        // Leaving the form through the toolbar and its confirm dialog abandons the login, so
        // isLogin stays false.
        screen.tapId("iv_toolbar_left").tapText("确定离开");
        assertOn(Logining_in_Activity.class);
        assertFalse(UIUtils.mSp.getBoolean("isLogin", false));
        screen.tapId("bt_login");                                 // still incomplete on the back end
        assertOn(CompleteInfomationActivity.class);
    }

    @Test
    public void aCorrectedIdIsSavedWithTheNameAndPhoneTypedBefore() throws Exception {
        login("10000002", PASSWORD);
        screen.tapText("确定");
        screen.type("et_complete_reallyName", "李四").type("et_complete_card_id", "12345")
                .type("et_complete_phone_number", "13900000002").tapId("bt_complete_save");
        assertEquals("您输入的身份证号码必须为15或18位", lastToast());
        // Only the ID is retyped; the name and phone typed on the first try are saved with it.
        screen.type("et_complete_card_id", "110101199303031234").tapId("bt_complete_save");
        screen.tapText("确定保存");
        assertOn(MainActivity.class);
        assertEquals("登录成功", lastToast());
        assertEquals("110101199303031234", UIUtils.mSp.getString("idcard", ""));   // as the back end keeps it
    }

    @Test
    public void registersAMemberWhoCanThenLogIn() throws Exception {
        launch();
        screen.tapId("rb_settingcenter").tapId("ll_no_login").tapId("bt_register");
        assertOn(RegisterActivity.class);
        // The register screen shows the new member number and also toasts it. The same number is
        // the login id used further down.
        String number = textOf("tv_register_userid");
        assertEquals("会员编号" + number, lastToast());
        screen.tapId("tv_register_protocol");                    // the agreement page
        assertOn(WebViewActivity.class);
        assertShows("用户注册协议");
        screen.back();

        screen.type("et_register_username", "赵六").type("et_register_nickname", "zhaoliu")
                .type("et_register_password", "pass1234").type("et_register_refereeid", "10000001")
                .type("et_parentName", "10000001").type("et_register_phonenumber", "13900000006")
                .type("et_register_cardid", "110101199505051234").tapId("cb_agree").tapId("bt_register");
        assertEquals("注册成功", lastToast());
        assertOn(Logining_in_Activity.class);

        screen.type("et_user_id", number).type("et_user_password", "pass1234").tapId("bt_login");
        assertOn(MainActivity.class);
        assertEquals(number, UIUtils.mSp.getString("UserId", ""));
        assertEquals("赵六", UIUtils.mSp.getString("reallyname", ""));
    }

    @Test
    public void registrationChecksTheFormTheRefereeAndTheNumberChanges() throws Exception {
        launch();
        screen.tapId("rb_settingcenter").tapId("ll_no_login").tapId("bt_register");
        screen.type("et_register_username", "赵六").type("et_register_nickname", "zhaoliu")
                .type("et_register_password", "pass1234").type("et_register_refereeid", "99999999")
                .type("et_parentName", "10000001").type("et_register_phonenumber", "13900000006")
                .type("et_register_cardid", "110101199505051234").tapId("bt_register");
        // The agreement box is checked before anything else, so the unknown referee is only
        // reported once the box is ticked.
        assertEquals("请勾选", lastToast());
        screen.tapId("cb_agree").tapId("bt_register");
        assertEquals("推荐人不存在", lastToast());             // refused by the back end
        assertOn(RegisterActivity.class);

        String first = textOf("tv_register_userid");
        screen.tapId("bt_change");
        // One tap on bt_change yields a different number. Three more taps make four, and the
        // fourth is refused.
        assertFalse(first.equals(textOf("tv_register_userid")));
        screen.tapId("bt_change").tapId("bt_change").tapId("bt_change");
        assertEquals("最多更换三次", lastToast());
    }

    @Test
    public void logOutReturnsToAFreshStartLoggedOut() throws Exception {
        loginAsMember();
        screen.tapId("iv_set_up").tapId("bt_out");
        assertShows("确定要退出该账号吗？");
        screen.tapText("确定");
        assertOn(MainActivity.class);
        // The customerid default is -1 so that a reset to 0 is proven. The logistics flag is read
        // with a true default for the same reason.
        assertFalse(UIUtils.mSp.getBoolean("isLogin", true));
        assertEquals(0L, UIUtils.mSp.getLong("customerid", -1));
        assertFalse(UIUtils.mSp.getBoolean("isthreelogisticson", true));   // no logistics push when logged out
        screen.tapId("rb_settingcenter");
        assertShows("点击登录");
        assertNotShown("10000001");
        // Once logged out, opening the cart tab sends the user to the login screen.
        screen.tapId("rb_shoppingcar");                          // the cart wants a login again
        assertOn(Logining_in_Activity.class);
    }
}
