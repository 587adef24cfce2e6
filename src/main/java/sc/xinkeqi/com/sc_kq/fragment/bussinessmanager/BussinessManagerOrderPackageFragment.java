/*
 * Shows one order's details to a shop manager and lets the manager ship the order when it is still
 * awaiting shipment. initView builds a list with a header (status, order times, progress timeline)
 * and a footer (address, payment, carrier, remarks, totals). initData starts two background tasks
 * on a thread pool. The order task fills the shared order fields and then messages mHandler, which
 * binds them on the main thread. The carrier task fills mLogisticsDataList for the shipping popup.
 * The click handlers read the order fields, so they depend on the details load having finished;
 * the popup's confirm sends a signed shipping request through ComicServer.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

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
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.SplitOrderActivity;
import sc.xinkeqi.com.sc_kq.holder.LogistiscHolder;
import sc.xinkeqi.com.sc_kq.protocol.GetLogisticsProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetShopMessageProtocol;
import sc.xinkeqi.com.sc_kq.protocol.OrderDetailsProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Every request made here is keyed by mOrderId plus the customer and shop values that initView
 * reads from UIUtils.mSp.
 */
public class BussinessManagerOrderPackageFragment extends BaseFragment {

    private ListView mExpandableListView;
    private LinearLayout mLl_header;
    private TextView mTv_first_time;
    private TextView mTv_second_time;
    private TextView mTv_three_time;
    private TextView mTv_four_time;
    private TextView mTv_order_comfir;
    private RelativeLayout mRl_two;
    private RelativeLayout mRl_three;
    private RelativeLayout mRl_four;
    private ImageView mIv_first_line;
    private ImageView mIv_second_line;
    private ImageView mIv_three_line;
    private ImageView mIv_four_line;
    private RelativeLayout mRl_progress;
    private TextView mTv_bussinessmanager_order_status;
    private TextView mTv_bussinessmanager_order_createtime;
    private TextView mTv_bussinessmanager_order_style;
    private TextView mTv_bussinessmanager_order_number;
    private TextView mTv_bussinessmanager_order_addressdesc;
    private TextView mTv_receive_name_and_phone;
    private TextView mTv_bussinessmanager_order_paystyle;
    private TextView mTv_bussinessmanager_oder_logistics;
    private TextView mTv_bussinessmanager_orderdetails_allPv;
    private TextView mTv_bussinessmanager_orderdetails_allprice;
    private Button mBt_bussinessmanager_send;
    private RelativeLayout mRl_liuyan;
    private RelativeLayout mRl_sendto_buyer;
    private RelativeLayout mRl_logistics;
    private TextView mTv_sendto_buyer_ly;
    private DecimalFormat mDf;
    /**
     * Read from shared preferences in initView; the defaults are 0, "" and 0 when no value is
     * stored.
     */
    private long mCustomerId;
    private String mName;
    private int mShopID;
    /**
     * Null until LogisticsDataTask succeeds; showSendPopup tests it for null before it opens the
     * popup.
     */
    private List<BaseGoodBean.RecommendDataBean> mLogisticsDataList;
    /**
     * Set by OrderDetailsTask on a worker thread and read by MyOrderDetailsaAdapter once
     * DATAFINISH has been handled.
     */
    private List<OrderDetailsBean.ShopModelBean.GoodsBean> mGoodBeanList;
    private List<ProductInfo> mDataList;
    private PopupWindow mPopupWindow;
    private TextView mTv_first_select;
    private EditText mEt_logistics_number;
    /**
     * Kept current by the TextWatcher on each edit and reset to "" each time the popup opens; the
     * confirm button checks this field, not the EditText.
     */
    private String mLogisticsNumber;
    private ListView mListView;
    private Button mPop_bt_comfir;
    private LinearLayout mLl_logistics_number;
    /**
     * Reset to 0 each time the popup opens and set to the chosen carrier's ID when a list row is
     * clicked; it is sent as logisticsID.
     */
    private int mLogisticsId;
    private String mDetailsOrderId;
    private OrderDetailsBean.OrderBean mOrderBean;
    private OrderDetailsBean.AddressBean mAddressBean;
    private OrderDetailsBean.ShopModelBean mShopModelBean;
    private TextView mTv_bussinessmanager_oder_liuyan;
    private BaseGoodBean mBaseGoodBean;
    private String mMessgae;
    /**
     * Copied from the order bean by OrderDetailsTask; the rl_logistics click compares it with the
     * same text that DFH holds.
     */
    private String mStatusName;
    /**
     * Used in the details, message, shipping and split-order requests; it stays 0 when the
     * no-argument constructor is used.
     */
    private int mOrderId;

    /**
     * When the system re-creates the fragment it calls this constructor, so mOrderId is then 0.
     */
    public BussinessManagerOrderPackageFragment() {
    }

    /**
     * The lint suppression allows a fragment constructor that takes arguments.
     */
    @SuppressLint("ValidFragment")
    public BussinessManagerOrderPackageFragment(int orderID) {
        this.mOrderId = orderID;
    }

    @Override
    public View initView() {
        // These two collections are declared further down, next to OrderDetailsTask.
        groups = new ArrayList<>();
        children = new HashMap<>();

        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mName = UIUtils.mSp.getString("UserId", "");
        mShopID = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        mDataList = new ArrayList<>();
        mDf = UIUtils.getDecimalFormat();
        // Sets the title and clears the button background on the host through its static instance,
        // so this fragment expects BussManagerItemActivity to be showing.
        BussManagerItemActivity.instance.mTv_name.setText("订单详情");
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundDrawable(null);
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_package_orderdetails, null);
        mRl_progress = ((RelativeLayout) view.findViewById(R.id.rl_progress));
        mBt_bussinessmanager_send = ((Button) view.findViewById(R.id.bt_bussinessmanager_send));
        mExpandableListView = ((ListView) view.findViewById(R.id.expandableListView));
        View headerView = View.inflate(mContext, R.layout.layout_bussinessmanager_orderdetails_head, null);
        View footerView = View.inflate(mContext, R.layout.layout_bussinessmanager_orderdetails_foot, null);
        // The header and footer are added now, before DATAFINISH calls setAdapter; older ListView
        // versions accept addHeaderView and addFooterView only before an adapter is set.
        mExpandableListView.addHeaderView(headerView);
        mExpandableListView.addFooterView(footerView);

        // The timeline, status and time fields below are found in the header view.
        mLl_header = ((LinearLayout) headerView.findViewById(R.id.ll_header));

        mTv_first_time = ((TextView) headerView.findViewById(R.id.tv_first_time));
        mTv_second_time = ((TextView) headerView.findViewById(R.id.tv_second_time));
        mTv_three_time = ((TextView) headerView.findViewById(R.id.tv_three_time));
        mTv_four_time = ((TextView) headerView.findViewById(R.id.tv_four_time));
        mTv_order_comfir = ((TextView) headerView.findViewById(R.id.tv_order_firstcomfir));

        mRl_two = ((RelativeLayout) headerView.findViewById(R.id.rl_two));
        mRl_three = ((RelativeLayout) headerView.findViewById(R.id.rl_three));
        mRl_four = ((RelativeLayout) headerView.findViewById(R.id.rl_four));
        mIv_first_line = ((ImageView) headerView.findViewById(R.id.iv_first_line));
        mIv_second_line = ((ImageView) headerView.findViewById(R.id.iv_second_line));
        mIv_three_line = ((ImageView) headerView.findViewById(R.id.iv_three_line));
        mIv_four_line = ((ImageView) headerView.findViewById(R.id.iv_four_line));

        // The address, payment, carrier, remark and total fields are found in the footer view.
        mTv_sendto_buyer_ly = ((TextView) footerView.findViewById(R.id.tv_sendto_buyer_ly));
        mTv_bussinessmanager_order_status = ((TextView) headerView.findViewById(R.id.tv_bussinessmanager_order_status));
        mTv_bussinessmanager_order_createtime = ((TextView) headerView.findViewById(R.id.tv_bussinessmanager_order_createtime));
        mTv_bussinessmanager_order_style = ((TextView) headerView.findViewById(R.id.tv_bussinessmanager_order_style));
        mTv_bussinessmanager_order_number = ((TextView) headerView.findViewById(R.id.tv_bussinessmanager_order_number));
        mTv_bussinessmanager_order_addressdesc = ((TextView) footerView.findViewById(R.id.tv_bussinessmanager_order_addressdesc));
        mTv_receive_name_and_phone = ((TextView) footerView.findViewById(R.id.tv_receive_name_and_phone));
        mTv_bussinessmanager_order_paystyle = ((TextView) footerView.findViewById(R.id.tv_bussinessmanager_order_paystyle));
        mTv_bussinessmanager_oder_logistics = ((TextView) footerView.findViewById(R.id.tv_bussinessmanager_oder_logistics));
        mRl_liuyan = ((RelativeLayout) footerView.findViewById(R.id.rl_liuyan));
        mTv_bussinessmanager_oder_liuyan = ((TextView) footerView.findViewById(R.id.tv_bussinessmanager_oder_liuyan));
        mRl_sendto_buyer = ((RelativeLayout) footerView.findViewById(R.id.rl_sendto_buyer));
        mTv_bussinessmanager_orderdetails_allPv = ((TextView) footerView.findViewById(R.id.tv_bussinessmanager_orderdetails_allPv));
        mTv_bussinessmanager_orderdetails_allprice = ((TextView) footerView.findViewById(R.id.tv_bussinessmanager_orderdetails_allprice));

        mRl_logistics = ((RelativeLayout) footerView.findViewById(R.id.rl_logistics));

        return view;
    }

    @Override
    public void initListener() {
        // One listener serves four views and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_logistics:
                        // This reads mStatusName and the order beans, so it relies on
                        // OrderDetailsTask having completed. The literal is the same text as DFH.
                        if (mStatusName.equals("待发货")) {
                            UIUtils.showToast(mContext, "商家尚未发货");
                        } else {
                            // The logistics screen gets its data from shared preferences rather
                            // than from intent extras.
                            UIUtils.mSp.putString("orderstatus",mOrderBean.getStatusName());
                            UIUtils.mSp.putString("logisticsnumber", mOrderBean.getLogisticsNumber());
                            UIUtils.mSp.putString("logistics", mOrderBean.getLogistics());
                            UIUtils.mSp.putString("bussnumber", mOrderBean.getLogisticsCode());
                            // Uses the first good's image, so the goods list must hold at least
                            // one item.
                            UIUtils.mSp.putString("logisticspic", mShopModelBean.getGoods().get(0).getImageUrl());

                            Intent intent = new Intent(BussManagerItemActivity.instance, BussinessManagerOrderDetailsLogisticsActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.rl_liuyan:
                        Intent buyLyIntent = new Intent(BussManagerItemActivity.instance, BussinessManagerBuyLYActivity.class);
                        // The buyer's remark travels as the extra "buyerly".
                        buyLyIntent.putExtra("buyerly", mOrderBean.getOrderRemark());
                        startActivity(buyLyIntent);
                        break;
                    case R.id.bt_bussinessmanager_send:
                        showSendPopup();
                        break;
                    case R.id.rl_sendto_buyer:
                        Intent lyIntent = new Intent(BussManagerItemActivity.instance, BussinessmanagerOrderDetailsLYActivity.class);
                        // Passes the order ID and STYLE 1 to the message screen.
                        lyIntent.putExtra("orderid", mOrderBean.getID());
                        lyIntent.putExtra("STYLE", 1);
                        startActivity(lyIntent);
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
     * popupwindow选择框
     */
    private void showSendPopup() {
        // When the carrier list has not loaded, the popup does not open. The code shows a toast,
        // starts a new load and returns. The load runs asynchronously, so the user must tap again
        // after it completes.
        if (mLogisticsDataList == null) {
            UIUtils.showToast(mContext, "物流公司加载失败,请重试");
            getLogisticsData();
            return;
        }
        // Clears the values left by any earlier popup so that a new shipment does not reuse an old
        // carrier or number.
        mLogisticsNumber = "";
        mLogisticsId = 0;
        final LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_popup_send, null);
        mTv_first_select = ((TextView) layout.findViewById(R.id.tv_first_select));
        mEt_logistics_number = ((EditText) layout.findViewById(R.id.et_logistics_number));
        mListView = ((ListView) layout.findViewById(R.id.pop_listview));
        mPop_bt_comfir = ((Button) layout.findViewById(R.id.pop_bt_comfir));
        mLl_logistics_number = ((LinearLayout) layout.findViewById(R.id.ll_logistics_number));

        /**
         * 1. 第一个参数:弹出窗体显示的内容View,将已有布局的View传进来 即可
         * 2. 第二,三个参数:弹出窗体的宽和高,可以写具体的值,可以写 match_parent 和 wrap_content
         * 3. 第四个参数:获取焦点
         */
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体显示时的动画，从底部向上弹出
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // A non-null background lets a touch outside the popup or the back key dismiss it on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //使得输入法弹出时，popupwindow不会被遮挡
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 调暗背景
        backgroundAlpha(0.4f);
        //由于我们是自下而上弹出,那么我们弹出的参照物为自坐后的位置
         mPopupWindow.showAtLocation(mBt_bussinessmanager_send, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // mLogisticsDataList is non-null at this point, because the null case returned above.
        mListView.setAdapter(new MyLogisAdapter(mLogisticsDataList));


        //弹出窗消失的监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mEt_logistics_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the full text into mLogisticsNumber, which the confirm handler
                // reads.
                mLogisticsNumber = s.toString();
            }
        });

        // Wired last, after the popup's views have been looked up and assigned to the fields it
        // uses.
        initPopWindowListener();

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's own window, not the popup's, and needs the fragment
        // to be attached so that getActivity is non-null.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * popup window里面的点击
     */
    private void initPopWindowListener() {
        // This is the first of the popup's two steps. Picking a carrier records its ID, hides the
        // list and shows the number entry.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //弹出第二个view
                mLogisticsId = mLogisticsDataList.get(position).getID();
                mLl_logistics_number.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mTv_first_select.setText("请填写物流单号");
            }
        });
        mPop_bt_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as empty. Only the tracking number is
                // checked here.
                if (TextUtils.isEmpty(mLogisticsNumber)) {
                    UIUtils.showToast(mContext, "请填写订单号");
                } else {
                    sendOutGoods();
                }
            }
        });
    }

    /**
     * 发货
     */
    private void sendOutGoods() {
        // The endpoint path is signed together with the parameters; SignUtils.getSign builds the
        // map that is actually sent.
        String keyWords = "/ShopManagement/DeliveryGoodF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("orderID", mOrderId);
        map.put("logisticsID", mLogisticsId);
        map.put("customerName", mName);

        map.put("logisticsNumber", mLogisticsNumber);
        map.put("shopID", mShopID);
        // The shipping request always sends isPartner as 0.
        map.put("isPartner", 0);
        Map infoMap = SignUtils.getSign(map, keyWords);

        // The server message is shown whether or not the shipment succeeded. Only on success is
        // the popup closed and the host sent back, so after a failure the user can edit and
        // confirm again.
        ComicServer.sendOutOrder(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                UIUtils.showToast(mContext, message);
                if (isSuccess) {
                    mPopupWindow.dismiss();
                    // Leaves this screen instead of reloading it, so the new status is not shown
                    // here.
                    BussManagerItemActivity.instance.onBackPressed();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }

        });


    }


    @Override
    public void initData() {
        // Both requests run in parallel on the pool with no order between them. A shipping tap
        // made before the carriers arrive takes the reload path in showSendPopup.
        getOrderDetailsData();
        getLogisticsData();
        super.initData();
    }

    /**
     * 获取物流公司列表
     */
    private void getLogisticsData() {
        // Each call submits a fresh task, so repeated retries can leave several carrier loads
        // running at once.
        LogisticsDataTask mLogisticsDataTask = new LogisticsDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLogisticsDataTask);
    }

    /**
     * 获取二级界面数据
     */
    private void getOrderDetailsData() {
        // The spinner stays up and the list stays hidden until DATAFINISH swaps them; ERRORFINISH
        // only hides the spinner.
        mRl_progress.setVisibility(View.VISIBLE);
        mExpandableListView.setVisibility(View.GONE);
        OrderDetailsTask mOrderDetailsTask = new OrderDetailsTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOrderDetailsTask);
    }

    /**
     * 获取情留言状态
     */
    private void getLIuYan() {
        ShoperMessageTask mShoperMessageTask = new ShoperMessageTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShoperMessageTask);
    }


    @Override
    public void onResume() {
        // Runs on every resume, including the first one, so the footer message is fetched again
        // after the fragment comes back to the foreground.
        getLIuYan();
        super.onResume();
    }

    /**
     * 请求是否有留言
     */
    class ShoperMessageTask implements Runnable {
        @Override
        public void run() {
            try {
                GetShopMessageProtocol getShopMessageProtocol = new GetShopMessageProtocol();
                mBaseGoodBean = getShopMessageProtocol.lodateDataOrderDetails(mCustomerId, mOrderId + "");
                if (mBaseGoodBean != null) {
                    mMessgae = mBaseGoodBean.getShopMessage();
                    // The outer runnable only posts the inner one, so the text is set after two
                    // passes through the main queue.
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

    /*****************
     * 物流二级界面适配器
     ***********************/
    class MyLogisAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {
        public MyLogisAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new LogistiscHolder();
            return baseHolder;
        }
    }

    /*********************************************
     * 二级界面的adapter
     ********************************************/
    private static final int COMMONSTYLE = 0;
    private static final int ONESTYLE = 1;
    private static final int DOUBLESTYLE = 2;//合并拆分

    /**
     * Matched in the DATAFINISH status switch; a String switch compares with equals, so the text
     * must match exactly.
     */
    private static final String YWC = "已完成";
    private static final String DSH = "待收货";
    private static final String DFH = "待发货";
    private static final String DFK = "待付款";
    private static final String YQX = "已取消";


    /**
     * Reads mGoodBeanList directly and is created only in DATAFINISH, after OrderDetailsTask has
     * set that list.
     */
    class MyOrderDetailsaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns the list size in both branches, so the list must be non-null.
            return mGoodBeanList.size() != 0 ? mGoodBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mGoodBeanList.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // Three types, matching COMMONSTYLE, ONESTYLE and DOUBLESTYLE.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Group types 0, 1 and 2 map to the constants. Any other value falls back to
            // BaseAdapter, which returns 0. For example, a type of 5 gives 0 and is drawn like
            // COMMONSTYLE, with both package panels hidden.
            return mGoodBeanList.get(position).getGoodGroupType() == 0 ? COMMONSTYLE : mGoodBeanList.get(position).getGoodGroupType() == 1 ? ONESTYLE : mGoodBeanList.get(position).getGoodGroupType() == 2 ? DOUBLESTYLE : super.getItemViewType(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Every row type uses one layout, and the type only toggles panel visibility. The
            // ViewHolder is kept in the view's tag so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_bussinessmanager_orderdetails_listview, null);
                viewHolder.mTv_goods_name = (TextView) convertView.findViewById(R.id.tv_Goods_Name);
                viewHolder.mTv_goods_style = (TextView) convertView.findViewById(R.id.tv_Goods_Style);
                viewHolder.mTv_goods_price = (TextView) convertView.findViewById(R.id.tv_Goods_Price);
                viewHolder.mTv_goods_power = (TextView) convertView.findViewById(R.id.tv_Goods_Power);
                viewHolder.mTv_goods_num = (TextView) convertView.findViewById(R.id.tv_Goods_Num);
                viewHolder.mIv_goods_image = (ImageView) convertView.findViewById(R.id.iv_Goods_Image);
                viewHolder.rl_package_one = ((RelativeLayout) convertView.findViewById(R.id.rl_package_one));
                viewHolder.rl_package_double = ((RelativeLayout) convertView.findViewById(R.id.rl_package_double));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final OrderDetailsBean.ShopModelBean.GoodsBean goodsBean = mGoodBeanList.get(position);
            // The image address is the base URL saved in preferences with the good's relative
            // image path appended.
            String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            // RGB_565 uses 2 bytes per pixel instead of 4. NO_CACHE keeps the memory cache out of
            // the load, and fit scales the image to the ImageView's size. A failed load shows the
            // productdetails_img_nor placeholder.
            Picasso.with(UIUtils.getContext()).load(BaseImageUrl+goodsBean.getImageUrl())
                    .error(R.mipmap.productdetails_img_nor)
                    .config(Bitmap.Config.RGB_565)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .fit()
                    .into(viewHolder.mIv_goods_image);

            viewHolder.mTv_goods_name.setText(goodsBean.getGoodName());
            viewHolder.mTv_goods_style.setText("颜色:" + goodsBean.getGoodsColor() + "  尺寸:" + goodsBean.getGoodsSize());
            // The price is formatted with mDf first and then passed through UIUtils.getPrice for
            // display.
            String price = mDf.format(goodsBean.getGoodPrice());
            viewHolder.mTv_goods_price.setText(UIUtils.getPrice(price));
            viewHolder.mTv_goods_power.setText("积分: " + mDf.format(goodsBean.getPVValue()));
            viewHolder.mTv_goods_num.setText("X" + goodsBean.getCurrentCount());

            // Each branch sets both panels, so a recycled row never keeps the visibility of the
            // row it showed before.
            int type = getItemViewType(position);

            if (type == COMMONSTYLE) {
                viewHolder.rl_package_one.setVisibility(View.GONE);
                viewHolder.rl_package_double.setVisibility(View.GONE);
            } else if (type == ONESTYLE) {
                viewHolder.rl_package_one.setVisibility(View.VISIBLE);
                viewHolder.rl_package_double.setVisibility(View.GONE);

            } else if (type == DOUBLESTYLE) {
                viewHolder.rl_package_one.setVisibility(View.GONE);
                viewHolder.rl_package_double.setVisibility(View.VISIBLE);

            }
            // The listeners are set again on every getView so that they capture this row's
            // goodsBean instead of the recycled row's. Both panels open the same screen with the
            // same extras.
            viewHolder.rl_package_double.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), SplitOrderActivity.class);
                    // The split-order screen gets the order ID through shared preferences and the
                    // good's ID and group type as extras.
                    UIUtils.mSp.putString("orderid", (mOrderId + ""));
                    intent.putExtra("style", 1);
                    intent.putExtra("goodsOnLineDetailsId", goodsBean.getID());
                    intent.putExtra("goodGroupType", goodsBean.getGoodGroupType());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });
            viewHolder.rl_package_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(UIUtils.getContext(), SplitOrderActivity.class);
                    UIUtils.mSp.putString("orderid", (mOrderId + ""));
                    intent.putExtra("style", 1);
                    intent.putExtra("goodsOnLineDetailsId", goodsBean.getID());
                    intent.putExtra("goodGroupType", goodsBean.getGoodGroupType());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            return convertView;

        }
    }


    /**
     * Cached in each row view's tag by getView.
     */
    class ViewHolder {

        TextView mTv_goods_name;
        TextView mTv_goods_style;
        TextView mTv_goods_price;
        TextView mTv_goods_power;
        TextView mTv_goods_num;
        ImageView mIv_goods_image;
        RelativeLayout rl_package_one;
        RelativeLayout rl_package_double;

    }

    private List<GroupInfo> groups = null;
    private Map<String, List<ProductInfo>> children = null;

    /**
     * Runs on a pool thread. It writes the address, order, shop and goods fields, then messages
     * mHandler. The main thread reads those fields only while handling that message.
     */
    class OrderDetailsTask implements Runnable {


        @Override
        public void run() {
            try {
                OrderDetailsProtocol orderDetailsProtocol = new OrderDetailsProtocol();
                // The order ID goes to the protocol as a decimal string.
                OrderDetailsBean orderDetailsBean = orderDetailsProtocol.lodateDataOrderDetails(mCustomerId, mOrderId + "");

                if (orderDetailsBean != null) {
                    boolean isSuccess = orderDetailsBean.getIsSuccess();
                    if (isSuccess) {
                        mAddressBean = orderDetailsBean.getAddress();
                        mOrderBean = orderDetailsBean.getOrder();
                        mShopModelBean = orderDetailsBean.getShopModel();
                        // Requires a non-null shop model; the goods list it returns feeds both the
                        // adapter and the logistics click.
                        mGoodBeanList = mShopModelBean.getGoods();

                        mStatusName = mOrderBean.getStatusName();
                        // DATAFINISH is sent only when a bean came back with isSuccess true.
                        mHandler.obtainMessage(DATAFINISH).sendToTarget();
                        return;
                    }
                }
                // A null bean or an isSuccess of false leads to ERRORFINISH.
                mHandler.obtainMessage(ERRORFINISH).sendToTarget();
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException also leads to ERRORFINISH.
                mHandler.obtainMessage(ERRORFINISH).sendToTarget();
            }
        }
    }

    /**
     * The two message codes that OrderDetailsTask sends to mHandler.
     */
    private static final int DATAFINISH = 1;
    private static final int ERRORFINISH = 2;
    /**
     * A Handler built without a Looper binds to the thread that creates it, which is the thread
     * constructing this fragment, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATAFINISH:
                    // Swaps the spinner for the list that getOrderDetailsData hid.
                    mRl_progress.setVisibility(View.GONE);
                    mExpandableListView.setVisibility(View.VISIBLE);
                    mTv_bussinessmanager_order_status.setText("状态: " + mOrderBean.getStatusName());  //DSH//待收货,YWC//已完成,YQX//已取消,DFH//待发货,DFK//待付款
                    // The send button shows only for the status text held in DFH.
                    if (mOrderBean.getStatusName().equals("待发货")) {
                        mBt_bussinessmanager_send.setVisibility(View.VISIBLE);
                    } else {
                        mBt_bussinessmanager_send.setVisibility(View.GONE);
                    }
                    mTv_bussinessmanager_order_createtime.setText("下单时间: " + mOrderBean.getCreateDatetime());
                    mTv_bussinessmanager_order_number.setText("订单编号: " + mOrderBean.getID());
                    mTv_bussinessmanager_order_style.setText("订单类型: " + mOrderBean.getOrderTypeName());

                    // The adapter is attached only now, because it needs mGoodBeanList to be set.
                    mExpandableListView.setAdapter(new MyOrderDetailsaAdapter());
                    mTv_bussinessmanager_orderdetails_allPv.setText(mDf.format(mOrderBean.getGoodSumPV()));
                    // Shipping is added to the goods total before formatting; for example, 100
                    // plus a ship price of 8 gives 108, which mDf then formats.
                    String allPrice = mDf.format(mOrderBean.getGoodSumMoney() + mShopModelBean.getShipPrice());
                    mTv_bussinessmanager_orderdetails_allprice.setText(UIUtils.getPrice(allPrice));

                    // Each case sets which timeline steps, connector lines and times show, plus
                    // their icons and the header background. Statuses outside these five leave the
                    // timeline as it already is.
                    switch (mOrderBean.getStatusName()) {
                        case DSH:
                            // Awaiting-receipt orders fill three times, and only the fourth line
                            // gets the business_icon_state_dis icon.
                            mTv_first_time.setText(mOrderBean.getDatetime0());//待收货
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
                        // Completed orders fill all four times, and every line gets the
                        // business_icon_state_nor icon.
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
                        // Cancelled orders keep only the first step, which shows the YQX text and
                        // the datetime4 value.
                        case YQX:
                            mRl_two.setVisibility(View.GONE);
                            mRl_three.setVisibility(View.GONE);
                            mRl_four.setVisibility(View.GONE);
                            mTv_order_comfir.setText(YQX);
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
                        // Awaiting-shipment orders fill two times and mark lines three and four
                        // with business_icon_state_dis.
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
                        // Awaiting-payment orders fill only the first time, and every line after
                        // the first gets business_icon_state_dis.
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
                            mIv_first_line.setImageResource(R.mipmap.business_icon_state_n_nor);
                            mIv_second_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mIv_three_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mIv_four_line.setImageResource(R.mipmap.business_icon_state_dis);
                            mLl_header.setBackgroundResource(R.mipmap.businessorder_details_dfk_bg);
                            break;
                    }
                    // The footer fields are filled for every status once the timeline is set.
                    mTv_receive_name_and_phone.setText(mAddressBean.getUserName() + "  " + mAddressBean.getMobilePhone());
                    mTv_bussinessmanager_order_addressdesc.setText(mAddressBean.getAddress());
                    mTv_bussinessmanager_order_paystyle.setText(mOrderBean.getPayTypeName());
                    mTv_bussinessmanager_oder_logistics.setText(mOrderBean.getLogistics());
                    mTv_bussinessmanager_oder_liuyan.setText(mOrderBean.getOrderRemark());
                    break;
                case ERRORFINISH:
                    // Only the spinner is hidden; the list stays GONE, so the screen shows no
                    // order content after the toast.
                    mRl_progress.setVisibility(View.GONE);
                    UIUtils.showToast(mContext, "网络连接异常");
                    break;
            }
            // Passes the message on to Handler's default handling after the switch.
            super.handleMessage(msg);
        }
    };

    /**
     * 获取物流公司的数据
     */
    class LogisticsDataTask implements Runnable {
        @Override
        public void run() {
            try {
                GetLogisticsProtocol getLogisticsProtocol = new GetLogisticsProtocol();
                BaseGoodBean logisticsBean = getLogisticsProtocol.lodateDataShopNoCatchFromNet();

                if (logisticsBean != null) {
                    boolean isSuccess = logisticsBean.isIsSuccess();
                    if (isSuccess) {
                        // Set from the worker thread and read on the main thread when the send
                        // button is tapped.
                        mLogisticsDataList = logisticsBean.getData();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


}
