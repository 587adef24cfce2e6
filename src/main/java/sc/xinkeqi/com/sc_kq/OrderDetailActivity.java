/*
 * Shows one order's details: a status header picked from a saved state code, the receiver's
 * address and remark, and the order's goods in an expandable list grouped by shop. onCreate runs
 * initView, which reads the order and customer IDs from UIUtils.mSp and finds the views. It then
 * runs initData, which styles the header and queues OrderDetailTask on a pool thread, and then
 * initListener. The task fetches the order through OrderDetailsProtocol, fills the shared groups
 * list and children map, and posts the view updates back to the UI thread, where the adapter is
 * built from them. Tapping a goods row stores its IDs in UIUtils.mSp and opens CommodityActivity.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.adapter.MyOrderChildAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.OrderDetailsBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.OrderDetailsProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.DateUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomExpandableListView;
import sc.xinkeqi.com.sc_kq.view.TimeTextView;

public class OrderDetailActivity extends ToolBarActivity {

    private OrderDetailActivity mOrderDetailActivity;
    private Button mBt_pay;
    private LinearLayout mLl_logo_bg;
    private TextView mTv_order_desc;
    private TimeTextView mTv_order_time;
    private ScrollView mScrollView;
    private CustomExpandableListView mExpandableListView_orderdetails;
    /**
     * groups and children are created in initView and filled only by OrderDetailTask. children is
     * keyed by the shop ID as a string, the same string stored as the group's ID, which is how a
     * child click finds its row list.
     */
    private List<GroupInfo> groups = null;
    private Map<String, List<ProductInfo>> children = null;
    private TextView mTv_receiver_name;
    private TextView mTv_receiver_phone;
    private TextView mTv_receiver_detailaddress;
    private TextView mTv_receiver_ly;
    private long mCustomerId;
    private String mOrderId;
    /**
     * State codes matched against the "currentstate" value read in initData; any other value
     * matches no case and leaves the header as the layout draws it.
     */
    private static final int ORDER_NOPAY = 0;
    private static final int ORDER_NOSENDGOOD = 1;
    private static final int ORDER_RECESIVE = 2;
    private static final int ORDER_PAYSUCESS = 3;
    private static final int ORDER_CANCLE = 4;
    /**
     * Read once in initData. It picks the header look, decides the group title in OrderDetailTask
     * and is handed to the adapter.
     */
    private int mCurrentState;
    private String mOrderStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载View
        initView();
        //加载数据
        initData();
        // The listeners read groups and children only when a row is clicked, so they work with
        // whatever the background load has filled by then.
        initListener();
    }

    private void initListener() {
        mExpandableListView_orderdetails.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Returning true consumes the group click, so groups cannot be collapsed; together
                // with the expandGroup loop after the adapter is set, every shop stays open.
                return true;
            }
        });
        mExpandableListView_orderdetails.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                //商品详情页需要的商品在线ID和商品详情ID
                GroupInfo groupInfo = groups.get(groupPosition);
                // The key is the group's ID string, set from the shop ID in OrderDetailTask, which
                // matches the key the child list was stored under.
                ProductInfo productInfo = children.get("" + groupInfo.getId()).get(childPosition);
                // The details ID is narrowed to int because it is saved with putInt below.
                int mGoodOnLineDetailsId = (int) productInfo.getGoodsOnlineDetailsID();
                long mGoodOnLineId = productInfo.getGoodsOnlineId();

                // The intent carries no extras; the goods IDs travel through these preference
                // keys, which are written just before the start call.
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                //跳转商品详情
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                // Android requires the new-task flag when an activity is started from a context
                // that is not an Activity, and the start here goes through UIUtils.getContext()
                // rather than this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                return true;
            }
        });
    }

    private void initData() {

        // Defaults to 0, the unpaid state, when nothing was saved, so a missing value shows the
        // waiting-for-payment header with the countdown visible.
        mCurrentState = UIUtils.mSp.getInt("currentstate", 0);
        Log.i("OrderDetailActivity", "" + mCurrentState);
        switch (mCurrentState) {
            case ORDER_NOPAY://待付款
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_dfk_bg);
                // Only the unpaid state shows the countdown view; every other case hides it,
                // though the task still sets its time.
                mTv_order_time.setVisibility(View.VISIBLE);
                mTv_order_desc.setText("等待买家付款");
                break;
            case ORDER_NOSENDGOOD://待发货
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_dfh_bg);
                mTv_order_time.setVisibility(View.GONE);
                mTv_order_desc.setText("等待卖家发货");
                break;
            case ORDER_RECESIVE://待收货
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_dsh_bg);
                mTv_order_time.setVisibility(View.GONE);
                mTv_order_desc.setText("卖家已发货");
                break;
            case ORDER_PAYSUCESS://交易成功
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_ywc_bg);
                mTv_order_time.setVisibility(View.GONE);
                mTv_order_desc.setText("交易成功");
                break;
            case ORDER_CANCLE://交易取消
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_yqx_bg);
                mTv_order_time.setVisibility(View.GONE);
                mTv_order_desc.setText("交易取消");
                break;
        }
        //联网获取当前页面数据
        getOrderData();
    }

    //从网络加载当前页面数据
    class OrderDetailTask implements Runnable {

        @Override
        public void run() {
            // Runs on a pool thread, so the blocking protocol call stays off the UI thread; views
            // are touched only inside the posted Runnable.
            try {
                OrderDetailsProtocol orderDetailsProtocol = new OrderDetailsProtocol();
                OrderDetailsBean orderDetailsBean = orderDetailsProtocol.
                        lodateDataOrderDetails(mCustomerId, mOrderId);
                // A null result or a false success flag skips everything, leaving the header set
                // by initData and an empty list.
                if (orderDetailsBean != null && orderDetailsBean.getIsSuccess()) {
                    OrderDetailsBean.AddressBean addressBean = orderDetailsBean.getAddress();
                    OrderDetailsBean.ShopModelBean mShopModelBean = orderDetailsBean.getShopModel();
                    final OrderDetailsBean.OrderBean ordersBean = orderDetailsBean.getOrder();
                    //二级列表数据
                    GroupInfo groupInfo = new GroupInfo();
                    // An unpaid order's group is titled with its creation time; every other state
                    // uses the shop name.
                    if (mCurrentState == ORDER_NOPAY) {
                        groupInfo.setName("下单时间" + ordersBean.getCreateDatetime());
                    } else {
                        groupInfo.setName(mShopModelBean.getShopName());
                    }

                    groupInfo.setContainPackage(orderDetailsBean.isContainPackage());
                    // This shop ID string is also the children map key set below, which the child
                    // click listener relies on.
                    groupInfo.setId("" + mShopModelBean.getShopID());
                    groupInfo.setGUID(ordersBean.getGuid());
                    groupInfo.setCurrentState(ordersBean.getStatus());
                    groupInfo.setOrderId("" + ordersBean.getOrderIds());
                    groupInfo.setLogisticsCode(ordersBean.getLogisticsCode());
                    groupInfo.setLogisticsNumber(ordersBean.getLogisticsNumber());
                    groupInfo.setLogistics(ordersBean.getLogistics());
                    groupInfo.setStatusName(ordersBean.getStatusName());

                    // The group total adds shipping to the goods sum, e.g. goods 100 plus shipping
                    // 10 gives 110; the PV total is taken as it is.
                    groupInfo.setTotlePrice(ordersBean.getGoodSumMoney() + mShopModelBean.getShipPrice());
                    groupInfo.setTotlePVValue(ordersBean.getGoodSumPV());

                    groupInfo.setShipPrice(mShopModelBean.getShipPrice());
                    // The thumbnail comes from the first goods item, so the shop model must hold
                    // at least one goods entry at this point.
                    groupInfo.setThumbnail(mShopModelBean.getGoods().get(0).getImageUrl());
                    groupInfo.setTicketSumUseMoeny(ordersBean.getTicketSumUseMoeny());
                    groupInfo.setTicketSumMoney(ordersBean.getTicketSumMoney());

                    //二级列表子项数据
                    List<ProductInfo> childList = new ArrayList<>();
                    List<OrderDetailsBean.ShopModelBean.GoodsBean> mGoodsBeanList = mShopModelBean.getGoods();
                    groupInfo.setAllSumOrderPrice(mShopModelBean.getAllSumOrderPrice());
                    // Splitting is switched off: both split fields are 0 here, and each child's
                    // separate flag is set to false below.
                    groupInfo.setSplitPackages(0);
                    groupInfo.setIsShowSplite(0);
                    groupInfo.setGoodsHeJiNum(mGoodsBeanList.size());
                    // The group is added before its children are built, but the adapter is only
                    // created later on the UI thread, so it sees both.
                    groups.add(groupInfo);
                    for (int j = 0; j < mGoodsBeanList.size(); j++) {
                        ProductInfo childProInfo = new ProductInfo();
                        OrderDetailsBean.ShopModelBean.GoodsBean goodsBean = mGoodsBeanList.get(j);
                        childProInfo.setSharesPrice(goodsBean.getSharesPrice());
                        childProInfo.setIsBuy(goodsBean.getIsBuy());
                        childProInfo.setName(goodsBean.getGoodName());
                        childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "  尺寸:" + goodsBean.getGoodsSize());
                        childProInfo.setPower(goodsBean.getPVValue());
                        childProInfo.setPrice(goodsBean.getGoodPrice());

                        childProInfo.setNum(goodsBean.getCurrentCount());
                        childProInfo.setRemark(goodsBean.getRemark());
                        // Order-level fields (payment type, status, order type, remark, ID,
                        // creation time) are copied onto each child row alongside its goods
                        // fields.
                        childProInfo.setPayTypeName(ordersBean.getPayTypeName());
                        childProInfo.setStatusName(ordersBean.getStatusName());
                        childProInfo.setOrderTypeName(ordersBean.getOrderTypeName());
                        childProInfo.setOrderRemark(ordersBean.getOrderRemark());
                        childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                        childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());
                        childProInfo.setOrderID("" + ordersBean.getID());
                        childProInfo.setCreateDatetime(ordersBean.getCreateDatetime());
                        childProInfo.setImageUrl(goodsBean.getImageUrl());
                        childProInfo.setSharesKey(goodsBean.getSharesKey());
                        childProInfo.setSeparate(false);
                        childProInfo.setIsTradeIn(goodsBean.getIsTradeIn());
                        //设置优惠券
                        childProInfo.setIsGiveTicket(goodsBean.getIsGiveTicket());
                        childProInfo.setTicketDenomination(goodsBean.getTicketDenomination());
                        childProInfo.setTicketUseMoney(goodsBean.getTicketUseMoney());
                        childList.add(childProInfo);
                    }
                    children.put("" + mShopModelBean.getShopID(), childList);
                    // Views may only be changed on the UI thread, so every view update and the
                    // adapter setup are handed to UIUtils.postTaskSafely as one Runnable.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // DateUtils.getTime turns the creation time into four values read
                                // as day, hour, minute and second for the countdown. Any failure
                                // there is printed, and the address and list below still load.
                                long[] timers = DateUtils.getTime(ordersBean.getCreateDatetime());
                                long day = timers[0];
                                long hour = timers[1];
                                long min = timers[2];
                                long s = timers[3];
                                mTv_order_time.setTime("" + day, "" + hour, "" + min, "" + s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //设置默认地址
                            mTv_receiver_name.setText("收货人 : " + addressBean.getUserName());
                            mTv_receiver_phone.setText(addressBean.getMobilePhone());
                            mTv_receiver_detailaddress.setText(addressBean.getAddress());
                            // Only an exact empty remark shows 无; any other value, null included,
                            // goes to the else branch.
                            if ("".equals(ordersBean.getOrderRemark())) {
                                mTv_receiver_ly.setText("无");
                            } else {
                                mTv_receiver_ly.setText(ordersBean.getOrderRemark());
                            }

                            // The activity is passed twice, once through mOrderDetailActivity and
                            // once as OrderDetailActivity.this; both refer to the same instance
                            // set in initView.
                            MyOrderChildAdapter noPayOrderAdapter = new MyOrderChildAdapter(
                                    mOrderDetailActivity, mCurrentState, groups, children,
                                    OrderDetailActivity.this);
                            mExpandableListView_orderdetails.setAdapter(noPayOrderAdapter);
                            // Each group is expanded here because group clicks are consumed, so
                            // the user could not open them.
                            for (int i = 0; i < noPayOrderAdapter.getGroupCount(); i++) {
                                mExpandableListView_orderdetails.expandGroup(i);
                            }
                            //刷新ExpandableListView
                            noPayOrderAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (IOException e) {
                // A network failure is logged and told; the screen keeps the header state and no
                // goods.
                e.printStackTrace();
                UIUtils.showToast(OrderDetailActivity.this, "网络连接超时");
            }
        }
    }

    private void getOrderData() {
        OrderDetailTask mOrderDetailTask = new OrderDetailTask();
        // Called once, from initData. Each run of the task appends to groups and children rather
        // than replacing them.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOrderDetailTask);
    }

    private void initView() {

        // The layout must be set before any findViewById below, and groups and children are
        // created here so the task has collections to fill.
        setContentView(R.layout.activity_order);
        mOrderDetailActivity = this;
        groups = new ArrayList<>();
        children = new HashMap<>();
        toolbar.setBackgroundColor(Color.WHITE);
        // The order and customer IDs come from preferences, with an empty string and 0 as
        // defaults, and are passed unchanged to the protocol call.
        mOrderId = UIUtils.mSp.getString("orderid", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0L);

        //头部订单状态
        mLl_logo_bg = (LinearLayout) findViewById(R.id.ll_logo_bg);
        mTv_order_desc = (TextView) findViewById(R.id.tv_order_details_desc);
        mTv_order_time = (TimeTextView) findViewById(R.id.tv_order_details_time);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mExpandableListView_orderdetails = (CustomExpandableListView) findViewById(R.id.exListView_orderdetails);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //初始化地址信息
        mTv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        mTv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        mTv_receiver_detailaddress = (TextView) findViewById(R.id.tv_receiver_detailaddress);
        ImageView iv_go_setaddress = (ImageView) findViewById(R.id.iv_go_setaddress);
        // The address-change arrow is hidden, so the address on this screen is display-only.
        iv_go_setaddress.setVisibility(View.GONE);
        mTv_receiver_ly = (TextView) findViewById(R.id.tv_receiver_LY);

    }

    //初始化ToolBar
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // toolbar_button is inflated into the toolbar itself; its search field and text button are
        // hidden, and only the title and the back image are used.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        // The text button is made visible here and hidden again a few lines down, so it ends up
        // hidden.
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("订单详情");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // The back image also resets the morderdetailtoexpand preference to 0 after going
                // back; the system back key does not reach this listener.
                UIUtils.mSp.putInt("morderdetailtoexpand", 0);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

}
