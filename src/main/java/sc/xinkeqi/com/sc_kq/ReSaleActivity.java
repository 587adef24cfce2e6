/*
 * Lists resale goods in a grid inside a pull-to-refresh scroll view, loading them page by page
 * from ReSaleGoodProtocol on a pooled worker thread. ReSaleTask fetches one page and reports back
 * through mHandler with a message code. Because mHandler is created on the main thread, it updates
 * the views, builds the adapter on the first successful load, and only notifies that adapter on
 * later pulls. New items go into mDataList, the list the adapter wraps, so item clicks index the
 * same rows the grid shows. mCurrentState decides whether a result counts as the first load or as
 * a pull-up for more.
 */
package sc.xinkeqi.com.sc_kq;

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

import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.ResaleHolder;
import sc.xinkeqi.com.sc_kq.protocol.ReSaleGoodProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

public class ReSaleActivity extends ToolBarActivity {
    private static final int PULLFINISH = 2;
    private static final int DATAEMPTY = 3;
    private static final int PULL_UP = 1;
    private MyGridView mMyGridView;
    /**
     * Stays 0 until the first pull-up and is then set to PULL_UP; nothing here sets it back. It
     * chooses between full-screen progress and empty handling and refresh-only handling.
     */
    private int mCurrentState = 0;

    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 4;
    private TextView mTv_empty;
    private RelativeLayout mRl_progress;
    private int source = 1;
    /**
     * Page size sent to the server, and also the record of how many items the last pull-up
     * returned. It is reset to 10 before each pull and overwritten with the returned count, so
     * PULLFINISH keeps pull-up enabled only while full pages of 10 arrive.
     */
    private int pageSize = 10;
    private int currentPageIndex = 1;
    private long mCustomerId;
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private PullToRefreshScrollView mPullToRreshScrollView;
    private MyResaleAdapter mMyResaleAdapter;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mPullToRreshScrollView.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.GONE);
                    // The adapter is created once here around mDataList; later pages reuse it
                    // through notifyDataSetChanged.
                    mMyResaleAdapter = new MyResaleAdapter(mDataList);
                    mMyGridView.setAdapter(mMyResaleAdapter);
                    mMyResaleAdapter.notifyDataSetChanged();
                    break;
                case PULLFINISH:
                    mMyResaleAdapter.notifyDataSetChanged();
                    mPullToRreshScrollView.onRefreshComplete();
                    // For example, a pull that returns 7 items leaves pageSize at 7, so pull-up is
                    // disabled and the no-more toast shows. A pull that returns 10 items keeps
                    // pull-up enabled.
                    if (pageSize == 10) {
                        mPullToRreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 允许上拉加载更多
                    } else {
                        if (mCurrentState == PULL_UP)
                            UIUtils.showToast(ReSaleActivity.this, "暂无更多");
                        mPullToRreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);// 禁止上拉加载
                    }
                    break;
                case DATAEMPTY:
                    mPullToRreshScrollView.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    break;
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    // A failed pull-up undoes the page increment from onRefresh, so the next pull
                    // asks for the same page again, and it only closes the refresh indicator. A
                    // failed first load shows the empty text instead.
                    if (mCurrentState == PULL_UP) {
                        currentPageIndex--;
                        mPullToRreshScrollView.onRefreshComplete();
                    } else {
                        mTv_empty.setVisibility(View.VISIBLE);
                    }
                    UIUtils.showToast(ReSaleActivity.this, "网络连接异常");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        // initView must run first because it creates mDataList and looks up the views that
        // initData and the handler use.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReSaleActivity.this, CommodityActivity.class);
                // The clicked item's online goods ids are stored in preferences for
                // CommodityActivity to read. position indexes mDataList, which is the adapter's
                // data set.
                UIUtils.mSp.putLong("goodsonlineid", mDataList.get(position).getGoodsOnlineID());
                UIUtils.mSp.putInt("goodsonlinedetailsid", mDataList.get(position).getGoodsOnlineDetailsID());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The full-screen progress view replaces the list only on the first load; a pull-up keeps
        // the list visible and relies on the pull indicator.
        if (mCurrentState != PULL_UP) {
            mPullToRreshScrollView.setVisibility(View.GONE);
            mRl_progress.setVisibility(View.VISIBLE);
        }

        ReSaleTask mReSaleTask = new ReSaleTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mReSaleTask);

    }

    private void initView() {
        mDataList = new ArrayList<>();
        setContentView(R.layout.activity_resale);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mMyGridView = (MyGridView) findViewById(R.id.gridview);
        mPullToRreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_to_refresh_resale_allgood);
        // Only pull-from-end is enabled, so every refresh callback means loading the next page.
        mPullToRreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each pull advances the page index and restores pageSize to a full page before
                // fetching.
                mCurrentState = PULL_UP;
                currentPageIndex++;
                pageSize = 10;
                initData();
            }
        });
    }

    /**
     * Same toolbar setup as other screens: white background, no navigation icon, search and text
     * button hidden, a title, and a left image that calls onBackPressed.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);

        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("复消专区");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    class ReSaleTask implements Runnable {

        @Override
        public void run() {
            ReSaleGoodProtocol reSaleProtocol = new ReSaleGoodProtocol();
            BaseGoodBean baseGoodBean = null;
            try {
                // Runs on the pool thread. An IOException, a null bean or a false success flag
                // each end in DATAERROR.
                baseGoodBean = reSaleProtocol.reSaleGood(source, pageSize, currentPageIndex);
                if (baseGoodBean != null) {
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {
                        final List<BaseGoodBean.RecommendDataBean> goodList = baseGoodBean.getData();
                        // An empty page on the first load shows the empty text. On a pull-up it
                        // sets pageSize to 0, so PULLFINISH disables further pulls and shows the
                        // no-more toast.
                        if (goodList == null || goodList.size() == 0) {
                            if (mCurrentState != PULL_UP) {
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            } else {
                                pageSize = goodList == null ? 0 : goodList.size();
                                mHandler.obtainMessage(PULLFINISH).sendToTarget();
                            }
                        } else {
                            // Items are appended on the main thread ahead of the message, so the
                            // handler sees the new rows when it notifies the adapter.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < goodList.size(); i++) {
                                        mDataList.add(goodList.get(i));
                                    }
                                    // On the first load the adapter is still null here;
                                    // DATASUCCESS builds it afterwards, since that message is
                                    // queued after this block.
                                    if (mMyResaleAdapter != null) {
                                        mMyResaleAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            if (mCurrentState != PULL_UP) {
                                mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            } else {
                                pageSize = goodList.size();
                                mHandler.obtainMessage(PULLFINISH).sendToTarget();
                            }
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

    class MyResaleAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        /**
         * Passes the raw list to SuperBaseAdapter; getSpecialHolder returns a new ResaleHolder for
         * each position it is called with.
         */
        public MyResaleAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new ResaleHolder();

            return baseHolder;
        }
    }

}
