package sc.xinkeqi.com.sc_kq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/** B1: logging in with the member number and password. */
public class LoginTest extends AppTestBase {
    @Test
    public void memberLogsInAndIsBackOnMain() throws Exception {
        loginAsMember();
        assertOn(MainActivity.class);
        assertTrue(UIUtils.mSp.getBoolean("isLogin", false));
        assertEquals(1L, UIUtils.mSp.getLong("customerid", 0));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        login("10000001", "wrong");
        assertOn(Logining_in_Activity.class);
        assertFalse(UIUtils.mSp.getBoolean("isLogin", false));
    }
}
