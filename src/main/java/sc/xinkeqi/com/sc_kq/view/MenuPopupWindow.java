/*
 * Shows a drop-down menu of icon-and-title rows next to an anchor view and passes the tapped row's
 * index to a subclass. The five-argument constructor inflates the menu layout, wraps it in a
 * separate focusable PopupWindow and shows it at once. The list stays empty until
 * initPopWindowListener attaches the adapter, which reads the mTitles and mPics arrays by
 * position. A row tap closes the popup before calling the abstract itemClick.
 */
package sc.xinkeqi.com.sc_kq.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public abstract class MenuPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private MyAdapter mAdapter;
    private View mView;
     String[] mTitles;
     int[] mPics;
    private List<String> mTitleList;
    private List<Integer> mPicList;
    private int mPosition;
    private int mPositon;
    private RadioButton mRb_start;
    private RadioButton mRb_end;
    private int selectNum;
    private boolean mIsClick = false;
    private int tag;
    private Activity mActivity;

    /**
     * Builds only the base PopupWindow. The list, anchor and inner popup are set up by the other
     * constructor, and initPopWindowListener needs them.
     */
    public MenuPopupWindow(Context context) {
        super(context);

    }

    /**
     * Shows the popup during construction, so the anchor should already be laid out, because its
     * width feeds the horizontal offset.
     */
    public MenuPopupWindow(Context context,Activity activity,View view,String[] titles,int[] pics) {
        mContext = context;
        mView = view;
        mTitles = titles;
        mPics = pics;
        mActivity = activity;
        initView();
        initListener();
    }


    private void initListener() {
        mListView.setOnItemClickListener(this);
    }

    private void initView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_view_setting_information, null);
        mListView = (ListView) view.findViewById(R.id.lv_menu);
        // The window actually shown is this inner PopupWindow, not this object. Passing focusable
        // true lets it take key and touch focus.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //改变弹出位置
        view.measure(0, 0);
        // measure(0, 0) passes an unspecified spec, so the width read here is the content's
        // natural width.
        int width = view.getMeasuredWidth();
        // Shifts the popup left by its extra width so its right edge lines up with the anchor's
        // right edge. A 300 px menu under a 100 px anchor gets xOff -200, and the y offset of 20
        // leaves a gap below the anchor.
        int xOff = -(width - mView.getWidth());
        mPopupWindow.showAsDropDown(mView,xOff,20);
    }

    public void initPopWindowListener() {
        // The row count comes from mPics, so mTitles needs at least as many entries for getView to
        // find a title for each row.
        MyAdapter adapter = new MyAdapter();
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
       // Dismisses first, so the subclass callback runs with the menu already closed.
       mPopupWindow.dismiss();

        itemClick(position);
    }

    protected abstract void itemClick(int position);

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPics != null ? mPics.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return mPics[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_menu, null);
                holder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
                holder.iv_menu = (ImageView) convertView.findViewById(R.id.iv_menu);
                holder.menu_line = convertView.findViewById(R.id.menu_line);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_menu.setText(mTitles[position]);
            holder.iv_menu.setImageResource(mPics[position]);
            // Hides the divider only on the row at the last title index, such as row 2 of three
            // titles. The else branch restores it because a recycled row may arrive with it
            // hidden.
            if (position == mTitles.length-1) {
                holder.menu_line.setVisibility(View.GONE);
            }else holder.menu_line.setVisibility(View.VISIBLE);
            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_menu;
        ImageView iv_menu;
        View menu_line;
    }
}
