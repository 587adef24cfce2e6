/*
 * Lists the user's recommended merchants in pages of five, with pull-down refresh and pull-up
 * paging. Each load runs DataTask on a pool thread, which fetches one page for the stored user id
 * and reports back through mHandler on the main thread. mCurrentState tells loads apart: 0 is the
 * first load on each resume, which shows a spinner and may show the empty view. PULL_DOWN and
 * PULL_UP come from gestures and end the refresh animation. Tapping a row opens
 * ShopLocatedActivity in edit or view mode, chosen by the merchant's status.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BussConsumeListBean;
import sc.xinkeqi.com.sc_kq.bean.BussRecommendBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.BussRecommendHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussRecommendProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class BussRecommendActivity extends ToolBarActivity {

    private TextView mTv_empty;

    private PullToRefreshListView mPullToRefreshListView;

    private RelativeLayout mRl_progress;

    //定义为0（空闲）；传进来的值要么是1，要么是2
    int mCurrentState = 0;
    // 每页返回数量
    int size = 5;

    /**
     * Offset of the first item to request. Pull-up adds 5, while pull-down and resume reset it to
     * 0. For example, the first page asks from 0, and the next two pull-ups ask from 5 and then
     * 10.
     */
    int startIndex = 0;

    /**
     * Null until the first DATASUCCESS message creates it, so each notify call checks it first.
     */
    private RecommendAdapter mAdapter;

    //显示失败
    public static final int DATAERROR = 3;
    //显示为空
    public static final int DATAEMPTY = 4;

    /**
     * PULL_DOWN and PULL_UP are values of mCurrentState. DATASUCCESS and PULLSUCCESS reuse 1 and
     * 2, but only as message codes, so the two sets never meet.
     */
    public static final int PULL_DOWN = 1;

    public static final int PULL_UP = 2;
    //显示布局
    public static final int DATASUCCESS = 1;

    public static final int PULLSUCCESS = 2;

    private String mCustomerName;

    /**
     * Backs the adapter. Items are added to it only inside a Runnable posted to mHandler, so the
     * list changes on the main thread.
     */
    private List<BussRecommendBean.DataBean> mDataList;

    /**
     * Created as a field while the activity is built on the main thread, so its messages and
     * posted Runnables run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DATASUCCESS:
                    // 显示有ListView,加载数据;
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    // Each first load wraps the same mDataList in a new adapter. Rows appended by
                    // the posted Runnable are already in the list by this time.
                    mAdapter=new RecommendAdapter(mDataList);
                    mPullToRefreshListView.setAdapter(mAdapter);
                    break;
                case PULLSUCCESS:
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();
                    // size holds the count of the last page. A full page of 5 keeps pull-up on. A
                    // short page turns it off: for example, 3 items give size 3, so only pull-down
                    // remains, and a toast appears if the user was pulling up.
                    if (size == 5) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        if (mCurrentState == PULL_UP) {
                            UIUtils.showToast(BussRecommendActivity.this, "暂无更多");
                        }
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    break;
                case DATAERROR:
                    // 显示网络连接异常
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.onRefreshComplete();
                    UIUtils.showToast(BussRecommendActivity.this, "网络连接异常");
                    break;
                case DATAEMPTY:
                    // 显示为空
                    mRl_progress.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is made before any view exists. No load starts here, because onResume starts
        // it.
        mDataList = new ArrayList<>();
        initView();
        initListener();

    }

    private void initListener() {
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one to index mDataList, treating the list's
                // first row as a header. Status "05" opens edit mode, "01" or "02" opens view
                // mode, and any other status does nothing.
                if(mDataList.get(position-1).getMerStat().equals("05")){
                    UIUtils.mSp.putString("bussenterstyle","edit");
                    Intent intent = new Intent(BussRecommendActivity.this, ShopLocatedActivity.class);
                    intent.putExtra("merchantNo",mDataList.get(position-1).getMerchantNo());
                    startActivity(intent);
                }else if(mDataList.get(position-1).getMerStat().equals("01") || mDataList.get(position-1).getMerStat().equals("02")){
                    UIUtils.mSp.putString("bussenterstyle","see");
                    Intent intent = new Intent(BussRecommendActivity.this, ShopLocatedActivity.class);
                    intent.putExtra("merchantNo",mDataList.get(position-1).getMerchantNo());
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        setContentView(R.layout.activity_my_buss_recommend);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新状态：下拉刷新
                mCurrentState = PULL_DOWN;
                // Pull-down restarts from the first page, and loadData clears the old rows first.
                size = 5;
                startIndex = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新状态：上拉加载
                mCurrentState = PULL_UP;
                size = 5;
                // Pull-up keeps the current rows and asks for the next five.
                startIndex = startIndex + 5;
                loadData();
            }
        });
    }

    private void loadData() {
        // Any load except pull-up replaces the list, so old rows are cleared and the adapter is
        // told at once.
        if (mCurrentState != PULL_UP) {
            if (mDataList != null || mDataList.size() != 0) {
                mDataList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // Only the first load hides the list behind the progress view. Gesture loads keep the list
        // visible while they refresh.
        if (mCurrentState == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
            mRl_progress.setVisibility(View.VISIBLE);
        }
        DataTask mDataTask = new DataTask();
        // A new task is made for each load and runs on a pool thread. It reads startIndex and size
        // as they are when it runs.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("我的推荐");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        // Loads on every resume, not once in onCreate, starting again from the first page.
        mCurrentState = 0;
        startIndex = 0;
        size = 5;
        // The mode is set back to BOTH in case a short page earlier limited it to pull-down.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        loadData();
        super.onResume();
    }

    /**
     * Every row is drawn by a BussRecommendHolder.
     */
    class RecommendAdapter extends SuperBaseAdapter<BussConsumeListBean> {


        public RecommendAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BussRecommendBean.DataBean> baseHolder = new BussRecommendHolder();
            return baseHolder;
        }
    }

    class DataTask implements Runnable {

        @Override
        public void run() {
            try {
                BussRecommendProtocol protocol = new BussRecommendProtocol();
                // Requests size items starting at startIndex for the user id read in initView.
                BussRecommendBean bussRecommendBean = protocol.getRecommendList(mCustomerName, startIndex, size);
                if (bussRecommendBean != null) {
                    // Only error code "0" loads data. Any other code reports an error; a null bean
                    // posts no message.
                    if (bussRecommendBean.getErrorCode().equals("0")) {
                        final List<BussRecommendBean.DataBean> dataList = bussRecommendBean.getData();
                        if (dataList == null || dataList.size() == 0) {
                            // An empty page sets size to 0. A PULLSUCCESS message then limits the
                            // list to pull-down and shows "暂无更多" if the user was pulling up, while
                            // a first load shows the empty view instead.
                            size = 0;
                            if (mCurrentState == 0) {
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            } else {
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                            }
                        } else {
                            // New rows are appended on the main thread. This Runnable is posted
                            // before the status message below, so the handler's queue runs the
                            // append first.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        BussRecommendBean.DataBean dataBean = dataList.get(i);
                                        mDataList.add(dataBean);
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            // Recording the page size here lets PULLSUCCESS decide whether more
                            // pages can be requested.
                            size = dataList.size();
                            if (mCurrentState == 0) {

                                mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            } else if (mCurrentState == PULL_DOWN || mCurrentState == PULL_UP) {
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                            }
                        }
                    } else {
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException is caught here; it reports a network error.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

}
