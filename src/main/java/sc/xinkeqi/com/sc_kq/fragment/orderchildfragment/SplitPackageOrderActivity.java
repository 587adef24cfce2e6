/*
 * Shows the detail screen of one split-package order. onCreate reads the order id, customer id and
 * state from the UIUtils.mSp preferences and then hands OrderDetailTask to a pool thread. That
 * task fetches the order through OrderDetailsProtocol and turns it into one group plus a product
 * list stored under the shop id. It then posts the receiver, remark and list adapter to the views.
 * Groups stay expanded. Tapping a product saves its ids to the preferences and opens
 * CommodityActivity.
 */
package sc.xinkeqi.com.sc_kq.fragment.orderchildfragment;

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

import sc.xinkeqi.com.sc_kq.R;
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

//订单详情
public class SplitPackageOrderActivity extends ToolBarActivity {

    /**
     * State codes compared with mCurrentState. Only ORDER_NOPAY (0) changes anything here: it
     * picks the creation-time title for the group. Because getInt defaults to 0, a missing
     * "currentstate" preference also takes that branch.
     */
    private static final int ORDER_NOPAY = 0;
    private static final int ORDER_NOSENDGOOD = 1;
    private static final int ORDER_RECESIVE = 2;
    private static final int ORDER_PAYSUCESS = 3;
    private static final int ORDER_CANCLE = 4;
    private LinearLayout mLl_logo_bg;
    private TextView mTv_order_desc;
    private TimeTextView mTv_order_time;
    private ScrollView mScrollView;
    private CustomExpandableListView mExpandableListView_orderdetails;
    private TextView mTv_receiver_name;
    private TextView mTv_receiver_phone;
    private TextView mTv_receiver_detailaddress;
    private TextView mTv_receiver_ly;
    /**
     * The adapter receives both lists. Children are keyed by the group id string, which is the
     * shop id, so the key stored with children and the id set on the group must stay identical.
     */
    private List<GroupInfo> groups = null;
    private Map<String, List<ProductInfo>> children = null;
    private TextView mTv_name;
    private int mCurrentState;
    private String mOrderId;
    private long mCustomerId;

    private Button mBt_pay;

    private SplitPackageOrderActivity mOrderDetailActivity;
    private String mOrderStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. initView creates the collections, reads the ids and finds the views
        // that initData and the task use, and initListener needs the list view to exist.
        initView();
        initData();
        initListener();
    }

    private void initListener() {

        mExpandableListView_orderdetails.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so ExpandableListView does not collapse
                // the group that the task expanded.
                return true;
            }
        });

        mExpandableListView_orderdetails.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                GroupInfo groupInfo = groups.get(groupPosition);
                // The lookup key is rebuilt from the group id, matching the key under which the
                // task stored this group's product list.
                ProductInfo productInfo = children.get("" + groupInfo.getId()).get(childPosition);

                // The details id is narrowed to int to match putInt, while the online id is kept
                // as a long.
                int mGoodOnLineDetailsId = (int) productInfo.getGoodsOnlineDetailsID();
                long mGoodOnLineId = productInfo.getGoodsOnlineId();
                // The intent carries no extras; the two ids reach CommodityActivity only through
                // these preference entries.
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);

                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                // The start uses the context from UIUtils.getContext() rather than this activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//以新的任务栈跳转
                UIUtils.getContext().startActivity(intent);

                return true;
            }

        });
    }

    private void initData() {

        // A missing preference yields 0, which is ORDER_NOPAY.
        mCurrentState = UIUtils.mSp.getInt("currentstate", 0);
        Log.i("OrderDetailActivity", mCurrentState+"");

        // The background and the hidden time view are set the same way whatever the state.
        mLl_logo_bg.setBackgroundResource(R.mipmap.order_cdxq_details_yqx_bg);
        mTv_order_time.setVisibility(View.GONE);

        // Returns at once, because the load runs on a pool thread and fills the views later.
        getOrderData();

    }

    private void getOrderData() {
        //获取订单详情信息
        OrderDetailTask mOrderDetailTask = new OrderDetailTask();
        // The protocol call is run off the main thread, since it performs blocking I/O.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOrderDetailTask);

    }

    private void initView() {

        // This flag is written on every creation of the screen, before the layout is set.
        UIUtils.mSp.putInt("morderdetailtoexpand", 1);

        // This must come before the findViewById calls below, which would otherwise find nothing.
        setContentView(R.layout.activity_split_package);

        // Kept so the posted Runnable can pass the activity to the adapter.
        mOrderDetailActivity = this;

        groups = new ArrayList<>();
        children = new HashMap<>();

        toolbar.setBackgroundColor(Color.WHITE);

        // Defaults are "" for the order id and 0 for the customer id. Both go straight into the
        // request in OrderDetailTask.
        mOrderId = UIUtils.mSp.getString("orderid", "");

        mCustomerId = UIUtils.mSp.getLong("customerid", 0);

        mLl_logo_bg = (LinearLayout) findViewById(R.id.ll_logo_bg);

        mTv_order_desc = (TextView) findViewById(R.id.tv_order_details_desc);
        mTv_order_desc.setVisibility(View.GONE);

        mTv_order_time = (TimeTextView) findViewById(R.id.tv_order_details_time);

        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mExpandableListView_orderdetails = (CustomExpandableListView) findViewById(R.id.exListView_orderdetails);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mTv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        mTv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        mTv_receiver_detailaddress = (TextView) findViewById(R.id.tv_receiver_detailaddress);

        ImageView iv_goSet = (ImageView) findViewById(R.id.iv_go_setaddress);
        iv_goSet.setVisibility(View.GONE);

        mTv_receiver_ly = (TextView) findViewById(R.id.tv_receiver_LY);

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The default navigation icon is removed; the inflated layout supplies its own back image
        // below.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // With a non-null root, inflate attaches the layout to the toolbar and returns the toolbar
        // itself, so the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("拆单详情");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom left image stands in for the removed navigation button.
                onBackPressed();

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads one order and builds a single group with one child per good. If the bean is null or
     * not successful, nothing is posted and the list stays empty. An IOException is logged and a
     * short message is shown.
     */
    class OrderDetailTask implements Runnable {

        @Override
        public void run() {

            try {
                OrderDetailsProtocol orderDetailsProtocol = new OrderDetailsProtocol();
                // This call blocks the pool thread until the response arrives or an IOException is
                // thrown.
                OrderDetailsBean orderDetailsBean = orderDetailsProtocol.lodateDataOrderDetails(mCustomerId, mOrderId);

                if (orderDetailsBean != null && orderDetailsBean.getIsSuccess()) {

                    final OrderDetailsBean.AddressBean addressBean = orderDetailsBean.getAddress();
                    final OrderDetailsBean.ShopModelBean mShopModelBean = orderDetailsBean.getShopModel();
                    final OrderDetailsBean.OrderBean ordersBean = orderDetailsBean.getOrder();

                    GroupInfo groupInfo = new GroupInfo();

                    // For example, state 0 gives the title 下单时间 followed by the order's creation
                    // time; any other state gives the shop name.
                    if (mCurrentState == ORDER_NOPAY) {

                        groupInfo.setName("下单时间" + ordersBean.getCreateDatetime());

                    } else {

                        groupInfo.setName(mShopModelBean.getShopName());

                    }

                    groupInfo.setContainPackage(orderDetailsBean.isContainPackage());

                    groupInfo.setId(mShopModelBean.getShopID() + "");
                    groupInfo.setOrderId(ordersBean.getOrderIds() + "");
                    groupInfo.setStatusName(ordersBean.getStatusName());
                    // The shipping price is added to the goods sum, so goods of 100 with shipping
                    // of 10 give a total of 110.
                    groupInfo.setTotlePrice(ordersBean.getGoodSumMoney() + mShopModelBean.getShipPrice());
                    groupInfo.setTotlePVValue(ordersBean.getGoodSumPV());
                    groupInfo.setShipPrice(mShopModelBean.getShipPrice());
                    // The thumbnail comes from the first good in the shop's list.
                    groupInfo.setThumbnail(mShopModelBean.getGoods().get(0).getImageUrl());

                    List<ProductInfo> childList = new ArrayList<>();
                    List<OrderDetailsBean.ShopModelBean.GoodsBean> mGoodsBeanList = mShopModelBean.getGoods();

                    groupInfo.setAllSumOrderPrice(mShopModelBean.getAllSumOrderPrice());
                    // Set to the number of goods, so three goods give 3.
                    groupInfo.setGoodsHeJiNum(mGoodsBeanList.size());

                    groupInfo.setSplitPackages(1);
                    groupInfo.setIsShowSplite(1);

                    // The group is added before its children are built. The views read both lists
                    // only after the post below.
                    groups.add(groupInfo);

                    for (int j = 0; j < mGoodsBeanList.size(); j++) {

                        ProductInfo childProInfo = new ProductInfo();
                        OrderDetailsBean.ShopModelBean.GoodsBean goodsBean = mGoodsBeanList.get(j);

                        childProInfo.setSharesPrice(goodsBean.getSharesPrice());
                        childProInfo.setIsBuy(goodsBean.getIsBuy());

                        childProInfo.setName(goodsBean.getGoodName());
                        // For example, red and L produce "颜色:red  尺寸:L", with two spaces between
                        // the parts.
                        childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "  尺寸:" + goodsBean.getGoodsSize());
                        childProInfo.setPower(goodsBean.getPVValue());
                        childProInfo.setPrice(goodsBean.getGoodPrice());
                        childProInfo.setNum(goodsBean.getCurrentCount());
                        childProInfo.setRemark(goodsBean.getRemark());


                        // These order-level values are copied onto every product, so all rows
                        // share the same payment type, status, order type and remark.
                        childProInfo.setPayTypeName(ordersBean.getPayTypeName());
                        childProInfo.setStatusName(ordersBean.getStatusName());
                        childProInfo.setOrderTypeName(ordersBean.getOrderTypeName());
                        childProInfo.setOrderRemark(ordersBean.getOrderRemark());

                        childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                        childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());

                        // Each product takes the order's ID, whereas the group's order id comes
                        // from getOrderIds.
                        childProInfo.setOrderID(ordersBean.getID() + "");
                        childProInfo.setCreateDatetime(ordersBean.getCreateDatetime());

                        childProInfo.setImageUrl(goodsBean.getImageUrl());
                        childProInfo.setSharesKey(goodsBean.getSharesKey());

                        childProInfo.setSeparate(true);

                        childList.add(childProInfo);

                    }

                    // This key must match the group id set from getShopID, because the child click
                    // handler looks up the list this way.
                    children.put(mShopModelBean.getShopID() + "", childList);

                    // All view updates go through postTaskSafely and use the final beans captured
                    // above.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // The first four values are used as day, hour, minute and second.
                                // Any exception there is printed, and the address and list are
                                // still filled.
                                long[] timers = DateUtils.getTime(ordersBean.getCreateDatetime());

                                long day = timers[0];
                                long hour = timers[1];
                                long min = timers[2];
                                long s = timers[3];

                                mTv_order_time.setTime(day + "", hour + "", min + "", s + "");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mTv_receiver_name.setText("收货人 : " + addressBean.getUserName());
                            mTv_receiver_phone.setText(addressBean.getMobilePhone());
                            mTv_receiver_detailaddress.setText(addressBean.getAddress());

                            // An empty remark shows "无". A null remark takes the else branch and
                            // is passed to setText as is.
                            if ("".equals(ordersBean.getOrderRemark())) {
                                mTv_receiver_ly.setText("无");
                            } else {
                                mTv_receiver_ly.setText(ordersBean.getOrderRemark());
                            }

                            // The adapter receives the activity twice, once as
                            // mOrderDetailActivity and once as SplitPackageOrderActivity.this,
                            // along with the current state and both collections.
                            MyOrderChildAdapter noPayOrderAdapter = new MyOrderChildAdapter(mOrderDetailActivity, mCurrentState, groups, children, SplitPackageOrderActivity.this);


                            mExpandableListView_orderdetails.setAdapter(noPayOrderAdapter);

                            //遍历所有group,将所有项设置成默认展开
                            for (int i = 0; i < noPayOrderAdapter.getGroupCount(); i++) {

                                mExpandableListView_orderdetails.expandGroup(i);

                            }

                            // Called after expanding so the list redraws with the expanded groups.
                            noPayOrderAdapter.notifyDataSetChanged();

                        }
                    });

                }

            } catch (IOException e) {
                e.printStackTrace();
                // Only an IOException reaches here. A null or unsuccessful bean ends the task
                // silently.
                UIUtils.showToast(SplitPackageOrderActivity.this, "网络连接超时");
            }

        }

    }

}
