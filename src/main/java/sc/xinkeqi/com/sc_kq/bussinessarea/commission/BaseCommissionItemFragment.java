/*
 * Shows one paged, pull-to-refresh list of commission records with a header of income and
 * settlement totals, filtered by trade type according to the subclass's tag. initView builds the
 * list and starts the first load, and each pull gesture sets currentState and the paging fields
 * before calling loadData. loadData clears the rows when needed, re-reads the date filter from
 * preferences and runs a CommisionDataTask on a thread pool. The task sends its rows and a
 * completion code back through mHandler, which fills the header totals, creates or refreshes the
 * adapter, and ends the refresh.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.commission;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import sc.xinkeqi.com.sc_kq.bean.CommissionBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CommissionProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public abstract class BaseCommissionItemFragment extends BaseFragment {

    /**
     * Page size asked for in each request. After a pull-up it holds the number of rows that page
     * returned, and PULLFINISH treats any value other than 10 as the end of the data.
     */
    private int size = 10;//每次加载条数
    /**
     * Zero-based offset of the first row to request. Pull-down resets it, pull-up advances it, and
     * a failed pull-up rolls it back.
     */
    private int startIndex = 0;// 从第几条开始
    private int start = 0;
    private String mCustomerName;
    private String mTag;
    /**
     * These codes serve both as currentState values and, for DATAFINISH, PULLFINISH and DATAEMPTY,
     * as mHandler message codes. DATAFINISH as a state marks a first load, not a pull.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    private final int DATAEMPTY = 5;// 空集合
    private final int DATAFINISH = 3;
    private final int PULLFINISH = 4;
    private int currentState = DATAFINISH;
    private TextView mTv_empty;
    private PullToRefreshListView mPullToRefreshListView;
    private AccountDataAdapter mAccountDataAdapter;
    /**
     * Rows in display order. Rows are appended only by a runnable posted to mHandler.
     */
    List<CommissionBean.DataBean.TmListBean> mDataList;
    private TextView mTv_receive_num;
    private TextView mTv_receive_money;
    private TextView mTv_out_num;
    private TextView mTv_out_money;
    /**
     * Data from the latest successful response, written on the worker thread and read by the
     * DATAFINISH handler to fill the header totals.
     */
    private CommissionBean.DataBean mDataBean;
    /**
     * Filters sent with each request. loadData re-reads the dates from preferences, and initView
     * sets tradeType once from the child tag.
     */
    private String startTime = "";
    private String endTime = "";
    private String transId = "";
    private String tradeType = "";
    private String orderCode = "";
    private ListView mListView;
    private TextView mTv_show;
    private LinearLayout mLl_in_left;
    private LinearLayout mLl_out_right;

    @Override
    public View initView() {
        // The stored "UserId" is sent as the customer parameter of every request.
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        mDataList = new ArrayList<>();
        View view = View.inflate(mContext, R.layout.fragment_base_commmision_item, null);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        View headerView = View.inflate(mContext, R.layout.item_commision_fragmet_listview_item_header, null);
        mTv_empty = (TextView) headerView.findViewById(R.id.tv_empty);
        mTv_show = (TextView) headerView.findViewById(R.id.tv_show);
        mLl_in_left = (LinearLayout) headerView.findViewById(R.id.ll_in_left);
        mLl_out_right = (LinearLayout) headerView.findViewById(R.id.ll_out_right);
        mTv_receive_num = (TextView) headerView.findViewById(R.id.tv_receive_num);
        mTv_receive_money = (TextView) headerView.findViewById(R.id.tv_receive_money);
        mTv_out_num = (TextView) headerView.findViewById(R.id.tv_out_num);
        mTv_out_money = (TextView) headerView.findViewById(R.id.tv_out_money);
        mListView = mPullToRefreshListView.getRefreshableView();//获取里面的ListView
        // The header is added before any adapter is set, because older Android releases reject
        // addHeaderView after setAdapter.
        mListView.addHeaderView(headerView);
        // Both gestures start enabled. PULLFINISH narrows this to pull-down only once a pull-up
        // returns a short page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first row, and loadData clears the existing rows
                // because the state is not BOTTOM_REFRESH.
                currentState = TOP_REFRESH;
                startIndex = 0;
                size = 10;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentState = BOTTOM_REFRESH;
                // Advances past the previous page using the size of that page. For example, after
                // the first load startIndex goes 0 → 10; if the page that follows returned 4 rows,
                // the next pull-up would ask from 14.
                startIndex = startIndex + size;
                size = 10;
                loadData();
            }
        });
        // The tag picks the trade-type filter: "" for all, "01" for income, "02" for settlement.
        // Any other tag starts no load.
        mTag = getChildFragmentTag();
        switch (mTag) {
            case "0"://全部账单
                currentState = DATAFINISH;
                startIndex = 0;
                tradeType = "";
                size = 10;
                loadData();
                break;
            case "1"://收入账单
                currentState = DATAFINISH;
                startIndex = 0;
                tradeType = "01";
                size = 10;
                loadData();
                break;
            case "2"://结款账单
                tradeType = "02";
                currentState = DATAFINISH;
                startIndex = 0;
                size = 10;
                loadData();
                break;
        }
        return view;
    }

    public abstract String getChildFragmentTag();

    public void loadData() {
        // Only a pull-up keeps the current rows so the next page is appended. A first load or a
        // pull-down starts from an empty list.
        if (currentState != BOTTOM_REFRESH) {
            if (mDataList != null && mDataList.size() != 0)
                mDataList.clear();
        }
        // "accountstyle" defaults to 2. Only values 1 to 4 change the caption, and style 4 builds
        // it from the stored display dates.
        int style = UIUtils.mSp.getInt("accountstyle", 2);
        startTime = UIUtils.mSp.getString("start_time", "");
        endTime = UIUtils.mSp.getString("end_time", "");
        switch (style) {
            case 1://全部佣金
                mTv_show.setText("全部佣金");
                break;
            case 2://最近一周佣金
                mTv_show.setText("最近一周佣金");
                break;
            case 3://最近一个月佣金
                mTv_show.setText("最近一个月佣金");
                break;
            case 4:
                String showStartTime = UIUtils.mSp.getString("show_start_time", "");
                String showEndTime = UIUtils.mSp.getString("show_end_time", "");
                mTv_show.setText(showStartTime + "到" + showEndTime + "佣金");
                break;
        }
        // A new task is created for each load, so it captures currentState as it is at this
        // moment.
        CommisionDataTask mCommisionDataTask = new CommisionDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCommisionDataTask);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATAFINISH://数据加载完成
                    // Each tag shows its own totals and puts "- -" placeholders in the half that
                    // does not apply. Tag "0" shows both halves.
                    switch (mTag) {
                        case "0":
                            mTv_receive_num.setText(mDataBean.getIncount() + "笔");
                            mTv_receive_money.setText("+" + mDataBean.getInsum() + "元");
                            mTv_out_num.setText(mDataBean.getOutcount() + "笔");
                            mTv_out_money.setText("-" + mDataBean.getOutsum() + "元");
                            break;
                        case "1":
                            mTv_receive_num.setText(mDataBean.getIncount() + "笔");
                            mTv_receive_money.setText("+" + mDataBean.getInsum() + "元");
                            mTv_out_num.setText("- -");
                            mTv_out_money.setText("- -");
                            break;
                        case "2":
                            mTv_out_num.setText(mDataBean.getOutcount() + "笔");
                            mTv_out_money.setText("-" + mDataBean.getOutsum() + "元");
                            mTv_receive_num.setText("- -");
                            mTv_receive_money.setText("- -");
                            break;
                    }
                    // A first load always builds a fresh adapter and sets it on the list.
                    mAccountDataAdapter = new AccountDataAdapter(mDataList);
                    mPullToRefreshListView.setAdapter(mAccountDataAdapter);
                    break;
                case PULLFINISH:// 刷新完成
                    // A pull that finishes before any first load has set an adapter creates the
                    // adapter here.
                    if (mAccountDataAdapter == null) {
                        mAccountDataAdapter = new AccountDataAdapter(mDataList);
                        mPullToRefreshListView.setAdapter(mAccountDataAdapter);
                    } else
                        mAccountDataAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    // A full page of 10 keeps both gestures enabled. A short page, such as 4 rows
                    // after a pull-up, shows the "no more" toast and disables pull-up until a
                    // pull-down resets size to 10.
                    if (size == 10)
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    else {
                        if (currentState == BOTTOM_REFRESH)
                            UIUtils.showToast(mContext, "暂无更多佣金数据");
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    break;
                case DATAEMPTY:// 数据为空
                    // Only shown here, and only after a first load that returned no rows.
                    mTv_empty.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 数据展示适配器
     */
    class AccountDataAdapter extends SuperBaseAdapter<String> {

        /**
         * Takes a raw List; each row is bound through CommissionContentHolder as a TmListBean.
         */
        public AccountDataAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Every row, whatever its position, uses a new CommissionContentHolder.
            BaseHolder<CommissionBean.DataBean.TmListBean> baseHolder = new CommissionContentHolder();
            return baseHolder;
        }
    }

    /**
     * 佣金账单集合数据获取
     */
    class CommisionDataTask implements Runnable {
        /**
         * Snapshot of currentState taken when the task is built, so a later gesture does not
         * change how this task reports its result.
         */
        private final int state = currentState;

        /**
         * Only pull loads are rolled back. A failed first load changes nothing on screen.
         */
        private void refreshFailed() {
            if (state == TOP_REFRESH || state == BOTTOM_REFRESH)
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == BOTTOM_REFRESH)
                            startIndex -= size;
                        if (mAccountDataAdapter != null)
                            mAccountDataAdapter.notifyDataSetChanged();
                        // Stops the pull-to-refresh spinner even though no rows arrived.
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
        }

        @Override
        public void run() {
            CommissionProtocol commissionProtocol = new CommissionProtocol();
            try {
                // The filter and paging fields are read here on the worker thread, at the moment
                // the task runs.
                CommissionBean commissionBean = commissionProtocol.getCommissionData(mCustomerName, tradeType, orderCode, startTime, endTime, startIndex, size);
                // Any other error code or an IOException ends a pull refresh without new rows.
                // Null data sends no message.
                if (commissionBean != null && commissionBean.getErrorCode().equals("0")) {
                    mDataBean = commissionBean.getData();
                    if (mDataBean != null) {
                        final List<CommissionBean.DataBean.TmListBean> tmList = mDataBean.getTmList();//佣金交易流水列表
                        if (tmList != null && tmList.size() != 0) {
                            // Appending is posted to mHandler so mDataList changes on the
                            // Handler's thread. Because it is queued before the PULLFINISH or
                            // DATAFINISH message below, it runs first.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < tmList.size(); i++) {
                                        mDataList.add(tmList.get(i));
                                    }
                                    if (mAccountDataAdapter != null)
                                        mAccountDataAdapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // Only a first load reports an empty result. An empty pull sends no
                            // DATAEMPTY and only finishes through PULLFINISH.
                            if (state == DATAFINISH)
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();

                        }
                        if (state == TOP_REFRESH || state == BOTTOM_REFRESH) {
                            if (state == BOTTOM_REFRESH)
                                size = tmList == null ? 0 : tmList.size();
                            mHandler.obtainMessage(PULLFINISH).sendToTarget();
                        } else
                            mHandler.obtainMessage(DATAFINISH).sendToTarget();

                    }
                } else
                    refreshFailed();
            } catch (IOException e) {
                e.printStackTrace();
                refreshFailed();
            }
        }
    }
}
