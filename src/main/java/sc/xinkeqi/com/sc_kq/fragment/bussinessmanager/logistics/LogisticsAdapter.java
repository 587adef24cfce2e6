/*
 * Feeds a list of LogisticsInfo nodes to a list view, one row per node showing its description and
 * its time. The row at position 0 is coloured blue and every other row grey. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.logistics;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sc.xinkeqi.com.sc_kq.R;

/**
 * 物流轨迹列表的适配器：每一行是一个节点（描述 + 时间）。
 * 第一条是最新的物流状态，用醒目的颜色显示，其余的为灰色。
 */
public class LogisticsAdapter extends BaseAdapter {

    private List<LogisticsInfo> mList;
    private Context mContext;

    public LogisticsAdapter(List<LogisticsInfo> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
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
        // A new row is inflated only when there is no view to recycle; the holder saves repeated
        // findViewById calls on later binds.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_logistics_node, null);
            holder = new ViewHolder();
            holder.tv_logistics_info = (TextView) convertView.findViewById(R.id.tv_logistics_info);
            holder.tv_logistics_time = (TextView) convertView.findViewById(R.id.tv_logistics_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogisticsInfo info = mList.get(position);
        holder.tv_logistics_info.setText(info.getInfo());
        holder.tv_logistics_time.setText(info.getDateTime());
        // Both branches set colours because a recycled row keeps the colour of the position it
        // showed before; without the else branch, a reused first row would stay blue.
        if (position == 0) {
            //最新的一条物流信息
            holder.tv_logistics_info.setTextColor(Color.parseColor("#3ea9f0"));
            holder.tv_logistics_time.setTextColor(Color.parseColor("#3ea9f0"));
        } else {
            holder.tv_logistics_info.setTextColor(Color.parseColor("#666666"));
            holder.tv_logistics_time.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_logistics_info;
        TextView tv_logistics_time;
    }
}
