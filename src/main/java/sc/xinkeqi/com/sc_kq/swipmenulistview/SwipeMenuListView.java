/*
 * setAdapter wraps the app's adapter in SwipeMenuAdapter, which puts each app row inside a
 * SwipeMenuLayout holding that row's buttons. Touch handling records the row under the finger at
 * ACTION_DOWN, decides on a move whether the gesture is a horizontal swipe, and then drives that
 * row's offset. The offset is the only swipe state a row keeps, and onLayout turns it into
 * positions for the content and the buttons. The list remembers at most one open row in mOpenRow,
 * and getView keeps that field consistent as rows are recycled.
 */
package sc.xinkeqi.com.sc_kq.swipmenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped left to uncover a menu of buttons (made for every row by the
 * SwipeMenuCreator). A swipe past half the menu width leaves the menu open, a shorter one closes
 * it; touching another row closes the open one. Tapping a button reports the row position, the
 * menu and the button index to the OnMenuItemClickListener and closes the menu.
 */
public class SwipeMenuListView extends ListView {

    /** A menu button was tapped. */
    public interface OnMenuItemClickListener {
        /**
         * position is the adapter position the row was last bound to in getView; index is the
         * button's order in the menu's item list. The row is already closed when this runs.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Consulted only when getView builds a new row, so it must be set before rows are created; a
     * null creator gives rows with no buttons, which never swipe.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * The system distance a finger must travel before a move counts as a drag; here it gates the
     * start of a swipe.
     */
    private final int mTouchSlop;
    /**
     * Once a swipe starts this is shifted by the touch slop, so the offset is measured from the
     * point where the swipe began.
     */
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    /**
     * Offset of the touched row at ACTION_DOWN, so dragging an already open row continues from its
     * open position instead of snapping shut.
     */
    private int mDownOffset;
    /**
     * Null when the finger lands on empty space or on a view that is not a SwipeMenuLayout, such
     * as a header; such gestures never swipe.
     */
    private SwipeMenuLayout mTouchRow;
    /**
     * The single row left open; touching anywhere else closes it.
     */
    private SwipeMenuLayout mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        // Each constructor reads the slop from the context's ViewConfiguration, so the value
        // scales with screen density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Affects only rows built after this call, because recycled rows keep the menu they were
     * created with.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // After this, getAdapter() returns the wrapper rather than the adapter passed in; the
        // app's adapter is reached through getWrappedAdapter(). Null is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    // ---------------------------------------------------------------- the swipe gesture

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here too because when a child view consumes it, the list's
        // onTouchEvent never sees it; if both run, the second call changes nothing.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            // Intercepting hands the rest of the gesture to onTouchEvent, and the child receives
            // ACTION_CANCEL.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwiping || checkSwipeStart(ev)) {
                    // mTouchRow is non-null here, since checkSwipeStart rejects a null row. For
                    // example, with a down offset of 0, mDownX adjusted to 296 and the finger at
                    // 250, the offset becomes 46; setOffset then clamps it to the range from 0 to
                    // the menu width.
                    mTouchRow.setOffset(mDownOffset + (int) (mDownX - ev.getX()));
                    // Consuming the move keeps ListView from scrolling while the row slides.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Integer half of the menu width. With a 200px menu, releasing at 101 opens
                    // the row fully and releasing at 100 closes it; with 201px the threshold is
                    // still 100.
                    if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2) {
                        mTouchRow.setOffset(mTouchRow.getMenuWidth());
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.setOffset(0);
                        // Closing a row clears mOpenRow only if it pointed at this row, so another
                        // open row is not lost.
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                    // A copied ACTION_CANCEL lets ListView drop its pressed state and skip the
                    // item click that a real ACTION_UP would perform.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    // The obtained copy comes from MotionEvent's pool and must be recycled; the
                    // original event still belongs to the caller.
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // pointToPosition returns an adapter position, while getChildAt takes an index among the
        // visible children, hence the subtraction of the first visible position.
        View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        mTouchRow = row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
        // Touching the open row itself leaves it open so its buttons can be tapped; any other
        // touch, including on empty space, closes it first.
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
        mDownOffset = mTouchRow == null ? 0 : mTouchRow.getOffset();
    }

    /**
     * Returns true while a swipe is under way. Otherwise it starts one only when the horizontal
     * movement exceeds the slop and is more than twice the vertical movement.
     */
    private boolean checkSwipeStart(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        // A row whose menu width is 0 (no buttons, or all widths 0) can never start a swipe.
        if (mTouchRow == null || mTouchRow.getMenuWidth() == 0) {
            return false;
        }
        float dx = mDownX - ev.getX();
        float dy = ev.getY() - mDownY;
        // With a slop of 16: dx 20 and dy 8 start a swipe (20 > 16 and 20 > 16); dx 20 and dy 12
        // do not, because 20 is not above 24.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
            mSwiping = true;
            // Moves the start point toward the finger by the slop so the row does not jump. A down
            // at x=300 with the finger at 280 gives mDownX 296 and a first offset of 4 instead of
            // 20.
            mDownX = ev.getX() + (dx > 0 ? mTouchSlop : -mTouchSlop);
            // Keeps parent views from taking the gesture once the row is sliding.
            requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    /**
     * Closes the row before calling the listener, so the listener sees the row already shut.
     */
    private void onMenuButtonClick(SwipeMenuLayout row, int index) {
        row.setOffset(0);
        if (mOpenRow == row) {
            mOpenRow = null;
        }
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
        }
    }

    // ---------------------------------------------------------------- rows

    /** Wraps the app's adapter: each row is the app's view with the swipe menu behind it. */
    private class SwipeMenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            // A recycled row keeps the menu it was built with: the creator is not called again,
            // and only the app's content view is rebound, with the previous content passed as its
            // convertView.
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                row.setContent(mAdapter.getView(position, row.getContentView(), row));
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                // With no creator the menu stays empty, so the row gets no buttons and cannot
                // swipe.
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), menu);
                row.setContent(mAdapter.getView(position, null, row));
            }
            // A recycled row that was open for another position comes back closed.
            if (row == mOpenRow && row.mPosition != position) {
                mOpenRow = null;
            }
            row.mPosition = position;
            // A row rebound to the position it had while open stays open; every other row is laid
            // out closed.
            row.setOffset(row == mOpenRow ? row.getMenuWidth() : 0);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        /**
         * Observers go straight to the app's adapter, so its notifyDataSetChanged reaches the list
         * without passing through the wrapper.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through, so ListView recycles rows per the app's types and the
            // convertView given to the app matches what it expects.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /** One row: the content, shifted left by the offset, with the menu buttons to its right. */
    private class SwipeMenuLayout extends ViewGroup {

        /**
         * Handed to the click listener as the menu of the tapped row.
         */
        final SwipeMenu mMenu;
        /**
         * Written by getView each time the row is bound; it is the position reported on a button
         * click.
         */
        int mPosition;
        private View mContentView;
        private final LinearLayout mMenuView;
        /**
         * How far the content is shifted left: 0 when closed, the menu width when fully open.
         */
        private int mOffset;

        SwipeMenuLayout(Context context, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                // A size of 0 or less keeps the TextView's default size; otherwise the value is
                // read as sp.
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                if (item.getBackground() != null) {
                    button.setBackgroundDrawable(item.getBackground());
                }
                // The loop index is copied to a final local so the anonymous listener can capture
                // it.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(SwipeMenuLayout.this, index);
                    }
                });
                // Each button gets its item's exact width and the row's full height.
                mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            // The button strip is the first child; content is later inserted at index 0, before
            // it.
            addView(mMenuView);
        }

        View getContentView() {
            return mContentView;
        }

        /**
         * Returns early when the app handed back the same view it was given as convertView, so it
         * is not removed and re-added.
         */
        void setContent(View content) {
            if (content == mContentView) {
                return;
            }
            if (mContentView != null) {
                removeView(mContentView);
            }
            mContentView = content;
            // addView throws IllegalStateException for a view that already has a parent, so the
            // content is detached from any previous parent first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, 0);
        }

        /**
         * Summed on every call, for example 90 + 120 = 210 for two buttons; setOffset and
         * onMeasure both depend on it.
         */
        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        int getOffset() {
            return mOffset;
        }

        void setOffset(int offset) {
            // Clamps the offset to the range from 0 to the menu width: with a 210px menu, 250
            // becomes 210 and -30 becomes 0. A relayout is requested only when the value changes.
            int clamped = Math.max(0, Math.min(getMenuWidth(), offset));
            if (clamped != mOffset) {
                mOffset = clamped;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mContentView != null) {
                ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
                // A positive fixed height in the content's layout params is used exactly;
                // MATCH_PARENT and WRAP_CONTENT are both non-positive, so the content is measured
                // unconstrained and sizes itself.
                int heightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
                height = mContentView.getMeasuredHeight();
            }
            // The button strip is forced to the summed button widths and to the content's measured
            // height, so the buttons match the row.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            if (mContentView != null) {
                // With a 720px row and an offset of 210, the content spans -210 to 510 and the
                // buttons span 510 to 720. At offset 0 the buttons sit at 720 to 930, outside the
                // row, so they are clipped.
                mContentView.layout(-mOffset, 0, width - mOffset, height);
            }
            mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuView.getMeasuredWidth(), height);
        }
    }
}
