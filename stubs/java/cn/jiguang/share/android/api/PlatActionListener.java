// Stand-in for the JShare SDK (cn.jiguang.share, Jiguang): the SDK is not on any registry this
// build can use, so there is no published code of it here. It makes no network calls and starts
// no other app.
package cn.jiguang.share.android.api;

import java.util.HashMap;

/**
 * Result of a share.
 */
public interface PlatActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
