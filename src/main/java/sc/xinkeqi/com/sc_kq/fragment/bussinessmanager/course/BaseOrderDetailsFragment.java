/*
 * Lists one course training's attendance rows in a list that only loads more by pulling up,
 * fetching one page at a time off the main thread. The training id comes from shared preferences
 * and a status code comes from each subclass through getDifferentiateLogo. onResume resets to page
 * 1 and starts a fresh load, and each pull-up asks for the next page. DataTask runs on a pool
 * thread, writes the three counts and pageSize, then hands the rows to mHandler, which updates the
 * list, the counts on CourseOrderDetailsActivity's static instance and the pull mode. loadData and
 * onResume use the views found in initView, so initView must have run first.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.os.Handler;
import android.view.View;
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
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.bean.CourseOrderDetailsBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.OrderManagerDetailsHolder;
import sc.xinkeqi.com.sc_kq.protocol.CoursemanagerOrderDetailsProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public abstract class BaseOrderDetailsFragment extends BaseFragment{

    /**
     * Value of mCurrentState while a pull-up is loading; any other value, such as the 1 set in
     * onResume, means a fresh load that replaces the list.
     */
    public static final int PULL_UP = 2;
    /**
     * These three counts hold the values of the last DataBean in the latest response; DataTask
     * writes them and only the DATASUCCESS case shows them.
     */
    private int mEnrolledCount;
    private int mAttendCount;
    private int mNoAttendCount;
    /**
     * Attendance list of the last DataBean walked; after a pull-up its size becomes pageSize.
     */
    private List<CourseOrderDetailsBean.DataBean.AttendInfoListBean> mInfoList;
    private int mCoursetrainID;
    private PullToRefreshListView mPulltorefreshlistview;
    private RelativeLayout mRl_progress;
    private int mCurrentState = 1;
    /**
     * Sent as the page size with each request; after a pull-up it holds the row count of the last
     * list received, which PULLSUCCESS compares with 10 to tell whether more pages may exist.
     */
    private int pageSize = 10;
    /**
     * Page number sent with each request, starting at 1; a pull-up adds one and a failed pull-up
     * takes it back.
     */
    private int currentIndex = 1;
    private MyListAdapter mMyListAdapter;
    /**
     * Rows shown so far; rows are added only in mHandler, and loadData clears it on a fresh load.
     */
    private List<CourseOrderDetailsBean.DataBean.AttendInfoListBean> mDataList;
    private ListView mListView;
    private View mView;

    @Override
    public View initView() {
        // Falls back to 0 when the key was never stored.
        mCoursetrainID = UIUtils.mSp.getInt("coursetrainid", 0);
        mDataList = new ArrayList();
        // The inflated view is kept and reused if initView runs again, but mDataList is replaced
        // each time.
        if (mView == null) {
            mView = View.inflate(mContext,R.layout.fragment_base_course_order_details, null);
        }
        mPulltorefreshlistview = (PullToRefreshListView) mView.findViewById(R.id.pulltorefreshlistview);
        mRl_progress = (RelativeLayout) mView.findViewById(R.id.rl_progress);

        //1.设置加载模式，只支持上拉加载更多
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Over-scroll settings go to the inner ListView, which also gets the adapter later.
        mListView = mPulltorefreshlistview.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //监听加载更多的操作
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            //当上拉的时候会调用此方法
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 改变加载更多的状态
                mCurrentState = PULL_UP;
                currentIndex = currentIndex+1;
                // pageSize goes back to 10 because the previous pull-up may have set it to the
                // smaller count of rows it received.
                pageSize = 10;
                loadData();
            }
        });
        return mView;
    }

    /**
     * Starts a fetch on the pool thread. On a fresh load it first shows the progress view, hides
     * the list and empties mDataList so the new first page does not pile onto old rows; a pull-up
     * keeps both the list and the rows.
     */
    private void loadData() {
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            if (mDataList != null) {
                mDataList.clear();
            }
        }
        DataTask mDataTask = new DataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }

    @Override
    public void onResume() {
        // dataStatus is set before loadData so the task asks for this subclass's kind of rows.
        // Each resume resets mode, state, page and size, so a list that was disabled after its
        // last page can be pulled again.
        dataStatus = getDifferentiateLogo();
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mCurrentState = 1;
        currentIndex =1;
        pageSize = 10;
        loadData();
        super.onResume();
    }

    /**
     * Returns the status code that each subclass sends with the request, choosing which attendance
     * rows it lists.
     */
    public abstract int getDifferentiateLogo();

    /**
     * Runs on a pool thread. It fills the fields and collects the rows, then posts a message so that
     * mHandler adds them to mDataList and does the view work.
     */
    class DataTask implements Runnable{

        @Override
        public void run() {
            try {
                CoursemanagerOrderDetailsProtocol protocol = new CoursemanagerOrderDetailsProtocol();
                // Blocks this pool thread on the network; an IOException ends in DATAERROR.
                CourseOrderDetailsBean bean = protocol.getCoursePackageManagerDetails(mCoursetrainID, dataStatus, currentIndex, pageSize);
                // A null bean, a failed result or empty data posts an empty page, so the progress
                // view or the pull-up spinner still finishes.
                if (bean == null) {
                    postEmpty();
                    return;
                }
                boolean isSuccess = bean.isIsSuccess();
                if (isSuccess) {
                    List<CourseOrderDetailsBean.DataBean> beanList = bean.getData();
                    if (beanList == null || beanList.size() == 0) {
                        postEmpty();
                        return;
                    }
                    List<CourseOrderDetailsBean.DataBean.AttendInfoListBean> rows = new ArrayList<>();
                    // Rows from every DataBean are joined in order, but the counts and mInfoList
                    // end up holding the last DataBean's values, even when its list is empty.
                    for (int i = 0; i < beanList.size(); i++) {
                        CourseOrderDetailsBean.DataBean dataBean = beanList.get(i);
                        mAttendCount = dataBean.getAttendedCount();
                        mEnrolledCount = dataBean.getEnrolledCount();
                        mNoAttendCount = dataBean.getNoAttedCount();
                        mInfoList = dataBean.getAttendInfoList();
                        if (mInfoList == null || mInfoList.size() == 0) {
                            continue;
                        }
                        for (int y = 0; y < mInfoList.size(); y++) {
                            CourseOrderDetailsBean.DataBean.AttendInfoListBean attendInfoListBean = mInfoList.get(y);
                            rows.add(attendInfoListBean);
                        }
                    }
                    // A fresh load installs a new adapter. A pull-up refreshes the existing one.
                    if (mCurrentState != PULL_UP) {
                        mHandler.obtainMessage(DATASUCCESS, rows).sendToTarget();
                    }else {
                        // Example: on a pull-up whose last list holds 7 rows, pageSize becomes 7,
                        // so PULLSUCCESS turns pulling off; 10 rows keep it on.
                        pageSize = mInfoList == null ? 0 : mInfoList.size();
                        mHandler.obtainMessage(PULLSUCCESS, rows).sendToTarget();
                    }
                } else {
                    postEmpty();
                }
            } catch (IOException e) {
				e.printStackTrace();
                // The message carries no rows, so mDataList stays as it was.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }

        private void postEmpty() {
            List<CourseOrderDetailsBean.DataBean.AttendInfoListBean> none = new ArrayList<>();
            if (mCurrentState != PULL_UP) {
                mHandler.obtainMessage(DATASUCCESS, none).sendToTarget();
            } else {
                // pageSize 0 makes PULLSUCCESS show the no-more toast and turn pulling off.
                pageSize = 0;
                mHandler.obtainMessage(PULLSUCCESS, none).sendToTarget();
            }
        }
    }

    /**
     * Adapter over mDataList itself, so adding to that list and calling notifyDataSetChanged is
     * enough to show new rows; each row is built by an OrderManagerDetailsHolder.
     */
    class MyListAdapter extends SuperBaseAdapter<CourseBean> {

        public MyListAdapter( List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<CourseOrderDetailsBean.DataBean.AttendInfoListBean> baseHolder = new OrderManagerDetailsHolder();
            return baseHolder;
        }
    }

    public static final int DATASUCCESS = 1;
    public static final int DATAERROR = 2;
    public static final int PULLSUCCESS = 3;
    private int dataStatus;
    /**
     * Handles DataTask's messages on the Looper of the thread that created this fragment, where
     * the view work is done.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // The counts go to CourseOrderDetailsActivity's static instance, so that
                    // activity must exist; they refresh only on a fresh load, not after a pull-up.
                    CourseOrderDetailsActivity.instance.mTv_allready_weiyanzheng_num.setText(mNoAttendCount+"");
                    CourseOrderDetailsActivity.instance.mTv_allready_yibaoming_num.setText(mEnrolledCount+"");
                    CourseOrderDetailsActivity.instance.mTv_allready_yiyanzheng_num.setText(mAttendCount+"");
                    mDataList.addAll((List) msg.obj);
                    mMyListAdapter = new MyListAdapter(mDataList);
                    mListView.setAdapter(mMyListAdapter);
                    break;
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    UIUtils.showToast(mContext,"网络连接异常");
                    // Ends the pull spinner if one is running.
                    mPulltorefreshlistview.onRefreshComplete();
                    if (mCurrentState == PULL_UP) {
                        // Example: a failed pull-up for page 3 sets currentIndex back to 2, so the
                        // next pull asks for page 3 again.
                        currentIndex = currentIndex - 1;
                    }
                    break;
				case PULLSUCCESS:
                    mDataList.addAll((List) msg.obj);
                    // The adapter is created here when a failed first load created none.
                    if (mMyListAdapter == null) {
                        mMyListAdapter = new MyListAdapter(mDataList);
                        mListView.setAdapter(mMyListAdapter);
                    }
                    mMyListAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // A full page of 10 means more rows may follow.
                    if (pageSize == 10) {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }else {
                        UIUtils.showToast(mContext,"已无更多详情");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
