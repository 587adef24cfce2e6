/*
 * Shows the current shop's course packages as a paged list that can be pulled down to reload from
 * the first page or pulled up to append the next page, and opens a verification screen for a
 * tapped package. initView reads the shop id, styles the host activity's toolbar and wires the
 * pull listeners, which set mCurrentState, currentIndex and pageSize before calling initData.
 * initData clears the list unless paging up, then runs CourseOrderTask on a pool thread. The task
 * fetches one page and reports back through mHandler, which switches between the progress, list
 * and empty views. pageSize is both the requested page size and, after a reply, the number of rows
 * received, which decides whether more pages can be pulled.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.content.Intent;
import android.graphics.Color;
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
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussManagerItemActivity;
import sc.xinkeqi.com.sc_kq.holder.CourseManagerHolder;
import sc.xinkeqi.com.sc_kq.protocol.CourseShopOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 *
 * 课程管理Fragment
 *
 */

public class CourseManagerFragment extends BaseFragment {
    /**
     * Backing list shared with the adapter; rows are appended on the main thread inside the task's
     * posted runnable, and initData clears it for the first load and for pull-down.
     */
    List<CourseBean.DataBean> mDataList;
    private TextView mTv_empty;
    private RelativeLayout mRl_progress;
    private PullToRefreshListView mPulltorefreshlistview;
    private ListView mListView;
    private ListAdapter mListAdapter;
    /**
     * 1 marks the first load; the pull listeners replace it with PULL_UP or PULL_DOWN, and nothing
     * sets it back to 1.
     */
    private int mCurrentState = 1;   //当前状态
    private int mShopId; //商户的id
    /**
     * Set to 10 before each request, then overwritten with the number of rows returned; a value of
     * 10 after a reply means a full page, so more may follow.
     */
    private int pageSize = 10; //每一页展示10条数据
    private int currentIndex = 1;  //当前页的index

    public static final int DATASUCCESS = 1;
    public static final int DATAERROR = 2;
    public static final int PULLSUCCESS =  3;
    public static final int DATA_EMPTY =  4;
    /**
     * PULL_UP and PULL_DOWN are values of mCurrentState, not message codes, so sharing numbers
     * with DATAERROR and PULLSUCCESS does not clash.
     */
    public static final int PULL_UP = 2;
    public static final int PULL_DOWN = 3;
    /**
     * Bound to the looper of the thread that constructs the fragment; it applies each result of
     * CourseOrderTask to the views.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what){
                case DATASUCCESS:  //数据获取成功
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mListAdapter = new ListAdapter(mDataList);
                    mListView.setAdapter(mListAdapter);
                    break;
                case DATAERROR: //数据获取失败
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    UIUtils.showToast(mContext,"网络连接异常");
                    mPulltorefreshlistview.onRefreshComplete();
                    // Undoes the increment made by onPullUpToRefresh: with currentIndex at 3, a
                    // failed pull leaves it at 2, so the next pull asks for page 3 again.
                    if (mCurrentState == PULL_UP){
                        currentIndex--;
                    }
                    break;
                case PULLSUCCESS: //加载更多到数据后更新界面
                    // The adapter is created here when no earlier DATASUCCESS created it.
                    if (mListAdapter == null){
                        mListAdapter = new ListAdapter(mDataList);
                        mListView.setAdapter(mListAdapter);
                    }else{
                        mListAdapter.notifyDataSetChanged();
                    }
                    mPulltorefreshlistview.onRefreshComplete();
                    // A full page of 10 keeps both pull directions; a short page, say 7 rows,
                    // drops pull-up so no further page is requested. A pull-down that returns no
                    // rows also lands here and shows an empty list rather than the empty view.
                    if (pageSize == 10){
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        if (mCurrentState == PULL_UP){
                            UIUtils.showToast(mContext,"已无更多课程包");
                        }
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    break;
                case DATA_EMPTY: //数据成功并为空
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        };
    };

    @Override
    public void initListener() {
        mPulltorefreshlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CourseVerifyActivity.class);
                // The pull-to-refresh list counts its header row in position, so position - 1
                // indexes mDataList.
                intent.putExtra("CourseID",mDataList.get(position-1).getCourseID()); //课程包id
                intent.putExtra("Title",mDataList.get(position-1).getTitle()); //课程包标题
                startActivity(intent);
            }
        });
        super.initListener();
    }


    @Override
    public View initView() {
        // The shop id is read from shared preferences and defaults to 0 when the key is absent.
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        // Restyles the host activity's toolbar through its static instance, so
        // BussManagerItemActivity must already be created when this view is built.
        BussManagerItemActivity.instance.mTv_name.setText("课程管理");
        BussManagerItemActivity.instance.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        BussManagerItemActivity.instance.mTv_name.setTextColor(Color.parseColor("#333333"));
        BussManagerItemActivity.instance.mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_course, null);

        mDataList = new ArrayList<>();

        mTv_empty = (TextView) view.findViewById(R.id.tv_empty);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);

        // Both directions are enabled at first; PULLSUCCESS later narrows this to pull-down only
        // after a short page.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPulltorefreshlistview.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //下拉刷新与上拉加载
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新(最新)
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_DOWN;
                // Pull-down restarts at page 1, and initData then clears the old rows.
                currentIndex = 1;
                pageSize = 10;
                initData();
            }
            //上拉刷新(下一页)
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_UP;
                // Pull-up advances the page; DATAERROR moves it back if the request fails.
                currentIndex++;
                pageSize = 10;
                initData();
            }
        });
        return view;
    }
    @Override
    public void initData() {
        // The progress view is shown only for the first load; pulls keep the list on screen with
        // its own indicator.
        if (mCurrentState == 1){
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            mTv_empty.setVisibility(View.GONE);
        }
        // First load and pull-down replace the list, and the adapter is told at once so it does
        // not show rows that are gone; pull-up keeps them and appends.
        if (mCurrentState != PULL_UP){
            if (mDataList != null){
                mDataList.clear();
                if (mListAdapter != null){
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }
        CourseOrderTask mCourseOrderTask = new CourseOrderTask();
        // Network work runs off the main thread, and results come back only through mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCourseOrderTask); //json请求
        super.initData();
    }
    /**
     * Fetches page currentIndex of size pageSize for mShopId and turns the reply into one handler
     * message.
     */
    class CourseOrderTask implements Runnable{
        @Override
        public void run() {
            try {

                CourseShopOrderProtocol protocol = new CourseShopOrderProtocol();
                CourseBean courseBean = protocol.getCoursePackageManagerList(mShopId,currentIndex,pageSize);

                if (courseBean != null){
                    boolean isSuccess = courseBean.isIsSuccess();
                    // When the bean is null or not successful, DATAERROR is sent so the progress
                    // view and the pull indicator stop.
                    if (isSuccess){
                        final List<CourseBean.DataBean> beanList = courseBean.getData();
                        // The rows and the count are applied on the main thread, where the
                        // adapter reads them.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                        if (beanList != null && beanList.size() != 0){
                            for (int i = 0;i < beanList.size();i ++){
                                CourseBean.DataBean dataBean = beanList.get(i);
                                mDataList.add(dataBean);
                            }
                        }
                        // For example, 7 rows returned gives pageSize 7, which PULLSUCCESS reads
                        // as the last page.
                        pageSize = beanList == null ? 0 : beanList.size();  //根据返回list更新当前的每页有几条记录
                        // Pulls always go to PULLSUCCESS, which updates the adapter in place; only
                        // the first load can show the empty view.
                        if (mCurrentState == PULL_UP || mCurrentState == PULL_DOWN){
                            mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
                        }else{
                            if (pageSize != 0){
                                mHandler.obtainMessage(DATASUCCESS).sendToTarget(); //通知主线程
                            }else{
                                mHandler.obtainMessage(DATA_EMPTY).sendToTarget(); //通知主线程
                            }
                        }
                            }
                        });
                    }else{
                        mHandler.obtainMessage(DATAERROR).sendToTarget(); //通知主线程
                    }
                }else{
                    mHandler.obtainMessage(DATAERROR).sendToTarget(); //通知主线程
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException, a null bean or an unsuccessful result is reported as a network error.
                mHandler.obtainMessage(DATAERROR).sendToTarget(); //通知主线程
            }
        }
    }
    /**
     * Binds mDataList rows through CourseManagerHolder, one holder type for every position.
     */
    class ListAdapter extends SuperBaseAdapter<BaseGoodBean> {

        public ListAdapter(List dataSet) {
            super(dataSet);
        }
        @Override
        public BaseHolder getSpecialHolder(int position) {
            return new CourseManagerHolder();
        }
    }
}
