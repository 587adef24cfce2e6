package sc.xinkeqi.com.sc_kq;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import host.Screen;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.ensureStarted();
    }

    @Test
    public void startsOnHomeTab() throws Exception {
        Screen s = new Screen().launch();
        System.out.println(s.activity() + " " + s.texts());
        assertTrue(s.activity() instanceof MainActivity);
    }
}
