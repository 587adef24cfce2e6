/*
 * Covers three member settings flows: saving a bank card, opening an account against a fee, and
 * the push-message switches. The card and account flows each reject a missing choice and a wrong
 * pay password before accepting the right one. They then confirm by SMS code or by a dialog, and
 * check the stored result on a later screen. openAccountPage is shared by the two account tests:
 * it logs in the given member, fills the form, picks a sex, accepts the agreement and submits,
 * leaving the fee dialog open for the caller.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.MessageActivity;
import sc.xinkeqi.com.sc_kq.MessageSettingActivity;
import sc.xinkeqi.com.sc_kq.UserBankActivity;
import sc.xinkeqi.com.sc_kq.UserDescActivity;
import sc.xinkeqi.com.sc_kq.UserManagerActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/** Save a bank card, open an account (开户), push-message switches. */
public class AccountDetailsTest extends MemberTestBase {

    @Test
    public void savesBankCardAfterPayPasswordAndSmsCheck() throws Exception {
        login("10000004", "abc12345");
        screen.tapId("rb_settingcenter").tapId("rl_center_usermanager").tapId("rl_userbank");
        assertOn(UserBankActivity.class);
        assertShows("赵六");
        // Tapped with an empty form, the first refusal names the missing bank address.
        screen.tapId("bt_bank_save");
        assertEquals("请选择开户行地址", lastToast());
        // Confirms the address picker as it opens, without choosing anything; this is enough for
        // the address check to pass.
        screen.tapId("rl_select_userbankaddress").tapId("tv_change_address_sure");
        screen.tapId("rl_select_userbank").tapText("招商银行");
        assertShows("招商银行");
        screen.type("et_bankaddress", "招商银行深圳南山支行").type("et_userbank_cardid", "6225880011112222");
        screen.type("apply_et_password", "999999").tapId("bt_bank_save");
        assertEquals("支付密码错误", lastToast());
        screen.type("apply_et_password", "123456").tapId("bt_bank_save");
        // The right pay password does not save yet. It opens an SMS step that names the last four
        // digits of the phone, 0004.
        assertShows("输入手机尾号0004接收到的短信验证码");
        screen.tapId("bt_send_code");
        // screen.code is given the phone the code went to, 13800000004, whose last four digits
        // match the prompt.
        screen.code("et_code", "13800000004").tapId("tv_comfir");
        assertEquals("银行卡信息保存成功", lastToast());
        assertOn(UserManagerActivity.class);

        // Reopening the card screen from the user manager proves that bank, card number and branch
        // were stored, not just kept in the form.
        screen.tapId("rl_userbank");
        assertShows("招商银行");
        assertShows("6225880011112222");
        assertShows("招商银行深圳南山支行");
    }

    private void openAccountPage(String member) throws Exception {
        login(member, "abc12345");
        screen.tapId("rb_settingcenter").tapId("iv_center_person");
        assertOn(UserDescActivity.class);
        screen.tapText("开户信息");
        // The member passed in must not have an account yet, or this check fails before any
        // typing.
        assertShows("提示: 待开户");
        screen.type("et_all_name", "张三").type("et_all_name_pinyin", "ZHANG SAN");
        screen.type("et_card_address", "北京市东城区").type("et_live_address", "广州市天河区");
        screen.type("et_occupation", "教师").type("et_email", "zs@mail.example").type("et_phone", "13800000001");
        screen.type("et_account_pwd", "acc12345").type("et_repeat_pwd", "acc12345");
        screen.tapId("bt_open_account");
        // Every text field is filled, so the missing sex is the only reason for this refusal.
        assertEquals("请选择性别", lastToast());     // no sex chosen: refused at once
        screen.tapId("rl_select_sex").tapText("男");
        screen.tapId("bt_open_account");
        assertShows("开户协议");
        screen.tapText("同意协议");
        assertShows("信息确认");
        assertShows("ZHANG SAN");
        // Returns with the fee dialog showing; the caller types et_pay_pwd and taps
        // tv_dialog_agree.
        screen.tapText("确认提交");
    }

    @Test
    public void opensAccountPayingTheFeeFromTheConsumerBalance() throws Exception {
        // Member 10000001 has 500.00 in the consumer account, enough for the 100.00 fee.
        openAccountPage("10000001");
        assertShows("100.00");     // the fee
        assertShows("500.00");     // the consumer balance
        screen.type("et_pay_pwd", "000000").tapId("tv_dialog_agree");
        assertEquals("支付密码错误", lastToast());
        screen.type("et_pay_pwd", "123456").tapId("tv_dialog_agree");
        assertShows("提示");
        screen.tapText("确定");
        assertShows("提示: 您已开户");
        // Once the account is open, the open button must be hidden.
        assertFalse(screen.byId("bt_open_account").isShown());
        screen.back();
        // 500.00 less the 100.00 fee leaves 400.00.
        assertShows("400.00");     // the consumer balance on the member centre
    }

    @Test
    public void refusesToOpenWithTooLittleBalance() throws Exception {
        // Member 10000004 shows a 0.00 consumer balance, so the 100.00 fee fails even with the
        // right password.
        openAccountPage("10000004");
        assertShows("0.00");
        screen.type("et_pay_pwd", "123456").tapId("tv_dialog_agree");
        assertEquals("消费账户余额不足，需支付开户费100.00元", lastToast());
    }

    @Test
    public void pushSwitchesAreKeptAndRestored() throws Exception {
        loginAsMember();
        screen.tapId("rb_settingcenter").tapId("ll_message");
        assertOn(MessageActivity.class);
        screen.tapText("设置");
        assertOn(MessageSettingActivity.class);
        // field() reads the toggle view's mToggleOn value, which stands for the switch's on state.
        assertTrue(field(screen.byId("toggleButton_system"), "mToggleOn"));
        // logging in registered the push alias, which turns the logistics switch on
        assertTrue(field(screen.byId("toggleButton_logistics"), "mToggleOn"));
        // Both switches are turned off, and the change must reach UIUtils.mSp at once. The default
        // true in getBoolean makes a missing key fail the check.
        screen.tapId("toggleButton_system").tapId("toggleButton_logistics");
        assertFalse(UIUtils.mSp.getBoolean("isfirstsystemon", true));
        assertFalse(UIUtils.mSp.getBoolean("isthreelogisticson", true));
        // Leaving and reopening the settings shows both switches restored as off, while the
        // untouched wzx switch stays on.
        screen.back().tapText("设置");
        assertFalse(field(screen.byId("toggleButton_system"), "mToggleOn"));
        assertFalse(field(screen.byId("toggleButton_logistics"), "mToggleOn"));
        assertTrue(field(screen.byId("toggleButton_wzx"), "mToggleOn"));
    }
}
