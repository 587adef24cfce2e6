// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, Chris Banes): the
// library is published only as an apklib (sources and res, no compiled classes) and cannot be
// linked here, and there is no published code of it for this build. This class keeps the members
// the app calls: Mode, OnRefreshListener, OnRefreshListener2, setMode, setOnRefreshListener,
// onRefreshComplete, getRefreshableView and getLoadingLayoutProxy. Views are built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout holding a header text, the refreshable view (a ListView, GridView or
 * ScrollView, made by the subclass) and a footer text.
 * <p>
 * Pulling down while the inner view is at its top (or up while it is at its end) shows the
 * header (footer); letting go past the release point starts a refresh: the header (footer) shows
 * the refreshing label and the listener is called, as a pull from the start or the end, as the
 * Mode allows. {@link #onRefreshComplete()} ends the refreshing state and hides the text again.
 * {@link #performPullFromStart()} and {@link #performPullFromEnd()} do what a finished pull
 * does, for a host or a test that cannot drag.
 * <p>
 * Children given in XML are added to the refreshable view (for the ScrollView: its content).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which directions may start a refresh. */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh started from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the direction of the refresh: down from the start, or up from the end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pull distance is the finger distance divided by this. */
    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode;
    /** Direction of the running (or last) refresh. */
    private Mode mCurrentMode;
    private boolean mRefreshing;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mTouchSlop;
    /** Height of the header/footer while refreshing, also the release point of a pull. */
    private int mLoadingHeight;
    private float mInitialX;
    private float mInitialY;
    private boolean mIsBeingDragged;
    private Mode mDragMode;
    private int mPullDistance;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mMode = Mode.PULL_FROM_START;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);

        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        // The inner view is built with the same XML attributes (divider, numColumns, scrollbars),
        // as in the library, but the id and visibility stay with this outer view.
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);

        addViewInternal(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addViewInternal(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInternal(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Creates the inner view (ListView, GridView, ScrollView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the inner view shows its very first content, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the inner view shows its very last content, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode == null) {
            mode = Mode.DISABLED;
        }
        mMode = mode;
    }

    public final Mode getMode() {
        return mMode;
    }

    /** The direction of the running refresh, or of the last one. */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Sets labels on the header (includeStart) and/or the footer (includeEnd).
     */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) {
                    mHeaderLayout.setPullLabel(pullLabel);
                }
                if (includeEnd) {
                    mFooterLayout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) {
                    mHeaderLayout.setRefreshingLabel(refreshingLabel);
                }
                if (includeEnd) {
                    mFooterLayout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) {
                    mHeaderLayout.setReleaseLabel(releaseLabel);
                }
                if (includeEnd) {
                    mFooterLayout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    /** Ends the refreshing state: the header/footer text is hidden again. */
    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            resetLoadingLayouts();
        }
    }

    /**
     * Does what releasing a long enough pull down does: when the Mode allows a pull from the
     * start and no refresh is running, the header shows the refreshing label and the listener is
     * called (onRefresh, or onPullDownToRefresh). Returns whether a refresh was started.
     */
    public final boolean performPullFromStart() {
        if (mRefreshing || !mMode.permitsPullFromStart()) {
            return false;
        }
        startRefresh(Mode.PULL_FROM_START);
        return true;
    }

    /**
     * Does what releasing a long enough pull up does: when the Mode allows a pull from the end
     * and no refresh is running, the footer shows the refreshing label and the listener is called
     * (onRefresh, or onPullUpToRefresh). Returns whether a refresh was started.
     */
    public final boolean performPullFromEnd() {
        if (mRefreshing || !mMode.permitsPullFromEnd()) {
            return false;
        }
        startRefresh(Mode.PULL_FROM_END);
        return true;
    }

    private void startRefresh(Mode direction) {
        mRefreshing = true;
        mCurrentMode = direction;
        boolean fromStart = direction == Mode.PULL_FROM_START;
        LoadingLayout shown = fromStart ? mHeaderLayout : mFooterLayout;
        LoadingLayout hidden = fromStart ? mFooterLayout : mHeaderLayout;
        setLoadingHeight(hidden, 0);
        hidden.showState(LoadingLayout.STATE_PULL);
        shown.showState(LoadingLayout.STATE_REFRESHING);
        setLoadingHeight(shown, mLoadingHeight);

        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetLoadingLayouts() {
        mHeaderLayout.showState(LoadingLayout.STATE_PULL);
        mFooterLayout.showState(LoadingLayout.STATE_PULL);
        setLoadingHeight(mHeaderLayout, 0);
        setLoadingHeight(mFooterLayout, 0);
    }

    private static void setLoadingHeight(View layout, int height) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
    }

    // ---------------------------------------------------------------- touch: the pull gesture

    private boolean isPullEnabled() {
        return mMode != Mode.DISABLED && !mRefreshing && isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) {
            mIsBeingDragged = false;
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialY;
                float dx = ev.getX() - mInitialX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                        mIsBeingDragged = true;
                        mDragMode = Mode.PULL_FROM_START;
                        mInitialY = ev.getY();
                    } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        mIsBeingDragged = true;
                        mDragMode = Mode.PULL_FROM_END;
                        mInitialY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    pullEvent(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mPullDistance >= mLoadingHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        mPullDistance = 0;
                        startRefresh(mDragMode);
                    } else {
                        mPullDistance = 0;
                        resetLoadingLayouts();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent(float y) {
        boolean fromStart = mDragMode == Mode.PULL_FROM_START;
        float moved = fromStart ? y - mInitialY : mInitialY - y;
        mPullDistance = Math.max(0, Math.round(moved / FRICTION));
        LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
        layout.showState(mPullDistance >= mLoadingHeight ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
        setLoadingHeight(layout, Math.min(mPullDistance, mLoadingHeight * 3));
    }

    // ---------------------------------------------------------------- children from XML

    /** XML children go to the refreshable view, as in the library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    private void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }
}
