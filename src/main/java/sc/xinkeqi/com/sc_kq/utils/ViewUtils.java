/*
 * Fills a ViewGroup from an adapter by appending one child for each position, in order. Without
 * removeAll, a second call appends the same rows again after the old ones.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.view.View;
import android.view.ViewGroup;

import sc.xinkeqi.com.sc_kq.adapter.BaseVgAdapter;

/**
 * View 相关的工具
 */
public class ViewUtils {

    /**
     * 按适配器的顺序把子 View 添加到 parent 中；removeAll 为 true 时先清空 parent
     */
    public static <T> void addViews(ViewGroup parent, BaseVgAdapter<T> adapter, boolean removeAll) {
        if (removeAll) {
            parent.removeAllViews();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(parent, i, adapter.getItem(i));
            parent.addView(child);
        }
    }
}
