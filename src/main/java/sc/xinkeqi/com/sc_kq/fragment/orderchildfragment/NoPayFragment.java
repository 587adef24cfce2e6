/*
 * Lists orders for the customer id stored in preferences, fetched with state 0 and shown as an
 * expandable list with one group per order and its goods as children, a page at a time. initView
 * and onCancel call loadData, which runs NoPayOrderTask on a pool thread. The task fetches one
 * page, builds new group and child lists locally, then posts a merge into the shared groups and
 * children through mReHandler, followed by messages that end the pull, hide the progress view and
 * rebuild the adapter. Pulling from the end requests the next page, and how many orders come back
 * decides whether paging stays enabled. Tapping a goods row stores that order's keys in
 * preferences and opens the detail screen.
 */
package sc.xinkeqi.com.sc_kq.fragment.orderchildfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.OrderDetailActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyOrderChildAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.OrderBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.inter.OnCancelListener;
import sc.xinkeqi.com.sc_kq.protocol.MyOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomExpandableListView;

/**
 * 未付款
 */
public class NoPayFragment extends BaseFragment implements OnCancelListener {
    private CustomExpandableListView mExpandableListView_noPay;
    private CenterGridActivity mCa;
    /**
     * Page number sent to the server. Every non-pull load resets it to 1, each pull-up raises it,
     * and a pull-up that fails with IOException lowers it again.
     */
    private int currentPageIndex = 1;
    /**
     * Value of currentScrollState that marks a load started by pulling from the end; 0 means a
     * fresh load from page 1. Once set, it stays until onCancel resets it, so every later loadData
     * call also pages.
     */
    private static final int PULL_UP = 1;
    private static final int NOPAY_STATE = 1;
    private ImageView mIv_toolbar_left;
    private TextView mTv_noOrder;
    private LinearLayout mLl_no_order;
    private RelativeLayout mProgressBar;
    /**
     * Order groups the adapter shows. Only the merge the task posts to the handler adds to it, and
     * only onCancel clears it; the child click reads it by group position.
     */
    private List<GroupInfo> groups;
    /**
     * Order state filter passed both to the server request and to the adapter; it stays 0 in this
     * code.
     */
    private int currentState = 0;
    /**
     * Goods per order, keyed by the same GUID string that is stored as each group's id.
     */
    private Map<String, List<ProductInfo>> children;
    private int index = 0;
    private int currentIndex = 1;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private MyOrderChildAdapter mNoPayOrderAdapter;
    private boolean mIsSuccess;
    private String mOrderID;
    private ImageView mIv_search;
    private TextView mTv_name;
    /**
     * Page size sent to the server and, after a pull-up, the number of orders returned. The
     * handler keeps paging enabled only while it equals 10.
     */
    private int size = 10;
    private int currentScrollState = 0;

    @Override
    public View initView() {
        // The groups and children lists are created before loadData, because the merge posted by
        // the task writes into them.
        View mView = View.inflate(mContext, R.layout.fragment_order_nopay, null);
        mCa = (CenterGridActivity) this.getActivity();
        groups = new ArrayList<>();
        currentScrollState = 0;
        children = new HashMap<>();
        mExpandableListView_noPay = (CustomExpandableListView) mView.findViewById(R.id.exListView_noPay);
        mTv_noOrder = (TextView) mView.findViewById(R.id.tv_noorder);
        mLl_no_order = (LinearLayout) mView.findViewById(R.id.ll_no_order);
        mProgressBar = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pullToRefreshScrollView);
        // Only pulling from the end is enabled, so a pull always means the next page and never a
        // reload.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mIv_toolbar_left = (ImageView) mView.findViewById(R.id.iv_toolbar_left);
        mIv_search = (ImageView) mView.findViewById(R.id.iv_search);
        mTv_name = (TextView) mView.findViewById(R.id.tv_name);
        // 加载数据
        loadData();
        mPullToRefreshScrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request. If the request throws IOException, the
                // task steps it back, so the next pull asks for the same page again.
                currentPageIndex++;
                currentScrollState = PULL_UP;
                loadData();
            }


        });
        return mView;
    }


    public void loadData() {
        // A fresh load resets paging to page 1 with size 10 and shows the progress view. A pull-up
        // hides that view, since the pull itself is in progress.
        if (currentScrollState != PULL_UP) {
            currentPageIndex = 1;
            size = 10;
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
        NoPayOrderTask mNoPayOrderTask = new NoPayOrderTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mNoPayOrderTask);

    }
    private void cancel(){
        // The handler calls this after each adapter rebuild, so that every new adapter reports
        // cancels to onCancel.
        mNoPayOrderAdapter.setOnCancelListener(this);
    }

    //接口回调
    @Override
    public void onCancel(boolean isCancel) {
        // After a cancel, reload from page 1 as a fresh load, not as a paging step.
        // The shown orders go, so that the reloaded page replaces them instead of being appended.
        groups.clear();
        children.clear();
        mNoPayOrderAdapter.notifyDataSetChanged();
        // Setting the state back to 0 before loadData makes it take the fresh-load branch.
        currentScrollState = 0;
        currentPageIndex = 1;
        size = 10;
        // Re-enables pulling, which the handler may have turned off after a short or empty page.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * 下载数据

     */
    class NoPayOrderTask implements Runnable {

        @Override
        public void run() {
            // A missing customer id is read as 0 and still sent to the server.
            long customerId = UIUtils.mSp.getLong("customerid", 0);
            // Results are built in local lists here and joined to the shared lists only on the
            // handler, so this pool thread does not change what the adapter is showing.
            final List<GroupInfo> newGroups = new ArrayList<>();
            final Map<String, List<ProductInfo>> newChildren = new HashMap<>();
            try {
                MyOrderProtocol noPayOrderProtocol = new MyOrderProtocol();
                OrderBean orderBean = noPayOrderProtocol.lodateMyOrderNoCatch(customerId, currentState, currentPageIndex, size);
                // A null bean builds nothing and falls through to the empty merge and the closing
                // messages.
                if (orderBean != null) {
                    mIsSuccess = orderBean.getIsSuccess();
                    if (!mIsSuccess) {
                        // The handler messages are sent before returning, so the progress view is
                        // hidden and the pull completes.
                        if (currentScrollState == PULL_UP) {
                            mReHandler.obtainMessage(0).sendToTarget();
                        }
                        mReHandler.obtainMessage(1).sendToTarget();
                        return;
                    }
                    mShopBeenList = orderBean.getList();
                    if (mShopBeenList != null && mShopBeenList.size() != 0) {
                        for (int i = 0; i < mShopBeenList.size(); i++) {
                            OrderBean.MyShopBean mShopBean = mShopBeenList.get(i);
                            GroupInfo gInfo = new GroupInfo();
                            // The group title is the order-time label followed by the order's
                            // creation time.
                            gInfo.setName("下单时间:  " + mShopBean.getCreateDatetime());
                            // The GUID string is both the group id and the key of this order's
                            // goods in newChildren.
                            gInfo.setId("" + mShopBean.getGUID());
                            gInfo.setOrderType(mShopBean.getOrderType());
                            gInfo.setOrderId(mShopBean.getOrderID());
                            gInfo.setGUID(mShopBean.getGUID());
                            gInfo.setCurrStateName(mShopBean.getStatusName());
                            gInfo.setCurrentState(mShopBean.getOrderStatus());
                            gInfo.setGoodsHeJiNum(mShopBean.getGoodsNumber());
                            gInfo.setTotlePrice(mShopBean.getAllSumOrderPrice());
                            gInfo.setTotlePVValue(mShopBean.getAllSumPVPrice());
                            gInfo.setShipPrice(mShopBean.getAllSumShipPrice());
                            gInfo.setAllSumOrderPrice(mShopBean.getAllSumOrderPrice());
                            gInfo.setTicketSumUseMoeny(mShopBean.getTicketSumUseMoeny());
                            gInfo.setTicketSumMoney(mShopBean.getTicketSumMoney());
                            newGroups.add(gInfo);

                            List<ProductInfo> childList = new ArrayList<ProductInfo>();
                            List<OrderBean.MyShopBean.MyGoodsbean> goodsbeanList = mShopBean.getGoods();
                            // One child is made per goods, counted by getGoodsNumber and read from
                            // the goods list by index. For example, a goods number of 3 reads
                            // entries 0 to 2.
                            for (int j = 0; j < mShopBean.getGoodsNumber(); j++) {
                                ProductInfo childProInfo = new ProductInfo();
                                OrderBean.MyShopBean.MyGoodsbean mGoodsbean = goodsbeanList.get(j);
                                childProInfo.setSharesPrice(mGoodsbean.getSharesPrice());
                                childProInfo.setIsBuy(mGoodsbean.getIsBuy());
                                childProInfo.setName(mGoodsbean.getGoodName());
                                // The description joins the colour label and colour with the size
                                // label and size.
                                childProInfo.setDesc("颜色:" + mGoodsbean.getGoodsColor() + "尺寸:" + mGoodsbean.getGoodsSize());
                                childProInfo.setPower(mGoodsbean.getPVValue());
                                childProInfo.setPrice(mGoodsbean.getGoodPrice());
                                childProInfo.setNum(mGoodsbean.getCurrentCount());
                                childProInfo.setImageUrl(mGoodsbean.getImageUrl());
                                childProInfo.setGoodsOnlineId(mGoodsbean.getGoodsOnlineID()); //网上商品id
                                childProInfo.setGoodsOnlineDetailsID(mGoodsbean.getGoodsOnlineDetailsID());
                                childProInfo.setGiveGoodsNameRemark(mGoodsbean.getGiveGoodsNameRemark());
                                childProInfo.setSharesKey(mGoodsbean.getSharesKey());
                                childProInfo.setIsTradeIn(mGoodsbean.getIsTradeIn());
                                childProInfo.setIsGiveTicket(mGoodsbean.getIsGiveTicket());
                                childProInfo.setTicketDenomination(mGoodsbean.getTicketDenomination());
                                childProInfo.setTicketUseMoney(mGoodsbean.getTicketUseMoney());


                                childList.add(childProInfo);
                            }
                            newChildren.put("" + mShopBean.getGUID(), childList);
                        }
                        if (currentScrollState == PULL_UP) {
                            // On a pull-up, size becomes the number of orders returned. For
                            // example, a page of 4 gives size 4, which ends paging in the handler.
                            // An empty page gives size 0.
                            size = mShopBeenList.size();
                        }

                    } else if (currentScrollState == PULL_UP) {
                        size = 0;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a failed pull-up, size keeps its last value, so the handler leaves paging as
                // it was and the same page can be pulled again.
                if (currentScrollState == PULL_UP) {
                    currentPageIndex--;
                }
                // The toast must run on the main thread; it reports a network connection timeout.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });
            }
            // The merge is posted to the same handler before the messages below, so it runs first
            // and the handler already sees the new groups. Pages are always appended; only
            // initView and onCancel start from empty lists.
            mReHandler.post(new Runnable() {
                @Override
                public void run() {
                    groups.addAll(newGroups);
                    children.putAll(newChildren);
                }
            });
            if (currentScrollState == PULL_UP) {
                // Message 0 finishes the pull and is sent only for pull-ups.
                mReHandler.obtainMessage(0).sendToTarget();

            }
            // Message 1 hides the progress view and is sent after every load.
            mReHandler.obtainMessage(1).sendToTarget();

        }
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. After either message, it shows the list or the empty view according to the
     * current groups.
     */
    Handler mReHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A pull-up that returned no orders skips refreshing the adapter.
                    if (size != 0) {
                        mNoPayOrderAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshScrollView.onRefreshComplete();
                    // Exactly 10 means a full page, so more may follow. For example, 10 keeps
                    // PULL_FROM_END, while 4 or 0 shows the no-more toast and disables pulling.
                    if (size == 10) {
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (currentScrollState == PULL_UP) {
                            UIUtils.showToast(mContext, "暂无更多");
                        }
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case 1:
                    mProgressBar.setVisibility(View.GONE);
                    break;
            }
            // This runs for both messages, so a pull-up rebuilds the adapter twice. Each rebuild
            // makes a fresh adapter over the same lists, expands every group and registers the
            // cancel listener again.
            if (groups.size() != 0) {
                mLl_no_order.setVisibility(View.GONE);
                mExpandableListView_noPay.setVisibility(View.VISIBLE);
                mNoPayOrderAdapter = new MyOrderChildAdapter(mCa, currentState, groups, children, mContext);
                mExpandableListView_noPay.setAdapter(mNoPayOrderAdapter);
                mNoPayOrderAdapter.notifyDataSetChanged();
                for (int i = 0; i < mNoPayOrderAdapter.getGroupCount(); i++) {

                    mExpandableListView_noPay.expandGroup(i);
                }
                cancel();
            } else {
                mLl_no_order.setVisibility(View.VISIBLE);
                // With no orders there is no page to extend, so pulling is turned off and the
                // empty-order view is shown.
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                mExpandableListView_noPay.setVisibility(View.GONE);

            }

        }
    };
    List<OrderBean.MyShopBean> mShopBeenList;

    @Override
    public void initListener() {
        mExpandableListView_noPay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so the groups the handler expands can't be
                // collapsed.
                return true;
            }
        });
        mExpandableListView_noPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Order details go to the detail screen through preferences rather than intent
                // extras: the order id, the GUID under "date", the state, the goods type and the
                // expand flag.
                String orderId = groups.get(groupPosition).getOrderId();
                UIUtils.mSp.putString("orderid", orderId);

                int orderStatus = groups.get(groupPosition).getCurrentState();
                String guid = groups.get(groupPosition).getGUID();
                UIUtils.mSp.putString("date", guid);
                UIUtils.mSp.putInt("currentstate", orderStatus);

                // Order type 5 maps to goods type 3; every other type maps to 0.
                if (groups.get(groupPosition).getOrderType() == 5) {
                    UIUtils.mSp.putInt("goodtype", 3);
                } else {
                    UIUtils.mSp.putInt("goodtype", 0);
                }

                // Set to 1 here and cleared in onResume, so it stays 1 only until this fragment is
                // resumed again.
                UIUtils.mSp.putInt("morderdetailtoexpand", 1);

                Log.i("NoPayFragment", "" + orderStatus);
                //开启二级页面
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                getActivity().startActivity(intent);
                return true;

            }
        });
        super.initListener();
    }
    @Override
    public void onResume() {
        // Clearing the flag on each resume undoes the 1 that a child click set before opening the
        // detail screen.
        UIUtils.mSp.putInt("morderdetailtoexpand", 0);

        super.onResume();

        // Umeng page tracking under the name OrderActivity, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("OrderActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("OrderActivity");
    }
}
