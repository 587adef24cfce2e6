/*
 * Shows the customer's participation records in a list that loads more pages on pull-up, fetching
 * each page on a worker thread. initView builds the views and registers the pull-up listener.
 * initData shows the progress view on a first load and then submits ParticipateHisTask to the
 * thread pool. The task calls MyParticipateProtocol with the stored customer id, currentIndex and
 * pageSize, and reports back through mHandler with DATAERROR, DATASUCCESS or PULLSUCCESS.
 * mCurrentState, currentIndex, pageSize and mDataList are shared by the UI code and the task, and
 * every result-driven view change happens in mHandler.
 */
package sc.xinkeqi.com.sc_kq.fragment.onshopfragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.MyHisListHolder;
import sc.xinkeqi.com.sc_kq.protocol.MyParticipateProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyParticipateFragment extends BaseFragment {
    private RelativeLayout mRl_progress;
    private LinearLayout mLl_no_participate;
    private PullToRefreshListView mPulltorefreshlistview;
    private ListView mListView;
    /**
     * Holds the items from every page loaded so far and is passed to the adapter. A non-pull-up
     * load clears it, and new items are appended on the handler's thread.
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private MyHisListAdapter mMyHisListAdapter;
    /**
     * Read from shared preferences, with 0 when no id is stored, and sent with every request.
     */
    private long mCustomerId;
    private static final int DATAERROR = 1;
    private static final int DATASUCCESS = 2;
    private static final int PULLSUCCESS = 3;
    /**
     * Stays 0 until the first pull-up and then becomes PULL_UP. Nothing in this class sets it
     * back, so every later initData call takes the pull-up path.
     */
    private int mCurrentState = 0;
    private static final int PULL_UP = 1;
    /**
     * The 1-based page number sent to the server. A pull-up increments it before the request, and
     * DATAERROR on a pull-up decrements it. For example, if page 2 fails it drops back to 1, so
     * the next pull asks for page 2 again.
     */
    private int currentIndex = 1;
    /**
     * Sent as the page size, then overwritten with the size of the last non-empty page.
     * PULLSUCCESS compares it to 10 to decide whether more pages may follow.
     */
    private int pageSize = 10;


    @Override
    public View initView() {
        mDataList = new ArrayList<>();
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        View view = View.inflate(mContext, R.layout.fragment_oneshop_history_participate, null);
        mLl_no_participate = (LinearLayout) view.findViewById(R.id.ll_no_participate);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
        mListView = mPulltorefreshlistview.getRefreshableView();
        //设置上拉加载
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置灰色的头条目
        View headView = View.inflate(mContext, R.layout.item_gray_headview, null);
        // The header is added before any adapter is set, so the ListView counts it as row position
        // 0 ahead of the data rows.
        mListView.addHeaderView(headView);
        //添加上拉加载的监听
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before initData runs, so initData skips clearing mDataList and hiding the
                // list, and the next page is appended instead.
                mCurrentState = PULL_UP;
                currentIndex++;
                initData();
            }
        });
        return view;
    }

    @Override
    public void initData() {
        //显示加载框
        if (mCurrentState != PULL_UP){
            mRl_progress.setVisibility(View.VISIBLE);
            mLl_no_participate.setVisibility(View.GONE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            if (mDataList != null){
                mDataList.clear();
            }

        }
        ParticipateHisTask mParticipateHisTask = new ParticipateHisTask();
        // The request runs off the UI thread, and its results come back only through mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mParticipateHisTask);
        super.initData();
    }

    class ParticipateHisTask implements Runnable{

        @Override
        public void run() {
            try {
                MyParticipateProtocol myParticipateProtocol = new MyParticipateProtocol();
                // An IOException from this call is caught below and reported as DATAERROR.
                BaseGoodBean baseGoodBean =  myParticipateProtocol.getPriticipateData(mCustomerId,currentIndex,pageSize);
                if (baseGoodBean != null){
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess){
                        final List<BaseGoodBean.RecommendDataBean> mHisList = baseGoodBean.getData();
                        if (mHisList != null && mHisList.size() != 0){
                            // The append is posted to the same handler before the result message,
                            // and the handler runs them in order. So mDataList already holds the
                            // page when DATASUCCESS or PULLSUCCESS is handled.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < mHisList.size(); i++) {
                                        mDataList.add(mHisList.get(i));
                                    }
                                }
                            });
                            // Example: a request for 10 that returns 7 items sets pageSize to 7,
                            // so the PULLSUCCESS check against 10 fails and pull-up is disabled.
                            pageSize = mHisList.size();
                            if (mCurrentState != PULL_UP){
                                mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            }else {
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                            }

                        }else {
                            // A null or empty page is treated as an error, on a first load and on
                            // a pull-up alike.
                            mHandler.obtainMessage(DATAERROR).sendToTarget();
                        }
                    } else {
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAERROR).sendToTarget();
                }

            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //暂无参与历史
                case DATAERROR:
                    // On a pull-up, a failure only rolls back the page number and ends the refresh
                    // animation. The items already shown stay visible.
                    if (mCurrentState == PULL_UP){
                        currentIndex--;
                        mPulltorefreshlistview.onRefreshComplete();
                        break;
                    }
                    mRl_progress.setVisibility(View.GONE);
                    mLl_no_participate.setVisibility(View.VISIBLE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    break;
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mLl_no_participate.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // Each first load creates a new adapter over the same mDataList.
                    mMyHisListAdapter = new MyHisListAdapter(mDataList);
                    mListView.setAdapter(mMyHisListAdapter);
                    break;
                case PULLSUCCESS:
                    // The posted runnable has already appended the items, so the adapter only
                    // needs to be notified.
                    mMyHisListAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    //上一页是满页，说明可能还有数据  可以继续加载
                    if (pageSize == 10){
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        //设置下拉加载上应的lable
                        setPullToRefreshLable();
                    }else {
                        if (mCurrentState == PULL_UP){
                            UIUtils.showToast(mContext,"已无更多商品 ");
                        }
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * getLoadingLayoutProxy(includeStart, includeEnd) selects which loading layout each proxy
     * changes. The first call sets the start (pull-down) texts and the second sets the end
     * (pull-up) texts.
     */
    private void setPullToRefreshLable() {
        //设置下拉刷新的标签
        ILoadingLayout startLoading = mPulltorefreshlistview.getLoadingLayoutProxy(true,false);
        startLoading.setPullLabel("下拉刷新");
        startLoading.setRefreshingLabel("正在刷新中...");
        startLoading.setReleaseLabel("释放即可刷新");

        //设置上拉加载更多
        ILoadingLayout endLoading = mPulltorefreshlistview.getLoadingLayoutProxy(false,true);
        endLoading.setPullLabel("上拉加载更多");
        endLoading.setRefreshingLabel("拼命加载中...");
        endLoading.setReleaseLabel("释放即可加载更多");
    }

    /**
     * Binds the rows of the list it is given through SuperBaseAdapter, returning a new
     * MyHisListHolder from every getSpecialHolder call.
     */
    class MyHisListAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public MyHisListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new MyHisListHolder();
            return baseHolder;
        }
    }

}
