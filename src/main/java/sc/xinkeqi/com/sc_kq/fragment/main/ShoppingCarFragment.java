/*
 * Shows the signed-in customer's shopping cart as an expandable list, with one group per shop and
 * that shop's goods as children, and keeps a running total of what is chosen. virtualData reads
 * the stored customer id. If there is none it opens the login screen. Otherwise it runs
 * ShopCarListTask on a pool thread, which converts the server beans into GroupInfo and ProductInfo
 * objects and posts itself to mHandler. On the main thread the handler swaps that data into
 * mMainGroups and children and builds a fresh adapter. Checkbox and count callbacks change the
 * chosen flags and counts, and each one ends in calculate, which rebuilds the totals and the two
 * maps from UIUtils that record the chosen goods. Deleting removes the chosen goods locally, asks
 * the server to delete them, then reloads.
 */
package sc.xinkeqi.com.sc_kq.fragment.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.ConfirmingToBuyActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.ShopcartExpandableListViewAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.CouponMoneyBean;
import sc.xinkeqi.com.sc_kq.bean.ShopCarListBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.protocol.commditychild.ShopCarListProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomExpandableListView;

/**
 * Acts as the adapter's checkbox listener and count listener as well as a click listener; the
 * handler registers it on every new adapter it builds.
 */
public class ShoppingCarFragment extends BaseFragment implements ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface, View.OnClickListener{
    /**
     * Passed to the adapter constructor as its last argument.
     */
    public static final int SHOPCAR = 1;
    private static final int PULL_DOWN  = 1;
    /**
     * Message codes for mHandler: REFRESHFINISH only ends the pull-to-refresh, and
     * SHOPCARDATAFINISH carries the finished ShopCarListTask in msg.obj.
     */
    private static final int REFRESHFINISH = 2;
    private static final int SHOPCARDATAFINISH = 1;
    private CustomExpandableListView exListView;
    private CheckBox cb_check_all;
    private LinearLayout mLl_shopcar_head, mLl_shopcar, mLl_zeng_youhui;
    private LinearLayout mLl_no_login_button, mLl_shopcar_all, mLl_shopcar_show;
    private Button mBt_togo_login;
    private RelativeLayout mProgressBar;
    private TextView tv_delete;
    private TextView tv_total_price;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mScrollView;
    private TextView tv_go_to_pay, mTv_youhui, mTv_zengspng_coupon, mTv_heji_usually, mTv_heji_jifen_usually,
                     mTv_button, mTv_totle_jifen;
    private Context context;
    private ShopcartExpandableListViewAdapter selva;
    private int index = 0;
    private double totalPrice = 0;
    /**
     * Counts chosen product lines, not units; the pay and delete clicks treat zero as nothing
     * chosen.
     */
    private int totalCount = 0;
    private double totleJiFen = 0;
    /**
     * Keyed by GroupInfo id, which is the shop id as a string. Every group in mMainGroups needs an
     * entry here, because checkGroup, checkChild, doDelete and calculate call size() on the
     * looked-up list.
     */
    private Map<String, List<ProductInfo>> children = new HashMap<>();
    private final static int CHECKALLSTATE = 1;
    private final static int CHECKGROUPSTATE = 2;
    /**
     * Stays CHECKGROUPSTATE except while doCheckAll is driving checkGroup, so checkGroup does not
     * reset the select-all box that started the change.
     */
    private int mCurrentState = CHECKGROUPSTATE;
    /**
     * 0 when login was opened to load the cart, 1 when it was opened from the pay button;
     * onActivityResult uses 1 to go straight to ConfirmingToBuyActivity after login.
     */
    private int mLoginIndex = 0;
    int REQUEST_CODE = 1;
    private long mCustomerId;
    private boolean mIsLogin;
    private boolean mIsSystemMemberShip;
    private List<ShopCarListBean.ShopBean.GoodsBean> mGoodsBeanList;
    private List<GroupInfo> mMainGroups;
    private List<Long> mGoodDetailsIDList;
    private long mGoodsOnLineDetailsId;
    private boolean mSearchdefaultaddress = true;
    private int mAllCount;
    private boolean mIsEditClick;
    private MainActivity mMa;
    /**
     * Both maps come from UIUtils and are keyed by goods online detail id: this one holds each
     * chosen product's count, and the share map holds 1 or 0 for whether its share option is
     * chosen. calculate refills both.
     */
    private Map<Long, Integer> mShopGoodMap;
    private Map mShopGoodShareMap;
    /**
     * 1 after a pull-to-refresh, so virtualData keeps the current content on screen; 0 makes
     * virtualData hide the content and show the full-screen spinner.
     */
    private int currentScrollState = 0;
    private int state = 0;
    // 购物车数据加载完成后刷新界面
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Each message first hides the spinner and shows the containers, so a failed load also
            // leaves the loading screen.
            mProgressBar.setVisibility(View.GONE);
            mLl_shopcar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case SHOPCARDATAFINISH:
                    ShopCarListTask task = (ShopCarListTask) msg.obj;
                    // Cleared and refilled in place so mMainGroups and children keep the same
                    // instances, which the new adapter below then receives.
                    mMainGroups.clear();
                    mMainGroups.addAll(task.mGroups);
                    children.clear();
                    children.putAll(task.mChildren);
                    // mNum is the sum of current counts over all goods, so two goods with counts 2
                    // and 3 put 5 on the badge.
                    shopNum = task.mNum;
                    mLl_no_login_button.setVisibility(View.GONE);
                    mLl_shopcar_all.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.VISIBLE);
                    mLl_shopcar_head.setVisibility(View.GONE);
                    mPullToRefreshScrollView.onRefreshComplete();
                    // Re-applied after the refresh completes so pulling from the top works again
                    // on the next load.
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (mMainGroups.size() != 0) {
                        state = UIUtils.mSp.getInt("state", 0);
                        mTv_button.setVisibility(View.VISIBLE);
                        // Keeps the edit button's label in step with mIsEditClick, because a
                        // reload can happen while edit mode is on.
                        if(mIsEditClick){
                            mTv_button.setText("完成");
                        }else{
                            mTv_button.setText("编辑");
                        }
                        exListView.setVisibility(View.VISIBLE);
                        // A new adapter is built on every load instead of notifying the old one,
                        // and the two listeners must be set on it again.
                        selva = new ShopcartExpandableListViewAdapter(mMainGroups, children, mContext, SHOPCAR);
                        exListView.setAdapter(selva);
                        selva.setCheckInterface(ShoppingCarFragment.this);//关键步骤1,设置复选框接口
                        selva.setModifyCountInterface(ShoppingCarFragment.this);//关键步骤2,设置数量增减接口
                        for (int i = 0; i < selva.getGroupCount(); i++) {
                            exListView.expandGroup(i);//关键步骤3,初始化时，将ExpandableListView以展开的方式呈现
                        }
                        selva.notifyDataSetChanged();
                        // The select-all box is reset on every load, and calculate at the end of
                        // this branch recomputes totals from the fresh products' chosen flags.
                        cb_check_all.setChecked(false);
                        // shopNum was copied from the finished ShopCarListTask at the start of
                        // this case.
                        mMa.mBadgeView.setBadgeCount(shopNum);
                        cb_check_all.setOnClickListener(ShoppingCarFragment.this);
                        tv_delete.setOnClickListener(ShoppingCarFragment.this);
                        tv_go_to_pay.setOnClickListener(ShoppingCarFragment.this);
                        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                        long id) {
                                return true;//return true不响应默认点击事件,如果要响应默认点击事件那么return false
                            }
                        });
                        calculate();
                    } else {
                        mMa.mBadgeView.setBadgeCount(0);
                        mLl_no_login_button.setVisibility(View.GONE);
                        mTv_button.setVisibility(View.GONE);
                        mLl_shopcar_all.setVisibility(View.GONE);
                        mLl_shopcar_head.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                    }
                    break;
                case REFRESHFINISH:
                    mPullToRefreshScrollView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Per-product scratch value written into the share map by calculate: 1 when the product's
     * share option is chosen, otherwise 0.
     */
    private int mIsBuy = 0;
    private int shopNum;
    boolean hasTradeIn = false;
    double totleCoupon;
    double totleZengCoupon;
    boolean hasGiveTicket = false;
    /**
     * Coupon balance stored by getMyCoupon. calculate caps the discount at this value, and it
     * counts as 0 until the response arrives.
     */
    private double mMoneySum;

    @Override
    public View initView() {
        // Resets the flag that onResume checks, so resuming does not reload until something sets
        // it to true again.
        UIUtils.mSp.putBoolean("shopcarpush", false);
        UIUtils.mSp.putInt("goodtype" , 0);
        // The handler updates mMa.mBadgeView, so the host activity has to be MainActivity.
        mMa = (MainActivity) getActivity();
        mGoodDetailsIDList = new ArrayList<>();
        mMainGroups = new ArrayList<>();
        View mView = View.inflate(mContext, R.layout.shopping_car_main_show, null);
        mTv_button = (TextView) mView.findViewById(R.id.tv_button);
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        exListView = (CustomExpandableListView) mView.findViewById(R.id.exListView);
        exListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        cb_check_all = (CheckBox) mView.findViewById(R.id.cb_check_all);
        mTv_heji_usually = (TextView) mView.findViewById(R.id.tv_heji_usually);
        tv_total_price = (TextView) mView.findViewById(R.id.tv_total_price);
        tv_delete = (TextView) mView.findViewById(R.id.tv_delete);
        tv_go_to_pay = (TextView) mView.findViewById(R.id.tv_go_to_pay);
        mTv_heji_jifen_usually = (TextView) mView.findViewById(R.id.tv_hejijifen_usually);
        mTv_totle_jifen = (TextView) mView.findViewById(R.id.tv_total_jifen);
        RelativeLayout rl_actionBar = (RelativeLayout) mView.findViewById(R.id.rl_actionBar);
        rl_actionBar.setVisibility(View.VISIBLE);
        mLl_shopcar = (LinearLayout) mView.findViewById(R.id.ll_shopcar);
        mProgressBar = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        mLl_shopcar_head = (LinearLayout) mView.findViewById(R.id.ll_shopcar_head);
        mLl_no_login_button = (LinearLayout) mView.findViewById(R.id.ll_no_login_button);
        mBt_togo_login = (Button) mView.findViewById(R.id.bt_togo_login);
        mLl_shopcar_all = (LinearLayout) mView.findViewById(R.id.ll_shopcar_all);
        mShopGoodMap = UIUtils.getMap();
        mShopGoodShareMap = UIUtils.getGoodsShareMap();
        mLl_zeng_youhui = (LinearLayout) mView.findViewById(R.id.ll_zeng_youhui);
        mTv_youhui = (TextView) mView.findViewById(R.id.tv_youhui);
        mTv_zengspng_coupon = (TextView) mView.findViewById(R.id.tv_zengspng_coupon);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pullToRefreshScrollView);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        // Runs before the refresh listener is set and while currentScrollState is 0, so the first
        // load shows the full-screen spinner.
        virtualData();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Marks this as a pull-to-refresh so virtualData leaves the current list visible
                // while it reloads.
                currentScrollState = 1;
                virtualData();
            }
        });
        // Called after virtualData, which has just read mCustomerId from preferences, so the
        // request carries the stored id.
        getMyCoupon();
        return mView;
    }

    /**
     * Requests the customer's coupon sum with a signed parameter map and only stores the result;
     * totals use it from the next calculate call onwards.
     */
    private void getMyCoupon() {

        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        String keyWords = "/CustomerCenter/GetCustomerTicketSum?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getMyCoupon(infoMap, new RxSubscribe<CouponMoneyBean>(mContext){
            @Override
            protected void _onNext(CouponMoneyBean baseBean) {
                mMoneySum = baseBean.getMoneySum();

            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext , message);
            }
        });
    }

    @Override
    public void initListener() {
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Returning false lets the list apply its default child click handling.
                return false;
            }
        });
        mTv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode only swaps what the bottom bar shows: the totals and pay button are
                // hidden and delete is shown. Selection and counts stay as they are.
                mIsEditClick = !mIsEditClick;
                if(mIsEditClick){
                    tv_go_to_pay.setVisibility(View.GONE);
                    mTv_button.setText("完成");
                    tv_total_price.setVisibility(View.GONE);
                    mTv_heji_usually.setVisibility(View.GONE);
                    mTv_totle_jifen.setVisibility(View.GONE);
                    mTv_heji_jifen_usually.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.VISIBLE);
                }else{
                    tv_total_price.setVisibility(View.VISIBLE);
                    mTv_heji_usually.setVisibility(View.VISIBLE);
                    tv_go_to_pay.setVisibility(View.VISIBLE);
                    mTv_button.setText("编辑");
                    mTv_heji_jifen_usually.setVisibility(View.VISIBLE);
                    mTv_totle_jifen.setVisibility(View.VISIBLE);
                    tv_delete.setVisibility(View.GONE);
                }
            }
        });
        mBt_togo_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means a successful login reloads the cart here instead of opening checkout.
                mLoginIndex = 0;
                Intent intent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        super.initListener();
    }

    private void virtualData() {

        // On a pull-to-refresh only the login button and spinner are hidden. The list stays until
        // the handler replaces it.
        if(currentScrollState == 1){
            mLl_no_login_button.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }else {
            mLl_no_login_button.setVisibility(View.GONE);
            mLl_shopcar_head.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        state = UIUtils.mSp.getInt("state", 0);
        // A stored customer id of 0 means no one is logged in, so login opens instead of a load,
        // and onActivityResult continues from there.
        if(mCustomerId == 0){
            mLoginIndex = 0;
            Intent intent = new Intent(mContext, Logining_in_Activity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }else {
            mBt_togo_login.setVisibility(View.GONE);
            // ShopCarListTask builds new collections that the handler swaps in, so the shown cart
            // stays until a new one has loaded.
            ShopCarListTask mShopCarListTask = new ShopCarListTask();
            // The network call runs off the main thread, and the results come back through
            // mHandler.
            ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarListTask);
        }
    }

    /**
     * Runs on a pool thread and fills only its own collections and mNum, then passes itself to the
     * handler in msg.obj so the main thread can read them.
     */
    class ShopCarListTask implements Runnable {
        private final List<GroupInfo> mGroups = new ArrayList<>();
        private final Map<String, List<ProductInfo>> mChildren = new HashMap<>();
        private int mNum;

        @Override
        public void run() {
            try {
                // Reset at the start of run so the badge total counts only this load.
                mNum = 0;
                ShopCarListProtocol shopCarListProtocol = new ShopCarListProtocol();
                ShopCarListBean shopCarListBean = shopCarListProtocol.lodateDataNoCatch(mCustomerId);
                if (shopCarListBean == null) {
                    mHandler.obtainMessage(REFRESHFINISH).sendToTarget();
                    return;
                }
                if (!shopCarListBean.getIsSuccess()) {
                    mHandler.obtainMessage(REFRESHFINISH).sendToTarget();
                    return;
                }
                List<ShopCarListBean.ShopBean> mShopBeanList = shopCarListBean.getList();
                // An empty shop list still reaches the SHOPCARDATAFINISH message with no groups,
                // which makes the handler show the empty-cart layout.
                if (mShopBeanList.size() != 0) {
                    for (int i = 0; i < mShopBeanList.size(); i++) {
                        ShopCarListBean.ShopBean shopBean = mShopBeanList.get(i);
                        GroupInfo groupInfo = new GroupInfo();
                        groupInfo.setName(shopBean.getShopName());
                        // The shop id as a string is the key that links this group to its children
                        // at the put below.
                        groupInfo.setId(shopBean.getShopID() + "");
                        mGroups.add(groupInfo);
                        List<ProductInfo> childlist = new ArrayList<>();
                        mGoodsBeanList = shopBean.getGoods();
                        // Loops up to getGoodsNumber, not the list size, so the server's goods
                        // number has to match the length of the goods list.
                        for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                            ProductInfo childProInfo = new ProductInfo();
                            ShopCarListBean.ShopBean.GoodsBean goodsBean = mGoodsBeanList.get(j);
                            mNum = mNum + goodsBean.getCurrentCount();
                            childProInfo.setName(goodsBean.getGoodName());
                            childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "尺寸:" + goodsBean.getGoodsSize());
                            childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                            childProInfo.setPrice(goodsBean.getGoodPrice());
                            childProInfo.setBussine(goodsBean.getShopName());
                            // Num and count both start at the server's current count; the count
                            // buttons and calculate read and change count.
                            childProInfo.setNum(goodsBean.getCurrentCount());
                            childProInfo.setCount(goodsBean.getCurrentCount());
                            childProInfo.setImageUrl(goodsBean.getImageUrl());
                            childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());
                            childProInfo.setPVValue(goodsBean.getPVValue());
                            childProInfo.setShares(goodsBean.isShares());
                            childProInfo.setSharesPrice(goodsBean.getSharesPrice());
                            childProInfo.setIsTradeIn(goodsBean.getIsTradeIn());
                            childProInfo.setIsGiveTicket(goodsBean.getIsGiveTicket());
                            childProInfo.setTicketDenomination(goodsBean.getTicketDenomination());
                            childProInfo.setTicketUseMoney(goodsBean.getTicketUseMoney());
                            childlist.add(childProInfo);
                        }
                        mChildren.put(shopBean.getShopID() + "" , childlist);

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.showToast(mContext,"网络连接异常");
                mHandler.obtainMessage(REFRESHFINISH).sendToTarget();
                return;
            }
            // This runs only after a successful parse. A failed request or an IOException posts
            // REFRESHFINISH instead, which only ends the loading state.
            mHandler.obtainMessage(SHOPCARDATAFINISH, this).sendToTarget();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // totalCount is zero when no product line is chosen, so checkout is refused with a
            // toast.
            case R.id.tv_go_to_pay:
                try {

                    if(totalCount == 0){
                        UIUtils.showToast(mContext , "请选择要支付的商品");
                        break;
                    }

                }catch (NullPointerException e){
                    e.printStackTrace();
                    UIUtils.showToast(mContext , "请选择要支付的商品");
                    break;
                }
                // When logged in, writes address id 0, the default-address flag and currstates 2
                // to preferences, then opens checkout. The chosen goods stay in the shared maps
                // that calculate filled.
                if(mIsLogin){
                    Intent intent = new Intent(mContext , ConfirmingToBuyActivity.class);
                    UIUtils.mSp.putInt("addressid" , 0);
                    UIUtils.mSp.putBoolean("searchdefaultaddress" , mSearchdefaultaddress);
                    UIUtils.mSp.putInt("currstates" , 2);
                    startActivity(intent);
                }else{
                    // Marks the login as started from pay, so a successful result opens checkout
                    // with currstates 1.
                    mLoginIndex = 1;
                    Intent intent = new Intent(UIUtils.getContext() , Logining_in_Activity.class);
                    startActivityForResult(intent , REQUEST_CODE);
                }

                break;
            // Called by the select-all box's click listener, after the box has changed, so
            // doCheckAll reads its new state.
            case R.id.cb_check_all:
                doCheckAll();
                break;
            case R.id.tv_delete:
                try {
                    if(totalCount == 0){
                        UIUtils.showToast(mContext , "请选择要移除的商品");
                        break;
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                    UIUtils.showToast(mContext , "请选择要移除的商品");
                    break;
                }
                // Goods are removed only through the positive button; the negative button just
                // closes the dialog.
                AlertDialog alert = new AlertDialog.Builder(mContext).create();
                alert.setTitle("操作提示");
                alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                doDelete();
                            }
                        });
                alert.show();

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == REQUEST_CODE) {
            // Only result code 2 with extras is handled; any other result leaves the screen as it
            // is.
            if (resultCode == 2) {

                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
                        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                        // A system member is sent to SystemMemberShipMainActivity, and the host
                        // activity is finished.
                        if (mIsSystemMemberShip) {
                            Intent SystemIntent = new Intent(mContext, SystemMemberShipMainActivity.class);
                            startActivity(SystemIntent);
                            getActivity().finish();
                        } else {
                            if (mLoginIndex == 1) {
                                final Intent ConfirmingIntent = new Intent(mContext, ConfirmingToBuyActivity.class);
                                UIUtils.mSp.putInt("currstates", 1);
                                startActivity(ConfirmingIntent);
                            } else {
                                // Login started from the cart itself, so the spinner is shown and
                                // the cart is loaded for the new customer id.
                                mProgressBar.setVisibility(View.VISIBLE);
                                mLl_no_login_button.setVisibility(View.GONE);
                                virtualData();
                            }
                        }
                    } else {
                        // A failed or cancelled login shows the login button and hides the edit
                        // button and spinner.
                        mTv_button.setVisibility(View.GONE);
                        mLl_no_login_button.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    //删除操作
    //1.不要边遍历边删除，容易出现数组越界的情况
    //2.采用重新组建一个组对象，和组中的元素
    protected void doDelete() {
        // Cleared first so the server request holds only the ids chosen in this pass.
        mGoodDetailsIDList.clear();
        List<GroupInfo> toBeDeleteGroups = new ArrayList<GroupInfo>();//待删除的组集合
        for (int i = 0; i < mMainGroups.size(); i++) {
            GroupInfo group = mMainGroups.get(i);
            // A chosen group is dropped as a whole after the loop; its children are pruned below
            // like any other group's.
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<ProductInfo> toBeDeleteProducts = new ArrayList<ProductInfo>();//待删除的组中商品元素集合
            List<ProductInfo> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteProducts.add(childs.get(j));
                    mGoodsOnLineDetailsId = childs.get(j).getGoodsOnlineDetailsID();
                    mGoodDetailsIDList.add(mGoodsOnLineDetailsId);
                }
            }

            // Removes from the list stored in children, so the adapter and calculate see the
            // pruned list right away.
            childs.removeAll(toBeDeleteProducts);
        }
        mMainGroups.removeAll(toBeDeleteGroups);

        // UIUtils joins the collected detail ids into the single string parameter the delete
        // request sends.
        String goodsDetailsIdAllId = UIUtils.getDetailsIdForList(mGoodDetailsIDList);

        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsIds", goodsDetailsIdAllId);
        String keyWords = "/Cart/DeleteCartF?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        // Whether the request succeeds or fails, the cart reloads, so the server's state replaces
        // the local removal. On success the local lists are cleared first.
        ComicServer.deleteShopCar(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                String mess = baseBean.getMessage();
                boolean isSuccess = baseBean.isIsSuccess();
                UIUtils.showToast(mContext, mess);
                if (isSuccess) {
                    if (mMainGroups != null) {
                        mMainGroups.clear();
                    }
                    if (children != null) {
                        children.clear();
                    }
                    virtualData();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
                virtualData();
            }
        });
        // Runs at once on the pruned local lists, before the server answers. All chosen goods are
        // gone by then, so the totals fall to zero.
        calculate();
    }

    /**
     * 组中有增加，进行选中的操作
     *
     * @param groupPosition :groupPosition组的位置
     * @param childPosition :childPosition组中child的位置
     * @param showCountView 中的值
     * @param isChecked     child的当前状态（true:选中,false:不选中）
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        // Changing a count also chooses the product, and checkChild syncs the group and select-all
        // boxes to that before the count changes.
        ProductInfo product = (ProductInfo) selva.getChild(groupPosition, childPosition);
        product.setChoosed(true);
        checkChild(groupPosition, childPosition, true);
        int currentCount = product.getCount();
        currentCount++;
        // The count never goes above 99. Going from 98 to 99 shows no toast; 99 stays at 99 with
        // the limit toast.
        if (currentCount > 99) {
            currentCount = 99;
            UIUtils.showToast(mContext, "最多可以添加99个商品");
        }
        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * 组中删减，进行选中的操作
     *
     * @param groupPosition :groupPosition组的位置
     * @param childPosition :childPosition组中child的位置
     * @param showCountView text值
     * @param isChecked     child的当前状态（true:选中,false:不选中）
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ProductInfo product = (ProductInfo) selva.getChild(groupPosition, childPosition);
        product.setChoosed(true);
        checkChild(groupPosition, childPosition, true);
        int currentCount = product.getCount();
        // The count never goes below 1: 2 becomes 1 with no toast, while 1 becomes 0, is reset to
        // 1 and shows the toast.
        currentCount--;
        if (currentCount < 1) {
            currentCount = 1;
            UIUtils.showToast(mContext, "最少要添加一件商品");
        }
        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        selva.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // checkGroup does not set the group's own flag. doCheckAll sets it before calling, and the
        // comparison loop below relies on that.
        GroupInfo group = mMainGroups.get(groupPosition);
        List<ProductInfo> childs = children.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
            // Unchecking a group also clears each child's share choice; checking leaves share
            // choices unchanged.
            if(!isChecked){
                childs.get(i).setChooseShares(isChecked);
            }
        }
        // Skipped while doCheckAll runs, since the select-all box is already the source of the
        // change.
        if (mCurrentState == CHECKGROUPSTATE) {
            boolean allGroupSameState = true;
            for (int j = 0; j < mMainGroups.size(); j++) {
                if (mMainGroups.get(j).isChoosed() != isChecked) {
                    allGroupSameState = false;
                }
            }
            if (allGroupSameState) {
                cb_check_all.setChecked(isChecked);//全选
            } else {
                cb_check_all.setChecked(false);//反选
            }
        }
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * 复选框检测，判断当前选择的是第几组当中的
     */
    @Override
    public void checkChild(int groupPosition, int childPosiTion, boolean isChecked) {
        // Example: a group with child A chosen and B not, with isChecked true, leaves
        // allChildSameState false, so the group is unchosen and select-all is unchecked.
        boolean allChildSameState = true;//判断当前组中child是否全选或全不选
        boolean allGroupSameState = true;//为了判断是否当前全选或什么都没选
        GroupInfo group = mMainGroups.get(groupPosition);
        List<ProductInfo> childs = children.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            group.setChoosed(isChecked);//如果child全选中，group也是选中状态，否则反之。
            for (int j = 0; j < mMainGroups.size(); j++) {
                if (mMainGroups.get(j).isChoosed() != isChecked) {
                    allGroupSameState = false;
                    break;
                }
            }
            if (allGroupSameState) {
                cb_check_all.setChecked(isChecked);

            } else {
                cb_check_all.setChecked(false);
            }
        } else {
            // Unchecking a child always ends with select-all unchecked, because both branches can
            // only pass false to the box.
            group.setChoosed(false);
            for (int j = 0; j < mMainGroups.size(); j++) {
                if (mMainGroups.get(j).isChoosed() != isChecked) {
                    allGroupSameState = false;
                    break;
                }
            }
            if (allGroupSameState) {
                cb_check_all.setChecked(isChecked);
            } else {
                cb_check_all.setChecked(false);
            }
        }
        selva.notifyDataSetChanged();
        calculate();
    }

    private void doCheckAll() {
        for (int i = 0; i < mMainGroups.size(); i++) {
            // Set again on each pass because the checkGroup call below runs calculate, which puts
            // mCurrentState back to CHECKGROUPSTATE whenever it finds a chosen product.
            mCurrentState = CHECKALLSTATE;
            mMainGroups.get(i).setChoosed(cb_check_all.isChecked());
            checkGroup(i, cb_check_all.isChecked());
        }
        mCurrentState = CHECKGROUPSTATE;
        selva.notifyDataSetChanged();
    }


    /**
     * 统计操作: 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.给底部的textView进行数据填充
     */
    private void calculate() {
        // Every total starts from zero and the chosen-goods map is emptied, so each call rebuilds
        // everything from the current chosen flags and counts.
        totleCoupon = 0;
        totleZengCoupon = 0;
        totalCount = 0;
        totleJiFen = 0;
        totalPrice = 0.0;
        mAllCount = 0;
        if (mShopGoodMap != null) {
            if (mShopGoodMap.size() != 0) {
                mShopGoodMap.clear();
            }
        }
        for (int i = 0; i < mMainGroups.size(); i++) {
            GroupInfo group = mMainGroups.get(i);
            List<ProductInfo> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfo product = childs.get(j);
                if (product.isChoosed()) {
                        // Coupon values are per unit: a ticket use money of 5 with count 3 adds
                        // 15.
                        totleCoupon = totleCoupon + (product.getTicketUseMoney() * product.getCount());
                        totleZengCoupon = totleZengCoupon + (product.getTicketDenomination() * product.getCount());
                        if(product.getIsTradeIn() == 1){
                            hasTradeIn = true;
                        }
                        if(product.getIsGiveTicket() == 1){
                            hasGiveTicket = true;
                        }
                        // The share price is added per unit: price 100, share price 20 and count 2
                        // add 240, and the share map records 1.
                        if(product.isChooseShares()){
                            totalPrice += (product.getPrice() + product.getSharesPrice()) * product.getCount();
                            mIsBuy = 1;
                        }else {
                            totalPrice += product.getPrice() * product.getCount();
                            mIsBuy = 0;
                        }
                        mShopGoodMap.put(product.getGoodsOnlineDetailsID(), product.getCount());
                        mShopGoodShareMap.put(product.getGoodsOnlineDetailsID(), mIsBuy);
                        // mAllCount counts units and totalCount counts lines: chosen counts of 2
                        // and 3 give totalCount 2 and a pay button reading 5.
                        mAllCount = mAllCount + product.getCount();
                        totalCount++;
                        totleJiFen += product.getPVValue() * product.getCount();
                        // Goes back to group mode whenever a chosen product is found, which is why
                        // doCheckAll sets it on every pass.
                        mCurrentState = CHECKGROUPSTATE;
                }else {
                    hasTradeIn = false;
                    hasGiveTicket = false;
                    // Unchosen products are removed from both shared maps, so the maps hold only
                    // chosen goods.
                    mShopGoodMap.remove(product.getGoodsOnlineDetailsID());
                    mShopGoodShareMap.remove(product.getGoodsOnlineDetailsID());
                }
            }
        }
        if(totleZengCoupon != 0){
            mLl_zeng_youhui.setVisibility(View.VISIBLE);
        }else {
            mLl_zeng_youhui.setVisibility(View.INVISIBLE);
        }
        if(totleCoupon != 0){
            mTv_youhui.setVisibility(View.VISIBLE);
        }else {
            mTv_youhui.setVisibility(View.GONE);
        }
        mTv_zengspng_coupon.setText(UIUtils.getDecimalFormat().format(totleZengCoupon) + "电子券");
        // Always shows two decimals with at least one integer digit, for example 0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        // The discount is the smaller of the coupon total and the balance. With a total of 200 and
        // a coupon total of 30, a balance of 20 shows a discount of 20 and 180.00; a balance of 50
        // shows 30 and 170.00.
        if(mMoneySum > totleCoupon){
            mTv_youhui.setText("优惠减：" + UIUtils.getDecimalFormat().format(totleCoupon));
            tv_total_price.setText("¥" + df.format(totalPrice - totleCoupon));
        }else {
            mTv_youhui.setText("优惠减：" + UIUtils.getDecimalFormat().format(mMoneySum));
            tv_total_price.setText("¥" + df.format(totalPrice - mMoneySum));
        }

        mTv_totle_jifen.setText(df.format(totleJiFen));
        tv_go_to_pay.setText("去支付(" + mAllCount + ")");
    }

    @Override
    public void onResume() {
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        // When the shopcarpush flag is true, each resume clears the shared maps and reloads with
        // the full spinner; the flag is not reset here.
        boolean isPush = UIUtils.mSp.getBoolean("shopcarpush", false);
        if(isPush){
            if (mShopGoodMap.size() != 0) {
                mShopGoodMap.clear();
            }
            if (mShopGoodShareMap.size() != 0) {
                mShopGoodShareMap.clear();
            }
            currentScrollState = 0;
            virtualData();
        }
        super.onResume();
        // Paired with onPageEnd in onPause and uses the same page name.
        MobclickAgent.onPageStart("MainActivity");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // Each time the fragment is shown again, it clears the shared maps and reloads the cart
        // with the full-screen spinner.
        if (!hidden) {
            mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
            if (mShopGoodMap.size() != 0) {
                mShopGoodMap.clear();
            }
            if (mShopGoodShareMap.size() != 0) {
                mShopGoodShareMap.clear();
            }
            currentScrollState = 0;
            virtualData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }
}
