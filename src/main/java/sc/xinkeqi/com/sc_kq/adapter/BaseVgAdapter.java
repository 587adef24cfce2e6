/*
 * Abstract adapter for a plain ViewGroup: it holds the list, the context and an inflater, and
 * subclasses build one child View per item.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 给普通 ViewGroup（例如 LinearLayout）填充子 View 的适配器，配合 ViewUtils.addViews 使用。
 */
public abstract class BaseVgAdapter<T> {

    protected List<T> mDatas;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public BaseVgAdapter(List<T> datas, Context context) {
        mDatas = datas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list counts as empty, so callers looping up to getCount add no children.
        return mDatas != null ? mDatas.size() : 0;
    }

    public T getItem(int pos) {
        // Expects a non-null list and 0 <= pos < getCount().
        return mDatas.get(pos);
    }

    /**
     * 创建第 pos 个子 View（不要自己添加到 parent 中）
     */
    public abstract View getView(ViewGroup parent, int pos, T data);
}
