/*
 * Shows one order's details to a shop manager and lets the manager ship it, sending the chosen
 * carrier and tracking number to the server. Three background tasks fill shared fields:
 * OrderDetailsTask loads the order and builds the list rows, LogisticsDataTask loads the carrier
 * list, and ShoperMessageTask loads the seller's note to the buyer. Order results reach the UI
 * through mHandler, which fills the header timeline, the goods list and the footer. mStyle picks
 * the request family throughout: 1 uses the customer-based requests, any other value uses the
 * shop-based ones and adds partner fields when shipping.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.OrderDetailsBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.BussinessManagerOrderDetailsHolder;
import sc.xinkeqi.com.sc_kq.holder.LogistiscHolder;
import sc.xinkeqi.com.sc_kq.protocol.GetLogisticsProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetPartnerShopMessageProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetShopMessageProtocol;
import sc.xinkeqi.com.sc_kq.protocol.OrderDetailsProtocol;
import sc.xinkeqi.com.sc_kq.protocol.PartnerOrderDetailsProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Fields written by the pool-thread tasks (mOrderBean, mShopModelBean, mAddressBean, mStatusName,
 * mLogisticsDataList, mMessgae) are read later by the click handlers and by mHandler, so those
 * handlers depend on the matching task having finished first.
 */
public class BussinessManagerOrderDetailsFragment extends BaseFragment {


    /**
     * Status names compared with the order's status name; they pick the timeline case in mHandler,
     * and DFH alone shows the ship button and blocks the tracking screen.
     */
    private static final String DFK = "待付款";
    private static final String DFH = "待发货";
    private static final String DSH = "待收货";
    private static final String YWC = "已完成";
    private static final String YQX = "已取消";

    private Button mBt_bussinessmanager_send; //按钮
    private TextView mTv_sendto_buyer_ly;  //显示给买家留言
    private LinearLayout mLl_header;  //背景图片
    private List<ProductInfo> mDataList;
    /**
     * Request mode: 1 selects the customer-based requests and the shop message, any other value
     * selects the shop-based requests and the partner message; 0 also hides the partner footer
     * block.
     */
    private int mStyle;
    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it 0, and it is
     * sent as a string to the detail and message requests.
     */
    private int mOrderId;
    private long mCustomerId;
    private int mShopId;
    private String mName;
    /**
     * Message codes for mHandler: DATAFINISH means the detail fields are filled, ERRORFINISH
     * covers a null bean, an unsuccessful reply or an IOException.
     */
    private static final int DATAFINISH = 1;
    private RelativeLayout mRl_progress;  //进度条
    private TextView mTv_first_time;  //下单时间
    private TextView mTv_second_time; //发货时间
    private TextView mTv_three_time;  //收货时间
    private TextView mTv_four_time;  //完成时间
    private TextView mTv_order_comfir;  //显示状态
    private RelativeLayout mRl_two;
    private RelativeLayout mRl_three;
    private RelativeLayout mRl_four;
    private ListView mLv_bussinessmanager_orderdetails;
    private ImageView mIv_first_line; //线
    private ImageView mIv_second_line; //线
    private ImageView mIv_three_line; //线
    private ImageView mIv_four_line; //线
    private static final int ERRORFINISH = 2;
    private TextView mTv_bussinessmanager_order_status;
    private TextView mTv_bussinessmanager_order_createtime;
    private TextView mTv_bussinessmanager_order_style;
    private TextView mTv_bussinessmanager_order_number;
    private TextView mTv_bussinessmanager_order_paystyle;
    private TextView mTv_bussinessmanager_order_addressdesc;
    private TextView mTv_bussinessmanager_oder_logistics;
    private TextView mTv_bussinessmanager_orderdetails_allPv;
    private TextView mTv_bussinessmanager_orderdetails_allprice;
    /**
     * Whole reply from the detail request; the address, order and shop parts are split out of it
     * only when its success flag is true.
     */
    private OrderDetailsBean mOrderDetailsBean;
    private RelativeLayout mRl_logistics;
    private TextView mTv_receive_name_and_phone;
    private TextView mTv_bussinessmanager_oder_liuyan;
    private OrderDetailsBean.AddressBean mAddressBean;
    private OrderDetailsBean.OrderBean mOrderBean;
    private OrderDetailsBean.ShopModelBean mShopModelBean;
    /**
     * Cached from the order in OrderDetailsTask so the tracking click can tell whether the order
     * has shipped yet.
     */
    private String mStatusName;
    private LinearLayout mLl_partner_show_or_hide;
    private RelativeLayout mRl_sendto_buyer;
    private BaseGoodBean mBaseGoodBean;
    /**
     * Seller's note for the buyer, taken from the shop or partner field of the reply depending on
     * mStyle.
     */
    private String mMessgae;
    private RelativeLayout mRl_liuyan;


    /**
     * Leaves mOrderId and mStyle at 0, so the fragment then loads order 0 through the shop-based
     * requests.
     */
    public BussinessManagerOrderDetailsFragment() {
    }
    /**
     * Lint is silenced because the platform recreates fragments through the no-argument
     * constructor, which would drop these two values.
     */
    @SuppressLint("ValidFragment")
    public BussinessManagerOrderDetailsFragment(int orderID, int style) {
        mOrderId = orderID;
        mStyle = style;
    }

    /**
     * Reads the saved shop id, customer id and user name, then inflates the list with a header for
     * status and timeline and a footer for address, payment, notes and totals; it only wires
     * views, and data arrives later through mHandler.
     */
    @Override
    public View initView() {

        // A missing key yields shop id 0 and customer id 0, which are still sent as-is in
        // requests.
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid",0);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mName = UIUtils.mSp.getString("UserId", "");
        mDataList = new ArrayList<>();
        mDf = UIUtils.getDecimalFormat();

        // Relies on the host activity's static instance being set; it sets the toolbar title and
        // clears the right button's background.
        BussManagerItemActivity.instance.mTv_name.setText("订单详情");
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundDrawable(null);

        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_order_details, null);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mBt_bussinessmanager_send = (Button) view.findViewById(R.id.bt_bussinessmanager_send);
        mLv_bussinessmanager_orderdetails = (ListView) view.findViewById(R.id.lv_bussinessmanager_orderdetails);

        View headerView = View.inflate(mContext, R.layout.layout_bussinessmanager_orderdetails_head, null);
        View footerView = View.inflate(mContext, R.layout.layout_bussinessmanager_orderdetails_foot, null);
        mTv_sendto_buyer_ly = (TextView) footerView.findViewById(R.id.tv_sendto_buyer_ly);

        // Header and footer are attached here, before mHandler later calls setAdapter, which older
        // platform versions require for header and footer views.
        mLv_bussinessmanager_orderdetails.addHeaderView(headerView);
        mLv_bussinessmanager_orderdetails.addFooterView(footerView);

        //获取时间进度条布局
        mLl_header = (LinearLayout) headerView.findViewById(R.id.ll_header);
        mTv_first_time = (TextView) headerView.findViewById(R.id.tv_first_time);
        mTv_second_time = (TextView) headerView.findViewById(R.id.tv_second_time);
        mTv_three_time = (TextView) headerView.findViewById(R.id.tv_three_time);
        mTv_four_time = (TextView) headerView.findViewById(R.id.tv_four_time);
        mTv_order_comfir = (TextView) headerView.findViewById(R.id.tv_order_firstcomfir);
        mRl_two = (RelativeLayout) headerView.findViewById(R.id.rl_two);
        mRl_three = (RelativeLayout) headerView.findViewById(R.id.rl_three);
        mRl_four = (RelativeLayout) headerView.findViewById(R.id.rl_four);
        mIv_first_line = (ImageView) headerView.findViewById(R.id.iv_first_line);
        mIv_second_line = (ImageView) headerView.findViewById(R.id.iv_second_line);
        mIv_three_line = (ImageView) headerView.findViewById(R.id.iv_three_line);
        mIv_four_line = (ImageView) headerView.findViewById(R.id.iv_four_line);

        mTv_bussinessmanager_order_status = (TextView) headerView.findViewById(R.id.tv_bussinessmanager_order_status);
        mTv_bussinessmanager_order_createtime = (TextView) headerView.findViewById(R.id.tv_bussinessmanager_order_createtime);
        mTv_bussinessmanager_order_style = (TextView) headerView.findViewById(R.id.tv_bussinessmanager_order_style);
        mTv_bussinessmanager_order_number = (TextView) headerView.findViewById(R.id.tv_bussinessmanager_order_number);



        //地址账户详情
        mTv_bussinessmanager_order_addressdesc = (TextView) footerView.findViewById(R.id.tv_bussinessmanager_order_addressdesc);
        mTv_receive_name_and_phone = (TextView) footerView.findViewById(R.id.tv_receive_name_and_phone);
        mTv_bussinessmanager_order_paystyle = (TextView) footerView.findViewById(R.id.tv_bussinessmanager_order_paystyle);
        mTv_bussinessmanager_oder_logistics = (TextView) footerView.findViewById(R.id.tv_bussinessmanager_oder_logistics);
        mLl_partner_show_or_hide = (LinearLayout) footerView.findViewById(R.id.ll_partner_show_or_hide);
        // Only style 0 hides the partner block; every other value leaves it as the layout declares
        // it.
        if (mStyle==0){
            mLl_partner_show_or_hide.setVisibility(View.GONE);
        }
        mRl_liuyan = (RelativeLayout) footerView.findViewById(R.id.rl_liuyan);
        mTv_bussinessmanager_oder_liuyan = (TextView) footerView.findViewById(R.id.tv_bussinessmanager_oder_liuyan);
        mRl_sendto_buyer  = (RelativeLayout) footerView.findViewById(R.id.rl_sendto_buyer);


        //最后总的PV, 和总的金额.
        mTv_bussinessmanager_orderdetails_allPv = (TextView) footerView.findViewById(R.id.tv_bussinessmanager_orderdetails_allPv);
        mTv_bussinessmanager_orderdetails_allprice = (TextView) footerView.findViewById(R.id.tv_bussinessmanager_orderdetails_allprice);
        mRl_logistics = (RelativeLayout) footerView.findViewById(R.id.rl_logistics);

        return view;
    }

    /**
     * One listener handles all four clickable views by switching on the view id.
     */
    @Override
    public void initListener() {
         //监听事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.bt_bussinessmanager_send: //发货.
                        showSendPopup();
                        break;


                    case R.id.rl_sendto_buyer:
                        //跳转给买家留言.
                        Intent lyIntent = new Intent(BussManagerItemActivity.instance, BussinessmanagerOrderDetailsLYActivity.class);
                        lyIntent.putExtra("orderid",mOrderId);
                        lyIntent.putExtra("STYLE",mStyle);
                        startActivity(lyIntent);
                        break;

                    case R.id.rl_logistics:
                        // Reads mStatusName, which is set only after OrderDetailsTask succeeds; an
                        // order waiting for shipment only gets a toast instead of the tracking
                        // screen.
                        if (mStatusName.equals(DFH)){
                            UIUtils.showToast(mContext,"商家尚未发货");
                        }else {
                            //发货了,可以跳转物流界面了.
                            UIUtils.mSp.putString("orderstatus", mOrderBean.getStatusName());
                            UIUtils.mSp.putString("logisticsnumber", mOrderBean.getLogisticsNumber());
                            UIUtils.mSp.putString("logistics", mOrderBean.getLogistics());
                            UIUtils.mSp.putString("bussnumber", mOrderBean.getLogisticsCode());
                            UIUtils.mSp.putString("logisticspic",mShopModelBean.getGoods().get(0).getImageUrl());
                            Intent intent = new Intent(BussManagerItemActivity.instance,BussinessManagerOrderDetailsLogisticsActivity.class);
                            startActivity(intent);
                        }

                        break;

                    case R.id.rl_liuyan:
                        //查看买家留言.
                        Intent buyLyIntent = new Intent(BussManagerItemActivity.instance, BussinessManagerBuyLYActivity.class);
                        // Passes the buyer's order remark as the extra "buyerly" for the message
                        // screen to show.
                        buyLyIntent.putExtra("buyerly",mOrderBean.getOrderRemark());
                        startActivity(buyLyIntent);

                        break;

                }

            }
        };
        mRl_liuyan.setOnClickListener(listener);
        mBt_bussinessmanager_send.setOnClickListener(listener);
        mRl_sendto_buyer.setOnClickListener(listener);
        mRl_logistics.setOnClickListener(listener);

        super.initListener();
    }

    /**
     * Popup state is rebuilt on every showSendPopup call, so these fields always point at the most
     * recently opened popup.
     */
    private PopupWindow mPopupWindow;
    private Button mPop_bt_comfir;
    private ListView mListView;
    private TextView mTv_first_select;
    /**
     * Stays null until LogisticsDataTask gets a successful reply; showSendPopup treats null as a
     * failed load and retries.
     */
    private List<BaseGoodBean.RecommendDataBean> mLogisticsDataList;
    /**
     * 0 until the user taps a carrier; sendOutGoods sends whatever value it holds.
     */
    private int mLogisticsId;
    private String mLogisticsNumber;
    private String mLogisticsName;
    private EditText mEt_logistics_number;
    private LinearLayout mLl_logistics_number;
    private DecimalFormat mDf;

    /**
     * Opens the bottom popup where the manager first picks a carrier, then types the tracking
     * number and confirms.
     */
    private void showSendPopup() {

        // With no carrier list yet, it shows a toast, starts another load and returns; the user
        // must tap again once it arrives.
        if (mLogisticsDataList == null) {
            UIUtils.showToast(mContext, "物流公司加载失败,请重试");
            getLogisticsData();
            return;
        }
        // Reset on every opening so a number or carrier from a previously dismissed popup is not
        // sent with this one.
        mLogisticsNumber = "";
        mLogisticsId = 0;
        LinearLayout ll = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_popup_send, null);
        mTv_first_select = (TextView) ll.findViewById(R.id.tv_first_select);
        mEt_logistics_number = (EditText) ll.findViewById(R.id.et_logistics_number);
        mListView = (ListView) ll.findViewById(R.id.pop_listview);
        mPop_bt_comfir = (Button) ll.findViewById(R.id.pop_bt_comfir);
        mLl_logistics_number = (LinearLayout) ll.findViewById(R.id.ll_logistics_number);


        // The final true makes the popup focusable, so the tracking-number field can take keyboard
        // input and taps outside close it.
        mPopupWindow = new PopupWindow(ll, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);

        //设置动画
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //软键盘弹出时调整窗口大小
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dims the whole activity window to 40% while the popup is open; the dismiss listener puts
        // it back to 1.
        backgroundAlpha(0.4f);//0.0-1.0
        mPopupWindow.showAtLocation(mBt_bussinessmanager_send, Gravity.BOTTOM|Gravity.RIGHT, 0, 0);


        // The adapter keeps the list reference held when the popup opens. The popup opens only
        // once LogisticsDataTask has set that reference. A later assignment of
        // mLogisticsDataList does not reach this adapter; only the next popup picks it up.
        MyLogisAdapter mMyAdapter = new MyLogisAdapter(mLogisticsDataList);
        //给listview设置适配器
        mListView.setAdapter(mMyAdapter);

        //监听popupwindow关闭
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss(){
                backgroundAlpha(1f);
            }
        });
        // Copies the field's text into mLogisticsNumber after every edit, so the confirm button
        // checks the latest text.
        mEt_logistics_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mLogisticsNumber = s.toString();
            }
        });

        //给Pop相关的控件添加监听事件
        initPopWindowListener();
    }
    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha)
    {
        android.view.WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Wires the two popup steps: a list tap stores the carrier id and swaps the list for the
     * tracking-number input, and the confirm button sends.
     */
    private void initPopWindowListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup list has no header views, so position indexes the carrier list
                // directly.
                mLogisticsId = mLogisticsDataList.get(position).getID();
                mLl_logistics_number.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mTv_first_select.setText("请填写物流单号");
            }
        });

        mPop_bt_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tracking number is checked here; an empty or unset number stops the
                // request with a toast.
                if (TextUtils.isEmpty(mLogisticsNumber)){
                    UIUtils.showToast(mContext,"请填写订单号");
                    return;
                }
                sendOutGoods();
                //发送请求.
            }
        });
    }


    /**
     * Builds the shipping request from ids, user name, carrier id and tracking number, signs it
     * with the endpoint path and sends it.
     */
    private void sendOutGoods() {
        //链接
        String keyWords = "/ShopManagement/DeliveryGoodF?";
        //根据url的键值对，添加传递值
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("orderID", mOrderId);
        map.put("logisticsID", mLogisticsId);
        map.put("customerName", mName);
        map.put("logisticsNumber", mLogisticsNumber);
        //合伙人订单时,添加额外的数据
        if (mStyle!=1){
            map.put("shopID", mShopId);
            map.put("isPartner", 1);
        }
        // The signature is built from the parameter map together with the endpoint path, so both
        // must match what the server expects.
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.sendOutOrder(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                UIUtils.showToast(mContext,message);
                // On success the popup closes and the host activity goes back; on failure only the
                // server message is shown and the popup stays open for another try.
                if (isSuccess){
                    mPopupWindow.dismiss();
                    BussManagerItemActivity.instance.onBackPressed();
                }
            }

            @Override
            protected void _onError(String message) {
                // Transport or parse errors just show their message; the popup stays open.
                UIUtils.showToast(mContext,message);
            }
        });
    }


    /**
     * Starts the detail load and the carrier load side by side on the pool; neither waits for the
     * other.
     */
    @Override
    public void initData() {
        //加载数据
        getOrderDetailsData();
        getLogisticsData();
        super.initData();
    }

    /**
     * Runs on every resume, so after returning from the note-writing screen the footer shows the
     * seller's note as saved.
     */
    @Override
    public void onResume() {
        //获取留言.
        getLIuYan();
        super.onResume();
    }

    //获取店铺留言.
    private void getLIuYan() {
        ShoperMessageTask mShoperMessageTask = new ShoperMessageTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShoperMessageTask);
    }

    private void getLogisticsData() {
        //获取物流数据
        LogisticsDataTask mLogisticsDataTask = new LogisticsDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLogisticsDataTask);
    }

    private void getOrderDetailsData() {
        mRl_progress.setVisibility(View.VISIBLE);
        mLv_bussinessmanager_orderdetails.setVisibility(View.GONE);
        //线程池获取详情信息
        OrderDetailsTask mOrderDetailsTask = new OrderDetailsTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOrderDetailsTask);
    }

    /**
     * Loads the seller's note on a pool thread with the request that matches mStyle and pushes the
     * text to the footer label on the main thread.
     */
    class ShoperMessageTask implements Runnable{

        @Override
        public void run() {
            try {
                if (mStyle == 1) {
                    GetShopMessageProtocol getShopMessageProtocol = new GetShopMessageProtocol();
                    mBaseGoodBean = getShopMessageProtocol.lodateDataOrderDetails(mCustomerId, mOrderId + "");
                }else {
                    GetPartnerShopMessageProtocol getShopMessageProtocol = new GetPartnerShopMessageProtocol();
                    mBaseGoodBean = getShopMessageProtocol.lodatePartnerDataLYDetails(mShopId, mOrderId + "");
                }

                // A null reply leaves the label unchanged; no toast is shown.
                if (mBaseGoodBean!=null){
                    if (mStyle==1){
                        mMessgae = mBaseGoodBean.getShopMessage();
                    }else{
                        mMessgae = mBaseGoodBean.getPartnerMessage();
                    }

                    //刷新数据
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mTv_sendto_buyer_ly.setText(mMessgae);
                                }
                            });
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    //获取物流公司列表
    class LogisticsDataTask implements Runnable {

        @Override
        public void run() {

            try {
                GetLogisticsProtocol getLogisticsProtocol = new GetLogisticsProtocol();
                BaseGoodBean logisticsBean = getLogisticsProtocol.lodateDataShopNoCatchFromNet();
                if (logisticsBean != null) {
                    boolean isSuccess = logisticsBean.isIsSuccess();
                    if (isSuccess) {
                        //加载数据
                        mLogisticsDataList = logisticsBean.getData();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the order on a pool thread, maps each ordered good into a ProductInfo row and reports
     * the result to mHandler.
     */
    class OrderDetailsTask implements Runnable{

        @Override
        public void run() {
            try {
                if (mStyle==1){
                    OrderDetailsProtocol orderDetailsProtocol = new OrderDetailsProtocol();
                   mOrderDetailsBean = orderDetailsProtocol.lodateDataOrderDetails(mCustomerId, mOrderId + "");
                }else{
                    PartnerOrderDetailsProtocol orderDetailsProtocol = new PartnerOrderDetailsProtocol();
                    mOrderDetailsBean = orderDetailsProtocol.lodatePartnerDataOrderDetails(mShopId, mOrderId + "");
                }

                // A null bean and an unsuccessful reply both fall through to ERRORFINISH below.
                if (mOrderDetailsBean!=null){
                    boolean isSuccess = mOrderDetailsBean.getIsSuccess();
                    if (isSuccess){

                        mAddressBean = mOrderDetailsBean.getAddress();
                        mOrderBean = mOrderDetailsBean.getOrder();
                        mShopModelBean = mOrderDetailsBean.getShopModel();
                        // Cached before the goods loop so the tracking click can check the status
                        // without reaching into mOrderBean.
                        mStatusName = mOrderBean.getStatusName();
                        List<OrderDetailsBean.ShopModelBean.GoodsBean > goodBeanList = mShopModelBean.getGoods();
                        // A null or empty goods list adds no rows but still counts as success, so
                        // the header and footer are still filled.
                        if (goodBeanList!=null&&goodBeanList.size()!=0){
                            for (int i = 0;i<goodBeanList.size();i++){
                                OrderDetailsBean.ShopModelBean.GoodsBean goodsBean =goodBeanList.get(i);
                                ProductInfo productInfo = new ProductInfo();
                                productInfo.setName(goodsBean.getGoodName());
                                // For color "Red" and size "L" this gives "颜色:Red  尺寸:L", with two
                                // spaces between the parts.
                                String desc = "颜色:" + goodsBean.getGoodsColor() + "  尺寸:" +goodsBean.getGoodsSize() ;
                                productInfo.setDesc(desc);
                                productInfo.setPower(goodsBean.getPVValue());
                                productInfo.setPrice(goodsBean.getGoodPrice());
                                productInfo.setNum(goodsBean.getCount());
                                productInfo.setImageUrl(goodsBean.getImageUrl());
                                productInfo.setRemark(goodsBean.getRemark());
                                productInfo.setTicketDenomination(goodsBean.getTicketDenomination());
                                productInfo.setTicketUseMoney(goodsBean.getTicketUseMoney());
                                productInfo.setIsTradeIn(goodsBean.getIsTradeIn());
                                productInfo.setIsGiveTicket(goodsBean.getIsGiveTicket());
                                // Style 1 marks rows as not separate, every other style marks them
                                // separate; the row holder reads this flag.
                                if (mStyle==1){
                                    productInfo.setSeparate(false);
                                }else{
                                    productInfo.setSeparate(true);
                                }
                                // Rows are appended to the shared list, which the adapter gets in
                                // mHandler after DATAFINISH.
                                mDataList.add(productInfo);
                            }
                        }

                        //通知数据加载成功
                        mHandler.obtainMessage(DATAFINISH).sendToTarget();
                        return;
                    }
                }
                mHandler.obtainMessage(ERRORFINISH).sendToTarget();


            } catch (IOException e) {
                e.printStackTrace();
                //网络连接异常
                mHandler.obtainMessage(ERRORFINISH).sendToTarget();
            }
        }
    }
    /**
     * Built when the fragment is constructed, so it uses the Looper of that thread; both message
     * codes update views here.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch(msg.what){
                case DATAFINISH: 
                    //加载完成
                    mRl_progress.setVisibility(View.GONE);
                    mLv_bussinessmanager_orderdetails.setVisibility(View.VISIBLE);
                    //顶部状态
                    mTv_bussinessmanager_order_status.setText("状态: " + mOrderBean.getStatusName());
                    // The ship button is shown only for the DFH status and hidden for every other
                    // status.
                    if (mOrderBean.getStatusName().equals(DFH)){
                        mBt_bussinessmanager_send.setVisibility(View.VISIBLE);
                    }else{
                        mBt_bussinessmanager_send.setVisibility(View.GONE);
                    }

                    mTv_bussinessmanager_order_createtime.setText("下单时间: "+ mOrderBean.getCreateDatetime());
                    // Style 1 shows the single order ID; other styles show the order's OrderIds
                    // value.
                    if (mStyle==1){
                        mTv_bussinessmanager_order_number.setText("订单编号: " + mOrderBean.getID());
                    }else{
                        mTv_bussinessmanager_order_number.setText("订单编号: " + mOrderBean.getOrderIds());
                    }
                    mTv_bussinessmanager_order_style.setText("订单类型: "+mOrderBean.getOrderTypeName());
                    //填充listview
                    mLv_bussinessmanager_orderdetails.setAdapter(new MyOrderDetailsaAdapter(mDataList));

                    // Totals are formatted through the shared DecimalFormat from UIUtils.
                    mTv_bussinessmanager_orderdetails_allPv.setText(mDf.format(mOrderBean.getGoodSumPV()));
                    // The total adds shipping to the goods sum: goods 100.0 plus shipping 10.0
                    // gives 110.0, which is then formatted and passed through UIUtils.getPrice.
                    String allPrice = mDf.format(mOrderBean.getGoodSumMoney()+mShopModelBean.getShipPrice());
                    mTv_bussinessmanager_orderdetails_allprice.setText(UIUtils.getPrice(allPrice));

                    //状态.
                    switch (mOrderBean.getStatusName()){
                        // Awaiting payment: only the first time is filled, the first icon is
                        // active and the three later icons use the disabled image.
                        case DFK:
                            mTv_order_comfir.setText("提交订单");
                            mTv_first_time.setText(mOrderBean.getDatetime0());
                            mRl_two.setVisibility(View.VISIBLE);
                            mRl_three.setVisibility(View.VISIBLE);
                            mRl_four.setVisibility(View.VISIBLE);
                            mIv_first_line.setVisibility(View.VISIBLE);
                            mIv_second_line.setVisibility(View.VISIBLE);
                            mIv_three_line.setVisibility(View.VISIBLE);
                            mIv_four_line.setVisibility(View.VISIBLE);
                            mTv_first_time.setVisibility(View.VISIBLE);
                            mTv_second_time.setVisibility(View.VISIBLE);
                            mTv_three_time.setVisibility(View.VISIBLE);
                            mTv_four_time.setVisibility(View.VISIBLE);

                            // The first icon uses its own image set (n_nor / n_dis), separate from
                            // the images of the three later steps.
                            mIv_first_line.setImageResource(R.mipmap.business_icon_state_n_nor);
                            mIv_second_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mIv_three_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mIv_four_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mLl_header.setBackgroundResource(R.mipmap.businessorder_details_dfk_bg);
                            break;
                        // Fills the first two times and lights the first two icons.
                        case DFH:
                            mTv_first_time.setText(mOrderBean.getDatetime0());
                            mTv_second_time.setText(mOrderBean.getDatetime1());
                            mTv_order_comfir.setText("提交订单");
                            mRl_two.setVisibility(View.VISIBLE);
                            mRl_three.setVisibility(View.VISIBLE);
                            mRl_four.setVisibility(View.VISIBLE);

                            mIv_first_line.setVisibility(View.VISIBLE);
                            mIv_second_line.setVisibility(View.VISIBLE);
                            mIv_three_line.setVisibility(View.VISIBLE);
                            mIv_four_line.setVisibility(View.VISIBLE);

                            mTv_first_time.setVisibility(View.VISIBLE);
                            mTv_second_time.setVisibility(View.VISIBLE);
                            mTv_three_time.setVisibility(View.VISIBLE);
                            mTv_four_time.setVisibility(View.VISIBLE);

                            mIv_first_line.setImageResource(R.mipmap.business_icon_state_n_nor);
                            mIv_second_line.setImageResource(R.mipmap.business_icon_state_nor);
                            mIv_three_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mIv_four_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mLl_header.setBackgroundResource(R.mipmap.businessorder_details_dfh_bg);
                            break;
                        // Fills three times and lights the first three icons; only the last step
                        // stays disabled.
                        case DSH:
                            mTv_first_time.setText(mOrderBean.getDatetime0());
                            mTv_second_time.setText(mOrderBean.getDatetime1());
                            mTv_three_time.setText(mOrderBean.getDatetime2());
                            mTv_order_comfir.setText("提交订单");
                            mRl_two.setVisibility(View.VISIBLE);
                            mRl_three.setVisibility(View.VISIBLE);
                            mRl_four.setVisibility(View.VISIBLE);

                            mIv_first_line.setVisibility(View.VISIBLE);
                            mIv_second_line.setVisibility(View.VISIBLE);
                            mIv_three_line.setVisibility(View.VISIBLE);
                            mIv_four_line.setVisibility(View.VISIBLE);

                            mTv_first_time.setVisibility(View.VISIBLE);
                            mTv_second_time.setVisibility(View.VISIBLE);
                            mTv_three_time.setVisibility(View.VISIBLE);
                            mTv_four_time.setVisibility(View.VISIBLE);

                            mIv_first_line.setImageResource(R.mipmap.business_icon_state_n_nor);
                            mIv_second_line.setImageResource(R.mipmap.business_icon_state_nor);
                            mIv_three_line.setImageResource(R.mipmap.business_icon_state_nor);
                            mIv_four_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mLl_header.setBackgroundResource(R.mipmap.businessorder_details_dsh_bg);
                            break;
                        // Fills all four times and lights every icon.
                        case YWC:
                            mTv_first_time.setText(mOrderBean.getDatetime0());
                            mTv_second_time.setText(mOrderBean.getDatetime1());
                            mTv_three_time.setText(mOrderBean.getDatetime2());
                            mTv_four_time.setText(mOrderBean.getDatetime3());
                            mTv_order_comfir.setText("提交订单");
                            mRl_two.setVisibility(View.VISIBLE);
                            mRl_three.setVisibility(View.VISIBLE);
                            mRl_four.setVisibility(View.VISIBLE);

                            mIv_first_line.setVisibility(View.VISIBLE);
                            mIv_second_line.setVisibility(View.VISIBLE);
                            mIv_three_line.setVisibility(View.VISIBLE);
                            mIv_four_line.setVisibility(View.VISIBLE);

                            mTv_first_time.setVisibility(View.VISIBLE);
                            mTv_second_time.setVisibility(View.VISIBLE);
                            mTv_three_time.setVisibility(View.VISIBLE);
                            mTv_four_time.setVisibility(View.VISIBLE);

                            mIv_first_line.setImageResource(R.mipmap.business_icon_state_n_nor);
                            mIv_second_line.setImageResource(R.mipmap.business_icon_state_nor);
                            mIv_three_line.setImageResource(R.mipmap.business_icon_state_nor);
                            mIv_four_line.setImageResource(R.mipmap.business_icon_state_nor);
                            mLl_header.setBackgroundResource(R.mipmap.businessorder_details_ywc_bg);
                            break;
                        // Cancelled: steps two to four and their icons and times are hidden, and
                        // the first slot shows the fifth timestamp (Datetime4) with the disabled
                        // first icon.
                        case YQX:
                            mRl_two.setVisibility(View.GONE);
                            mRl_three.setVisibility(View.GONE);
                            mRl_four.setVisibility(View.GONE);
                            mTv_order_comfir.setText("已取消");
                            mTv_first_time.setText(mOrderBean.getDatetime4());
                            mIv_first_line.setImageResource(R.mipmap.business_icon_state_n_dis);

                            mIv_first_line.setVisibility(View.VISIBLE);
                            mIv_second_line.setVisibility(View.GONE);
                            mIv_three_line.setVisibility(View.GONE);
                            mIv_four_line.setVisibility(View.GONE);

                            mTv_first_time.setVisibility(View.VISIBLE);
                            mTv_second_time.setVisibility(View.GONE);
                            mTv_three_time.setVisibility(View.GONE);
                            mTv_four_time.setVisibility(View.GONE);

                            mLl_header.setBackgroundResource(R.mipmap.businessorder_details_yqx_bg);
                            break;
                    }



                    //设置地址等信息
                    mTv_receive_name_and_phone.setText(mAddressBean.getUserName()+"  "+mAddressBean.getMobilePhone());
                    mTv_bussinessmanager_order_addressdesc.setText(mAddressBean.getAddress());
                    mTv_bussinessmanager_order_paystyle.setText(mOrderBean.getPayTypeName());
                    mTv_bussinessmanager_oder_logistics.setText(mOrderBean.getLogistics());
                    mTv_bussinessmanager_oder_liuyan.setText(mOrderBean.getOrderRemark());

                    break;
                // On error the spinner is hidden but the list stays hidden, so only the toast
                // shows; nothing retries on its own.
                case ERRORFINISH: //网络异常
                    mRl_progress.setVisibility(View.GONE);
                    UIUtils.showToast(mContext,"网络连接异常");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    //显示商品的信息适配器
    class MyOrderDetailsaAdapter extends SuperBaseAdapter<ProductInfo>{
        public MyOrderDetailsaAdapter(List dataSet) {
            super(dataSet);
        }


        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<ProductInfo> baseHolder = new BussinessManagerOrderDetailsHolder();
            return baseHolder;
        }
    }

    /**
     * Adapter for the carrier list in the send popup; each row is drawn by LogistiscHolder.
     */
    class MyLogisAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean>{

        public MyLogisAdapter(List dataSet) {
            super(dataSet);
        }
        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new LogistiscHolder();
            return baseHolder;
        }
    }
}
