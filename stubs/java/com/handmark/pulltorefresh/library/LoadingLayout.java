// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, Chris Banes): the
// library is published only as an apklib with no compiled code. This is the header/footer text
// shown by the stand-in PullToRefreshBase; it is built in code and needs no resources.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A one-line text that shows the pull, release or refreshing label of one end of a
 * pull-to-refresh view.
 */
class LoadingLayout extends TextView implements ILoadingLayout {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;

    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    private int mState = STATE_PULL;

    LoadingLayout(Context context, boolean fromStart) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setSingleLine(true);
        if (fromStart) {
            mPullLabel = "下拉刷新…";
            mReleaseLabel = "放开以刷新…";
        } else {
            mPullLabel = "上拉加载更多…";
            mReleaseLabel = "放开以加载…";
        }
        mRefreshingLabel = "正在载入…";
        showState(STATE_PULL);
    }

    void showState(int state) {
        mState = state;
        switch (state) {
            case STATE_RELEASE:
                setText(mReleaseLabel);
                break;
            case STATE_REFRESHING:
                setText(mRefreshingLabel);
                break;
            default:
                setText(mPullLabel);
                break;
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        showState(mState);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        showState(mState);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        showState(mState);
    }
}
