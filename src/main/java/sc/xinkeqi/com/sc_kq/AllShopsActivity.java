/*
 * Shows a paged list of shops matching a stored search keyword, fetching each page on a pool
 * thread and handing the result to a main-thread Handler. onCreate reads a stored id, builds the
 * views, then initData starts the first fetch; pulling from the end advances currentIndex, sets
 * mCurrentState to PULL_UP and fetches again. The worker calls AllShopProtocol and posts one of
 * four message codes, and the handler either binds a new adapter (first load) or refreshes the
 * existing one (pull). The fields mCurrentState, size and currentIndex are shared by both threads
 * and steer both the request and how its reply is shown. Touching the toolbar search box opens
 * SearchActivity and finishes this screen.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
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

import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseShopBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.ShopListHolder;
import sc.xinkeqi.com.sc_kq.protocol.AllShopProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class AllShopsActivity extends ToolBarActivity {
    /**
     * Read from the "hotsearchkey" preference in onCreateCustomToolBar; the placeholder text is
     * turned into an empty string before use.
     */
    private String mSearchKeyWord;
    private PullToRefreshListView mPullToRefrershListView;
    /**
     * Holds every row received across all pages; the handler appends to it and never clears it.
     */
    private List<BaseShopBean.ShopBean> mDataList;
    private ListView mListView;
    private ShopListAdapter mShopListAdapter;
    private TextView mTv_empty;
    private RelativeLayout mRl_progress;
    /**
     * Message codes that SearchShopDataTask posts to mHandler.
     */
    private static final int DATASUCCESS = 1;
    private static final int PULLSUCCESS = 2;
    private static final int DATAEMPTY = 3;
    private static final int DATAERROR = 4;
    private static final int PULL_UP = 1;
    /**
     * Starts at 0 for the first load and becomes PULL_UP on the first pull; nothing here sets it
     * back.
     */
    private int mCurrentState = 0;
    /**
     * Sent as the page size and reset to 10 before each pull; after a pull reply it holds the
     * number of rows returned. For example, a page of 7 rows sets it to 7, so PULLSUCCESS sees 7
     * != 10 and stops further pulls.
     */
    private int size = 10;
    /**
     * Page number, starting at 1 and raised by one before each pull's fetch.
     */
    private int currentIndex = 1;
    /**
     * Read in onCreate from preferences (default -1) and passed through to every request.
     */
    private int tid;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rows fetched in the background are appended here, on the main thread.
            if (msg.obj != null) {
                List<BaseShopBean.ShopBean> allShopList = (List<BaseShopBean.ShopBean>) msg.obj;
                for (int i = 0; i < allShopList.size(); i++) {
                    BaseShopBean.ShopBean shopBean = allShopList.get(i);
                    mDataList.add(shopBean);
                }
            }
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefrershListView.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    // A first-page reply binds a new adapter over mDataList, to which the rows
                    // above were already appended.
                    mShopListAdapter = new ShopListAdapter(mDataList);
                    mListView.setAdapter(mShopListAdapter);
                    break;
                case PULLSUCCESS:
                    // On a pull the rows are already appended above, so only a refresh of the
                    // existing adapter is needed.
                    mShopListAdapter.notifyDataSetChanged();
                    mPullToRefrershListView.onRefreshComplete();
                    if (size == 10) { // 此时应该允许下次继续加载
                        mPullToRefrershListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (mCurrentState == PULL_UP) {
                            UIUtils.showToast(AllShopsActivity.this, "暂无更多");
                        }
                        // DISABLED stops further pulls, so currentIndex stops advancing once a
                        // short or empty page arrives.
                        mPullToRefrershListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case DATAEMPTY:
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefrershListView.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    break;
                case DATAERROR:
                    UIUtils.showToast(AllShopsActivity.this, "网络连接异常");
                    mRl_progress.setVisibility(View.GONE);
                    // A failed pull keeps the loaded list on screen; only a failed first load
                    // shows the empty view.
                    if (mCurrentState != PULL_UP) {
                        mTv_empty.setVisibility(View.VISIBLE);
                    }
                    // Ends the pull indicator; the pull mode is left unchanged.
                    mPullToRefrershListView.onRefreshComplete();
                    break;
            }
        }
    };
    private int type = 2;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tid = UIUtils.mSp.getInt("systemmembertempid", -1);
        initView();
        initData();
    }
    /**
     * Only the first load swaps the list for the progress panel; during a pull the list stays
     * visible under the pull indicator. The network call runs on a pool thread, keeping it off the
     * main thread.
     */
    private void initData() {
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefrershListView.setVisibility(View.GONE);
        }
        SearchShopDataTask mSearchShopDataTask = new SearchShopDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSearchShopDataTask);
    }
    // 获取店铺数据
    class SearchShopDataTask implements Runnable {
        @Override
        public void run() {
            // The request uses currentIndex, size, type and tid as they are when the task runs, so
            // the values set in onRefresh are the ones sent.
            try {
                AllShopProtocol allShopProtocol = new AllShopProtocol();
                BaseShopBean baseShopBean = allShopProtocol.lodateDataNoCatchByHotSearch(mSearchKeyWord, currentIndex,
                        size, type, tid);
                // A null or unsuccessful result posts DATAERROR.
                if (baseShopBean != null && baseShopBean.isIsSuccess()) {
                    List<BaseShopBean.ShopBean> allShopList = baseShopBean.getData();
                    if (allShopList == null || allShopList.size() == 0) {
                        // An empty first page shows the empty view; an empty later page is
                        // reported as a pull with size 0, which disables further pulls.
                        if (mCurrentState != PULL_UP) {
                            mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                        } else {
                            size = allShopList == null ? 0 : allShopList.size();
                            mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                        }
                    } else {
                        // New rows are passed to the handler, which appends them to the list the
                        // adapter already holds, so notifyDataSetChanged shows them.
                        if (mCurrentState != PULL_UP) {  // 替换
                            mHandler.obtainMessage(DATASUCCESS, allShopList).sendToTarget();
                        } else {
                            // Recording the row count lets the handler tell a full page of 10 from
                            // a final, shorter one.
                            size = allShopList.size();
                            mHandler.obtainMessage(PULLSUCCESS, allShopList).sendToTarget();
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
    private void initView() {
        mDataList = new ArrayList<>();
        setContentView(R.layout.activity_search_shop);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mPullToRefrershListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Pulling only from the end, used here to load the next page.
        mPullToRefrershListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 给listView设置监听
        mPullToRefrershListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Order matters: state, page size and page index must be set before initData
                // starts the task that reads them.
                mCurrentState = PULL_UP;
                size = 10;
                currentIndex++;
                initData();
            }
        });
        // The inner ListView, which gets the adapter when the first page arrives.
        mListView = mPullToRefrershListView.getRefreshableView();
    }
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        mSearchKeyWord = UIUtils.mSp.getString("hotsearchkey","");
        String content = UIUtils.mSp.getString("informationsearch","");
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText mEt_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        // 设置控件
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        mEt_search.setVisibility(View.VISIBLE);
        mEt_search.setBackgroundResource(R.mipmap.search_bg_black);
        // This stored text is replaced a few lines below by the keyword, so the box ends up
        // showing the keyword.
        mEt_search.setText(content);
        mEt_search.setCompoundDrawables(null, null, null, null);
        mEt_search.setTextColor(Color.parseColor("#808080"));
        mEt_search.setHintTextColor(Color.parseColor("#808080"));
        // The placeholder hint string counts as no keyword, so an empty keyword is shown and sent.
        if (mSearchKeyWord.equals("搜索商品/店铺")){
            mSearchKeyWord = "";
        }
        mEt_search.setText(mSearchKeyWord);
        mTxtBtn.setTextColor(Color.parseColor("#808080"));
        mTv_name.setVisibility(View.GONE);
        // 事件监听
        mEt_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box doesn't edit it here; it stores "店铺" as the search style, opens
                // SearchActivity and finishes this screen. Returning true consumes every touch
                // event, so the text field itself never handles the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(AllShopsActivity.this, SearchActivity.class);
                    UIUtils.mSp.putString("searchstyle","店铺");
                    startActivity(intent);
                    finish();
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
     * Binds rows of ShopBean; getSpecialHolder returns a new ShopListHolder for every position, so
     * all rows share one holder type.
     */
    class ShopListAdapter extends SuperBaseAdapter<BaseShopBean.ShopBean>{

        public ShopListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseShopBean.ShopBean> baseHolder = new ShopListHolder();
            return baseHolder;
        }
    }
}
