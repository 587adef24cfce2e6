package sc.xinkeqi.com.sc_kq.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.Duration;

import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.bussinessarea.SetCurrAddressActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/** Choosing the business-area city (location, hot cities, A–Z list, recent cities). */
public class CityPickTest extends MerchantTestBase {

    /** First visit: location is allowed but can't get a fix here; the list still comes and the chosen city is shown. */
    @Test
    public void firstVisitPicksCityAfterLocationFails() throws Exception {
        MainActivity main = (MainActivity) launch().activity();
        screen.tapId("rb_bussiness");
        assertOn(SetCurrAddressActivity.class);
        screen.answerPermission(true);
        // the location SDK gives up with an error after a while; only then does the city list come
        for (int i = 0; i < 20 && !screen.texts().contains("热门城市"); i++) screen.waitFor(Duration.ofSeconds(5));
        until("热门城市");
        assertShows("当前城市: 北京市");
        screen.tap(in("set_gridview_hot_city", "深圳市"));
        untilOn(MainActivity.class);
        assertSame(main, screen.activity());          // the same main screen, on its business tab
        assertTrue(((android.widget.RadioButton) screen.byId("rb_bussiness")).isChecked());
        screen.tapText("取消");                      // no fix: keep the chosen city rather than "switch"
        until("福田便民生活馆");
        assertEquals("深圳", ((android.widget.TextView) screen.byId("city_text")).getText().toString());
        assertEquals("440300", UIUtils.mSp.getString("citycode", ""));
        assertShows("便民服务买单9.5折");
    }

    /** Location refused: a hint to retry; the A–Z list is searched by name; recent cities are listed newest first. */
    @Test
    public void searchListAndRecentCities() throws Exception {
        enterBusinessArea("北京市");
        until("美丽丽人美发沙龙");

        screen.tapId("ll_select");
        screen.answerPermission(false);
        until("定位失败,请点击重试");
        screen.tapText("定位失败,请点击重试");
        assertEquals("请在系统设置中开启定位服务", lastToast());
        assertEquals(java.util.Arrays.asList("北京市"), recent());
        screen.type("edit_search", "广");
        assertEquals(java.util.Arrays.asList("G", "广州市"), texts("city_listview"));
        screen.tap(in("city_listview", "广州市"));
        toBusinessTab();
        assertEquals("广州", ((android.widget.TextView) screen.byId("city_text")).getText().toString());
        assertTrue(screen.byId("ll_no_content").isShown());     // no merchant in Guangzhou yet

        screen.tapId("ll_select");
        screen.answerPermission(false);
        until("当前城市: 广州市");
        assertEquals(java.util.Arrays.asList("广州市", "北京市"), recent());
        screen.tapId("tv_lately2");
        toBusinessTab();
        until("老北京涮肉(朝阳店)");
        assertEquals("110000", UIUtils.mSp.getString("citycode", ""));

        screen.tapId("ll_select");
        screen.answerPermission(false);
        until("热门城市");
        screen.type("edit_search", " ");                 // only a space: the whole list, each row its own city
        scrollTo("city_listview", 4);
        screen.tap(in("city_listview", "成都市"));
        toBusinessTab();
        assertEquals("成都", ((android.widget.TextView) screen.byId("city_text")).getText().toString());
    }

    private java.util.List<String> recent() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String id : new String[]{"tv_lately1", "tv_lately2", "tv_lately3"}) {
            android.widget.TextView t = (android.widget.TextView) screen.byId(id);
            if (t.isShown() && t.getText().length() > 0) out.add(t.getText().toString());
        }
        return out;
    }
}
