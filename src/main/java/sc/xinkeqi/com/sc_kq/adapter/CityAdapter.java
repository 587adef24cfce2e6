/*
 * Backs a pinned-section ListView with two kinds of row, both built in code as plain TextViews.
 * The row kind comes from each bean's type. That one decision drives the view type, whether the
 * row can be tapped or pins, its styling, and whether its text is the head letter or the city
 * name.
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

import java.util.ArrayList;
import java.util.HashMap;

import sc.xinkeqi.com.sc_kq.bean.CitySelectBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.PinnedSectionListView;

/**
 * 城市列表：type 为 1 的条目是字母标题（显示首字母，可钉在顶部），type 为 0 的条目是城市名。
 * map_IsHead 记录每个首字母标题在列表中的位置，供字母索引跳转。
 */
public class CityAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private static final int ITEM = 0;
    private static final int TITLE = 1;

    private Context mContext;
    private ArrayList<CitySelectBean> mList;
    public HashMap<String, Integer> map_IsHead;

    public CityAdapter(Context context, ArrayList<CitySelectBean> list, HashMap<String, Integer> map_IsHead) {
        mContext = context;
        mList = list;
        this.map_IsHead = map_IsHead;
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
    public int getViewTypeCount() {
        // Two view types make ListView recycle title rows only into title rows and city rows only
        // into city rows, which getView relies on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 counts as a city row.
        return mList.get(position).getType() == TITLE ? TITLE : ITEM;
    }

    /**
     * 标题条目在滑动时钉在顶部
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TITLE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Letter rows are disabled, so only city rows can be clicked.
        return getItemViewType(position) == ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CitySelectBean bean = mList.get(position);
        boolean isTitle = getItemViewType(position) == TITLE;
        TextView textView;
        // Size, colour and text size are set once, when the row is created. A recycled view
        // already has the right styling for its type, so only the text is rebound.
        if (convertView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(UIUtils.dip2Px(16), 0, UIUtils.dip2Px(16), 0);
            if (isTitle) {
                // List rows need AbsListView.LayoutParams; title rows are 28dp high and city rows
                // 44dp.
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(28)));
                textView.setBackgroundColor(Color.parseColor("#f0f0f0"));
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(44)));
                textView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(isTitle ? bean.getHeadChar() : bean.getName());
        return textView;
    }
}
