/*
 * Builds each row in code as a fixed-height, centred, single-line TextView and recolours it on
 * every bind by comparing its position with mSelectPos. Calling setSelectPos stores the new
 * position and redraws the list, so exactly one row is highlighted while that position is in
 * range.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 分类页左侧的一级分类列表，每个条目就是一个 TextView。
 * 选中的条目灰色背景、红色文字，其余白色背景、黑色文字；默认选中第一个。
 */
public class TextAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    /**
     * Not range-checked; a position outside the list highlights no row at all.
     */
    private int mSelectPos = 0;

    public TextAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 设置选中的位置并刷新
     */
    public void setSelectPos(int position) {
        mSelectPos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        TextView textView;
        if (convertView == null) {
            textView = new TextView(mContext);
            // AbsListView.LayoutParams are used because the parent is a list; UIUtils.dip2Px turns
            // the 48 dp height into pixels.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(48)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setSingleLine(true);
        } else {
            // Every recycled view comes from the branch above, so this cast holds.
            textView = (TextView) convertView;
        }
        textView.setText(mList.get(position));
        // Both branches set the background and the text colour, because a recycled view may still
        // carry the highlighted style from another position.
        if (position == mSelectPos) {
            textView.setBackgroundColor(Color.parseColor("#ededed"));
            textView.setTextColor(Color.RED);
        } else {
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextColor(Color.BLACK);
        }
        return textView;
    }
}
