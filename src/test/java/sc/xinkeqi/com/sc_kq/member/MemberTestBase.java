package sc.xinkeqi.com.sc_kq.member;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.AppTestBase;

/** Member-area tests: the parts of a screen (fragments, pages, grids) that the member tests look into. */
public abstract class MemberTestBase extends AppTestBase {

    /** A value that a person reads off the screen but the app keeps only in a drawn view (a switch's state). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ignored) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The visible fragment of the given class on the top activity. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T fragment(Class<T> cls) {
        List<Fragment> all = ((FragmentActivity) screen.activity()).getSupportFragmentManager().getFragments();
        for (Fragment f : all) if (cls.isInstance(f) && f.isVisible()) return (T) f;
        throw new AssertionError("no " + cls.getSimpleName() + " on " + screen.activity().getClass().getSimpleName());
    }

    /** A view by id inside a part of the screen (a page of a pager, a grid). */
    protected View in(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View v = root.findViewById(id);
        if (v == null) throw new AssertionError("no " + idName + " in " + root);
        return v;
    }

    protected View in(Fragment f, String idName) {
        return in(f.getView(), idName);
    }

    protected void typeIn(View root, String idName, String text) {
        EditText e = (EditText) in(root, idName);
        e.requestFocus();
        e.setText(text);
        screen.settle();
    }

    /** Taps the shown view with this text inside a part of the screen. */
    protected void tapIn(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no '" + text + "' in " + textsIn(root));
        screen.tap(v);
    }

    protected void tapIn(String containerId, String text) {
        tapIn(screen.byId(containerId), text);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown texts inside a part of the screen. */
    protected static List<String> textsIn(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected void assertShowsIn(View root, String text) {
        List<String> texts = textsIn(root);
        if (!texts.contains(text)) throw new AssertionError("expected '" + text + "' in " + texts);
    }

    /** Logs in and opens a tool of the member centre by its name (financial or common tools grid). */
    protected void openTool(String member, String tool) throws Exception {
        login(member, "abc12345");
        screen.tapId("rb_settingcenter");
        View grid = findText(screen.byId("gv_center_gridview"), tool) != null
                ? screen.byId("gv_center_gridview") : screen.byId("gv_center_tools");
        tapIn(grid, tool);
    }

    /** The name of the current bonus period (one a month from the seed's periodStart, 2026-01). */
    protected static String currentPeriodName() {
        java.time.LocalDate d = java.time.LocalDate.now();
        int n = (d.getYear() - 2026) * 12 + d.getMonthValue();
        return String.format("第%d期(%d-%02d)", n, d.getYear(), d.getMonthValue());
    }
}
