/*
 * Shows one page at a time of information search results and lets the user narrow them with a
 * filter popup and a calendar popup. onCreate reads the search settings from UIUtils.mSp and
 * starts the first query. Each query runs SearchDataTask on a pool thread, which calls
 * InformationSearchProtocol and reports back through mHandler. The handler then switches between
 * the list, the progress view and the no-result text, or finishes a pull-up load. The filter
 * fields, the paging counters, mCurrentState and mDataList are shared by the UI thread and the
 * task, and the filter confirm button resets the paging state before querying again.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.InformationSearchHolder;
import sc.xinkeqi.com.sc_kq.protocol.InformationSearchProtocol;
import sc.xinkeqi.com.sc_kq.utils.DateUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.KCalendar;

/**
 * Its rule is that results go into mDataList in page order, and that mCurrentState decides whether
 * a reply replaces the whole list or extends it by one page.
 */
public class InformationSearchResultActivity extends ToolBarActivity {
    //上拉加载
    private static final int PULL_UP = 1;
    /**
     * Message codes for mHandler. They are a separate set from PULL_UP, which is why DATASUCCESS
     * and PULL_UP can both be 1.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private static final int PULLSUCCESS = 3;
    private static final int DATAEMPTY = 4;

    /**
     * Values for state, telling the calendar's confirm button whether the picked date is the start
     * or the end of the creation-date range.
     */
    private static final int STARTSEL = 1;
    private static final int ENDSEL = 2;


    private PullToRefreshListView mPulltorefreshlistview;
    /**
     * 上下拉刷新的ListView
     */
    private ListView mListView;
    /**
     * 刷新界面的适配器
     */
    private InformationSearchResultAdapter mInformationAdapter;
    private TextView mTxtBtn;
    private EditText mEt_search;
    private PopupWindow mPopupWindow;
    /**
     * 创建日期开始
     */
    private TextView mTv_information_search_start;
    /**
     * 创建日其结束
     */
    private TextView mTv_information_search_end;
    private EditText mEt_information_read_start;
    private EditText mEt_information_read_end;
    private EditText mEt_information_like_start;
    private EditText mEt_information_like_end;
    /**
     * 确定按钮
     */
    private Button mBt_information_search_comfir;
    private String startTime = "";
    private String endTime = "";
    private int state = 0;
    /**
     * Last date picked in the calendar popup, in "year-month-day" form. It is shared by the start
     * and end pickers, so reopening either picker shows the previous pick.
     */
    String date = null;
    /**
     * One-based page number. The pull-up listener increases it before a request, and a failed
     * pull-up decreases it again.
     */
    private int currentPageIndex = 1;
    /**
     * Starts at 10 and is then overwritten with the size of the last page received. PULLSUCCESS
     * treats a value of 10 as "more pages may exist".
     */
    private int pageSize = 10;
    private String keyWords = "";
    private String createDateStart = "";
    private String createDateEnd = "";
    private String readingCountStart = "";
    private String readingCountEnd = "";
    private String praiseCountStart = "";
    private String praiseCountEnd = "";
    /**
     * 0 for a fresh search and PULL_UP for loading the next page. SearchDataTask and the handler
     * both branch on it.
     */
    private int mCurrentState = 0;
    //上一个界面标记
    private String mTag;
    //资讯集合
    private List<InformationListBean.DataBean> mDataList;
    //初次进app时候的时间
    private String mPushStartDate;
    //客户ID
    private long mCustomerId;
    //无数据提示
    private TextView mTv_no_result;
    //进度条
    private RelativeLayout mRl_progress;

    /**
     * Built with the no-argument constructor while the activity is being created, so it is bound
     * to the main looper and every case below runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mTv_no_result.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // A new adapter is made over the same mDataList on each fresh search. The rows
                    // added by the runnable posted earlier are already in the list when this runs.
                    mInformationAdapter = new InformationSearchResultAdapter(mDataList);
                    mListView.setAdapter(mInformationAdapter);
                    mInformationAdapter.notifyDataSetChanged();
                    break;
                case DATAERROR:
                    UIUtils.showToast(InformationSearchResultActivity.this,"网络连接异常");
                    // Undoes the increment done by the pull-up listener, so the next pull asks for
                    // the same page again.
                    if (mCurrentState == PULL_UP) {
                        currentPageIndex--;
                    }
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mPulltorefreshlistview.onRefreshComplete();
                    break;
                case PULLSUCCESS:
                    mInformationAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // A full page of 10 keeps pull-up enabled. A shorter page, for example 7 items
                    // giving pageSize 7, shows the no-more toast and disables pulling until the
                    // filter confirm button sets PULL_FROM_END again.
                    if (pageSize == 10) {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        UIUtils.showToast(InformationSearchResultActivity.this,"已无更多资讯");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                // Reached only on a fresh search that returned no rows. An empty pull-up goes
                // through PULLSUCCESS instead.
                case DATAEMPTY:
                    mTv_no_result.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because it sets the filter fields, the views and
        // mDataList that the first query uses.
        super.onCreate(savedInstanceState);
        UIUtils.addActivity(this);
        initView();
        initData();
        initListener();

    }


    /**
     * 加载数据的网络请求线程
     */
    class SearchDataTask implements Runnable{
        @Override
        public void run() {
            // Runs on a pool thread. It only reads the filter fields and writes pageSize, while
            // every change to the list or the views is passed to mHandler.
            try {
                InformationSearchProtocol protocol = new InformationSearchProtocol();
                //从首页进入初次登陆app的时间应该为该用户第一次登陆时API传回的时间，而点击更多进入检索界面不用比较
                if (mTag.equals("informationfragment")) {
                    // When the day count between the chosen start and the first-in-app time comes
                    // back negative, which is detected by a "-" in its text form, the start date
                    // is clamped to mPushStartDate.
                    long day = DateUtils.getDistanceDays(createDateStart, mPushStartDate);
                    if ((day + "").contains("-")) {
                        createDateStart = mPushStartDate;
                    }
                }
                // mCustomerId is the stored customer id when the search came from
                // informationfragment, and -1 otherwise, as set in initView.
                InformationListBean informationListBean = protocol.informationSearchData(mCustomerId, currentPageIndex, pageSize, keyWords, createDateStart, createDateEnd, readingCountStart, readingCountEnd, praiseCountStart, praiseCountEnd);
                if (informationListBean != null) {
                    boolean isSuccess = informationListBean.isIsSuccess();
                    if (isSuccess) {
                        List<InformationListBean.DataBean> dataList = informationListBean.getData();
                        if (dataList != null && dataList.size() != 0) {
                            final List<InformationListBean.DataBean> pageData = dataList;
                            // The rows are added on the UI thread by a runnable posted to the same
                            // handler before the message below. Because the handler's queue runs
                            // in order, the list is already filled when DATASUCCESS or PULLSUCCESS
                            // is handled.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < pageData.size(); i++) {
                                        InformationListBean.DataBean dataBean = pageData.get(i);
                                        mDataList.add(dataBean);
                                    }
                                }
                            });
                            // Records how many rows came back, which PULLSUCCESS compares with 10.
                            pageSize = dataList.size();
                            if (mCurrentState != PULL_UP) {
                                //初始加载的数据
                                mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            } else {
                                //上拉加载的数据
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                            }
                        } else {
                            if (mCurrentState != PULL_UP) {
                                //初始的无数据跟新
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            } else {
                                // A null or empty page gives pageSize 0, so PULLSUCCESS shows the
                                // no-more toast and disables pulling.
                                pageSize = dataList == null ? 0 : dataList.size();
                                //上拉加载的无数据更新
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                            }
                        }
                    } else {
                        // A reply marked unsuccessful is treated the same as a network failure.
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAERROR).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException from the protocol is shown as a network error, and a pull-up page
                // number is rolled back.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A fresh search shows the progress view and clears the old rows before querying. A pull-up
     * keeps the current rows and appends to them.
     */
    private void initData() {
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            if(mDataList!=null&&mDataList.size()!=0){
                mDataList.clear();
            }

        }
        // A new task is created for every request and handed to the shared normal thread pool.
        SearchDataTask mSearchDataTask = new SearchDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSearchDataTask);
    }

    /**
     * mTxtBtn is assigned in onCreateCustomToolBar, and this method dereferences it.
     */
    private void initListener() {
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreenPopup();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions count one row ahead of the data, so position 1 maps to mDataList
                // index 0. The chosen item's URL, id, title, cover and abstract are stored in
                // UIUtils.mSp for InformationDetailsActivity to read.
                UIUtils.mSp.putString("webviewurl", mDataList.get(position-1).getSoftTextDetailUrl());
                UIUtils.mSp.putInt("informationtextid", mDataList.get(position-1).getSoftTextID());
                UIUtils.mSp.putString("informationtitle",mDataList.get(position-1).getTitle());
                UIUtils.mSp.putString("informationiamgeurl", mDataList.get(position-1).getCover());
                UIUtils.mSp.putString("informationabstract", mDataList.get(position-1).getAbstract());
                Intent intent = new Intent(InformationSearchResultActivity.this, InformationDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates a new filter layout on each call and rebinds the popup fields to it, so the
     * listeners set in initPopWindowListener always belong to the popup currently showing.
     */
    private void showScreenPopup() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_popup_search_result_information, null);
        mTv_information_search_start = (TextView) layout.findViewById(R.id.tv_information_search_start);
        mTv_information_search_end = (TextView) layout.findViewById(R.id.tv_information_search_end);
        mEt_information_read_start = (EditText) layout.findViewById(R.id.et_information_read_start);
        mEt_information_read_end = (EditText) layout.findViewById(R.id.et_information_read_end);
        mEt_information_like_start = (EditText) layout.findViewById(R.id.et_information_like_start);
        mEt_information_like_end = (EditText) layout.findViewById(R.id.et_information_like_end);
        mBt_information_search_comfir = (Button) layout.findViewById(R.id.bt_information_search_comfir);
        //出现popupwindow
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //在PopupWindow里面就加上下面代码，让键盘弹出时，不会挡着pop窗口。
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // setSoftInputMode stores a single mode, so the later ADJUST_RESIZE call replaces this
        // UNCHANGED value.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //显示出现的位置 父容易 位置
        //设置背景半透明
        backgroundAlpha(0.4f);

        // The window is dimmed to 0.4 just before this line, and the dismiss listener below sets
        // it back to 1.
        mPopupWindow.showAtLocation(mPulltorefreshlistview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //popwindow消失监听方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //消失的时候背景颜色恢复
                backgroundAlpha(1f);
            }
        });
        // Must come after the findViewById calls above, because it attaches listeners to the views
        // they bound.
        initPopWindowListener();
    }

    /**
     * One listener serves all three popup views and branches on the clicked view's id.
     */
    private void initPopWindowListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_information_search_start:
                        //设置开始日期
                        state = STARTSEL;
                        showSelectData();
                        break;
                    case R.id.tv_information_search_end:
                        //设置结束日期
                        state = ENDSEL;
                        showSelectData();
                        break;
                    case R.id.bt_information_search_comfir:
                        // Confirming starts a fresh search. It goes back to page 1 with a page
                        // size of 10 and clears the pull-up state, so initData clears the list and
                        // shows progress.
                        currentPageIndex = 1;
                        pageSize = 10;
                        mCurrentState = 0;
                        // Turns pulling back on in case the last page had set the mode to
                        // DISABLED.
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        //设置刷新云资讯的条件
                        readingCountStart = mEt_information_read_start.getText().toString();
                        // The read and like bounds are passed as the raw text typed, so an empty
                        // field is sent as an empty string.
                        readingCountEnd = mEt_information_read_end.getText().toString();
                        praiseCountStart = mEt_information_like_start.getText().toString();
                        praiseCountEnd = mEt_information_like_end.getText().toString();
                        // The creation-date bounds are not read here. They were already written by
                        // the calendar popup's confirm button.
                        initData();
                        mPopupWindow.dismiss();
                        break;
                }
            }
        };
        mTv_information_search_start.setOnClickListener(listener);
        mTv_information_search_end.setOnClickListener(listener);
        mBt_information_search_comfir.setOnClickListener(listener);
    }

    /**
     * Sets the alpha of the whole activity window, from 0 to 1, to dim or restore it behind a
     * popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //显示时间的日历
    private void showSelectData() {
        // The PopupWindows constructor shows itself, so no reference needs to be kept.
        new PopupWindows(this, mPulltorefreshlistview);
    }

    private int isFavor = 0;

    /**
     * Every position gets a new InformationSearchHolder, because there is only one row type.
     */
    class InformationSearchResultAdapter extends SuperBaseAdapter<InformationListBean.DataBean> {

        public InformationSearchResultAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<InformationListBean.DataBean> baseHolder = new InformationSearchHolder();
            return baseHolder;
        }
    }

    private void initView() {
        mTag = UIUtils.mSp.getString("informationsearchtag", "");
        mPushStartDate = UIUtils.mSp.getString("firstinapptime", "");
        // From informationfragment, the search starts at the first-in-app time and uses the stored
        // customer id. From anywhere else, it starts at "1970-01-01" with customer id -1.
        if (mTag.equals("informationfragment")) {
            createDateStart = mPushStartDate;
            mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        } else {
            createDateStart = "1970-01-01";
            mCustomerId = -1;
        }
        mDataList = new ArrayList<InformationListBean.DataBean>();

        Calendar c = Calendar.getInstance();
        keyWords = UIUtils.mSp.getString("informationsearch", "");
        // Calendar.MONTH is zero-based, so 1 is added. Month and day are not zero-padded, so a
        // MONTH of 0 with day 5 gives "-1-5" after the year.
        createDateEnd = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);

        setContentView(R.layout.activity_information_search_result);
        mTv_no_result = (TextView) findViewById(R.id.tv_no_result);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mPulltorefreshlistview = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        // Only pulling up from the end is allowed, and each pull loads the next page.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置刷新监听接口
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The state is set and the page increased before initData, so the task appends the
                // rows and the handler answers with PULLSUCCESS.
                mCurrentState = PULL_UP;
                currentPageIndex++;
                initData();
            }
        });
        // mListView is the inner ListView that the adapter and the item-click listener are
        // attached to.
        mListView = mPulltorefreshlistview.getRefreshableView();
    }

    /**
     * 创建自定义toolbar
     *
     * @param toolbar
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Replaces the toolbar's default look with a white bar holding a back icon, a read-only
        // search field and a filter button.
        super.onCreateCustomToolBar(toolbar);
        //显示右边的menu
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // 导入按钮布局
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        // The search field shows the same keyword text that initView used as keyWords.
        String content = UIUtils.mSp.getString("informationsearch", "");
        TextView mTv_name = ((TextView) view.findViewById(R.id.textName));
        mTxtBtn = ((TextView) view.findViewById(R.id.id_txt_btn));
        mEt_search = ((EditText) view.findViewById(R.id.et_search));
        ImageView mIv_toolbar_left = ((ImageView) view.findViewById(R.id.iv_toolbar_left));
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        mEt_search.setVisibility(View.VISIBLE);
        mEt_search.setBackgroundResource(R.mipmap.search_bg_black);
        mEt_search.setText(content);
        mEt_search.setCompoundDrawables(null, null, null, null);
        mEt_search.setTextColor(Color.parseColor("#808080"));
        mEt_search.setHintTextColor(Color.parseColor("#808080"));
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("筛选");
        mTxtBtn.setTextColor(Color.parseColor("#808080"));
        mTv_name.setVisibility(View.GONE);

        // Any touch-down opens SearchInformationActivity and passes mTag along. Returning true
        // consumes every touch, so the field never takes focus for typing.
        mEt_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(InformationSearchResultActivity.this, SearchInformationActivity.class);
                    UIUtils.mSp.putString("informationsearchtag", mTag);
                    startActivity(intent);
                }
                return true;
            }
        });
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * 创建选择日期的日历
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Builds and shows a full-screen calendar popup. It writes the picked date into date, and
         * on confirm into createDateStart or createDateEnd depending on state.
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
            // A background drawable is set so that the focusable, outside-touchable popup can be
            // dismissed by touching outside it.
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
            Button popupwindow_calendar_bt_enter = (Button) view.findViewById(R.id.popupwindow_calendar_bt_enter);

            popupwindow_calendar_month.setText(calendar.getCalendarYear()
                    + "年" + calendar.getCalendarMonth() + "月");

            // Reopens on the month of the last pick. The year is read up to the first "-", and the
            // month between the first and the last "-".
            if (date != null) {
                int years = Integer.parseInt(date.substring(0,
                        date.indexOf("-")));
                int month = Integer.parseInt(date.substring(
                        date.indexOf("-") + 1, date.lastIndexOf("-")));
                popupwindow_calendar_month.setText(years + "年" + month + "月");
                calendar.showCalendar(years, month);
                calendar.setCalendarDayBgColor(date,
                        R.mipmap.calendar_date_focused);
            }
            // 标记的日期
            List<String> list = new ArrayList<>();

            list.add("2014-04-01");
            list.add("2014-04-02");
            // Adds two fixed marked dates, with mark type 0, to the calendar.
            calendar.addMarks(list, 0);
            // 监听所选中的日期
            calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

                public void onCalendarClick(int row, int col, String dateFormat) {
                    // The month is taken from the clicked cell's date string, which can belong to
                    // the month before or after the one shown.
                    int month = Integer.parseInt(dateFormat.substring(
                            dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                    // Clicking a cell from the previous month, including a wrap such as showing 1
                    // and clicking 12 (1 - 12 = -11), changes the page instead of selecting the
                    // day. The branch below does the same for the next month.
                    if (calendar.getCalendarMonth() - month == 1
                            || calendar.getCalendarMonth() - month == -11) {
                        calendar.lastMonth();
                    } else if (month - calendar.getCalendarMonth() == 1
                            || month - calendar.getCalendarMonth() == -11) {
                        calendar.nextMonth();
                    } else {
                        // Only a day in the month shown is selected. It clears any older highlight
                        // and becomes date.
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(dateFormat,
                                R.mipmap.calendar_date_focused);
                        date = dateFormat;
                    }

                }
            });

            // 监听显示月份的变化

            calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

                public void onCalendarDateChanged(int year, int month) {
                    popupwindow_calendar_month.setText(year + "年" + month + "月");
                }
            });

            RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) view.findViewById(R.id.popupwindow_calendar_last_month);

            popupwindow_calendar_last_month.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    calendar.lastMonth();
                }
            });

            //下一月
            RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) view
                    .findViewById(R.id.popupwindow_calendar_next_month);
            popupwindow_calendar_next_month.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    calendar.nextMonth();
                }
            });

            // 点击完成后，保存所选日期
            popupwindow_calendar_bt_enter.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // If nothing was ever picked, confirming only closes the popup and leaves both
                    // bounds unchanged.
                    if (date != null) {
                        String str[] = date.split("-");
                        String mTime = str[0] + "-" + str[1] + "-" + str[2];
                        // The date is written to the start or end filter and its label, depending
                        // on which label opened the picker. The query only runs when the filter
                        // popup's confirm button is pressed.
                        if (state == STARTSEL) {
                            createDateStart = mTime;
                            mTv_information_search_start.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                        } else if (state == ENDSEL) {
                            createDateEnd = mTime;
                            mTv_information_search_end.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                        }
                    }
                    dismiss();
                }
            });
        }
    }


}
