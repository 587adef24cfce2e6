/*
 * Shows the customer's system messages in a paged list that loads more rows when pulled from the
 * bottom. initView reads the customer id and a push start date from preferences and sets up the
 * pull list. initData runs SettingDataTask on a thread pool; the task fetches page currentIndex of
 * up to pageSize items through MessageSystemProtocol and posts one of four result codes to
 * mHandler. The handler appends each page to mDataList, which both the adapter and the click
 * listener read, and switches between the progress, empty-text and list views. Tapping a row opens
 * orders, a course review, a training package page or a web view, chosen by the message type.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CourseHisActiveActivity;
import sc.xinkeqi.com.sc_kq.CourseMyOrderActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.TrainPackageInformationActivity;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.MessageSystemProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 消息中心--系统消息
 */

public class SystemFragment extends BaseFragment {
    private static final int PULLSUCCESS = 3;
    private TextView mTv_nocontent;
    private RelativeLayout mRl_progress;
    private PullToRefreshListView mPulltorefreshlistview;

    /**
     * DATASUCCESS, DATAERROR, PULLSUCCESS and DATAEMPTY are the what codes SettingDataTask posts
     * and mHandler switches on.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private long mCustomerId;
    private String pushStartDate;
    private static final int DATAEMPTY = 4;

    /**
     * 0 marks a first or retried load; PULL_UP marks a load started by pulling, which changes how
     * results and errors are shown.
     */
    private int mCurrentState = 0;
    private static final int PULL_UP = 1;
    private List<InformationListBean.DataBean> mDataList;
    private SystemAdapter mSystemAdapter;
    private ListView mListView;
    /**
     * currentIndex is the page requested next, starting at 1; pageSize starts at 10 and is
     * overwritten with each returned page's size, which is sent with the next request and tested
     * to decide whether more pages remain.
     */
    private int currentIndex = 1;
    private int pageSize = 10;

    @Override
    public View initView() {
        // Resetting these here means a recreated view starts again from page 1 with an empty list.
        mDataList = new ArrayList<>();
        currentIndex = 1;
        pageSize = 10;
        mCurrentState = 0;
        // Both values come from shared preferences (customer id 0 when unset) and are passed
        // unchanged with every page request.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        pushStartDate = UIUtils.mSp.getString("firstinapptime", "");
        View view = View.inflate(mContext, R.layout.frgament_message_system, null);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mTv_nocontent = (TextView) view.findViewById(R.id.tv_nocontent);
        mTv_nocontent.setText("暂无系统消息");
        mPulltorefreshlistview = (PullToRefreshListView) view.findViewById(R.id.pulltorefreshlistview);
        // Only pulling from the bottom is enabled; each pull moves to the next page and loads it
        // as a PULL_UP request.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentState = PULL_UP;
                currentIndex++;
                initData();
            }
        });
        mListView = mPulltorefreshlistview.getRefreshableView();
        return view;
    }

    @Override
    public void initData() {
        // A pull keeps the current list on screen behind the pull indicator, so the full-screen
        // progress only appears on first or retried loads.
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
        }
        SettingDataTask mSettingDataTask = new SettingDataTask();
        // The request runs off the calling thread; its outcome comes back only through mHandler
        // messages.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSettingDataTask);
        super.initData();
    }

    @Override
    public void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats click positions as one past the list index, e.g. position 1
                // reads mDataList.get(0).
                int type = mDataList.get(position - 1).getSystemNoticeType();
                // Type 2 opens the order list, type 3 a course page, and any other type the
                // message's detail URL in a web view.
                if (type == 2) {
                    //跳转到我的订单List页面
                    Intent intent = new Intent(mContext, CourseMyOrderActivity.class);
                    startActivity(intent);
                } else if (type == 3) {
                    boolean isAttend = mDataList.get(position - 1).isAttend();
                    if (isAttend) {
                        //判断是否参加了活动，跳转到课程回顾的详情页面
                        Intent intent = new Intent(mContext, CourseHisActiveActivity.class);
                        intent.putExtra("courseID", mDataList.get(position - 1).getCourseID());//课程ID
                        startActivity(intent);
                    } else {//跳转到报名页面
                        String courseTrainOrderID = mDataList.get(position - 1).getCourseTrainOrderID();
                        // The training page is given its order ID and train type through shared
                        // preferences rather than intent extras.
                        UIUtils.mSp.putString("trainerweimainformation", courseTrainOrderID);
                        UIUtils.mSp.putInt("traintype", mDataList.get(position - 1).getTrainType());
                        Intent intent = new Intent(mContext, TrainPackageInformationActivity.class);
                        startActivity(intent);
                    }
                } else {
                    //跳转到webView
                    String url = mDataList.get(position - 1).getPublicNoticeDetailUrl();
                    goWebView(url, "系统消息");
                }
            }
        });
        mTv_nocontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error text hides it and retries the load.
                mTv_nocontent.setVisibility(View.GONE);
                initData();
            }
        });
        super.initListener();
    }

    /**
     * The URL and title reach WebViewActivity through shared preferences, so they are written
     * before the activity starts.
     */
    private void goWebView(String url, String name) {
        UIUtils.mSp.putString("webviewurl", url);
        UIUtils.mSp.putString("webname", name);
        Intent i = new Intent(mContext, WebViewActivity.class);
        mContext.startActivity(i);
    }

    /**
     * Updates the views from task results on the thread whose looper this handler bound when the
     * fragment was built, not on the pool thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:
                    mTv_nocontent.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    // The page is appended to mDataList here, so the new adapter reads the full list.
                    mDataList.addAll((List<InformationListBean.DataBean>) msg.obj);
                    // A fresh adapter is set on each first load; because the page was appended
                    // just before, it shows every row loaded so far.
                    mSystemAdapter = new SystemAdapter();
                    mListView.setAdapter(mSystemAdapter);
                    break;
                case DATAERROR:
                    UIUtils.showToast(mContext, "网络连接异常");
                    // A failed pull steps the page back, e.g. pulling page 3 fails, currentIndex
                    // returns to 2, and the next pull asks for page 3 again.
                    if (mCurrentState == PULL_UP) {
                        currentIndex--;
                        mPulltorefreshlistview.onRefreshComplete();
                    } else {
                        mRl_progress.setVisibility(View.GONE);
                        mTv_nocontent.setVisibility(View.VISIBLE);
                    }
                    break;
                case PULLSUCCESS:
                    // obj is null when a pull came back with no rows.
                    if (msg.obj != null) {
                        mDataList.addAll((List<InformationListBean.DataBean>) msg.obj);
                    }
                    // This relies on mSystemAdapter from an earlier DATASUCCESS, since the list is
                    // only made visible there.
                    mSystemAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    // A full page keeps pulling enabled; a short one ends paging, e.g. 7 rows set
                    // pageSize to 7, so the toast shows and pulling is disabled.
                    if (pageSize == 10) {
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        UIUtils.showToast(mContext, "已无更多系统消息");
                        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case DATAEMPTY:
                    mTv_nocontent.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fetches one page on a pool thread and turns the outcome into exactly one handler message.
     */
    class SettingDataTask implements Runnable {

        @Override
        public void run() {
            InformationListBean bean = null;
            try {
                MessageSystemProtocol messageSystemProtocol = new MessageSystemProtocol();
                bean = messageSystemProtocol.loadDataByPushDate(mCustomerId, currentIndex, pageSize, pushStartDate);
                // A null bean or an unsuccessful response is posted as DATAERROR.
                if (bean != null) {
                    boolean isSuccess = bean.isIsSuccess();
                    if (isSuccess) {
                        List<InformationListBean.DataBean> systemList = bean.getData();
                        // A null or empty data list counts as "no rows", not as an error.
                        if (systemList != null && systemList.size() != 0) {
                            List<InformationListBean.DataBean> pageList = new ArrayList<>();
                            for (int i = 0; i < systemList.size(); i++) {
                                InformationListBean.DataBean dataBean = systemList.get(i);
                                // The handler appends pages, never replacing them, so positions
                                // keep matching earlier rows.
                                pageList.add(dataBean);
                            }
                            // The worker writes pageSize here and the handler reads it afterwards
                            // to decide whether to keep pulling.
                            pageSize = systemList.size();
                            if (mCurrentState != PULL_UP) {
                                mHandler.obtainMessage(DATASUCCESS, pageList).sendToTarget();
                            } else {
                                mHandler.obtainMessage(PULLSUCCESS, pageList).sendToTarget();
                            }
                        } else {
                            // An empty first load shows the no-content text; an empty pull sets
                            // pageSize to 0 so the handler disables further pulls.
                            if (mCurrentState != PULL_UP) {
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            } else {
                                pageSize = systemList == null ? 0 : systemList.size();
                                mHandler.obtainMessage(PULLSUCCESS).sendToTarget();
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

    /**
     * Reads mDataList directly, so rows appended by the handler appear after notifyDataSetChanged
     * or a new adapter.
     */
    class SystemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mDataList != null) {
                return mDataList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and their text views cached in a ViewHolder tag, so recycled
            // rows only have their text reset.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_message_setting, null);
                viewHolder.tv_message_setting_time = (TextView) convertView.findViewById(R.id.tv_message_setting_time);
                viewHolder.tv_message_setting_title = (TextView) convertView.findViewById(R.id.tv_message_setting_title);
                viewHolder.tv_message_setting_desc = (TextView) convertView.findViewById(R.id.tv_message_setting_desc);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the message's push date, title and abstract.
            viewHolder.tv_message_setting_time.setText(mDataList.get(position).getPushDate());
            viewHolder.tv_message_setting_title.setText(mDataList.get(position).getTitle());
            viewHolder.tv_message_setting_desc.setText(mDataList.get(position).getAbstract());
            return convertView;
        }
    }

    /**
     * Holds the three text views of one row so getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        TextView tv_message_setting_time;
        TextView tv_message_setting_title;
        TextView tv_message_setting_desc;
    }
}
