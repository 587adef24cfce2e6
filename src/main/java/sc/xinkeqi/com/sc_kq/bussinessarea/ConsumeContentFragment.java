/*
 * Shows a paged, pull-to-refresh list of the user's consumption records and opens a detail screen
 * for a tapped record. loadData reads the date range from shared preferences and runs a DataTask
 * on a thread pool. The task calls BussConsumeListProtocol and reports back through mHandler,
 * which switches between the progress, list, empty and error views. mCurrentState, startIndex and
 * size are shared by the listeners, the task and the handler: a pull-down resets to the first page
 * of five, a pull-up advances five rows, and a short page ends paging.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BussConsumeListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.ConsumeHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussConsumeListProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * desc: 消费记录Content
 */
public class ConsumeContentFragment extends BaseFragment {

    /**
     * 表示该页面有数据
     */
    public static final int DATASUCCESS = 1;
    /**
     * 表示下拉刷新成功
     */
    public static final int PULLSUCCESS = 2;
    /**
     * 表示该页面连接异常
     */
    public static final int DATAERROR = 3;
    /**
     * 表示该页面没有数据
     */
    public static final int DATAEMPTY = 4;

    /**
     * 表示下拉刷新
     */
    public static final int PULL_DOWN = 1;
    /**
     * 表示上拉加载
     */
    public static final int PULL_UP = 2;

    /**
     * 把PullToReshListView对应的布局文件加载进来
     */
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * 把PullToRefreshListView对应的对应的listview加载进来
     */

    private ListView mListView;
    private TextView mTv_empty;
    private RelativeLayout mRl_progress;

    private List<BussConsumeListBean.DataBean> mDataList;
    private MyConsumeAdapter mAdapter;
    private String mTransId;
    /**
     * 0 marks the first load, before any pull; PULL_DOWN or PULL_UP tells loadData, the task and
     * the handler which kind of refresh is running.
     */
    int mCurrentState = 0;
    /**
     * Page size sent to the server. After a pull-up the task overwrites it with the number of rows
     * actually returned, and the handler uses that to tell whether more pages exist.
     */
    int size = 5;
    /**
     * A pull-up advances this offset by five; a pull-down, or onResume after a pull-up, resets it
     * to 0.
     */
    int startIndex = 0;//表示接口开始的索引值
    private String tranStart;
    private String tranEnd;
    private String mCustomerName;


    @Override
    public View initView() {
        // The task sends this UserId value to the server as the customer name.
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        mDataList = new ArrayList<BussConsumeListBean.DataBean>();
        View view = View.inflate(mContext, R.layout.fragment_consume_content, null);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mTv_empty = (TextView) view.findViewById(R.id.tv_empty);
        mPullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down refresh and pull-up paging; the handler narrows it to
        // PULL_FROM_START once a page comes back short.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_DOWN;
                size = 5;
                startIndex = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_UP;
                size = 5;
                // size is reset to five just above, so the offset always steps by five (0, 5,
                // 10…), even after a short page has shrunk size.
                startIndex = startIndex + size;
                loadData();
            }
        });

        mListView = mPullToRefreshListView.getRefreshableView();
        return view;
    }

    public void loadData() {
        tranStart = UIUtils.mSp.getString("start_time", "");
        tranEnd = UIUtils.mSp.getString("end_time", "");
        // A pull-up keeps the loaded rows and appends to them; any other load clears mDataList so
        // the new first page replaces it.
        if (mCurrentState != PULL_UP) {
            // Only the first load (state 0) swaps the list for the progress view; a pull keeps the
            // list visible under the library's refresh indicator.
            if (mCurrentState != PULL_DOWN) {
                mRl_progress.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            if (mDataList == null || mDataList.size() == 0) {

            } else {
                mDataList.clear();
            }
        }


        DataTask mDataTask = new DataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);

    }

    @Override
    public void initListener() {

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clicked positions count the pull-to-refresh header row ahead of the data, so
                // position minus one indexes mDataList.
                mTransId = mDataList.get(position - 1).getTransId();
                Intent intent = new Intent(mContext, ConsumeOrderDetailsActivity.class);
                intent.putExtra("transId", mTransId);
                startActivity(intent);
            }
        });

        super.initListener();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case DATASUCCESS: //表示该页面有数据
                    mRl_progress.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    // The first load builds a new adapter over mDataList; later pages only notify
                    // it, because they add to the same list.
                    mAdapter = new MyConsumeAdapter(mDataList);
                    mPullToRefreshListView.setAdapter(mAdapter);
                    break;
                case PULLSUCCESS: //表示刷新成功
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    // size still equals five after a pull-down or a full pull-up page, so paging
                    // stays on. Example: a pull-up at startIndex 10 returns 3 rows, size becomes
                    // 3, the toast shows and pull-up is turned off.
                    if (size == 5) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        break;
                    }
                    if (mCurrentState == PULL_UP) {
                        UIUtils.showToast(mContext, "暂无更多");
                    }
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    break;
                case DATAERROR:  //表示请求网络数据失败
                    mRl_progress.setVisibility(View.GONE);
                    // A failed first load hides the list; a failed pull only ends the refresh
                    // animation and keeps the rows already shown.
                    if (mCurrentState == 0) {
                        mListView.setVisibility(View.GONE);
                    } else {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        mPullToRefreshListView.onRefreshComplete();
                    }
                    UIUtils.showToast(mContext, "网络连接异常");
                    break;
                case DATAEMPTY:
                    mRl_progress.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                    break;
            }
        }
    };


    class DataTask implements Runnable {

        @Override
        public void run() {
            try {
                BussConsumeListProtocol protocol = new BussConsumeListProtocol();
                BussConsumeListBean bussConsumeListBean = protocol.getConsumeList(mCustomerName, tranStart, tranEnd, startIndex, size);
                // A null result or a nonzero error code sends the error message.
                if (bussConsumeListBean != null && bussConsumeListBean.getErrorCode().equals("0")) {
                    final List<BussConsumeListBean.DataBean> dataList = bussConsumeListBean.getData();
                    if (dataList != null && dataList.size() != 0) {
                        // The rows are appended on the main thread by this post. It is queued on
                        // the same handler before the message sent below, so mDataList is filled
                        // before DATASUCCESS or PULLSUCCESS is handled.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < dataList.size(); i++) {
                                    BussConsumeListBean.DataBean dataBean = dataList.get(i);
                                    mDataList.add(dataBean);
                                }
                            }
                        });
                        if (mCurrentState == 0) {
                            mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                        } else {
                            if (mCurrentState == PULL_UP) {
                                // The returned count is recorded so the handler can compare it
                                // with five; a pull-down leaves size at five.
                                size = dataList.size();
                            }
                            mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                        }

                    } else {
                        // No rows on the first load shows the empty view; on a pull, the refresh
                        // still ends through PULLSUCCESS.
                        if (mCurrentState == 0) {
                            mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                        } else {
                            if (mCurrentState == PULL_UP) {
                                // A missing or empty page on pull-up sets size to 0, which the
                                // handler treats as the end of the data.
                                size = dataList == null ? 0 : dataList.size();
                            }
                            mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                        }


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

    class MyConsumeAdapter extends SuperBaseAdapter<BussConsumeListBean.DataBean> {
        public MyConsumeAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Each record row is drawn by a new ConsumeHolder.
            BaseHolder<BussConsumeListBean.DataBean> baseHolder = new ConsumeHolder();
            return baseHolder;
        }
    }


    @Override
    public void onResume() {

        // Every resume reloads the list; after a pull-up it restarts from the first page.
        if (mCurrentState == PULL_UP) {
            // Switching to PULL_DOWN makes loadData clear the appended pages and keep the list
            // visible instead of showing the progress view.
            mCurrentState = PULL_DOWN;
            size = 5;
            startIndex = 0;
        }
        loadData();
        super.onResume();
    }


}
