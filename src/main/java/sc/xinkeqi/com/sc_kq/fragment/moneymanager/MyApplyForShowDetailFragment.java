/*
 * Shows a customer's withdrawal applications as a two-column table, with summary totals above it.
 * The fixed left list holds period numbers, and the horizontally scrolling right list holds
 * amounts, fees, dates, status and bank details. A status popup and a calendar popup for the start
 * and end dates set the filters, and a search click or a confirmed status pick resets paging and
 * reloads. Each load runs ApplyDataTask on a pool thread, which fills leftlList and models and
 * posts LEFTRESULT and then RIGHTRESULT to mHandler. The handler rebuilds the adapters and swaps
 * the progress view for the table once both have arrived. Pulling up from the end appends the next
 * page, and currentState, currentPageIndex and pageSize carry the paging state between the UI
 * thread and the worker.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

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
import sc.xinkeqi.com.sc_kq.holder.RightApplyDetailHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.MyApplyProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.KCalendar;
import sc.xinkeqi.com.sc_kq.view.MyPopupWindow;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

public class MyApplyForShowDetailFragment extends BaseFragment {
    private LinearLayout leftContainerView;
    private NoScrollListView leftListView;
    private LinearLayout rightContainerView;
    private NoScrollListView rightListView;
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private List<String> leftlList;
    private MyLeftAdapter mAdapter;
    private List<RightModel> models;
    private MyRightPurchaseAdapter mMyRightAdapter;
    private RadioButton mApply_rb_select;
    private RelativeLayout mRl_show_popup;
    private TextView mApply_tv_data_start;
    private TextView mApply_tv_data_end;
    private TextView mApply_tv_search;
    private LinearLayout mLl_apply_toselectdata;
    private TextView mCash_tv_roll_out;
    private TextView mCash_tv_roll_in;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private RelativeLayout mProgressBar;
    private ScrollView mScrollView;
    /**
     * Options for the status popup, filled by initData in the same order as the labels that
     * clickLoadData maps to status codes.
     */
    List<CenterPeriodBean.PeriodDataBean> dataList = null;
    /**
     * Date bounds sent with each request. They start as 1900-01-01 and today, written with dashes,
     * and take a slash-separated form once a day is confirmed in the calendar popup.
     */
    private String mDataStart;
    private String mDataEnd;
    /**
     * Day picked in the open calendar popup as year-month-day. It is reset to null each time a
     * popup is built and read by that popup's confirm button.
     */
    String date = null;
    /**
     * 审核状态码,默认-2为全部申请
     */
    private int currVeryfyStatus = ALL_APPLY;
    /**
     * Set by the handler once each list's adapter is in place; the progress view is hidden only
     * when both are true. A fresh load clears them, while a pull-up leaves them set.
     */
    private boolean isLeftOk = false;
    private boolean isRightOk = false;
    private long mCustomerId;

    private static final int REQUEST_CODE = 1;
    private static final int ACCOUNT_ERROR = -1;
    private static final int ALL_APPLY = -2;
    private static final int START_PROCESSING = 2;//开始处理
    private static final int HAS_BEEN = 3;//已汇出
    private static final int CHECK_PENDING = 1;//待审核

    private static final int LEFTRESULT = 1;
    private static final int RIGHTRESULT = 2;
    private static final int TIMESELECTFINISH = 3;
    private int[] arr = {-2, -1, 1, 2, 3};
    /**
     * Row count of the latest page, written on the worker thread just before initLeftData loops
     * over it.
     */
    private int num;
    private static final int PULL_UP = 1;
    /**
     * 1-based page asked for next. A pull-up increments it before loading, and a network failure
     * during a pull-up takes it back.
     */
    private int currentPageIndex = 1;
    /**
     * Page size sent with the request. After each response it holds the number of rows returned,
     * so a value other than 10 tells the handler the last page was reached; the value is also sent
     * with the next pull-up, and clickLoadData resets it to 10.
     */
    private int pageSize = 10;
    /**
     * Either 0 for a first load or search, or PULL_UP while a page is being appended. It decides
     * whether the lists are replaced or extended and whether the progress view is shown.
     */
    private int currentState = 0;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_apply_detail, null);
        mCash_tv_roll_out = (TextView) view.findViewById(R.id.cash_tv_roll_out);
        mCash_tv_roll_in = (TextView) view.findViewById(R.id.cash_tv_roll_in);
        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, hence the +1. The parts are not zero-padded, so a 0-based
        // month of 2 and day 5 yield year-3-5.
        mDataEnd = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        mDataStart = "1900-01-01";
        // Seeds the shared STATENAME preference. This text matches none of clickLoadData's cases,
        // so the status code stays ALL_APPLY until an option is chosen.
        UIUtils.mSp.putString("STATENAME", "审核状态");
        // A missing id reads as 0 and is passed to the request unchanged.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mApply_rb_select = (RadioButton) view.findViewById(R.id.apply_rb_select);
        mApply_tv_data_start = (TextView) view.findViewById(R.id.apply_tv_data_start);
        mApply_tv_data_end = (TextView) view.findViewById(R.id.apply_tv_data_end);
        mApply_tv_search = (TextView) view.findViewById(R.id.apply_tv_search);
        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.apply_scrollview);

        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Marks the load as a page append before advancing the page. loadData then keeps
                // the current table visible, and the init methods extend the lists rather than
                // replace them.
                currentState = PULL_UP;
                currentPageIndex++;
                loadData();
            }
        });

        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        mRl_show_popup = (RelativeLayout) view.findViewById(R.id.rl_show_popup);
        mLl_apply_toselectdata = (LinearLayout) view.findViewById(R.id.ll_apply_toselectdata);

        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        // Each scroll view is given the other, so horizontal scrolling of the header and the body
        // stays in step.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        TextView tv_account_title = (TextView) view.findViewById(R.id.tv_account_title);
        tv_account_title.setText("提现期数");
        leftContainerView.setBackgroundColor(Color.rgb(255, 255, 255));
        rightContainerView.setBackgroundColor(Color.WHITE);
        // First load, with status ALL_APPLY and the full date range.
        loadData();
        return view;
    }

    /**
     * Created with the looper of the thread that builds the fragment, where all of its view
     * updates run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LEFTRESULT:
                    isLeftOk = true;
                    // A new adapter is built on every result, pull-ups included, because
                    // initLeftData hands over a new list each time.
                    mAdapter = new MyLeftAdapter(mContext, leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
                case RIGHTRESULT:
                    isRightOk = true;
                    mMyRightAdapter = new MyRightPurchaseAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
            }
            // On a fresh load this becomes true only after both messages. On a pull-up both flags
            // are still set from before, so it is true for each message.
            if (isLeftOk && isRightOk) {
                // Re-enables pull-up after a fresh load, even if an earlier short page disabled
                // it. On a pull-up the block below runs after this one and may disable it again.
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                //隐藏进度条,显示数据
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }

            // Messages are handled in the order they were sent, LEFTRESULT before RIGHTRESULT, so
            // on a pull-up this block runs once, for the second message.
            if (currentState == PULL_UP && msg.what == RIGHTRESULT) {
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
                // pageSize now holds the returned row count. A full page of 10 keeps paging on,
                // while, for example, 4 rows shows the toast and disables pull-up.
                if (pageSize == 10) {
                    //还有更多数据
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    //已经到底，没数据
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
     * Runs on the worker thread after initLeftData and turns each record into one right-hand row,
     * in the same order as the left list.
     */
    private void initRightData(List<MoneyManagerBean.HistoryMoneyDetailBean> applyMoneyBeanList) {
        if (currentState != PULL_UP) {
            //首次访或者但点击时候,初始化
            models = new ArrayList<>();
        } else {
            // A pull-up copies the old rows into a new list before appending, so the list handed
            // to the current adapter is not changed from the worker thread. The handler then
            // attaches the new list.
            models = new ArrayList<>(models);
        }
        final int size = applyMoneyBeanList.size();
        for (int i = 0; i < size; i++) {
            MoneyManagerBean.HistoryMoneyDetailBean applyMoneyDetailBean = applyMoneyBeanList.get(i);
            // Money and real money go through the shared decimal format. The fee, dates, result
            // name and card number are concatenated as they are, so a null among them shows as the
            // text null.
            models.add(new RightModel(
                    String.valueOf(UIUtils.getDecimalFormat().format(applyMoneyDetailBean.getMoney())),
                    "" + applyMoneyDetailBean.getFormalitiesFees(),
                    String.valueOf(UIUtils.getDecimalFormat().format(applyMoneyDetailBean.getRealMoney())),
                    applyMoneyDetailBean.getDateTime() + "",
                    applyMoneyDetailBean.getHandleDateTime() + "",
                    applyMoneyDetailBean.getResultName() + "",
                    applyMoneyDetailBean.getBankCustomerName(),
                    applyMoneyDetailBean.getBankName(),
                    applyMoneyDetailBean.getBankCardNo() + ""
            ));

        }
        // Arrives after LEFTRESULT because initLeftData runs first on the same thread.
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    private void initLeftData(List<MoneyManagerBean.HistoryMoneyDetailBean> applyMoneyBeanList) {
        if (currentState != PULL_UP) {
            //首次访问或者点击时候,初始化
            leftlList = new ArrayList<>();
        } else {
            leftlList = new ArrayList<>(leftlList);
        }
        // num was set to the list size just before this call, so every record adds its number.
        for (int i = 0; i < num; i++) {
            MoneyManagerBean.HistoryMoneyDetailBean appleMoneyBean = applyMoneyBeanList.get(i);
            leftlList.add(appleMoneyBean.getNumber() + "");
        }
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();
    }

    @Override
    public void initData() {
        // Labels in the order the status popup shows them; clickLoadData matches these exact
        // strings.
        String[] str = {"全部", "账户有误", "待审核", "开始处理", "已汇出"};
        dataList = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            CenterPeriodBean.PeriodDataBean periodDataBean = new CenterPeriodBean.PeriodDataBean();
            periodDataBean.setNumberStr(str[i]);
            dataList.add(periodDataBean);
        }
        super.initData();
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.apply_rb_select:
                        mApply_rb_select.setSelected(true);
                        mApply_rb_select.setChecked(true);
                        // MyPopupWindow receives dataList through initPopWindowListener. Its
                        // popupResult callback reloads only when the item_select_result preference
                        // reports that an option was chosen.
                        MyPopupWindow myPopupWindow = new MyPopupWindow(mContext,
                                mRl_show_popup, 1, mApply_rb_select, null,2) {
                            @Override
                            public void popupResult() {
                                boolean isItem_select = UIUtils.mSp.getBoolean("item_select_result", false);
                                if (isItem_select) {
                                    //发起数据加载
                                    clickLoadData();
                                }
                            }
                        };
                        myPopupWindow.initPopWindowListener(dataList);
                        break;
                    case R.id.apply_tv_data_start:
                        // The start or end tag tells the calendar popup which date its confirm
                        // button fills. Picking a date does not reload; the search click does.
                        new PopupWindows(mContext, mLl_apply_toselectdata, start);
                        break;
                    case R.id.apply_tv_data_end:
                        new PopupWindows(mContext, mLl_apply_toselectdata, end);
                        break;
                    case R.id.apply_tv_search:
                        clickLoadData();
                        break;
                }
            }
        };
        mApply_tv_search.setOnClickListener(listener);
        mApply_rb_select.setOnClickListener(listener);
        mApply_tv_data_start.setOnClickListener(listener);
        mApply_tv_data_end.setOnClickListener(listener);
        super.initListener();
    }

    /**
     * Turns the chosen status label into a status code and starts a fresh first-page load. A label
     * outside the five cases, such as the initial seed, keeps the previous code.
     */
    private void clickLoadData() {
        String stateName = UIUtils.mSp.getString("STATENAME", "");
        switch (stateName) {
            case "全部":
                currVeryfyStatus = ALL_APPLY;
                break;
            case "账户有误":
                currVeryfyStatus = ACCOUNT_ERROR;
                break;
            case "待审核":
                currVeryfyStatus = CHECK_PENDING;
                break;
            case "开始处理":
                currVeryfyStatus = START_PROCESSING;
                break;
            case "已汇出":
                currVeryfyStatus = HAS_BEEN;
                break;
        }

        // Resetting to page 1 and a page size of 10 makes loadData show the progress view and
        // makes the init methods replace the lists.
        currentState = 0;
        currentPageIndex = 1;
        pageSize = 10;
        loadData();
    }

    /**
     * Called on the main thread for first loads, searches and pull-ups, while the request itself
     * runs on a pool thread.
     */
    private void loadData() {
        if (currentState != PULL_UP) {
            //不在上接的时候,显示,也就是在首次访问或者点击时候显示进度条
            isLeftOk = false;
            isRightOk = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        // A new task per load. It reads the filter and paging fields when it runs, not when it is
        // created.
        ApplyDataTask mApplyDataTask = new ApplyDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mApplyDataTask);
    }

    /**
     * Ends a failed load on the main thread. On a first load the progress view goes away but the
     * table stays hidden, as loadData hid it. On a pull-up the refresh indicator closes, and
     * rollBackPage undoes the page increment so the next pull asks for the same page.
     */
    private void postLoadFailed(final boolean rollBackPage) {
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
                if (currentState == PULL_UP) {
                    if (rollBackPage) {
                        currentPageIndex--;
                    }
                    mPullToRefreshScrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Worker-thread request for one page. The list-building methods run here, and view changes go
     * through UIUtils.postTaskSafely or mHandler.
     */
    class ApplyDataTask implements Runnable {

        @Override
        public void run() {
            /*******************解析网络json********************/
            MyApplyProtocol myApplyProtocol = new MyApplyProtocol();
            try {
                // Sends the customer id, status code, date bounds and paging values current at
                // this moment.
                final MoneyManagerBean moneyManagerBean = myApplyProtocol.loadDataByTwoDateTime(mCustomerId,
                        currVeryfyStatus, mDataStart, mDataEnd, currentPageIndex, pageSize);
                if (moneyManagerBean != null) {
                    if (moneyManagerBean.isIsSuccess()) {
                        //第1个数据先显示(收入,支出)
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // Totals come from the response itself: getDistillsMoney fills the
                                // roll-out field and getEarning fills the roll-in field.
                                mCash_tv_roll_out.setText(UIUtils.getDecimalFormat().format(moneyManagerBean.getDistillsMoney()));
                                mCash_tv_roll_in.setText(UIUtils.getDecimalFormat().format(moneyManagerBean.getEarning()));
                            }
                        });
                        //第2个数据
                        List<MoneyManagerBean.HistoryMoneyDetailBean> applyMoneyBeanList = moneyManagerBean.getData();
                        if (applyMoneyBeanList != null) {
                            // An empty list is not null. It sets pageSize to 0, shows an empty
                            // table on a first load and, on a pull-up, ends paging through the
                            // handler.
                            pageSize = applyMoneyBeanList.size();
                            num = (applyMoneyBeanList.size());
                            initLeftData(applyMoneyBeanList);
                            initRightData(applyMoneyBeanList);

                        } else {
                            //没有数据
                            //隐藏进度条
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.setVisibility(View.GONE);
                                    if (currentState == PULL_UP) {
                                        //刷新结束
                                        mPullToRefreshScrollView.onRefreshComplete();
                                        //没有数据不能刷新
                                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        mScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        //隐藏列表
                                        mScrollView.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    } else {
                        // A failed response or a null bean keeps the page index as it is, unlike a
                        // network error.
                        postLoadFailed(false);
                    }
                } else {
                    postLoadFailed(false);
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });
                // An IOException during a pull-up takes the page index back, so the next pull
                // retries that page.
                postLoadFailed(true);
            }
        }
    }


    /**
     * Tags passed to PopupWindows to choose whether the confirmed day becomes the start date or
     * the end date.
     */
    private int start = 1;
    private int end = 2;

    /**
     * Full-screen calendar popup shown from the bottom. Its confirm button writes the picked day
     * into the matching date field and label.
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Here num is the start or end tag, and it hides the fragment's num field inside this
         * constructor.
         */
        public PopupWindows(Context mContext, View parent, final int num) {
            date = null;
            View view = View.inflate(mContext, R.layout.popupwindow_calendar, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_1));
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            // The background drawable, together with focusable and outside-touchable, lets a touch
            // outside the content dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            final TextView popupwindow_calendar_month = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
            final KCalendar calendar = (KCalendar) view.findViewById(R.id.popupwindow_calendar);
            Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);
            popupwindow_calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
            if (date != null) {
                int years = Integer.parseInt(date.substring(0, date.indexOf("-")));
                int month = Integer.parseInt(date.substring(date.indexOf("-")
                        + 1, date.lastIndexOf("-")));
                popupwindow_calendar_month.setText(years + "年" + month
                        + "月");
                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date,
                        R.mipmap.calendar_date_focused);
            }
            List<String> list = new ArrayList<String>();
            list.add("2014-04-01");
            list.add("2014-04-02");
            calendar.addMarks(list, 0);

            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
                public void onCalendarClick(int row, int col,
                                            String dateFormat) {
                    // dateFormat is year-month-day, and the month is the text between the first
                    // and the last dash.
                    int month = Integer.parseInt(dateFormat.substring(
                            dateFormat.indexOf("-") + 1,
                            dateFormat.lastIndexOf("-")));

                    // A day from a neighbouring month turns the calendar instead of being
                    // selected. Showing month 3 and tapping a day of month 2 gives 3-2=1 and goes
                    // back, and showing January and tapping December gives 1-12=-11 and also goes
                    // back.
                    if (calendar.getCalendarMonth() - month == 1//跨年跳转
                            || calendar.getCalendarMonth() - month == -11) {
                        calendar.lastMonth();

                    } else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
                            || month - calendar.getCalendarMonth() == -11) {
                        // Showing December and tapping a January day gives 1-12=-11, so the
                        // calendar moves forward a month.
                        calendar.nextMonth();

                    } else {
                        // Only a day of the shown month is highlighted and stored in date.
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(dateFormat,
                                R.mipmap.calendar_date_focused);
                        date = dateFormat;//最后返回给全局 date
                    }
                }
            });
            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
                public void onCalendarDateChanged(int year, int month) {
                    // Keeps the header text in step when the calendar changes month by tapping or
                    // by the arrow buttons.
                    popupwindow_calendar_month.setText(year + "年" + month + "月");
                }
            });

            RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_last_month);
            popupwindow_calendar_last_month
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendar.lastMonth();
                        }
                    });

            RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            calendar.nextMonth();

                        }
                    });
            popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no day tapped, the button only dismisses. Otherwise the dashed parts
                    // are joined with slashes for the request and with the year, month and day
                    // characters for the label.
                    if (date != null) {
                        String[] str = date.split("-");
                        String s = str[0] + "/" + str[1] + "/" + str[2];
                        if (num == start) {
                            mDataStart = "" + str[0] + "/" + str[1] + "/" + str[2];
                            mApply_tv_data_start.setText(str[0] + "年" + str[1] + "月" + str[2] + "日 - ");
                        } else if (num == end) {
                            mDataEnd = "" + str[0] + "/" + str[1] + "/" + str[2];
                            mApply_tv_data_end.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                        }
                    }
                    PopupWindows.this.dismiss();
                }
            });
        }

    }


    /**
     * Right-hand adapter, in which each row gets a RightApplyDetailHolder created with its
     * position.
     */
    class MyRightPurchaseAdapter extends SuperBaseAdapter<RightModel> {

        public MyRightPurchaseAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<RightModel> baseHolder = new RightApplyDetailHolder(position);
            return baseHolder;
        }
    }


}
