/*
 * Shows the current day's orders for the stored customer id, filtered by one of three status tabs
 * and paged ten rows at a time, with pull-from-end to load the next page. loadData hands an
 * OrderDataTask to a pooled thread, and the task calls BussinessManagerOrderProtocol and posts the
 * outcome to mHandler, which updates the list, progress and empty views. Each request is stamped
 * with mLoadCount, and the handler drops any reply whose stamp is not the latest. Tab clicks and
 * onResume reset to page one before loading, while a pull-up keeps the loaded rows and appends the
 * next page.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.BussinessManagerOrderHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussinessManagerOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 下单量    今日
 */
public class BussinessManagerTodayOrderFragment extends BaseFragment {

    /**
     * Message codes for mHandler's what field; DATASUCCESS and PULLUPDATAFINISH replies carry
     * their rows in obj.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private static final int PULLUPDATAFINISH = 3;
    private static final int DATAEMPTY = 4;
    /**
     * Value of currentState, not a message code, so sharing the value 1 with DATASUCCESS causes no
     * clash.
     */
    private static final int PULLUP = 1;
    private RelativeLayout mRl_progress;
    private TextView mTv_today_title_all;
    private TextView mTv_today_title_dfk;
    private TextView mTv_today_title_dfh;
    /**
     * Status sent to the server: -1 for the all tab, 0 and 1 for the other two tabs.
     */
    private int orderStatus = -1;
    private ImageView mIv_today_title_all;
    private ImageView mIv_today_title_dfk;
    private ImageView mIv_today_title_dfh;
    private LinearLayout mLl_today_all;
    private LinearLayout mLl_today_dfk;
    private LinearLayout mLl_today_dfh;
    private String orderBeginDate = "";
    private String orderEndDate = "";
    private String keyWord = "";
    /**
     * One-based page number; a pull-up raises it and a failed pull-up lowers it again.
     */
    private int currentIndex = 1;
    /**
     * Sent as the page size, then overwritten with the number of rows last returned, so zero later
     * marks that no more pages exist.
     */
    private int pageSize = 10;
    private List<BaseGoodBean.RecommendDataBean> goodBeanList;
    /**
     * Rows shown by the list; the adapter is built on this same list, so rows added here appear
     * after notifyDataSetChanged.
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private LinearLayout mLl_content;
    private TextView mTv_empty;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mActualListView;
    private ListAdapter mListAdapter;
    private long mCustomerId;
    /**
     * Either 0 (fresh load that replaces the list) or PULLUP (append the next page).
     */
    private int currentState = 0;
    /**
     * Incremented by every loadData call; a reply is only applied when its stamp equals this
     * value.
     */
    private int mLoadCount;

    /**
     * Back-stack tag shared by both fragments opened from a row click.
     */
    private static final String BUSSINESSMANAGERORDERDETAILSFRAGMENT = "bussinessmanagerorderdetailsfragment";


    @Override
    public View initView() {
        mDataList = new ArrayList<>();

        // Falls back to 0 when no customer id has been stored.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        BussManagerItemActivity.instance.mTv_name.setText("今日下单量");
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_today, null);
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; fields are not zero-padded, so a month
        // index of 2 yields "3". Both bounds hold the same day, so the query covers a single date.
        orderEndDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
        orderBeginDate = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);

        mTv_empty = ((TextView) view.findViewById(R.id.tv_empty));
        mTv_today_title_all = ((TextView) view.findViewById(R.id.tv_today_title_all));
        mTv_today_title_dfk = ((TextView) view.findViewById(R.id.tv_today_title_dfk));
        mTv_today_title_dfh = (TextView) view.findViewById(R.id.tv_today_title_dfh);

        mIv_today_title_all = ((ImageView) view.findViewById(R.id.iv_today_title_all));
        mIv_today_title_dfk = ((ImageView) view.findViewById(R.id.iv_today_title_dfk));
        mIv_today_title_dfh = ((ImageView) view.findViewById(R.id.iv_today_title_dfh));

        mLl_today_all = ((LinearLayout) view.findViewById(R.id.ll_today_all));
        mLl_today_dfk = ((LinearLayout) view.findViewById(R.id.ll_today_dfk));
        mLl_today_dfh = ((LinearLayout) view.findViewById(R.id.ll_today_dfh));

        mRl_progress = ((RelativeLayout) view.findViewById(R.id.rl_progress));
        mLl_content = ((LinearLayout) view.findViewById(R.id.ll_content));

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_bussinessmanager_order);
        // Only pulling from the end is allowed, which triggers loading more rather than
        // refreshing.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mActualListView = mPullToRefreshListView.getRefreshableView();
        mActualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the load as an append; pageSize goes back to 10 because the last reply may
                // have lowered it.
                currentState = PULLUP;
                currentIndex++;
                pageSize = 10;
                loadData();
            }
        });
        return view;
    }

    @Override
    public void initListener() {
        // Each tab returns to page one with a fresh load, sets its own status value and highlights
        // only its own text and icon.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_today_all:
                        currentState = 0;
                        currentIndex = 1;
                        pageSize = 10;
                        orderStatus = -1;
                        mTv_today_title_all.setTextColor(Color.parseColor("#ffffff"));
                        mIv_today_title_all.setImageResource(R.mipmap.business_icon_wddd_sel);
                        mTv_today_title_dfk.setTextColor(Color.parseColor("#70ffffff"));
                        mIv_today_title_dfk.setImageResource(R.mipmap.business_icon_dfk_nor);
                        mTv_today_title_dfh.setTextColor(Color.parseColor("#70ffffff"));
                        mIv_today_title_dfh.setImageResource(R.mipmap.business_icon_dfh_nor);
                        pageSize = 10;
                        loadData();
                        break;
                    case R.id.ll_today_dfk:
                        currentState = 0;
                        currentIndex = 1;
                        pageSize = 10;
                        orderStatus = 0;
                        pageSize = 10;
                        mTv_today_title_all.setTextColor(Color.parseColor("#70ffffff"));
                        mIv_today_title_all.setImageResource(R.mipmap.business_icon_wddd_nor);
                        mTv_today_title_dfk.setTextColor(Color.parseColor("#ffffff"));
                        mIv_today_title_dfk.setImageResource(R.mipmap.business_icon_dfk_sel);
                        mTv_today_title_dfh.setTextColor(Color.parseColor("#70ffffff"));
                        mIv_today_title_dfh.setImageResource(R.mipmap.business_icon_dfh_nor);
                        loadData();
                        break;
                    case R.id.ll_today_dfh:
                        currentState = 0;
                        currentIndex = 1;
                        pageSize = 10;
                        orderStatus = 1;
                        mTv_today_title_all.setTextColor(Color.parseColor("#70ffffff"));
                        mIv_today_title_all.setImageResource(R.mipmap.business_icon_wddd_nor);
                        mTv_today_title_dfk.setTextColor(Color.parseColor("#70ffffff"));
                        mIv_today_title_dfk.setImageResource(R.mipmap.business_icon_dfk_nor);
                        mTv_today_title_dfh.setTextColor(Color.parseColor("#ffffff"));
                        mIv_today_title_dfh.setImageResource(R.mipmap.business_icon_dfh_sel);
                        loadData();
                        break;
                }
            }
        };
        mLl_today_all.setOnClickListener(listener);
        mLl_today_dfk.setOnClickListener(listener);
        mLl_today_dfh.setOnClickListener(listener);

        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the list position to reach the mDataList index, treating row
                // 0 as a header row.
                int status = mDataList.get(position - 1).getOrderStatus();
                // Status 0 or 4 opens the details fragment with the order id and a flag of 1; any
                // other status opens the package fragment.
                if (status == 0 || status == 4) {
                    BussManagerItemActivity.instance.replaceFragment(
                            new BussinessManagerOrderDetailsFragment(mDataList.get(position - 1).getOrderID(), 1),
                            BUSSINESSMANAGERORDERDETAILSFRAGMENT);
                } else {
                    BussManagerItemActivity.instance.replaceFragment(
                            new BussinessManagerOrderPackageFragment(mDataList.get(position - 1).getOrderID()),
                            BUSSINESSMANAGERORDERDETAILSFRAGMENT);
                }
            }
        });
        super.initListener();
    }

    /**
     * A fresh load clears the rows and shows the progress view before fetching; a pull-up keeps
     * the list visible so the new page is appended.
     */
    public void loadData() {
        if (currentState != PULLUP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
            mTv_empty.setVisibility(View.GONE);
            if (mDataList != null) {
                mDataList.clear();
            }
        }
        // Raised before the task is built, so the task's loadId captures the new value.
        mLoadCount++;
        OrderDataTask mOrderDataTask = new OrderDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOrderDataTask);
    }

    @Override
    public void onResume() {
        // Returns to the first page and reloads each time the fragment resumes, replacing the
        // current rows.
        currentState = 0;
        currentIndex = 1;
        pageSize = 10;
        loadData();
        super.onResume();
    }

    /**
     * 获取今日订单的数据
     */
    class OrderDataTask implements Runnable {
        /**
         * Captures mLoadCount when the task is constructed. If a user taps a second tab while the
         * first load is still running, the count goes from 1 to 2, and the first reply, stamped 1,
         * is ignored.
         */
        private final int loadId = mLoadCount;

        @Override
        public void run() {
            try {
                BussinessManagerOrderProtocol bussinessManagerAllOrderProtocol = new BussinessManagerOrderProtocol();
                // Blocking network call on the pool thread, using whatever filter and page fields
                // are set when it runs.
                BaseGoodBean baseGoodBean = bussinessManagerAllOrderProtocol.getBussOrderData(mCustomerId, orderStatus, orderBeginDate, orderEndDate, keyWord, currentIndex, pageSize);
                if (baseGoodBean != null) {
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {
                        goodBeanList = baseGoodBean.getData();
                        // Copies the returned beans into a new list that travels with the message.
                        List<BaseGoodBean.RecommendDataBean> rows = new ArrayList<>();
                        if (goodBeanList != null && goodBeanList.size() != 0) {
                            for (int i = 0; i < goodBeanList.size(); i++) {
                                BaseGoodBean.RecommendDataBean bean = goodBeanList.get(i);
                                rows.add(bean);
                            }
                        }
                        // A null list counts as zero rows, so a successful reply with no data
                        // reads as empty.
                        pageSize = goodBeanList == null ? 0 : goodBeanList.size();
                        // A fresh load reports DATAEMPTY when it gets no rows. A pull-up always
                        // reports PULLUPDATAFINISH, even with no rows, and the handler then checks
                        // pageSize.
                        if (currentState != PULLUP) {
                            if (pageSize != 0) {
                                mHandler.obtainMessage(DATASUCCESS, loadId, 0, rows).sendToTarget();
                            } else {
                                mHandler.obtainMessage(DATAEMPTY, loadId, 0).sendToTarget();
                            }
                        } else {
                            mHandler.obtainMessage(PULLUPDATAFINISH, loadId, 0, rows).sendToTarget();
                        }
                    } else {
                        // An unsuccessful reply, a null bean and an IOException are all reported
                        // as DATAERROR.
                        mHandler.obtainMessage(DATAERROR, loadId, 0).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAERROR, loadId, 0).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR, loadId, 0).sendToTarget();
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; all view changes for loaded
     * data happen here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops replies from superseded requests, so only the last requested filter or page
            // reaches the list.
            if (msg.arg1 != mLoadCount) {
                return;
            }

            switch (msg.what) {
                case DATASUCCESS:
                    // The list was cleared in loadData, so these rows become the first page; a new
                    // adapter is then set on the same mDataList.
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mPullToRefreshListView.onRefreshComplete();
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    mListAdapter = new ListAdapter(mDataList);
                    mActualListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                    break;
                case DATAERROR:
                    UIUtils.showToast(mContext, "网络连接超时");
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.onRefreshComplete();
                    // After a failed pull-up, the page number goes back down, so the next pull
                    // asks for the same page again. For example, a failure on page 2 returns
                    // currentIndex to 1, and the next pull-up requests page 2 once more. A failed
                    // fresh load shows the empty text instead, because loadData already hid the
                    // list.
                    if (currentState == PULLUP) {
                        currentIndex--;
                    } else {
                        mTv_empty.setVisibility(View.VISIBLE);
                    }
                    break;
                case DATAEMPTY:
                    // A fresh load with no rows hides the list and shows the empty text.
                    mTv_empty.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                    break;

                case PULLUPDATAFINISH://刷新结束
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    // pageSize holds the number of rows just returned, so zero rows shows a
                    // no-more-orders toast and disables further pulling until a fresh load sets
                    // the mode back to PULL_FROM_END.
                    if (pageSize != 0) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        UIUtils.showToast(mContext, "已无更多订单");
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Binds rows through SuperBaseAdapter, giving each requested position a new
     * BussinessManagerOrderHolder.
     */
    class ListAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public ListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new BussinessManagerOrderHolder();
            return baseHolder;
        }


    }

}
