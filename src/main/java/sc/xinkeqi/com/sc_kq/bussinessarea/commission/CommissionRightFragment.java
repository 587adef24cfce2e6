/*
 * Drives a right-side filter drawer that picks a date range from four grid choices: all, last
 * week, last month, or a custom range set with an embedded date picker. The chosen range lives in
 * start_time and end_time as compact digit strings, with style recording which choice was made.
 * The highlighted grid cell is not held in the adapter; the selected position is written to
 * preferences under "rightaccountselectposition" and each holder reads it back when the grid is
 * refreshed. Confirm writes the range, its dashed display form and the style to preferences and
 * closes the drawer, so setDrawerLayout must be called before confirm is pressed. initView must
 * run before initData and initListener, because it creates dataList and looks up every view they
 * use.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.commission;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import sc.xinkeqi.com.sc_kq.utils.DateUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

public class CommissionRightFragment extends BaseFragment {

    /**
     * Grid labels; each index here is the position handled by the matching case in onItemClick.
     */
    String[] strs = new String[]{"全部", "最近一周", "最近一月", "自定义"};
    String date = null;
    private MyGridView mGd_account_checking_right;
    List<String> dataList;
    private MyGridAdapter mMyGridAdapter;
    private LinearLayout mLl_zidingyi;
    private TextView mTv_start_time;
    private TextView mTv_end_time;
    private TextView mTv_reset;
    private TextView mTv_comfir;
    private LinearLayout mViewGroup;
    private DatePicker mPicker1;
    private StringBuilder mSb;
    private String mTime;
    private String timeTag;
    /**
     * 开始时间
     */
    private String start_time = "";
    /**
     * 截止时间
     */
    private String end_time = "";
    /**
     * 1 means all, 2 last week, 3 last month, 4 custom; saved as "accountstyle" on confirm.
     */
    private int style = 2;//右侧筛选的日期类型
    private DrawerLayout drawer_layout;
    private LinearLayout mLl_bottom;
    private FragmentManager fManager;
    private String showStartTime;
    private String showEndTime;

    @Override
    public View initView() {
        // Starts with position 1 (last week) highlighted, which matches style 2 and the last-week
        // range set just below.
        UIUtils.mSp.putInt("rightaccountselectposition", 1);

        SimpleDateFormat    formatter   =   new SimpleDateFormat    ("yyyy-MM-dd HH:mm:ss");
        Date    curDate    =   new    Date(System.currentTimeMillis());//获取当前时间
        String    str    =    formatter.format(curDate);
        Log.i("sadad", str);
        // Keeps the date part and joins its year, month and day pieces, so "yyyy-MM-dd HH:mm:ss"
        // becomes eight digits with no separators, the same compact form that confirm compares and
        // that toShowDate splits.
        mTime = str.split(" ")[0];
        mTime=mTime.split("-")[0]+mTime.split("-")[1]+mTime.split("-")[2];
        start_time= DateUtils.lastWeek();
        end_time=mTime;

        dataList = new ArrayList<>();
        fManager = getActivity().getSupportFragmentManager();

        View view = View.inflate(mContext, R.layout.fragment_commision_right, null);
        mGd_account_checking_right = (MyGridView) view.findViewById(R.id.gd_account_checking_right);

        mTv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        mTv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        mTv_reset = (TextView) view.findViewById(R.id.tv_reset);
        mTv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
        mLl_zidingyi = (LinearLayout) view.findViewById(R.id.ll_zidingyi);

        // The picker's content view is added inline into ll_container rather than shown as a
        // popup, so its visibility is controlled through mViewGroup.
        mPicker1 = new DatePicker(getActivity());
        mPicker1.setTextColor(Color.parseColor("#ff4e21"));
        mViewGroup = (LinearLayout) view.findViewById(R.id.ll_container);
        mViewGroup.setGravity(Gravity.CENTER);
        mViewGroup.addView(mPicker1.getContentView());

        return view;
    }

    @Override
    public void initData() {
        // The adapter is built on dataList, so the labels must be copied in before setAdapter.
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
                //保存的是右侧操作条目的position
                UIUtils.mSp.putInt("rightaccountselectposition", position);

                // The three fixed choices set the range at once and hide the custom row and
                // picker. The custom choice only reveals the row, so start_time and end_time keep
                // the previous choice's values until a picker wheel is moved.
                switch (position) {
                    case 0://全部
                        style = 1;
                        // Empty strings compare equal on confirm and toShowDate turns them into
                        // empty display values, so "all" passes the check and stores blanks.
                        start_time = "";
                        end_time = "";
                        mTv_start_time.setText("");
                        mTv_end_time.setText("");
                        mViewGroup.setVisibility(View.GONE);
                        mLl_zidingyi.setVisibility(View.GONE);


                        break;
                    case 1://最近一周
                        style = 2;
                        start_time= DateUtils.lastWeek();
                        end_time=mTime;
                        mTv_start_time.setText("");
                        mTv_end_time.setText("");
                        mViewGroup.setVisibility(View.GONE);
                        mLl_zidingyi.setVisibility(View.GONE);
                        break;

                    case 2://最近一月
                        style = 3;
                        start_time= DateUtils.lastMonth(1);
                        end_time=mTime;
                        mTv_start_time.setText("");
                        mTv_end_time.setText("");
                        mViewGroup.setVisibility(View.GONE);
                        mLl_zidingyi.setVisibility(View.GONE);
                        break;

                    case 3://自定义
                        style = 4;
                        mLl_zidingyi.setVisibility(View.VISIBLE);
                        break;


                }
                // Forces every holder to rebind and re-read the saved position, which moves the
                // highlight to the tapped cell.
                mMyGridAdapter.notifyDataSetChanged();
            }
        });


        // Highlights whichever time field was tapped, shows the picker, and sets timeTag so the
        // later wheel callbacks write into that field's range value.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_start_time:
                        mTv_start_time.setBackgroundResource(R.drawable.bg_tv_eight_red);
                        mTv_end_time.setBackgroundResource(R.drawable.bg_tv_gray9_8);
                        mTv_start_time.setTextColor(Color.parseColor("#ff4e21"));
                        mTv_end_time.setTextColor(Color.parseColor("#999999"));
                        mViewGroup.setVisibility(View.VISIBLE);
                        timeTag = "start";
                        break;

                    case R.id.tv_end_time:
                        mTv_start_time.setBackgroundResource(R.drawable.bg_tv_gray9_8);
                        mTv_end_time.setBackgroundResource(R.drawable.bg_tv_eight_red);
                        mTv_start_time.setTextColor(Color.parseColor("#999999"));
                        mTv_end_time.setTextColor(Color.parseColor("#ff4e21"));
                        mViewGroup.setVisibility(View.VISIBLE);
                        timeTag = "end";
                        break;
                }
                // Only registers the wheel listener. The value already shown on the picker is not
                // copied into start_time or end_time until one of its wheels moves.
                pickerShow();
            }
        };

        mTv_end_time.setOnClickListener(listener);
        mTv_start_time.setOnClickListener(listener);


        // Reset writes the last-week range to preferences at once and leaves the drawer open. The
        // style field returns to last week; the "accountstyle" value is not touched.
        mTv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                style = 2;
                start_time= DateUtils.lastWeek();
                end_time=mTime;
                // Uses the "style" key, not "accountstyle", which confirm writes.
                UIUtils.mSp.putString("style", "");
                UIUtils.mSp.putString("start_time", start_time);
                UIUtils.mSp.putString("end_time", end_time);
                // The display keys receive the dash-separated form here.
                UIUtils.mSp.putString("show_start_time", toShowDate(start_time));
                UIUtils.mSp.putString("show_end_time", toShowDate(end_time));

                mTv_start_time.setText("");
                mTv_end_time.setText("");
                // INVISIBLE keeps the picker's space in the layout, while the grid choices use
                // GONE.
                mViewGroup.setVisibility(View.INVISIBLE);
                // Puts the highlight back on last week to match the reset range.
                UIUtils.mSp.putInt("rightaccountselectposition", 1);

                mMyGridAdapter.notifyDataSetChanged();

            }
        });

        mTv_comfir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares as text, which follows date order only when both values have the same
                // fixed-width year, month and day digits. A start that is larger at the first
                // differing digit gives a positive result, and the toast is shown instead of
                // saving.
                int result = start_time.compareTo(end_time);
                if (result > 0) {
                    UIUtils.showToast(mContext, "截止时间不得小于开始时间");
                } else {
                    // The display values are rebuilt from the stored digit strings, not taken from
                    // the picker's dashed text.
                    UIUtils.mSp.putString("show_start_time", toShowDate(start_time));
                    UIUtils.mSp.putString("show_end_time", toShowDate(end_time));

                    UIUtils.mSp.putInt("accountstyle",style);
                    UIUtils.mSp.putString("start_time", start_time);
                    UIUtils.mSp.putString("end_time", end_time);
                    // drawer_layout comes only from setDrawerLayout.
                    drawer_layout.closeDrawer(Gravity.RIGHT);
                }
            }
        });

        super.initListener();
    }


    /**
     * Each callback builds a date from the wheel that just moved plus the picker's current
     * selection for the other two parts. It then writes the compact form into start_time or
     * end_time, the dashed form into showStartTime or showEndTime, and the dashed form into the
     * matching text field. timeTag decides which of these is updated.
     */
    private void pickerShow() {
        mPicker1.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                if (timeTag.equals("start")) {
                    start_time = year + mPicker1.getSelectedMonth() + mPicker1.getSelectedDay();
                    showStartTime = year + "-" + mPicker1.getSelectedMonth() + "-" + mPicker1.getSelectedDay();
                    mTv_start_time.setText(year + "-" + mPicker1.getSelectedMonth() + "-" + mPicker1.getSelectedDay());
                } else if (timeTag.equals("end")) {
                    end_time = year + mPicker1.getSelectedMonth() + mPicker1.getSelectedDay();
                    showEndTime = year + "-" + mPicker1.getSelectedMonth() + "-" + mPicker1.getSelectedDay();
                    mTv_end_time.setText(year + "-" + mPicker1.getSelectedMonth() + "-" + mPicker1.getSelectedDay());
                }
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                if (timeTag.equals("start")) {
                    start_time = mPicker1.getSelectedYear() + month + mPicker1.getSelectedDay();
                    showStartTime = mPicker1.getSelectedYear() + "-" + month + "-" + mPicker1.getSelectedDay();
                    mTv_start_time.setText(mPicker1.getSelectedYear() + "-" + month + "-" + mPicker1.getSelectedDay());
                } else if (timeTag.equals("end")) {
                    end_time = mPicker1.getSelectedYear() + month + mPicker1.getSelectedDay();
                    showEndTime = mPicker1.getSelectedYear() + "-" + month + "-" + mPicker1.getSelectedDay();
                    mTv_end_time.setText(mPicker1.getSelectedYear() + "-" + month + "-" + mPicker1.getSelectedDay());
                }
            }

            @Override
            public void onDayWheeled(int index, String day) {
                if (timeTag.equals("start")) {
                    start_time = mPicker1.getSelectedYear() + mPicker1.getSelectedMonth() + day;
                    showStartTime = mPicker1.getSelectedYear() + "-" + mPicker1.getSelectedMonth() + "-" + day;
                    mTv_start_time.setText(mPicker1.getSelectedYear() + "-" + mPicker1.getSelectedMonth() + "-" + day);
                } else if (timeTag.equals("end")) {
                    end_time = mPicker1.getSelectedYear() + mPicker1.getSelectedMonth() + day;
                    showEndTime = mPicker1.getSelectedYear() + "-" + mPicker1.getSelectedMonth() + "-" + day;
                    mTv_end_time.setText(mPicker1.getSelectedYear() + "-" + mPicker1.getSelectedMonth() + "-" + day);
                }
            }
        });
    }

    /**
     * Inserts dashes after the fourth and sixth characters, so "yyyyMMdd" becomes "yyyy-MM-dd".
     * Empty input returns empty, and a non-empty string shorter than six characters throws
     * StringIndexOutOfBoundsException.
     */
    private String toShowDate(String time) {
        if (time.isEmpty()) {
            return "";
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6);
    }

    public void setDrawerLayout(DrawerLayout drawer_layout) {
        this.drawer_layout = drawer_layout;
    }

    /**
     * Gives each holder its own grid position so it can compare that position with the saved
     * selection when it binds.
     */
    class MyGridAdapter extends SuperBaseAdapter<String> {

        public MyGridAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<String> baseHolder = new CommissionRightHolder(position);
            return baseHolder;
        }
    }
}
