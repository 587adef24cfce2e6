/*
 * Drives the category tab through one ordered walk: the first-level list and its default pane, a
 * second first level replacing that pane, a third-level category opening its filtered goods list
 * and then a product page, and finally back to MainActivity.
 */
package sc.xinkeqi.com.sc_kq.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.AllGoodsActivity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;

/** Categories: first level → second and third level → the goods of a third-level category. */
public class ClassifyTest extends CoreTestBase {
    @Test
    public void categoriesLeadToTheirGoods() throws Exception {
        launch();
        screen.tapId("rb_classify");
        for (String c : new String[]{"服装", "食品", "家电", "男装", "T恤", "衬衫", "女装", "连衣裙"}) assertShows(c);

        screen.tapText("食品");                                  // another first level replaces the pane
        assertShows("零食");
        assertShows("坚果");
        assertNotShown("男装");

        screen.tapText("坚果");
        assertOn(AllGoodsActivity.class);
        assertShows("每日坚果");
        assertShows("新人大礼包");
        assertNotShown("纯棉T恤");
        screen.tapText("每日坚果");
        assertOn(CommodityActivity.class);
        assertShows("¥39.90");
        // Leaves the product page and then the goods list, so the category tab is on top again for
        // the next first-level tap.
        screen.back().back();

        screen.tapText("家电").tapText("电饭煲");
        assertOn(AllGoodsActivity.class);
        assertShows("智能电饭煲");
        screen.back();
        assertOn(MainActivity.class);
    }
}
