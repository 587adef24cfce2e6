/*
 * Shows a paged account detail table for the current customer: a left column of money type names,
 * a right, sideways-scrolling set of columns with time, amounts added and subtracted and balance,
 * and totals for balance, roll-out and roll-in above them. initView builds the layout and starts
 * the first load. A pull from the bottom, or a day confirmed in the calendar popup, calls
 * loadData, which runs ConsumerAccountDataTask on a pool thread. The task fetches one page, fills
 * leftlList and models off the UI thread, and posts LEFTRESULT and RIGHTRESULT to mHandler, which
 * rebuilds both adapters and shows the table once both have arrived. currentState,
 * currentPagerIndex and pageSize are shared by all these steps and decide whether a page replaces
 * the lists or extends them.
 */
package sc.xinkeqi.com.sc_kq.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyLeftAdapter;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.bean.CustomerDetailBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.RightAccountHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.ConsumerAccountProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.KCalendar;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

/**
 * 账户明细列表的基类
 */
public abstract class BaseDetailDataAndHoriListFragment extends BaseFragment {
    /**
     * Last day picked in the calendar popup, as the dash-separated year-month-day string the
     * calendar hands to its click listener. It stays null until the first pick and survives
     * between popups, so a reopened calendar starts on that day.
     */
    String date = null;
    /**
     * 左列表数据
     */
    public List<String> leftlList;
    /**
     * 右列表数据
     */
    private List<RightModel> models;
    /**
     * 是否完成展示标识
     */
    private boolean isLeftOk;
    /**
     * isLeftOk and isRightOk are cleared by each fresh load and set by mHandler as each column's
     * adapter is installed; the table is shown only when both are true.
     */
    private boolean isRightOk;
    /**
     * 左布局单元
     */
    private LinearLayout leftContainerView;
    private LinearLayout rightContainerView;
    /**
     * 左侧listView
     */
    public NoScrollListView leftListView;
    public NoScrollListView rightListView;
    /**
     * Last response from the protocol; written on the pool thread and read by mHandler and the
     * empty-result path to fill the three total fields.
     */
    private CustomerDetailBean mCustomerDetailBean;
    private DecimalFormat mDf;
    private String mTime;
    /**
     * 时间选择
     */
    private RelativeLayout mRelativeLayout;
    /**
     * 日期
     */
    private TextView mCash_tv_data_start;
    public RelativeLayout mProgressBar;
    /**
     * 当前余额
     */
    private TextView mCash_tv_currentBalance;
    /**
     * 转入
     */
    private TextView mCash_tv_roll_in;
    /**
     * 转出
     */
    private TextView mCash_tv_roll_out;
    /**
     * 标题名称
     */
    private TextView mTv_title;
    /**
     * titleHorsv and contentHorsv are linked to each other in initView, so scrolling either the
     * header row or the body sideways keeps the two aligned.
     */
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;

    /**
     * 现金账户和消费账户的类型
     */
    private int type;

    /**
     * Values of currentState: PULL_UP marks a load that appends the next page, while 0 marks a
     * fresh load that replaces the lists.
     */
    public static final int PULL_UP = 1;
    public static final int PULL_EMPTY = 3;

    /**
     * Page number sent to the server, starting at 1; each pull raises it, a failed pull takes it
     * back, and confirming a day resets it.
     */
    public int currentPagerIndex = 1;

    /**
     * 父布局
     */
    public PullToRefreshScrollView mPullToRefreshScrollView;
    public ScrollView mScrollView;
    private MyLeftAdapter mAdapter;
    private MyRightAccountAdapter mMyRightAdapter;
    /**
     * 每页的条数
     */
    public int pageSize = 10;
    /**
     * Only the refresh listener sets PULL_UP, and only the calendar's confirm button sets it back
     * to 0, so after the first pull every later load counts as an append until a day is confirmed.
     */
    public int currentState = 0;
    /**
     * Time sent with every request. initView sets it to today, and loadData overwrites it with
     * whatever it is passed, so after a calendar pick later pulls reuse the slash-separated date.
     */
    private String endTime;
    private long mCustomerId;

    @Override
    public View initView() {
        mDf = UIUtils.getDecimalFormat();
        View contentView = View.inflate(mContext, R.layout.fragment_cash_account, null);
        Calendar c = Calendar.getInstance();
        type = getType();
        // Calendar.MONTH counts from 0, hence the +1; with no zero padding, March gives a middle
        // part of 3 rather than 03.
        endTime = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
                + "-" + c.get(Calendar.DAY_OF_MONTH);
        // Customer id read from shared preferences; 0 when none has been stored.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        List<CenterPeriodBean.PeriodDataBean> methodList = UIUtils.getMethodList();
        // With at least one period available, the stored period range is set to run from 1 to the
        // number of the first period in the list.
        if (methodList != null && methodList.size() != 0) {
            UIUtils.mSp.putInt("startqishu", 1);
            UIUtils.mSp.putInt("endqishu", methodList.get(0).getNumber());
        }
        mRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.cash_data_select);
        mCash_tv_data_start = (TextView) contentView.findViewById(R.id.cash_tv_data_start);
        mCash_tv_currentBalance = (TextView) contentView.findViewById(R.id.cash_tv_CurrentBalance);
        mCash_tv_roll_out = (TextView) contentView.findViewById(R.id.cash_tv_roll_out);
        mCash_tv_roll_in = (TextView) contentView.findViewById(R.id.cash_tv_roll_in);
        mProgressBar = (RelativeLayout) contentView.findViewById(R.id.rl_progress);
        /**
         * 初始化布局组件
         */
        mPullToRefreshScrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.account_scroll);
        // Only a pull at the end is allowed, so the listener below acts as a load-more trigger.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // PULL_UP means append. The next page is requested for the same end time.
                currentState = PULL_UP;
                currentPagerIndex++;
                loadData(endTime);
            }
        });
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        leftContainerView = (LinearLayout) contentView.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) contentView.findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout) contentView.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) contentView.findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) contentView.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) contentView.findViewById(R.id.content_horsv);
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        /**
         * 初始化背景颜色
         */
        leftContainerView.setBackgroundColor(0xffffffff);
        rightContainerView.setBackgroundColor(0xffffffff);
        mTv_title = (TextView) contentView.findViewById(R.id.tv_account_title);
        mTv_title.setText("科目");
        // The first load uses today with currentState still 0, so it takes the fresh-load path in
        // loadData.
        loadData(endTime);

        return contentView;
    }

    @Override
    public void initListener() {
        /**
         * 弹出自定义的日历 pop。。。。。。
         */
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup shows itself from its constructor, so no reference to it is kept.
                new PopupWindows(mContext, mRelativeLayout);
            }
        });
        super.initListener();
    }

    /**
     * 选择日历的popWindow 的实现方法
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Builds the calendar popup full-screen, shows it at the bottom of parent, then wires
         * month paging, day selection and the confirm button. A day is committed to date, and a
         * load started, only through these listeners.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.popupwindow_calendar, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_1));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background lets the outside-touch setting below dismiss the popup when
            // the user taps outside it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            final TextView popupwindow_calendar_month = (TextView) view
                    .findViewById(R.id.popupwindow_calendar_month);
            final KCalendar calendar = (KCalendar) view
                    .findViewById(R.id.popupwindow_calendar);
            //设置点击事件，实现确定按钮的统一管理
            Button popupwindow_calendar_bt_enter = (Button) view
                    .findViewById(R.id.popupwindow_calendar_bt_enter);
            popupwindow_calendar_month.setText(calendar.getCalendarYear()
                    + "年" + calendar.getCalendarMonth() + "月");

            if (date != null) {
                // Year is the text before the first dash and month the text between the first and
                // last dash; parseInt accepts a padded month such as 07 and gives 7.
                int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
                int month = Integer.parseInt(date.substring(
                        date.indexOf("-") + 1, date.lastIndexOf("-")));
                popupwindow_calendar_month.setText(years + "年" + month + "月");
                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date,
                        R.mipmap.calendar_date_focused);
            }
            List<String> list = new ArrayList<String>();
            list.add("2014-04-01");
            list.add("2014-04-02");
            calendar.addMarks(list, 0);
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

                public void onCalendarClick(int row, int col, String dateFormat) {
                    // Month of the clicked cell. Clicks on the spill-over days of the previous or
                    // next month turn the page instead of selecting a day.
                    int month = Integer.parseInt(dateFormat.substring(
                            dateFormat.indexOf("-") + 1,
                            dateFormat.lastIndexOf("-")));

                    // Differences of 1 or -11 cover both the plain case and the year wrap: shown
                    // month 1 and clicked month 12 give 1 - 12 = -11, so the calendar steps back a
                    // month.
                    if (calendar.getCalendarMonth() - month == 1//跨年跳转
                            || calendar.getCalendarMonth() - month == -11) {
                        calendar.lastMonth();

                    } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                            || month - calendar.getCalendarMonth() == -11) {
                        // Reached for a day one month ahead, and for shown month 12 with clicked
                        // month 1, since 1 - 12 = -11.
                        calendar.nextMonth();

                    } else {
                        // Only one day is highlighted at a time, and only a day inside the shown
                        // month becomes date.
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(dateFormat,
                                R.mipmap.calendar_date_focused);
                        date = dateFormat;//最后返回给全局 date
                    }

                }
            });

            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

                public void onCalendarDateChanged(int year, int month) {
                    popupwindow_calendar_month.setText(year + "年" + month
                            + "月");
                }
            });

            RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_last_month);
            popupwindow_calendar_last_month
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            calendar.lastMonth();
                        }
                    });

            RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            calendar.nextMonth();

                        }
                    });

            //设置点击事件，实现日期的统一管理
            popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming always starts over at page 1 with a page size of 10 and the
                    // fresh-load state, even when no day has been picked.
                    currentPagerIndex = 1;
                    pageSize = 10;
                    currentState = 0;
                    if (date != null) {
                        String[] str = date.split("-");
                        // The server time uses slashes, while the label shows the same three parts
                        // with year, month and day markers; the split expects date to hold exactly
                        // three dash-separated parts.
                        mTime = str[0] + "/" + str[1] + "/" + str[2];
                        mCash_tv_data_start.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                        loadData(mTime);
                    }
                    // The popup closes on confirm whether or not a load was started.
                    dismiss();
                }
            });
        }

    }


    /**
     * Starts loading one page for time on the thread pool. A fresh load hides the table behind the
     * progress view and clears both ready flags, so the handler waits for both columns again. An
     * append leaves the current table visible while the pull indicator runs.
     */
    public void loadData(String time) {
        if (currentState != PULL_UP) {
            isLeftOk = false;
            isRightOk = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        // Stored before the task starts, because the task reads endTime rather than taking it as a
        // parameter.
        endTime = time;
        ConsumerAccountDataTask mConsumerAccountDataTask = new ConsumerAccountDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mConsumerAccountDataTask);
    }

    /**
     * Runs on a pool thread. It requests page currentPagerIndex of size pageSize and routes the
     * result to the list builders, or, for empty, failed or timed-out responses, to UI-thread
     * handlers.
     */
    class ConsumerAccountDataTask implements Runnable {

        @Override
        public void run() {
            try {
                ConsumerAccountProtocol accountProtocol = new ConsumerAccountProtocol();
                mCustomerDetailBean = accountProtocol.loadDataToConsumerAccount(mCustomerId, endTime, type, currentPagerIndex, pageSize);
                if (null != mCustomerDetailBean && mCustomerDetailBean.isIsSuccess()) {
                    List<CustomerDetailBean.DetailBean> customerDetailBeanList = mCustomerDetailBean.getData();
                    if (customerDetailBeanList != null && customerDetailBeanList.size() != 0) {
                        if (currentState == PULL_UP) {
                            // On an append, pageSize becomes the number of rows returned, e.g. 7
                            // when the last page is short. mHandler then sees a value other than
                            // 10 and turns the pull off.
                            pageSize = customerDetailBeanList.size();
                        }
                        // Both builders run here on the pool thread and hand all view work to
                        // mHandler by message.
                        initLeftData(customerDetailBeanList);
                        initRightData(customerDetailBeanList);
                    } else {
                        // An empty page. On an append no more rows exist, so the pull is switched
                        // off and the existing table stays visible. On a fresh load the table
                        // stays hidden, but the totals are still shown.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {

                                if (currentState == PULL_UP) {
                                    mPullToRefreshScrollView.onRefreshComplete();
                                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                    mScrollView.setVisibility(View.VISIBLE);
                                } else {
                                    mProgressBar.setVisibility(View.GONE);
                                    mScrollView.setVisibility(View.GONE);
                                    mCash_tv_currentBalance.setText(mDf.format(mCustomerDetailBean.getEarningBalanceSum()));
                                    mCash_tv_roll_out.setText(mDf.format(mCustomerDetailBean.getEarningBalance()));
                                    mCash_tv_roll_in.setText(mDf.format(mCustomerDetailBean.getEarning()));
                                }
                            }
                        });
                    }
                } else {
                    // A null response, or one not marked successful.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            onLoadFailed();
                        }
                    });
                }
            } catch (IOException e) {
                // An IOException is reported with a network-timeout toast, followed by the same
                // failure handling.
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                        onLoadFailed();
                    }
                });
            }
        }
    }

    /**
     * Ends the progress display after a load that brought no page. Runs on the UI thread.
     */
    private void onLoadFailed() {
        // Undoing the increment made by the refresh listener lets the next pull ask for the same
        // page again.
        if (currentState == PULL_UP) {
            currentPagerIndex--;
            mPullToRefreshScrollView.onRefreshComplete();
        } else {
            // After a failed fresh load only the progress view is removed; the table stays hidden.
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 左侧列表数据的展示
     */

    private void initLeftData(List<CustomerDetailBean.DetailBean> customerDetailBeanList) {
        // A fresh load starts an empty list. An append copies the current rows into a new list and
        // adds to that, so the list held by the old adapter is not changed from this pool thread.
        if (currentState != PULL_UP) {
            leftlList = new ArrayList<String>();
        } else {
            leftlList = new ArrayList<String>(leftlList);
        }
        for (int i = 0; i < customerDetailBeanList.size(); i++) {
            CustomerDetailBean.DetailBean detailBean = customerDetailBeanList.get(i);
            leftlList.add(detailBean.getMoneyTypeName());
        }
        // The handler builds a new MyLeftAdapter on leftlList.
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();
    }


    /**
     * RightModel 的数据实现
     */
    private void initRightData(List<CustomerDetailBean.DetailBean> customerDetailBeanList) {
        // Built the same way as leftlList, from the same entries in the same order, so row i of
        // both columns describes the same detail entry.
        if (currentState != PULL_UP) {
            models = new ArrayList<RightModel>();
        } else {
            models = new ArrayList<RightModel>(models);
        }
        for (int i = 0; i < customerDetailBeanList.size(); i++) {
            CustomerDetailBean.DetailBean detailBean = customerDetailBeanList.get(i);
            // Added and subtracted amounts are formatted with mDf, while the balance becomes text
            // by plain string concatenation.
            models.add(new RightModel(detailBean.getDateTime(), mDf.format(detailBean.getMoneyAdd()),
                    mDf.format(detailBean.getMoneySub()), "" + detailBean.getBalance()));
        }

        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    /**
     * Right-column adapter whose rows are drawn by a RightAccountHolder built for each position.
     */
    public class MyRightAccountAdapter extends SuperBaseAdapter<RightModel> {

        public MyRightAccountAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<RightModel> holder = new RightAccountHolder(position);
            return holder;
        }
    }

    /**
     * @return 获取类型（现金账户、消费账户）
     */
    protected abstract int getType();

    /**
     * 声明常量
     */
    public static final int LEFTRESULT = 1;

    public static final int RIGHTRESULT = 2;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Each loaded page sends it LEFTRESULT, then RIGHTRESULT.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LEFTRESULT:
                    /**
                     * 左侧列表展示模块
                     */
                    isLeftOk = true;
                    mAdapter = new MyLeftAdapter(mContext, leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
                case RIGHTRESULT:
                    /**
                     * 右侧listView 展示
                     */
                    isRightOk = true;
                    mMyRightAdapter = new MyRightAccountAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
            }
            // On a fresh load this holds only at the second message. On an append both flags are
            // still true from before, so it already holds at the first.
            if (isRightOk && isLeftOk) {
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }

            // The totals are refreshed from the latest response on both messages.
            mCash_tv_currentBalance.setText(mDf.format(mCustomerDetailBean.getEarningBalanceSum()));
            mCash_tv_roll_out.setText(mDf.format(mCustomerDetailBean.getEarningBalance()));
            mCash_tv_roll_in.setText(mDf.format(mCustomerDetailBean.getEarning()));
            if (currentState == PULL_UP) {
                // On an append both adapters already exist from the first page; each of the two
                // messages notifies both and completes the refresh indicator.
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
                // A full page of 10 keeps the pull active; any other count left in pageSize by the
                // task means the last page was reached.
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
}
