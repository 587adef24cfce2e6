/*
 * Shows a customer's history records for a chosen range of periods as two side-by-side lists: a
 * left column with one "查询" entry per record, and a right table of record values whose header and
 * body scroll horizontally together. initView wires the views and seeds default periods in shared
 * preferences. initData reads those periods and calls loadData, which runs LeftAndRightDataTask on
 * a thread pool. The task fetches one page, replaces or extends mAllDetailBeanList, leftlList and
 * models, then posts LEFTRESULT and RIGHTRESULT to mHandler, which attaches adapters and reveals
 * the content once both have arrived. The search button restarts at page 1, while a pull-up
 * refresh requests the next page and appends it.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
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
import sc.xinkeqi.com.sc_kq.fragment.MyNewMoney;
import sc.xinkeqi.com.sc_kq.holder.RightHistoryHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.HistoryMoneyManagerProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyPopupWindow;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

/**
 * Serves as the click listener for both period buttons and the search text, and onClick tells them
 * apart by view id.
 */
public class HistoryMoneyManagerFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Stored under listviewitemindexend in initView as the upper bound of the list item range,
     * with 1 stored as the lower bound.
     */
    private static final int HISTORY_NUM = 2;
    private RadioButton mRb_start;
    private RadioButton mRb_end;
    private TextView mTv_search;
    private RelativeLayout mProgressBar;
    /**
     * Period numbers copied into every request; 0 means no period was chosen, and the search
     * button rejects that.
     */
    private int mStartTimeQiShu;
    private int mEndTimeQiShu;
    /**
     * Read once in initView from shared preferences with a default of 0, and sent with every
     * request.
     */
    private long mCustomerId;

    /**
     * Message codes posted by initLeftData and initRightData; each one tells mHandler that one
     * list is ready.
     */
    private static final int LEFTRESULT = 1;
    private static final int RIGHTRESULT = 2;
    /**
     * Starts at 1, is advanced by a pull-up and is stepped back by onLoadFailed when that pull-up
     * fails.
     */
    private int currentPageIndex=1;//当前页
    /**
     * Overwritten with the size of the last non-empty page, so any value other than 10 tells the
     * handler the last page was reached.
     */
    private int pageSize=10;//每页 长度
    /**
     * Holds 0 for a fresh load or PULL_UP for a next-page load, and decides whether lists are
     * rebuilt or extended.
     */
    private int currentState = 0;
    private ScrollView mScrollView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Both flags are cleared before a fresh load and set by their own message, so the content is
     * only shown after both lists have arrived.
     */
    private boolean isLeftOk=false;
    private boolean isRightOk=false;


    /**
     * 上下拉刷新
     */
    private static final int PULL_UP=1;

    private LinearLayout mHistory_ll_up;

    /**
     * Period list handed to the popup that picks start and end periods.
     */
    List<CenterPeriodBean.PeriodDataBean> dataList;
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mHistoryMoneyDetailBeanList;
    /**
     * Every record loaded since the last fresh search, in list order, so a left-row position maps
     * directly to its record.
     */
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mAllDetailBeanList;
    /**
     * 第一个listview
     */
    private List<String> leftlList;

    private NoScrollListView leftListView;
    private LinearLayout leftContainerView;
    private MyLeftAdapter mAdapter;
    /**
     * 第二个listview
     *
     */
    private List<RightModel> models;

    private NoScrollListView rightListView;
    private LinearLayout rightContainerView;
    private MyRightHistoryAdapter mMyRightAdapter;
    /**
     * 水平
     */
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    /**
     * Row count of the latest page, which sets how many left entries initLeftData appends.
     */
    private int num;



    /**
     * The no-argument Handler binds to the looper of the thread that creates this fragment, so
     * setAdapter runs there instead of on the worker thread that sends the messages.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LEFTRESULT:
                    isLeftOk=true;
                    mAdapter = new MyLeftAdapter(mContext,leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
                case RIGHTRESULT:
                    isRightOk=true;
                    mMyRightAdapter = new MyRightHistoryAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
            }
            // For example, on a first load the LEFTRESULT message alone leaves the progress view
            // up, and only the later RIGHTRESULT reveals the lists.
            if (isLeftOk&&isRightOk){
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }
            // Runs for each of the two messages of a pull-up load; pageSize is now the size of the
            // page just loaded, so 10 rows keep pulling from the end enabled, while 7 rows show
            // the no-more-data toast and disable it.
            if (currentState == PULL_UP) {
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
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
        View view = View.inflate(mContext, R.layout.fragment_history, null);
        // The customer id defaults to 0 when none is stored.
        mCustomerId = UIUtils.mSp.getLong("customerid",0);
        /**
         * 初始化开始期数
         */
        mRb_start = (RadioButton) view.findViewById(R.id.history_rb_data_start);
        List<CenterPeriodBean.PeriodDataBean> periodList = UIUtils.getMethodList();
        // Seeds the default range as period 1 through the number of the first listed period; an
        // empty or null list leaves the stored values untouched.
        if (periodList != null && periodList.size() !=0) {
            UIUtils.mSp.putInt("startqishu",1);
            UIUtils.mSp.putInt("endqishu",periodList.get(0).getNumber());
        }
        mRb_end = (RadioButton) view.findViewById(R.id.history_rb_data_end);
        mTv_search = (TextView)view.findViewById(R.id.history_tv_search);
        mHistory_ll_up = (LinearLayout) view.findViewById(R.id.history_ll_up);
        //listview item的范围
        UIUtils.mSp.putInt("listviewitemindexstart",1);
        UIUtils.mSp.putInt("listviewitemindexend",HISTORY_NUM);
        //联网加载数据
        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);
        //下拉刷新
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.history_scrollview);
        // Starts disabled, and only the handler switches pulling from the end on.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Marks the load as a pull-up so the lists are extended, and moves to the next
                // page; onLoadFailed undoes the increment.
                currentState = PULL_UP;
                currentPageIndex++;
                loadData();
            }
        });
        mScrollView = mPullToRefreshScrollView.getRefreshableView();

        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout)view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView)view.findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView)view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView)view.findViewById(R.id.content_horsv);
        // Each horizontal scroll view is given the other, so scrolling the title row or the
        // content moves both.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        TextView tv = (TextView) view.findViewById(R.id.tv_account_title);
        tv.setText("查看详情");
        leftContainerView.setBackgroundColor(Color.WHITE);
        rightContainerView.setBackgroundColor(Color.WHITE);

        return view;
    }
    private void initRightData(List<MoneyManagerBean.HistoryMoneyDetailBean> historyMoneyDetailBeanList) {
        // In the pull-up state the new rows are appended to a copy of the existing models.
        // Otherwise the list is rebuilt from scratch.
        if (currentState != PULL_UP) {
            models = new ArrayList<RightModel>();
        } else {
            models = new ArrayList<RightModel>(models);
        }
        // Each detail bean becomes one row, with every value turned into a string by concatenating
        // it with "".
        for (int i = 0; i < historyMoneyDetailBeanList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean historyMoneyDetailBean = historyMoneyDetailBeanList.get(i);
            models.add(
                    new RightModel(historyMoneyDetailBean.getNumber()+"", historyMoneyDetailBean.getResultName(),
                            historyMoneyDetailBean.getEarning51() + "", historyMoneyDetailBean.getEarning52() + "",
                            historyMoneyDetailBean.getEarning53() + "", historyMoneyDetailBean.getEarning61() + "",
                            historyMoneyDetailBean.getEarning59() + "", historyMoneyDetailBean.getEarning60()+"",
                            historyMoneyDetailBean.getEarning62()+"", historyMoneyDetailBean.getEarning54()+"",
                            historyMoneyDetailBean.getEarningBalance32()+"", historyMoneyDetailBean.getEarning61()+"",
                            historyMoneyDetailBean.getSumBalance()+"",
                            historyMoneyDetailBean.getEarningBalance53()+"",
                            historyMoneyDetailBean.getEarningBalance52()+"",
                            historyMoneyDetailBean.getBalance()+"")
            );
        }
        // Sent only after models has been reassigned, so the handler builds its adapter from the
        // finished list.
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }
    private void initLeftData() {
        if (currentState != PULL_UP) {
            leftlList = new ArrayList<String>();
        } else {
            leftlList = new ArrayList<String>(leftlList);
        }
        //初始化左边listViewItem
        for (int i = 0; i < num; i++) {
            leftlList.add("查询");
        }
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();

    }

    @Override
    public void initData() {
        // Reads the periods seeded in initView, and relies on initView having run because loadData
        // uses the views it assigns.
        dataList = UIUtils.getMethodList();
        mStartTimeQiShu = UIUtils.mSp.getInt("startqishu", 0);
        mEndTimeQiShu = UIUtils.mSp.getInt("endqishu", 0);
        loadData();
        super.initData();
    }

    @Override
    public void initListener() {
        mRb_start.setOnClickListener(this);
        mRb_end.setOnClickListener(this);
        mTv_search.setOnClickListener(this);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes all records loaded so far.
                int number = mAllDetailBeanList.get(position).getNumber();
                // Passes the selection to the next screen through shared preferences rather than
                // fragment arguments, with where set to 2 for arrival from history.
                UIUtils.mSp.putInt("selectorderposition",3);
                // Throws ClassCastException if the host activity is not a CenterGridActivity.
                CenterGridActivity cga = (CenterGridActivity) getActivity();
                UIUtils.mSp.putInt("where",2);//从历史记录跳转
                UIUtils.mSp.putInt("historydetailnumber",number);
                cga.replaceFragment(new MyNewMoney());

            }
        });
        super.initListener();
    }

    private void showPopupWindowSelect(int popupType) {

        // Popup type 1 picks the start period and type 2 the end period; popupResult is empty, so
        // nothing happens here when it closes, and the search reads the choices back from
        // preferences.
        new MyPopupWindow(UIUtils.getContext(), mHistory_ll_up, popupType,mRb_start,mRb_end,1) {
            @Override
            public void popupResult() {
            }
        }.initPopWindowListener(dataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_rb_data_start:
                // Selection and checked state are set by hand on both buttons, so only the tapped
                // one appears active.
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
                // Reads the stored periods rather than the fields, so whatever the popup last
                // stored is what gets searched.
                mStartTimeQiShu = UIUtils.mSp.getInt("startqishu", 0);
                if (mStartTimeQiShu == 0) {
                    UIUtils.showToast(mContext,"请选择起始期数");
                    return;
                } else {
                    mEndTimeQiShu = UIUtils.mSp.getInt("endqishu", 0);
                    if (mEndTimeQiShu == 0) {
                        UIUtils.showToast(mContext,"请选择结束期数");
                        return;
                    }
                    // Resetting the state, page index and page size makes a new search rebuild
                    // both lists and request a page size of 10.
                    currentState = 0;
                    currentPageIndex= 1;
                    pageSize = 10;
                    loadData();
                }
                break;
        }

    }

    private void loadData() {
        // Only a fresh load resets the ready flags and swaps content for the progress view; a
        // pull-up keeps the current rows visible.
        if (currentState != PULL_UP) {
            isLeftOk = false;
            isRightOk = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        LeftAndRightDataTask mLeftAndRightDataTask = new LeftAndRightDataTask();
        // The request runs off the UI thread, and every view change it causes is posted back.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLeftAndRightDataTask);

    }

    private void onLoadFailed() {
        // Posted because this method is called from the worker thread.
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
                if (currentState == PULL_UP) {
                    // Rolls the page back so the next pull retries the same page; a failure on
                    // page 3 returns the index to 2.
                    currentPageIndex--;
                    mPullToRefreshScrollView.onRefreshComplete();
                }
            }
        });
    }
    /**
     *
     * 联网请求历史记录左右两边的数据
     */
    class LeftAndRightDataTask implements Runnable {

        @Override
        public void run() {
            try {
                HistoryMoneyManagerProtocol historyMoneyManagerProtocol = new HistoryMoneyManagerProtocol();
                // Blocking network call, made on the pool thread with the current page index and
                // page size.
                MoneyManagerBean moneyManagerBean = historyMoneyManagerProtocol.loadDataToHistoryManager(mCustomerId,
                        mStartTimeQiShu,mEndTimeQiShu,currentPageIndex,pageSize);
                // When the bean is null or not successful, the progress view is hidden and a
                // pull-up refresh is completed.
                if (moneyManagerBean != null) {
                    boolean isSucess = moneyManagerBean.isIsSuccess();
                    if (isSucess) {
                        mHistoryMoneyDetailBeanList = moneyManagerBean.getData();
                        if (mHistoryMoneyDetailBeanList != null && mHistoryMoneyDetailBeanList.size() != 0) {
                            // A page shorter than 10 is taken as the last one when the handler
                            // checks pageSize.
                            pageSize = mHistoryMoneyDetailBeanList.size();
                            //获取左面的数据
                            num = mHistoryMoneyDetailBeanList.size();
                            List<MoneyManagerBean.HistoryMoneyDetailBean> allList = new ArrayList<MoneyManagerBean.HistoryMoneyDetailBean>();
                            // A new list is built and then assigned, so the row-click handler sees
                            // either the old list or the whole new one, never a partly filled
                            // list.
                            if (currentState == PULL_UP) {
                                allList.addAll(mAllDetailBeanList);
                            }
                            allList.addAll(mHistoryMoneyDetailBeanList);
                            mAllDetailBeanList = allList;
                            // The left list is filled first and the right list second, and each
                            // posts its own message when it is done.
                            initLeftData();
                            //初始化右边的数据
                            initRightData(mHistoryMoneyDetailBeanList);
                        } else {//获取到一个 空的数据集，就隐藏listview
                            // An empty page on a pull-up keeps the shown rows and stops further
                            // pulls, while an empty fresh search hides the list area entirely.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.setVisibility(View.GONE);
                                    if (currentState == PULL_UP) {
                                        mPullToRefreshScrollView.onRefreshComplete();
                                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        mScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        mScrollView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } else {
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A timeout toast is shown on the UI thread, and then the same failure handling
                // runs as for an unsuccessful response.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext,"网络连接超时");
                    }
                });
                onLoadFailed();
            }

        }


    }

    /**
     * 右边的第一个listview的适配器
     *
     */
    class MyRightHistoryAdapter extends SuperBaseAdapter<RightModel> {
        /**
         * A new adapter is created for each RIGHTRESULT, wrapping the models list current at that
         * moment.
         */
        public MyRightHistoryAdapter(List<RightModel> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Each row gets a RightHistoryHolder built with that row's position.
            BaseHolder<RightModel> baseHolder = new RightHistoryHolder(position);
            return baseHolder;
        }
    }



}
