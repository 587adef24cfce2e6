/*
 * Checks the settings screen reached from the profile tab. It covers cache clearing, the agreement
 * and help-article web pages, the about page with its site link, and phone dialling gated by the
 * CALL_PHONE permission. Loaded web pages are verified through the Robolectric shadow's last
 * loaded URL of the WebView, and outgoing intents through screen.outside.
 */
package sc.xinkeqi.com.sc_kq.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import sc.xinkeqi.com.sc_kq.AboutOurActivity;
import sc.xinkeqi.com.sc_kq.HelpActivity;
import sc.xinkeqi.com.sc_kq.SCPCWebViewActivity;
import sc.xinkeqi.com.sc_kq.SettingActivity;
import sc.xinkeqi.com.sc_kq.WebViewActivity;

/** Settings: cache size and clearing, agreement, help centre, about us (call, web site). */
public class SettingsTest extends CoreTestBase {
    private String loadedUrl() {
        return Shadows.shadowOf((WebView) screen.byId("wv")).getLastLoadedUrl();
    }

    @Test
    public void settingsClearTheCacheAndOpenAgreementHelpAndAbout() throws Exception {
        // Writes a 4096-byte file into the app cache before launch, so the displayed cache size
        // cannot read 0K and clearing has something to delete.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        launch();
        screen.tapId("rb_settingcenter").tapId("iv_set_up");
        assertOn(SettingActivity.class);
        assertFalse(shown("bt_out"));                           // nobody to log out
        assertFalse("0K".equals(textOf("tv_catch_size")));
        // The cache row asks for confirmation first; only after 确定 is the cache emptied, the label
        // reset to 0K and the junk file removed.
        screen.tapId("rl_out_catch").tapText("确定");
        assertEquals("0K", textOf("tv_catch_size"));
        assertFalse(junk.exists());

        screen.tapId("rl_service_protocol");
        assertOn(WebViewActivity.class);
        assertShows("用户注册协议");
        assertEquals("http://m.shop.example/User/RegistrationProtocol", loadedUrl());
        screen.back();

        screen.tapId("rl_help_you");
        assertOn(HelpActivity.class);
        for (String t : new String[]{"购物指南", "如何下单", "如何使用优惠券", "账户与安全", "忘记密码怎么办"}) assertShows(t);
        screen.tapText("忘记密码怎么办");
        assertOn(WebViewActivity.class);
        assertShows("忘记密码怎么办");
        assertEquals("http://m.shop.example/Help/Article?id=3", loadedUrl());
        // Two backs leave the article and then the help list, returning to SettingActivity, where
        // rl_about_me lives.
        screen.back().back();

        screen.tapId("rl_about_me");
        assertOn(AboutOurActivity.class);
        assertTrue(textOf("tv_versoncode").startsWith("云尚 v"));
        screen.tapId("tv_webview");
        assertOn(SCPCWebViewActivity.class);
        assertEquals("http://m.shop.example/", loadedUrl());
    }

    /**
     * True if any intent handed outside the app so far has ACTION_CALL. The list only grows across
     * taps, so it is checked once before the grant and once after.
     */
    private boolean dialled() {
        for (Intent i : screen.outside) if (Intent.ACTION_CALL.equals(i.getAction())) return true;
        return false;
    }

    @Test
    public void aboutUsCallsOnlyWithThePhonePermission() throws Exception {
        launch();
        screen.tapId("rb_settingcenter").tapId("iv_set_up").tapId("rl_about_me");
        screen.tapId("tv_bussiness_phonenumber");
        assertFalse(dialled());                                 // it asks for the permission instead
        assertEquals(Manifest.permission.CALL_PHONE,
                Shadows.shadowOf(screen.activity()).getLastRequestedPermission().requestedPermissions[0]);

        // Granting the permission through the application shadow makes the next tap dial instead
        // of asking, and the newest outside intent then carries the tel: number.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.tapId("tv_bussiness_phonenumber");
        assertTrue(dialled());
        assertEquals("tel:4000000000", screen.outside.get(screen.outside.size() - 1).getDataString());
    }
}
