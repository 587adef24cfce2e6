/*
 * Drives the Beijing business-area home through the shared MerchantTestBase steps. It checks the
 * category grid, the featured offers and the guess-you-like list, then opens one merchant from the
 * featured strip and one from the list.
 */
package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessDetailActivity;

/** The local-merchants home of the chosen city: categories, featured merchants, guess-you-like list. */
public class BusinessHomeTest extends MerchantTestBase {

    @Test
    public void homeShowsCategoriesFeaturedAndGuessList() throws Exception {
        enterBusinessArea("北京市");
        until("美丽丽人美发沙龙");
        assertEquals(Arrays.asList("晨光体验馆", "运动健身", "生活服务", "休闲娱乐", "丽人", "美食"),
                texts("bussiness_main_gridview"));
        assertShows("铜锅涮肉双人套餐8.5折");
        assertShows("健身月卡限时9折");
        assertShows("洗剪吹8.8折");
        // most paid bills first
        assertEquals(Arrays.asList("老北京涮肉(朝阳店)", "美食", "朝阳区", "悦动健身(海淀店)", "运动健身", "海淀区",
                "美丽丽人美发沙龙", "丽人", "朝阳区"), texts("bussinessarea_listView"));

        screen.tapId("iv_two");                       // the second featured merchant
        assertOn(BussinessDetailActivity.class);
        until("营业时间: 07:00 - 23:00");
        assertShows("悦动健身(海淀店)");
        // Back returns to the home, so the second tap searches the home's list again; in() looks
        // only at views that are shown.
        screen.back();

        screen.tap(in("bussinessarea_listView", "美丽丽人美发沙龙"));
        assertOn(BussinessDetailActivity.class);
        until("北京市朝阳区建国路66号");
    }
}
