/*
 * Loads the customer's received items page by page on a worker thread and shows them in a list
 * that loads more on pull-up. initData shows the progress view on a first load and then submits
 * the task. The task calls MyOneShopReceiveProtocol with the stored customer id, currentIndex and
 * pageSize. Each page travels inside the handler message, and mHandler appends it to mDataList on
 * its own thread. A failed or empty pull-up goes through postEmptyResult, which rolls back the
 * page number and sends an empty PULLSUCCESS so the refresh still ends.
 */
package sc.xinkeqi.com.sc_kq.fragment.onshopfragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import sc.xinkeqi.com.sc_kq.holder.MyOneShopReceiverHolder;
import sc.xinkeqi.com.sc_kq.protocol.MyOneShopReceiveProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Paged list of the customer's received items. It uses the same loading flow as the participation
 * list, and its handler covers DATAERROR, DATASUCCESS and PULLSUCCESS.
 */
public class MyReceiveFragment extends BaseFragment {
    private RelativeLayout mRl_progress;
    private LinearLayout mLl_no_receive;
    private PullToRefreshListView mPulltorefreshlistview;
    private ListView mListView;
    private long mCustomerId;
    /**
     * Holds the items from every page loaded so far. Only the handler appends to it, and only a
     * first load clears it.
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private static final int DATAERROR = 1;
    private static final int DATASUCCESS = 2;
    private static final int PULLSUCCESS = 3;
    /**
     * Becomes PULL_UP at the first pull, and nothing here sets it back. It decides both the
     * initData path and which message the task sends.
     */
    private int mCurrentState = 0;
    private static final int PULL_UP = 1;
    /**
     * The 1-based page number requested. Each pull-up increments it, and postEmptyResult
     * decrements it when a pull-up fails.
     */
    private int currentIndex = 1;
    /**
     * The page size sent with each request. The task only ever raises it.
     */
    private int pageSize = 10;

    @Override
    public View initView() {
        mDataList = new ArrayList<>();
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        View view = View.inflate(mContext, R.layout.fragment_oneshop_history_receive, null);
        mLl_no_receive = (LinearLayout) view.findViewById(R.id.ll_no_receive);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
        mListView = mPulltorefreshlistview.getRefreshableView();
        //设置灰色的头条目
        View headView = View.inflate(mContext, R.layout.item_gray_headview, null);
        // Because a header is added, the ListView wraps any adapter set later in a
        // HeaderViewListAdapter, which PULLSUCCESS unwraps.
        mListView.addHeaderView(headView);
        //添加上拉加载的监听
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before initData runs, so initData keeps the current rows and the task
                // answers with PULLSUCCESS.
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
            mLl_no_receive.setVisibility(View.GONE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            if (mDataList != null){
                // Cleared so that repeating a first load does not add the same page twice.
                mDataList.clear();
            }

        }
        ParticipateHisTask mParticipateHisTask = new ParticipateHisTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mParticipateHisTask);
        super.initData();
    }

    class ParticipateHisTask implements Runnable{

        @Override
        public void run() {
            try {
                MyOneShopReceiveProtocol myRecieiverProtocol = new MyOneShopReceiveProtocol();
                BaseGoodBean baseGoodBean =  myRecieiverProtocol.getPriticipateData(mCustomerId,currentIndex,pageSize);
                if (baseGoodBean != null){
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess){
                        List<BaseGoodBean.RecommendDataBean> mHisList = baseGoodBean.getData();
                        if (mHisList != null && mHisList.size() != 0){
                            // The items are appended to mDataList on the UI thread.
                            // A short page never reduces the page size sent with the next
                            // request.
                            pageSize = Math.max(pageSize, mHisList.size());
                            if (mCurrentState != PULL_UP){
                                // The page list travels in msg.obj, so the task never touches
                                // mDataList itself.
                                mHandler.obtainMessage(DATASUCCESS, mHisList).sendToTarget();
                            }else {
                                mHandler.obtainMessage(PULLSUCCESS, mHisList).sendToTarget();
                            }

                        }else {
                            // Reports an empty result when the page is null or empty.
                            postEmptyResult();
                        }
                    }else {
                        postEmptyResult();
                    }
                }else {
                    postEmptyResult();
                }

            } catch (IOException e) {
                e.printStackTrace();
                postEmptyResult();
            }
        }
    }

    /**
     * Called on the task thread. Example: if a pull-up for page 3 fails, currentIndex goes back to
     * 2, so the next pull asks for page 3 again. The empty list lets PULLSUCCESS end the refresh
     * without adding rows.
     */
    private void postEmptyResult() {
        if (mCurrentState != PULL_UP){
            mHandler.obtainMessage(DATAERROR).sendToTarget();
        }else {
            currentIndex--;
            mHandler.obtainMessage(PULLSUCCESS, new ArrayList<BaseGoodBean.RecommendDataBean>()).sendToTarget();
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //暂无领取记录
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    mLl_no_receive.setVisibility(View.VISIBLE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    break;
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mLl_no_receive.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // The items are added before the adapter is created, so the first page shows
                    // at once.
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mListView.setAdapter(new MyHisListAdapter(mDataList));
                    break;
                case PULLSUCCESS:
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    ((BaseAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Binds the rows of the list it is given, returning a new MyOneShopReceiverHolder from every
     * getSpecialHolder call.
     */
    class MyHisListAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public MyHisListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new MyOneShopReceiverHolder();
            return baseHolder;
        }
    }

}
