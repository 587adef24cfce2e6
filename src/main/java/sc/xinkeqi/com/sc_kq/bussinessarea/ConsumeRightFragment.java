/*
 * Right-side filter panel of a drawer for consumption records, letting the user choose a time
 * range and save it to shared preferences. The grid offers four presets (all, last week, last
 * month, custom). Picking one sets the start_time and end_time fields and records the chosen
 * position under "rightaccountselectposition". Under custom, tapping the start or end box aims an
 * embedded DatePicker at that field, and each wheel turn rewrites it. Confirm checks that start is
 * not after end, stores both strings, then closes the drawer passed in through setDrawerLayout, so
 * that setter must run before confirm is tapped.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.holder.ConsumeRightHolder;
import sc.xinkeqi.com.sc_kq.utils.DateUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

/**
 * 描述：消费的右侧drawerlayout布局
 */

public class ConsumeRightFragment extends BaseFragment {
    /**
     * Preset labels in grid order; the click handler's switch relies on this order, so positions 0
     * to 3 map to all, last week, last month and custom.
     */
    String[] strs = {"全部", "最近一周", "最近一月","自定义"};
    List<String> dataList;
    List<String> retuList;
    private MyGridView mGd_account_checking_right;
    DrawerLayout drawerLayout;
    private TextView mTv_trade_right_style;
    private ImageView mIv_trade_right_img;
    private MyGridAdapter mMyGridAdapter;
    private String style;

    private LinearLayout mViewGroup;
    private DatePicker mPicker1;
    private int mMonth;
    private DrawerLayout drawer_layout;
    private TextView mTv_reset;
    private TextView mTv_comfir;
    private TextView mTv_start_time;
    private TextView mTv_end_time;
    private LinearLayout mLl_custom;
    /**
     * Holds "start" or "end" after one of the custom boxes is tapped, and tells the picker
     * callbacks which field to rewrite.
     */
    private String timeTag;
    /**
     * Empty means no bound; two empty strings compare equal, so confirming "all" passes the range
     * check and saves empty values.
     */
    private String start_time="";
    private String end_time="";
    private FragmentManager fManager;

    @Override
    public View initView() {
        // Resets the stored selection to "all" each time the view is built, so a new panel never
        // starts from an old choice.
        UIUtils.mSp.putInt("rightaccountselectposition",0);
        dataList = new ArrayList<>();
        retuList = new ArrayList<>();
        fManager = getActivity().getSupportFragmentManager();
        View view = View.inflate(mContext, R.layout.fragment_consume_right, null);
        mGd_account_checking_right = (MyGridView) view.findViewById(R.id.gd_account_checking_right);
        mTv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        mTv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        mLl_custom = (LinearLayout) view.findViewById(R.id.ll_custom);
        mPicker1 = new DatePicker(getActivity());
        mPicker1.setTextColor(Color.parseColor("#ff4e21"));
        mTv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
        mTv_reset = (TextView) view.findViewById(R.id.tv_reset);
        mViewGroup = (LinearLayout) view.findViewById(R.id.ll_container);
        mViewGroup.setGravity(Gravity.CENTER);
        // Only the picker's content view is embedded in the layout; no picker dialog is shown, and
        // the wheels stay inline inside the custom area.
        mViewGroup.addView(mPicker1.getContentView());
        return view;
    }


    @Override
    public void initData() {

        // Copies the fixed labels into dataList, which was created in initView, so initView must
        // run before this.
        for (int i = 0; i < strs.length; i++) {
            dataList.add(strs[i]);
        }
        mMyGridAdapter = new MyGridAdapter(dataList);
        mGd_account_checking_right.setAdapter(mMyGridAdapter);
        super.initData();
    }

    @Override
    public void initListener() {

        mGd_account_checking_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Saves the tapped position before the grid is refreshed at the end of the handler.
              UIUtils.mSp.putInt("rightaccountselectposition",position);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);
                Log.i("sadad",str);
                // Keeps the date part of "yyyy-MM-dd HH:mm:ss" and then joins the year, month and
                // day pieces without dashes, so today's date becomes an eight-digit yyyyMMdd
                // string used as the end of the week and month presets.
                String time  = str.split(" ")[0];
                time = time.split("-")[0]+time.split("-")[1]+time.split("-")[2];


                switch (position) {
                    // Clears both bounds and hides the custom area, so the search has no time
                    // limit.
                    case 0:
                        //全部
                        start_time="";
                        end_time="";
                        mTv_start_time.setText("");
                        mTv_end_time.setText("");
                        mLl_custom.setVisibility(View.GONE);
                        break;
                    case 1:
                        //最近一周
                        String lastweek = DateUtils.lastWeek();
                        mTv_start_time.setText("");
                        mTv_end_time.setText("");
                        // The start comes from DateUtils and the end is today's yyyyMMdd string,
                        // and the custom boxes are cleared so they do not show a stale range.
                        start_time=lastweek;
                        end_time=time;
                        mLl_custom.setVisibility(View.GONE);
                        break;
                    case 2:
                        //最近一月
                        String lastMonth = DateUtils.lastMonth(1);
                        mTv_start_time.setText("");
                        mTv_end_time.setText("");
                        start_time=lastMonth;
                        end_time=time;
                        mLl_custom.setVisibility(View.GONE);
                        break;
                    // Only reveals the custom area and leaves start_time and end_time as they
                    // were; the picker callbacks fill them once a box is tapped and a wheel is
                    // turned.
                    case 3:

                        //自定义
                        mLl_custom.setVisibility(View.VISIBLE);

                        break;
                }

                // Redraws the grid so the items can show the newly stored selection.
                mMyGridAdapter.notifyDataSetChanged();
            }
        });

        //添加自定义的点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_start_time:
                        mTv_start_time.setBackgroundResource(R.drawable.bg_tv_eight_red);
                        mTv_end_time.setBackgroundResource(R.drawable.bg_tv_gray9_8);
                        mTv_start_time.setTextColor(Color.parseColor("#ff4e21"));
                        mTv_end_time.setTextColor(Color.parseColor("#999999"));
                        // Later wheel turns write into start_time; the red and gray backgrounds
                        // and colors show the user which box is active.
                        timeTag = "start";
                        break;
                    case R.id.tv_end_time:
                        mTv_start_time.setBackgroundResource(R.drawable.bg_tv_gray9_8);
                        mTv_end_time.setBackgroundResource(R.drawable.bg_tv_eight_red);
                        mTv_start_time.setTextColor(Color.parseColor("#999999"));
                        mTv_end_time.setTextColor(Color.parseColor("#ff4e21"));
                        timeTag = "end";
                        break;
                }
               // Re-registers the wheel listener on every tap. The callbacks read timeTag when
               // they fire, so only the box tapped last receives updates.
               pickerShow();
            }
        };

        //自定义时间的两个tv的点击
        mTv_end_time.setOnClickListener(listener);
        mTv_start_time.setOnClickListener(listener);

        //重置
        mTv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the saved range as well as the fields, so a reset applies at once without
                // pressing confirm.
                UIUtils.mSp.putString("start_time","");
                UIUtils.mSp.putString("end_time","");
                start_time="";
                end_time="";
                mTv_start_time.setText("");
                mTv_end_time.setText("");
                // Hides the custom area with INVISIBLE, which keeps its space, while the preset
                // handler uses GONE.
                mLl_custom.setVisibility(View.INVISIBLE);
                UIUtils.mSp.putInt("rightaccountselectposition",0);
                mMyGridAdapter.notifyDataSetChanged();
            }
        });
        //提交


        mTv_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 按字符串比较开始时间与截止时间
                int result = start_time.compareTo(end_time);

                // The order check is a plain string comparison. It gives date order only when both
                // values are built with the same digit layout. An empty start with any end gives a
                // negative result and is accepted.
                if (result>0) {
                    UIUtils.showToast(mContext,"截止时间不得小于开始时间");
                }else {
                    // Saves the range only when the order check passes, and nothing here clears
                    // the drawer fields afterward.
                    UIUtils.mSp.putString("start_time",start_time);
                    UIUtils.mSp.putString("end_time",end_time);
                    // Throws if setDrawerLayout was never called, because drawer_layout is only
                    // assigned there.
                    drawer_layout.closeDrawer(5);
                }
            }
        });

        super.initListener();
    }

    private void pickerShow() {
        // Each callback rebuilds the active field from the wheel value that changed plus the
        // picker's current other two selections. So if the wheels show year Y, month M and day D,
        // start_time becomes Y+M+D with no separators, while the text box shows Y-M-D.
        mPicker1.setOnWheelListener(new DatePicker.OnWheelListener() {

            //年改变的时候回调
            @Override
            public void onYearWheeled(int index, String year) {
                if (timeTag.equals("start")) {
                    // Uses the year passed in, because the picker's selected year may not yet
                    // reflect this turn.
                    start_time=year+mPicker1.getSelectedMonth()+mPicker1.getSelectedDay();

                    mTv_start_time.setText(year + "-" + mPicker1.getSelectedMonth() + "-" + mPicker1.getSelectedDay());
                } else if (timeTag.equals("end")) {
                    end_time=year+mPicker1.getSelectedMonth()+mPicker1.getSelectedDay();
                    mTv_end_time.setText(year + "-" + mPicker1.getSelectedMonth() + "-" + mPicker1.getSelectedDay());
                }
            }

            //月改变的时候回调
            @Override
            public void onMonthWheeled(int index, String month) {
                if (timeTag.equals("start")) {
                    start_time=mPicker1.getSelectedYear()+month+mPicker1.getSelectedDay();

                    mTv_start_time.setText(mPicker1.getSelectedYear() + "-" + month + "-" + mPicker1.getSelectedDay());
                } else if (timeTag.equals("end")) {
                    end_time=mPicker1.getSelectedYear()+month+mPicker1.getSelectedDay();
                    mTv_end_time.setText(mPicker1.getSelectedYear() + "-" + month + "-" + mPicker1.getSelectedDay());
                }
            }

            //日改变的时候回调
            @Override
            public void onDayWheeled(int index, String day) {
                if (timeTag.equals("start")) {
                    start_time=mPicker1.getSelectedYear()+mPicker1.getSelectedMonth()+day;

                    mTv_start_time.setText(mPicker1.getSelectedYear() + "-" + mPicker1.getSelectedMonth() + "-" + day);
                } else if (timeTag.equals("end")) {
                    end_time=mPicker1.getSelectedYear()+mPicker1.getSelectedMonth()+day;
                    mTv_end_time.setText(mPicker1.getSelectedYear() + "-" + mPicker1.getSelectedMonth() + "-" + day);
                }
            }
        });
    }
    /**
     * Must be called by the host before confirm is used, since confirm closes this drawer.
     */
    public void setDrawerLayout(DrawerLayout drawer_layout) {
        this.drawer_layout=drawer_layout;
    }

    /**
     * Grid adapter over the preset labels. Each cell's holder is built with its position, so it
     * can compare that position with the stored selection.
     */
    class MyGridAdapter extends SuperBaseAdapter<String> {

        public MyGridAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // A new holder is created for every request, and the position is passed to its
            // constructor.
            BaseHolder<String> baseHolder = new ConsumeRightHolder(position);
            return baseHolder;
        }
    }
}
