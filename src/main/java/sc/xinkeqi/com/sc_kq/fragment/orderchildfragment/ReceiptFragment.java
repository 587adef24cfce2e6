/*
 * Lists the customer's orders in state 2 as an always-expanded two-level list, with one group per
 * order and its goods as children, and pages through them when the user pulls up from the bottom.
 * initView and the pull listener call loadData, which hands a NoPayOrderTask to a thread pool. The
 * task fetches one page through MyOrderProtocol, builds the groups and children off the main
 * thread, and posts them to mReHandler to be appended. mReHandler then updates the pull mode and
 * the progress view and rebuilds the adapter from the shared groups and children. A child tap
 * writes the chosen order into UIUtils.mSp and opens either the split-package screen or the order
 * detail screen.
 */
package sc.xinkeqi.com.sc_kq.fragment.orderchildfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import sc.xinkeqi.com.sc_kq.protocol.MyOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomExpandableListView;

/**
 * 待收货
 */

public class ReceiptFragment extends BaseFragment {
    private CustomExpandableListView mExpandableListView_noPay;
    /**
     * One GroupInfo per order, in display order; only the main thread changes it, through the
     * Runnable the task posts, and the adapter reads it directly.
     */
    private List<GroupInfo> groups;
    /**
     * Goods of each order, keyed by the order ID as a string, which is the same value stored as
     * the group's id, so onChildClick can find a group's children; a repeated order ID would
     * replace the earlier list.
     */
    private Map<String, List<ProductInfo>> children;
    private boolean mIsSuccess;
    private boolean mIsPackage;
    private MyOrderChildAdapter mNoPayOrderAdapter;
    private LinearLayout mLl_no_order;
    private RelativeLayout mProgressBar;
    /**
     * 1-based page requested from the server; it is raised before a pull-up load and lowered again
     * when that load fails, so the next pull asks for the same page.
     */
    private int currentPageIndex= 1;
    /**
     * Order-state filter sent with every request and also handed to the adapter.
     */
    private int currentState = 2;
    private TextView mTv_noOrder;
    private String mOrderID;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private static final int PULL_UP=1;
    List<OrderBean.MyShopBean> mShopBeenList;

    private ImageView mIv_toolbar_left;
    private ImageView mIv_search;
    private TextView mTv_name;
    private CenterGridActivity mCa;
    private int currentIndex = 1;
    /**
     * Page size sent with the request; after a pull-up it holds how many orders came back, and
     * mReHandler compares it with 10 to decide whether paging continues.
     */
    private int size = 10;
    /**
     * Set to PULL_UP by the refresh listener and set back to 0 only in initView, so every load
     * after the first pull-up is treated as a pull-up.
     */
    private int currentScrollState = 0;
    private int index = 0;

    @Override
    public View initView() {
        View mView = View.inflate(mContext, R.layout.fragment_order_nopay, null);
        mCa = (CenterGridActivity) getActivity();
        currentScrollState = 0;
        groups=new ArrayList<>();
        children=new HashMap<>();
        mExpandableListView_noPay = (CustomExpandableListView) mView.findViewById(R.id.exListView_noPay);
        mTv_noOrder = (TextView) mView.findViewById(R.id.tv_noorder);
        mLl_no_order = (LinearLayout) mView.findViewById(R.id.ll_no_order);
        mProgressBar = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pullToRefreshScrollView);
        // Loading is triggered only by pulling from the bottom; mReHandler switches the mode to
        // DISABLED once a page comes back short or the list is empty.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mIv_toolbar_left = (ImageView) mView.findViewById(R.id.iv_toolbar_left);
        mIv_search = (ImageView) mView.findViewById(R.id.iv_search);
        mTv_name = (TextView) mView.findViewById(R.id.tv_name);

        // The first load runs with currentScrollState at 0, so it starts at page 1 and shows the
        // full progress view.
        loadData();
     // 关闭越界滚动效果
        mPullToRefreshScrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number goes up before loadData runs, and PULL_UP keeps loadData from
                // resetting it to 1.
                currentPageIndex++;
                currentScrollState = PULL_UP;
                loadData();
            }
        });
        return mView;
    }
    public void loadData() {
        // A non-pull load restarts at page 1 with a page size of 10 behind the progress view; a
        // pull-up keeps the raised page number and relies on the pull indicator instead.
        if (currentScrollState != PULL_UP) {
            currentPageIndex = 1;
            size = 10;
            mProgressBar.setVisibility(View.VISIBLE);
        }else{
            mProgressBar.setVisibility(View.GONE);
        }
        NoPayOrderTask mNoPayOrderTask = new NoPayOrderTask();
        // The fetch runs off the main thread, and its results reach the views only through
        // mReHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mNoPayOrderTask);
    }

    @Override
    public void initListener() {
     //  设置监听 拦截groupView，不能收缩
        mExpandableListView_noPay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Consuming the click keeps the groups expanded exactly as mReHandler left them.
                return true;
            }
        });
      //  设置childView 的监听
        mExpandableListView_noPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Reset on each tap, then set if any goods item of the tapped order is flagged
                // separate; the tapped child only selects which group is checked.
                mIsPackage=false;
                String groupId = groups.get(groupPosition).getId();
                List<ProductInfo> childList = children.get(groupId);
                for (int i = 0; i < childList.size(); i++) {
                    boolean isSeparate = childList.get(i).isSeparate();
                    if(isSeparate){
                        mIsPackage = true;
                    }
                }

                String orderId = groups.get(groupPosition).getOrderId();
                String guid = groups.get(groupPosition).getGUID();
                // The detail screens read the chosen order from shared storage rather than from
                // intent extras: the order ID, the GUID stored under "date", and the order's
                // state.
                UIUtils.mSp.putString("orderid", orderId);
                UIUtils.mSp.putString("date", guid);
                int orderStatus = groups.get(groupPosition).getCurrentState();
                UIUtils.mSp.putInt("currentstate", orderStatus);
               //  跳到订单详情页面时 expand 为1
                UIUtils.mSp.putInt("morderdetailtoexpand", 1);
                // Split orders go to SplitPackageOrderActivity with the order ID also passed as an
                // extra; goodtype is written only on the other path.
                if(mIsPackage) {  //  到分包订单界面
                    Intent intent = new Intent(mContext, SplitPackageOrderActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }else{
                    // Order type 5 stores goodtype 3 and every other type stores 0, before the
                    // detail screen opens.
                    if (groups.get(groupPosition).getOrderType() == 5) {
                        UIUtils.mSp.putInt("goodtype", 3);
                    } else {
                        UIUtils.mSp.putInt("goodtype", 0);
                    }
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    getActivity().startActivity(intent);
                }
                return true;
            }
        });
        super.initListener();
    }

    class NoPayOrderTask implements Runnable {

        @Override
        public void run() {
            // The customer ID defaults to 0 when none is stored.
            long customerId = UIUtils.mSp.getLong("customerid", 0);
            try {
                MyOrderProtocol noPayOrderProtocol = new MyOrderProtocol();
                // Blocking request for one page, filtered by currentState and sized by size.
                OrderBean orderBean = noPayOrderProtocol.lodateMyOrderNoCatch(customerId, currentState, currentPageIndex, size);
                if (orderBean != null) {
                    mIsSuccess = orderBean.getIsSuccess();
                    // On a server-side failure, a pull-up rolls its page back and ends the refresh
                    // with message 0, and message 1 hides the progress view in either case. The
                    // early return skips the messages at the end of run, so they are not sent
                    // twice.
                    if (!mIsSuccess) { 
                        if (currentScrollState == PULL_UP) {
                            currentPageIndex--;
                            mReHandler.obtainMessage(0).sendToTarget();
                        }
                        mReHandler.obtainMessage(1).sendToTarget();
                        return;
                    }
                    mShopBeenList = orderBean.getList();
                    if (mShopBeenList!=null&&mShopBeenList.size()!=0) {
                        // Built in local collections on the worker thread and merged on the main
                        // thread, so the lists the adapter reads are never changed from this
                        // thread.
                        final List<GroupInfo> newGroups = new ArrayList<>();
                        final Map<String, List<ProductInfo>> newChildren = new HashMap<>();
                        for (int i = 0; i < mShopBeenList.size(); i++) {
                            OrderBean.MyShopBean shopBean = mShopBeenList.get(i);
                            List<OrderBean.MyShopBean.OrderGoodsBean> orderGoodsBeanList = shopBean.getOrderGoods();

                            GroupInfo groupInfo=new GroupInfo();
                            groupInfo.setName("下单时间:  "+shopBean.getCreateDatetime());
                            groupInfo.setId(shopBean.getOrderID() + "");
                            groupInfo.setOrderId(shopBean.getOrderID());
                            groupInfo.setCurrStateName(shopBean.getStatusName());
                            groupInfo.setCurrentState(shopBean.getOrderStatus());
                            groupInfo.setGoodsHeJiNum(shopBean.getGoodsNumber());
                            groupInfo.setTotlePrice(shopBean.getAllSumOrderPrice());
                            groupInfo.setTotlePVValue(shopBean.getAllSumPVPrice());
                            groupInfo.setShipPrice(shopBean.getAllSumShipPrice());
                            groupInfo.setAllSumOrderPrice(shopBean.getAllSumOrderPrice());
                            // Logistics details come only from the first order-goods entry, so
                            // each order needs at least one; the thumbnail likewise comes from the
                            // first goods item.
                            groupInfo.setLogisticsNumber(orderGoodsBeanList.get(0).getLogisticsModel().getLogisticsNumber());
                            groupInfo.setLogisticsCode(orderGoodsBeanList.get(0).getLogisticsModel().getLogisticsCode());
                            groupInfo.setLogistics(orderGoodsBeanList.get(0).getLogisticsModel().getLogisticsName());
                            groupInfo.setThumbnail(shopBean.getGoods().get(0).getImageUrl()); // 只显示第一个商品的图片
                            groupInfo.setStatusName(shopBean.getStatusName());
                            groupInfo.setTicketSumUseMoeny(shopBean.getTicketSumUseMoeny());
                            groupInfo.setTicketSumMoney(shopBean.getTicketSumMoney());
                            newGroups.add(groupInfo);
                            List<ProductInfo> childList=new ArrayList<ProductInfo>();
                            List<OrderBean.MyShopBean.MyGoodsbean> goodsbeanList = shopBean.getGoods();
                            // The child count comes from getGoodsNumber rather than the list
                            // length, so the goods list must hold at least that many items; for a
                            // goods number of 3 it reads items 0 to 2.
                            for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                ProductInfo childProInfo=new ProductInfo();
                                OrderBean.MyShopBean.MyGoodsbean myGoodsbean = goodsbeanList.get(j);
                                childProInfo.setSharesPrice(myGoodsbean.getSharesPrice());
                                childProInfo.setIsBuy(myGoodsbean.getIsBuy());
                                childProInfo.setName(myGoodsbean.getGoodName());
                                childProInfo.setDesc("颜色:"+myGoodsbean.getGoodsColor()+"尺寸:"+myGoodsbean.getGoodsSize());
                                childProInfo.setPower(myGoodsbean.getPVValue());
                                childProInfo.setPrice(myGoodsbean.getGoodPrice());
                                childProInfo.setNum(myGoodsbean.getCurrentCount());
                                childProInfo.setImageUrl(myGoodsbean.getImageUrl());
                                childProInfo.setGoodsOnlineId(myGoodsbean.getGoodsOnlineID());
                                childProInfo.setGoodsOnlineDetailsID(myGoodsbean.getGoodsOnlineDetailsID());
                                childProInfo.setGiveGoodsNameRemark(myGoodsbean.getGiveGoodsNameRemark());
                                childProInfo.setSharesKey(myGoodsbean.getSharesKey());
                                childProInfo.setSeparate(myGoodsbean.isSeparate());
                                childProInfo.setIsTradeIn(myGoodsbean.getIsTradeIn());
                                childProInfo.setIsGiveTicket(myGoodsbean.getIsGiveTicket());
                                childProInfo.setTicketDenomination(myGoodsbean.getTicketDenomination());
                                childProInfo.setTicketUseMoney(myGoodsbean.getTicketUseMoney());
                                childList.add(childProInfo);
                            }
                            // Same string key as the group id set above, which is what
                            // onChildClick looks up.
                            newChildren.put(shopBean.getOrderID() + "", childList);
                        }
                        // Posted before messages 0 and 1 are sent, so the handler's queue runs
                        // this append first and handleMessage already sees the new orders.
                        mReHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                groups.addAll(newGroups);
                                children.putAll(newChildren);
                            }
                        });
                        // On a pull-up, size becomes the returned count: a full page of 10 keeps
                        // pulling enabled, while 7 orders set size to 7 and end paging in
                        // handleMessage. Initial loads leave size at 10.
                        if (currentScrollState == PULL_UP) {
                            size = mShopBeenList.size();
                        }
                    } else if (currentScrollState == PULL_UP) {
                        // An empty pull-up page sets size to 0, so handleMessage skips the notify
                        // and disables pulling.
                        size = 0;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A network error also rolls back a pull-up's page and shows a timeout toast on
                // the main thread; execution then falls through to the messages below, as it does
                // for a null result.
                if (currentScrollState == PULL_UP) {
                    currentPageIndex--;
                }
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });
            }
            // Message 0 is sent only for pull-ups and completes the refresh indicator; message 1
            // is always sent and hides the progress view.
            if (currentScrollState == PULL_UP) {
                mReHandler.obtainMessage(0).sendToTarget();
            }
            mReHandler.obtainMessage(1).sendToTarget();
        }

    }
    /**
     * Created along with the fragment, so it is bound to the looper of the thread that builds the
     * fragment; it handles both the messages and the posted append.
     */
    Handler mReHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A size of 0 means nothing was appended on this pull-up.
                    if (size != 0) {
                        mNoPayOrderAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshScrollView.onRefreshComplete();
                    if (size == 10) {
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        // The no-more toast appears only for pull-ups; a short page from any other
                        // load just disables pulling.
                        if (currentScrollState == PULL_UP) {
                            UIUtils.showToast(mContext, "暂无更多");
                        }
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;

                case  1:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Runs after every message whatever its what value, so a pull-up that sends both 0 and
            // 1 rebuilds the adapter twice; each time, a fresh adapter is built over the same
            // groups and children and every group is expanded.
            if (groups.size() != 0) {
                mLl_no_order.setVisibility(View.GONE);
                mExpandableListView_noPay.setVisibility(View.VISIBLE);
                mNoPayOrderAdapter = new MyOrderChildAdapter(mCa, currentState, groups, children, mContext);
                mExpandableListView_noPay.setAdapter(mNoPayOrderAdapter);
                mNoPayOrderAdapter.notifyDataSetChanged();
                // 展开ExpandListView
                for (int i = 0; i < mNoPayOrderAdapter.getGroupCount(); i++) {
                    mExpandableListView_noPay.expandGroup(i);
                }
            } else {
                // With no orders at all, the empty-state view is shown and pulling is turned off.
                mLl_no_order.setVisibility(View.VISIBLE);
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                mExpandableListView_noPay.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onResume() {
     //  回到本页面时 expand 重置为0
        UIUtils.mSp.putInt("morderdetailtoexpand", 0);
        super.onResume();
        // The analytics page "OrderActivity" starts here and ends under the same name in onPause,
        // so the two calls stay paired.
        MobclickAgent.onPageStart("OrderActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderActivity");
    }
}
