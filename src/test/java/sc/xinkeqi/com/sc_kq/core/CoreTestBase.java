package sc.xinkeqi.com.sc_kq.core;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import static org.junit.Assert.assertFalse;

import sc.xinkeqi.com.sc_kq.AppTestBase;

/** What the tests of the start, account, home, category and cart jobs share. */
abstract class CoreTestBase extends AppTestBase {
    static final String SYSTEM_MEMBER = "10000003";
    static final String PASSWORD = "abc12345";

    /** The text a view of the topmost screen shows. */
    String textOf(String id) {
        return ((TextView) screen.byId(id)).getText().toString();
    }

    boolean shown(String id) {
        return screen.byId(id).isShown();
    }

    /** A view of the list row (or screen part) that shows the given text: the row's own view with that id. */
    View inRow(String rowText, String id) {
        View v = screen.byText(rowText);
        int viewId = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            View found = ((View) p).findViewById(viewId);
            if (found != null) return found;
            if (p.getParent() instanceof AdapterView) break;
        }
        throw new IllegalArgumentException("no " + id + " beside '" + rowText + "'");
    }

    void tapInRow(String rowText, String id) {
        screen.tap(inRow(rowText, id));
    }

    void assertNotShown(String text) {
        assertFalse("'" + text + "' should not be on " + screen.activity().getClass().getSimpleName() + ": "
                + screen.texts(), screen.texts().contains(text));
    }

    /** Product page of a goods from the home tab: its tile, then 加入购物车 in the bar. */
    void addToCartFromHome(String goods) {
        screen.tapId("rb_home").tapText(goods).tapId("rb_shopcar_add");
    }
}
