package sc.xinkeqi.com.sc_kq.merchant;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import sc.xinkeqi.com.sc_kq.AppTestBase;

public class ExploreTest extends MerchantTestBase {
    long t0 = System.currentTimeMillis();
    private void p(String what) {
        System.out.println("=== " + (System.currentTimeMillis() - t0) + "ms " + what + " @ " + screen.activity().getClass().getSimpleName() + ": " + screen.texts() + " toast=" + lastToast());
    }



    interface Step { void run() throws Exception; }
    private void step(String name, Step s) {
        try { s.run(); p(name); } catch (Throwable e) { System.out.println("!!! " + name + ": " + e); e.printStackTrace(System.out); }
    }

    @Test
    public void explore5() throws Exception {
        login("10000003", "abc12345");
        step("enter", () -> enterBusinessArea("北京市"));
        step("my buss", () -> screen.tapId("iv_Shopslocated"));
        step("orders", () -> screen.tapId("rl_more_order"));
        step("pull", () -> { ((com.handmark.pulltorefresh.library.PullToRefreshBase) screen.byId("pullToRefreshListView")).performPullFromEnd(); screen.settle(); });
        step("filter", () -> screen.tapText("筛选"));
        step("week", () -> screen.tapText("最近一周"));
        step("ok", () -> screen.tapId("tv_comfir"));
        step("filter", () -> screen.tapText("筛选"));
        step("all", () -> screen.tapText("全部"));
        step("ok", () -> screen.tapId("tv_comfir"));
        step("back", () -> screen.back());
        step("bind", () -> screen.tapId("rl_BindingknotParagraph"));
        step("back", () -> screen.back());
        step("commission", () -> screen.tapId("ll_commission"));
        step("filter", () -> screen.tapText("筛选"));
        step("all", () -> screen.tapText("全部"));
        step("ok", () -> screen.tapId("tv_comfir"));
        step("in", () -> screen.tapId("tv_account_checking_in"));
        step("out", () -> screen.tapId("tv_account_checking_out"));
    }

    @Test
    public void explore4() throws Exception {
        step("enter", () -> enterBusinessArea("上海市"));
        step("cancel", () -> screen.tapText("取消"));
        step("old area", () -> screen.start(".bussinessarea.MyBussinessAreaActivity"));
        step("pull", () -> { ((com.handmark.pulltorefresh.library.PullToRefreshBase) screen.byId("bussiness_pulltorefresh_scrollview")).performPullFromEnd(); screen.settle(); });
        step("cat", () -> screen.tapText("美食"));
    }

    @Test
    public void explore2() throws Exception {
        loginAsMember();
        step("login", () -> {});
        step("enter", () -> enterBusinessArea("北京市"));
        step("detail", () -> { until("老北京涮肉(朝阳店)"); screen.tap(in("bussinessarea_listView", "老北京涮肉(朝阳店)")); });
        step("custom tab", () -> screen.tapId("rl_select_custom"));
        step("pay", () -> screen.tapId("bt_comfir"));
        step("code", () -> screen.tapId("ll_edit_pay"));
        step("type", () -> screen.type("et_pwd", "66880001"));
        step("confirm", () -> screen.tapId("tv_comfir"));
        step("amount", () -> screen.type("et_money", "100"));
        step("pay", () -> screen.tapId("bt_comfir"));
        step("wechat", () -> screen.tapId("rl_wechat"));
    }

    @Test
    public void explore3() throws Exception {
        loginAsMember();
        step("enter", () -> enterBusinessArea("北京市"));
        step("my buss", () -> screen.tapId("iv_Shopslocated"));
        step("recommend", () -> screen.tapId("ll_my_recommend"));
        step("rec row2", () -> screen.tapText("西湖美食小馆"));
        step("back", () -> screen.back());
        step("rec row3", () -> screen.tapText("东城休闲茶馆"));
        step("back", () -> screen.back());
        step("back", () -> screen.back());
        step("apply", () -> screen.tapId("rl_ShopsLocated"));
        step("back", () -> screen.back());
        step("bind", () -> screen.tapId("rl_BindingknotParagraph"));
        step("back", () -> screen.back());
        step("help", () -> screen.tapId("rl_buss_center_help"));
    }

    @Test
    public void explore() throws Exception {
        launch();
        step("tab", () -> screen.tapId("rb_bussiness"));
        step("deny", () -> answerPermission(false));
        step("pick 北京", () -> { until("热门城市"); screen.tapText("北京市"); });
        step("category 美食", () -> { until("美食"); screen.tapText("美食"); });
        step("type popup", () -> screen.tapId("rl_bussinessarea_classify_name"));
        step("type 全部", () -> screen.tapText("全部"));
        step("district popup", () -> screen.tapId("rl_bussinessarea_allcity_select"));
        step("district 朝阳区", () -> screen.tapText("朝阳区"));
        step("sort popup", () -> screen.tapId("rl_bussinessarea_intelligent_sorting"));
        step("back", () -> screen.back());
        step("home search", () -> screen.tapId("rl_search"));
        step("search type", () -> screen.type("et_search", "涮肉"));
        step("search go", () -> screen.tapText("搜索"));
        step("open row", () -> screen.tapText("老北京涮肉(朝阳店)"));
        step("intro", () -> screen.tapId("ll_introduction"));
        step("back", () -> screen.back());
        step("map", () -> screen.tapId("ll_location"));
        step("back", () -> screen.back());
        step("pic", () -> screen.tap(((android.view.ViewGroup) screen.byId("recycleView")).getChildAt(1)));
        step("back", () -> screen.back());
        step("call", () -> screen.tapId("iv_call_phone"));
        step("perm", () -> answerPermission(true));
        step("more", () -> screen.tapId("ll_see_more"));
        step("pkg row", () -> screen.tapText("儿童套餐"));
        step("back", () -> screen.back());
        step("back", () -> screen.back());
        step("pkg row", () -> screen.tapText("双人涮肉套餐"));
        step("back", () -> screen.back());
        step("check", () -> screen.tap(screen.byId("cb_check")));
        step("pay", () -> screen.tapId("bt_comfir"));
    }
}
