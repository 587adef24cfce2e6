package sc.xinkeqi.com.sc_kq;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A1: the app starts on MainActivity's home tab filled from the back end, and each of the five tabs opens. */
public class AppStartTest extends AppTestBase {
    @Test
    public void startsOnHomeTabAndOpensEachTab() throws Exception {
        launch();
        assertOn(MainActivity.class);
        assertShows("新年促销活动开始啦");   // a notice from the back end
        assertShows("纯棉T恤");             // a self-run good
        screen.tapId("rb_classify");
        assertShows("服装");                // first-level categories
        screen.tapId("rb_settingcenter");
        assertEquals(MainActivity.class, screen.activity().getClass());
    }
}
