/*
 * Shows the orders that match a search string passed in the "inputStr" intent extra, loading them
 * one page at a time, with pulling up at the bottom fetching the next page. loadData hands a new
 * NoPayOrderTask to a thread pool. The task calls the order search with the customer id kept in
 * shared preferences and turns the reply into GroupInfo headers and ProductInfo child lists. It
 * posts those to mReHandler on the UI thread, where they are appended to groups and children, and
 * the adapter is then rebuilt with every group expanded. Tapping a product writes the order's keys
 * to shared preferences and opens OrderDetailActivity.
 */
package sc.xinkeqi.com.sc_kq.fragment.orderchildfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.OrderDetailActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyOrderChildAdapter;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.AllOrderBean;
import sc.xinkeqi.com.sc_kq.bean.OrderBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.AllOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomExpandableListView;

public class OrderSearchResultActivity extends ToolBarActivity {
    /**
     * Page number sent to the search. loadData resets it to 1 for a normal load, a pull-up adds
     * one, and a failed pull-up takes that one back off.
     */
    private int currentPageIndex = 1;
    private String mInputStr;
    private TextView mTv_noOrder;
    private RelativeLayout mProgressBar;
    /**
     * Stays -1 in this class and is passed as the state argument to both the search call and the
     * adapter.
     */
    private int currentState = -1;
    List<OrderBean.MyShopBean> mShopBeenList;
    private MyOrderChildAdapter mNoPayOrderAdapter;
    /**
     * Written on the worker thread from the reply's success flag.
     */
    private boolean mIsSuccess;
    private CustomExpandableListView mExpandableListView_noPay;
    /**
     * Headers accumulated across pages. Only the runnable posted to mReHandler adds to them, so
     * changes happen on the UI thread.
     */
    private List<GroupInfo> groups;
    /**
     * Child products keyed by the GUID string for status-0 orders and by the order ID string for
     * all other statuses, matching each group's id.
     */
    private Map<String, List<ProductInfo>> children;
    private AllOrderBean.GuidBean mGuidBean;
    private int index = 0;
    /**
     * Page size requested. It becomes 0 when a page comes back empty, and the handler reads that
     * as "no more pages". Only a non-pull-up load sets it back to 10.
     */
    private int size = 10;
    private String mOrderID;
    private LinearLayout mLl_no_order;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private static final int PULL_UP = 1;
    /**
     * 0 for a normal load and PULL_UP once the user has pulled. Only initView sets it back to 0,
     * so after the first pull every later load counts as a pull-up.
     */
    private int currentScrollState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed unchanged to the search call, including when the extra is absent.
        mInputStr = getIntent().getStringExtra("inputStr");

        // initView must run before loadData, which shows mProgressBar and relies on the refresh
        // view's mode already being set.
        initView();
        loadData();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.fragment_order_nopay);
        groups = new ArrayList<>();
        currentScrollState = 0;
        children = new HashMap<>();
        mProgressBar = (RelativeLayout) findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // PULL_FROM_END means only pulling up at the bottom fires onRefresh, which is the paging
        // gesture here.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mExpandableListView_noPay = (CustomExpandableListView) findViewById(R.id.exListView_noPay);
        mLl_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        mTv_noOrder = (TextView) findViewById(R.id.tv_noorder);
        mPullToRefreshScrollView.getRefreshableView().setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Moves to the next page before loading. For example, after page 1 a pull requests
                // page 2 with the current size.
                currentPageIndex++;
                currentScrollState = PULL_UP;
                loadData();
            }
        });

    }

    public void loadData() {
        // A normal load restarts at page 1 with size 10 and shows the full-screen progress layout.
        // A pull-up keeps the advanced page and hides that layout.
        if (currentScrollState != PULL_UP) {
            currentPageIndex = 1;
            size = 10;
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }

        // A new task is made for each call and runs on the shared normal thread pool. Nothing here
        // waits for it to finish.
        NoPayOrderTask mNoPayOrderTask = new NoPayOrderTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mNoPayOrderTask);
    }

    /*记载数据后初 始 化 控 件*/
    public void initListener() {
        //  禁 止 group的 收 缩 事 件
        mExpandableListView_noPay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning true consumes group clicks, so groups expanded by the handler can never be
            // collapsed.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mExpandableListView_noPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition indexes groups directly because the adapter is built over this
                // same list.
                String orderId = groups.get(groupPosition).getOrderId();
                String guid = groups.get(groupPosition).getGUID();

                // The detail screen gets its keys through shared preferences rather than intent
                // extras, and the "date" key holds the GUID.
                UIUtils.mSp.putString("orderid", orderId);
                UIUtils.mSp.putString("date", guid);
                int orderStatus = groups.get(groupPosition).getCurrentState();
                UIUtils.mSp.putInt("currentstate", orderStatus);
                UIUtils.mSp.putInt("morderdetailtoexpand", 1);
                // Order type 5 maps to goodtype 3, and every other type maps to 0.
                if (groups.get(groupPosition).getOrderType() == 5) {
                    UIUtils.mSp.putInt("goodtype", 3);
                } else {
                    UIUtils.mSp.putInt("goodtype", 0);
                }

                // The intent is built with the application context but started from this activity,
                // so it runs in this task.
                Intent intent = new Intent(MyApplication.mContext, OrderDetailActivity.class);
                startActivity(intent);
                return true;
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Inflates the custom bar into the toolbar, then hides its search field and shows a fixed
        // title in its place.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        // Cleared when the toolbar is built. A child click sets it to 1 just before opening the
        // detail screen.
        UIUtils.mSp.putInt("morderdetailtoexpand", 0);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView txtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        ImageView mTv_search = (ImageView) view.findViewById(R.id.tv_search);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_search.setImageResource(R.mipmap.search_m);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("搜索结果");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }


    /**
     * Created during construction on the UI thread, so it runs there. Message 0 follows a pull-up
     * load, 1 follows every load, and 2 does nothing. After any message the list is rebuilt from
     * groups.
     */
    Handler mReHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Ends the pull animation. A non-zero size keeps pull-up on, while size 0
                    // turns it off, showing the "no more" toast only when the user was pulling.
                    mPullToRefreshScrollView.onRefreshComplete();
                    mNoPayOrderAdapter.notifyDataSetChanged();
                    if (size != 0) {
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (currentScrollState == PULL_UP) {
                            UIUtils.showToast(MyApplication.mContext, "暂无更多");
                        }
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case 1:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    break;
            }
            // With results, a fresh adapter is set over the shared groups and children, and every
            // group is expanded because group clicks are swallowed. Without results, the empty
            // layout is shown and pulling is disabled.
            if (groups.size() != 0) {
                mLl_no_order.setVisibility(View.GONE);
                mExpandableListView_noPay.setVisibility(View.VISIBLE);
                mNoPayOrderAdapter = new MyOrderChildAdapter(OrderSearchResultActivity.this, currentState, groups, children, MyApplication.mContext);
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
     * Runs off the UI thread. It builds a page into local collections and only touches the shared
     * lists through a runnable posted to the handler.
     */
    class NoPayOrderTask implements Runnable {
        @Override
        public void run() {
            // Falls back to 0 when no customer id is stored.
            long customerId = UIUtils.mSp.getLong("customerid", 0);
            // The page is built in new collections so the UI thread never reads a half-filled
            // list, and merged afterwards on the UI thread.
            final List<GroupInfo> newGroups = new ArrayList<>();
            final Map<String, List<ProductInfo>> newChildren = new HashMap<>();
            try {
                AllOrderProtocol noPayOrderProtocol = new AllOrderProtocol();
                // For example, the second pull-up with the default size asks for page 3, 10 items,
                // filtered by mInputStr.
                AllOrderBean allOrderBean = noPayOrderProtocol.lodateMyOrderSearchNoCatch(customerId, currentState, currentPageIndex, size, mInputStr);
                if (allOrderBean != null) {
                    mIsSuccess = allOrderBean.isIsSuccess();
                    if (mIsSuccess) {
                        List<AllOrderBean.GuidBean> guidBeanList = allOrderBean.getData();
                        // An empty page is the only place size becomes 0, which the handler reads
                        // to stop further pulls.
                        if (guidBeanList.size() == 0) {
                            size = 0;
                        }
                        mGuidBean = null;
                        for (int i = 0; i < guidBeanList.size(); i++) {
                            mGuidBean = guidBeanList.get(i);
                            int state = mGuidBean.getOrderStatus();
                            // A status-0 entry gives one group for the whole GUID, with the goods
                            // of all its orders in one child list. Any other status gives one
                            // group per order inside it. For example, two orders of three goods
                            // each give one group of six under status 0, or two groups of three
                            // otherwise.
                            if (state == 0) {
                                List<AllOrderBean.GuidBean.OrderGoodsBean> orderGoodsBeanList = mGuidBean.getOrderGoods();
                                //  实 现 数 据 填 充
                                GroupInfo groupInfo = new GroupInfo();
                                groupInfo.setCurrentState(state);
                                groupInfo.setName("下单时间:  " + mGuidBean.getCreateDatetime());
                                groupInfo.setOrderType(mGuidBean.getOrderType());
                                groupInfo.setId(mGuidBean.getGUID());
                                groupInfo.setOrderId(mGuidBean.getOrderID());
                                groupInfo.setCurrStateName(mGuidBean.getStatusName());
                                groupInfo.setCurrentState(mGuidBean.getOrderStatus());
                                groupInfo.setGoodsHeJiNum(mGuidBean.getGoodsNumber());
                                groupInfo.setTotlePrice(mGuidBean.getAllSumOrderPrice());
                                groupInfo.setTotlePVValue(mGuidBean.getAllSumPVPrice());
                                groupInfo.setShipPrice(mGuidBean.getAllSumShipPrice());
                                groupInfo.setGUID(mGuidBean.getGUID());
                                groupInfo.setAllSumOrderPrice(mGuidBean.getAllSumOrderPrice());
                                newGroups.add(groupInfo);
                                List<ProductInfo> childList = new ArrayList<>();
                                // getOrderIdCount and getGoodsNumber set the loop bounds, not the
                                // list sizes, so each list must hold at least that many entries or
                                // get throws.
                                for (int j = 0; j < mGuidBean.getOrderIdCount(); j++) {
                                    AllOrderBean.GuidBean.OrderGoodsBean orderGoodsBean = orderGoodsBeanList.get(j);
                                    List<AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean> goodsBeanList = orderGoodsBean.getGoods();
                                    for (int g = 0; g < orderGoodsBean.getGoodsNumber(); g++) {
                                        AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean goodsBean = goodsBeanList.get(g);
                                        ProductInfo childProInfo = new ProductInfo();
                                        childProInfo.setSharesPrice(goodsBean.getSharesPrice());
                                        childProInfo.setIsBuy(goodsBean.getIsBuy());
                                        childProInfo.setName(goodsBean.getGoodName());
                                        // The colour and size are joined into one line for the
                                        // product description.
                                        childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "尺寸:" + goodsBean.getGoodsSize());
                                        childProInfo.setPower(goodsBean.getPVValue());
                                        childProInfo.setPrice(goodsBean.getGoodPrice());
                                        childProInfo.setNum(goodsBean.getCurrentCount());
                                        childProInfo.setImageUrl(goodsBean.getImageUrl());
                                        childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());
                                        childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                                        childProInfo.setSharesKey(goodsBean.getSharesKey());
                                        Log.i("adaad", goodsBean.getGoodsOnlineDetailsID() + "");
                                        Log.i("adaad", goodsBean.getGoodsOnlineID() + "");


                                        childList.add(childProInfo);
                                    }
                                    // Puts the same growing list under the GUID on every outer
                                    // pass, so the last put holds the goods of all the orders.
                                    newChildren.put(mGuidBean.getGUID() + "", childList);
                                }
                            } else {
                                List<AllOrderBean.GuidBean.OrderGoodsBean> orderGoodsBeanList = mGuidBean.getOrderGoods();
                                //  实 现 数 据 填 充
                                for (int j = 0; j < mGuidBean.getOrderIdCount(); j++) {
                                    AllOrderBean.GuidBean.OrderGoodsBean orderGoodsBean = orderGoodsBeanList.get(j);
                                    GroupInfo groupInfo = new GroupInfo();
                                    groupInfo.setCurrentState(state);
                                    groupInfo.setName("下单时间:  " + mGuidBean.getCreateDatetime());
                                    groupInfo.setOrderType(mGuidBean.getOrderType());
                                    // The id and orderId both use the per-order ID here, which is
                                    // also the key its child list is stored under.
                                    groupInfo.setId(orderGoodsBean.getOrderID() + "");
                                    groupInfo.setOrderId(orderGoodsBean.getOrderID() + "");
                                    groupInfo.setCurrStateName(orderGoodsBean.getStatusName());
                                    groupInfo.setCurrentState(orderGoodsBean.getOrderStatus());
                                    groupInfo.setGoodsHeJiNum(orderGoodsBean.getGoodsNumber());
                                    groupInfo.setTotlePrice(orderGoodsBean.getOrderSumPrice());
                                    groupInfo.setTotlePVValue(orderGoodsBean.getOrderSumPV());
                                    groupInfo.setShipPrice(orderGoodsBean.getOrderSumShipPrice());
                                    groupInfo.setGUID(mGuidBean.getGUID());
                                    groupInfo.setAllSumOrderPrice(mGuidBean.getAllSumOrderPrice());
                                    newGroups.add(groupInfo);
                                    List<ProductInfo> childList = new ArrayList<>();
                                    List<AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean> goodsBeanList = orderGoodsBean.getGoods();
                                    for (int g = 0; g < orderGoodsBean.getGoodsNumber(); g++) {
                                        AllOrderBean.GuidBean.OrderGoodsBean.GoodsBean goodsBean = goodsBeanList.get(g);
                                        ProductInfo childProInfo = new ProductInfo();
                                        childProInfo.setSharesPrice(goodsBean.getSharesPrice());
                                        childProInfo.setIsBuy(goodsBean.getIsBuy());
                                        childProInfo.setName(goodsBean.getGoodName());
                                        childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "尺寸:" + goodsBean.getGoodsSize());
                                        childProInfo.setPower(goodsBean.getPVValue());
                                        childProInfo.setPrice(goodsBean.getGoodPrice());
                                        childProInfo.setNum(goodsBean.getCurrentCount());
                                        childProInfo.setImageUrl(goodsBean.getImageUrl());
                                        childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());
                                        childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                                        childProInfo.setSharesKey(goodsBean.getSharesKey());
                                        childList.add(childProInfo);
                                    }
                                    // Key matches the group's id set above, so the adapter can
                                    // find each order's goods.
                                    newChildren.put(orderGoodsBean.getOrderID() + "", childList);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // Only an IOException is caught here. A failed pull-up lowers the page number
                // again, so the next pull retries the same page; for example, if page 3 fails, the
                // index goes back to 2 and the next pull asks for 3 again.
                e.printStackTrace();
                if (currentScrollState == PULL_UP) {
                    currentPageIndex--;
                }
                // The toast is posted to the UI thread because this code runs on a pool thread.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(MyApplication.mContext, "网络连接超时");
                    }
                });
            }
            // Posted before the messages below, and the handler's queue keeps that order, so the
            // new page is merged before handleMessage rebuilds the adapter. After a failure it
            // merges empty collections.
            mReHandler.post(new Runnable() {
                @Override
                public void run() {
                    groups.addAll(newGroups);
                    children.putAll(newChildren);
                }
            });
            // Message 0 goes only after a pull-up, ending the pull animation and setting whether
            // further pulls stay enabled.
            if (currentScrollState == PULL_UP) {
                mReHandler.obtainMessage(0).sendToTarget();
            }
            // Sent after every load to hide the progress layout and redraw the list or the empty
            // view.
            mReHandler.obtainMessage(1).sendToTarget();
        }

    }
}
