// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, Chris Banes): the
// library is published only as an apklib with no compiled code. See PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView.
 * <p>
 * As in the library, the inner ListView gets one (empty, unselectable) header view when it is
 * built and one footer view on the first setAdapter, so item positions in click callbacks are
 * one more than the adapter positions (the app reads {@code position - 1}).
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private FrameLayout mLvFooterLoadingFrame;
    private boolean mAddedLvFooter;

    public PullToRefreshListView(Context context) {
        super(context);
        addListFrames(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListFrames(context);
    }

    private void addListFrames(Context context) {
        FrameLayout headerFrame = new FrameLayout(context);
        getRefreshableView().addHeaderView(headerFrame, null, false);
        mLvFooterLoadingFrame = new FrameLayout(context);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return AbsListViewEnds.isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return AbsListViewEnds.isLastItemVisible(getRefreshableView());
    }

    /** Adds the footer frame at the last possible moment, right before the first adapter. */
    class InternalListView extends ListView {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            if (mLvFooterLoadingFrame != null && !mAddedLvFooter) {
                addFooterView(mLvFooterLoadingFrame, null, false);
                mAddedLvFooter = true;
            }
            super.setAdapter(adapter);
        }
    }
}
