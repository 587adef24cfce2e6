package sc.xinkeqi.com.sc_kq.course;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import sc.xinkeqi.com.sc_kq.AppTestBase;

/** The ways into the course screens that the course tests share, as a member reaches them. */
public abstract class CourseTestBase extends AppTestBase {
    /** Logs in as member 10000001 and opens [Home] 课程 (CoursePackageActivity). */
    protected void openCoursePackages() throws Exception {
        loginAsMember();
        screen.tapId("rb_home").tapId("ll_course");
    }

    /** From the course packages: 我的订单 (CourseMyOrderActivity). */
    protected void openMyCourseOrders() throws Exception {
        openCoursePackages();
        screen.tapId("ll_myorder");
    }

    /** Scrolls a (pull-to-refresh) list so that its row at the given data position is on the screen. */
    protected void scrollTo(String listIdName, int position) {
        View v = screen.byId(listIdName);
        ListView list = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        list.setSelection(position + list.getHeaderViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        screen.settle();
    }

    /** The texts of each row on the screen of a (pull-to-refresh) list of the top screen, top to bottom. */
    protected List<List<String>> rows(String listIdName) {
        View v = screen.byId(listIdName);
        ListView list = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (list.getPositionForView(row) < list.getHeaderViewsCount()) continue;
            if (list.getPositionForView(row) >= list.getCount() - list.getFooterViewsCount()) continue;
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            out.add(texts);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the view with the given id inside the list row that shows the given text. */
    protected void tapInRow(String rowText, String idName) {
        View v = screen.byText(rowText);
        View row = v;
        for (ViewParent p = v.getParent(); p instanceof View && !(p instanceof AdapterView); p = p.getParent()) {
            row = (View) p;
        }
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        screen.tap(row.findViewById(id));
    }

    /**
     * What the back end holds on a member's consumer account (courses are paid from it). The back end keeps its state
     * package-private, so it is read here by reflection; nothing is changed.
     */
    protected static double consumerBalance(int memberId) throws Exception {
        java.lang.reflect.Field f = backend.Backend.class.getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(null);
        java.lang.reflect.Method member = store.getClass().getDeclaredMethod("member", int.class);
        member.setAccessible(true);
        Object m = member.invoke(store, memberId);
        java.lang.reflect.Field consumer = m.getClass().getDeclaredField("consumer");
        consumer.setAccessible(true);
        return consumer.getDouble(m);
    }

    /** On CoursePackageSelectPayActivity: 余额支付, the pay password, 立即付款. */
    protected void payFromBalance(String payPassword) {
        screen.tapId("rl_bendi_pay").type("et_pay_xuni_password", payPassword).tapId("bt_togopay");
    }
}
