/*
 * Shows a paged table of transfer records in two parts: a fixed left column of record numbers and
 * a right part with the date, formatted amount, related customer name and memo. searchData starts
 * a LeftAndRightDataTask on a pool thread. That task calls MyTransferProtocol with the current
 * amount filter, date range and page, builds leftlList and models, and posts LEFTRESULT then
 * RIGHTRESULT to mHandler. The handler binds both adapters on its looper and reveals the table
 * once both halves are bound. Pulling from the end loads the next page and appends it. The search
 * button resets paging to page 1 and replaces the rows.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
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
import sc.xinkeqi.com.sc_kq.holder.RightTransferDetailHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.MyTransferProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.KCalendar;
import sc.xinkeqi.com.sc_kq.view.MyPopupWindow;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

public class MyTransferFragmentShowDetailFragment extends BaseFragment {

    /**
     * Message codes that tell mHandler which half of the table has been rebuilt; initLeftData
     * posts LEFTRESULT and initRightData posts RIGHTRESULT.
     */
    private static final int LEFTRESULT = 4;
    private static final int RIGHTRESULT = 3;
    private static final int DATEFINISH = 2;
    // 接收弹窗返回结果标识
    private static final int REQUEST_CODE = 1;
    /**
     * Filled by initData with one bean per comparison label and handed to MyPopupWindow as its
     * option list.
     */
    private List<CenterPeriodBean.PeriodDataBean> mDataList = null;
    private long mCustomerId;
    /**
     * Comparison code sent with the amount: -1 for the first label and 1 to 5 for the others. It
     * changes only when the search button maps the label stored in shared preferences, so an
     * unknown label keeps the previous code.
     */
    private int selectState = -1;
    /**
     * One-based page number. A pull adds one and postLoadFailed subtracts one again, so a failed
     * pull retries the same page.
     */
    private int currentPageIndex = 1;// 当前页码
    /**
     * Sent as the requested page size, then overwritten by the size of the last returned page. The
     * handler treats a value of 10 as a full page that may have more after it, and the search
     * button puts it back to 10.
     */
    private int pageSize = 10;// 每页显示数据
    /**
     * Amount sent with the filter. It starts as "0" and is replaced only by a non-empty field, so
     * clearing the field keeps the last amount.
     */
    private String money = "0";

    private RelativeLayout mRl_show_popup;
    private TextView mTransfer_tv_search;
    private RadioButton mTransfer_rb_select;
    private static final int PULL_UP = 1;
    /**
     * Set to PULL_UP by the refresh listener and back to 0 by the search button. It decides
     * whether the list builders append or replace, and how the handler and the failure paths
     * finish.
     */
    private int currentState = 0; // 当前请求的状态  0请求过程中页面不能操作 1上拉加载更多请求过程中，页面可操作
    private boolean isLeftOk = false;
    private boolean isRightOk = false;
    private RelativeLayout mProgressBar;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mScrollView;
    private EditText mTransfer_et_money;
    private TextView mTv_order_start;
    private TextView mTv_order_end;
    /**
     * Date range sent to the server. initView sets the end to today as year, month and day joined
     * by hyphens without zero padding, e.g. month 3 and day 5 rather than 03 and 05. The calendar
     * popup replaces either end with slash-separated parts.
     */
    private String mDataStart;
    private String mDataEnd;
    private RelativeLayout mRl_order_selectdate;

    /**
     * Built with no looper argument, so messages run on the looper of the thread that creates the
     * fragment; the pool thread only sends messages here and never touches views itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RIGHTRESULT:
                    isRightOk = true;
                    // A new adapter is made each time because initRightData always assigns a fresh
                    // list to models, even when appending.
                    mMyRightAdapter = new MyRightTransferAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
                case LEFTRESULT:
                    isLeftOk = true;
                    mAdapter = new MyLeftAdapter(mContext, leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
                default:
                    break;
            }
            // The content is shown only after both halves have been bound. searchData clears both
            // flags before a fresh search.
            if (isLeftOk && isRightOk) {
                // Pull-loading is enabled after every complete reload, including one whose page
                // was short; the pull branch below can disable it again.
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }

            // Only RIGHTRESULT finishes a pull. The task posts LEFTRESULT first and messages are
            // handled in order, so both adapters are already rebuilt here. During a pull the flags
            // stay true from the previous load, which keeps the table visible.
            if (currentState == PULL_UP && msg.what == RIGHTRESULT) {
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
                // A full page keeps pull enabled. For example, a page of 4 records leaves pageSize
                // at 4, so a toast is shown and pull-loading is switched off.
                if (pageSize == 10) {
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    if (currentState == PULL_UP) {
                        UIUtils.showToast(mContext, "\u5df2\u65e0\u66f4\u591a\u6570\u636e");
                    }
                    mPullToRefreshScrollView
                            .setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

            super.handleMessage(msg);
        }
    };

    private SyncHorizontalScrollView contentHorsv;
    private MyRightTransferAdapter mMyRightAdapter;
    private List<RightModel> models;
    private LinearLayout leftContainerView;
    private LinearLayout rightContainerView;
    private NoScrollListView rightListView;
    private NoScrollListView leftListView;
    private List<String> leftlList;
    private MyLeftAdapter mAdapter;
    private SyncHorizontalScrollView titleHorsv;

    @Override
    public View initView() {
        // Builds the view, sets the default filters and starts the first search before returning,
        // so the progress panel is visible at first display.
        View view = View.inflate(mContext, R.layout.fragment_transfer_details, null);
        // 获取当前时间
        Calendar c = Calendar.getInstance();
        mDataEnd = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        mDataStart = "1900-01-01";// 将开始时间初始化 1900-01-01
        // 客户id
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);

        mRl_show_popup = (RelativeLayout) view.findViewById(R.id.rl_transfer_show_popup);
        mRl_order_selectdate = (RelativeLayout) view.findViewById(R.id.rl_order_selectdate);
        mTransfer_tv_search = (TextView) view.findViewById(R.id.transfer_tv_search);
        mTransfer_et_money = (EditText) view.findViewById(R.id.transfer_et_money);
        mTv_order_start = (TextView) view.findViewById(R.id.tv_order_start);
        mTv_order_end = (TextView) view.findViewById(R.id.tv_order_end);
        mTransfer_rb_select = (RadioButton) view.findViewById(R.id.transfer_rb_select);


        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.transfer_scrollview);
        // Stays disabled until the first load completes and the handler switches it to
        // PULL_FROM_END.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);// 当动态确定是否可以上拉加载
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The state is set before searchData runs, so the content stays visible and the
                // list builders append instead of replacing.
                currentState = PULL_UP;
                currentPageIndex++;
                searchData();
            }
        });
        // Inner ScrollView holding both table halves. Its visibility is swapped with mProgressBar
        // while a fresh search runs.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();


        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        // Each horizontal scroll view is given the other, pairing the title row with the content
        // rows.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        TextView mTv_account_title = (TextView) view.findViewById(R.id.tv_account_title);// 组里名称实例
        mTv_account_title.setText("\u8f6c\u8d26\u671f\u6570");// 设置组名称

        leftContainerView.setBackgroundColor(Color.WHITE);
        rightContainerView.setBackgroundColor(Color.WHITE);


        // The first request uses the defaults: selectState -1, money "0", start 1900-01-01 up to
        // today, page 1 of 10.
        searchData();
        return view;
    }

    @Override
    public void initListener() {

        // One listener serves every clickable view and dispatches by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.transfer_rb_select:
                        // popupResult is empty, so nothing runs when an option is chosen. The
                        // search button later reads the chosen label from shared preferences under
                        // "transferstatename".
                        new MyPopupWindow(mContext, mRl_show_popup, REQUEST_CODE, mTransfer_rb_select, null, 3) {
                            @Override
                            public void popupResult() {

                            }
                        }.initPopWindowListener(mDataList);
                        break;

                    case R.id.transfer_tv_search:
                        // 获取窗口传过来的数据
                        String stateName = UIUtils.mSp.getString("transferstatename", "");
                        // The cases must match the labels built in initData exactly, because the
                        // selection comes back as label text rather than as an index.
                        switch (stateName) {

                            case "\u4e0d\u9650":
                                selectState = -1;
                                break;
                            case "\u5927\u4e8e":
                                selectState = 1;
                                break;
                            case "\u5927\u4e8e\u7b49\u4e8e":
                                selectState = 2;
                                break;
                            case "\u5c0f\u4e8e":
                                selectState = 3;
                                break;
                            case "\u5c0f\u4e8e\u7b49\u4e8e":
                                selectState = 4;
                                break;
                            case "\u7b49\u4e8e":
                                selectState = 5;
                                break;
                            default:
                                break;
                        }
                        String searchmoney = mTransfer_et_money.getText().toString();
                        if (!TextUtils.isEmpty(searchmoney)) {
                            money = searchmoney;
                        }
                        // Resets to a fresh first-page search: the content is hidden, the flags
                        // are cleared and the builders replace the old rows.
                        currentState = 0;
                        currentPageIndex = 1;
                        pageSize = 10;

                        searchData();
                        break;
                    case R.id.tv_order_start:
                        // PopupWindows shows itself from its constructor, so the instance is not
                        // kept. The start and end codes tell it which date to write back.
                        @SuppressWarnings("unused")
                        PopupWindows mPopupWindows = new PopupWindows(mContext, mRl_order_selectdate, start);
                        break;
                    case R.id.tv_order_end:
                        @SuppressWarnings("unused")
                        PopupWindows mPopupWindows2 = new PopupWindows(mContext, mRl_order_selectdate, end);
                        break;
                }
            }
        };

        mTv_order_start.setOnClickListener(listener);
        mTv_order_end.setOnClickListener(listener);
        mTransfer_tv_search.setOnClickListener(listener);
        mTransfer_rb_select.setOnClickListener(listener);
        mRl_order_selectdate.setOnClickListener(listener);
        super.initListener();
    }

    /**
     * A fresh search clears both ready flags and shows the progress panel; a pull keeps the
     * current rows on screen while the next page loads.
     */
    private void searchData() {
        if (currentState != PULL_UP) {
            isLeftOk = false;
            isRightOk = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }

        // Each call submits a new task. The task reads the filter fields when it runs on the pool
        // thread, not when it is submitted.
        LeftAndRightDataTask mLeftAndRightDataTask = new LeftAndRightDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLeftAndRightDataTask);
    }

    /**
     * Runs the network request off the main thread and hands results to mHandler or to posted
     * runnables; it never touches views directly.
     */
    class LeftAndRightDataTask implements Runnable {

        @Override
        public void run() {
            // 往期转币记录
            try {
                MyTransferProtocol mMyTransferProtocol = new MyTransferProtocol();
                MoneyManagerBean mMoneyManagerBean = mMyTransferProtocol.loadDataToTransfer(mCustomerId, selectState, money, mDataStart, mDataEnd, currentPageIndex, pageSize);
                if (mMoneyManagerBean != null && mMoneyManagerBean.isIsSuccess()) {
                    List<MoneyManagerBean.HistoryMoneyDetailBean> transferMoneyBeanList = mMoneyManagerBean.getData();
                    if (transferMoneyBeanList != null) {
                        // Records how many rows came back; the handler's full-page check relies on
                        // this value.
                        pageSize = transferMoneyBeanList.size();
                        // Left must be built before right, because the handler finishes a pull
                        // only on RIGHTRESULT.
                        initLeftData(transferMoneyBeanList);
                        initRightData(transferMoneyBeanList);
                    } else {
                        // A successful response with no data list. A pull stops refreshing and
                        // disables further pulls; a fresh search leaves the table hidden with only
                        // the progress panel removed.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setVisibility(View.GONE);
                                // 停止刷新
                                if (currentState == PULL_UP) {
                                    mPullToRefreshScrollView.onRefreshComplete();
                                    mPullToRefreshScrollView
                                            .setMode(PullToRefreshBase.Mode.DISABLED);
                                    mScrollView.setVisibility(View.VISIBLE);
                                } else {
                                    mScrollView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    postLoadFailed();
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
                    }
                });
                postLoadFailed();
            }
        }
    }

    /**
     * Hides the progress panel. A pull also rolls back the page index and stops the refresh
     * animation, while a failed fresh search leaves the table hidden.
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

    /**
     * Codes passed to PopupWindows as num to choose which end of the range a picked date updates.
     */
    private int start = 1;
    private int end = 2;

    // 日历中选中的日期
    String date = null;

    /**
     * Full-screen calendar dialog shown at the bottom of the given parent as soon as it is
     * constructed; the confirm button writes the picked date back to the fragment.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent, int num) {
            View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));

            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // Setting a background drawable together with outside touch lets a touch outside the
            // content dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();
            final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
            final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
            Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "\u5e74" + calendar.getCalendarMonth() + "\u6708");
            /**
             * 功能描述：弹出日历的时间
             */
            if (date != null) {
                int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
                int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
                popupwindow_calendar_month.setText(years + "\u5e74" + month + "\u6708");
                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date, R.mipmap.calendar_date_focused);

            }
           
            /**
             * 功能描述：弹出日历标记
             */
            List<String> list = new ArrayList<String>();
            list.add("2014-04-01");
            list.add("2014-04-02");            //设置标记列表
            calendar.addMarks(list, 0);
            //监听所选中的日期
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

                public void onCalendarClick(int row, int col, String dateFormat) {
                    int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                    // Handles a click on a day of a neighbouring month shown in the grid. For
                    // example, with month 1 shown, a click on a month-12 day gives 1 - 12 = -11
                    // and moves back a month. With month 12 shown, a month-1 day also gives -11 in
                    // the second test and moves forward. Only a day in the shown month gets
                    // selected.
                    if (calendar.getCalendarMonth() - month == 1//跨年跳转
                            || calendar.getCalendarMonth() - month == -11) {
                        calendar.lastMonth();

                    } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                            || month - calendar.getCalendarMonth() == -11) {
                        calendar.nextMonth();

                    } else {
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(dateFormat, R.mipmap.calendar_date_focused);
                        // Only stored here; the range itself changes when the confirm button is
                        // pressed.
                        date = dateFormat;//最后返回给全局 date

                    }

                }

            });

            //监听当前月份
            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

                public void onCalendarDateChanged(int year, int month) {
                    popupwindow_calendar_month.setText(year + "\u5e74" + month + "\u6708");
                }
            });
            //上月监听按钮
            RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);
            popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    calendar.lastMonth();
                }
            });
            //下月监听按钮
            RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    calendar.nextMonth();
                }
            });

            popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Without a picked date the popup just closes. A pick updates the range but
                    // does not search; it takes effect on the next search or pull.
                    if (date != null) {
                        // 点击确定以后将日期显示在顶部的文本框中

                        String[] split = date.split("-");

                        if (num == start) {
                            //接收的时间
                            mDataStart = split[0]+"/"+split[1]+"/"+split[2];
                            mTv_order_start.setText(split[0] + "\u5e74" + split[1] + "\u6708" + split[2] + "\u65e5" + " - ");
                        } else if (num == end) {
                            //接收的时间
                            mDataEnd = split[0]+"/"+split[1]+"/"+split[2];
                            mTv_order_end.setText(split[0] + "\u5e74" + split[1] + "\u6708" + split[2] + "\u65e5");
                        }
                    }
                    dismiss();
                }

            });
        }


    }

    /**
     * A fresh search starts a new list. A pull copies the previous rows into a new list and
     * appends, e.g. 10 shown plus 4 fetched gives 14. The list the current adapter holds is never
     * changed from the pool thread.
     */
    private void initRightData(List<MoneyManagerBean.HistoryMoneyDetailBean> transferMoneyBeanList) {
        models = currentState != PULL_UP ? new ArrayList<RightModel>() : new ArrayList<>(models);
        for (int i = 0; i < transferMoneyBeanList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean transferMoneyBean = transferMoneyBeanList.get(i);
            models.add(new RightModel(transferMoneyBean.getDateTime(),
                    UIUtils.getDecimalFormat().format(transferMoneyBean.getMoney()),
                    transferMoneyBean.getRelatedCustomerName(),
                    transferMoneyBean.getMemo()));
        }
        // Posted only after the list is complete; the handler then binds an adapter to models.
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    /** listview 适配器 */
    class MyRightTransferAdapter extends SuperBaseAdapter<RightModel> {
        /**
         * Each row's view comes from RightTransferDetailHolder, built with that row's position.
         */
        public MyRightTransferAdapter(List dataSet) {
            super(dataSet);
        }

        //返回一个ViewHolder
        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<RightModel> baseHolder = new RightTransferDetailHolder(position);
            return baseHolder;
        }
    }

    /**
     * Builds the record-number column with the same replace-or-append rule as initRightData, so
     * both halves stay the same length and in the same order.
     */
    private void initLeftData(List<MoneyManagerBean.HistoryMoneyDetailBean> transferMoneyBeanList) {
        leftlList = currentState != PULL_UP ? new ArrayList<String>() : new ArrayList<>(leftlList);
        for (int i = 0; i < transferMoneyBeanList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean appleMoneyBean = transferMoneyBeanList.get(i);
            leftlList.add(appleMoneyBean.getNumber() + "");
        }
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();
    }


    /**
     * Builds the six comparison options for the amount popup; their text is what the search
     * button's switch compares against.
     */
    @Override
    public void initData() {
        //转币数量的筛选条件
        String[] stateNames = new String[]{"\u4e0d\u9650", "\u5927\u4e8e", "\u5927\u4e8e\u7b49\u4e8e", "\u5c0f\u4e8e", "\u5c0f\u4e8e\u7b49\u4e8e", "\u7b49\u4e8e"};
        //将数据添加到集合中
        mDataList = new ArrayList<>();
        for (int i = 0; i < stateNames.length; i++) {
            CenterPeriodBean.PeriodDataBean periodDataBean = new CenterPeriodBean.PeriodDataBean();
            periodDataBean.setNumberStr(stateNames[i]);
            mDataList.add(periodDataBean);
        }

        super.initData();
    }

}
