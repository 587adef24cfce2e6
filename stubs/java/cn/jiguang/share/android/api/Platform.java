// Stand-in for the JShare SDK (cn.jiguang.share, Jiguang): the SDK is not on any registry this
// build can use, so there is no published code of it here. It makes no network calls and starts
// no other app.
package cn.jiguang.share.android.api;

/**
 * A share target, named by one of the platform Name constants (e.g. Wechat.Name).
 */
public class Platform {

    /** The action code reported for a share. */
    public static final int ACTION_SHARE = 9;

    private final String mName;

    public Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
