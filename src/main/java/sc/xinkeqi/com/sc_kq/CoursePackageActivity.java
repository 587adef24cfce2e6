/*
 * Shows a paged list of course packages and loads each page on a thread pool. onCreate builds the
 * views, starts the loads and then wires the listeners. CoursePackageTask fetches the page named
 * by currentIndex and pageSize and posts the rows to mHandler, which appends them to mDataList on
 * the main thread and binds the list adapter. Pulling from the end sets the PULL_UP state, moves
 * to the next page and loads again, and pageSize then records how many rows came back so the
 * handler can stop paging. Tapping a row opens its details, and the order button opens the orders
 * screen or, when no customer id is stored, the login screen.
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
import android.widget.LinearLayout;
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
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.bean.HomeBannerInfoBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.CoursePackageHomeHolder;
import sc.xinkeqi.com.sc_kq.protocol.CourseBannerProtocol;
import sc.xinkeqi.com.sc_kq.protocol.CoursePackageProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 双创课程包的界面
 */

public class CoursePackageActivity extends ToolBarActivity {

    private ImageView mIv_course_package_bg;
    private TextView mTv_guanggao;
    // 1：普通加载，2：上拉加载更多
    private int mCurrentState = 1;
    private String mBaseImageUrl;
    /**
     * 加载数据失败
     */
    public static final int DATAERROR = 2;
    /**
     * 加载数据的结果是成功的
     */
    public static final int DATASUCCESS = 1;
    private LinearLayout mLl_content;
    /**
     * Shared by the handler, which appends each page, and the click listener, which reads a row by
     * list position minus one.
     */
    List<CourseBean.DataBean> mDataList;
    private android.widget.RelativeLayout mRl_progress;
    private PullToRefreshListView mPulltorefreshlistview;
    private ListAdapter mListAdapter;
    private LinearLayout mLl_myorder;
    private long mCustomerId;
    public static final int PULLSUCCESS = 3;
    /**
     * Requested rows per page, set back to 10 before each pull; after a pull response it holds the
     * count actually returned, which PULLSUCCESS compares with 10.
     */
    private int pageSize = 10;
    /**
     * One-based page number, raised before each pull and lowered again when that pull fails.
     */
    private int currentIndex = 1;
    private ListView mListView;
    public static final int PULL_UP = 2;
    /**
     * Set in onCreate and handed to UIUtils.addActivity before the details screen opens.
     */
    public static CoursePackageActivity instance;

    /**
     * Created when the activity is built, so its messages from the pool threads are handled on the
     * main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mLl_content.setVisibility(View.VISIBLE);
                    // Appends the first page, then makes a new adapter, so each non-pull load
                    // rebinds the list.
                    mDataList.addAll((List<CourseBean.DataBean>) msg.obj);
                    mListAdapter = new ListAdapter(mDataList);
                    mListView.setAdapter(mListAdapter);
                    break;
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // A failed pull gives back its page number, e.g. a failed request for page 3
                    // returns currentIndex to 2 so the next pull asks for 3 again, and
                    // onRefreshComplete stops the pull indicator.
                    if (mCurrentState == PULL_UP) {
                        currentIndex--;
                        mPulltorefreshlistview.onRefreshComplete();
                    }
                    UIUtils.showToast(CoursePackageActivity.this, "网络连接异常");
                    break;
                case PULLSUCCESS:
                    // This refreshes the adapter made on DATASUCCESS, or makes one if none exists.
                    // Because that adapter wraps mDataList itself, the rows appended here show up.
                    mDataList.addAll((List<CourseBean.DataBean>) msg.obj);
                    if (mListAdapter == null) {
                        mListAdapter = new ListAdapter(mDataList);
                        mListView.setAdapter(mListAdapter);
                    }
                    mListAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // A full page of 10 rows leaves pulling on; a short page, e.g. 4 rows, or an
                    // empty one shows the end-of-list toast and turns pulling off.
                    if (pageSize == 10) {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        UIUtils.showToast(CoursePackageActivity.this, "已无更多课程包");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();
        initData();
        initListener();
    }

    /**
     * 对控件的事件设置监听
     */
    private void initListener() {
        mPulltorefreshlistview.setOnItemClickListener(new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                UIUtils.addActivity(instance);
                Intent intent = new Intent(CoursePackageActivity.this, CourseDetailsActivity.class);
                // Each extra reads the same element; the position is one past the element's index
                // in mDataList.
                intent.putExtra("CourseID", mDataList.get(position - 1).getCourseID());
                intent.putExtra("Abstract", mDataList.get(position - 1).getAbstract());
                intent.putExtra("PVValue", mDataList.get(position - 1).getPVValue());
                intent.putExtra("Price", mDataList.get(position - 1).getPrice());
                intent.putExtra("Thumbnail", mDataList.get(position - 1).getThumbnail());
                intent.putExtra("Title", mDataList.get(position - 1).getTitle());
                startActivity(intent);
            }
        });

        mLl_myorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero is the default read from preferences in initView and stands for no
                // logged-in customer here.
                if (mCustomerId != 0) {
                    Intent intent = new Intent(CoursePackageActivity.this, CourseMyOrderActivity.class);
                    startActivity(intent);
                } else {
                    Intent mLoginIntent = new Intent(CoursePackageActivity.this, Logining_in_Activity.class);
                    startActivityForResult(mLoginIntent, REQUEST_CODE);
                }
            }
        });
    }

    /**
     * 登录之后的数据回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request is handled; a result code of 2 carries an isLogin flag, which is
        // saved to preferences and, when true, reloads the stored customer id and opens the orders
        // screen.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 2) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    boolean mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
                        Intent intent = new Intent(this, CourseMyOrderActivity.class);
                        startActivity(intent);
                    }
                }
            }
            // The superclass sees the result only when the request code is the login one.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void getBannerData() {
        BannerDataTask mBannerDataTask = new BannerDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mBannerDataTask);
    }

    /**
     * Fetches the banner on a pool thread; nothing is posted to mHandler, so the result does not
     * reach the views.
     */
    class BannerDataTask implements Runnable {
        @Override
        public void run() {
            try {
                CourseBannerProtocol protocol = new CourseBannerProtocol();
                HomeBannerInfoBean bannerBean = protocol.lodateDataShopNoCatchFromNet();
                if (bannerBean != null) {
                    bannerBean.isIsSuccess();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        getBannerData();
        getOrderData();
    }

    /**
     * 获取订单数据
     */
    private void getOrderData() {
        // A normal load shows the progress view and empties mDataList so the page is rebuilt from
        // scratch; a pull keeps the current rows on screen while the next page loads.
        if (mCurrentState != PULL_UP) {//如果不是刷新的状态，则显示进度条。否则的话，线程任务继续执行，等待更新数据
            mRl_progress.setVisibility(View.VISIBLE);
            mLl_content.setVisibility(View.GONE);
            if (mDataList != null) {
                mDataList.clear();
            }
        }
        CoursePackageTask mCoursePackageTask = new CoursePackageTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCoursePackageTask);
    }

    /**
     * 双创课程包页面加载数据的子线程
     */
    class CoursePackageTask implements Runnable {
        @Override
        public void run() {
            try {
                CoursePackageProtocol coursePackageProtocol = new CoursePackageProtocol();
                CourseBean courseBean = coursePackageProtocol.lodaDataBySizeAndIndex(currentIndex, pageSize);
                if (courseBean != null) {
                    boolean isSuccess = courseBean.isIsSuccess();
                    if (isSuccess) {
                        List<CourseBean.DataBean> beanList = courseBean.getData();
                        // Rows are copied into a new list that goes in the message; a missing or
                        // empty data list gives an empty one.
                        List<CourseBean.DataBean> rows = new ArrayList<>();
                        if (beanList != null && beanList.size() != 0) {
                            for (int i = 0; i < beanList.size(); i++) {
                                rows.add(beanList.get(i));
                            }
                        }
                        // The state picks the message: DATASUCCESS rebuilds the list, PULLSUCCESS
                        // appends to the bound adapter.
                        if (mCurrentState != PULL_UP) {
                            mHandler.obtainMessage(DATASUCCESS, rows).sendToTarget();
                        } else {
                            // Records the returned row count, zero if data is null, for the
                            // end-of-list check in PULLSUCCESS.
                            pageSize = beanList != null ? beanList.size() : 0;
                            mHandler.obtainMessage(PULLSUCCESS, rows).sendToTarget();
                        }
                        return;
                    }
                }
                // Reached for a null or unsuccessful response; successful ones return above.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException reports an error, as does a null or unsuccessful response.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    private void initView() {
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);//没有则默认为0
        // Must exist before any load starts, since the handler appends to it and getOrderData
        // clears it.
        mDataList = new ArrayList<>();

        setContentView(R.layout.activity_coruse);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mLl_content = (LinearLayout) findViewById(R.id.ll_content);

        mLl_myorder = (LinearLayout) findViewById(R.id.ll_myorder);

        mIv_course_package_bg = (ImageView) findViewById(R.id.iv_course_package_bg);
        mTv_guanggao = (TextView) findViewById(R.id.tv_guanggao);
        // 获取pullToRefreshListView的控件
        mPulltorefreshlistview = (PullToRefreshListView)
                findViewById(R.id.pulltorefreshlistview);
        // Only pulling from the end of the list triggers a load, which makes the gesture a
        // load-more action.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        /* 获取ListView控件并设置数据 */
        mListView = mPulltorefreshlistview.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        /*
         *  上拉加载更多的监听事件
         */
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // State, page and size are set before initData so the task requests the next full
                // page; initData also fetches the banner again.
                mCurrentState = PULL_UP;//发送刷新的标志
                currentIndex++;//自增含量
                pageSize = 10;//每页的数量
                initData();
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflates the custom toolbar content into the toolbar, then hides search and the text
        // button and shows only the title and back icon.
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
        mTv_name.setText("双创课程");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds mDataList rows through CoursePackageHomeHolder; getSpecialHolder makes a new holder on
     * each call, whatever the position.
     */
    class ListAdapter extends SuperBaseAdapter<CourseBean.DataBean> {
        public ListAdapter(List<CourseBean.DataBean> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<CourseBean.DataBean> baseHolder = new CoursePackageHomeHolder();
            return baseHolder;
        }
    }
}
