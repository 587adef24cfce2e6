/*
 * Shows one shop's slice of an order. It reads the order id, customer id and current state from
 * shared preferences, then runs two background tasks. AddressDataTask fetches the address and
 * order fields. PackageTask fetches the shop and goods lists, keeps only the shop whose ID matches
 * the "id" intent extra, and builds one group with its goods as children. Both tasks post their
 * view updates to the main thread. The bottom buttons open a logistics screen through values
 * passed in preferences, or open a password popup that sends a receive operation with the ids
 * those tasks recorded.
 */
package sc.xinkeqi.com.sc_kq.fragment.orderchildfragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import sc.xinkeqi.com.sc_kq.AffireSucessActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyOrderPackageChildAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.OrderDetailsBean;
import sc.xinkeqi.com.sc_kq.bean.PackageOrderBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussinessManagerOrderDetailsLogisticsActivity;
import sc.xinkeqi.com.sc_kq.protocol.OrderDetailsProtocol;
import sc.xinkeqi.com.sc_kq.protocol.SplitPackageProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.IPUtils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomExpandableListView;
import sc.xinkeqi.com.sc_kq.view.TimeTextView;

/**
 * 订单详情
 **/
public class PackageOrderDetailsActivity extends ToolBarActivity {
    /**
     * Each group is a shop and each child is one of its goods. The adapter and every group
     * expansion are set in PackageTask's main-thread callback.
     */
    private CustomExpandableListView mExpandableListView_orderdetails;
    private TextView mTv_name;
    /**
     * Created in initView and filled by PackageTask on a pool thread. The adapter and the child
     * click listener read it later.
     */
    private List<GroupInfo> groups = null;
    /**
     * Keyed by the group id as a string. PackageTask stores under "" + mShopId and gives the group
     * that same id, so the child click lookup "" + groupInfo.getId() finds the list.
     */
    private Map<String, List<ProductInfo>> children = null;
    private LinearLayout mLl_content;
    private RelativeLayout mRl_status;
    private ScrollView mScrollView;
    private TimeTextView mTv_order_time;
    private TextView mTv_order_desc;
    private TextView mTv_receiver_name;
    private TextView mTv_receiver_phone;
    private TextView mTv_receiver_detailaddress;
    private TextView mTv_receiver_ly;
    private TextView mTv_order_number;
    private TextView mTv_order_style;
    private TextView mTv_order_pay_style;
    private TextView mTv_order_pay_time;
    /**
     * Read from the "orderid" preference in initView. Both background tasks send it with
     * mCustomerId.
     */
    private String mOrderId;
    private long mCustomerId;
    private Button mBt_1;
    private Button mBt_2;
    private Button mBt_3;
    private Button mBt_4;
    /**
     * The "currentstate" preference, expected to be one of the ORDER_ constants below. It picks
     * the header in initData and is passed to the adapter.
     */
    private int mCurrentState;
    private LinearLayout mLl_logo_bg;
    private String mStatusName;
    /**
     * These three logistics fields stay null until PackageTask finds the matching shop. A
     * logistics click before then puts nulls into preferences.
     */
    private String mLogisticsNumber;
    private String mLogisticsName;
    private String mLogisticsCode;
    /**
     * Set from the matching shop's order status. Only the value 2 makes the bottom button bar
     * visible.
     */
    private int mStatus;
    private Button mBt_right;
    private List<ProductInfo> mProductInfos;
    private LinearLayout mLl_button;
    private PopupWindow mPopupWindow;
    private EditText mEt_password;
    /**
     * Holds the raw typed text first. receiveOrder then replaces it with the getDesStr result
     * before sending.
     */
    private String mPassword;
    private String mImageUrl;
    /**
     * Taken from the last goods entry of the matching shop and sent as "goodID" in receiveOrder.
     */
    private int mCooperId;
    /**
     * Set by AddressDataTask from getOrderIds and sent as "id". It stays null if a confirm happens
     * before that task finishes.
     */
    private String mSingleOrderId;
    private String mCustomerName;
    private PackageOrderDetailsActivity mPackageOrderDetailsActivity;
    /**
     * The "id" intent extra. PackageTask compares it as a string against each shop's ID.
     */
    private String mShopId;
    /**
     * Same source as mStatus. The logistics click maps it to a status name.
     */
    private int mOrderStatus;

    /**
     * These match the stored "currentstate" values that initData switches on.
     */
    private final static int ORDER_NOPAY = 0;  //未付款0
    private final static int ORDER_NOSENDGOOD = 1; //待发货
    private final static int ORDER_RECESIVE = 2;   //待收货
    private final static int ORDER_PAYSUCESS = 3;  //交易成功
    private final static int ORDER_CANCLE = 4;     //已取消


    /**
     * initView must run first: it binds every view and creates groups and children, which initData
     * and initListener both use.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        //设置组点击的监听事件
        mExpandableListView_orderdetails.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a tap can never collapse a group.
                // PackageTask expands all groups, so goods stay visible.
                return true;
            }
        });

        //设置子Item点击事件
        mExpandableListView_orderdetails.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Finds the goods entry through the group's id key in children, then passes its
                // ids to CommodityActivity through preferences rather than the intent.
                GroupInfo groupInfo = groups.get(groupPosition);
                ProductInfo productInfo = children.get("" + groupInfo.getId()).get(childPosition);
                int mGoodOnLineDetailsId = (int) productInfo.getGoodsOnlineDetailsID();
                long mGoodOnLineId = productInfo.getGoodsOnlineId();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                // Needed because the activity is started from the application context, not from
                // this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                return true;
            }
        });

        //查看物流
        mBt_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 2, 3 and 4 set a name. For 0 or 1, mStatusName keeps its previous value,
                // which is null the first time.
                if (mOrderStatus == 2) {
                    mStatusName = "待收货";
                } else if (mOrderStatus == 3) {
                    mStatusName = "已完成";
                } else if (mOrderStatus == 4) {
                    mStatusName = "已取消";
                }
                // The logistics screen gets its data only through these preference keys, so they
                // are written before it starts.
                UIUtils.mSp.putString("orderstatus", mStatusName);
                UIUtils.mSp.putString("logisticsnumber", mLogisticsNumber);
                UIUtils.mSp.putString("logistics", mLogisticsName);
                UIUtils.mSp.putString("bussnumber", mLogisticsCode);
                UIUtils.mSp.putString("logisticspic", mImageUrl);
                Intent intent = new Intent(PackageOrderDetailsActivity.this, BussinessManagerOrderDetailsLogisticsActivity.class);
                startActivity(intent);
            }
        });
        //确认收货
        mBt_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                affirmSendSuccess();
            }
        });
    }


    /**
     * 确认收货，弹出输入密码的窗口
     */
    private void affirmSendSuccess() {
        // A fresh popup and password field are built on each click, replacing the previous
        // mPopupWindow and mEt_password references.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.affirm_receive_popupwindow, null);
        mEt_password = (EditText) layout.findViewById(R.id.et_pay_xuni_password);
        ImageView iv_cancle = (ImageView) layout.findViewById(R.id.iv_cancle);
        // Tapping the popup's root layout hides the keyboard, using the tapped view's window
        // token.
        layout.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        mEt_password.setFocusable(true);
        mEt_password.setFocusableInTouchMode(true);
        mEt_password.requestFocus();
        // A one-shot Timer opens the keyboard 500 ms later, giving the popup time to appear. The
        // task cancels its own Timer, so the thread ends after the single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEt_password.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEt_password, 0);
                timer.cancel();
            }

        }, 500);
        // initPopWindowListener attaches to this button, so this assignment must come before that
        // call at the end of the method.
        mBt_right = (Button) layout.findViewById(R.id.bt_affirm_receive);
        //创建PopupWindow
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // PopupWindow handles outside touches and the back key through its background, so a
        // non-null drawable is set even though it draws nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Dims the activity to 40% alpha while the popup shows. The dismiss listener below
        // restores it to 1.
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mLl_content, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        //处理popupWindow
        initPopWindowListener();
    }

    /**
     * Changes the alpha of the whole activity window, not just one view. 0.4f dims it and 1f
     * returns it to fully opaque.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void initPopWindowListener() {
        mBt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPassword = mEt_password.getText().toString();
                // Only an empty field is rejected. Spaces count as a password and go on to
                // receiveOrder.
                if (mPassword.length() == 0) {
                    UIUtils.showToast(PackageOrderDetailsActivity.this, "密码不能为空");
                } else {
                    receiveOrder();
                }
            }
        });

    }

    /**
     * Sends operation 2 for the order held in mSingleOrderId. It reads the customer id and the
     * "UserId" name fresh from preferences at send time.
     */
    private void receiveOrder() {
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        String keyWords = "/Orders/OrderOperationF?";
        String ip = IPUtils.getIpAddress(UIUtils.getContext());
        String source = "Android";
        try {
            // If getDesStr throws, the password is cleared, a toast is shown and no request is
            // sent. The popup stays open for another try.
            mPassword = UIUtils.getDesStr(mPassword);
        } catch (Exception e) {
            e.printStackTrace();
            mPassword = null;
            UIUtils.showToast(PackageOrderDetailsActivity.this, "操作失败，请重试");
            return;
        }
        //请求参数的集合
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("goodID", mCooperId);
        map.put("customerID", mCustomerId);
        map.put("customerName", mCustomerName);
        map.put("pwd", mPassword);
        map.put("id", mSingleOrderId);
        map.put("operation", 2);
        map.put("ip", ip);
        map.put("source", source);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.benDiPay(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                // The popup closes on any server reply, success or not. On _onError it stays open
                // and only the message is shown.
                mPopupWindow.dismiss();
                if (isSucess) {
                    // Success opens AffireSucessActivity. This activity is not finished, so it
                    // stays on the back stack.
                    Intent intent = new Intent(UIUtils.getContext(), AffireSucessActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    UIUtils.showToast(PackageOrderDetailsActivity.this, message);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(PackageOrderDetailsActivity.this, message);
            }
        });
    }

    /**
     *  获取订单详情
     */
    private void initData() {
        // Defaults to 0 (ORDER_NOPAY) when the preference is missing. A value outside 0–4 leaves
        // the header as the layout defines it.
        mCurrentState = UIUtils.mSp.getInt("currentstate", 0);
        Log.i("OrderDetailActivity", "" + mCurrentState + "");
        switch (mCurrentState) {
            case ORDER_NOPAY:
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_dfk_bg);
                // The countdown TimeTextView shows only for the unpaid state. Every other state
                // hides it.
                mTv_order_time.setVisibility(View.VISIBLE);
                mTv_order_desc.setText("等待买家付款");
                break;
            case ORDER_NOSENDGOOD:
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_dfh_bg);
                mTv_order_time.setVisibility(View.GONE);
                mTv_order_desc.setText("等待卖家发货");
                break;
            case ORDER_RECESIVE:
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_dsh_bg);
                mTv_order_time.setVisibility(View.GONE);
                mTv_order_desc.setText("卖家已发货");
                break;
            case ORDER_PAYSUCESS:
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_ywc_bg);
                mTv_order_time.setVisibility(View.GONE);
                mTv_order_desc.setText("交易成功");
                break;
            case ORDER_CANCLE:
                mLl_logo_bg.setBackgroundResource(R.mipmap.order_details_yqx_bg);
                mTv_order_time.setVisibility(View.GONE);
                mTv_order_desc.setText("交易取消");
                break;
        }
        // Both tasks go to the thread pool and may finish in either order. Each updates its own
        // views, but the confirm request needs mSingleOrderId from the address task and mCooperId
        // from the package task.
        getAddressData();
        getOrderData();
    }

    private void getOrderData() {
        PackageTask mPackageTask = new PackageTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mPackageTask);
    }

    /**
     * 获取订单地址及详细信息
     */
    private void getAddressData() {
        AddressDataTask mAddressDataTask = new AddressDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mAddressDataTask);
    }

    private void initView() {
        // Read before anything else so the shop filter in PackageTask has its id.
        mShopId = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_package_details_order);
        mPackageOrderDetailsActivity = this;
        groups = new ArrayList<>();
        children = new HashMap<>();
        // toolbar comes from ToolBarActivity. It is already set here, after setContentView.
        toolbar.setBackgroundColor(Color.WHITE);
        mOrderId = UIUtils.mSp.getString("orderid", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mLl_logo_bg = (LinearLayout) findViewById(R.id.ll_logo_bg);
        mLl_content = (LinearLayout) findViewById(R.id.ll_content);
        mTv_order_desc = (TextView) findViewById(R.id.tv_order_details_desc);
        mTv_order_time = (TimeTextView) findViewById(R.id.tv_order_details_time);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mExpandableListView_orderdetails = (CustomExpandableListView) findViewById(R.id.exListView_orderdetails);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        mTv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        mTv_receiver_detailaddress = (TextView) findViewById(R.id.tv_receiver_detailaddress);
        ImageView iv_goSet = (ImageView) findViewById(R.id.iv_go_setaddress);
        // The address-edit arrow is hidden on this screen.
        iv_goSet.setVisibility(View.GONE);
        mTv_receiver_ly = (TextView) findViewById(R.id.tv_receiver_LY);

        LinearLayout ll_order_details = (LinearLayout) findViewById(R.id.ll_order_details);
        mTv_order_number = (TextView) findViewById(R.id.tv_order_number);
        mTv_order_style = (TextView) findViewById(R.id.tv_order_style);
        mTv_order_pay_style = (TextView) findViewById(R.id.tv_order_pay_style);
        mTv_order_pay_time = (TextView) findViewById(R.id.tv_order_pay_time);
        mRl_status = (RelativeLayout) findViewById(R.id.rl_status);

        ll_order_details.setVisibility(View.VISIBLE);
        // The status row is hidden, and the order details block is shown unconditionally.
        mRl_status.setVisibility(View.GONE);

        //底部按钮
        mLl_button = (LinearLayout) findViewById(R.id.ll_button);
        mBt_1 = (Button) findViewById(R.id.bt_1);
        mBt_2 = (Button) findViewById(R.id.bt_2);
        mBt_3 = (Button) findViewById(R.id.bt_3);
        mBt_4 = (Button) findViewById(R.id.bt_4);
        // INVISIBLE rather than GONE keeps the first two buttons' space, so the two shown buttons
        // stay in their layout positions.
        mBt_1.setVisibility(View.INVISIBLE);
        mBt_2.setVisibility(View.INVISIBLE);
        mBt_3.setVisibility(View.VISIBLE);
        mBt_4.setVisibility(View.VISIBLE);
        mBt_3.setText("查看物流");
        mBt_4.setText("确认收货");
    }

    /**
     * Inflates toolbar_button into the toolbar with a back icon and the title. The search box and
     * text button are hidden, and the default navigation icon is removed.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("订单详情");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Runs after onBackPressed and resets the "morderdetailtoexpand" preference to 0
                // when the custom back icon is used.
                UIUtils.mSp.putInt("morderdetailtoexpand", 0);
            }
        });
    }


    /**
     * Loads the order header and the delivery address for mCustomerId and mOrderId on a pool
     * thread. It copies them into views on the main thread.
     */
    class AddressDataTask implements Runnable {

        @Override
        public void run() {
            OrderDetailsProtocol orderDetailsProtocol = new OrderDetailsProtocol();
            try {
                final OrderDetailsBean orderDetailsBean = orderDetailsProtocol.lodateDataOrderDetails(
                        mCustomerId, mOrderId);
                // A null bean or a false success flag leaves the views as they are, with no
                // message.
                if (orderDetailsBean != null && orderDetailsBean.getIsSuccess()) {
                    final OrderDetailsBean.AddressBean addressBean = orderDetailsBean.getAddress();
                    orderDetailsBean.getShopModel();
                    final OrderDetailsBean.OrderBean ordersBean = orderDetailsBean.getOrder();
                    // Views can only be touched on the main thread, so all setText calls and the
                    // mSingleOrderId assignment run in this posted Runnable.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mSingleOrderId = ordersBean.getOrderIds();
                            mTv_order_number.setText(ordersBean.getOrderIds());
                            mTv_order_style.setText(ordersBean.getOrderTypeName());
                            mTv_order_pay_style.setText(ordersBean.getPayTypeName());
                            mTv_order_pay_time.setText(ordersBean.getCreateDatetime());
                            mTv_receiver_name.setText("收货人 : " + addressBean.getUserName());
                            mTv_receiver_phone.setText(addressBean.getMobilePhone());
                            mTv_receiver_detailaddress.setText(addressBean.getAddress());
                            // Only an exact empty remark shows the placeholder text. Any other
                            // value, including null, goes to the else branch.
                            if ("".equals(ordersBean.getOrderRemark())) {
                                mTv_receiver_ly.setText("无");
                            } else {
                                mTv_receiver_ly.setText(ordersBean.getOrderRemark());
                            }
                        }
                    });
                }
            } catch (IOException e) {
                // Only IOException is caught here. The toast is raised straight from this pool
                // thread.
                e.printStackTrace();
                UIUtils.showToast(PackageOrderDetailsActivity.this, "网络连接超时");
            }
        }
    }


    /**
     * Loads every shop in the order, but turns only the shop matching mShopId into a group. That
     * shop's goods become children, and its logistics, status, image and cooperation id are saved
     * in fields.
     */
    class PackageTask implements Runnable {

        @Override
        public void run() {
            try {
                SplitPackageProtocol orderDetailsProtocol = new SplitPackageProtocol();
                final PackageOrderBean packageOrderBean = orderDetailsProtocol.lodateDataOrderDetails(
                        mCustomerId, mOrderId);
                if (packageOrderBean != null && packageOrderBean.isIsSuccess()) {
                    List<PackageOrderBean.ListShopBean> shopBeanList = packageOrderBean.getListShop();
                    // If no shop ID matches, groups stays empty and mStatus stays 0. The adapter
                    // then shows nothing, and the button bar is hidden.
                    for(int j = 0;j<shopBeanList.size();j++) {
                        PackageOrderBean.ListShopBean listShopBean = shopBeanList.get(j);
                        //以店铺的id为组item
                        GroupInfo groupInfo = new GroupInfo();

                        // The numeric ID is compared as text. For example, ID 15 becomes "15" and
                        // matches only the extra "15".
                        if((""+listShopBean.getID()).equals(mShopId)) {
                            groupInfo.setId("" + mShopId);
                            groupInfo.setName(listShopBean.getShopName());
                            // The group carries the shop's own order status. The adapter gets
                            // mCurrentState separately.
                            groupInfo.setCurrentState(listShopBean.getOrderStatus());
                            groupInfo.setStyle("details");
                            groups.add(groupInfo);
                            mLogisticsCode = listShopBean.getLogisticsCode();
                            mLogisticsName = listShopBean.getLogisticsName();
                            mStatus = listShopBean.getOrderStatus();
                            mLogisticsNumber = listShopBean.getLogisticsNumber();
                            mOrderStatus = listShopBean.getOrderStatus();

                            ArrayList<ProductInfo> childList = null;
                            List<PackageOrderBean.ListShopBean.GoodsBean> goodsBeanList = listShopBean.getGoods();
                            childList = new ArrayList<>();
                            ProductInfo childProInfo;
                            PackageOrderBean.ListShopBean.GoodsBean goodsBean = null;
                            //子item为店铺中的商品
                            for (int g = 0; g < goodsBeanList.size(); g++) {
                                goodsBean = goodsBeanList.get(g);
                                childProInfo = new ProductInfo();
                                childProInfo.setName(goodsBean.getGoodName());
                                // The description joins the colour and size labels directly, with
                                // no separator between the two parts.
                                childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "尺寸:" + goodsBean.getGoodsSize());
                                childProInfo.setPower(goodsBean.getPVValue());
                                childProInfo.setPrice(goodsBean.getGoodPrice());
                                childProInfo.setNum(goodsBean.getCount());
                                childProInfo.setImageUrl(goodsBean.getImageUrl());
                                childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());
                                childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                                childProInfo.setSeparate(goodsBean.isIsSeparate());
                                childProInfo.setIsBuy(goodsBean.getIsBuy());
                                childList.add(childProInfo);
                            }
                            // The logistics image comes from the first goods entry. mCooperId
                            // comes from goodsBean, which after the loop holds the last entry.
                            // With three goods, for example, the image is from index 0 and the
                            // cooperation id from index 2.
                            mImageUrl = goodsBeanList.get(0).getImageUrl();
                            mCooperId = goodsBean.getCooperationGoodID();
                            // Stored under the same string that was used as the group id, so the
                            // adapter and the child click listener can find this list.
                            children.put("" + mShopId, childList);
                        }
                    }
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // Read after the loop has finished, so it reflects the matching shop,
                            // or 0 if none matched.
                            if (mStatus == 2) {
                                mLl_button.setVisibility(View.VISIBLE);
                            } else {
                                mLl_button.setVisibility(View.GONE);
                            }
                            // A new adapter is built on each run from the shared groups and
                            // children collections.
                            MyOrderPackageChildAdapter noPayOrderAdapter = new MyOrderPackageChildAdapter(mPackageOrderDetailsActivity, mCurrentState, groups, children, PackageOrderDetailsActivity.this);
                            mExpandableListView_orderdetails.setAdapter(noPayOrderAdapter);
                            // Every group is expanded. Because onGroupClick consumes clicks, they
                            // stay expanded.
                            for (int i = 0; i < noPayOrderAdapter.getGroupCount(); i++) {
                                mExpandableListView_orderdetails.expandGroup(i);
                            }
                            noPayOrderAdapter.notifyDataSetChanged();
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.showToast(PackageOrderDetailsActivity.this, "网络连接超时");
            }
        }
    }
}
