/*
 * Shows a paged, two-column table of detail rows for the stored customer, limited to the start and
 * end values kept in shared preferences, with customer names in the left list and the other fields
 * in the right list. Every fetch goes through loadData, which bumps a sequence number and runs a
 * LeftAndRightDataTask on a thread pool. The task calls CrediLendingProtocol and posts its result
 * back; the result is dropped if a newer load has started since. Accepted rows fill leftlList and
 * models, and messages 1 and 2 make mHandler rebuild the adapters and show the list. currentState
 * picks a fresh load (0: lists replaced, page 1) or a pull-up append (1: next page), and a popup
 * choice or the search button resets to a fresh load.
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

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyLeftAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.RightCreditHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.CrediLendingProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyPopupWindow;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

/**
 * 授信奖励明细
 */
public class CreditLendingBonusDetailsFragment extends BaseFragment implements View.OnClickListener {
    //选择开始期数
    private boolean isStartClick = false;
    private RadioButton mRb_start;
    private RadioButton mRb_end;
    private TextView mTv_search;
    /**
     * Period list from UIUtils.getMethodList, set in initData and handed to each popup so it can
     * offer choices.
     */
    List<CenterPeriodBean.PeriodDataBean> dataList;
    private PopupWindow mPopupWindow;
    private LinearLayout mHistory_ll_up;
    private RelativeLayout mProgressBar;

    //服务器分页参数
    private int currentPageIndex = 1;//当前页码
    /**
     * Starts at 10 and is reset to 10 by search and by the popup, but a successful load overwrites
     * it with the number of rows returned; the handler treats any value other than 10 as the last
     * page, e.g. a page of 7 rows disables pull-up.
     */
    private int pageSize = 10;//每页显示的数据条数
    //0代表普通加载 1代表上拉加载
    private int currentState = 0;
    //判断左右视图是否加载成功
    private boolean isLeftOk = false;
    /**
     * Together with isLeftOk, set by the handler on messages 1 and 2; once both are true the list
     * is shown and pull-up is switched back on.
     */
    private boolean isRightOk=false;

    //标志上拉加载数据
    private PullToRefreshScrollView mPullToRefreshScrollView;

    //适配器变量
    private MyLeftAdapter mAdapter;
    private MyRightCreditAdapter mMyRightAdapter;
    //左侧数据源
    private List<String> leftlList;
    //右侧数据源
    private List<RightModel> models;
    //listview
    private NoScrollListView leftListView;
    //左侧容器
    private LinearLayout leftContainerView;
    //listview
    private NoScrollListView rightListView;
    //右侧容器
    private LinearLayout rightContainerView;
    //标题横向滚动
    private SyncHorizontalScrollView titleHorsv;
    //内容横向滚动
    private SyncHorizontalScrollView contentHorsv;
    //上拉加载的滚动视图
    private ScrollView mScrollView;
    private int mEndTimeQiShu;
    private int mStartTimeQiShu;
    private long mCustomerId;


    /**
     * Inflates the layout, reads the customer id (0 if none is stored) and seeds the preferences
     * that the popup and the load task read: both selected indices become 0, and if the period
     * list is non-empty the start becomes 1 and the end becomes the number of its first entry;
     * with an empty list the stored start and end are left as they were.
     */
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_creditlendingbonus, null);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mRb_start = (RadioButton) view.findViewById(R.id.history_rb_data_start);
        mRb_end = (RadioButton) view.findViewById(R.id.history_rb_data_end);
        mTv_search = (TextView) view.findViewById(R.id.history_tv_search);
        mHistory_ll_up = (LinearLayout) view.findViewById(R.id.history_ll_up);
        //初始化期数列表的选中索引
        UIUtils.mSp.putInt("listviewitemindexstart", 0);
        UIUtils.mSp.putInt("listviewitemindexend", 0);
        //初始化默认起始期数
        final List<CenterPeriodBean.PeriodDataBean> periodList = UIUtils.getMethodList();
        if (periodList != null && periodList.size() != 0) {
            UIUtils.mSp.putInt("startqishu", 1);
            UIUtils.mSp.putInt("endqishu", periodList.get(0).getNumber());
        }
        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);

        //设置上拉加载更多
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.creditlending_scrollview);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//设置上拉刷新模式
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-up asks for the next page in append mode; if that load fails,
                // postLoadFailed steps the index back so the same page is requested again.
                currentState = 1;
                currentPageIndex++;
                loadData();
            }
        });
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        //查找View
        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);

        rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);

        titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);

        // Each horizontal scroller is given the other, so the header and the content are linked
        // both ways.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);

        TextView tv_account_title = (TextView) view.findViewById(R.id.tv_account_title);
        tv_account_title.setText("会员编号");

        leftContainerView.setBackgroundColor(Color.WHITE);
        rightContainerView.setBackgroundColor(Color.WHITE);
        return view;
    }

    /**
     * 初始化右边的数据
     */
    private void initRightData(List<MoneyManagerBean.HistoryMoneyDetailBean> moneyDetailBeanList){
        DecimalFormat df=UIUtils.getDecimalFormat();
        //刷新的时候不能new集合
        if(currentState!=1){
            models=new ArrayList<>();
        }


        // In append mode models keeps earlier pages, e.g. 10 rows plus a second page of 3 gives 13
        // entries before the right adapter is rebuilt.
        for(int i=0;i<moneyDetailBeanList.size();i++){
            MoneyManagerBean.HistoryMoneyDetailBean MoneyDetailBean=moneyDetailBeanList.get(i);
            models.add(new RightModel(MoneyDetailBean.getRelatedCustomerName(),
                    MoneyDetailBean.getRelatedCustomerNetName(),
                    df.format(MoneyDetailBean.getMoney()),
                    df.format(MoneyDetailBean.getPV()),
                    MoneyDetailBean.getMoneyType(),//类型
                    ""+MoneyDetailBean.getNumber(),
                    ""+MoneyDetailBean.getSendNumber())
            );
        }
        // The view update is handed to the handler as message 2.
        mHandler.obtainMessage(2).sendToTarget();
    }
    /**
     * 初始化左边数据
     */
    private void initLeftData(List<MoneyManagerBean.HistoryMoneyDetailBean> moneyDetailBeanList) {

        // In append mode the list is kept, so new names follow the earlier pages and left rows
        // stay aligned with models on the right.
        if(currentState!=1){
            leftlList=new ArrayList<>();
        }

        for(int i=0;i<moneyDetailBeanList.size();i++){
            leftlList.add(
                    ""+moneyDetailBeanList.get(i).getCustomerName());
        }
        // Message 1 tells the handler the left column is ready; the adapter is set there.
        mHandler.obtainMessage(1).sendToTarget();

    }



    public void initData() {
        // dataList must be set before any popup opens, since showPopupWindowSelect passes it on;
        // the first page then loads with currentState still 0.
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
     * 显示PopupWindow
     */
    private void showPopupWindowSelect(int type) {
        // The type (1 for start, 2 for end, as passed by onClick) goes to MyPopupWindow; its
        // popupResult callback restarts paging at page 1 with size 10 and reloads in fresh mode.
        MyPopupWindow myPopupWindow = new MyPopupWindow(UIUtils.getContext(), mHistory_ll_up, type, mRb_start,
                mRb_end,1) {
            @Override
            public void popupResult() {
                currentState = 0;
                currentPageIndex = 1;
                pageSize = 10;
                loadData();
            }
        };
        myPopupWindow.initPopWindowListener(dataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.history_rb_data_start:
                // Selected and checked are both set, so only the start button shows as chosen
                // before the start picker opens.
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
                //判断是否选择期数
                mStartTimeQiShu = UIUtils.mSp.getInt("startqishu", 0);
                // 0 is the getInt default, so a missing value, as when initView found no periods,
                // counts as not chosen and the toast stops the search.
                if (mStartTimeQiShu == 0) {
                    UIUtils.showToast(mContext, "请选择起始期数");
                    return;
                }
                mEndTimeQiShu = UIUtils.mSp.getInt("endqishu", 0);
                if (mEndTimeQiShu == 0) {
                    UIUtils.showToast(mContext, "请选择结束期数");
                    return;
                }
                // Search always restarts from page 1 in fresh mode, replacing whatever is shown.
                currentState = 0;
                currentPageIndex = 1;
                pageSize = 10;
                loadData();
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for every fetch; each call bumps mLoadSeq so that replies from earlier tasks are
     * ignored.
     */
    private void loadData() {
        if(currentState!=1){  //上拉时，不显示加载动画
            // A fresh load hides the list behind the progress view; a pull-up keeps the list
            // visible under the pull indicator.
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
            mPullToRefreshScrollView.onRefreshComplete();//结束被取代的上拉加载
        }

        // E.g. a pull-up starts load 3, then search starts load 4; when load 3 replies, 3 != 4 and
        // its rows are dropped.
        mLoadSeq++;
        LeftAndRightDataTask mLeftAndRightDataTask=new LeftAndRightDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLeftAndRightDataTask);
    }

    //子线程异步任务，获取左右视图的数据
    class LeftAndRightDataTask implements Runnable{
        /**
         * Captured when loadData builds the task, before it runs on the pool, so later changes to
         * the page index or size do not alter this request.
         */
        private final int seq = mLoadSeq;
        private final int pageIndex = currentPageIndex;
        private final int size = pageSize;

        @Override
        public void run() {

            // Start and end are read from preferences when the task runs, not when it is created.
            final int Start = UIUtils.mSp.getInt("startqishu", 0);
            final int end = UIUtils.mSp.getInt("endqishu", 0);
            try {
                CrediLendingProtocol crediLendingProtocol=new CrediLendingProtocol();
                MoneyManagerBean moneyManagerBean=
                        crediLendingProtocol.loadDataToHistoryManager(mCustomerId, Start, end, pageIndex, size);
                // A null bean and a bean whose isSuccess is false are both handled like an error,
                // through postLoadFailed.
                if (moneyManagerBean != null) {
                    if (moneyManagerBean.isIsSuccess()) {
                        final List<MoneyManagerBean.HistoryMoneyDetailBean> MoneyDetailBeanList = moneyManagerBean.getData();
                        if (MoneyDetailBeanList != null && MoneyDetailBeanList.size() != 0) {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    // Dropped when a newer load has started since this task was
                                    // created.
                                    if (seq != mLoadSeq) {
                                        return;
                                    }
                                    // pageSize now holds the row count, which the handler compares
                                    // with 10 to decide whether more pages may exist.
                                    pageSize=MoneyDetailBeanList.size();
                                    num = MoneyDetailBeanList.size();
                                    //加载左右视图
                                    initLeftData(MoneyDetailBeanList);
                                    initRightData(MoneyDetailBeanList);
                                }
                            });
                        }else{
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    if (seq != mLoadSeq) {
                                        return;
                                    }
                                    mProgressBar.setVisibility(View.GONE);
                                    // An empty page ends paging on pull-up but hides everything on
                                    // a fresh load, so rows from an earlier search are not left on
                                    // screen.
                                    if(currentState==1){
                                        mPullToRefreshScrollView.onRefreshComplete();
                                        //上拉加载无数据后，禁用上拉刷新
                                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        //无数据显示出布局
                                        mScrollView.setVisibility(View.VISIBLE);
                                    }else{
                                        //首次加载无数据时隐藏列表
                                        mScrollView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } else {
                        postLoadFailed(seq);
                    }
                } else {
                    postLoadFailed(seq);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The toast is posted without the sequence check, so it also appears for a
                // superseded load; the state rollback below is still checked.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext,"网络连接超时");
                    }
                });
                postLoadFailed(seq);
            }
        }
    }
    private int num;
    /**
     * Incremented by each loadData call and compared by posted callbacks to tell whether their
     * load is still the latest.
     */
    private int mLoadSeq;

    /**
     * Hides the progress view; on pull-up it also undoes the increment made in onRefresh, e.g. a
     * failed page 3 puts the index back to 2, so the next pull asks for 3 again. A fresh load
     * leaves the list hidden.
     */
    private void postLoadFailed(final int seq) {
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (seq != mLoadSeq) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                if (currentState == 1) {
                    currentPageIndex--;
                    mPullToRefreshScrollView.onRefreshComplete();
                }
            }
        });
    }


    //1代表左边数据加载完成 2代表右边数据加载完成
    private Handler mHandler = new Handler() {

        // This handler-local field, not the fragment field of the same name, holds the right
        // adapter that the pull-up branch notifies.
        private MyRightCreditAdapter mMyRightAdapter;

        // Messages 1 and 2 for one batch are sent in that order from the same posted runnable, so
        // when 2 arrives both adapters have been rebuilt from the current lists.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://加载左边成功
                    isLeftOk = true;
                    mAdapter = new MyLeftAdapter(mContext,leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
                case 2://加载右边成功

                    isRightOk=true;
                    mMyRightAdapter = new MyRightCreditAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
            }
            //当左右两边异步任务都加载成功的时候
            if (isLeftOk&&isRightOk) {

                //显示上拉加载
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);

            }
            // Runs only on pull-up and only after message 2, so both adapters exist before they
            // are notified.
            if (currentState == 1 && msg.what == 2) {//上拉加载使用
                //更新适配器，显示最新数据
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                //停止刷新
                mPullToRefreshScrollView.onRefreshComplete();
                // A full page of 10 suggests more rows; any other count, e.g. 4, shows the toast
                // and disables pull-up until the next successful load turns it back on.
                if (pageSize == 10) {
                    //继续上拉加载
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

                } else {//判断：上拉加载的时候无数据了
                    if (currentState==1){//上拉加载时提示
                        UIUtils.showToast(mContext, "已无更多数据");
                    }
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
            super.handleMessage(msg);
        }

    };

    //右侧列表适配器
    class MyRightCreditAdapter extends SuperBaseAdapter<RightModel> {
        public MyRightCreditAdapter(List dataSet) {
            super(dataSet);
        }
        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<RightModel> baseHolder = new RightCreditHolder(position);
            return baseHolder;
        }
    }




}
