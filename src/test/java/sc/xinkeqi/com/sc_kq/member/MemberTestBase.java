package sc.xinkeqi.com.sc_kq.member;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import sc.xinkeqi.com.sc_kq.AppTestBase;

/** Member-area tests: reads the check codes that the back end "sent" (no phone or mailbox here). */
public abstract class MemberTestBase extends AppTestBase {

    /** The last check code sent, e.g. lastCode("mobile", "13800000001"), from the back end's test path. */
    protected static String lastCode(String key, String value) throws Exception {
        String host = System.getProperty("backend.address", "127.0.0.1");
        URL url = new URL("http://" + host + "/__test/LastCode?" + key + "=" + URLEncoder.encode(value, "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("code").getAsString();
        } finally {
            c.disconnect();
        }
    }

    /** A value that a person reads off the screen but the app keeps only in a drawn picture (captcha). */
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
}
