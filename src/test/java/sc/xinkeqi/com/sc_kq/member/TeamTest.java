/*
 * Covers the team tools of the member centre: business information, member performance with paging
 * and name search, registering a member, the promotion QR code, and the 补预购金 order list filtered
 * by period and payment state. Each test logs in through openTool and reads list rows as shown
 * texts via rows(). The QR test decodes the drawn bitmap with ZXing to check what it encodes. The
 * order test first leaves an unpaid top-up order so the filters have one row to show or hide.
 */
package sc.xinkeqi.com.sc_kq.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;

/** Business information, member performance, register a member, QR code, registrations and top-up orders. */
public class TeamTest extends MemberTestBase {

    /**
     * Same right-hand list as the statements screen; rows come back as a flat list of their shown
     * texts.
     */
    private List<String> rows() {
        return textsIn(screen.byId("right_container_listview"));
    }

    @Test
    public void businessInformationAndMemberPerformance() throws Exception {
        openTool("10000001", "业务信息");
        assertOn(CenterGridActivity.class);
        // whole team, the last bonus, all bonuses, each after its name (新增人数 counts this period's new members)
        List<String> t = screen.texts();
        // The first three shown texts come before these; indices 3 to 8 are three name/value
        // pairs.
        assertEquals("[累计人数, 2, 新增奖金, 520.00, 累计奖金, 1970.00]", t.subList(3, 9).toString());
        screen.back();

        tapIn("gv_center_gridview", "会员业绩");
        assertTrue(rows().contains("王五"));
        assertTrue(rows().contains("lisi"));
        // Pulling up loads the next page; the team fits one page, so the app reports no more data
        // and keeps the rows already shown.
        screen.pull("purchase_scrollview", true);         // the team fits one page: the next is empty
        assertEquals("已无更多数据", lastToast());
        assertTrue(rows().contains("王五"));
        // Filters by member name with "contains", so the search for 王 keeps only the member whose
        // name has that character.
        screen.tapId("rb_say_by_screen").tapId("vip_name").tapId("vip_baohan");
        screen.type("et_search_content", "王").tapId("bt_search");
        assertTrue(rows().toString(), rows().contains("王五"));
        assertFalse(rows().contains("lisi"));
    }

    @Test
    public void registersAMemberWhoIsThenListed() throws Exception {
        openTool("10000001", "注册管理");
        screen.tapText("注册会员");
        // The member number is read before submitting, because the list later has to show this
        // exact number.
        String number = ((android.widget.TextView) screen.byId("tv_register_userid")).getText().toString();
        screen.type("et_register_username", "周八").type("et_register_nickname", "zhouba");
        screen.type("et_register_password", "pw123456").type("et_register_phonenumber", "13800000008");
        screen.type("et_register_cardid", "110101199808081234");
        screen.tapId("bt_register");
        // Submitting without ticking the agreement is refused, and the typed fields stay for the
        // next tap.
        assertEquals("请勾选", lastToast());
        screen.tapId("cb_agree").tapId("bt_register");
        assertShows("注册管理");

        screen.tapText("注册浏览");
        assertTrue(lastToast() + " " + number + " " + rows(), rows().contains(number));
        assertTrue(rows().contains("周八"));
        // frequency equal to 1 shows the new member is listed once, not duplicated by the reload.
        assertEquals(rows().toString(), 1, java.util.Collections.frequency(rows(), number));   // listed once
        screen.back();

        screen.tapText("注册推广");
        assertShows("10000001");
        assertShows("zhangsan");
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.byId("iv_qr_image")).getDrawable()).getBitmap();
        assertNotNull(qr);
        // getPixels fills a width × height ARGB array, which RGBLuminanceSource needs;
        // HybridBinarizer turns it into black and white for QRCodeReader.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The decoded text must be the registration link carrying this member's commend id.
        assertEquals("http://m.shop.example/User/Register?commendID=1", text);
    }

    @Test
    public void topUpOrdersAreFilteredByPaymentState() throws Exception {
        openTool("10000005", "补预购金");
        screen.type("et_repair_money", "1000");
        // Waits for the member level, since an earlier submit is refused (see
        // PrePurchaseAndRechargeTest).
        screen.waitFor(Duration.ofSeconds(3));
        screen.tapId("repair_bt_submit");
        assertOn(SelectPayMoneyActivity.class);
        screen.back().tapText("确认离开");     // an unpaid order leads to 注册管理
        assertShows("注册管理");
        screen.tapText("补预购金订单");
        // currentPeriodName gives the period of the current month; for example in 2026-03, n =
        // (2026 − 2026) × 12 + 3 = 3, giving "第3期(2026-03)".
        screen.tapId("repair_rb_select_periods").tapText(currentPeriodName());
        // Half a second gives the search time to return before the rows are read.
        screen.tapId("repair_tv_search").waitFor(Duration.ofMillis(500));
        assertTrue(rows() + " " + screen.texts(), rows().contains("1000.00"));
        screen.tapId("repair_rb_select_style").tapText("已支付");
        screen.tapId("repair_tv_search").waitFor(Duration.ofMillis(500));
        // The order was left unpaid, so the 已支付 filter must hide it and the 未支付 filter must list
        // it again.
        assertFalse(rows().toString(), rows().contains("1000.00"));
        screen.tapId("repair_rb_select_style").tapText("未支付");
        screen.tapId("repair_tv_search").waitFor(Duration.ofMillis(500));
        assertTrue(rows().toString(), rows().contains("1000.00"));
    }
}
