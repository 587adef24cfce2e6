/*
 * Shows the details of one enrolling course session: header fields taken from the launching
 * intent, and a paged list of enrolled attendees that grows by pull-up. onCreate builds the header
 * and list in initView, then loadData starts DataTask on a pool thread. DataTask flattens the
 * attendee lists of every data entry in the reply into a fresh list and hands it to mHandler in
 * the message, so mDataList is changed only on the main thread. After each page, the returned
 * count decides whether pull-up stays on or is turned off for good, since the list has no
 * pull-down mode.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.bean.CourseOrderDetailsBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.OrderManagerDetailsHolder;
import sc.xinkeqi.com.sc_kq.protocol.CoursemanagerOrderDetailsProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 *
 * 商户中心课程的课程的报名中的详情
 *
 */

public class CourseOrderBaoMingDetailsAcivity extends ToolBarActivity {
    private RelativeLayout mRl_progress;
    private PullToRefreshListView mPulltorefreshlistview;

    public static final int DATASUCCESS = 1;
    public static final int DATAERROR = 2;
    public static final int PULLSUCCESS =  3;
    public static final int PULL_UP = 2;

    /**
     * 1 for the opening load; it becomes PULL_UP at the first pull and stays so, since nothing
     * sets it back.
     */
    private int mCurrentState = 1;   //当前状态
    private int mCoursetrainID;
    /**
     * Sent unchanged as the second argument of every detail request.
     */
    private int dataStatus = 1;
    /**
     * Request size before a pull and, after a pull reply, the size of the last attendee list
     * received; 10 means a full page.
     */
    private int pageSize = 10; //每一页展示10条数据
    private int currentIndex = 1;  //当前页的index
    private List<CourseOrderDetailsBean.DataBean.AttendInfoListBean> mDataList;
    /**
     * Attendee list of the last data entry read by DataTask, or null; on a pull its size becomes
     * pageSize.
     */
    private List<CourseOrderDetailsBean.DataBean.AttendInfoListBean> mInfoList;
    private ListView mListView;
    private MyListAdapter mMyListAdapter;
    private TextView mTv_allready_yibaoming_num;
    private TextView mTv_baoming_start_time;
    private TextView mTv_baoming_end_time;
    private int mAttendCount; //已经出席的人数
    private int mNoAttendCount; //没有出席的人数
    private int mEnrolledCount; //报名的人数
    private TextView mTv_canxun_address;
    private TextView mTv_canxun_starttime;
    private TextView mTv_canxun_endtime;
    private View mView;
    private ImageView mIv_logo;
    private int mStatus;


    /**
     * mDataList must exist before loadData clears it and the handler appends to it, and initView
     * must run first because loadData shows and hides its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = new ArrayList<>();
        initView();
        loadData();
    }
    private void initView() {
        Intent intent = getIntent();
        // The session id comes from shared preferences, not the intent, and is 0 when the key is
        // absent.
        mCoursetrainID = UIUtils.mSp.getInt("coursetrainid", 0);
        int TrainNumber = intent.getIntExtra("TrainNumber",0); //期数
        int EnrollCount = intent.getIntExtra("EnrollCount",0); //名额
        String title = intent.getStringExtra("Title");
        String RegisterStartDate = intent.getStringExtra("RegisterStartDate");
        String RegisterEndDate = intent.getStringExtra("RegisterEndDate");
        String TrainStartDate = intent.getStringExtra("TrainStartDate");
        String TrainEndDate = intent.getStringExtra("TrainEndDate");
        String TrainAddress = intent.getStringExtra("TrainAddress");
        mStatus = intent.getIntExtra("Status",0); //是否开培
        setContentView(R.layout.activity_course_baomingzhong_details);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_period = (TextView) findViewById(R.id.tv_period);
        TextView tv_number = (TextView) findViewById(R.id.tv_number);
        mTv_baoming_start_time =  (TextView) findViewById(R.id.tv_baoming_start_time);
        mTv_baoming_end_time =  (TextView) findViewById(R.id.tv_baoming_end_time);
        mTv_canxun_starttime =  (TextView) findViewById(R.id.tv_canxun_starttime);
        mTv_canxun_endtime =  (TextView) findViewById(R.id.tv_canxun_endtime);
        mTv_allready_yibaoming_num =  (TextView) findViewById(R.id.tv_allready_yibaoming_num);
        mTv_canxun_address =  (TextView) findViewById(R.id.tv_canxun_address);
        mIv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_title.setText("课程: "+title);
        tv_period.setText("期数: 第" + TrainNumber+"期");
        tv_number.setText("名额: " +EnrollCount + "人");
        mTv_baoming_start_time.setText("报名时间: " + RegisterStartDate +" 至 ");
        mTv_baoming_end_time.setText("                  " +RegisterEndDate);
        mTv_canxun_starttime.setText("参训时间: " +TrainStartDate +" 至 ");
        mTv_canxun_endtime.setText("                  " +TrainEndDate);
        mTv_canxun_address.setText(TrainAddress);
        // Status 1 and 2 each pick a badge; any other value keeps the image from the layout.
        switch (mStatus){
            case 1: //正在培训
                mIv_logo.setImageResource(R.mipmap.business_icon_to_enter);
                break;
            case 2: //报名中
                mIv_logo.setImageResource(R.mipmap.business_icon_enter);
                break;
        }
        mPulltorefreshlistview = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        // Pull-up only: this screen has no pull-down reload, so the first page is loaded just
        // once, in onCreate.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = mPulltorefreshlistview.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //上拉加载更多
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            //上拉刷新(下一页)
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_UP;
                // The page is advanced before the request, and DATAERROR steps it back on failure.
                currentIndex ++;
                pageSize = 10;
                loadData();
            }
        });
    }
    private void loadData() {
        // Only the opening load shows progress and clears old rows; a pull appends to what is
        // shown.
        if (mCurrentState != PULL_UP){
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            if (mDataList != null){
                mDataList.clear();
            }
        }
        DataTask mDataTask = new DataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }
    class DataTask implements Runnable{
        @Override
        public void run() {
            try {
                CoursemanagerOrderDetailsProtocol protocol = new CoursemanagerOrderDetailsProtocol();
                CourseOrderDetailsBean bean = protocol.getCoursePackageManagerDetails(mCoursetrainID,dataStatus,currentIndex,pageSize);
                // A new list is made per request and travels in msg.obj, so the worker thread
                // never touches mDataList.
                List<CourseOrderDetailsBean.DataBean.AttendInfoListBean> newRows = new ArrayList<>();
                // Cleared first so that a failed, empty or null reply leaves it null, and a pull
                // then computes pageSize 0.
                mInfoList = null;
                if (bean != null){
                    boolean isSuccess = bean.isIsSuccess();
                    if (isSuccess){
                        List<CourseOrderDetailsBean.DataBean> beanList = bean.getData();
                        if (beanList != null && beanList.size() != 0){
                            for (int i = 0;i < beanList.size();i ++){
                                CourseOrderDetailsBean.DataBean dataBean = beanList.get(i);
                                // The counts are overwritten for each entry, so with several
                                // entries the last entry's values remain.
                                mAttendCount = dataBean.getAttendedCount();
                                mEnrolledCount = dataBean.getEnrolledCount();
                                mNoAttendCount = dataBean.getNoAttedCount();
                                mInfoList = dataBean.getAttendInfoList();
                                if (mInfoList != null && mInfoList.size() != 0){
                                    // Rows of every entry are appended in order; for example,
                                    // entries with 3 and 5 attendees give 8 rows.
                                    for (int y = 0;y < mInfoList.size();y++){
                                        CourseOrderDetailsBean.DataBean.AttendInfoListBean attendInfoListBean = mInfoList.get(y);
                                        newRows.add(attendInfoListBean);
                                    }
                                }
                            }
                        }
                    }
                }
                // When the data list is null or empty, the first load shows an empty list and a
                // pull completes with no more data.
                if (mCurrentState != PULL_UP){
                    mHandler.obtainMessage(DATASUCCESS, newRows).sendToTarget();
                }else{
                    // Uses the last entry's list size, not newRows: one entry with 4 attendees
                    // gives 4, which is below 10, so PULLSUCCESS turns pulling off.
                    pageSize = mInfoList == null ? 0 : mInfoList.size();
                    mHandler.obtainMessage(PULLSUCCESS, newRows).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    /**
     * Applies DataTask results on the thread that created the activity, which for an activity is
     * the main thread.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case DATASUCCESS:  //数据获取成功
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // The enrolled count is written only on the opening load, so pulls do not
                    // refresh it.
                    mTv_allready_yibaoming_num.setText(mEnrolledCount+"");
                    mDataList.addAll((List<CourseOrderDetailsBean.DataBean.AttendInfoListBean>) msg.obj);
                    // A new adapter is bound over the same mDataList that later pulls append to.
                    mMyListAdapter = new MyListAdapter(mDataList);
                    mListView.setAdapter(mMyListAdapter);
                    break;
                case DATAERROR: //数据获取失败或者网络链接异常
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    UIUtils.showToast(CourseOrderBaoMingDetailsAcivity.this,"网络连接异常");
                    // On the opening load there is no pull to complete and no page to undo. On a
                    // pull, currentIndex goes back, for example from 3 to 2, so the next pull asks
                    // for page 3 again.
                    if (mCurrentState == PULL_UP){
                        currentIndex--;
                        mPulltorefreshlistview.onRefreshComplete();
                    }
                    break;
                case PULLSUCCESS: //加载更多数据后更新界面
                    mDataList.addAll((List<CourseOrderDetailsBean.DataBean.AttendInfoListBean>) msg.obj);
                    // The adapter is created here when a failed first load created none.
                    if (mMyListAdapter == null){
                        mMyListAdapter = new MyListAdapter(mDataList);
                        mListView.setAdapter(mMyListAdapter);
                    }
                    mMyListAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // A full page of 10 keeps pull-up on; any smaller count, 0 included, shows the
                    // message and disables pulling for the rest of the screen's life.
                    if (pageSize == 10){
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }else {
                        UIUtils.showToast(CourseOrderBaoMingDetailsAcivity.this,"已无更多详情");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
            }
            super.handleMessage(msg);
        };
    };
    /**
     * Binds attendee rows through OrderManagerDetailsHolder for every position.
     */
    class MyListAdapter extends SuperBaseAdapter<CourseBean> {
        public MyListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            return new OrderManagerDetailsHolder();
        }
    }


    /**
     * Replaces the default toolbar content with the inflated toolbar_button layout, hiding its
     * search box and button and showing a white title on an orange bar.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        toolbar.showOverflowMenu();
        // The navigation icon is removed, so the custom left image below is the only back control.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ff7700"));
        // Inflating with the toolbar as root attaches the layout and returns the toolbar, so the
        // lookups below search inside it.
        View mView = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);

        final TextView mTv_name = (TextView) mView.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) mView.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) mView.findViewById(R.id.et_search);
        final ImageView mIv_toolbar_left =  (ImageView) mView.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mTv_name.setText("详情");
        // The left image acts as back by calling onBackPressed.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
