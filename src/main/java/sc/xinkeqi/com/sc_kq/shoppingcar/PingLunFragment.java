/*
 * Shows a product's comments in a pull-to-refresh list, under a header with total, good, general
 * and bad counts. A refresh or a load-more each run a Runnable on a thread pool. The Runnable
 * fetches a page of 10 through CommPingLunProtocol for the goods id read from shared preferences.
 * List changes are posted back to the UI thread, and each normal run ends by messaging mHandler.
 * The handler stops the refresh animation and uses the shared size field to turn pulling from the
 * end on or off. The refresh listener sets currentIndex, size and currentState before it starts a
 * task, and the tasks and the handler then read them.
 */
package sc.xinkeqi.com.sc_kq.shoppingcar;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.CommdityGoodsPicBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.CommdityPingHolder;
import sc.xinkeqi.com.sc_kq.protocol.commditychild.CommPingLunProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商品详情页->评论页
 */

public class PingLunFragment extends BaseFragment {
    /**
     * PULL_UP and PULL_DOWN are the values of currentState, which the handler checks so the "暂无更多"
     * toast appears only after a load-more.
     */
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    /**
     * Item count of the last fetched page; the handler treats exactly 10 as a sign that another
     * page may exist. It starts at 4 and is reset to 4 on pull-down, so a fetch that leaves it
     * untouched keeps pull-up off.
     */
    private int size = 4;
    /**
     * One-based page number sent with each request: pull-down resets it to 1 and each pull-up
     * increments it before fetching.
     */
    private int currentIndex = 1;
    private int index = 1;
    private int mGoodOnLineId;
    private PullToRefreshListView mPullToRefreshListView;
    private LinearLayout mHearderViewLayout;
    private TextView mTv_all, mTv_good, mTv_general, mTv_bad;
    private TextView mTv_noHave;
    private ListView mActualListView;
    /**
     * Raw list from the latest response; dataList is the separate list the adapter actually shows.
     */
    private List<CommdityGoodsPicBean.CommidityPicBean> mCommdityPingLunList;
    private MyListAdapter mMyListAdapter;
    private List<CommdityGoodsPicBean.CommidityPicBean> dataList;
    private CommdityGoodsPicBean mCommdityGoodsPicBean;
    /**
     * After each copy loop this holds the last item of the latest page, and the refresh reads the
     * header counts from it.
     */
    private CommdityGoodsPicBean.CommidityPicBean mBeans;
    private int currentState;

    @Override
    public View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_commdity_pinglun, null);
        dataList = new ArrayList<>();
        // The goods id is stored as a long and narrowed to int here; if the key is missing it
        // falls back to 0.
        mGoodOnLineId = (int) UIUtils.mSp.getLong("goodsonlineid", 0);
        mHearderViewLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_pinglun_header, null);
        mTv_all = (TextView) mHearderViewLayout.findViewById(R.id.tv_all);//全部
        mTv_good = (TextView) mHearderViewLayout.findViewById(R.id.tv_good);//好评
        mTv_general = (TextView) mHearderViewLayout.findViewById(R.id.tv_general);//一般
        mTv_bad = (TextView) mHearderViewLayout.findViewById(R.id.tv_bad);//差评
        // Requests the first page right away; currentIndex is still 1, so page 1 is fetched.
        pullDownToRefresh();
        mTv_noHave = (TextView) view.findViewById(R.id.tv_no_have);//什么都没底的时候填充的文字
        // The list starts with pull-from-start only; the handler switches to BOTH once a full page
        // of 10 arrives.
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_ping);
        //首先设置上拉刷新或者下拉刷新
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//这里设置了下拉刷新
        //设置上拉或者下拉显示的内容
        setPullToRefreshLable();
        mActualListView = mPullToRefreshListView.getRefreshableView();
        // The count header is added as a list header, so it scrolls together with the comments.
        mActualListView.addHeaderView(mHearderViewLayout);
        mActualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mMyListAdapter = new MyListAdapter(dataList);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 and resets size, so a fetch that fails without
                // touching size leaves pull-up disabled.
                currentState = PULL_DOWN;
                size = 4;
                currentIndex = 1;
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page first; the load-more task reads currentIndex when it
                // runs on the pool.
                currentState = PULL_UP;
                currentIndex++;
                pullUpToRefresh();
            }
        });
        mActualListView.setAdapter(mMyListAdapter);
        return view;
    }

    /**
     * listview的下拉刷新
     */
    private void pullDownToRefresh() {
        CommPingLunTask mPingLunTask = new CommPingLunTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mPingLunTask);
    }

    /**
     * listview的上拉加载
     */
    private void pullUpToRefresh() {
        CommLoadMoreTask mCommLoadMoreTask = new CommLoadMoreTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCommLoadMoreTask);
    }

    /**
     * 设置上拉加载 下拉刷新显示的文本信息。
     */
    private void setPullToRefreshLable() {
        // getLoadingLayoutProxy(true, false) affects only the top (start) layout, and (false,
        // true) below affects only the bottom (end) one.
        ILoadingLayout startLoading = mPullToRefreshListView.getLoadingLayoutProxy(true, false);
        startLoading.setPullLabel("下拉刷新");
        startLoading.setRefreshingLabel("正在刷新中...");
        startLoading.setReleaseLabel("释放即可刷新");

        ILoadingLayout endLoading = mPullToRefreshListView.getLoadingLayoutProxy(false, true);
        endLoading.setPullLabel("上拉加载更多");
        endLoading.setRefreshingLabel("拼命加载中...");
        endLoading.setReleaseLabel("释放即可加载更多");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommodityActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommodityActivity");
    }

    /**
     * Built with the no-arg constructor, so it binds to the looper of the thread that creates the
     * fragment. Both tasks report completion here, whatever the outcome, so the refresh spinner
     * always stops.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mMyListAdapter.notifyDataSetChanged();
            mPullToRefreshListView.onRefreshComplete();
            // Example: a page of 10 items gives size 10 and mode BOTH. A page of 7, or a failure
            // that sets size to 0, gives start-only mode, with a toast only if the user pulled up.
            if (size == 10) {//返回的数据为10条时说明可能还有更多数据
                //设置上拉加载
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                setPullToRefreshLable();
            } else {
                //没有更多数据，只保留下拉刷新
                if (currentState == PULL_UP) {
                    UIUtils.showToast(mContext, "暂无更多");
                }
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    };


    /**
     * Fetches page currentIndex and appends it to dataList, keeping the earlier pages instead of
     * clearing them.
     */
    class CommLoadMoreTask implements Runnable {
        @Override
        public void run() {
            try {
                CommPingLunProtocol commPingLunProtocol = new CommPingLunProtocol();
                // Load-more pages request 10 items for the current page index, the same page size
                // as the refresh.
                mCommdityGoodsPicBean = commPingLunProtocol.lodateDataCatchFromNetIndexPH(mGoodOnLineId, currentIndex, 10);
                if (mCommdityGoodsPicBean != null) {
                    // An unsuccessful response or an empty list sets size to 0, so the handler
                    // shows the no-more toast and turns pull-up off.
                    if (!mCommdityGoodsPicBean.getIsSuccess()) {
                        size = 0;
                        mHandler.sendEmptyMessage(0);
                        return;
                    }
                    mCommdityPingLunList = mCommdityGoodsPicBean.getList();
                    if (mCommdityPingLunList == null || mCommdityPingLunList.size() == 0) {
                        size = 0;
                        mHandler.sendEmptyMessage(0);
                        return;
                    }
                    //集合中有数据的时候
                    final List<CommdityGoodsPicBean.CommidityPicBean> pageList = new ArrayList<>();
                    for (int i = 0; i < mCommdityPingLunList.size(); i++) {
                        mBeans = mCommdityPingLunList.get(i);
                        pageList.add(mBeans);
                    }
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            dataList.addAll(pageList);
                            mMyListAdapter.notifyDataSetChanged();
                        }
                    });
                    // Set after posting the append; only the handler message at the end of run
                    // acts on it.
                    size = mCommdityPingLunList.size();
                } else {
                    // A null response shows a network toast and leaves size at its previous value,
                    // so the current pull mode is kept.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            //提示用户网络出现异常请稍后再试
                            UIUtils.showToast(mContext, "网络不可用");
                        }
                    });
                }
            } catch (IOException e) {
                // An IOException is only logged; the handler message below still runs, so the
                // refresh indicator still ends.
                e.printStackTrace();
            }
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Clears the shown list and then refills it with page currentIndex (1 after a pull-down), also
     * updating the header counts and the empty-state text.
     */
    class CommPingLunTask implements Runnable {

        @Override
        public void run() {
            // The clear is posted before the request starts, so the list empties while the fetch
            // is still running.
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    if (dataList != null) {
                        dataList.clear();
                    }
                    mMyListAdapter.notifyDataSetChanged();
                }
            });
            try {
                CommPingLunProtocol commPingLunProtocol = new CommPingLunProtocol();
                CommdityGoodsPicBean commdityGoodsPicBean = commPingLunProtocol.lodateDataCatchFromNetIndexPH(mGoodOnLineId, currentIndex, 10);

                if (commdityGoodsPicBean != null) {
                    // An unsuccessful response leaves size untouched; after a pull-down it stays
                    // 4, so pull-up stays off.
                    if (!commdityGoodsPicBean.getIsSuccess()) {
                        mHandler.sendEmptyMessage(0);
                        return;
                    }
                    mCommdityPingLunList = commdityGoodsPicBean.getList();
                    if (mCommdityPingLunList != null && mCommdityPingLunList.size() != 0) {
                        //集合中有数据的时候
                        final List<CommdityGoodsPicBean.CommidityPicBean> pageList = new ArrayList<>();
                        for (int i = 0; i < mCommdityPingLunList.size(); i++) {
                            mBeans = mCommdityPingLunList.get(i);
                            pageList.add(mBeans);
                        }
                        // Set before the UI post; the handler message at the end reads it to
                        // choose the pull mode.
                        size = mCommdityPingLunList.size();
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                dataList.addAll(pageList);
                                mMyListAdapter.notifyDataSetChanged();
                                mTv_noHave.setVisibility(View.GONE);
                                //如果集合中有数据，那么都进行填充即可
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mHearderViewLayout.setVisibility(View.VISIBLE);
                                // The four counts come from mBeans, which the copy loop above left
                                // as the last item of this page.
                                mTv_all.setText("" + mBeans.getCommentCount());//总评论数
                                mTv_good.setText("" + mBeans.getGood());//好评
                                mTv_general.setText("" + mBeans.getGeneral());//一般
                                mTv_bad.setText("" + mBeans.getBad());//差评


                            }
                        });

                    } else {
                        //如果集合中没有数据的，那么应该将顶部的评论等个数都置为0，并且显示没有评论
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mHearderViewLayout.setVisibility(View.VISIBLE);
                                mTv_all.setText("0");
                                mTv_good.setText("0");
                                mTv_general.setText("0");
                                mTv_bad.setText("0");
                                mTv_noHave.setVisibility(View.VISIBLE);
                            }
                        });

                    }

                } else {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            //提示用户网络出现异常请稍后再试
                            UIUtils.showToast(mContext, "网络不可用");
                        }
                    });
                }
            } catch (IOException e) {
                // Only logged; the empty-state and header updates are skipped, but the handler
                // still ends the refresh.
                e.printStackTrace();
            }
            mHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Wraps dataList, the same list object the tasks' posted runnables clear and fill before
     * calling notifyDataSetChanged.
     */
    class MyListAdapter extends SuperBaseAdapter<CommdityGoodsPicBean.CommidityPicBean> {

        public MyListAdapter(List dataSet) {
            super(dataSet);
        }

        /**
         * Every position gets a new CommdityPingHolder; the position does not change which holder
         * type is returned.
         */
        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<CommdityGoodsPicBean.CommidityPicBean> baseHolder = new CommdityPingHolder();
            return baseHolder;
        }
    }
}
