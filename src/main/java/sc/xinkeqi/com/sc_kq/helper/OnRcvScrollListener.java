/*
 * Calls a callback when a RecyclerView comes to rest with its final item fully in view. It works
 * only with LinearLayoutManager and its subclasses; any other layout manager never triggers it.
 */
package sc.xinkeqi.com.sc_kq.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滑到最后一个条目并停下时回调 onBottom()
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 滑到底部的回调
     */
    public interface OnBottomListener {
        void onBottom();
    }

    private OnBottomListener mOnBottomListener;

    public OnRcvScrollListener(OnBottomListener onBottomListener) {
        mOnBottomListener = onBottomListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checking only when scrolling stops means onBottom runs once per fling rather than on
        // every scroll step.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        // findLastCompletelyVisibleItemPosition returns -1 when nothing is fully visible. Example:
        // with 20 items the callback fires only when item 19 is entirely on screen; a partly
        // cut-off last row does not count.
        if (itemCount > 0 && lastVisible == itemCount - 1 && mOnBottomListener != null) {
            mOnBottomListener.onBottom();
        }
    }
}
