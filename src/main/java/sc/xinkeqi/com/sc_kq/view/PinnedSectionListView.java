/*
 * Draws a copy of the current section header over the top of a ListView's rows. Each constructor
 * installs an internal scroll listener, and caller listeners are stored and forwarded to, so every
 * scroll runs updatePinnedSection. That method finds the header at or before the first visible row
 * and, when the section changes, builds and lays out a view for it through the adapter. It also
 * works out how far the next visible header pushes it up. dispatchDraw then paints that stored
 * view after the real children.
 */
package sc.xinkeqi.com.sc_kq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the current section's header row drawn at its top while the rows of that
 * section scroll under it; the next header pushes it up. Which rows are section headers is told
 * by the adapter, if it implements {@link PinnedSectionListAdapter}; with any other adapter this
 * is a plain ListView.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter whose rows of some view types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The caller's listener. setOnScrollListener stores it here instead of replacing the internal
     * one.
     */
    private OnScrollListener mDelegateOnScrollListener;
    private View mPinnedView;
    private int mPinnedPosition = -1;
    private int mPinnedViewType = -1;
    /**
     * Zero or negative offset of the pinned header, set while the next header's top is within its
     * height.
     */
    private int mTranslateY;

    private final OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDelegateOnScrollListener != null) {
                mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        super.setOnScrollListener(mOnScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mOnScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(mOnScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only the internal listener reaches ListView. Any other listener, null included, becomes
        // the delegate, so scroll tracking stays attached.
        if (listener == mOnScrollListener) {
            super.setOnScrollListener(listener);
        } else {
            mDelegateOnScrollListener = listener;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Drops the old pinned view before the new adapter is set, so a header from the previous
        // data is neither drawn nor reused as convertView.
        clearPinnedView();
        super.setAdapter(adapter);
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Added header or footer views wrap the adapter, so the check looks through the wrapper.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinnedPosition(int position) {
        PinnedSectionListAdapter pinned = pinnedAdapter();
        ListAdapter adapter = getAdapter();
        if (pinned == null || adapter == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int viewType = adapter.getItemViewType(position);
        // Header and footer rows of the wrapper report a negative view type, which is excluded
        // before the section adapter is asked.
        return viewType >= 0 && pinned.isItemViewTypePinned(viewType);
    }

    private void clearPinnedView() {
        mPinnedView = null;
        mPinnedPosition = -1;
        mPinnedViewType = -1;
        mTranslateY = 0;
    }

    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (pinnedAdapter() == null || adapter == null || visibleItemCount == 0) {
            if (mPinnedView != null) {
                clearPinnedView();
                invalidate();
            }
            return;
        }
        // The header of the section that the first visible row belongs to.
        int sectionPosition = -1;
        // Scans back from the first visible row. The min keeps the scan inside the adapter's
        // range.
        for (int p = Math.min(firstVisibleItem, adapter.getCount() - 1); p >= 0; p--) {
            if (isPinnedPosition(p)) {
                sectionPosition = p;
                break;
            }
        }
        View first = getChildAt(0);
        // Nothing is pinned when no header precedes the first row. Nothing is pinned either when
        // that row is itself a header still fully in place at the top, since the real row already
        // shows it.
        if (sectionPosition < 0 || (sectionPosition == firstVisibleItem && first != null
                && first.getTop() >= getPaddingTop())) {
            if (mPinnedView != null) {
                clearPinnedView();
                invalidate();
            }
            return;
        }
        if (sectionPosition != mPinnedPosition) {
            int viewType = adapter.getItemViewType(sectionPosition);
            // Passes the previous pinned view as convertView only when the view types match.
            View recycled = viewType == mPinnedViewType ? mPinnedView : null;
            View view = adapter.getView(sectionPosition, recycled, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            LayoutParams lp = view.getLayoutParams() instanceof LayoutParams ? (LayoutParams) view.getLayoutParams() : null;
            // A fixed layout height is used exactly; otherwise the header measures to its content.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = sectionPosition;
            mPinnedViewType = viewType;
        }
        // The next visible header pushes the pinned one up.
        mTranslateY = 0;
        int pinnedHeight = mPinnedView.getHeight();
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinnedPosition(firstVisibleItem + i)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                // For example, pinned height 40 and next header top 25 give an offset of -15, so
                // the pinned bottom meets the next header.
                if (top < pinnedHeight) {
                    mTranslateY = top - pinnedHeight;
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedView != null) {
            int save = canvas.save();
            // Clips to a band at the top so a header pushed up vanishes at the top padding edge.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getPaddingTop() + mPinnedView.getHeight());
            canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
            drawChild(canvas, mPinnedView, getDrawingTime());
            canvas.restoreToCount(save);
        }
    }
}
