/*
 * Lists the current customer's course orders in a pull-to-refresh list and opens a course's
 * details when a row is tapped. Each onResume calls initData, which queues a CourseOrderTask on a
 * shared thread pool. The task fetches the orders for the stored customer id and posts one result
 * code to mHandler on the main thread. The handler then switches between the spinner, the list and
 * the empty-state text. mDataList, mCurrentState and pageSize are shared between the task and the
 * handler: the task decides which message to send from mCurrentState and writes pageSize, and the
 * handler reads pageSize to decide whether further pulls stay enabled.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import sc.xinkeqi.com.sc_kq.holder.CourseOrderHolder;
import sc.xinkeqi.com.sc_kq.protocol.CourseMyOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CourseMyOrderActivity extends ToolBarActivity
{
    /**
     * These are msg.what codes for mHandler. PULL_UP is a value of mCurrentState, not a message
     * code, so its sharing the value 2 with DATAERROR causes no clash.
     */
    public static final int DATASUCCESS = 1;
    public static final int DATAERROR = 2;
    public static final int PULLSUCCESS = 3;
    public static final int DATAEMPTY = 4;
    public static final int PULL_UP = 2;


    /**
     * Only the pull listener assigns this field, setting it to PULL_UP.
     */
    private int mCurrentState = 1;//1是刷新状态 2是加载更多状态
    List<CourseBean.DataBean> mDataList;
    private PullToRefreshListView mPulltorefreshlistview;
    private ListView mListView;
    private ListAdapter mListAdapter;
    private RelativeLayout mRl_progress;
    private TextView mTv_nohave;

    /**
     * Reset to 10 before each pull, then overwritten by the task with the number of items that
     * page returned. The PULLSUCCESS handler compares it with 10.
     */
    private int pageSize = 10;//每次联网请求个数
    private int currentIndex = 1;//当前已经请求的页数
    private long mCustomerId;

    /**
     * Set in onCreate and handed to UIUtils.addActivity when a row is tapped.
     */
    public static CourseMyOrderActivity instance;

    /**
     * Created on the main thread, so handleMessage runs there and can touch views that the pool
     * thread must not.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mTv_nohave.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // On a refresh, initData has already cleared mDataList, so this adds the fresh
                    // page. A new adapter is then built around the same list.
                    mDataList.addAll((List<CourseBean.DataBean>) msg.obj);
                    mListAdapter = new ListAdapter(mDataList);
                    mListView.setAdapter(mListAdapter);
                    break;
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    UIUtils.showToast(CourseMyOrderActivity.this, "网络连接异常");
                    break;
                case PULLSUCCESS:

                    // obj is null when an empty page arrives, so nothing is added and only the
                    // pull state below is updated.
                    if (msg.obj != null)
                        mDataList.addAll((List<CourseBean.DataBean>) msg.obj);
                    mListAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // A full page of 10 keeps pulling from the bottom enabled. A shorter page,
                    // such as 4 items or 0, disables pulling, and shows the no-more toast if this
                    // was a pull-up.
                    if (pageSize == 10)
                    {

                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    else
                    {
                        if (mCurrentState == PULL_UP)
                            UIUtils.showToast(CourseMyOrderActivity.this, "已无更多订单");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);

                    }

                    break;
                // An empty first load hides both the spinner and the list and shows only the
                // no-orders text.
                case DATAEMPTY:
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    mTv_nohave.setVisibility(View.VISIBLE);

                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();
        initListener();


    }

    private void initListener()
    {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                UIUtils.addActivity(instance);

                Intent intent = new Intent(CourseMyOrderActivity.this, CourseDetailsActivity.class);

                // Row positions are one ahead of mDataList, so position - 1 maps a tapped row to
                // its item: position 1 reads index 0.
                intent.putExtra("CourseID", mDataList.get(position - 1).getCourseID());
                intent.putExtra("Abstract", mDataList.get(position - 1).getAbstract());
                intent.putExtra("PVValue", mDataList.get(position - 1).getPVValue());
                intent.putExtra("Price", mDataList.get(position - 1).getPrice());
                intent.putExtra("Thumbnail", mDataList.get(position - 1).getThumbnail());
                intent.putExtra("Title", mDataList.get(position - 1).getTitle());

                startActivity(intent);
            }
        });
    }

    private void initData()
    {
        // A refresh shows the spinner, hides the list and empties mDataList before fetching. A
        // pull-up keeps the rows already shown and appends to them.
        if (mCurrentState != PULL_UP)
        {
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
            if (mDataList != null)
            {
                mDataList.clear();
            }
        }

        CourseOrderTask mCourseOrderTask = new CourseOrderTask();
        // The network call runs off the main thread, and results come back only through mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCourseOrderTask);

    }

    private void initView()
    {
        // The customer id is read once per activity creation, defaulting to 0 when none is stored,
        // and every later fetch uses it.
        mCustomerId=UIUtils.mSp.getLong("customerid",0);

        mDataList = new ArrayList<>();
        setContentView(R.layout.activity_course_myorder);
        mTv_nohave = (TextView) findViewById(R.id.tv_nohave);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);

        mPulltorefreshlistview = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        // Pulling starts disabled. Only the PULLSUCCESS branch changes the mode afterwards.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView = mPulltorefreshlistview.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {

                // Before loading, a pull marks the state as PULL_UP, advances currentIndex and
                // resets pageSize to 10.
                mCurrentState = PULL_UP;
                currentIndex++;
                pageSize = 10;
                initData();
            }
        });

    }

    @Override
    public void onResume()
    {
        // The data reloads every time the activity resumes, including when returning from
        // CourseDetailsActivity. onCreate has already run initView, so the views exist by the time
        // initData uses them.
        initData();

        super.onResume();
    }



    @Override
    public void onCreateCustomToolBar(Toolbar toolbar)
    {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();//显示更多菜单
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        LayoutInflater lif = getLayoutInflater();//加载Layout
        // As in the other toolbar screens, attaching to the toolbar makes the returned view the
        // toolbar itself.
        View view = lif.inflate(R.layout.toolbar_button, toolbar);//加载toolbar_button.xml

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);

        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));

        mTv_name.setText("我的课程订单");


        //左上角
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

    }


    /**
     * Every row, whatever its position, gets a fresh CourseOrderHolder.
     */
    class ListAdapter extends SuperBaseAdapter<BaseGoodBean>
    {

        public ListAdapter(List dataSet)
        {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position)
        {
            BaseHolder<CourseBean.DataBean> baseHolder = null;

            baseHolder = new CourseOrderHolder();
            return baseHolder;

        }

    }

    /**
     * Runs on a pool thread and ends each run by posting exactly one message to mHandler.
     */
    class CourseOrderTask implements Runnable
    {
        @Override
        public void run()
        {
            try
            {
                CourseMyOrderProtocol courseMyOrderProtocol = new CourseMyOrderProtocol();

                // An IOException, a null bean or an unsuccessful response posts DATAERROR.
                CourseBean courseBean = courseMyOrderProtocol.loadDataByCustomerId(mCustomerId);
                if (courseBean != null)
                {

                    boolean isSuccess = courseBean.isIsSuccess();
                    if (isSuccess)
                    {
                        List<CourseBean.DataBean> beanList = courseBean.getData();
                        if (beanList != null && beanList.size() != 0)
                        {
                            // The handler receives a separate list rather than the bean's own
                            // list.
                            List<CourseBean.DataBean> pageList = new ArrayList<>();
                            for (int i = 0; i < beanList.size(); i++)
                            {
                                pageList.add(beanList.get(i));
                            }


                            // Any state other than PULL_UP is treated as a full reload and posted
                            // as DATASUCCESS.
                            if (mCurrentState != PULL_UP)
                            {


                                mHandler.obtainMessage(DATASUCCESS, pageList).sendToTarget();
                            }
                            else
                            {

                                // Recording how many items arrived lets the handler decide whether
                                // another pull-up may return more.
                                pageSize = beanList.size();
                                mHandler.obtainMessage(PULLSUCCESS, pageList).sendToTarget();

                            }

                        }
                        else
                        {
                            // An empty result on the first load shows the empty state. On a
                            // pull-up, it instead ends paging through PULLSUCCESS with pageSize 0.
                            if (mCurrentState == 1)
                            {

                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            }
                            else
                            {
                                // A null list counts as zero items, so pageSize becomes 0 and the
                                // handler disables further pulls.
                                pageSize = beanList == null ? 0 : beanList.size();
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();

                            }

                        }

                    }
                    else
                    {
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                    }

                }
                else
                {
                    mHandler.obtainMessage(DATAERROR).sendToTarget();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();

            }
        }
    }
}
