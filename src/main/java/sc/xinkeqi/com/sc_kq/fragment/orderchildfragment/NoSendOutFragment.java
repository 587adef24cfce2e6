/*
 * Shows the orders fetched for the customer stored under customerid as a paged expandable list,
 * with each order as a group and its goods as the children, and loads more pages when the user
 * pulls past the end. initView builds the views and calls loadData, which hands a NoPayOrderTask
 * to the normal thread pool. The task fetches one page through MyOrderProtocol, turns it into
 * GroupInfo and ProductInfo objects and posts them to mReHandler. On the UI thread, mReHandler
 * appends them to groups and children, rebuilds the adapter, expands every group and sets the pull
 * mode from the last page's length. Tapping a goods row stores the order's keys in UIUtils.mSp and
 * opens either the split-package screen or the order detail screen.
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

public class NoSendOutFragment extends BaseFragment {


    private CenterGridActivity mCa;
    /**
     * Written by the pool thread with the last page received; only NoPayOrderTask reads it.
     */
    List<OrderBean.MyShopBean> mShopBeenList;
    private CustomExpandableListView mExpandableListView_noPay;
    /**
     * groups holds every order loaded so far, in load order, and children maps each order ID
     * string to its goods. Both are changed only on the UI thread through mReHandler and are read
     * by the adapter.
     */
    private List<GroupInfo> groups;
    private Map<String, List<ProductInfo>> children;
    private MyOrderChildAdapter mNoPayOrderAdapter;
    private TextView mTv_noOrder;
    private LinearLayout mLl_no_order;
    private RelativeLayout mProgressBar;
    private boolean mIsSuccess;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private static final int PULL_UP = 1;
    /**
     * Passed both as the order status to MyOrderProtocol and as the state to MyOrderChildAdapter;
     * it starts at 1 and nothing here changes it.
     */
    private int currentState = PULL_UP;
    /**
     * 1-based page number sent with each request; a pull-up raises it by one and a failed pull-up
     * lowers it back.
     */
    private int currentPageIndex = 1;
    /**
     * Page size requested, then, after a pull-up, the number of orders that page returned.
     * mReHandler reads 10 as "there may be more" and any other value as the last page.
     */
    private int size = 10;
    /**
     * 0 for the first load and PULL_UP after the user has pulled. Only initView sets it to 0, so
     * every load after the first pull is handled as a pull-up.
     */
    private int currentScrollState = 0;
    private ImageView mIv_toolbar_left;
    private ImageView mIv_search;
    private TextView mTv_name;
    private int index = 0;
    /**
     * Set on each tap: true when any goods row of the tapped order is marked separate.
     */
    private boolean mIsPackage;

    @Override
    public View initView() {
        View mView = View.inflate(mContext, R.layout.fragment_order_nopay, null);
        mCa = (CenterGridActivity) getActivity();
        groups = new ArrayList<GroupInfo>();
        currentScrollState = 0;
        children = new HashMap<String, List<ProductInfo>>();
        mExpandableListView_noPay = (CustomExpandableListView) mView.findViewById(R.id.exListView_noPay);
        mTv_noOrder = (TextView) mView.findViewById(R.id.tv_noorder);
        mLl_no_order = (LinearLayout) mView.findViewById(R.id.ll_no_order);
        mProgressBar = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pullToRefreshScrollView);
        // Only pulling from the bottom is enabled; there is no pull-down refresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mIv_toolbar_left = (ImageView) mView.findViewById(R.id.iv_toolbar_left);
        mIv_search = (ImageView) mView.findViewById(R.id.iv_search);
        mTv_name = (TextView) mView.findViewById(R.id.tv_name);


        // First load: currentScrollState is 0 here, so loadData resets to page 1 and shows the
        // progress overlay.
        loadData();
        //去除overscroll效果
        mPullToRefreshScrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Asks for the next page; NoPayOrderTask lowers it again if the request throws
                // IOException.
                currentPageIndex++;
                currentScrollState = PULL_UP;
                loadData();
            }

        });

        return mView;
    }



    /**
     * Starts one background fetch of the page in currentPageIndex. A first load resets paging to
     * page 1 with size 10 and shows the progress overlay, which message 1 later hides; a pull-up
     * keeps the raised page number and hides the overlay at once.
     */
    public void loadData() {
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

    @Override
    public void initListener() {
        mExpandableListView_noPay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Consumes group clicks, so tapping a header does not collapse a group that
                // mReHandler expanded.
                return true;
            }
        });

        mExpandableListView_noPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Reset on each tap, then set if any goods of the tapped order has isSeparate
                // true. A single such item sends the whole order to the split-package screen.
                mIsPackage = false;
                String groupId = groups.get(groupPosition).getId();
                List<ProductInfo> childList = children.get(groupId);
                for (int i = 0; i < childList.size(); i++) {
                    boolean isSeparate = childList.get(i).isSeparate();
                    if (isSeparate) {
                        mIsPackage = true;
                    }
                }
                String orderId = groups.get(groupPosition).getOrderId();
                String guid = groups.get(groupPosition).getGUID();
                // These UIUtils.mSp keys pass the order to the next screen. The detail screen gets
                // no intent extras, while SplitPackageOrderActivity also gets orderId.
                UIUtils.mSp.putString("orderid", orderId);
                UIUtils.mSp.putString("date", guid);
                //表示当前订单类型
                int bs = groups.get(groupPosition).getCurrentState();
                UIUtils.mSp.putInt("currentstate", bs);
                // Set to 1 here and back to 0 in onResume when this fragment returns to the front.
                UIUtils.mSp.putInt("morderdetailtoexpand", 1);
                if (mIsPackage) {
                    Intent intent = new Intent(mContext, SplitPackageOrderActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else {
                    // Order type 5 is stored as goodtype 3, and every other type as 0.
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

    /**
     * Bound to the Looper of the thread that constructs the fragment. NoPayOrderTask posts here so
     * that views and the shared lists change only on that thread.
     */
    Handler mReHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is sent only after a pull-up. For example, a full page of 10 leaves
                // size at 10 and keeps pulling on, while a page of 4, or an empty page with size
                // 0, shows the no-more toast and disables pulling.
                case 0:
                    if(size != 0){
                        mNoPayOrderAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshScrollView.onRefreshComplete();
                    if (size == 10) {
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (currentScrollState == PULL_UP)
                            UIUtils.showToast(mContext, "暂无更多");
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                // Message 1 (PULL_UP) is sent after every load, whether it succeeded or not.
                case 1:
                    mProgressBar.setVisibility(View.GONE);
                    break;
            }
            // Runs for both messages, so a pull-up rebuilds the adapter twice over the whole of
            // groups and children and expands every group again. With no orders at all, the empty
            // layout shows and pulling is turned off.
            if (groups.size() != 0) {
                mLl_no_order.setVisibility(View.GONE);
                mExpandableListView_noPay.setVisibility(View.VISIBLE);
                mNoPayOrderAdapter = new MyOrderChildAdapter(mCa, currentState, groups, children, mContext);
                mExpandableListView_noPay.setAdapter(mNoPayOrderAdapter);
                mNoPayOrderAdapter.notifyDataSetChanged();
                for (int i = 0; i < mNoPayOrderAdapter.getGroupCount(); i++) {
                    mExpandableListView_noPay.expandGroup(i);
                }
            } else {
                mLl_no_order.setVisibility(View.VISIBLE);
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                mExpandableListView_noPay.setVisibility(View.GONE);
            }


        }
    };
    /**
     * Runs on the normal thread pool. It fetches one page, has mReHandler append it to groups and
     * children, then posts to mReHandler.
     */
    class NoPayOrderTask implements Runnable {


        @Override
        public void run() {

            // A missing customerid is sent as 0.
            long customerId = UIUtils.mSp.getLong("customerid", 0);
            try {

                MyOrderProtocol noPayOrderProtocol = new MyOrderProtocol();
                // Blocking network call on the pool thread; it reads currentPageIndex and size as
                // they stand when the task runs.
                OrderBean orderBean = noPayOrderProtocol.lodateMyOrderNoCatch(customerId, currentState, currentPageIndex, size);
                // A null bean skips parsing but still reaches the messages at the end.
                if (orderBean != null) {
                    mIsSuccess = orderBean.getIsSuccess();
                    // An unsuccessful response posts the same messages as below and returns here.
                    if (!mIsSuccess) {
                        if (currentScrollState == PULL_UP) {
                            mReHandler.obtainMessage(0).sendToTarget();
                        }
                        mReHandler.obtainMessage(PULL_UP).sendToTarget();
                        return;
                    }
                    mShopBeenList = orderBean.getList();
                    if (mShopBeenList != null && mShopBeenList.size() != 0) {
                        final List<GroupInfo> newGroups = new ArrayList<GroupInfo>();
                        final Map<String, List<ProductInfo>> newChildren = new HashMap<String, List<ProductInfo>>();
                        for (int i = 0; i < mShopBeenList.size(); i++) {
                            OrderBean.MyShopBean shopBean = mShopBeenList.get(i);
                            GroupInfo groupInfo = new GroupInfo();
                            groupInfo.setName("下单时间:  " + shopBean.getCreateDatetime());
                            // The order ID string is the key that joins this group to its entry in
                            // children. A repeated ID from a later page replaces the earlier goods
                            // list, while both groups stay.
                            groupInfo.setId(shopBean.getOrderID() + "");
                            groupInfo.setOrderId(shopBean.getOrderID());
                            groupInfo.setCurrStateName(shopBean.getStatusName());
                            //表示订单当前的状态（未付款，未发货，已发货等......）
                            groupInfo.setCurrentState(shopBean.getOrderStatus());
                            groupInfo.setGoodsHeJiNum(shopBean.getGoodsNumber());
                            groupInfo.setTotlePrice(shopBean.getAllSumOrderPrice());
                            groupInfo.setTotlePVValue(shopBean.getAllSumPVPrice());
                            groupInfo.setShipPrice(shopBean.getAllSumShipPrice());
                            groupInfo.setAllSumOrderPrice(shopBean.getAllSumOrderPrice());
                            groupInfo.setTicketSumUseMoeny(shopBean.getTicketSumUseMoeny());
                            groupInfo.setTicketSumMoney(shopBean.getTicketSumMoney());
                            newGroups.add(groupInfo);

                            List<ProductInfo> childList = new ArrayList<ProductInfo>();
                            List<OrderBean.MyShopBean.MyGoodsbean> goodsbeanList = shopBean.getGoods();
                            // Loops getGoodsNumber() times over getGoods(), so the goods list must
                            // hold at least that many entries.
                            for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                ProductInfo childProInfo = new ProductInfo();
                                OrderBean.MyShopBean.MyGoodsbean myGoodsbean = goodsbeanList.get(j);
                                childProInfo.setSharesPrice(myGoodsbean.getSharesPrice());
                                childProInfo.setIsBuy(myGoodsbean.getIsBuy());
                                childProInfo.setName(myGoodsbean.getGoodName());
                                childProInfo.setDesc("颜色:" + myGoodsbean.getGoodsColor() + "尺寸:" + myGoodsbean.getGoodsSize());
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

                                //判断是否是赠品标识，是否有足额使用费比例价格,使用比例价格等信息
                                childProInfo.setIsGiveTicket(myGoodsbean.getIsGiveTicket());
                                childProInfo.setTicketDenomination(myGoodsbean.getTicketDenomination());
                                childProInfo.setTicketUseMoney(myGoodsbean.getTicketUseMoney());

                                childList.add(childProInfo);
                            }
                            newChildren.put(shopBean.getOrderID() + "", childList);
                        }
                        // Only pull-ups record the page length. On the first load size stays 10,
                        // so pulling stays enabled even when page 1 was short.
                        if (currentScrollState == PULL_UP) {
                            size = mShopBeenList.size();
                        }
                        // Appended on the UI thread, ahead of the messages posted below.
                        mReHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                groups.addAll(newGroups);
                                children.putAll(newChildren);
                            }
                        });
                    } else if (currentScrollState == PULL_UP) {
                        // An empty pull-up page sets size to 0, so message 0 skips the adapter
                        // refresh and ends paging.
                        size = 0;
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                if (currentScrollState == PULL_UP) {
                    // Lowers the page back so the next pull asks for the same page again.
                    currentPageIndex--;
                }
                UIUtils.postTaskSafely (new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });

            }

            // Reached after success, a null bean or IOException; only a pull-up gets message 0,
            // which ends the refresh animation.
            if (currentScrollState == PULL_UP) {
                mReHandler.obtainMessage(0).sendToTarget();
            }
            mReHandler.obtainMessage(PULL_UP).sendToTarget();

        }
    }



    @Override
    public void onResume() {
        // Clears the flag that a goods-row tap sets to 1.
        UIUtils.mSp.putInt("morderdetailtoexpand", 0);
        super.onResume();
        // Starts Umeng page timing under the name OrderActivity; onPause ends it under the same
        // name.
        MobclickAgent.onPageStart("OrderActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderActivity");
    }
}
