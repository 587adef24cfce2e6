/*
 * Shows the customer's orders that match the fixed status value in currentState, one page at a
 * time, as a two-level list that stays expanded: each order is a group and its goods are the
 * children. initView calls loadData, which runs NoPayOrderTask on a pool thread. The task fetches
 * a page through MyOrderProtocol and builds fresh group and child collections. It then posts a
 * merge runnable and messages to mReHandler, so the shared groups and children change only on the
 * handler's thread, just before the list is rebuilt. Pulling from the end advances
 * currentPageIndex and reuses the same path in pull-up mode, where size decides whether further
 * pulls stay enabled. Tapping a goods row writes the order's details to shared preferences and
 * opens either a split-package screen or the order detail screen.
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

public class HavePreFragment extends BaseFragment {
    /**
     * When currentScrollState holds this value, the load was started by pulling; the other value
     * used, 0, means a first, full load.
     */
    private static final int PULL_UP = 1;
    private CustomExpandableListView mExpandableListView_noPay;
    private MyOrderChildAdapter mNoPayOrderAdapter;
    private List<GroupInfo> groups;
    private Map<String, List<ProductInfo>> children;
    private TextView mTv_noOrder;
    private CenterGridActivity mCa;
    private long mCustomerId;
    private LinearLayout mLl_no_order;
    /**
     * Page number sent to the server, starting at 1. A full load resets it to 1, each pull
     * increments it, and a pulled page that fails with an IOException decrements it again.
     */
    private int currentPageIndex = 1;
    /**
     * Status filter passed both to the protocol request and to each new adapter; nothing in this
     * class changes it.
     */
    private int currentState = 3;
    private int index = 0;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private int currentIndex = 1;
    private RelativeLayout mProgressBar;
    private ImageView mIv_toolbar_left;
    private ImageView mIv_search;
    /**
     * Page size requested, and after a pull-up the number of orders that page returned. The
     * handler treats exactly 10 as meaning more pages may follow.
     */
    private int size = 10;
    private TextView mTv_name;
    List<sc.xinkeqi.com.sc_kq.bean.OrderBean.MyShopBean> mShopBeenList;
    private String mOrderID;
    private boolean mIsSuccess;
    private boolean mIsPackage;
    /**
     * Switched to PULL_UP by the refresh listener and set to 0 in initView.
     */
    private int currentScrollState = 0;

    @Override
    public View initView() {
        //填充布局
        View mView = View.inflate(mContext, R.layout.fragment_order_nopay, null);
        // Customer ID read once from preferences under "customerid", defaulting to 0 when absent,
        // and reused by every request.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mCa = (CenterGridActivity) getActivity();
        groups = new ArrayList<>();
        currentScrollState = 0;
        children = new HashMap<>();
        mExpandableListView_noPay = (CustomExpandableListView) mView.findViewById(R.id.exListView_noPay);
        mTv_noOrder = (TextView) mView.findViewById(R.id.tv_noorder);
        mLl_no_order = (LinearLayout) mView.findViewById(R.id.ll_no_order);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pullToRefreshScrollView);
        // Only pulling up from the bottom is allowed; the handler switches this to DISABLED once a
        // short, empty or missing page arrives.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mProgressBar = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        mIv_toolbar_left = (ImageView) mView.findViewById(R.id.iv_toolbar_left);
        mIv_search = (ImageView) mView.findViewById(R.id.iv_search);
        mTv_name = (TextView) mView.findViewById(R.id.tv_name);
        // The first load starts before the refresh listener is registered; currentScrollState is 0
        // here, so it is a full load with the progress bar shown.
        loadData();
        //关闭滚动回弹效果，上拉时加载下一页
        mPullToRefreshScrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request; on a network failure the task steps it
                // back so the next pull retries the same page.
                currentPageIndex++;
                currentScrollState = PULL_UP;
                loadData();
            }
        });

        return mView;
    }

    public void loadData() {

        // A full load restarts from page 1 with a 10-order page and shows the progress bar. A
        // pull-up keeps the advanced page and hides the bar, since the pull indicator already
        // shows that a load is running.
        if (currentScrollState != PULL_UP) {
            currentPageIndex = 1;
            size = 10;
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
        NoPayOrderTask mNoPayOrderTask = new NoPayOrderTask();
        // The request runs off the main thread; its results come back only through mReHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mNoPayOrderTask);
    }

    @Override
    public void initListener() {
        //对展开的组的点击
        mExpandableListView_noPay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups, which the handler expands, cannot
                // be collapsed.
                return true;//不收起二级列表
            }
        });
        //对组内每一项的点击
        mExpandableListView_noPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Reset on every click, then set if any goods item in the tapped order is marked
                // separate; one such item is enough to route to the split-package screen.
                mIsPackage = false;
                String groupId = groups.get(groupPosition).getId();
                // The lookup works because the task keys children by the same "" + orderID string
                // it stores as the group ID.
                List<ProductInfo> childList = children.get(groupId);
                for (int i = 0; i < childList.size(); i++) {
                    boolean isSeparate = childList.get(i).isSeparate();
                    if (isSeparate) {
                        mIsPackage = true;
                    }
                }

                String orderId = groups.get(groupPosition).getOrderId();
                String guid = groups.get(groupPosition).getGUID();
                // The detail screen gets no extras from here; the order ID, the GUID under "date"
                // and the status reach it only through these preference entries.
                UIUtils.mSp.putString("orderid", orderId);
                UIUtils.mSp.putString("date", guid);
                int orderStatus = groups.get(groupPosition).getCurrentState();
                UIUtils.mSp.putInt("currentstate", orderStatus);

                //订单详情在展开状态，重新展开
                UIUtils.mSp.putInt("morderdetailtoexpand", 1);

                if (mIsPackage) {
                    Intent intent = new Intent(mContext, SplitPackageOrderActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else {
                    //进入新的订单详情界面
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
     * 更新列表项数据,必须重新刷新上次刷新后的数量
     */
    Handler mReHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 finishes a pull-up and message 1 ends every load. A pull-up sends both, so
            // the list is rebuilt twice.
            switch (msg.what) {
                case 0:
                    //上拉加载一定要判断设置notifyDataSetChanged这个方法的好处是，可以定位到当加载的数据
                    if (size != 0) {
                        mNoPayOrderAdapter.notifyDataSetChanged();
                    }

                    mPullToRefreshScrollView.onRefreshComplete();
                    // Example: page 2 returns 10 orders, size stays 10 and pulling remains
                    // enabled; page 3 returns 4, size becomes 4, the "no more" toast shows and
                    // pulling is disabled.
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

            // Runs for both message types. A new adapter is built on every load instead of reusing
            // the old one, and every group is then expanded.
            if (groups.size() != 0) {
                mLl_no_order.setVisibility(View.GONE);
                //展示列表
                mExpandableListView_noPay.setVisibility(View.VISIBLE);
                //给显示列表列表生成适配器
                mNoPayOrderAdapter = new MyOrderChildAdapter(mCa, currentState, groups, children, mContext);
                mExpandableListView_noPay.setAdapter(mNoPayOrderAdapter);
                mNoPayOrderAdapter.notifyDataSetChanged();

                for (int i = 0; i < mNoPayOrderAdapter.getGroupCount(); i++) {
                    mExpandableListView_noPay.expandGroup(i);//展开所有组
                }
            } else {
                //隐藏列表
                mLl_no_order.setVisibility(View.VISIBLE);
                // With no orders at all, the empty view replaces the list and pulling is turned
                // off.
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                mExpandableListView_noPay.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds new collections locally, so the shared groups and children are never touched off the
     * handler's thread.
     */
    class NoPayOrderTask implements Runnable {

        @Override
        public void run() {
            final List<GroupInfo> newGroups = new ArrayList<>();
            final Map<String, List<ProductInfo>> newChildren = new HashMap<>();
            try {
                //获取订单数据
                MyOrderProtocol noPayOrderProtocol = new MyOrderProtocol();

                // Uses the page number and size as they stand when the task runs, not when it was
                // queued.
                OrderBean orderBean = noPayOrderProtocol.lodateMyOrderNoCatch(mCustomerId,
                        currentState, currentPageIndex, size);

                if (orderBean != null) {

                    //取出对应的值，生成组
                    mIsSuccess = orderBean.getIsSuccess();
                    // A response flagged unsuccessful is treated like an empty one: no groups are
                    // added.
                    if (!mIsSuccess) {
                        mShopBeenList = null;
                    } else {
                        //获取返回中的订单列表
                        mShopBeenList = orderBean.getList();
                    }

                    if (mShopBeenList != null && mShopBeenList.size() != 0) {
                        for (int i = 0; i < mShopBeenList.size(); i++) {

                            //生成组的内容,并添加到列表中
                            OrderBean.MyShopBean shopBean = mShopBeenList.get(i);


                            GroupInfo groupInfo = new GroupInfo();
                            // The group ID and the order ID both come from the order's ID; the
                            // group ID is that ID as a string, so it can key the child map.
                            groupInfo.setName("下单时间:  " + shopBean.getCreateDatetime());//下单时间
                            groupInfo.setId("" + shopBean.getOrderID());//订单id
                            groupInfo.setOrderId(shopBean.getOrderID());
                            groupInfo.setCurrStateName(shopBean.getStatusName());
                            groupInfo.setCurrentState(shopBean.getOrderStatus());
                            groupInfo.setGoodsHeJiNum(shopBean.getGoodsNumber());
                            groupInfo.setTotlePrice(shopBean.getAllSumOrderPrice());
                            groupInfo.setTotlePVValue(shopBean.getAllSumPVPrice());
                            groupInfo.setShipPrice(shopBean.getAllSumShipPrice());
                            groupInfo.setAllSumOrderPrice(shopBean.getAllSumOrderPrice());
                            groupInfo.setTicketSumUseMoeny(shopBean.getTicketSumUseMoeny());
                            groupInfo.setTicketSumMoney(shopBean.getTicketSumMoney());
                            //向组的列表中添加元素
                            newGroups.add(groupInfo);

                            //生成组对应的孩子列表
                            List<ProductInfo> childList = new ArrayList<ProductInfo>();

                            //解析孩子
                            List<OrderBean.MyShopBean.MyGoodsbean> goodsbeanList = shopBean.getGoods();
                            // The goods count field sets how many entries are read, so the goods
                            // list must hold at least that many; get(j) throws otherwise.
                            for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                ProductInfo childProInfo = new ProductInfo();
                                // 添加到添加商品列表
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
                                childProInfo.setIsGiveTicket(myGoodsbean.getIsGiveTicket());
                                childProInfo.setTicketDenomination(myGoodsbean.getTicketDenomination());
                                childProInfo.setTicketUseMoney(myGoodsbean.getTicketUseMoney());
                                childList.add(childProInfo);
                            }

                            //添加到总的组孩子的列表中
                            newChildren.put("" + shopBean.getOrderID(), childList);
                        }

                        // Only a pull-up records the returned count; a full load keeps size at 10,
                        // so the handler leaves pulling enabled after it.
                        if (currentScrollState == PULL_UP) {
                            //只有上拉加载更多的时候，才去更新size
                            size = mShopBeenList.size();
                        }
                    } else if (mIsSuccess && currentScrollState == PULL_UP) {
                        // A successful but empty pulled page sets size to 0, which skips the
                        // notify and disables further pulls.
                        size = 0;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Undoes the increment from the refresh listener, so the failed page is requested
                // again on the next pull.
                if (currentScrollState == PULL_UP) {
                    currentPageIndex--;
                }
                //主线程展示吐司
                UIUtils.postTaskSafely(new Runnable() {
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });

            }
            // Also runs after a failure or an empty response, with empty lists. The messages still
            // hide the progress bar, and if nothing was loaded before, the empty view is shown.
            mReHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Appends rather than replaces; groups and children are emptied only in
                    // initView.
                    groups.addAll(newGroups);
                    children.putAll(newChildren);
                }
            });
            //上拉加载完成
            if (currentScrollState == PULL_UP) {
                // Message 0 is sent only for pull-ups, so refresh completion and the end-of-list
                // check never run after a full load.
                mReHandler.obtainMessage(0).sendToTarget();
            }
            mReHandler.obtainMessage(1).sendToTarget();
        }
    }

    //订单页面
    @Override
    public void onResume() {
        //订单详情在展开状态，重新展开
        UIUtils.mSp.putInt("morderdetailtoexpand", 0);
        super.onResume();
        // Umeng page tracking: onPageStart here and onPageEnd in onPause bracket the time spent on
        // this screen under the name "OrderActivity".
        MobclickAgent.onPageStart("OrderActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderActivity");
    }
}
