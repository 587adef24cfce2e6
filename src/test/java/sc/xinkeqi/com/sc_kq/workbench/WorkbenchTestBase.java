package sc.xinkeqi.com.sc_kq.workbench;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.robolectric.annotation.Config;

import java.util.List;

import sc.xinkeqi.com.sc_kq.AppTestBase;
import sc.xinkeqi.com.sc_kq.CenterGridActivity;

/**
 * The merchant workbench as member 10000001 (who runs shop 1) reaches it: [Me] → 常用工具 → 商家工作台. A screen
 * wide enough for the six order tabs and tall enough for the lists' rows, as on a large phone.
 */
@Config(qualifiers = "w480dp-h1600dp")
public abstract class WorkbenchTestBase extends AppTestBase {

    protected void openWorkbench() throws Exception {
        loginAsMember();
        screen.tapId("rb_settingcenter").tapText("商家工作台");
        assertOn(CenterGridActivity.class);
    }

    /** Opens one entry of the workbench (by its label) in BussManagerItemActivity. */
    protected void openEntry(String label) throws Exception {
        openWorkbench();
        screen.tapText(label);
    }

    protected String text(String id) {
        return ((TextView) screen.byId(id)).getText().toString();
    }

    /** The texts of the current activity and of the dialogs and popups over it (not of the screens below). */
    protected List<String> shown() {
        return screen.texts();
    }

    protected void assertShown(String text) {
        assertTrue("expected '" + text + "' on " + screen.activity().getClass().getSimpleName() + ": " + shown(),
                shown().contains(text));
    }

    protected void assertNotShown(String text) {
        assertTrue("did not expect '" + text + "' on " + screen.activity().getClass().getSimpleName() + ": " + shown(),
                !shown().contains(text));
    }
}
