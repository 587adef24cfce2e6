/*
 * Shows a shop's course-training orders as a paged, filterable pull-to-refresh list, and
 * subclasses pick the training type through getLogoBySun. onResume resets the filter and paging
 * and calls loadData, which clears rows for non-append loads, bumps a generation counter and runs
 * a CourseOrderTask on a pool thread. The task fetches one page through
 * CourseTrainOrderManagerProtocol and posts a result message tagged with that generation to
 * mHandler, which ignores outdated results and updates the list, the empty text or the progress
 * view on the UI thread. mCurrentState, currentIndex, pageSize and status are shared by the
 * gesture listeners, the filter popup, the task and the handler, and they decide whether rows are
 * replaced or appended and whether pull-up stays enabled. Tapping a row opens one of two detail
 * screens, chosen by the row's status.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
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
import sc.xinkeqi.com.sc_kq.holder.CoursePackageOrderHolder;
import sc.xinkeqi.com.sc_kq.protocol.CourseTrainOrderManagerProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 首训包订单管理中的Fragment的基类
 */
public abstract class BaseCoursePackageOrderFragment extends BaseFragment {
    //Handler消息类型
    public static final int DATASUCCESS = 1;
    /**
     * Posted when the protocol call throws IOException; for a failed pull-up the handler also
     * steps currentIndex back.
     */
    public static final int DATAERROR = 2;
    /**
     * Posted for every pull load that doesn't fail, whether or not it returned rows.
     */
    public static final int PULLSUCCESS = 3;
    /**
     * Posted only when a full reload (mCurrentState == DATASUCCESS) returns no rows; an empty pull
     * load posts PULLSUCCESS instead.
     */
    public static final int DATAEMPTY = 4;
    //课程ID
    public int mCourseID;
    //商家ID
    private int mShopId;
    //课程数据集
    List<CourseBean.DataBean> mDataList;
    //训包数据适配器
    private ListAdapter mListAdapter;
    /**
     * 培训类型：1、首训包；2复训包
     */
    int trainType;
    /**
     * 补充PoPupWindow控件
     */
    private View mLine;
    private LinearLayout mLl_select;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private TextView mTextView;
    /**
     * Index of the chosen filter; MySelectAdapter also overwrites it from preferences while
     * drawing rows.
     */
    private int mPosition = 0;
    /**
     * Filter labels; the index the user picks is passed to the server unchanged as the status
     * filter, so 0 ("全部") is the unfiltered list.
     */
    String[] styleStrs = {"全部", "待报名", "报名中", "待开训", "开训中", "已完成"};
    private Intent mIntent;
    private TextView mTv_course_style_select_title;
    private TextView mTv_nohave;
    private RelativeLayout mRl_progress;
    private PullToRefreshListView mPulltorefreshlistview;
    private ListView mPullListView;


    @Override
    public View initView() {
        // Read once when the view is built; every CourseOrderTask created later sends these same
        // ids.
        mCourseID = UIUtils.mSp.getInt("courseid", 0);
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        mDataList = new ArrayList<>();
        View view = View.inflate(mContext, R.layout.fragment_base_course_order, null);

        mLl_select = view.findViewById(R.id.ll_select);
        mLine = view.findViewById(R.id.view);
        mTv_course_style_select_title = view.findViewById(R.id.tv_course_style_select_title);

        mTv_nohave = view.findViewById(R.id.tv_nohave);
        mRl_progress = view.findViewById(R.id.rl_progress);
        mPulltorefreshlistview = view.findViewById(R.id.pulltorefreshlistview);
        // The inner ListView gets the adapter; the PullToRefreshListView wrapper only handles
        // gestures and the loading headers.
        mPullListView = mPulltorefreshlistview.getRefreshableView();
        mPullListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLable();
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, and because the state isn't PULL_UP, loadData
                // clears mDataList so this page replaces the rows without showing the progress
                // view.
                mCurrentState = PULL_DOWN;
                currentIndex = 1;
                pageSize = 10;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_UP;
                // Pull-up asks for the next page and loadData keeps the current rows, so the
                // result is appended; if the call fails, DATAERROR undoes this increment so the
                // next pull-up asks for the same page again.
                currentIndex++;
                pageSize = 10;
                loadData();
            }
        });
        return view;
    }


    /**
     * Called again by the handler each time it switches the mode back to BOTH.
     */
    private void setPullToRefreshLable() {
        ILoadingLayout startLoading = mPulltorefreshlistview.getLoadingLayoutProxy(true, false);
        startLoading.setPullLabel("下拉刷新");
        startLoading.setRefreshingLabel("正在刷新中...");
        startLoading.setReleaseLabel("释放即可刷新");

        ILoadingLayout endLoading = mPulltorefreshlistview.getLoadingLayoutProxy(false, true);
        endLoading.setPullLabel("上拉加载更多");
        endLoading.setRefreshingLabel("拼命加载中...");
        endLoading.setReleaseLabel("释放即可加载更多");
    }

    @Override
    public void initListener() {
        mLl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
        mPulltorefreshlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one ahead of the mDataList index, so list position 1 is
                // mDataList entry 0.
                int status = mDataList.get(position - 1).getStatus();//根据状态来跳转不同详情界面
                // The train id goes to shared preferences, not to the intent extras.
                UIUtils.mSp.putInt("coursetrainid", mDataList.get(position - 1).getCourseTrainID());
                // Status 1 or 2 opens the registration detail screen; every other status opens the
                // general order detail screen.
                if (status == 1 || status == 2) {
                    mIntent = new Intent(mContext, CourseOrderBaoMingDetailsAcivity.class);
                } else {
                    mIntent = new Intent(mContext, CourseOrderDetailsActivity.class);
                }
                mIntent.putExtra("TrainStartDate", mDataList.get(position - 1).getTrainStartDate());
                mIntent.putExtra("TrainEndDate", mDataList.get(position - 1).getTrainEndDate());
                mIntent.putExtra("RegisterStartDate", mDataList.get(position - 1).getRegisterStartDate());
                mIntent.putExtra("RegisterEndDate", mDataList.get(position - 1).getRegisterEndDate());
                mIntent.putExtra("Title", mDataList.get(position - 1).getTitle());
                mIntent.putExtra("EnrollCount", mDataList.get(position - 1).getEnrollCount());
                mIntent.putExtra("Status", status);
                mIntent.putExtra("TrainNumber", mDataList.get(position - 1).getTrainNumber());
                mIntent.putExtra("TrainAddress", mDataList.get(position - 1).getTrainAddress());
                startActivity(mIntent);
            }
        });
        super.initListener();
    }

    /**
     * 显示PopupWindow控件的方法
     */
    private void showPopup() {
        // A new popup and list are built on every tap; the focusable flag passed below lets the
        // popup take touch and key focus while shown.
        LinearLayout customView = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.history_popupwindow, null);
        mListView = (ListView) customView.findViewById(R.id.history_listview);
        mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to mLine so the filter list drops down just below it.
        mPopupWindow.showAsDropDown(mLine);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mListView.setAdapter(new MySelectAdapter());
        initPopupListener();
    }

    /**
     * 联网获取数据
     */
    public void loadData() {

        // A full reload (state DATASUCCESS) swaps the list for the progress view and ends any
        // running pull animation; that pull's result will carry an older generation and be
        // dropped.
        if (mCurrentState == DATASUCCESS) {//正常的刷新
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            mPulltorefreshlistview.onRefreshComplete();//结束被取代的上下拉加载
        }
        // Pull-down and full reloads replace the rows, while pull-up keeps them so the new page is
        // appended.
        if (mCurrentState != PULL_UP) {
            if (mDataList != null) {
                mDataList.clear();
            }
        }
        // Must come before the task is created, because the task captures mLoadGeneration when it
        // is constructed.
        mLoadGeneration++;
        CourseOrderTask mCourseOrderTask = new CourseOrderTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCourseOrderTask);

    }


    /**
     * popupWindow里的对话框监听事件
     */
    private void initPopupListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored in preferences so MySelectAdapter can mark this entry the next time the
                // popup opens.
                mPosition = position;
                mTv_course_style_select_title.setText(styleStrs[mPosition]);
                UIUtils.mSp.putInt("courseselectposition", mPosition);
                mPopupWindow.dismiss();
                // The chosen index becomes the server status filter, and state DATASUCCESS makes
                // loadData show the progress view and clear the rows before reloading from page 1.
                status = position;
                mCurrentState = DATASUCCESS;
                pageSize = 10;
                currentIndex = 1;
                loadData();
            }
        });

    }

    /**
     * popupwindow里listview的适配器
     */
    class MySelectAdapter extends BaseAdapter {
        private ImageView mIv_select;


        @Override
        public int getCount() {
            return styleStrs.length;
        }

        @Override
        public Object getItem(int position) {
            return styleStrs[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_history_popup_list, null);
            }
            mTextView = (TextView) convertView.findViewById(R.id.item_history_textview);
            mIv_select = (ImageView) convertView.findViewById(R.id.history_iv_select);
            mTextView.setText(styleStrs[position]);
            // The highlighted row follows the value saved in preferences, not the adapter's own
            // state.
            mPosition = UIUtils.mSp.getInt("courseselectposition", 0);

            if (mPosition == position) {
                mIv_select.setVisibility(View.VISIBLE);
                mTextView.setTextColor(Color.parseColor("#ff7700"));
            } else {
                mIv_select.setVisibility(View.GONE);
                mTextView.setTextColor(Color.parseColor("#808080"));
            }
            return convertView;
        }
    }

    /**
     *课程订单数据的加载
     */
    class CourseOrderTask implements Runnable {
        /**
         * Set while the task is constructed on the UI thread, after loadData's increment, so every
         * message this task posts can be matched against the newest load.
         */
        private final int mGeneration = mLoadGeneration;

        @Override
        public void run() {
            try {
                CourseTrainOrderManagerProtocol managerProtocol = new CourseTrainOrderManagerProtocol();
                // Blocking network call; its trainType, status, currentIndex and pageSize are read
                // from the fragment fields as they are when the task runs.
                CourseBean courseBean = managerProtocol.getCourseTrainManagerList(mShopId, mCourseID, trainType, status, currentIndex, pageSize);

                if (courseBean != null) {
                    List<CourseBean.DataBean> beanList = courseBean.getData();
                    if (beanList != null && beanList.size() != 0) {
                        List<CourseBean.DataBean> pageList = new ArrayList<>();
                        for (int i = 0; i < beanList.size(); i++) {
                            CourseBean.DataBean courseBaseBean = beanList.get(i);
                            pageList.add(courseBaseBean);
                        }
                        // After a pull load, pageSize is set to the number of rows returned, for
                        // the handler's check: 10 rows keep pull-up enabled, 4 rows mean the last
                        // page was reached.
                        if (mCurrentState == PULL_UP || mCurrentState == PULL_DOWN) {
                            pageSize = beanList.size();
                            mHandler.obtainMessage(PULLSUCCESS, mGeneration, 0, pageList).sendToTarget();
                        } else {
                            mHandler.obtainMessage(DATASUCCESS, mGeneration, 0, pageList).sendToTarget();
                        }

                    } else {
                        // An empty full reload shows the empty text; an empty pull load sets
                        // pageSize to 0, so the handler turns pull-up off.
                        if (mCurrentState == DATASUCCESS) {
                            mHandler.obtainMessage(DATAEMPTY, mGeneration, 0).sendToTarget();
                        } else {
                            pageSize = beanList == null ? 0 : beanList.size();
                            mHandler.obtainMessage(PULLSUCCESS, mGeneration, 0).sendToTarget();
                        }
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                // The generation goes in arg1 on each message so the handler can drop results from
                // a replaced load.
                mHandler.obtainMessage(DATAERROR, mGeneration, 0).sendToTarget();
            }
        }
    }


    /**
     * 训包列表数据适配器
     */
    class ListAdapter extends SuperBaseAdapter<BaseGoodBean> {
        public ListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Every row is drawn by a CoursePackageOrderHolder.
            BaseHolder<CourseBean.DataBean> baseHolder = new CoursePackageOrderHolder();
            return baseHolder;
        }
    }

    /**
     * DATASUCCESS means a full reload with the progress view; PULL_DOWN and PULL_UP mark loads
     * started by a gesture.
     */
    private int mCurrentState = DATASUCCESS;
    //下拉刷新
    public static final int PULL_DOWN = 3;
    //上拉加载更多
    public static final int PULL_UP = 2;
    /**
     * Page size sent with the request; after a pull load it holds the returned row count until the
     * next request resets it to 10.
     */
    private int pageSize = 10;
    private int currentIndex = 1;
    private int status = 0;
    /**
     * Raised by each loadData; the handler acts only on messages tagged with the current value.
     */
    private int mLoadGeneration;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: a pull-up starts at generation 5, then the user picks a filter, so loadData
            // raises it to 6; the pull-up's reply carries 5 and is ignored.
            if (msg.arg1 != mLoadGeneration) {
                return;
            }
            switch (msg.what) {
                case DATASUCCESS:
                    mDataList.addAll((List<CourseBean.DataBean>) msg.obj);
                    mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
                    setPullToRefreshLable();
                    mTv_nohave.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // A full reload builds a new adapter over mDataList and sets it on the list.
                    mListAdapter = new ListAdapter(mDataList);
                    mPullListView.setAdapter(mListAdapter);
                    break;
                case DATAERROR:
                    mTv_nohave.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    UIUtils.showToast(mContext, "网络连接异常");
                    mPulltorefreshlistview.onRefreshComplete();
                    // Only pull-up moved currentIndex forward, so only that case is rolled back.
                    if (mCurrentState == PULL_UP) {
                        currentIndex--;
                    }
                    break;
                case DATAEMPTY:
                    // For any other trainType the text keeps its previous value.
                    if (trainType == 1) {
                        mTv_nohave.setText("暂无首训包订单");
                    } else if (trainType == 2) {
                        mTv_nohave.setText("暂无复训包订单");
                    }
                    mTv_nohave.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    break;
                case PULLSUCCESS:
                    // The adapter is created here if no earlier DATASUCCESS created mListAdapter;
                    // otherwise it only refreshes the rows that were appended to or replaced in mDataList.
                    if (msg.obj != null) {
                        mDataList.addAll((List<CourseBean.DataBean>) msg.obj);
                    }
                    if (mListAdapter == null) {
                        mListAdapter = new ListAdapter(mDataList);
                        mPullListView.setAdapter(mListAdapter);
                    }
                    mListAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // Exactly 10 rows means a full page and more may exist; fewer, including 0
                    // from an empty pull, restricts the list to pull-down.
                    if (pageSize == 10) {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
                        setPullToRefreshLable();
                    } else {
                        if (mCurrentState == PULL_UP) {
                            UIUtils.showToast(mContext, "已无更多订单");
                        }
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResume() {
        // Each return to the fragment resets the filter to "全部" and reloads from page 1 with the
        // progress view.
        UIUtils.mSp.putInt("courseselectposition", 0);
        mTv_course_style_select_title.setText(styleStrs[0]);
        mCurrentState = DATASUCCESS;
        pageSize = 10;
        currentIndex = 1;
        status = 0;
        //1、首训包；2复训包
        String logoBySun = getLogoBySun();

        // Any value other than "first" or "repeat" keeps the trainType from the previous resume.
        if (logoBySun.equals("first")) {
            trainType = 1;

        } else if (logoBySun.equals("repeat")) {
            trainType = 2;
        }
        loadData();
        super.onResume();

    }

    /**
     * Returns "first" to list first-training package orders (trainType 1) or "repeat" for
     * repeat-training ones (trainType 2), read on each onResume.
     */
    abstract public String getLogoBySun();
}
