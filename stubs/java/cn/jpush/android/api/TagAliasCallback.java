// Stand-in for the JPush SDK (cn.jpush.android.api, Jiguang): the SDK is not on any registry
// this build can use, so there is no published code of it here. It makes no network calls:
// alias/tag settings are checked and answered on the main thread.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Answer to setAlias / setAliasAndTags: code 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
