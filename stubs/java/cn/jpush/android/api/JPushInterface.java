// Stand-in for the JPush SDK (cn.jpush.android.api, Jiguang): the SDK is not on any registry
// this build can use, so there is no published code of it here. It makes no network calls:
// alias/tag settings are checked and answered on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The static push API the app calls. Nothing is sent anywhere; alias and tags are checked with
 * the SDK's rules and the callback is answered on the main thread: 0 when they are valid, 6001
 * when alias and tags are both null, 6003/6004 for an alias with bad characters / over 40 bytes,
 * 6005/6006 for such a tag.
 */
public class JPushInterface {

    private static final Pattern VALID = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|\\uFFE5-]+$");
    private static final int MAX_BYTES = 40;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static boolean sDebugMode;
    private static Context sContext;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The tags that are valid (allowed characters, at most 40 bytes), in their order. */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags == null) {
            return valid;
        }
        for (String tag : tags) {
            if (checkText(tag, 6005, 6006) == 0) {
                valid.add(tag);
            }
        }
        return valid;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    /**
     * A null alias or null tags leave that part unchanged; "" and an empty set clear it.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        int code = 0;
        if (alias == null && tags == null) {
            code = 6001;
        }
        if (code == 0 && alias != null && alias.length() > 0) {
            code = checkText(alias, 6003, 6004);
        }
        if (code == 0 && tags != null) {
            for (String tag : tags) {
                code = checkText(tag, 6005, 6006);
                if (code != 0) {
                    break;
                }
            }
        }
        final int result = code;
        if (callback != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(result, alias, tags);
                }
            });
        }
    }

    private static int checkText(String text, int invalidCode, int tooLongCode) {
        if (text == null || text.length() == 0 || !VALID.matcher(text).matches()) {
            return invalidCode;
        }
        if (text.getBytes(UTF8).length > MAX_BYTES) {
            return tooLongCode;
        }
        return 0;
    }
}
