// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, Chris Banes): the
// library is published only as an apklib with no compiled code. Helper of the stand-in views.
package com.handmark.pulltorefresh.library;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/** Whether a list or grid shows its first or last item completely. */
final class AbsListViewEnds {

    private AbsListViewEnds() {
    }

    static boolean isFirstItemVisible(AbsListView view) {
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        if (view.getFirstVisiblePosition() == 0) {
            View first = view.getChildAt(0);
            return first != null && first.getTop() >= view.getPaddingTop();
        }
        return false;
    }

    static boolean isLastItemVisible(AbsListView view) {
        Adapter adapter = view.getAdapter();
        if (adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        int lastIndex = adapter.getCount() - 1;
        int lastVisible = view.getLastVisiblePosition();
        if (lastVisible >= lastIndex) {
            View last = view.getChildAt(lastVisible - view.getFirstVisiblePosition());
            return last != null && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
        }
        return false;
    }
}
