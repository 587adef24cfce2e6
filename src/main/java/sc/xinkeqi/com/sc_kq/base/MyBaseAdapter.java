/*
 * Takes the count, the item and the id from the public dataSet list and leaves getView to
 * subclasses; a null list counts as empty, and ids equal positions.
 */
package sc.xinkeqi.com.sc_kq.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * 持有数据集合的 BaseAdapter：条目数、条目数据和 id 都来自 dataSet，
 * getView 由子类（SuperBaseAdapter）实现。
 */
public abstract class MyBaseAdapter<ITEMBEANTYPE> extends BaseAdapter {

    /**
     * Public, so the list can be replaced from outside; the adapter learns of that only when
     * notified.
     */
    public List<ITEMBEANTYPE> dataSet;

    public MyBaseAdapter(List<ITEMBEANTYPE> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public int getCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
