/*
 * Checks the member's recommended merchants, reached from the shop-located screen of the business
 * area. The first page is compared row by row, with only approved rows carrying a join time. A
 * pull then loads the sixth row and the no-more toast. Tapping a merchant still under review opens
 * its application.
 */
package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.bussinessarea.BussRecommendActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.ShopLocatedActivity;

/** The merchants I recommended, five a page, newest first, with their review state. */
public class RecommendTest extends MerchantTestBase {

    @Test
    public void recommendedMerchantsPagedAndOpened() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        until("共6家");
        screen.tapId("ll_my_recommend");
        assertOn(BussRecommendActivity.class);
        until("黄浦本帮菜");
        // rows() gives each row's texts in order, so a rejected or pending row is a two-item list.
        assertEquals(Arrays.asList(
                Arrays.asList("黄浦本帮菜", "通过", "入驻时间2024-06-02 10:00:00"),
                Arrays.asList("西湖美食小馆", "未通过"),
                Arrays.asList("东城休闲茶馆", "待初审"),
                Arrays.asList("福田便民生活馆", "通过", "入驻时间2024-04-20 16:45:00"),
                Arrays.asList("悦动健身(海淀店)", "通过", "入驻时间2024-03-15 14:20:00")), rows(screen.byId("pullToRefreshListView")));

        // Pulling up asks for the next page. Its one row lands at index 5, after the first five.
        screen.pull("pullToRefreshListView", true);
        assertEquals(Arrays.asList("老北京涮肉(朝阳店)", "通过", "入驻时间2024-03-01 10:00:00"),
                rows(screen.byId("pullToRefreshListView")).get(5));
        assertEquals("暂无更多", lastToast());

        // The pending merchant's row is scrolled into view before it is tapped, since only
        // laid-out rows can be found.
        scrollTo("pullToRefreshListView", 3);
        screen.tap(in("pullToRefreshListView", "东城休闲茶馆"));
        assertOn(ShopLocatedActivity.class);
        until("北京东城清茶坊");                        // the application, read only
        assertShows("BD10000005");
    }
}
