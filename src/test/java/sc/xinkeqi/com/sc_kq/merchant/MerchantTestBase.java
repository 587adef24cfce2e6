package sc.xinkeqi.com.sc_kq.merchant;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.AppTestBase;

/** Steps the business-area tests share: the city picker, waiting for a list, pictures for the album. */
abstract class MerchantTestBase extends AppTestBase {

    /** Waits (on a busy machine the back end can be slow) until the text shows. */
    protected void until(String text) {
        long end = System.currentTimeMillis() + 30000;
        while (!screen.texts().contains(text) && System.currentTimeMillis() < end) screen.settle();
        assertShows(text);
    }

    /** Waits until the top screen is of this class. */
    protected void untilOn(Class<?> activity) {
        long end = System.currentTimeMillis() + 30000;
        while (!activity.isInstance(screen.activity()) && System.currentTimeMillis() < end) screen.settle();
        assertOn(activity);
    }

    /** Opens the business-area tab the first time: the city picker comes up, location is refused, a city is picked. */
    protected void enterBusinessArea(String city) throws Exception {
        if (screen.activity() == null) launch();
        screen.tapId("rb_bussiness");
        screen.answerPermission(false);
        until("热门城市");
        screen.tap(in("set_gridview_hot_city", city));
        toBusinessTab();
    }

    /**
     * After a city is chosen the app comes back to its main screen, on the business tab. Without a location fix the
     * app then offers to switch to its default city: the chosen one is kept.
     */
    protected void toBusinessTab() {
        untilOn(sc.xinkeqi.com.sc_kq.MainActivity.class);
        if (screen.texts().contains("取消")) screen.tapText("取消");
    }

    /** Logs in a member of the operating staff, who starts on the staff's own page, and switches to the main one. */
    protected void loginAsStaffMember(String member) throws Exception {
        login(member, "abc12345");
        untilOn(sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity.class);
        screen.tapText("切换");
        untilOn(sc.xinkeqi.com.sc_kq.MainActivity.class);
    }

    /** The view showing this text inside the view with this id (a list row, a grid cell ...). */
    protected View in(String containerId, String text) {
        View v = find(screen.byId(containerId), text);
        if (v == null) throw new AssertionError("no '" + text + "' in " + containerId + ": " + texts(containerId));
        return v;
    }

    /** Waits (frames pass, the back end answers) until the text shows inside the view with this id; returns it. */
    protected View untilIn(String containerId, String text) {
        long end = System.currentTimeMillis() + 30000;
        while (find(screen.byId(containerId), text) == null && System.currentTimeMillis() < end) {
            screen.waitFor(java.time.Duration.ofMillis(50));
        }
        return in(containerId, text);
    }

    /** The texts shown inside the view with this id, top to bottom. */
    protected List<String> texts(String containerId) {
        List<String> out = new ArrayList<>();
        collect(screen.byId(containerId), out);
        return out;
    }

    /** Scrolls a list so that this row is shown, as a finger would. */
    protected void scrollTo(String listId, int position) {
        View v = screen.byId(listId);
        if (v instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            v = ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) v).getRefreshableView();
        }
        ((AbsListView) v).setSelection(position);
        screen.settle();
    }

    /** The texts of every row of a list (scrolled into view one by one, as a person reads them), headers left out. */
    protected static List<List<String>> rows(View listView) {
        if (listView instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            listView = ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) listView).getRefreshableView();
        }
        android.widget.ListView list = (android.widget.ListView) listView;
        List<List<String>> out = new ArrayList<>();
        int first = list.getHeaderViewsCount();
        int end = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int p = first; p < end; p++) {
            list.setSelection(p);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            List<String> row = new ArrayList<>();
            collect(list.getChildAt(p - list.getFirstVisiblePosition()), row);
            out.add(row);
        }
        list.setSelection(0);
        return out;
    }

    /** The texts of a list's header rows (above its items). */
    protected static List<String> headers(View listView) {
        if (listView instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            listView = ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) listView).getRefreshableView();
        }
        android.widget.ListView list = (android.widget.ListView) listView;
        list.setSelection(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getFirstVisiblePosition() + i < list.getHeaderViewsCount()) collect(list.getChildAt(i), out);
        }
        return out;
    }

    /** A PNG of this size and colour. */
    protected static byte[] png(int width, int height, int rgb) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, rgb);
        return png(img);
    }

    protected static byte[] png(java.awt.image.BufferedImage img) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Lets the drawer slide the way the app asked (the frames a device would draw run its animation). */
    protected void drawerSlides(String drawerId) {
        View drawer = screen.byId(drawerId);
        screen.settle();
        for (int i = 0; i < 12; i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        screen.settle();
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
