// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, Chris Banes): the
// library is published only as an apklib with no compiled code, so this interface is rewritten
// here with just the members the app calls.
package com.handmark.pulltorefresh.library;

/**
 * The texts a loading layout (header or footer of a pull-to-refresh view) shows.
 */
public interface ILoadingLayout {

    /** Text shown while the user is pulling, before the release point. */
    void setPullLabel(CharSequence pullLabel);

    /** Text shown while the refresh is running. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Text shown once the pull is far enough that letting go starts a refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
