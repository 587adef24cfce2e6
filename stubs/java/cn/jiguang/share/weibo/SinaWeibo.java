// Stand-in for the JShare SDK (cn.jiguang.share, Jiguang): the SDK is not on any registry this
// build can use, so there is no published code of it here. It makes no network calls and starts
// no other app.
package cn.jiguang.share.weibo;

/** The SinaWeibo share platform; Name is what JShareInterface.share takes. */
public class SinaWeibo {

    public static final String Name = "SinaWeibo";

    private SinaWeibo() {
    }
}
