package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;

import java.util.Arrays;

import sc.xinkeqi.com.sc_kq.bussinessarea.ConsumeActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.ConsumeOrderDetailsActivity;

/** My consumption records, five a page, filtered by date in the drawer, and one record. */
public class ConsumptionTest extends MerchantTestBase {

    @Test
    public void recordsPageFilterAndDetail() throws Exception {
        loginAsStaffMember("10000003");
        enterBusinessArea("北京市");
        screen.tapId("iv_Shopslocated");
        until("查看更多订单");
        screen.tapId("rl_more_order");
        assertOn(ConsumeActivity.class);
        until("2024-07-20 12:00:00");
        assertEquals(5, rows());
        screen.pull("pullToRefreshListView", true);
        assertEquals(7, rows());
        assertEquals("暂无更多", lastToast());

        scrollTo("pullToRefreshListView", 1);
        screen.tap(in("pullToRefreshListView", "2024-07-10 12:00:00"));
        assertOn(ConsumeOrderDetailsActivity.class);
        until("小笼包套餐");
        assertEquals(Arrays.asList("订单详情", "外滩小笼馆", "订单编号：", "BD202407101200000016", "1个套餐,共120.00",
                "实付金额：", "¥120.00", "共6.00积分", "小笼包套餐", "¥120.00", "6.00积分", "X3"), screen.texts());
        screen.back();
        // back on the list, it loads again from its first page: no record shows twice
        assertEquals(5, rows());

        // the drawer: only the last week, when nothing was bought
        screen.tapText("筛选");
        drawerSlides("drawlayout");
        screen.tapText("最近一周");
        screen.tapId("tv_comfir");
        drawerSlides("drawlayout");
        assertTrue(screen.byId("tv_empty").isShown());

        // reset in the drawer brings back every record
        screen.tapText("筛选");
        drawerSlides("drawlayout");
        screen.tapId("tv_reset");
        screen.tapId("tv_comfir");
        drawerSlides("drawlayout");
        until("2024-07-20 12:00:00");
        assertEquals(5, rows());
    }

    private int rows() {
        ListView list = (ListView) ((PullToRefreshBase<?>) screen.byId("pullToRefreshListView")).getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
