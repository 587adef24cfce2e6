/*
 * Shows a paged list of attendance records for one course and customer, fetched by
 * CourseHisProtocol on a pooled worker thread and handed back to the UI thread through mHandler.
 * mCurrentState tells both the worker and the handler whether this is the first load (1), a
 * pull-down refresh or a pull-up page load. The first load shows a progress view and builds the
 * adapter; pulls either build it or notify it. pageSize is sent as 10 and then overwritten with
 * the count returned, so a page shorter than 10 turns pull-up off. Tapping a row opens
 * CourseHisDetailsActivity with that record's fields.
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
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.CourseActiveHisHolder;
import sc.xinkeqi.com.sc_kq.protocol.CourseHisProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 类描述:    参与记录列表
 */
public class CourseHisActiveActivity extends ToolBarActivity {

    private RelativeLayout mRl_progress;
    private PullToRefreshListView mPulltorefreshlistview;
    private ListView mListView;
    /**
     * mCurrentState starts at 1, the first-load state, which equals DATASUCCESS so initData shows
     * the progress view; currentIndex is the 1-based page number; pageSize is the requested page
     * size and, after a pull, the size actually returned.
     */
    private int mCurrentState = 1, pageSize = 10, currentIndex = 1;
    public static final int PULL_UP = 2, PULL_DOWN = 3, PULLSUCCESS = 3, DATASUCCESS = 1, DATAERROR = 2;
    private static final int DATAEMPTY = 4;
    /**
     * Holds the rows the adapter shows; it is changed only on the UI thread, by initData and
     * addData.
     */
    List<CourseBean.DataBean> mDataList;
    private ListAdapter mListAdapter;
    private TextView mTv_none;
    /**
     * Read from UIUtils.mSp; mCourseID comes from the "courseID" extra, spelled in lowercase here.
     */
    private long mCustomerID;
    private int mCourseID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mPulltorefreshlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //列表头部视图占用位置，需换算成数据下标
                int index = position - mListView.getHeaderViewsCount();
                // Positions outside the data, such as a header row, are ignored; with one header,
                // position 1 maps to index 0.
                if (index < 0 || index >= mDataList.size()) {
                    return;
                }
                CourseBean.DataBean dataBean = mDataList.get(index);
                Intent intent=new Intent(CourseHisActiveActivity.this,CourseHisDetailsActivity.class);
                intent.putExtra("Title",dataBean.getTitle());
                intent.putExtra("TrainNumber",dataBean.getTrainNumber());
                intent.putExtra("Price",dataBean.getPrice());
                intent.putExtra("Thumbnail",dataBean.getThumbnail());
                intent.putExtra("TrainAddress",dataBean.getTrainAddress());
                intent.putExtra("TrainStartDate",dataBean.getTrainStartDate());
                intent.putExtra("TrainEndDate",dataBean.getTrainEndDate());
                intent.putExtra("IsAttend",dataBean.isAttend());
                intent.putExtra("AttendReallyName",dataBean.getAttendReallyName());
                intent.putExtra("AttendIDCard",dataBean.getAttendIDCard());
                intent.putExtra("AttendMobile",dataBean.getAttendMobile());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Only the first load swaps the list for the progress view; pulls keep the list visible
        // under the pull indicator.
        if (mCurrentState == DATASUCCESS) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
        }
        //加载更多不需要清空数据集合
        if (mCurrentState != PULL_UP && mDataList != null) {
            // A pull-down or first load empties the list before the fetch, so the new results
            // replace the old ones.
            mDataList.clear();
        }
        CourseOrderTask mCourseOrderTask = new CourseOrderTask();
        // The fetch runs off the UI thread; its result reaches mHandler as a Message.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCourseOrderTask);
    }

    //0定义Handler加载UI界面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the UI thread, where this Handler was created, so all view and list changes
            // happen here.
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // The first load appends to the already emptied list and sets a fresh adapter.
                    addData(msg.obj);
                    mListAdapter = new ListAdapter(mDataList);
                    mListView.setAdapter(mListAdapter);
                    break;
                // A failed request, a false isSuccess or an IOException all end here;
                // onRefreshComplete stops any running pull indicator.
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    UIUtils.showToast(CourseHisActiveActivity.this, "网络连接异常");
                    mPulltorefreshlistview.onRefreshComplete();
                    break;
                case PULLSUCCESS:
                    // obj is null when the pulled page came back empty, which addData skips.
                    addData(msg.obj);
                    if (mListAdapter == null) {
                        mListAdapter = new ListAdapter(mDataList);
                        mListView.setAdapter(mListAdapter);
                    } else {
                        mListAdapter.notifyDataSetChanged();
                    }
                    mPulltorefreshlistview.onRefreshComplete();
                    // pageSize now holds the count returned: exactly 10 keeps both pull
                    // directions, while 7 or 0 turns pull-up off, and the toast appears only if
                    // this was a pull-up.
                    if (pageSize == 10) {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        if (mCurrentState == PULL_UP) {
                            UIUtils.showToast(CourseHisActiveActivity.this, "已无更多订单");
                        }
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    break;
                case DATAEMPTY:
                    // Reached only on the first load; an empty pull goes through PULLSUCCESS
                    // instead.
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    mTv_none.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @SuppressWarnings("unchecked")
    private void addData(Object obj) {
        if (obj != null) {
            // The worker only ever sends a List<CourseBean.DataBean> as obj, which makes this cast
            // hold.
            mDataList.addAll((List<CourseBean.DataBean>) obj);
        }
    }

    //获取数据
    class CourseOrderTask implements Runnable {
        @Override
        public void run() {
            // Requests page currentIndex of pageSize records, then picks the message by the
            // success flag, whether the list is empty and whether mCurrentState is a pull; it
            // reads and writes pageSize from this worker thread.
            try {
                CourseHisProtocol protocol = new CourseHisProtocol();
                CourseBean courseBean = protocol.getCourseList(mCustomerID,mCourseID,currentIndex,pageSize);
                if (courseBean != null) {
                    boolean isSuccess = courseBean.isIsSuccess();
                    if (isSuccess) {
                        List<CourseBean.DataBean> beanList = courseBean.getData();
                        if (beanList != null && beanList.size() != 0) {
                            if (mCurrentState == PULL_UP || mCurrentState == PULL_DOWN) {
                                // Stores the returned count so the handler can tell a full page of
                                // 10 from the last one.
                                pageSize = beanList.size();
                                mHandler.obtainMessage(PULLSUCCESS, beanList).sendToTarget();
                            } else {
                                mHandler.obtainMessage(DATASUCCESS, beanList).sendToTarget();
                            }
                        } else {
                            if (mCurrentState == PULL_UP || mCurrentState == PULL_DOWN) {
                                // beanList may be null here, in which case the count becomes 0.
                                pageSize = beanList == null ? 0 : beanList.size();
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                            } else {
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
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

    //初始化控件
    private void initView() {
        // Customer and course IDs are read before the first fetch, which sends both.
        mCustomerID=UIUtils.mSp.getLong("customerid", 0);
        mCourseID=getIntent().getIntExtra("courseID",0);
        // Created before any fetch so initData and addData never see null.
        mDataList = new ArrayList<>();
        setContentView(R.layout.activity_course_his_active);
        mTv_none = (TextView) findViewById(R.id.tv_none);
        //加载UI界面前progressbar可见
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        //设置pullertorefreshlistview
        mPulltorefreshlistview = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        //设置上拉、下拉都可刷新
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner ListView receives the adapter and supplies the header count used to map
        // clicked positions.
        mListView = mPulltorefreshlistview.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置刷新
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1 with a page size of 10.
                mCurrentState = PULL_DOWN;
                currentIndex = 1;
                pageSize = 10;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page; the list is kept and the new page appended.
                mCurrentState = PULL_UP;
                currentIndex++;
                pageSize = 10;
                initData();
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Fills the toolbar from ToolBarActivity with the toolbar_button layout: search box and
        // text button hidden, a dark grey title shown, and a back arrow that calls onBackPressed.
        super.onCreateCustomToolBar(toolbar);
        //设置不显示系统默认的标题信息
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);

        //设置背景颜色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);

        //初始化控件

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));

        mTv_name.setText("参训记录");

        //设置左边标题点击事件
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Adapter over mDataList that renders every row with a CourseActiveHisHolder.
     */
    class ListAdapter extends SuperBaseAdapter<BaseGoodBean> {

        public ListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // A new holder is made on each call; position is not used.
            BaseHolder<CourseBean.DataBean> baseHolder = new CourseActiveHisHolder();
            return baseHolder;
        }
    }
}
