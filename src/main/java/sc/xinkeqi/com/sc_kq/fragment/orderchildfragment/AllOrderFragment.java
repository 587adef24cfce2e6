/*
 * Shows the customer's orders as an expandable list of order groups with product rows, loaded a
 * page at a time on a pool thread. loadData starts a NoPayOrderTask, which fetches one page
 * through AllOrderProtocol and turns each GUID entry into GroupInfo groups plus ProductInfo lists
 * keyed by group id. The task then hands that page to mReHandler. On the main thread the handler
 * appends the page to the shared groups and children collections, rebuilds the adapter and sets
 * the pull-up mode. Pulling up asks for the next page, and the adapter's cancel callback clears
 * everything and reloads from page 1. Tapping a product opens either a split-package page or the
 * order detail page.
 */
package sc.xinkeqi.com.sc_kq.fragment.orderchildfragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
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
import sc.xinkeqi.com.sc_kq.bean.AllOrderBean;
import sc.xinkeqi.com.sc_kq.bean.OrderBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.inter.OnCancelListener;
import sc.xinkeqi.com.sc_kq.protocol.AllOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomExpandableListView;

/**
 * Acts as the adapter's OnCancelListener: each rebuilt adapter gets this fragment registered
 * through cancel(), so onCancel can trigger a full reload.
 */
public class AllOrderFragment extends BaseFragment implements OnCancelListener {
    /**
     * Order groups shown by the adapter, in fetch order. Pages are appended here and it is emptied
     * only in onCancel, always on the main thread.
     */
    private List<GroupInfo> groups;


    /**
     * Product rows per group, keyed by the same string stored as the group's id (the GUID for
     * state-0 entries, the sub-order ID otherwise). onChildClick looks rows up by that key.
     */
    private Map<String, List<ProductInfo>> children;
    private LinearLayout mLl_no_order;
    private CustomExpandableListView mExpandableListView_noPay;


    private MyOrderChildAdapter mNoPayOrderAdapter;

    private RelativeLayout mProgressBar;
    private PullToRefreshScrollView mPullToRefreshScrollView;

    private AllOrderBean.GuidBean mGuidBean;
    List<OrderBean.MyShopBean> mShopBeenList;

    private boolean mIsSuccess;
    private String mOrderID;
    private int mState;
    private static final int PULL_UP = 1;
    /**
     * Page number sent to the server. It starts at 1, is raised before each pull-up fetch and
     * lowered again when that fetch fails with an IOException.
     */
    private int currentPageIndex = 1;
    /**
     * Passed unchanged to the protocol and to every new adapter. Nothing in this class changes it.
     */
    private int currentState = -1;
    private int index = 0;
    /**
     * Page size sent with every request. It is reset to 10 on each non-pull-up load and on cancel.
     */
    private int size = 10;
    /**
     * Either 0 or PULL_UP. Once a pull-up sets it, it stays PULL_UP until onCancel resets it, so
     * every later loadData keeps appending without the progress overlay.
     */
    private int currentScrollState = 0;
    private boolean mIsPackage;
    private boolean mIsStatus;
    private TextView mTv_noOrder;
    public CenterGridActivity mCa;

    @Override
    public View initView() {
        View mView = View.inflate(mContext, R.layout.fragment_order_nopay, null);

        mCa = (CenterGridActivity) getActivity();
        groups = new ArrayList<>();  //商店
        // Reset here so the first loadData below counts as a fresh load: page 1 with the progress
        // overlay shown.
        currentScrollState = 0;
        children = new HashMap<>();  //商品
        mProgressBar = (RelativeLayout) mView.findViewById(R.id.rl_progress);

        mPullToRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pullToRefreshScrollView);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mExpandableListView_noPay = (CustomExpandableListView) mView.findViewById(R.id.exListView_noPay);
        mLl_no_order = (LinearLayout) mView.findViewById(R.id.ll_no_order);

        mTv_noOrder = (TextView) mView.findViewById(R.id.tv_noorder);
        // Runs before the refresh listener is attached, so the first page is always fetched with
        // currentScrollState 0.
        loadData();
        mPullToRefreshScrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page number is advanced before fetching. For example, with page 1 shown, a
                // pull-up requests page 2, and an IOException brings it back to 1.
                currentPageIndex++;
                currentScrollState = PULL_UP;
                loadData();
            }
        });


        return mView;
    }

    /**
     * 请求数据
     */
    public void loadData() {


        // A fresh load restarts paging and shows the full-screen overlay. A pull-up relies on the
        // pull-to-refresh footer instead, so the overlay stays hidden.
        if (currentScrollState != PULL_UP) {
            currentPageIndex = 1;
            size = 10;
            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }

        NoPayOrderTask mNoPayOrderTask = new NoPayOrderTask();
        // The network call runs off the main thread. All view and list updates come back through
        // mReHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mNoPayOrderTask);

    }

    @Override
    public void onCancel(boolean isCancel) {

        // Clearing the pull-up state makes loadData restart at page 1 with the progress overlay.
        // The shown orders go, so that the reloaded page replaces them instead of being appended.
        groups.clear();
        children.clear();
        // The emptied lists are shown right away, so no stale rows stay visible while the reload
        // runs.
        mNoPayOrderAdapter.notifyDataSetChanged();
        currentScrollState = 0;
        currentPageIndex = 1;
        size = 10;
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
    }


    /**
     * 获取订单网络数据
     */

    class NoPayOrderTask implements Runnable {


        @Override
        public void run() {
            // A missing customer id is sent as 0.
            long customerId = UIUtils.mSp.getLong("customerid", 0);
            AllOrderProtocol noPayOrderProtocol;
            // The page is built in these local collections rather than in groups and children. The
            // shared ones are touched only on the main thread, where the adapter reads them.
            final List<GroupInfo> pageGroups = new ArrayList<>();
            final Map<String, List<ProductInfo>> pageChildren = new HashMap<>();
            // Stays -1 when the fetch throws or the response is null or unsuccessful. As message
            // arg1 that differs from 0, so pull-up stays enabled for a retry.
            int loaded = -1;

            try {
                noPayOrderProtocol = new AllOrderProtocol();
                // Only IOException is caught below. Any other exception thrown while fetching or
                // parsing ends run before any message is sent, so the overlay is not hidden.
                AllOrderBean allOrderBean = noPayOrderProtocol.lodateMyOrderNoCatch(customerId, currentState, currentPageIndex, size);

                if (allOrderBean != null) {
                    mIsSuccess = allOrderBean.isIsSuccess();
                    if (mIsSuccess) {

                        List<AllOrderBean.GuidBean> guidBeanList = allOrderBean.getData();
                        loaded = guidBeanList.size();
                        mGuidBean = null;

                        // mGuidBean and mState are fields reused as loop variables. After the loop
                        // they hold the last entry of the page.
                        for (int i = 0; i < guidBeanList.size(); i++) {
                            mGuidBean = guidBeanList.get(i);
                            mState = mGuidBean.getOrderStatus();
                            // 状态为0时整个GUID作为一组，否则按子订单分组
                            if (mState == 0) {
                                List<AllOrderBean.GuidBean.OrderGoodsBean> orderGoodsBeanList = mGuidBean.getOrderGoods();

                                GroupInfo groupInfo = new GroupInfo();
                                groupInfo.setCurrentState(mState);
                                groupInfo.setName("下单时间:  " + mGuidBean.getCreateDatetime());
                                groupInfo.setOrderType(mGuidBean.getOrderType());
                                groupInfo.setId(mGuidBean.getGUID());  //供以拿child集合
                                groupInfo.setOrderId(mGuidBean.getOrderID());
                                groupInfo.setCurrStateName(mGuidBean.getStatusName());
                                groupInfo.setGoodsHeJiNum(mGuidBean.getGoodsNumber());
                                groupInfo.setTotlePrice(mGuidBean.getAllSumOrderPrice());
                                groupInfo.setTotlePVValue(mGuidBean.getAllSumPVPrice());
                                groupInfo.setShipPrice(mGuidBean.getAllSumShipPrice());
                                groupInfo.setGUID(mGuidBean.getGUID());
                                // Only state-0 groups get split-package and show-split values,
                                // both set to 0. Per-sub-order groups leave them at whatever
                                // GroupInfo defaults to.
                                groupInfo.setSplitPackages(0);
                                groupInfo.setIsShowSplite(0);
                                groupInfo.setAllSumOrderPrice(mGuidBean.getAllSumOrderPrice());

                                groupInfo.setTicketSumUseMoeny(mGuidBean.getTicketSumUseMoeny());
                                groupInfo.setTicketSumMoney(mGuidBean.getTicketSumMoney());

                                pageGroups.add(groupInfo);
                                // This list is created once per GUID, outside the sub-order loop,
                                // so goods from all sub-orders collect in it. For example,
                                // sub-orders with 3 and 2 goods give one group with 5 rows.
                                List<ProductInfo> childList = new ArrayList<>(); //不是直接放在children里。
                                // Loop bounds come from the counts the server reports,
                                // getOrderIdCount and getGoodsNumber, not from the list sizes.
                                // Those counts must not exceed the lists' lengths.
                                for (int j = 0; j < mGuidBean.getOrderIdCount(); j++) {
                                    AllOrderBean.GuidBean.OrderGoodsBean orderGoodsBean = orderGoodsBeanList.get(j);


                                    List<AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean> goodsBeanList = orderGoodsBean.getGoods();


                                    for (int g = 0; g < orderGoodsBean.getGoodsNumber(); g++) {
                                        AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean goodsBean = goodsBeanList.get(g);


                                        ProductInfo childProInfo = new ProductInfo();
                                        childProInfo.setSharesPrice(goodsBean.getSharesPrice());
                                        childProInfo.setIsBuy(goodsBean.getIsBuy());
                                        childProInfo.setName(goodsBean.getGoodName());

                                        childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "尺寸:" + goodsBean.getGoodsSize()); //desc
                                        childProInfo.setPower(goodsBean.getPVValue());  //power
                                        childProInfo.setPrice(goodsBean.getGoodPrice()); //数组里get   price
                                        childProInfo.setNum(goodsBean.getCurrentCount());
                                        childProInfo.setImageUrl(goodsBean.getImageUrl());
                                        childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());
                                        childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                                        childProInfo.setSharesKey(goodsBean.getSharesKey());


                                        childProInfo.setIsTradeIn(goodsBean.getIsTradeIn());
                                        childProInfo.setIsGiveTicket(goodsBean.getIsGiveTicket());
                                        childProInfo.setTicketDenomination(goodsBean.getTicketDenomination());
                                        childProInfo.setTicketUseMoney(goodsBean.getTicketUseMoney());
                                        childProInfo.setSeparate(goodsBean.isSeparate());


                                        childList.add(childProInfo);


                                    }

                                    // The same list is stored again under the same GUID key on
                                    // each sub-order pass. The entry therefore ends up holding
                                    // every good of the GUID.
                                    pageChildren.put("" + mGuidBean.getGUID(), childList);  //子对象

                                }
                            } else {  //按正常逻辑把订单按状态分类
                                List<AllOrderBean.GuidBean.OrderGoodsBean> orderGoodsBeanList = mGuidBean.getOrderGoods();
                                for (int j = 0; j < mGuidBean.getOrderIdCount(); j++) {

                                    AllOrderBean.GuidBean.OrderGoodsBean orderGoodsBean = orderGoodsBeanList.get(j);
                                    GroupInfo groupInfo = new GroupInfo();
                                    groupInfo.setCurrentState(orderGoodsBean.getOrderStatus());
                                    groupInfo.setName("下单时间:  " + mGuidBean.getCreateDatetime());
                                    groupInfo.setOrderType(mGuidBean.getOrderType());
                                    // Here the group id is the sub-order ID, so each sub-order's
                                    // rows stay separate under their own key in pageChildren.
                                    groupInfo.setId(orderGoodsBean.getOrderID() + "");  //供以拿child集合
                                    groupInfo.setOrderId(orderGoodsBean.getOrderID() + "");
                                    groupInfo.setCurrStateName(orderGoodsBean.getStatusName());
                                    groupInfo.setGoodsHeJiNum(orderGoodsBean.getGoodsNumber());
                                    groupInfo.setTotlePrice(orderGoodsBean.getOrderSumPrice());
                                    groupInfo.setTotlePVValue(orderGoodsBean.getOrderSumPV());
                                    groupInfo.setShipPrice(orderGoodsBean.getOrderSumShipPrice());

                                    groupInfo.setTicketSumUseMoeny(mGuidBean.getTicketSumUseMoeny());
                                    groupInfo.setTicketSumMoney(mGuidBean.getTicketSumMoney());
                                    groupInfo.setGUID(mGuidBean.getGUID());
                                    groupInfo.setAllSumOrderPrice(mGuidBean.getAllSumOrderPrice());
                                    pageGroups.add(groupInfo);

                                    List<ProductInfo> childList = new ArrayList<>(); //不是直接放在children里。
                                    List<AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean> goodsBeanList = orderGoodsBean.getGoods();

                                    for (int g = 0; g < orderGoodsBean.getGoodsNumber(); g++) {
                                        AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean goodsBean = goodsBeanList.get(g);


                                        ProductInfo childProInfo = new ProductInfo();

                                        childProInfo.setSharesPrice(goodsBean.getSharesPrice());
                                        childProInfo.setIsBuy(goodsBean.getIsBuy());
                                        childProInfo.setName(goodsBean.getGoodName());

                                        childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "尺寸:" + goodsBean.getGoodsSize()); //desc
                                        childProInfo.setPower(goodsBean.getPVValue());  //power
                                        childProInfo.setPrice(goodsBean.getGoodPrice()); //数组里get   price
                                        childProInfo.setNum(goodsBean.getCurrentCount());
                                        childProInfo.setImageUrl(goodsBean.getImageUrl());
                                        childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());
                                        childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                                        childProInfo.setSharesKey(goodsBean.getSharesKey());
                                        childProInfo.setSeparate(goodsBean.isSeparate());
                                        childProInfo.setIsTradeIn(goodsBean.getIsTradeIn());
                                        childProInfo.setIsGiveTicket(goodsBean.getIsGiveTicket());
                                        childProInfo.setTicketDenomination(goodsBean.getTicketDenomination());
                                        childProInfo.setTicketUseMoney(goodsBean.getTicketUseMoney());
                                        childList.add(childProInfo); //数组里存所有的child
                                    }
                                    pageChildren.put(orderGoodsBean.getOrderID() + "", childList);  //子对象
                                }
                            }

                        }


                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only a pull-up moved the page number, so only a pull-up rolls it back. A failed
                // fresh load stays at page 1.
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
            // Both the posted merge and the messages below go to the same handler queue from this
            // thread. The merge therefore runs before the messages that redraw from groups and
            // children.
            mReHandler.post(new Runnable() {
                @Override
                public void run() {
                    groups.addAll(pageGroups);
                    // putAll overwrites any entry whose key is already present, so a repeated GUID
                    // or sub-order ID keeps only the newest rows.
                    children.putAll(pageChildren);
                }
            });
            if (currentScrollState == PULL_UP) {
                // The spinner-completion and no-more handling run only after a pull-up. A fresh
                // load sends only message 1.
                mReHandler.obtainMessage(0, loaded, 0).sendToTarget();
            }
            // Sent after every fetch, whether it succeeded or not, so the overlay is always hidden
            // at the end.
            mReHandler.obtainMessage(1).sendToTarget();


        }
    }


    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. All UI updates for loaded pages pass through it.
     */
    Handler mReHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //滚动spinner隐藏
                    mPullToRefreshScrollView.onRefreshComplete();
                    mNoPayOrderAdapter.notifyDataSetChanged();
                    // size is reset to 10 on every non-pull-up load. Only a page that returned
                    // no orders turns pull-up off and, after a pull-up, shows the no-more toast.
                    if (msg.arg1 != 0) {
                        // Any non-zero arg1 keeps the footer enabled. That covers a page with
                        // orders (for example 10) and the -1 of a failed fetch.
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (currentScrollState == PULL_UP) {
                            UIUtils.showToast(mContext, "暂无更多");
                        }
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case 1:
                    // Hides the overlay shown by a fresh load or a cancel.
                    mProgressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // groups is cleared only for a cancel's reload, so each page appends to it. Every message
            // rebuilds the adapter from the whole list and expands every group.
            if (groups.size() != 0) {
                mLl_no_order.setVisibility(View.GONE);
                mExpandableListView_noPay.setVisibility(View.VISIBLE);
                // A new adapter is built on every message, so cancel() must register the listener
                // again on each one. All groups are then expanded because group clicks are
                // consumed and cannot expand them.
                mNoPayOrderAdapter = new MyOrderChildAdapter(mCa, currentState, groups, children, mContext);
                mExpandableListView_noPay.setAdapter(mNoPayOrderAdapter);
                mNoPayOrderAdapter.notifyDataSetChanged();
                for (int i = 0; i < mNoPayOrderAdapter.getGroupCount(); i++) {
                    mExpandableListView_noPay.expandGroup(i);
                }
                cancel();
            } else {  //无订单状态
                mLl_no_order.setVisibility(View.VISIBLE);
                // With no groups at all, pull-up is switched off and the empty-state layout
                // replaces the list.
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                mExpandableListView_noPay.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Registers this fragment as the cancel callback on the adapter that was just built.
     */
    private void cancel() {
        mNoPayOrderAdapter.setOnCancelListener(this);
    }


    @Override
    public void initListener() {
        mExpandableListView_noPay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the expand/collapse toggle never runs and
                // the groups stay expanded.
                return true;
            }
        });

        //ChildClick
        mExpandableListView_noPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                /*组里有拆单商品时，mIsPackage为true */
                mIsPackage = false;
                // The group's id is the key its rows were stored under, which is the GUID or the
                // sub-order ID.
                String mGroupKey = groups.get(groupPosition).getId();  //根据key拿到自己
                List<ProductInfo> childList1 = children.get(mGroupKey);
                // The whole list is scanned, so one separate item anywhere in the group is enough
                // to mark it as split.
                for (int i = 0; i < childList1.size(); i++) {
                    boolean separate = childList1.get(i).isSeparate();

                    if (separate) {
                        mIsPackage = true; // 有拆
                    }
                }

                String orderID = groups.get(groupPosition).getOrderId();
                String guid = groups.get(groupPosition).getGUID();

                // The preferences are written before either activity starts. The "date" key holds
                // the group's GUID, not a date.
                UIUtils.mSp.putString("orderid", orderID);
                UIUtils.mSp.putString("date", guid);
                UIUtils.mSp.putInt("currentstate", groups.get(groupPosition).getCurrentState());
              /* 1代表从expandable进去 */
                UIUtils.mSp.putInt("morderdetailtoexpand", 1);

                // States 0 and 4 never take the split-package path, even when the group has
                // separate items.
                if (groups.get(groupPosition).getCurrentState() == 0 || groups.get(groupPosition).getCurrentState() == 4) {
                    mIsStatus = false;
                } else {
                    mIsStatus = true;
                }

                // For example, a state-2 group with one separate item opens
                // SplitPackageOrderActivity with the order id extra. The same group in state 4
                // opens OrderDetailActivity instead.
                if (mIsPackage && mIsStatus) { //有拆,
                    Intent intent = new Intent(mContext, SplitPackageOrderActivity.class);
                    intent.putExtra("orderId", orderID);
                    startActivity(intent);
                } else {
                    int orderType = groups.get(groupPosition).getOrderType();
                    // The goodtype preference is set only on the detail path: 3 for order type 5
                    // and 0 for every other type.
                    if (orderType == 5) {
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

    @Override
    public void onResume() {
        // Clears the flag set on a child click each time this page shows again, so it stays 1 only
        // until the user comes back.
        UIUtils.mSp.putInt("morderdetailtoexpand", 0);
        super.onResume();
        // Pairs with onPageEnd in onPause, so Umeng records the time spent on this page under the
        // "OrderActivity" name.
        MobclickAgent.onPageStart("OrderActivity");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session opened in onResume.
        MobclickAgent.onPageEnd("OrderActivity");
    }
}
