/*
 * Opens a Beijing merchant from the home list and checks its page. It then visits the screens the
 * page leads to: introduction, map, photo viewer, the call intent given once the permission is
 * granted, and a guess-you-like merchant at its foot.
 */
package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.BigPicViewPagerActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessDetailActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessMapActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.IntroductionActivity;

/** A merchant's page: hours, address, packages, introduction, map, photos, call, guess-you-like. */
public class MerchantPageTest extends MerchantTestBase {

    @Test
    public void merchantPageWithIntroMapPhotosCallAndGuess() throws Exception {
        enterBusinessArea("北京市");
        until("美丽丽人美发沙龙");
        screen.tap(in("bussinessarea_listView", "老北京涮肉(朝阳店)"));
        assertOn(BussinessDetailActivity.class);
        until("营业时间: 10:00 - 22:00");
        assertShows("北京市朝阳区朝阳路88号");
        // the first three of four packages, at their discounted prices, and the link to all of them
        assertEquals(Arrays.asList("双人涮肉套餐", "¥ 168.30", "¥ 198.00", "8.5折", "10.00积分",
                "四人欢聚套餐", "¥ 294.40", "¥ 368.00", "8.0折", "20.00积分",
                "单人工作餐", "¥ 48.00", "2.00积分"), texts("listView"));
        // Prices are the list price times the discount: 198.00 at 8.5折 gives 168.30 and 368.00 at
        // 8.0折 gives 294.40. The work meal has no discount and shows one price.
        assertShows("查看更多套餐");

        screen.tapId("ll_introduction");
        assertOn(IntroductionActivity.class);
        assertShows("传统铜锅涮肉，手切鲜羊肉，二十年老店。");
        screen.back();

        screen.tapId("ll_location");
        assertOn(BussinessMapActivity.class);
        assertShows("北京市朝阳区朝阳路88号");
        screen.back();

        // The strip's second child is tapped, which is why the viewer reports picture 2 of 3.
        screen.tap(((ViewGroup) screen.byId("recycleView")).getChildAt(1));
        assertOn(BigPicViewPagerActivity.class);
        assertShows("2/3");                          // the shop's three pictures, the tapped one first
        screen.back();

        screen.tapId("iv_call_phone");
        // The permission answer hands back the intent it let through, and the call's action and
        // number are read from that intent.
        Intent call = screen.answerPermission(true);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65000001", call.getData().toString());

        screen.tap(in("list_foot", "悦动健身(海淀店)"));
        assertOn(BussinessDetailActivity.class);
        until("营业时间: 07:00 - 23:00");
        // The second merchant's packages follow the same rule: 299.00 at 9.0折 gives 269.10.
        assertEquals(Arrays.asList("健身月卡", "¥ 269.10", "¥ 299.00", "9.0折", "15.00积分",
                "单次体验券", "¥ 39.00", "2.00积分"), texts("listView"));
    }
}
