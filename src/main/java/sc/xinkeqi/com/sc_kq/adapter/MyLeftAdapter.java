/*
 * Backs a single-column list with a list of strings, inflating one row layout per new view and
 * caching its TextView in a ViewHolder stored as the view's tag.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sc.xinkeqi.com.sc_kq.R;

/**
 * 明细表格左侧固定的一列：每行一个字符串（第一行通常是表头），行布局与右侧表格的行一致。
 */
public class MyLeftAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public MyLeftAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list draws nothing instead of failing while it
        // counts rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new view is inflated and tagged; a recycled one already carries its holder, which
        // skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_cash__qd_left_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.left_container_textview0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(mList.get(position));
        // The white background is set on every bind, so a recycled row does not keep a colour from
        // an earlier use.
        holder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
