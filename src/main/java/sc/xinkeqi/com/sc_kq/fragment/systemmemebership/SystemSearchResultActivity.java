/*
 * Shows paged search results for a key passed in the intent, in a grid inside a pull-to-refresh
 * scroll view. Each load runs SearchShopDataTask on a pool thread, which fetches one page using
 * mTempId, mKey, currentIndex and size, then reports back through mHandler on the main thread. The
 * first load builds the adapter over mDataList and swaps the progress view for the results or an
 * empty view. Each pull from the bottom advances currentIndex and appends; a short or empty page
 * turns pulling off. currentIndex, size and mCurrentState are read and written on both the UI
 * thread and the pool thread.
 */
package sc.xinkeqi.com.sc_kq.fragment.systemmemebership;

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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.Classify_AllGoodHolder;
import sc.xinkeqi.com.sc_kq.protocol.SystemMemberSearchResultProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

/**
 * 搜索结果页面
 */
public class SystemSearchResultActivity extends ToolBarActivity {
    /**
     * Search text read from the intent extra in initView and sent with every page request.
     */
    private String mKey;
    /**
     * One-based page number of the next request; raised before each pull and lowered again if that
     * pull fails, so a retry asks for the same page.
     */
    private int currentIndex = 1;
    private TextView mTv_empty;
    /**
     * Every row fetched so far, in page order; the adapter is built on this same list, and rows
     * are only added to it on the main thread.
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    /**
     * Read from preferences in initView with -1 as default, and passed as the first argument of
     * each search request.
     */
    private int mTempId;
    private RelativeLayout mRl_progress;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Message codes handled by mHandler: first page loaded, pull finished, first page empty,
     * request failed.
     */
    private static final int DATASUCCESS = 1;
    private static final int PULLSUCCESS = 2;
    private static final int DATAEMPTY = 3;
    private static final int DATAERROR = 4;
    private MyGridView mGridView;
    private ClassifyAllGoodAdapter mGoodsAdapter;
    /**
     * Page size asked of the server; after a pull it holds the count actually returned, and
     * PULLSUCCESS keeps pulling enabled only while it equals 10.
     */
    private int size = 10;
    private static final int PULL_UP = 1;
    /**
     * 0 until the first pull, then PULL_UP from then on, since nothing resets it; it decides
     * whether a result replaces the progress view or goes through the pull branches.
     */
    private int mCurrentState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which touches the progress and scroll views and reads
        // mKey and mTempId.
        super.onCreate(savedInstanceState);
        mDataList = new ArrayList<>();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mDataList directly, which lines up because the adapter is built
                // on that same list.
                int mGoodOnLineId = mDataList.get(position).getGoodsOnlineID();
                int goodOnLineDetailsId = mDataList.get(position).getGoodsOnlineDetailsID();
                // The tapped row's ids go into preferences under fixed keys rather than into the
                // intent; the online id is stored with putLong.
                UIUtils.mSp.putInt("goodsonlinedetailsid", goodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(SystemSearchResultActivity.this, CommodityActivity.class);
                // The detail screen is started through UIUtils.getContext() with
                // FLAG_ACTIVITY_NEW_TASK, which Android needs when the starting context is not an
                // activity.
                intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);

            }
        });
    }

    /**
     * Adapter over mDataList that gives each grid cell a new Classify_AllGoodHolder.
     */
    class ClassifyAllGoodAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public ClassifyAllGoodAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new Classify_AllGoodHolder();

            return baseHolder;
        }


    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so its
     * messages and posted runnables run there in the order they were sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshScrollView.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    // A new adapter over mDataList is set only here; later pulls append to the
                    // same list and just call notifyDataSetChanged.
                    mGoodsAdapter = new ClassifyAllGoodAdapter(mDataList);
                    mGridView.setAdapter(mGoodsAdapter);
                    break;

                case PULLSUCCESS:
                    // Rows were already appended by an earlier posted task; this only redraws them.
                    mGoodsAdapter.notifyDataSetChanged();
                    mPullToRefreshScrollView.onRefreshComplete();
                    // A full page of 10 suggests more may exist, so pulling stays on; e.g. a pull
                    // returning 7 rows sets size to 7, shows the toast and disables pulling.
                    if (size == 10) {
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (mCurrentState == PULL_UP) {
                            UIUtils.showToast(SystemSearchResultActivity.this, "暂无更多");
                        }
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;

                case DATAEMPTY:
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshScrollView.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    break;
                case DATAERROR:
                    // A failed first load shows the empty view; a failed pull keeps the rows
                    // already shown and undoes its page step, e.g. page 3 drops back to 2 so the
                    // next pull asks for 3 again.
                    if (mCurrentState != PULL_UP) {
                        mRl_progress.setVisibility(View.GONE);
                        mPullToRefreshScrollView.setVisibility(View.GONE);
                        mTv_empty.setVisibility(View.VISIBLE);
                    } else {
                        currentIndex--;
                    }
                    // Stops the refresh indicator in both cases.
                    mPullToRefreshScrollView.onRefreshComplete();
                    UIUtils.showToast(SystemSearchResultActivity.this, "网络连接异常");
                    break;
            }
        }
    };

    private void initView() {
        // The extra and the preference value are read before the layout is set; both feed every
        // request.
        mKey = getIntent().getStringExtra("systemsearchkey");
        mTempId = UIUtils.mSp.getInt("systemmembertempid", -1);
        setContentView(R.layout.activity_systemmember_search_result);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mGridView = (MyGridView) findViewById(R.id.pull_to_refresh_classify_allgood);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.allgoodssctollview);
        // Only pulling past the bottom triggers a load; PULLSUCCESS may later switch this to
        // DISABLED.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mCurrentState = PULL_UP;
                // size is reset to 10 because a previous short page may have lowered it, and each
                // request should ask for a full page.
                size = 10;
                currentIndex = currentIndex + 1;
                initData();
            }
        });
    }

    private void initData() {
        // The full-screen progress view is shown only for the first load; pulls rely on the pull
        // indicator.
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefreshScrollView.setVisibility(View.GONE);
        }

        SearchShopDataTask mSearchShopDataTask = new SearchShopDataTask();
        // The request runs off the main thread; its results reach the views only through mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSearchShopDataTask);
    }

    /**
     * Runs on a pool thread. It fetches one page, posts the appending of any rows to mDataList,
     * then posts the outcome to mHandler.
     */
    class SearchShopDataTask implements Runnable {
        @Override
        public void run() {
            try {
                SystemMemberSearchResultProtocol searchResult = new SystemMemberSearchResultProtocol();
                //保存第回传的BeseGoodBean对象
                BaseGoodBean baseGoodBean = searchResult.loadSystemMemberSearch(mTempId, mKey, currentIndex, size);
                //2.判空判错
                if (baseGoodBean == null || baseGoodBean.isIsSuccess() == false) {
                    // A null response or one flagged unsuccessful takes the same DATAERROR path as
                    // an IOException.
                    mHandler.obtainMessage(DATAERROR).sendToTarget();
                } else {
                    //3.获取数据
                    final List<BaseGoodBean.RecommendDataBean> allGoodList = baseGoodBean.getData();
                    //非空判断
                    if (allGoodList == null || allGoodList.size() == 0) {
                        // An empty first page shows the empty view; an empty pull instead goes to
                        // PULLSUCCESS with size 0, which disables pulling and shows the toast.
                        if (mCurrentState != PULL_UP) {
                            mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                        } else {
                            size = allGoodList == null ? 0 : allGoodList.size();
                            mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                        }
                    } else {
                        //如果数据不为空，将数据添加到底部集合中
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < allGoodList.size(); i++) {
                                    BaseGoodBean.RecommendDataBean goodBean = allGoodList.get(i);
                                    mDataList.add(goodBean);
                                }
                            }
                        });

                        // The append runnable was posted before this message, so by the time
                        // DATASUCCESS or PULLSUCCESS is handled mDataList already holds this page.
                        if (mCurrentState != PULL_UP) {
                            mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                        } else {
                            // Records the returned count for the full-page check in PULLSUCCESS.
                            size = allGoodList.size();
                            mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure ends in the same DATAERROR handling as a bad response.
                mHandler.obtainMessage(DATAERROR).sendToTarget();

            }


        }
    }

    //重写toolbar
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        //加载toolbar上的控件
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        // The toolbar_button layout is inflated straight into the toolbar; the search field and
        // text button are hidden so only the back image and a fixed title show, on a white
        // background.
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // The stock navigation icon is removed; iv_toolbar_left acts as the back control instead.
        toolbar.setNavigationIcon(null);
        //获取文本对象
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        //设置左侧返回图标
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        //隐藏输入框
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("搜索结果");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        //隐藏文本
        mTxtBtn.setVisibility(View.GONE);

        // Back simply finishes this activity.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
