/*
 * Shows a paged list of cash coupon records as a table with a left column of flow numbers and a
 * right block of detail rows, plus total failed and successful amounts. initView reads the
 * customer id and filters from shared preferences, wires the views and starts the first load. The
 * server callback splits each page through initLeftData and initRightData, which append to
 * leftlList and models and post a message to mHandler. The handler installs the adapters and shows
 * the table once both sides are ready, and on pull-up decides whether more pages remain.
 * currentPagerIndex, pageSize and currentState are shared by the refresh listener, the callback
 * and the handler.
 */
package sc.xinkeqi.com.sc_kq.fragment.cashtoqd;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.CashBean;
import sc.xinkeqi.com.sc_kq.holder.CashToQdContentRightHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

/***
 * 现金券详情列表内容
 */

public class CashToQdContentFragment extends BaseFragment {

    public ScrollView mScrollView;
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private LinearLayout leftContainerView;
    private LinearLayout rightContainerView;
    public List<String> leftlList;
    private MyCashToQdLeftAdapter mAdapter;
    private MyRightAccountAdapter mMyRightAdapter;
    private ArrayList<Object> models;
    /**
     * Message code that initLeftData posts once leftlList holds the new page.
     */
    public static final int LEFTRESULT = 1;//结果码 返回左侧数据handler
    /**
     * Message code that initRightData posts once models holds the new page.
     */
    public static final int RIGHTRESULT = 2;//结果码 返回右侧数据handler
    /**
     * Set only by the handler, and must be true together with isRightOk before the table replaces
     * the no-data view.
     */
    private boolean isLeftOk;//左侧数据是否已就绪
    private boolean isRightOk;//右侧数据是否已就绪
    /**
     * Compared with currentState, which stays 0 until the first pull-up, so 0 marks the first
     * load.
     */
    public static final int PULL_UP = 1;//上拉加载更多标志
    //监听上拉加载更多 取值作为刷新页号
    public int currentPagerIndex = 1;
    //监听上拉加载更多 取值作为刷新后页大小
    public int pageSize = 10;
    //取值作为加载更多后状态标志
    public int currentState = 0;
    private RelativeLayout mRl_content;
    private LinearLayout mLl_nodata;
    private String mUserName;
    private long mCustomerId;
    public NoScrollListView leftListView;
    public NoScrollListView rightListView;
    private String mTime;
    private TextView mTv_address;
    private TextView mTv_fail_money;
    private TextView mTv_success_money;

    private TextView mTv_title;
    public PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * fragment; both data methods post here rather than touching the adapters directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LEFTRESULT:
                    isLeftOk = true;
                    mAdapter = new MyCashToQdLeftAdapter();
                    leftListView.setAdapter(mAdapter);
                    break;
                case RIGHTRESULT:
                    isRightOk = true;
                    mMyRightAdapter = new MyRightAccountAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
            }
            // Content is shown only after both adapters exist, so a half-filled table never
            // appears.
            if ((isRightOk) && (isLeftOk)) {

                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mRl_content.setVisibility(View.VISIBLE);
                mLl_nodata.setVisibility(View.GONE);

            }
            // On pull-up each message refreshes both adapters and ends the refresh animation. Both
            // the left and right messages arrive, so this block runs twice per page.
            if (currentState == PULL_UP) {
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();

                // pageSize holds the row count of the last page. A page of 7 rows leaves pageSize
                // at 7, so a toast appears and pulling stops. A full page of 10 keeps pulling
                // enabled.
                if (pageSize == 10) {
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    if (currentState == PULL_UP)
                        UIUtils.showToast(mContext, "已无更多数据");
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * These filters are read once in initView and sent with every page request.
     */
    String status = "";
    String startDateTime = "";
    String endDateTime = "";

    @Override
    public View initView() {
        mUserName = UIUtils.mSp.getString("UserId", "");
        // Defaults to 0 when no customer id is stored.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);

        View view = View.inflate(mContext, R.layout.fragment_cash_to_qd_content, null);

        mTv_address = (TextView) view.findViewById(R.id.tv_address);
        mTv_fail_money = (TextView) view.findViewById(R.id.tv_fail_money);
        mTv_success_money = (TextView) view.findViewById(R.id.tv_success_money);

        mRl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        mLl_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);

        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.account_scroll);

        // Only pulling from the bottom is enabled, which drives load-more; there is no pull-down
        // refresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // Each pull asks for the next page. pageSize is reset to 10 because the previous response
        // may have lowered it to a short page's row count.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentState = PULL_UP;
                currentPagerIndex += 1;
                pageSize = 10;
                loadData();
            }
        });
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);

        // Each horizontal scroll view is given the other so the title row and content scroll
        // sideways together.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);

        leftContainerView.setBackgroundColor(0xffffffff);
        rightContainerView.setBackgroundColor(0xffffffff);




        mTv_title = (TextView) view.findViewById(R.id.tv_account_title);
        mTv_title.setText("流水号");

        // Empty strings are sent when no trade time range or status has been stored.
        startDateTime = UIUtils.mSp.getString("trade_start_time", "");
        endDateTime = UIUtils.mSp.getString("trade_end_time", "");

        status = UIUtils.mSp.getString("statusselect", "");

        // First load: currentState is 0 and currentPagerIndex is 1, so the lists are created
        // fresh.
        loadData();
        return view;
    }

    /**
     * 上拉、时间、type  加载网络数据
     */
    private void loadData() {

        getCashToQdDetails();
    }

    /**
     * 根据客户id、状态和时间段获取详情
     */
    private void getCashToQdDetails() {
        // The server reads these request parameters. SignUtils.getSign combines them with the
        // endpoint path into the map that ComicServer sends.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerID", mCustomerId);
        map.put("currentPageIndex", currentPagerIndex);
        map.put("pageSize", pageSize);
        map.put("endDateTime", endDateTime);
        map.put("status", status);
        map.put("startDateTime", startDateTime);
        String keyWords = "/FinancialManagement/BonusRecordList?";
        Map info = SignUtils.getSign(map, keyWords);
        ComicServer.cashtoQdDetails(info, new RxSubscribe<CashBean>(mContext) {
            @Override
            protected void _onNext(CashBean cashBean) {
                // A null response changes nothing, and any refresh in progress is not completed
                // here.
                if (cashBean != null){
                    double faileMoney = cashBean.getFailMoney();
                    double uccessMoney = cashBean.getUccessMoney();
                    // The totals are overwritten on every page, including pull-up pages.
                    mTv_fail_money.setText(UIUtils.getDecimalFormat().format(faileMoney));
                    mTv_success_money.setText(UIUtils.getDecimalFormat().format(uccessMoney));

                        List<CashBean.ListBean> dataList = cashBean.getList();
                        // An empty page on pull-up keeps the existing table, ends the refresh and
                        // disables further pulls. An empty first load shows the no-data view
                        // instead.
                        if (dataList == null || dataList.size()==0) {

                            if (currentState == PULL_UP) {
                                mRl_content.setVisibility(View.VISIBLE);
                                mLl_nodata.setVisibility(View.GONE);
                                mPullToRefreshScrollView.onRefreshComplete();
                                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else {
                                mRl_content.setVisibility(View.GONE);
                                mLl_nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Recording the actual row count here lets the handler tell a full
                            // page from the last one.
                            pageSize = dataList.size();
                            // Left is filled before right. Both messages go to the same queue, so
                            // the handler sees LEFTRESULT first.
                            initLeftData(dataList);
                            initRightData(dataList);
                        }
                    }

            }
            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
                // Rolling the page index back makes the next pull request the same page again
                // instead of skipping it.
                if (currentState == PULL_UP) {
                    currentPagerIndex -= 1;
                    mPullToRefreshScrollView.onRefreshComplete();
                }
            }
        });

    }

    /**
     * 处理数据
     * @param dataList
     */
    private void initRightData(List<CashBean.ListBean> dataList) {
        DecimalFormat df = UIUtils.getDecimalFormat();
        // A first load starts a new list; a pull-up appends to the rows already shown.
        if (currentState != PULL_UP) {
            models = new ArrayList<Object>();
        }
        for (int i = 0; i < dataList.size(); i++) {
            CashBean.ListBean listBean = dataList.get(i);
            // Each record becomes one RightModel of strings, with money formatted by the shared
            // decimal format and the create time passed in two positions.
            models.add(new RightModel(listBean.getStatus() + "", df.format(listBean.getMoney()),
                    listBean.getBatchNo() + "", listBean.getNumber() + "", listBean.getCreateTime(), listBean.getCreateTime(), listBean.getMessage()));
        }
        // The handler wraps the whole models list in a new right adapter each time.
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    /**
     * 处理数据
     * @param dataList
     */
    private void initLeftData(List<CashBean.ListBean> dataList) {
        // As on the right side, a first load replaces the list and a pull-up appends to it.
        if (currentState != PULL_UP) {
            leftlList = new ArrayList<String>();
        }
        for (int i = 0; i < dataList.size(); i++) {
            // String concatenation turns the flow number into the left column's text.
            leftlList.add(dataList.get(i).getFlowNumber()+"");
        }
        // The left column's row count stays equal to the right's because both loops walk the same
        // dataList.
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();
    }

    /**
     * Reads leftlList directly rather than a copy, so appended rows show after
     * notifyDataSetChanged.
     */
    class MyCashToQdLeftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return leftlList.size();
        }

        @Override
        public Object getItem(int position) {
            return leftlList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Holder reuse: a recycled convertView already carries its holder in its tag, which
            // avoids repeated findViewById calls.
            ViewHold holder = null;

            if (convertView == null) {
                holder = new ViewHold();

                // Inflated without a parent, so the item layout's root layout parameters are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_cash__qd_left_item, null);

                holder.textView = (TextView) convertView.findViewById(R.id.left_container_textview0);
                holder.ll_left_container = (LinearLayout) convertView.findViewById(R.id.ll_left_container);

                convertView.setTag(holder);
            } else {
                holder = (ViewHold) convertView.getTag();
            }

            holder.textView.setText(leftlList.get(position));
            // Each cell gets a white background regardless of position.
            holder.textView.setBackgroundColor(Color.parseColor("#ffffff"));

            return convertView;
        }

        class ViewHold {
            TextView textView;
            LinearLayout ll_left_container;
        }
    }

    /**
     * Right-side rows come from models; SuperBaseAdapter asks getSpecialHolder for a holder that
     * renders each RightModel.
     */
    public class MyRightAccountAdapter extends SuperBaseAdapter<RightModel> {
        public MyRightAccountAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // The holder is built with its row position, which it receives at construction.
            BaseHolder<RightModel> baseHolder = new CashToQdContentRightHolder(position);
            return baseHolder;
        }

    }
}
