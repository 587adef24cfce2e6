/*
 * Shows a paged table of purchase return records for one customer over a range of periods: a fixed
 * left column of record IDs and a horizontally scrolling right block of formatted amounts, with
 * the title and content scroll views each given the other through setScrollView. The period range
 * and customer ID live in shared preferences, written by initView and the period pickers and read
 * by the search button and the background task. loadData runs LeftAndRightDataTask on a thread
 * pool; it fills the left and right lists and posts one message for each, and the handler shows
 * the table only after both have arrived. currentState tells a fresh query, which rebuilds the
 * lists, from a pull, which appends to them.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyLeftAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.RightPurchaseHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.PurchaseInAdvanceProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyPopupWindow;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

//买进提前
public class PurchaseInAdvanceToGoldFragment extends BaseFragment implements View.OnClickListener {
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private CenterGridActivity mCenterActivity;
    private ScrollView mScrollView;
    private MyLeftAdapter mAdapter;
    private List<RightModel> models;
    private RadioButton mRb_start;
    private RadioButton mRb_end;
    private TextView mTv_search;
    private boolean isStartClick = false;
    private PopupWindow mPopupWindow;
    private LinearLayout mHistory_ll_up;
    /**
     * Page number sent with each request; every search and every pull sets it to 1 before loading.
     */
    private int currentPageIndex = 1;
    /**
     * Rows requested per page; after each non-empty response it is overwritten with the number of
     * rows returned, and the handler treats a value of 10 as a sign that more rows may follow.
     */
    private int pageSize = 3;
    private int currentState = 0;    //0代表初始加载，1代表刷新
    private long mCustomerId;
    private int mStartTimeQiShu;
    private int mEndTimeQiShu;
    List<CenterPeriodBean.PeriodDataBean> dataList;
    private DecimalFormat mDf;

    private LinearLayout leftContainerView;
    private LinearLayout rightContainerView;
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private NoScrollListView leftListView;
    private NoScrollListView rightListView;
    private MyRightPurchaseAdapter mMyRightAdapter;
    private List<String> leftlList;
    private TextView tv_no;
    /**
     * Shares the value 1 with LEFTRESULT, but the two are compared against different things:
     * currentState here and msg.what there.
     */
    private static final int PULL_UP = 1;
    private static final int LEFTRESULT = 1;  //请求左边列表
    private static final int RIGHTRESULT = 2;   //请求右边列表
    /**
     * Both flags are cleared when a fresh query starts and set by the handler as each column
     * arrives, so the table is only revealed once both columns come from the same load.
     */
    private boolean isLeftOk = false;
    private boolean isRightOk = false;
    private int num;
    private RelativeLayout mProgressBar;  //进度条
    /**
     * Runs on the main thread, so adapters and list views built from the task's lists are touched
     * only here. initLeftData posts its message before initRightData, so the left message is
     * always handled first; each message rebuilds its adapter from the current list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LEFTRESULT:
                    isLeftOk = true;
                    mAdapter = new MyLeftAdapter(mContext, leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
                case RIGHTRESULT:
                    isRightOk = true;
                    mMyRightAdapter = new MyRightPurchaseAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
            }
            // Reached on the second message of a fresh load; it also turns pulling off, so the
            // pull branch below has to come after it to be able to switch pulling back on.
            if (isLeftOk && isRightOk) {
                //不能上拉
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                mScrollView.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
            }
            // On a pull this branch runs for both messages, so the notifications and
            // onRefreshComplete happen twice.
            if (currentState == PULL_UP) {
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
                // Example: a pull that returned 10 rows left pageSize at 10 and keeps pulling from
                // the end enabled; one that returned 7 disables pulling and shows the no-more-data
                // toast.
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


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_purchase, null);
        mDf = UIUtils.getDecimalFormat();
        // Period list from UIUtils; its first entry supplies the end period stored below.
        List<CenterPeriodBean.PeriodDataBean> periodList = UIUtils.getMethodList();
        //加载页面默认起始时间就是最新期数 如:1-53
        if (!(periodList == null || periodList.size() == 0)) {
            UIUtils.mSp.putInt("startqishu", 1);
            UIUtils.mSp.putInt("endqishu", periodList.get(0).getNumber());
        }
        // Customer ID from preferences, 0 when none is stored; it is sent with every request.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mCenterActivity = (CenterGridActivity) getActivity();
        mRb_start = (RadioButton) view.findViewById(R.id.history_rb_data_start);
        mRb_end = (RadioButton) view.findViewById(R.id.history_rb_data_end);
        mTv_search = (TextView) view.findViewById(R.id.history_tv_search);
        mHistory_ll_up = (LinearLayout) view.findViewById(R.id.history_ll_up);
        //在调取查询方法时刷新
        UIUtils.mSp.putInt("listviewitemindexstart", 0);   //初始化默认值为第一个
        UIUtils.mSp.putInt("listviewitemindexend", 0);
        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.purchase_scrollview);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull marks the state so loadData keeps the table visible and the task and
                // handler append rows instead of replacing them.
                currentState = PULL_UP;
                currentPageIndex = 1;
                loadData();
            }
        });
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        TextView tv_account_title = (TextView) view.findViewById(R.id.tv_account_title);
        tv_account_title.setText("返还批次");
        //左右两边textview微调背景颜色
        leftContainerView.setBackgroundColor(Color.WHITE);
        rightContainerView.setBackgroundColor(Color.WHITE);
        return view;
    }

    /**
     * Builds one RightModel per record from its name, pay number ID and seven amounts, each amount
     * run through mDf; a fresh query starts a new list while a pull appends to the existing one.
     * Called on the task's thread, it hands the list to the main thread only through the
     * RIGHTRESULT message.
     */
    private void initRightData(List<MoneyManagerBean.HistoryMoneyDetailBean> moneyDetailBeanList) {
        if (currentState != PULL_UP) {
            models = new ArrayList<>();
        }
        for (int i = 0; i < moneyDetailBeanList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean MoneyDetailBean = moneyDetailBeanList.get(i);
            RightModel rightModel = new RightModel(MoneyDetailBean.getName() + "",
                    MoneyDetailBean.getPayNumberID() + "",
                    mDf.format(MoneyDetailBean.getGoodSumPV()),
                    mDf.format(MoneyDetailBean.getBackMoney100()),
                    mDf.format(MoneyDetailBean.getBackMoneyBalance100()),
                    mDf.format(MoneyDetailBean.getBackMoneyWithout100()),
                    mDf.format(MoneyDetailBean.getBackMoney()),
                    mDf.format(MoneyDetailBean.getBackMoneyBalance()),
                    mDf.format(MoneyDetailBean.getBackMoneyWithout()));
            models.add(rightModel);
        }
        // 右侧数据
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    /**
     * Collects each record's ID as text for the fixed left column, in the same order as the right
     * rows so the two columns line up row by row.
     */
    private void initLeftData(List<MoneyManagerBean.HistoryMoneyDetailBean> moneyDetailBeanList) {
        if (currentState != PULL_UP) {
            leftlList = new ArrayList<>();
        }
        for (int i = 0; i < moneyDetailBeanList.size(); i++) {
            leftlList.add(moneyDetailBeanList.get(i).getID() + "");
        }
        // 左侧固定数据
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();

    }


    @Override
    public void initData() {
        // Period list kept for the period pickers; the first load then runs with whatever range
        // initView stored.
        dataList = UIUtils.getMethodList();
        loadData();
        super.initData();
    }


    @Override
    public void initListener() {
        mRb_start.setOnClickListener(this);
        mRb_end.setOnClickListener(this);
        mTv_search.setOnClickListener(this);
        super.initListener();
    }

    /**
     * i is 1 for the start button and 2 for the end button; the popup gets the anchor layout, both
     * buttons and the period list, and its result callback does nothing here.
     */
    private void showPopupWindowSelect(int i) {
        MyPopupWindow myPopupWindow = new MyPopupWindow(UIUtils.getContext(), mHistory_ll_up, i,
                mRb_start, mRb_end, 1) {
            @Override
            public void popupResult() {
            }
        };
        myPopupWindow.initPopWindowListener(dataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_rb_data_start:
                // Selected and checked states are set together so only the tapped button appears
                // active.
                mRb_start.setSelected(true);
                mRb_end.setSelected(false);
                mRb_start.setChecked(true);
                mRb_end.setChecked(false);
                showPopupWindowSelect(1);
                break;
            case R.id.history_rb_data_end:
                mRb_start.setSelected(false);
                mRb_end.setSelected(true);
                mRb_start.setChecked(false);
                mRb_end.setChecked(true);
                showPopupWindowSelect(2);
                break;
            case R.id.history_tv_search:
                // 0 is the default returned for an unset key, so it means no period has been
                // chosen yet.
                mStartTimeQiShu = UIUtils.mSp.getInt("startqishu", 0);
                if (mStartTimeQiShu == 0) {
                    UIUtils.showToast(mContext, "请选择起始期数");
                    return;
                }
                mEndTimeQiShu = UIUtils.mSp.getInt("endqishu", 0);
                if (mEndTimeQiShu == 0) {
                    UIUtils.showToast(mContext, "请选择结束期数");
                    return;
                }
                // A search is a fresh query: page 1, the initial page size of 3, and currentState
                // 0 so loadData hides the table and the lists are rebuilt.
                currentState = 0;
                currentPageIndex = 1;
                pageSize = 3;
                loadData();
                break;
        }
    }

    private void loadData() {
        // A pull keeps the current table on screen; a fresh query hides it behind the progress
        // view and clears both ready flags.
        if (currentState != PULL_UP) {
            isLeftOk = false;
            isRightOk = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        LeftAndRightDataTask mLeftAndRightDataTask = new LeftAndRightDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLeftAndRightDataTask);
    }


    /**
     * Runs on a pool thread; it reads the period range and paging fields when it starts and
     * reaches the views only through UIUtils.postTaskSafely or the handler.
     */
    class LeftAndRightDataTask implements Runnable {

        @Override
        public void run() {
            // These defaults differ from the search button's checks: a missing start period means
            // 1 here, a missing end period 0.
            int startNumber = UIUtils.mSp.getInt("startqishu", 1);
            int endNumber = UIUtils.mSp.getInt("endqishu", 0);

            try {
                final PurchaseInAdvanceProtocol purchaseInAdvanceProtocol = new PurchaseInAdvanceProtocol();
                final MoneyManagerBean moneyManagerBean = purchaseInAdvanceProtocol.loadDataToHistoryManager(mCustomerId, startNumber, endNumber, currentPageIndex, pageSize);
                if (null != moneyManagerBean) {
                    if (moneyManagerBean.isIsSuccess()) {
                        List<MoneyManagerBean.HistoryMoneyDetailBean> MoneyDetailBeanList = moneyManagerBean.getData();
                        // 此处data是一个大数组 包含所有数据
                        if (MoneyDetailBeanList == null || MoneyDetailBeanList.size() == 0) {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.setVisibility(View.GONE);
                                    // An empty page after a pull leaves the rows already shown and
                                    // turns pulling off; an empty fresh query shows the no-data
                                    // text instead.
                                    if (currentState == PULL_UP) {
                                        tv_no.setVisibility(View.GONE);
                                        mPullToRefreshScrollView.onRefreshComplete();
                                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        mScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        mScrollView.setVisibility(View.GONE);
                                        tv_no.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            // Example: a request for 3 rows that gets 3 back keeps pageSize at 3,
                            // which the handler then compares with 10.
                            pageSize = MoneyDetailBeanList.size();
                            num = MoneyDetailBeanList.size();
                            initLeftData(MoneyDetailBeanList);
                            initRightData(MoneyDetailBeanList);
                        }
                    } else {
                        // A null or unsuccessful response only hides the progress view; after a
                        // fresh query the table stays hidden and no message is shown.
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
            } catch (IOException e) {
                // A network failure toasts a timeout message and then hides the progress view
                // through onLoadFailed.
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });
                onLoadFailed();
            }
        }
    }

    /**
     * Goes through UIUtils.postTaskSafely since all its callers run inside LeftAndRightDataTask on
     * the pool thread.
     */
    private void onLoadFailed() {
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adapter for the right block; each position gets a new RightPurchaseHolder built with that
     * position.
     */
    class MyRightPurchaseAdapter extends SuperBaseAdapter<RightModel> {
        public MyRightPurchaseAdapter(List<RightModel> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder<RightModel> getSpecialHolder(int position) {
            BaseHolder<RightModel> baseHolder = new RightPurchaseHolder(position);
            return baseHolder;
        }
    }
}
