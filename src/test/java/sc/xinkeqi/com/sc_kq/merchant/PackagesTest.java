/*
 * Walks a logged-in member through one merchant's full package list, from the business area to
 * that merchant's page and on to the list. One test opens a single package's page. The other ticks
 * several rows. Both confirm the merchant by its typed code and then check what the payment screen
 * lists. The private helpers all use the base class's screen driver. Each expects to be called on
 * the screen it reads, and rowNames reads the payment page's list.
 */
package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.bussinessarea.BussPayForShopActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.BussinessGoodDetailsActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.TaoCanListActivity;

/** All packages of a merchant, one package's page, and paying for the chosen ones. */
public class PackagesTest extends MerchantTestBase {

    @Test
    public void allPackagesAndOnePackageToPayment() throws Exception {
        loginAsMember();
        openMerchant("老北京涮肉(朝阳店)");
        screen.tapId("ll_see_more");
        assertOn(TaoCanListActivity.class);
        until("双人涮肉套餐");
        // A ListView builds rows only for what is on screen, so the list is scrolled before the
        // lower package is waited for and tapped.
        scrollTo("listview", 3);
        until("儿童套餐");
        screen.tap(in("listview", "儿童套餐"));
        assertOn(BussinessGoodDetailsActivity.class);
        until("肥牛1份、清汤锅底、果汁");
        // The shown price follows from the original price and the discount: 38.00 × 0.9 = 34.20.
        assertEquals("¥34.20", text("tv_price"));
        assertEquals("¥38.00", text("tv_orange_price"));
        assertEquals("9.0折", text("tv_discount"));
        assertEquals("1.00积分", text("tv_orange_pvvalue"));

        // The payment page opens only after the merchant code typed into et_pwd matches this
        // merchant.
        screen.tapId("bt_comfir");
        screen.tapId("ll_edit_pay");
        screen.type("et_pwd", "66880001");
        screen.tapId("tv_comfir");
        untilOn(BussPayForShopActivity.class);
        assertEquals(Arrays.asList("儿童套餐"), rowNames());
        assertShows("¥34.20");
    }

    /** Several packages ticked in the full list go to payment together; none ticked is refused. */
    @Test
    public void tickedPackagesGoToPaymentTogether() throws Exception {
        loginAsMember();
        openMerchant("老北京涮肉(朝阳店)");
        screen.tapId("ll_see_more");
        until("双人涮肉套餐");
        // With nothing ticked, confirming is refused with a toast and the page stays, so the ticks
        // below come after it.
        screen.tapId("bt_comfir");
        assertEquals("请选择套餐后付款", lastToast());

        tick("四人欢聚套餐");
        // The children's package is further down, so its row must be scrolled into view before its
        // checkbox can be found.
        scrollTo("listview", 3);
        tick("儿童套餐");
        screen.tapId("bt_comfir");
        screen.tapId("ll_edit_pay");
        screen.type("et_pwd", "66880001");
        screen.tapId("tv_comfir");
        untilOn(BussPayForShopActivity.class);
        assertEquals(Arrays.asList("四人欢聚套餐", "儿童套餐"), rowNames());
        assertShows("¥328.60");                       // 294.40 + 34.20
        // The count in brackets follows the two ticked rows.
        assertShows("付款(2)");
    }

    /**
     * Waits for the merchant's name before tapping it, because the list fills after loading. It
     * then waits for the see-more text so callers can tap ll_see_more at once.
     */
    private void openMerchant(String name) throws Exception {
        enterBusinessArea("北京市");
        until(name);
        screen.tap(in("bussinessarea_listView", name));
        until("查看更多套餐");
    }

    /**
     * Climbs from the package's text view until the parent is the ListView, so row is the whole
     * list item. The cb_check looked up inside it is then that row's own checkbox, even though
     * every row has one.
     */
    private void tick(String pkg) {
        android.view.View row = in("listview", pkg);
        while (!(row.getParent() instanceof android.widget.ListView)) row = (android.view.View) row.getParent();
        screen.tap(row.findViewById(row.getResources().getIdentifier("cb_check", "id", row.getContext().getPackageName())));
    }

    private String text(String id) {
        return ((android.widget.TextView) screen.byId(id)).getText().toString();
    }

    /**
     * Reads the payment page's list, whose id is listView rather than listview. It collects each
     * laid-out child's tv_product_name top to bottom and skips children that have none.
     */
    private java.util.List<String> rowNames() {
        java.util.List<String> names = new java.util.ArrayList<>();
        android.widget.ListView list = (android.widget.ListView) screen.byId("listView");
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View name = list.getChildAt(i).findViewById(list.getResources().getIdentifier("tv_product_name", "id", list.getContext().getPackageName()));
            if (name != null) names.add(((android.widget.TextView) name).getText().toString());
        }
        return names;
    }
}
