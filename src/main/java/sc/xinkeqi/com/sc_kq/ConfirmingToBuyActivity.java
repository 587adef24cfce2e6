/*
 * Runs the order confirmation screen for either a single item or a cart, then submits the order
 * and opens the payment screen. Values read from UIUtils.mSp choose the mode and the items.
 * ShopCarOrderTask loads the order on a pool thread, and each onResume starts AddressTask, which
 * picks a delivery address; when it shows one, it starts PostAgeTask to fetch shipping costs. The
 * tasks post messages to mHandler, which builds the shop-grouped list and the totals only once
 * both the order flag and the address flag are set. Submitting needs a loaded address list, may
 * first show a protocol dialog, and then signs the order and sends it through ComicServer.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import sc.xinkeqi.com.sc_kq.adapter.SuperBaseExpableAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.AddressBean;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.GetPostAgeBean;
import sc.xinkeqi.com.sc_kq.bean.ShopOrderBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.ComfirAddressProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetPostAgeProtocol;
import sc.xinkeqi.com.sc_kq.protocol.ShopOrderProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

/*
 *
 * 确认订单界面 ---订单详情
 * */
public class ConfirmingToBuyActivity extends ToolBarActivity {

    public TextView mTxtBtn;
    private TextView mTv_no;
    private LinearLayout mLl_commfir;
    private TextView mTv_postage_bottom;
    private TextView mTv_all_money;
    private TextView mTv_all_pv;
    private GetPostAgeProtocol mGetPostAgeProtocol;
    private ImageView mIv_dialog_close;
    private TextView mTv_dialog_agree;
    private WebView mWv;
    private ProgressBar mPb;
    private RelativeLayout mProgressBar;
    private EditText mEt_ly;
    private long mTownId;
    private DecimalFormat mDf;
    /**
     * Cart items keyed by goods-online-detail ID, with their counts as values. The string forms of
     * its keys and values go into the cart order request, and the map itself goes to the cart
     * order and postage loads.
     */
    private Map<Long, Integer> mShopGoodMap;
    /**
     * Untyped map from UIUtils. Its values are sent as isBuys in cart mode and also decide whether
     * the protocol dialog appears.
     */
    private Map mGoodsShareMap;
    private CustomDialog mCustomDialog;
    private RelativeLayout mRl_newAddress;
    private TextView mTv_receiver_name;
    private TextView mTv_receiver_phone;
    private TextView mTv_receiver_detailAddress;
    private long mCustomerId;
    private long mGoodsOnLineDetailsId;
    /**
     * Read from the currstates setting. 1 selects single-item mode; any other value, including the
     * default 0 when the setting is missing, selects cart mode.
     */
    private int mCurrentState;
    private int mIsBuy;
    private int mGoodSum;
    private int mCount;
    private List<ShopOrderBean.ShopOrderDetailBean> mShopOrderDetailBeanList;
    private List<ShopOrderBean.ShopOrderDetailBean.ShopOrderGoodsBean> mGoodsBeanList;
    private ShopOrderBean mShopOrderBean;
    /**
     * Shared maps from UIUtils that ShopCarOrderTask clears and refills. comfirOrder reads them
     * back through UIUtils to build the shopIDs and remarks parameters.
     */
    private Map<String, Integer> mShopMap;
    private Map<String, String> mRemarkMap;
    private ShopOrderBean.ShopOrderDetailBean mShopBean;
    private int mShopId;
    /**
     * Message codes for mHandler. Code 1 marks the order data as loaded, and code 2 marks the
     * address step as done; AddressTask or PostAgeTask sends code 2.
     */
    private static final int LOADORDERDATAFINISH = 1;
    private static final int LOADADDRESSDATAFINFIH = 2;
    private static final int SHOPERRORADDSUCCESS = 3;
    /**
     * Reread on every resume. When true, AddressTask looks only for the address flagged as
     * default.
     */
    private boolean mSearchDefaultAddress;
    /**
     * Address ID passed to the address load. mAId below is the ID of the address actually shown,
     * and it is sent as aID when the order is created.
     */
    private int mAddressId;
    private int mAId;

    private RelativeLayout mRl_noAddress;
    private LinearLayout mLl_address;
    private ImageView mIv_line;
    private Button mBt_submit;
    private ImageView mIv_toolbar_left;
    /**
     * Coupon totals added up over every shop in the order by ShopCarOrderTask, then shown by its
     * UI-thread step.
     */
    private double mTicketSumMoeny;
    private LinearLayout mLl_zeng_youhui;
    private TextView mTv_zengspng_coupon;
    private TextView mTv_youhui_bottom;
    private double mTicketSumUseMoney;
    private String mMess;
    private Intent mMyAddressIntent;
    private RelativeLayout mRl_content;
    private JSONObject mJsonObject;
    private int num;
    private ShopOrderBean.ShopOrderDetailBean.ShopOrderGoodsBean mShopOrderGoodsBean;
    private List<ShopOrderBean.ShopOrderDetailBean> mShopOrderDetailBeenList;
    private ExpandableListView mExpandableListView;
    private List<GetPostAgeBean.PostAgeBean> mPostAgeBeanList;
    /**
     * Gate flags set by mHandler. The summary appears only when both are true; until then the
     * progress view is shown.
     */
    private boolean isShowOrderData = false;
    private boolean isShowAddressData = false;
    private List<AddressBean.AddressDescBean> mAddressDescBeanList = null;
    private List<GroupInfo> groups = null;
    private Map<String, List<ProductInfo>> children = null;
    /**
     * Stays true until a default address has been shown. After that, AddressTask in default mode
     * leaves the address views untouched.
     */
    private boolean isShowAddress = true;
    private double mPriceTotle;
    private int currentIndex = 0;
    private String mBaseUrl = "";
    private String mKeyWords = "";
    private Map mInfoMap;
    /**
     * Sum of the shipping prices, recomputed each time mHandler finds both flags set.
     */
    private double postage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView calls setContentView, because window features must be requested
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        // Starts the order load in the background. The address load starts from onResume, which
        // runs after onCreate.
        getShopCarOrderData();
        initListener();
    }

    private void initListener() {
        // One Intent is reused for both paths that open the address list.
        mMyAddressIntent = new Intent(ConfirmingToBuyActivity.this, MyAddressActivity.class);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_address:
                        // Writes isdefaultaddress as 0 before opening the address list; the submit
                        // path below does the same.
                        UIUtils.mSp.putInt("isdefaultaddress", 0);
                        startActivity(mMyAddressIntent);
                        break;
                    case R.id.bt_submit:
                        //提交订单
                        if (mAddressDescBeanList == null || mAddressDescBeanList.size() == 0) {
                            // A list that is still null (not yet loaded) or empty sends the user
                            // to pick an address instead of submitting.
                            UIUtils.mSp.putInt("isdefaultaddress", 0);
                            startActivity(mMyAddressIntent);

                        } else {
                            postShopCarOrder();
                        }
                        break;
                }
            }
        };
        mLl_address.setOnClickListener(listener);
        mBt_submit.setOnClickListener(listener);

    }

    private void postShopCarOrder() {
        // wherepay is reset to 0 on every submit attempt, whether or not the dialog is shown.
        UIUtils.mSp.putInt("wherepay", 0);

        // Single-item mode (currstates 1) checks mIsBuy. Cart mode checks the joined values of
        // mGoodsShareMap for "1". If either check matches, the protocol dialog is shown first,
        // and the order is sent only from its agree button.
        if (mCurrentState == 1) {
            if (mIsBuy == 1) {
                showGuPiaoProtocolDialog();
            } else {
                comfirOrder();
            }
        } else {
            if (UIUtils.getMapValue(mGoodsShareMap).contains("1")) {
                showGuPiaoProtocolDialog();
            } else {
                comfirOrder();
            }
        }

    }

    /**
     * Builds the order request from shared state: the customer, the shown address mAId, and the
     * shop IDs and remarks read back from the UIUtils maps that ShopCarOrderTask filled.
     */
    private void comfirOrder() {
        // Shows progress on the button. Both the success callback and the error callback restore
        // the original text.
        mBt_submit.setText("正在提交...");
        String OS = "Android";
        Map<String, String> remarkMap = UIUtils.getRemarkMap();
        Map<String, Integer> shopMap = UIUtils.getShopMap();
        String remark = UIUtils.getRemarkForMapValue(remarkMap);
        String shopIds = UIUtils.getShopIdForMapValue(shopMap);
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("aID", mAId);
        map.put("shopIDs", shopIds);
        map.put("remarks", remark);
        map.put("source", OS);
        // Single-item mode sends one count, one goods ID and one isBuy value. Cart mode sends the
        // string forms of the maps instead.
        if (mCurrentState == 1) {
            mKeyWords = "/Orders/CreateOrderF?";
            map.put("count", mCount);
            map.put("goodsOnlineDetailsID", mGoodsOnLineDetailsId);
            map.put("isBuy", mIsBuy);
            // The endpoint path differs by mode and is passed to SignUtils.getSign together with
            // the parameters. The returned map is what shopCarComfirToBuy receives.
            mInfoMap = SignUtils.getSign(map, mKeyWords);
        } else {
            String goodsOnlineDetailsIDs = UIUtils.getMapKey(mShopGoodMap);
            String counts = UIUtils.getMapValue(mShopGoodMap);
            String isBuys = UIUtils.getMapValue(mGoodsShareMap);
            mKeyWords = "/Orders/CreateOrderFromCartsF?";
            map.put("counts", counts);
            map.put("goodsOnlineDetailsIDs", goodsOnlineDetailsIDs);
            map.put("isBuys", isBuys);
            mInfoMap = SignUtils.getSign(map, mKeyWords);
        }

        // mCurrentState is passed along with the signed map, so the call knows which of the two
        // order requests it is sending.
        ComicServer.shopCarComfirToBuy(mInfoMap, mCurrentState, new RxSubscribe<BaseBean>(this, "订单提交中") {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                mMess = baseBean.getMessage();
                mBt_submit.setText("提交订单");
                // On success the returned data is saved under date. This screen then finishes and
                // SelectPayMoneyActivity opens, so going back from payment does not return here.
                if (isSucess) {
                    String Data = baseBean.getData();
                    UIUtils.mSp.putString("date", Data);
                    finish();
                    Intent arr = new Intent(ConfirmingToBuyActivity.this, SelectPayMoneyActivity.class);
                    startActivity(arr);
                } else {
                    // A server-side failure shows the server's message and leaves the user on this
                    // screen to try again.
                    UIUtils.showToast(ConfirmingToBuyActivity.this, mMess);
                }
            }

            @Override
            protected void _onError(String message) {
                mBt_submit.setText("提交订单");
                UIUtils.showToast(ConfirmingToBuyActivity.this, message);
            }
        });

    }


    /**
     * Must run first in onCreate. It sets the layout, binds every view used later and reads the
     * order values from UIUtils.mSp; every other method assumes these fields are set.
     */
    private void initView() {
        setContentView(R.layout.activity_comfirmingbuy);
        mRl_content = (RelativeLayout) findViewById(R.id.rl_content);
        mDf = UIUtils.getDecimalFormat();
        groups = new ArrayList<>();
        mShopGoodMap = UIUtils.getMap();
        mGoodsShareMap = UIUtils.getGoodsShareMap();
        // mGoodSum and mCount both come from goodsnum, so the order load, the postage load and the
        // order creation all use the same quantity.
        mGoodSum = UIUtils.mSp.getInt("goodsnum", 0);
        children = new HashMap<>();
        // The value is stored as an int setting and widened to long here.
        mGoodsOnLineDetailsId = UIUtils.mSp.getInt("goodsonlinedetailsid", 0);
        mIsBuy = UIUtils.mSp.getInt("isbuy", 0);
        mLl_commfir = (LinearLayout) findViewById(R.id.ll_commfir);
        mProgressBar = (RelativeLayout) findViewById(R.id.rl_progress);
        mRl_newAddress = (RelativeLayout) findViewById(R.id.rl_newAddress);
        mIv_line = (ImageView) findViewById(R.id.iv_buttom_line);
        mLl_address = (LinearLayout) findViewById(R.id.ll_address);
        mRl_noAddress = (RelativeLayout) findViewById(R.id.noAddress);
        mTv_receiver_name = (TextView) findViewById(R.id.tv_receiver_name);
        mTv_receiver_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        mTv_youhui_bottom = (TextView) findViewById(R.id.tv_youhui_bottom);
        mTv_postage_bottom = (TextView) findViewById(R.id.tv_postage_bottom);
        mTv_receiver_detailAddress = (TextView) findViewById(R.id.tv_receiver_detailaddress);
        mTv_all_money = (TextView) findViewById(R.id.tv_comfir_all_money);
        mTv_all_pv = (TextView) findViewById(R.id.tv_comfir_all_pv);
        mCount = UIUtils.mSp.getInt("goodsnum", 0);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mBt_submit = (Button) findViewById(R.id.bt_submit);
        mTv_no = (TextView) findViewById(R.id.tv_goods_no);
        mLl_zeng_youhui = (LinearLayout) findViewById(R.id.ll_zeng_youhui);
        mTv_zengspng_coupon = (TextView) findViewById(R.id.tv_zengspng_coupon);
        mExpandableListView = (ExpandableListView) findViewById(R.id.exListView);
        mCurrentState = UIUtils.mSp.getInt("currstates", 0);
        mExpandableListView.setVisibility(View.VISIBLE);

        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);
        // Turns off the over-scroll glow and bounce on the page's scroll view.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mEt_ly = (EditText) findViewById(R.id.et_LY);
    }

    /**
     * Each call creates a new task and queues it on the normal thread pool.
     */
    private void getShopCarOrderData() {
        ShopCarOrderTask mShopCarOrderTask = new ShopCarOrderTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarOrderTask);
    }

    /**
     * Shows a protocol page in a dialog. The order is created only through the agree button, which
     * dialogListener wires up.
     */
    private void showGuPiaoProtocolDialog() {
        mCustomDialog = new CustomDialog(ConfirmingToBuyActivity.this, R.style.customDialog, R.layout.layout_gupiao_dialog_protocol);
        mCustomDialog.setCanceledOnTouchOutside(true);
        View view = mCustomDialog.getCustomView();
        mWv = (WebView) view.findViewById(R.id.wv);
        mPb = (ProgressBar) view.findViewById(R.id.pb);
        mIv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        mTv_dialog_agree = (TextView) view.findViewById(R.id.tv_dialog_agree);
        mCustomDialog.show();
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
        // After show(), the dialog window's width is set to the full display width.
        lp.width = display.getWidth(); //设置宽度
        mCustomDialog.getWindow().setAttributes(lp);
        // Both calls use the dialog views found above, so they must run after those lookups.
        initWebView();
        dialogListener();
    }

    /**
     * The close button only dismisses the dialog. Tapping outside it also cancels without
     * ordering, because canceled-on-touch-outside is enabled. Only the agree button goes on to
     * comfirOrder.
     */
    private void dialogListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_dialog_close:
                        mCustomDialog.dismiss();
                        break;
                    case R.id.tv_dialog_agree:
                        mCustomDialog.dismiss();
                        comfirOrder();
                        break;
                }
            }
        };
        mIv_dialog_close.setOnClickListener(listener);
        mTv_dialog_agree.setOnClickListener(listener);

    }

    private void initWebView() {
        // The bar starts hidden and is shown only between onPageStarted and onPageFinished.
        mPb.setVisibility(View.GONE);
        mWv.loadUrl("http://m.mall.example/user/StockProtocol");
        WebSettings settings = mWv.getSettings();
        // Lets the page use its own viewport width rather than the WebView's width.
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false); //隐藏原生的缩放控件

        mWv.setWebChromeClient(new WebChromeClient() {           // 监听进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                // newProgress runs from 0 to 100, which matches the maximum set on the next line.
                mPb.setProgress(newProgress);
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

    }

    /**
     * Called from every onResume, so each return to this screen queues another address load.
     */
    private void getAddressData() {
        AddressTask mAddressTask = new AddressTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mAddressTask);
    }

    /**
     * Called from AddressTask's UI step once an address has been shown. Its task always ends by
     * sending the address flag.
     */
    private void getThePostAge() {
        PostAgeTask mPostAgeTask = new PostAgeTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mPostAgeTask);
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        toolbar.showOverflowMenu();
        // Removes the default navigation icon, so the custom back image inflated below is the only
        // back control.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflates the custom toolbar layout into the toolbar. The search field and the text
        // button are then hidden, and only the title and back image stay visible.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);

        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("确认订单");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Both values are reread on each resume, so values changed while another screen was on top
        // take effect in the new address load.
        mSearchDefaultAddress = UIUtils.mSp.getBoolean("searchdefaultaddress", false);
        mAddressId = UIUtils.mSp.getInt("addressid", 0);
        //获取我的地址
        getAddressData();
        super.onResume();
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs on the UI
     * thread and can change views safely from the pool tasks' messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADORDERDATAFINISH:
                    isShowOrderData = true;
                    break;
                case LOADADDRESSDATAFINFIH:
                    isShowAddressData = true;
                    break;
                default:
                    break;
            }
            // Both the order load and an address step must have reported. A message that arrives
            // first shows only the progress view.
            if (isShowOrderData && isShowAddressData) {

                // Example: ship prices of 6 and 10 give postage 16. If the list is still null, the
                // previous postage value (0 at first) is kept.
                if (mPostAgeBeanList != null) {
                    postage = 0;
                    for (int i = 0; i < mPostAgeBeanList.size(); i++) {
                        postage += mPostAgeBeanList.get(i).getShipPrice();
                    }
                }
                mTv_postage_bottom.setText("（含运费：¥" + UIUtils.getDecimalFormat().format(postage) + "）");
                UIUtils.mSp.putInt("morderdetailtoexpand", 1);

                // A new adapter is built on every pass through the gate. For example, one pass
                // comes when the address flag first arrives and another after the shipping prices
                // arrive, so the list reflects the latest postage.
                final SuperBaseExpableAdapter superBaseAdapter = new SuperBaseExpableAdapter(ConfirmingToBuyActivity.this, mRl_content, mPostAgeBeanList, 1, groups, children, ConfirmingToBuyActivity.this);
                mExpandableListView.setAdapter(superBaseAdapter);
                //       展开expandlistview
                for (int i = 0; i < superBaseAdapter.getGroupCount(); i++) {
                    mExpandableListView.expandGroup(i);
                }
                mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
                superBaseAdapter.notifyDataSetChanged();
                // Example: goods total 100 plus postage 16 gives 116, formatted with mDf. The
                // formatted value is shown with a ¥ sign and saved as allorderprice, replacing the
                // goods-only value that ShopCarOrderTask stored.
                double goodSumMoney = mShopOrderBean.getGoodSumMoney();
                UIUtils.mSp.putString("allorderprice", mDf.format(postage + goodSumMoney));
                mTv_all_pv.setText(mShopOrderBean.getGoodSumPV() + "");
                Log.i("ConfirmingToBuyActivity", mShopOrderBean.getGoodSumPV() + "");
                String GoodsSumMoney = mDf.format(mShopOrderBean.getGoodSumMoney() + postage);
                mTv_all_money.setText("¥" + GoodsSumMoney);
                mLl_commfir.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            } else {
                mLl_commfir.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on a pool thread. It fetches the order for the current mode, turns it into one group
     * per shop with that shop's goods as children, and then posts the coupon views to the UI
     * thread and sends the order flag.
     */
    class ShopCarOrderTask implements Runnable {

        @Override
        public void run() {

            try {
                // Cleared first so that running the task again rebuilds the lists instead of
                // appending to them.
                groups.clear();
                children.clear();

                ShopOrderProtocol ShopOrderDetails = new ShopOrderProtocol();
                //加载数据并解析json

                if (mCurrentState == 1) {
                    mShopOrderBean = ShopOrderDetails.lodateOrderNoCatch(mCustomerId, mGoodsOnLineDetailsId, mGoodSum, 0, 0, mIsBuy + "");
                } else {
                     mShopOrderBean = ShopOrderDetails.lodateShopOrderNoCatch(mCustomerId, 0, 0, mShopGoodMap, mGoodsShareMap);
                }
                // A null result ends the task without a toast or a message.
                if (mShopOrderBean == null) {
                    return;
                }
                if (!mShopOrderBean.getIsSuccess()) {
                    // The toast is handed to UIUtils.postTaskSafely rather than shown from this
                    // pool thread.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(ConfirmingToBuyActivity.this, mShopOrderBean.getMessage());
                        }
                    });

                    return;
                }
                mShopOrderDetailBeanList = mShopOrderBean.getList();
                mShopBean = null;
                mShopMap = UIUtils.getShopMap();
                if (mShopMap != null || mShopMap.size() != 0) {
                    mShopMap.clear();
                }

                mRemarkMap = UIUtils.getRemarkMap();
                if (mRemarkMap != null || mRemarkMap.size() != 0) {
                    mRemarkMap.clear();
                }
                // Each shop becomes one GroupInfo, and its children are stored under the same shop
                // ID string the group uses. Groups carry the whole order's totals, while each
                // child carries its own shop's totals.
                for (int i = 0; i < mShopOrderDetailBeanList.size(); i++) {

                    mShopBean = mShopOrderDetailBeanList.get(i);
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setName(mShopBean.getShopName());
                    groupInfo.setId(mShopBean.getShopID() + "");
                    groupInfo.setAlltotleMoney(mShopOrderBean.getGoodSumMoney());
                    groupInfo.setAlltotlePVValue(mShopOrderBean.getGoodSumPV());
                    groupInfo.setTicketSumMoney(mShopBean.getTicketSumMoney());
                    groupInfo.setTicketSumUseMoeny(mShopBean.getTicketSumUseMoeny());

                    List<ProductInfo> childList = new ArrayList<>();
                    mShopOrderGoodsBean = null;
                    mGoodsBeanList = mShopBean.getGoods();
                    num = 0;
                    groups.add(groupInfo);
                    for (int j = 0; j < mGoodsBeanList.size(); j++) {
                        ProductInfo childProInfo = new ProductInfo();
                        mShopOrderGoodsBean = mGoodsBeanList.get(j);
                        childProInfo.setName(mShopOrderGoodsBean.getGoodName());
                        childProInfo.setDesc("颜色:" + mShopOrderGoodsBean.getGoodsColor() + "   尺寸:" + mShopOrderGoodsBean.getGoodsSize());
                        childProInfo.setPrice(mShopOrderGoodsBean.getGoodPrice());
                        childProInfo.setBussine(mShopBean.getShopName());
                        childProInfo.setNum(mShopOrderGoodsBean.getCurrentCount());
                        childProInfo.setPower(mShopOrderGoodsBean.getPVValue());
                        childProInfo.setTotleMoney(mShopBean.getGoodSumMoney());
                        childProInfo.setTotlePVValue(mShopBean.getGoodSumPV());
                        childProInfo.setImageUrl(mShopOrderGoodsBean.getImageUrl());
                        // Example: goods with counts 2 and 3 give the shop a total count of 5,
                        // while setTotleNum records the number of goods entries, 2.
                        num += mShopOrderGoodsBean.getCurrentCount();
                        childProInfo.setTotleNum(mGoodsBeanList.size());
                        childProInfo.setRemark(mShopOrderGoodsBean.getRemark());
                        childProInfo.setIsBuy(mShopOrderGoodsBean.getIsBuy());
                        childProInfo.setSharesKey(mShopOrderGoodsBean.getSharesKey());
                        childProInfo.setSharesPrice(mShopOrderGoodsBean.getSharesPrice());
                        childProInfo.setIsGiveTicket(mShopOrderGoodsBean.getIsGiveTicket());
                        childProInfo.setIsTradeIn(mShopOrderGoodsBean.getIsTradeIn());
                        childProInfo.setTicketUseMoney(mShopOrderGoodsBean.getTicketUseMoney());
                        childProInfo.setTicketDenomination(mShopOrderGoodsBean.getTicketDenomination());
                        childList.add(childProInfo);

                    }
                    groupInfo.setTotleCount(num);
                    // Overwritten for every shop, so after the loop it holds the last shop's ID.
                    UIUtils.mSp.putInt("shopid", mShopBean.getShopID());
                    // Each shop gets the remark value "1", and comfirOrder later reads these
                    // remarks back through UIUtils.
                    mRemarkMap.put(mShopBean.getShopID() + "", "1");
                    children.put(mShopBean.getShopID() + "", childList);
                    mShopMap.put(mShopBean.getShopName(), mShopBean.getShopID());
                    mTicketSumMoeny += mShopBean.getTicketSumMoney();
                    mTicketSumUseMoney += mShopBean.getTicketSumUseMoeny();
                }
                // Stores the goods-only total. mHandler later replaces it with the total that
                // includes postage.
                UIUtils.mSp.putString("allorderprice", mDf.format(mShopOrderBean.getGoodSumMoney()));

                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // Example: coupons of 5 and 0 across two shops sum to 5, which shows the
                        // coupon row. A zero sum makes the row INVISIBLE so it keeps its space,
                        // whereas the discount line below uses GONE.
                        if (mTicketSumMoeny != 0) {
                            mLl_zeng_youhui.setVisibility(View.VISIBLE);
                            mTv_zengspng_coupon.setText(UIUtils.getDecimalFormat().format(mTicketSumMoeny) + "电子券");
                        } else {
                            mLl_zeng_youhui.setVisibility(View.INVISIBLE);
                        }
                        if (mTicketSumUseMoney != 0) {
                            mTv_youhui_bottom.setText("优惠减：¥" + UIUtils.getDecimalFormat().format(mTicketSumUseMoney));
                            mTv_youhui_bottom.setVisibility(View.VISIBLE);
                        } else {
                            mTv_youhui_bottom.setVisibility(View.GONE);
                        }

                    }
                });

            } catch (
                    IOException e
            )

            {
                e.printStackTrace();
                return;
            }
            // This is reached only after success. A null bean, an unsuccessful bean or an
            // IOException returns early, so this message is never sent and the progress view
            // stays up.
            Message msg = new Message();
            msg.what = LOADORDERDATAFINISH;

            mHandler.sendMessage(msg);
        }
    }

    /**
     * Loads the customer's addresses and, on the UI thread, decides which one to show. Showing an
     * address starts PostAgeTask; every path that shows no address sends the address flag
     * directly.
     */
    class AddressTask implements Runnable {

        @Override
        public void run() {
            ComfirAddressProtocol comfirAddressProtocol = new ComfirAddressProtocol();
            try {
                // The long customer ID is narrowed to int for this call.
                AddressBean addressBean = comfirAddressProtocol.lodateAddressNoCatch((int) mCustomerId, mAddressId);
                // A null or unsuccessful result, like a network error, sets the address flag
                // without an address, so the summary still shows; submit then opens the addresses.
                if (addressBean == null) {
                    mHandler.obtainMessage(LOADADDRESSDATAFINFIH).sendToTarget();
                    return;
                }
                if (!addressBean.getIsSuccess()) {
                    mHandler.obtainMessage(LOADADDRESSDATAFINFIH).sendToTarget();
                    return;
                }
                // Kept in a field because the submit button checks it before allowing an order.
                mAddressDescBeanList = addressBean.getList();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        if (mAddressDescBeanList.size() != 0) {
                            for (int i = 0; i < mAddressDescBeanList.size(); i++) {
                                if (mSearchDefaultAddress) {

                                    mAddressDescBeanList.get(i).getIsDefault();
                                    // In default mode, only an entry with isDefault equal to 1 is
                                    // shown, and isShowAddress then blocks any later entries from
                                    // replacing it.
                                    if (mAddressDescBeanList.get(i).getIsDefault() == 1) {
                                        if (isShowAddress) {
                                            mLl_address.setVisibility(View.VISIBLE);
                                            mRl_noAddress.setVisibility(View.GONE);
                                            mTv_receiver_name.setText("收货人: " + mAddressDescBeanList.get(i).getUserName());
                                            // Masks the characters at indexes 3 to 6, so
                                            // "12345678901" shows as "123****8901".
                                            mTv_receiver_phone.setText(UIUtils.replaceMobile(mAddressDescBeanList.get(i).getMobilePhone()));
                                            mTv_receiver_detailAddress.setText(mAddressDescBeanList.get(i).getProvinceName() + "省" + mAddressDescBeanList.get(i).getCityName() + "市" + mAddressDescBeanList.get(i).getTownName() + mAddressDescBeanList.get(i).getAddress());
                                            // mAId becomes the aID sent with the order, and
                                            // mTownId is the town PostAgeTask prices shipping for.
                                            mAId = mAddressDescBeanList.get(i).getID();
                                            mTownId = mAddressDescBeanList.get(i).getTownID();
                                            mIv_line.setVisibility(View.VISIBLE);
                                            //将地址保存
                                            UIUtils.mSp.putString("addressname", mAddressDescBeanList.get(i).getUserName());
                                            UIUtils.mSp.putString("addressphone", mAddressDescBeanList.get(i).getMobilePhone());
                                            UIUtils.mSp.putString("detailsaddress", mAddressDescBeanList.get(i).getProvinceName() + mAddressDescBeanList.get(i).getCityName() + mAddressDescBeanList.get(i).getTownName() + mAddressDescBeanList.get(i).getAddress());

                                            // The address flag is not sent here; PostAgeTask sends
                                            // it after loading the shipping prices, so the summary
                                            // includes postage.
                                            getThePostAge();
                                            isShowAddress = false;
                                        }


                                    } else {
                                        // A non-default entry met before any default one shows the
                                        // empty-address panel and sends the address flag. A
                                        // default entry later in the list then replaces the panel
                                        // with that address.
                                        if (isShowAddress) {
                                            mIv_line.setVisibility(View.VISIBLE);
                                            mLl_address.setVisibility(View.GONE);
                                            mRl_noAddress.setVisibility(View.VISIBLE);
                                            mRl_noAddress.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent MyAddressIntent = new Intent(ConfirmingToBuyActivity.this, MyAddressActivity.class);
                                                    startActivity(MyAddressIntent);
                                                }
                                            });
                                            mHandler.obtainMessage(LOADADDRESSDATAFINFIH).sendToTarget();
                                        }
                                    }
                                } else {
                                    // Outside default mode, every entry in turn overwrites the
                                    // views, mAId and mTownId, so the last entry is the one that
                                    // stays. Each entry also queues a postage task.
                                    mLl_address.setVisibility(View.VISIBLE);
                                    mRl_noAddress.setVisibility(View.GONE);
                                    mTv_receiver_name.setText("收货人: " + mAddressDescBeanList.get(i).getUserName());
                                    mTv_receiver_phone.setText(UIUtils.replaceMobile(mAddressDescBeanList.get(i).getMobilePhone()));
                                    mTv_receiver_detailAddress.setText(mAddressDescBeanList.get(i).getProvinceName() + "省" + mAddressDescBeanList.get(i).getCityName() + "市" + mAddressDescBeanList.get(i).getTownName() + mAddressDescBeanList.get(i).getAddress());
                                    mAId = mAddressDescBeanList.get(i).getID();
                                    mTownId = mAddressDescBeanList.get(i).getTownID();
                                    mIv_line.setVisibility(View.VISIBLE);
                                    //将地址保存
                                    UIUtils.mSp.putString("addressname", mAddressDescBeanList.get(i).getUserName());
                                    UIUtils.mSp.putString("addressphone", mAddressDescBeanList.get(i).getMobilePhone());
                                    UIUtils.mSp.putString("detailsaddress", mAddressDescBeanList.get(i).getProvinceName() + mAddressDescBeanList.get(i).getCityName() + mAddressDescBeanList.get(i).getTownName() + mAddressDescBeanList.get(i).getAddress());

                                    getThePostAge();

                                }

                            }

                        } else {
                            // An empty list shows the panel that opens the address list and still
                            // sends the address flag, so the summary can appear without an
                            // address.
                            mIv_line.setVisibility(View.VISIBLE);
                            mLl_address.setVisibility(View.GONE);
                            mRl_noAddress.setVisibility(View.VISIBLE);
                            mRl_noAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent MyAddressIntent = new Intent(ConfirmingToBuyActivity.this, MyAddressActivity.class);
                                    startActivity(MyAddressIntent);
                                }
                            });
                            mHandler.obtainMessage(LOADADDRESSDATAFINFIH).sendToTarget();
                        }
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
                // A network error also sets the address flag, so the screen does not stay on the
                // progress view waiting for it.
                mHandler.obtainMessage(LOADADDRESSDATAFINFIH).sendToTarget();
            }
        }
    }

    /**
     * 获取邮费
     */
    class PostAgeTask implements Runnable {

        /**
         * Fetches shipping prices for mTownId in the current mode. On a null result, a failure or
         * an IOException, mPostAgeBeanList keeps its previous value, which is null on the first
         * run.
         */
        @Override
        public void run() {
            mGetPostAgeProtocol = new GetPostAgeProtocol();
            try {
                if (mCurrentState == 1) {

                    GetPostAgeBean getPostAgeBean = mGetPostAgeProtocol.lodateOrderPostAgeNoCatch(mTownId, mCustomerId, mGoodsOnLineDetailsId, mGoodSum, 0, 0);
                    if (getPostAgeBean != null) {
                        boolean isSuccess = getPostAgeBean.isIsSuccess();
                        if (isSuccess) {
                            mPostAgeBeanList = getPostAgeBean.getData();

                        }
                    }
                } else {
                    GetPostAgeBean getPostAgeBean = mGetPostAgeProtocol.lodateShopOrderPostAgeNoCatch(mTownId, mCustomerId, 0, 0, mShopGoodMap);
                    if (getPostAgeBean != null) {
                        boolean isSuccess = getPostAgeBean.isIsSuccess();
                        if (isSuccess) {
                            mPostAgeBeanList = getPostAgeBean.getData();

                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on every path through the task, so mHandler always gets the address flag after
            // a postage attempt.
            mHandler.obtainMessage(LOADADDRESSDATAFINFIH).sendToTarget();
        }
    }

}
