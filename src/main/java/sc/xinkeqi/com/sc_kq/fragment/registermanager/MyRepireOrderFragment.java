/*
 * Shows a customer's repair orders as a two-part table, filtered by period, payment status and a
 * date range, with pull-up paging. The table has a fixed left column of order IDs and a
 * horizontally scrolling right side of order details. initData runs LoadDataTask on a pool thread
 * to build the status choices and the period list; that task then posts the first loadData to the
 * UI thread. loadData runs DataResultTask on a pool thread, which fetches one page through
 * MyRepairOrderProtocol, rebuilds both row lists and sends mHandler one message per side. The
 * handler installs the adapters, reveals the table only once both sides have arrived, and decides
 * whether another page may be pulled. The query fields (number, status, dates, page index,
 * pageSize) are shared between the UI thread and these tasks, and the search button resets them
 * before a new query.
 */
package sc.xinkeqi.com.sc_kq.fragment.registermanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyLeftAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.RightRepairHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.MyRepairOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.KCalendar;
import sc.xinkeqi.com.sc_kq.view.MyPopupWindow;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

public class MyRepireOrderFragment extends BaseFragment {
    private List<String> leftlList;
    private List<RightModel> models;
    private LinearLayout leftContainerView;
    private NoScrollListView leftListView;
    private LinearLayout rightContainerView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mScrollView;
    private NoScrollListView rightListView;

    private TextView mTv_repair_order_start, mTv_repair_order_end,
            mRepair_tv_search;
    private RadioButton mRepair_rb_select_periods, mRepair_rb_select_style;
    private MyRightRepairAdapter mMyRightAdapter;
    private MyLeftAdapter mAdapter;

    private static final int REQUEST_CODE = 1;
    private String[] strs = {"全部", "已支付", "未支付"};

    private static final int LEFTRESULT = 1;
    private static final int RIGHTRESULT = 2;
    private static final int PULL_UP = 1;

    @Override
    public View initView() {
        models = new ArrayList<>();
        leftlList = new ArrayList<>();
        mStartDataList = new ArrayList<>();
        mEndDataList = new ArrayList<>();
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        //获得当前日期
        Calendar c = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, so a
        // month index of 2 becomes 3, and no zero padding is added to month or day.
        mDataEnd = c.get(1) + "-" + (c.get(2)+1) + "-" + c.get(5);
        // The default range runs from this fixed start to today. The date picker later replaces
        // either end with a slash-separated value.
        mDataStart = "1900-01-01";
        View view = View.inflate(mContext, R.layout.fragment_myrepire_order, null);
        List<CenterPeriodBean.PeriodDataBean> periodList = UIUtils.getMethodList();
        if (periodList != null && periodList.size() != 0) {
            // When periods exist, the range stored in preferences starts at 1 and ends at the
            // first period's number. The search button later reads "startqishu" back as the period
            // to query.
            UIUtils.mSp.putInt("startqishu", 1);
            UIUtils.mSp.putInt("endqishu", periodList.get(0).getNumber());
        }
        mRl_repair_order_selectdate = (RelativeLayout) view.findViewById(R.id.rl_order_selectdate);
        mTv_repair_order_start = (TextView) view.findViewById(R.id.tv_order_start);
        mTv_repair_order_end = (TextView) view.findViewById(R.id.tv_order_end);
        mRepair_rb_select_periods = (RadioButton) view
                .findViewById(R.id.repair_rb_select_periods);
        mRepair_rb_select_style = (RadioButton) view
                .findViewById(R.id.repair_rb_select_style);
        mLl_repair_popup_up = (LinearLayout) view
                .findViewById(R.id.ll_repair_popup_up);
        mRepair_tv_search = (TextView) view.findViewById(R.id.repair_tv_search);
        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.repire_scrollview);
        // Pulling is disabled until both lists have loaded once; the handler switches it to
        // PULL_FROM_END at that point.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Marking the state as PULL_UP makes loadData keep the current rows visible and
                // makes initLeftData and initRightData append rather than clear. If the load
                // fails, postLoadFailed undoes this page increment.
                currentState = PULL_UP;
                currentPageIndex ++;
                loadData();
            }
        });
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        // Each horizontal scroll view is given the other, pairing the header row with the content
        // rows.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        TextView repairNumber = (TextView) view.findViewById(R.id.tv_account_title);
        repairNumber.setText("订单号");
        leftContainerView.setBackgroundColor(Color.YELLOW);
        rightContainerView.setBackgroundColor(Color.GRAY);
        return view;
    }

    @Override
    public void initListener() {
        //设置监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.repair_rb_select_periods:
                        // The periods popup gets mStartDataList. Until LoadDataTask has replaced
                        // it, this is the empty list created in initView. popupResult is left
                        // empty, so the chosen values are read back from preferences when the
                        // search button is pressed.
                        MyPopupWindow myPopupWindow_Periods = new MyPopupWindow(mContext, mLl_repair_popup_up, 1,
                                mRepair_rb_select_periods, mRepair_rb_select_style, 1) {
                            @Override
                            public void popupResult() {
                            }
                        };
                        myPopupWindow_Periods.initPopWindowListener(mStartDataList);
                        break;
                    case R.id.repair_rb_select_style:
                        MyPopupWindow myPopupWindow_Style = new MyPopupWindow(mContext, mLl_repair_popup_up, 2,
                                mRepair_rb_select_periods, mRepair_rb_select_style, 4) {
                            @Override
                            public void popupResult() {
                            }
                        };
                        myPopupWindow_Style.initPopWindowListener(mEndDataList);
                        break;
                    case R.id.repair_tv_search:
                        // Status names map as follows: "全部" (all) gives -1, "已支付" (paid) gives 1
                        // and "未支付" (unpaid) gives 0. Any other stored string, including the ""
                        // default when nothing was chosen, leaves the previous status unchanged.
                        number = UIUtils.mSp.getInt("startqishu",0);
                        String stateName = UIUtils.mSp.getString("repirestate","");
                        if (stateName.equals("全部")) {
                            status = -1;
                        } else if (stateName.equals("已支付")) {
                            status = 1;
                        } else if (stateName.equals("未支付")) {
                            status = 0;
                        }
                        // A search is a fresh query: state 0 hides the table behind the progress
                        // view and clears the old rows. The page goes back to 1 and both ready
                        // flags go back to false. pageSize returns to 10 because a successful load
                        // overwrote it with the size of the last page.
                        currentState = 0;
                        currentPageIndex = 1;
                        isLeftOk = false;
                        isRightOk = false;
                        pageSize = 10;
                        loadData();
                        break;
                    /**
                     * 选择日期
                     */
                    case R.id.tv_order_start:
                        // Building the popup is enough to show the calendar. The start tag makes
                        // its confirm button write mDataStart and the start label.
                        PopupWindows calender = new PopupWindows(mContext,
                                mRl_repair_order_selectdate,start);
                        break;

                    case R.id.tv_order_end:
                        // The end tag makes the confirm button write mDataEnd and the end label
                        // instead.
                        PopupWindows calender2 = new PopupWindows(mContext,
                                mRl_repair_order_selectdate, end);
                        break;
                    default:
                        break;
                }
            }
        };
        mTv_repair_order_start.setOnClickListener(listener);
        mTv_repair_order_end.setOnClickListener(listener);
        mRepair_rb_select_periods.setOnClickListener(listener);
        mRepair_rb_select_style.setOnClickListener(listener);
        mRepair_tv_search.setOnClickListener(listener);
        super.initListener();
    }

    /**
     * Read from preferences in initView; 0 is used when no customer id is stored.
     */
    private long mCustomerId;
    /**
     * Period number sent with each query. It is set from the first period by LoadDataTask and from
     * "startqishu" by the search button.
     */
    private int number = 0;
    private String mDataStart;
    private String mDataEnd;
    /**
     * Payment status filter sent to the server; -1 goes with the "all" choice.
     */
    private int status = -1;
    private LinearLayout mLl_repair_popup_up;
    private RelativeLayout mProgressBar, mRl_repair_order_selectdate;
    /**
     * One-based page number. Pull-up increments it, and a failed pull-up decrements it again.
     */
    private int currentPageIndex = 1;
    /**
     * Used as the request size, then overwritten with the row count of each non-empty page. The
     * handler compares it with 10 to tell a full page from the last one.
     */
    private int pageSize = 10;

    /**
     * On a fresh query the table is hidden behind the progress view. On a pull-up it stays
     * visible, because the pull-to-refresh view shows its own indicator.
     */
    private void loadData() {
        if (currentState != PULL_UP) {
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        DataResultTask mDataResultTask = new DataResultTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(
                mDataResultTask);
    }

    /**
     * Runs on a pool thread and reads the shared query fields at the moment it starts. Every UI
     * change it makes goes through UIUtils.postTaskSafely or mHandler.
     */
    class DataResultTask implements Runnable {
        @Override
        public void run() {
            try {
                MyRepairOrderProtocol myRepairProtocol = new MyRepairOrderProtocol();
                MoneyManagerBean moneyManagerBean = myRepairProtocol.loadDataToMyRepaidOrder(mCustomerId, number, mDataStart, mDataEnd, status,currentPageIndex,pageSize);
                if (moneyManagerBean != null) {
                    boolean isSuccess = moneyManagerBean.isIsSuccess();
                    if (isSuccess) {
                        List<MoneyManagerBean.HistoryMoneyDetailBean> repairDetailBeanList = moneyManagerBean.getData();
                        if (repairDetailBeanList != null && repairDetailBeanList.size() != 0) {
                            // Example: a page of 4 rows sets pageSize to 4, so after a pull-up the
                            // handler sees 4 != 10, shows "no more data" and disables pulling. A
                            // page of 10 rows keeps pulling enabled.
                            pageSize = repairDetailBeanList.size();
                            //初始化固定列
                            initLeftData(repairDetailBeanList);
                            //初始化滚动列
                            initRightData(repairDetailBeanList);
                        }else{
                            // An empty page ends a pull-up and disables further pulls, keeping the
                            // rows already shown. On a fresh query the table stays hidden, so no
                            // rows are shown. The page index is not rolled back here.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.setVisibility(View.GONE);
                                    if (currentState == PULL_UP) {
                                        mPullToRefreshScrollView.onRefreshComplete();
                                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        mScrollView.setVisibility(View.VISIBLE);
                                    }else{
                                        mScrollView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } else {
                        postLoadFailed();
                    }
                } else {
                    postLoadFailed();
                }
            } catch (IOException e) {
                // A network failure shows a toast, "网络连接超时" (network connection timeout), and is
                // then handled like any other failed load.
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });
                postLoadFailed();
            }
        }

        /**
         * Rolling back currentPageIndex on a failed pull-up means the next pull asks for the same
         * page again. On a failed fresh query only the progress view is hidden, and the table
         * stays hidden.
         */
        private void postLoadFailed() {
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);
                    if (currentState == PULL_UP) {
                        currentPageIndex--;
                        mPullToRefreshScrollView.onRefreshComplete();
                        mScrollView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * This builds the choices for the style popup and loads the period list off the UI thread. It
     * then runs the first query on the UI thread (loadData changes views), using the first period's
     * number when any period exists.
     */
    class LoadDataTask implements Runnable {
        @Override
        public void run() {
            String[] str = {"全部", "已支付", "未支付"};
            // Builds the status choices as three PeriodDataBean entries that carry only a display
            // string. These are the same names the search button maps to status codes.
            mEndDataList = new ArrayList<>();
            for (int i = 0; i < str.length; i++) {
                CenterPeriodBean.PeriodDataBean periodDataBean = new CenterPeriodBean.PeriodDataBean();
                periodDataBean.setNumberStr(str[i]);
                mEndDataList.add(periodDataBean);
            }
            mStartDataList = UIUtils.getMethodList();
            if (mStartDataList != null && mStartDataList.size() != 0) {
                // The first query uses the first period's number. With no periods, number stays at
                // its previous value, 0 at start.
                number = mStartDataList.get(0).getNumber();
            }
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }

    @Override
    public void initData() {
        // Period loading may block, so it runs on a pool thread; the task itself moves the first
        // query back to the UI thread.
        LoadDataTask mLoadDataTask = new LoadDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(
                mLoadDataTask);
        super.initData();
    }

    /**
     * Each row gets its own RightRepairHolder built for its position.
     */
    class MyRightRepairAdapter extends SuperBaseAdapter<RightModel> {

        public MyRightRepairAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<RightModel> baseHolder = new RightRepairHolder(position);
            return baseHolder;
        }
    }


    private int currentState = 0;
    private SyncHorizontalScrollView contentHorsv;
    private SyncHorizontalScrollView titleHorsv;

    //初始化左侧内容
    private void initLeftData(List<MoneyManagerBean.HistoryMoneyDetailBean> repairDetailBeanList) {
        // Copying before any change means the list object handed to the current left adapter is
        // never changed from this worker thread. The handler then builds a new adapter on the
        // copy.
        leftlList = new ArrayList<>(leftlList);
        // A fresh query starts from an empty list; a pull-up appends the new page to the rows
        // already loaded.
        if (currentState != PULL_UP && leftlList != null && leftlList.size() != 0) {
            leftlList.clear();
        }
        for(int i = 0;i < repairDetailBeanList.size();i++) {
            MoneyManagerBean.HistoryMoneyDetailBean repairOrderBean = repairDetailBeanList.get(i);
            // The fixed column shows each order's ID, while the right side shows its NumberID.
            leftlList.add(repairOrderBean.getID() + "");
        }
        // The message carries no data; the handler reads leftlList on the UI thread.
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();
    }

    //初始化右侧内容
    private void initRightData(List<MoneyManagerBean.HistoryMoneyDetailBean> repairDetailBeanList) {
        // Copied for the same reason as leftlList: the current right adapter keeps the old list
        // until the handler replaces it.
        models = new ArrayList<>(models);
        if (currentState != PULL_UP && models != null && models.size() != 0) {
            models.clear();
        }

        for (int i = 0; i < repairDetailBeanList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean repairOrderBean = repairDetailBeanList.get(i);
            // Money and PV amounts are formatted as strings here with UIUtils.getDecimalFormat, so
            // the holder receives display-ready text.
            models.add(new RightModel(repairOrderBean.getNumberID() + "", repairOrderBean.getName(), repairOrderBean.getCustomerTypeName(),
                    repairOrderBean.getStatusName(), repairOrderBean.getPayTypeName(), UIUtils.getDecimalFormat().format(repairOrderBean.getGoodSumMoney()),
                    UIUtils.getDecimalFormat().format(repairOrderBean.getGoodSumPV()), UIUtils.getDecimalFormat().format(repairOrderBean.getEarning4()), UIUtils.getDecimalFormat().format(repairOrderBean.getEarningBalance4()), repairOrderBean.getCreateDatetime()));
        }
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    /**
     * Both flags must be true before the table is first revealed. They stay true across pull-ups
     * and are reset only by the search button.
     */
    private boolean isLeftOk = false;
    private boolean isRightOk = false;
    private List<CenterPeriodBean.PeriodDataBean> mStartDataList;
    private List<CenterPeriodBean.PeriodDataBean> mEndDataList;
    /**
     * A Handler built without a looper uses the looper of the thread that creates the fragment.
     * The worker threads post to it so adapter changes happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LEFTRESULT:
                    isLeftOk = true;
                    // A new adapter is built on every result, because leftlList is a new object
                    // after each load.
                    mAdapter = new MyLeftAdapter(mContext, leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
                case RIGHTRESULT:
                    isRightOk = true;
                    mMyRightAdapter = new MyRightRepairAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
                default:
                    break;
            }
            // Once both sides have arrived, pulling is enabled and the table is shown. Example: a
            // fresh query returning 7 rows still enables pulling here; the next pull gets an empty
            // page, and the empty-page branch disables it.
            if (isLeftOk && isRightOk) {
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }
            // This runs once per pull-up, on the second result message, after both adapters
            // exist from earlier loads. It refreshes both lists and ends the refresh animation.
            if(currentState == PULL_UP && msg.what == RIGHTRESULT){
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
                // A full page of 10 may have more after it, so pulling stays on. Any other count
                // means this was the last page: a toast, "已无更多数据" (no more data), is shown and
                // pulling is disabled. This overrides the mode set just above, because it runs
                // later in the same message.
                if (pageSize == 10) {
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    if (currentState == PULL_UP) {
                        UIUtils.showToast(mContext, "已无更多数据");
                    }
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Holds the day last tapped in the open calendar, in yyyy-MM-dd form. The confirm button reads
     * it, and it is shared by whichever popup is open.
     */
    private String date = null;// 设置默认选中的日期 格式为 “2014-04-05” 标准DATE格式
    //选择日期
    private int start = 1;
    private int end = 2;
    /**
     * A full-screen calendar popup that shows itself as soon as it is constructed. A tapped day is
     * stored in date and copied into the range on confirm.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent,final int num) {
            // Each popup starts with no selection, so confirming without tapping a day leaves the
            // range unchanged.
            date = null;
            View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            // A background drawable, together with focusable and outside-touchable, lets a back
            // press or a touch outside the content close the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            // The popup is shown at the bottom of the parent's window before its views are wired.
            // The listeners added afterwards still apply, because they are attached to the same
            // inflated view.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            final TextView popupwindow_calendar_month = (TextView) view
                    .findViewById(R.id.popupwindow_calendar_month);
            final KCalendar calendar = (KCalendar) view
                    .findViewById(R.id.popupwindow_calendar);
            Button popupwindow_calendar_bt_enter = (Button) view
                    .findViewById(R.id.popupwindow_calendar_bt_enter);
            // The header starts at the year and month the calendar reports, and is kept current by
            // the date-changed listener below.
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年"
                    + calendar.getCalendarMonth() + "月");

            if (date != null) {
                int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
                int month = Integer.parseInt(date.substring(
                        date.indexOf("-") + 1, date.lastIndexOf("-")));
                popupwindow_calendar_month.setText(years + "年" + month + "月");
                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date,
                        R.mipmap.calendar_date_focused);
            }
            // 监听所选中的日期
            List<String> list = new ArrayList<String>();
            list.add("2014-04-01");
            list.add("2014-04-02");
            calendar.addMarks(list, 0);// 添加标记
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

                public void onCalendarClick(int row, int col, String dateFormat) {

                    // The month is the middle field of the yyyy-MM-dd string passed to the click
                    // listener.
                    int month = Integer.parseInt(dateFormat.substring(
                            dateFormat.indexOf("-") + 1,
                            dateFormat.lastIndexOf("-")));
                    // 判断点击 选中不同月份日期 的情况
                    if (calendar.getCalendarMonth() - month == 1// 跨年跳转
                            || calendar.getCalendarMonth() - month == -11) {
                        calendar.lastMonth();
                    } else if (month - calendar.getCalendarMonth() == 1 // 跨年跳转
                            || month - calendar.getCalendarMonth() == -11) {
                        calendar.nextMonth();
                    } else {
                        // Only a day in the shown month is selected: earlier highlights are
                        // cleared so exactly one day stays marked.
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(dateFormat,
                                R.mipmap.calendar_date_focused);
                        date = dateFormat;// 最后返回给全局变量
                    }
                }
            });

            // 监听当前月份
            calendar
                    .setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
                        public void onCalendarDateChanged(int year, int month) {
                            // Keeps the header text in step with lastMonth and nextMonth, whether
                            // they come from the arrows or from a tap on a neighbouring month's
                            // day.
                            popupwindow_calendar_month
                                    .setText(year + "年" + month + "月");
                        }
                    });

            // 上月监听按钮
            RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_last_month);
            popupwindow_calendar_last_month
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            calendar.lastMonth();
                        }
                    });

            // 下月监听按钮
            RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            calendar.nextMonth();

                        }
                    });

            // 确定键监听
            popupwindow_calendar_bt_enter
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The stored date splits into year, month and day parts. The query
                            // field gets them joined with slashes, while the label shows them with
                            // 年, 月 and 日, and the start label also gets a trailing separator. The
                            // popup closes whether or not a day was chosen.
                            if (date != null) {
                                String[] str = date.split("-");
                                if (num == start) {
                                    mDataStart = str[0] + "/" + str[1] + "/" + str[2];
                                    mTv_repair_order_start.setText(str[0] + "年"
                                            + str[1] + "月" + str[2] + "日" + "   -   ");
                                } else if (num == end){
                                    mDataEnd = str[0] + "/" + str[1] + "/" + str[2];
                                    mTv_repair_order_end.setText(str[0] + "年"
                                            + str[1] + "月" + str[2] + "日");
                                }
                            }
                            dismiss();
                        }
                    });
        }
    }
}
