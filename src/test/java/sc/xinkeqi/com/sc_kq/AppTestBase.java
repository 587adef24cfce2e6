package sc.xinkeqi.com.sc_kq;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import host.Screen;

/**
 * Each test runs the real app (MyApplication, MainActivity) under Robolectric against the back-end replacement,
 * reset to its seed before every test, and drives it through the host's Screen as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Screen screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.ensureStarted();
    }

    @Before
    public void resetBackend() throws Exception {
        Backend.reset();
        screen = new Screen();
    }

    /** Starts the app from its launcher. */
    protected Screen launch() throws Exception {
        return screen.launch();
    }

    /** Logs in through the [Me] tab and the login screen, as a member does. */
    protected Screen login(String member, String password) throws Exception {
        if (screen.activity() == null) launch();
        screen.tapId("rb_settingcenter").tapId("ll_no_login");
        screen.type("et_user_id", member).type("et_user_password", password).tapId("bt_login");
        return screen;
    }

    protected Screen loginAsMember() throws Exception {
        return login("10000001", "abc12345");
    }

    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    protected void assertShows(String text) {
        List<String> texts = screen.texts();
        assertTrue("expected '" + text + "' on " + screen.activity().getClass().getSimpleName() + ": " + texts,
                texts.contains(text));
    }

    protected void assertOn(Class<?> activity) {
        assertTrue("expected " + activity.getSimpleName() + " but on " + screen.activity().getClass().getSimpleName()
                        + " (last toast: " + lastToast() + ") " + screen.texts(),
                activity.isInstance(screen.activity()));
    }
}
