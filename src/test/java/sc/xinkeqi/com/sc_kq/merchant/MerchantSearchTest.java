/*
 * Searches merchants by name, first from the Beijing home and then from the Shanghai food list. It
 * checks the result rows, the toast for an empty name and the no-match page.
 */
package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessDetailActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessSearchAtivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.MyBussinessAllShopActivity;

/** Searching merchants of the city by name, from the home and from a merchant list. */
public class MerchantSearchTest extends MerchantTestBase {

    @Test
    public void searchFromHomeOpensMatchingMerchants() throws Exception {
        enterBusinessArea("北京市");
        until("美丽丽人美发沙龙");
        screen.tapId("rl_search");
        assertOn(BussinessSearchAtivity.class);
        screen.type("et_search", "美发");
        // Submitting opens the merchant list screen with the results, not a list inside the search
        // screen.
        screen.tapText("搜索");
        assertOn(MyBussinessAllShopActivity.class);
        until("美丽丽人美发沙龙");
        assertEquals(Arrays.asList("美丽丽人美发沙龙", "丽人", "朝阳区"), texts("bussinessarea_allshop_listView"));
        screen.tap(in("bussinessarea_allshop_listView", "美丽丽人美发沙龙"));
        assertOn(BussinessDetailActivity.class);
        until("洗剪吹");
    }

    /** From a list the search keeps the list's type; an empty name is refused; no match shows the empty page. */
    @Test
    public void searchWithinListKeepsTypeAndShowsNoMatch() throws Exception {
        enterBusinessArea("上海市");
        until("外滩小笼馆");
        screen.tap(in("bussiness_main_gridview", "美食"));
        until("外滩小笼馆");

        screen.tapId("id_txt_btn");
        screen.tapText("搜索");
        // Nothing was typed, so the search screen stays and only the toast answers.
        assertEquals("请输入商家名称", lastToast());
        screen.type("et_search", "理发");
        screen.tapText("搜索");
        assertOn(MyBussinessAllShopActivity.class);
        // No food merchant matches, so the list screen shows its no-shop view.
        assertTrue(screen.byId("ll_noshop").isShown());

        screen.tapId("id_txt_btn");
        screen.type("et_search", "汤包");
        screen.tapText("搜索");
        until("城隍庙汤包");
        // The match comes back under the list's food type, and its row reads name, type and
        // district.
        assertEquals(Arrays.asList("城隍庙汤包", "美食", "黄浦区"), texts("bussinessarea_allshop_listView"));
    }
}
