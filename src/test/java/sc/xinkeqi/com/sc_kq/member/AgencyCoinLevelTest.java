/*
 * Tests member-centre tools: area agency applications, cash-to-新奇点 records and form, and the level
 * ladder and points screens. Most steps find rows by their exact text, so region labels carry live
 * counts such as "浙江省(城市剩余2,区县剩余2)". A successful application shows up as lower counts on the next
 * visit. tapStartingWith handles rows whose text ends in a count the test does not pin. The last
 * two tests start activities directly by class name, one with the extras the ladder page would
 * send.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import sc.xinkeqi.com.sc_kq.LevelDetailsActivity;
import sc.xinkeqi.com.sc_kq.PVValueReadActivity;
import sc.xinkeqi.com.sc_kq.fragment.cashtoqd.CashMoneyToQdDetailsActivity;

/** Area agency, cash → 新奇点 records, level ladder, the financial management menu. */
public class AgencyCoinLevelTest extends MemberTestBase {

    /**
     * Taps the first screen text that begins with prefix, in the order screen.texts() returns
     * them. With no match it fails, listing every text seen. For "上城区" it matches the row whatever
     * count follows the name.
     */
    private void tapStartingWith(String prefix) {
        for (String t : screen.texts()) {
            if (t.startsWith(prefix)) {
                screen.tapText(t);
                return;
            }
        }
        throw new AssertionError("no '" + prefix + "…' in " + screen.texts());
    }

    @Test
    public void appliesForATownAgencyThatIsThenTaken() throws Exception {
        openTool("10000001", "申请代理");
        screen.tapText("+ 选择代理区域").tapText("区代理");
        assertShows("浙江省(城市剩余2,区县剩余2)");        // 西湖区 is already held
        screen.tapText("浙江省(城市剩余2,区县剩余2)");
        assertShows("杭州市(区县剩余1)");
        screen.tapText("杭州市(区县剩余1)");
        tapStartingWith("上城区");
        assertShows("浙江省杭州市上城区");
        screen.tapText("提交申请").tapText("同意协议");
        // my agencies: one town agency
        List<String> t = screen.texts();
        // The count sits just before its "区代理" label, so the label's index minus one reads it.
        assertEquals("1", t.get(t.indexOf("区代理") - 1));
        assertShows("浙江省杭州市上城区");
        assertFalse(t.contains("+ 选择代理区域"));       // the apply page has gone

        screen.tapText("申请代理权").tapText("+ 选择代理区域").tapText("区代理");
        // The province's district count fell from 2 to 1, and Hangzhou, which had 1 left before,
        // now shows as held with 0 left.
        assertShows("浙江省(城市剩余2,区县剩余1)");
        screen.tapText("浙江省(城市剩余2,区县剩余1)");
        assertShows("杭州市(已代理,区县剩余0)");
    }

    @Test
    public void systemMemberAppliesInTheTeamPoolWithinItsPoints() throws Exception {
        // A system member gets the team pool, with counts of its own, instead of the common one.
        openTool("10000003", "精英团队代理");          // a system member's team agency
        assertShows("精英团队申请代理");
        // The second screen text is the points figure, such as "1,234.00积分". Stripping the unit
        // and the thousands commas gives "1234.00", the form the refusal toast quotes.
        String points = screen.texts().get(1);           // the team performance counts as points
        assertTrue(points, points.endsWith("积分"));
        points = points.replace("积分", "").replace(",", "");
        screen.tapText("+ 选择代理区域").tapText("市代理");
        assertShows("浙江省(城市剩余2,区县剩余3)");    // the team pool: 西湖区 is held only in the common pool
        tapStartingWith("广东省");
        tapStartingWith("广州市");
        // A city agency needs 5000.00 points, which is more than this member has. The toast must
        // quote the figure read above.
        assertEquals("积分不足：所选代理需5000.00积分，可用" + points + "积分", lastToast());
        // title1 reopens the level choice, so a district agency can be tried instead.
        screen.tapId("title1").tapText("区代理");
        tapStartingWith("广东省");
        tapStartingWith("广州市");
        tapStartingWith("天河区");
        screen.tapText("提交申请").tapText("同意协议");
        List<String> t = screen.texts();
        assertEquals("1", t.get(t.indexOf("区代理") - 1));
        assertShows("广东省广州市天河区");
    }

    @Test
    public void cashToCoinRecordsAreFilteredByState() throws Exception {
        openTool("10000001", "财务管理");
        // The menu of the financial tools
        for (String row : new String[]{"消费账户充值", "历史奖金", "现金账户明细", "消费账户明细", "复消账户明细",
                "预购金历史记录", "信用借款账户明细", "信用借款奖金明细", "提现申请", "提现申请浏览", "电子转账",
                "电子转账浏览", "现金转新奇点浏览"}) {
            assertShows(row);
        }
        screen.tapText("现金转新奇点浏览");
        assertOn(CashMoneyToQdDetailsActivity.class);
        // The second text on the page holds the wallet address, which is checked only for its SKC
        // start.
        assertTrue(screen.texts().get(1).startsWith("SKC"));     // the wallet address
        assertShows("FN202611150001");
        assertShows("FN202612100003");
        // Opens the filter, then waits a second for each refresh before the rows are read.
        screen.tapId("iv_search").waitFor(Duration.ofSeconds(1));
        screen.tapId("rl_check_state").tapText("转入失败");
        screen.tapId("tv_comfir").waitFor(Duration.ofSeconds(1));
        assertShows("FN202612020002");
        assertShows("钱包地址无效");
        // With the failed state chosen, FN202611150001 drops out of the list.
        assertFalse(screen.texts().contains("FN202611150001"));
    }

    @Test
    public void cashToCoinFormGoesOnPastTheMemberCheck() throws Exception {
        loginAsMember();
        // Starts the form activity by its name relative to the app package. Passing the member
        // password and a code must lead on to the third step, ll_three.
        screen.start(".fragment.cashtoqd.MyCashMoneyToQdActivity").tapId("bt_one");
        screen.type("et_two_member_pwd", "abc12345").type("et_two_code", "1234").tapId("bt_two");
        assertTrue(screen.byId("ll_three").isShown());
    }

    @Test
    public void levelLadderAndPointsReading() throws Exception {
        loginAsMember();
        screen.tapId("rb_settingcenter").tapId("ll_level_details");
        assertOn(LevelDetailsActivity.class);
        // The gap to the next level is 20000 − 12070 = 7930.
        assertShows("张三 | 见习主任");         // 12070 points: 10,000 reached, 20,000 next
        assertShows("升级为下一级别已完成60.40%");
        assertShows("还差7930.00升级");
        assertShows("10000003");          // the biggest department
        screen.tapId("ll_leveldetails_pvvalue_read");
        assertOn(PVValueReadActivity.class);
        assertShows("积分解读");
        assertShows("12070.00");
        List<String> table = textsIn(screen.byId("gd_level_read"));
        assertEquals("1,000", table.get(table.indexOf("业务员") + 1));   // each level beside its own points
        screen.back().tapId("ll_leveldetails_pvvalue_level_up");
        // The same 7930 gap, printed with one decimal on this page.
        assertShows("还差7930.0升级");          // the ladder page's own sum agrees
        assertShowsIn(screen.byId("tv_next_level"), "主任");
    }

    @Test
    public void pointsScreenOfTheTopLevelOpens() throws Exception {
        launch();
        Bundle extras = new Bundle();             // what the ladder page sends for a 大使 (level 18)
        extras.putInt("currentLevelNum", 18);
        extras.putString("currentPVValue", "250000000.00");
        extras.putInt("LeftAndRightLogo", 2);
        // Starts PVValueReadActivity with these extras as if the ladder page had sent them. At the
        // top level, the next-level text must still name 大使.
        screen.start(".PVValueReadActivity", extras);
        assertOn(PVValueReadActivity.class);
        assertShowsIn(screen.byId("tv_next_level"), "大使");
    }
}
