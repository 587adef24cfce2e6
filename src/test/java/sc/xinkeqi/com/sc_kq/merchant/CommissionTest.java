/*
 * Logs in a member and opens the merchant centre from the Beijing home, then the commission
 * screen. It checks the balance and the empty default range. After the whole range is chosen in
 * the drawer, it checks the summary header and the rows of each of the three pager pages. page()
 * finds the pager's lists and orders them left to right, and the shared header() and rows() read
 * their texts.
 */
package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.bussinessarea.CommissionActivity;

/** My commission bills: balance, income and settlements, filtered by date in the drawer. */
public class CommissionTest extends MerchantTestBase {

    @Test
    public void commissionBillsByTypeAndDate() throws Exception {
        loginAsMember();
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        until("¥4.69");
        screen.tapId("ll_commission");
        assertOn(CommissionActivity.class);
        // until polls for up to 30 seconds, so seeing the empty hint proves the first load
        // finished before the balance is read.
        until("暂无佣金数据");                         // nothing in the last week (the default)
        assertEquals("4.69", text("tv_overage"));

        screen.tapText("筛选");
        drawerSlides("drawlayout");
        screen.tap(in("gd_account_checking_right", "全部"));
        screen.tapId("tv_comfir");
        // drawerSlides runs the drawer's animation frames both on opening and after confirming, so
        // the drawer has closed before the pages are read.
        drawerSlides("drawlayout");
        // Income 3.16 + 6.53 gives the +9.69 total, and taking away the 5.00 settlement leaves the
        // 4.69 balance read earlier.
        assertEquals(Arrays.asList("全部佣金", "收入", "2笔", "+9.69元", "结款", "1笔", "-5.0元"), header(0));
        assertEquals(Arrays.asList(
                Arrays.asList("结款", "2024-05-31 10:00:00", "-5.00", "余额：4.69"),
                Arrays.asList("收入", "2024-05-15 12:21:00", "+6.53", "余额：9.69"),
                Arrays.asList("收入", "2024-05-10 18:31:00", "+3.16", "余额：3.16")), rows(page(0)));

        screen.tapId("tv_account_checking_in");
        assertEquals(Arrays.asList(
                Arrays.asList("收入", "2024-05-15 12:21:00", "+6.53", "余额：9.69"),
                Arrays.asList("收入", "2024-05-10 18:31:00", "+3.16", "余额：3.16")), rows(page(1)));
        screen.tapId("tv_account_checking_out");
        assertEquals(Arrays.asList(Arrays.asList("结款", "2024-05-31 10:00:00", "-5.00", "余额：4.69")), rows(page(2)));
    }

    /** The list of the n-th page (all, income, settlements) of the bills pager. */
    private android.view.View page(int n) {
        android.view.ViewGroup pager = (android.view.ViewGroup) screen.byId("viewPager");
        java.util.List<android.view.View> lists = new java.util.ArrayList<>();
        collectLists(pager, lists);
        // Sorting by horizontal window position makes indexes 0, 1 and 2 the left-to-right order
        // of the pages, whatever the child order in the view tree.
        lists.sort(java.util.Comparator.comparingInt(v -> { int[] at = new int[2]; v.getLocationInWindow(at); return at[0] + pager.getScrollX(); }));
        return lists.get(n);
    }

    private static void collectLists(android.view.View v, java.util.List<android.view.View> out) {
        // Recursion stops at a pull-to-refresh list, so views nested inside one are not collected
        // as well.
        if (v instanceof com.handmark.pulltorefresh.library.PullToRefreshListView) out.add(v);
        else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectLists(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The summary line above the bills of the n-th page. */
    private java.util.List<String> header(int n) {
        return headers(page(n));
    }

    private String text(String id) {
        return ((android.widget.TextView) screen.byId(id)).getText().toString();
    }
}
