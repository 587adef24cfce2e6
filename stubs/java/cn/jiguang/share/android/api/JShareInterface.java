// Stand-in for the JShare SDK (cn.jiguang.share, Jiguang): the SDK is not on any registry this
// build can use, so there is no published code of it here. It makes no network calls and starts
// no other app.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The static share API the app calls. No platform client (QQ, WeChat, Weibo) can be reached
 * here, so a share never completes by itself: it is answered on the main thread with onError
 * (not initialised, unknown platform, a web page without a link, or the client is not
 * installed).
 */
public class JShareInterface {

    /** Error codes of this stand-in. */
    static final int ERROR_NOT_INIT = 40001;
    static final int ERROR_BAD_PARAMS = 40002;
    static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Context sContext;

    private JShareInterface() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(platformName);
        final int code;
        final String message;
        if (sContext == null) {
            code = ERROR_NOT_INIT;
            message = "JShareInterface.init was not called";
        } else if (!isKnownPlatform(platformName)) {
            code = ERROR_BAD_PARAMS;
            message = "unknown platform " + platformName;
        } else if (params == null || (params.getShareType() == 3 && (params.getUrl() == null || params.getUrl().length() == 0))) {
            code = ERROR_BAD_PARAMS;
            message = "a web page share needs a url";
        } else {
            code = ERROR_CLIENT_NOT_INSTALLED;
            message = platformName + " client is not installed";
        }
        if (listener != null) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, Platform.ACTION_SHARE, code, new Throwable(message));
                }
            });
        }
    }

    private static boolean isKnownPlatform(String name) {
        return cn.jiguang.share.qqmodel.QQ.Name.equals(name)
                || cn.jiguang.share.qqmodel.QZone.Name.equals(name)
                || cn.jiguang.share.wechat.Wechat.Name.equals(name)
                || cn.jiguang.share.wechat.WechatMoments.Name.equals(name)
                || cn.jiguang.share.weibo.SinaWeibo.Name.equals(name);
    }
}
