/*
 * Walks the merchant list of a category through paging, re-sorting, the district filter and the
 * type filter with its counts. shops() reads names from the list adapter rather than from drawn
 * rows, so every loaded merchant is counted.
 */
package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessDetailActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.MyBussinessAllShopActivity;

/** Merchants of a category, filtered by type and district, ten a page. */
public class MerchantBrowseTest extends MerchantTestBase {

    @Test
    public void categoryListFiltersByDistrictAndPages() throws Exception {
        enterBusinessArea("上海市");
        until("外滩小笼馆");
        screen.tap(in("bussiness_main_gridview", "美食"));
        assertOn(MyBussinessAllShopActivity.class);
        until("外滩小笼馆");
        assertEquals(10, shops().size());

        // Twelve merchants at ten a page: the first load holds ten, and pulling up adds the last
        // two. The back end has no further page, hence the toast.
        screen.pull("bussiness_allshop_pulltorefresh_scrollview", true);
        assertEquals(12, shops().size());
        assertEquals("张江湘菜馆", shops().get(10));
        assertEquals("已无更多商家", lastToast());

        screen.tapId("rl_bussinessarea_intelligent_sorting");    // a new choice pages from its start again
        screen.tapText("离我最近");
        assertEquals(10, shops().size());
        screen.pull("bussiness_allshop_pulltorefresh_scrollview", true);
        // Twelve again after one more pull shows the earlier rows were dropped on re-sorting, not
        // kept and added to.
        assertEquals(12, shops().size());

        screen.tapId("rl_bussinessarea_allcity_select");
        // The district counts 7 + 5 add up to the 12 under the whole city.
        assertEquals(Arrays.asList("全城", "12", "黄浦区", "7", "浦东新区", "5"), texts("bussinessarea_allshop_listView"));
        screen.tapText("浦东新区");
        until("陆家嘴火锅");
        assertEquals(Arrays.asList("陆家嘴火锅", "浦东海鲜楼", "世纪公园茶餐厅", "张江湘菜馆", "金桥烤鱼"), shops());

        screen.tap(in("bussinessarea_allshop_listView", "金桥烤鱼"));
        assertOn(BussinessDetailActivity.class);
        until("上海市浦东新区21号");
    }

    /** Counts per type and district come from the back end; a type with no merchant shows the empty page. */
    @Test
    public void typeFilterCountsAndEmptyType() throws Exception {
        enterBusinessArea("北京市");
        until("美丽丽人美发沙龙");
        screen.tap(in("bussiness_main_gridview", "运动健身"));
        until("悦动健身(海淀店)");
        assertEquals(Arrays.asList("悦动健身(海淀店)"), shops());

        screen.tapId("rl_bussinessarea_classify_name");
        // The type counts 0, 1, 0, 0, 1, 1 sum to the 3 under all, the three merchants listed
        // after choosing it.
        assertEquals(Arrays.asList("全部", "3", "晨光体验馆", "0", "运动健身", "1", "生活服务", "0", "休闲娱乐", "0",
                "丽人", "1", "美食", "1"), texts("bussinessarea_allshop_listView"));
        screen.tapText("全部");
        until("美丽丽人美发沙龙");
        assertEquals(Arrays.asList("老北京涮肉(朝阳店)", "悦动健身(海淀店)", "美丽丽人美发沙龙"), shops());

        screen.tapId("rl_bussinessarea_classify_name");
        screen.tapText("晨光体验馆");
        // A type counted 0 shows the no-shop view.
        assertTrue(screen.byId("ll_noshop").isShown());
    }

    private java.util.List<String> shops() {
        java.util.List<String> names = new java.util.ArrayList<>();
        android.widget.ListView list = (android.widget.ListView) screen.byId("bussinessarea_allshop_listView");
        // Each adapter item is cast to the merchant bean to take its name, so rows scrolled off
        // screen are included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((sc.xinkeqi.com.sc_kq.bean.BussAreaShopBean.DataBean) list.getAdapter().getItem(i)).getShopName());
        }
        return names;
    }
}
