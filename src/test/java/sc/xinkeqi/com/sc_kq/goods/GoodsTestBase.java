package sc.xinkeqi.com.sc_kq.goods;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.AppTestBase;

/** What the goods, news and message tests share: reading only the screen on top. */
abstract class GoodsTestBase extends AppTestBase {

    /** The texts of the activity on top and of the dialogs and popups over it (not of the screens below). */
    protected List<String> seen() {
        List<View> roots = screen.roots();
        int from = Math.max(0, roots.indexOf(screen.activity().getWindow().getDecorView()));
        List<String> out = new ArrayList<>();
        for (View r : roots.subList(from, roots.size())) collect(r, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
            else if (v instanceof EditText && ((EditText) v).getHint() != null) out.add("[" + ((EditText) v).getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected void assertSees(String... texts) {
        List<String> s = seen();
        for (String t : texts) {
            assertTrue("expected '" + t + "' on " + screen.activity().getClass().getSimpleName() + " (toast "
                    + lastToast() + "): " + s, s.contains(t));
        }
    }

    protected void assertNotSees(String... texts) {
        List<String> s = seen();
        for (String t : texts) {
            assertFalse("did not expect '" + t + "' on " + screen.activity().getClass().getSimpleName() + ": " + s,
                    s.contains(t));
        }
    }

    /** Index of a text among the seen ones (for order checks). */
    protected int at(String text) {
        int i = seen().indexOf(text);
        assertTrue("no '" + text + "' in " + seen(), i >= 0);
        return i;
    }

    /** The resource id of the picture an ImageView shows. */
    protected int picture(String id) {
        ImageView v = (ImageView) screen.byId(id);
        return Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Opens the search screen from the home page's search box, which reacts to a touch. */
    protected void openSearch() throws Exception {
        if (screen.activity() == null) launch();
        screen.tapId("et_search");
    }
}
