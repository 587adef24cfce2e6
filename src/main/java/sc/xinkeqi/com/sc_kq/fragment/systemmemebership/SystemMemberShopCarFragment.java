/*
 * Shows a member's shopping cart grouped by shop, lets the user select, recount and delete items,
 * and keeps running totals for checkout. A load starts in virtualData, which either opens the
 * login screen or runs ShopCarListTask on a pool thread. The task posts itself to mHandler, which
 * copies the task's groups and products into mMainGroups and children and rebuilds the adapter.
 * The adapter calls back into checkGroup, checkChild, doIncrease and doDecrease, and each ends in
 * calculate, which recomputes price, points and coupon discount and rewrites the maps of chosen
 * item IDs. Login results come back through onActivityResult, where mLoginIndex decides between
 * reloading the cart and opening checkout.
 */
package sc.xinkeqi.com.sc_kq.fragment.systemmemebership;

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
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.ShopcartExpandableListViewAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.CouponMoneyBean;
import sc.xinkeqi.com.sc_kq.bean.ShopCarListBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.commditychild.ShopCarListProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomExpandableListView;

/**
 * Implements the adapter's check and count callbacks and is the click listener for the check-all
 * box and the delete and pay buttons, which handleMessage attaches once a non-empty cart is shown.
 */
public class SystemMemberShopCarFragment extends BaseFragment implements
        ShopcartExpandableListViewAdapter.CheckInterface, ShopcartExpandableListViewAdapter.ModifyCountInterface, View.OnClickListener {
    private static final int PULL_DOWN = 1;
    private static final int REFRESHFINISH = 2;
    private Context context;
    /**
     * Total units across chosen products, shown on the pay button; unlike totalCount, which counts
     * chosen product lines.
     */
    private int mAllCount;
    /**
     * Maps each chosen goods-online-details ID to its count; taken from UIUtils, then cleared and
     * refilled by calculate on every recalculation.
     */
    private Map<Long, Integer> mShopGoodMap;
    /**
     * Maps each chosen goods-online-details ID to 1 or 0, whether the share price is bought along;
     * calculate updates it entry by entry next to mShopGoodMap.
     */
    private Map mShopGoodShareMap;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mScrollView;
    private List<Long> mGoodDetailsIDList;
    private List<ShopCarListBean.ShopBean.GoodsBean> mGoodsBeanList;
    private LinearLayout mLl_shopcar_all;
    private LinearLayout mLl_shopcar_head;
    private LinearLayout mLl_no_login_button;
    private Button mBt_togo_login;
    /**
     * Read from preferences in virtualData; 0 means no user is logged in and makes virtualData
     * open the login screen.
     */
    private long mCustomerId;
    /**
     * Message what value ShopCarListTask uses to hand itself to mHandler.
     */
    private static final int SHOPCARDATAFINISH = 1;
    /**
     * Values for mCurrentState: CHECKALLSTATE while doCheckAll loops over groups, CHECKGROUPSTATE
     * otherwise.
     */
    private static final int CHECKALLSTATE = 1;
    private static final int CHECKGROUPSTATE = 2;


    /**
     * 商品详情id
     */
    private long mGoodsOnLineDetailsId;

    /**
     * 商品刷新进度
     */
    private RelativeLayout rl_progress;

    /**
     * 编辑/完成按钮
     */
    private TextView mTv_button;
    /**
     * 线程执行后的主界面显示
     */
    private Handler mHandler = new Handler() {
        // The handler is created without a looper argument, so it binds to the looper of the
        // thread that constructs the fragment, and handleMessage runs there rather than on the
        // pool thread.
        @Override
        public void handleMessage(Message msg) {
            // Hidden before the switch so the progress view goes away on failure as well as on
            // success.
            rl_progress.setVisibility(View.GONE);
            mLl_shopcar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case SHOPCARDATAFINISH:
                    ShopCarListTask task = (ShopCarListTask) msg.obj;
                    // On failure the groups and products already shown stay as they were; only the
                    // pull-to-refresh spinner is stopped.
                    if (task.mFailed) {
                        mPullToRefreshScrollView.onRefreshComplete();
                        UIUtils.showToast(mContext, "网络连接异常");
                        break;
                    }
                    // The task fills its own lists, which replace the current ones here on the
                    // main thread.
                    children.clear();
                    children.putAll(task.mChildren);
                    mMainGroups.clear();
                    mMainGroups.addAll(task.mGroups);
                    shopNum = task.mNum;
                    mLl_no_login_button.setVisibility(View.GONE);
                    mLl_shopcar_all.setVisibility(View.VISIBLE);
                    mScrollView.setVisibility(View.VISIBLE);
                    mLl_shopcar_head.setVisibility(View.GONE);
                    mPullToRefreshScrollView.onRefreshComplete();
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (mMainGroups.size() != 0) {
                        state = UIUtils.mSp.getInt("state", 0);
                        mTv_button.setVisibility(View.VISIBLE);
                        // mIsEditClick survives reloads, so the button label is restored to match
                        // the edit mode the user left.
                        if (mIsEditClick) {
                            mTv_button.setText("完成");
                        } else {
                            mTv_button.setText("编辑");
                        }
                        exListView.setVisibility(View.VISIBLE);
                        // A new adapter is created for every non-empty load, so the check and
                        // count callbacks below have to be set on it each time.
                        selva = new ShopcartExpandableListViewAdapter(mMainGroups, children, mContext, 2);
                        exListView.setAdapter(selva);
                        selva.setCheckInterface(SystemMemberShopCarFragment.this);// 关键步骤1设置监听器
                        selva.setModifyCountInterface(SystemMemberShopCarFragment.this);// 关键步骤1设置监听器
                        //默认张开ListVIew数据列表
                        for (int i = 0; i < selva.getGroupCount(); i++) {
                            exListView.expandGroup(i);
                        }
                        selva.notifyDataSetChanged();
                        // The check-all box starts unchecked after each load; calculate further
                        // down then totals whatever product flags the new lists carry.
                        cb_check_all.setChecked(false);
                        // The badge shows units summed by the task, not the number of product
                        // lines.
                        mSsma.mBadgeView.setBadgeCount(shopNum);
                        cb_check_all.setOnClickListener(SystemMemberShopCarFragment.this);
                        tv_delete.setOnClickListener(SystemMemberShopCarFragment.this);
                        tv_go_to_pay.setOnClickListener(SystemMemberShopCarFragment.this);
                        // Returning true consumes group clicks, so the groups expanded above
                        // cannot be collapsed.
                        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                return true;
                            }
                        });
                        calculate();
                    } else {
                        // Empty cart: badge cleared, totals and list hidden, and the head layout
                        // shown in place of the list.
                        mSsma.mBadgeView.setBadgeCount(0);
                        mLl_no_login_button.setVisibility(View.GONE);
                        mTv_button.setVisibility(View.GONE);
                        mLl_shopcar_all.setVisibility(View.GONE);
                        mLl_shopcar_head.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private LinearLayout mLl_shopcar_show;
    private LinearLayout mLl_shopcar;
    /**
     * 判断标记点点击事件
     */
    private boolean mIsEditClick;
    /**
     * 优惠减
     */
    private TextView mTv_youhui;
    private TextView mTv_zengspng_coupon;
    private LinearLayout mLl_zeng_youhui;
    private SystemMemberShipMainActivity mSsma;
    private CheckBox cb_check_all;
    private TextView mTv_heji_usually;
    /**
     * 合计金额
     */
    private TextView tv_total_price;
    /**
     * 删除
     */
    private TextView tv_delete;
    /**
     * 合计数量
     */
    private TextView tv_go_to_pay;
    /**
     * 合计积分
     */
    private TextView mTv_heji_jifen_usually;
    /**
     * 合计积分数量
     */
    private TextView mTv_totle_jifen;
    private CustomExpandableListView exListView;
    private ShopcartExpandableListViewAdapter selva;

    // 设置组视图的显示文字
    private List<GroupInfo> mMainGroups;

    /**
     * 登入页面跳转参数
     */
    private int mLoginIndex = 0;

    /**
     * 是否登录标记
     */
    private boolean mIsLogin;
    double totleCoupon;
    double totleZengCoupon;
    private int index = 0;
    private double totalPrice = 0.00;//购买的商品总价
    private int totalCount = 0;//购买的商品数量
    private double totleJiFen = 0.00;//总积分
    // 初始化数据
    private Map<String, List<ProductInfo>> children = new HashMap<String, List<ProductInfo>>();
    private int mCurrentState = CHECKGROUPSTATE;
    private double mMoneySum;
    private int state = 0;

    @Override
    public View initView() {
        // Clears the flag that makes onResume reload the cart.
        UIUtils.mSp.putBoolean("shopcarpush", false);
        UIUtils.mSp.putInt("goodtype",0);
        //取上下文
        mSsma = (SystemMemberShipMainActivity) getActivity();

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
        RelativeLayout rl_actionBar = (RelativeLayout) mView.findViewById(R.id.rl_actionBar);//标题
        rl_actionBar.setVisibility(View.VISIBLE);
        mLl_shopcar = (LinearLayout) mView.findViewById(R.id.ll_shopcar);

        rl_progress = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        //商品为空，显示热销商品
        mLl_shopcar_head = (LinearLayout) mView.findViewById(R.id.ll_shopcar_head);

        mLl_no_login_button = (LinearLayout) mView.findViewById(R.id.ll_no_login_button);
        mBt_togo_login = (Button) mView.findViewById(R.id.bt_togo_login);
        mLl_shopcar_all = (LinearLayout) mView.findViewById(R.id.ll_shopcar_all);


        //商品信息
        mShopGoodMap = UIUtils.getMap();

        //商品分享信息
        mShopGoodShareMap = UIUtils.getGoodsShareMap();
        //赠
        mLl_zeng_youhui = (LinearLayout) mView.findViewById(R.id.ll_zeng_youhui);
        mTv_youhui = (TextView) mView.findViewById(R.id.tv_youhui);
        mTv_zengspng_coupon = (TextView) mView.findViewById(R.id.tv_zengspng_coupon);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mView.findViewById(R.id.pullToRefreshScrollView);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        // virtualData reads mCustomerId from preferences, so it has to run before getMyCoupon,
        // which sends that ID.
        virtualData();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {//刷新
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Marks a pull-to-refresh so virtualData keeps the current content and skips the
                // full progress view.
                currentScrollState = 1;
                virtualData();
            }
        });
        getMyCoupon();
        return mView;
    }

    /**
     * 获取我的优惠券
     */
    private void getMyCoupon() {
        // Sends the customer ID as a signed request built by SignUtils with the endpoint path. The
        // reply fills mMoneySum, which caps the discount in calculate; until it arrives mMoneySum
        // is 0, so calculate subtracts nothing.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerID", mCustomerId);
        String keyWords = "/CustomerCenter/GetCustomerTicketSum?";
        final Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getMyCoupon(infoMap, new RxSubscribe<CouponMoneyBean>(mContext) {
            @Override
            protected void _onNext(CouponMoneyBean baseBean) {
                mMoneySum = baseBean.getMoneySum();
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }
        });
    }

    @Override
    public void initListener() {
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child clicks to the list's default handling.
                return false;
            }
        });
        mTv_button.setOnClickListener(new View.OnClickListener() {//编辑/完成切换
            @Override
            public void onClick(View v) {
                // Edit mode swaps the totals and pay button for the delete button; toggling back
                // restores them. handleMessage rereads the flag after each reload.
                mIsEditClick = !mIsEditClick;
                if (mIsEditClick) {
                    tv_go_to_pay.setVisibility(View.GONE);
                    mTv_button.setText("完成");
                    tv_total_price.setVisibility(View.GONE);
                    mTv_heji_usually.setVisibility(View.GONE);
                    mTv_totle_jifen.setVisibility(View.GONE);
                    mTv_heji_jifen_usually.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.VISIBLE);
                } else {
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
        super.initListener();
    }

    /**
     * 下拉刷新状态
     */
    private int currentScrollState = 0;

    private void virtualData() {
        // A pull-to-refresh (currentScrollState 1) keeps the content visible and hides the
        // progress view. Any other call hides the content and shows the progress view until
        // handleMessage runs.
        if (currentScrollState == 1) {
            mLl_no_login_button.setVisibility(View.GONE);
            rl_progress.setVisibility(View.GONE);
        } else {
            mLl_no_login_button.setVisibility(View.GONE);
            mLl_shopcar_head.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            rl_progress.setVisibility(View.VISIBLE);
        }
        // customerid and state are reread on every load, so a login finished in another screen is
        // picked up here.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        state = UIUtils.mSp.getInt("state", 0);
        if (mCustomerId == 0) {
            // mLoginIndex 0 tells onActivityResult to reload the cart after login instead of
            // opening checkout.
            mLoginIndex = 0;
            Intent intent = new Intent(mContext, Logining_in_Activity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            mBt_togo_login.setVisibility(View.GONE);
            // The task fills its own collections, and the handler swaps them in on the main thread.
            ShopCarListTask mShopCarListTask = new ShopCarListTask();
            ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarListTask);
        }
    }

    public static final int SHOPCAR = 1;

    /**
     * 购物车商品总数量
     */
    private int shopNum;

    /**
     * Runs on a pool thread and only fills its own lists and count, which the handler copies into
     * mMainGroups, children and shopNum. A view must not be touched here. The finish message is
     * sent even after an IOException or an unsuccessful result, so the progress view is always
     * hidden.
     */
    class ShopCarListTask implements Runnable {
        private final List<GroupInfo> mGroups = new ArrayList<>();
        /**
         * Keyed by the shop ID as a string, the same string stored as the GroupInfo id, which is
         * how children.get(group.getId()) finds a shop's products; shop 12 is keyed as "12".
         */
        private final Map<String, List<ProductInfo>> mChildren = new HashMap<String, List<ProductInfo>>();
        private int mNum;
        private boolean mFailed;

        @Override
        public void run() {
            try {
                // Reset before loading because mNum is summed across every shop below.
                mNum = 0;
                ShopCarListProtocol shopCarListProtocol = new ShopCarListProtocol();
                ShopCarListBean shopCarListBean = shopCarListProtocol.lodateDataNoCatch(mCustomerId);
                // A null bean or an unsuccessful result leaves mGroups empty without setting
                // mFailed, so the handler shows the empty-cart view rather than the network toast.
                if (shopCarListBean != null) {
                    if (shopCarListBean.getIsSuccess()) {
                        List<ShopCarListBean.ShopBean> mShopBeanList = shopCarListBean.getList();
                        if (mShopBeanList.size() != 0) {
                            for (int i = 0; i < mShopBeanList.size(); i++) {
                                ShopCarListBean.ShopBean shopBean = mShopBeanList.get(i);

                                GroupInfo groupInfo = new GroupInfo();
                                groupInfo.setName(shopBean.getShopName());
                                groupInfo.setId(shopBean.getShopID() + "");
                                mGroups.add(groupInfo);
                                List<ProductInfo> childlist = new ArrayList<>();
                                mGoodsBeanList = shopBean.getGoods();
                                // The loop bound is getGoodsNumber(), so the goods list must hold
                                // at least that many entries or get(j) throws.
                                for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                    ProductInfo childProInfo = new ProductInfo();

                                    ShopCarListBean.ShopBean.GoodsBean goodsBean = mGoodsBeanList.get(j);
                                    // mNum adds units, not lines: two items with counts 2 and 3
                                    // give 5 for the badge.
                                    mNum+=goodsBean.getCurrentCount();
                                    childProInfo.setName(goodsBean.getGoodName());
                                    childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "尺寸:" + goodsBean.getGoodsSize());
                                    childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                                    childProInfo.setPrice(goodsBean.getGoodPrice());
                                    childProInfo.setBussine(goodsBean.getShopName());
                                    // Num and Count both start at the stored quantity; the plus
                                    // and minus buttons change Count, which calculate uses.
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
                                mChildren.put(shopBean.getShopID() + "", childlist);
                            }

                        }
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                mFailed = true;
            }
            // The task passes itself as msg.obj so handleMessage can read its lists, count and
            // failure flag.
            mHandler.obtainMessage(SHOPCARDATAFINISH, this).sendToTarget();
        }
    }

    @Override
    public void onClick(View v) {
        // Pay and delete both refuse when totalCount, the number of chosen product lines set by
        // calculate, is 0.
        switch (v.getId()) {
            case R.id.tv_go_to_pay:
                try {
                    if (totalCount == 0) {
                        UIUtils.showToast(mContext, "请选择要支付的商品");
                        break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    UIUtils.showToast(mContext,"请选择要支付的商品");
                    break;
                }
                // When logged in, the checkout preferences are written first: addressid 0, the
                // default-address flag and currstates 2. Otherwise login opens with mLoginIndex 1,
                // so onActivityResult goes on to checkout.
                if (mIsLogin) {
                    Intent intent = new Intent(mContext, ConfirmingToBuyActivity.class);
                    UIUtils.mSp.putInt("addressid", 0);
                    UIUtils.mSp.putBoolean("searchdefaultaddress", mSearchdefaultaddress);
                    UIUtils.mSp.putInt("currstates", 2);
                    startActivity(intent);
                } else {
                    mLoginIndex = 1;
                    Intent intent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.cb_check_all:                                 // 全选按钮
                doCheckAll();
                break;
            case R.id.tv_delete:                                // 删除按钮
                try {
                    if (totalCount == 0) {
                        UIUtils.showToast(mContext, "请选择要移除的商品");
                        break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    UIUtils.showToast(mContext,"请选择要移除的商品");
                    break;
                }
                // Deletion runs only from the positive button; the negative listener is empty, so
                // cancel just closes the dialog.
                AlertDialog alert;
                AlertDialog.Builder alBuilder = new AlertDialog.Builder(mContext);
                alert = alBuilder.create();
                alert.setTitle("操作提示");
                alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                alert.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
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

    /**
     * One request code for every login launch; mLoginIndex tells the launches apart.
     */
    int REQUEST_CODE = 1;
    /**
     * 获取登入界面返回标记
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 is handled; the isLogin extra is saved to preferences so later reads
        // of isLogin see it.
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case 2:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        mIsLogin = extras.getBoolean("isLogin");
                        UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                        if (mIsLogin) {
                            mCustomerId = UIUtils.mSp.getLong("customerid", 0);
                            // mLoginIndex 1 means login came from the pay button, so checkout
                            // opens with currstates 1. Otherwise the cart reloads behind the
                            // progress view.
                            if (mLoginIndex == 1) {
                                Intent ConfirmingIntent = new Intent(mContext, ConfirmingToBuyActivity.class);
                                UIUtils.mSp.putInt("currstates", 1);
                                startActivity(ConfirmingIntent);
                            } else {
                                rl_progress.setVisibility(View.VISIBLE);
                                mLl_no_login_button.setVisibility(View.GONE);
                                virtualData();
                            }
                        } else {
                            // Login not completed: the not-logged-in panel is shown, and its
                            // button reopens login with mLoginIndex 0 so the cart reloads
                            // afterwards.
                            mTv_button.setVisibility(View.GONE);
                            mLl_no_login_button.setVisibility(View.VISIBLE);
                            rl_progress.setVisibility(View.GONE);
                            mBt_togo_login.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mLoginIndex = 0;
                                    Intent intent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
                                    startActivityForResult(intent, REQUEST_CODE);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 删除操作<br>
     * 1.不要边遍历边删除，容易出现数组越界的情况<br>
     * 2.现将要删除的对象放进相应的列表容器中，待遍历完后，以removeAll的方式进行删除
     */
    protected void doDelete() {
        // The ID list is a field reused across deletes, so it is emptied before collecting.
        mGoodDetailsIDList.clear();
        // 带删除的组元素列表
        List<GroupInfo> toBeDeleteGroups = new ArrayList<GroupInfo>();
        for (int i = 0; i < mMainGroups.size(); i++) {
            GroupInfo group = mMainGroups.get(i);
            // A group is queued for removal only when its own flag is chosen; its products are
            // still checked one by one below.
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            // 带删除的子元素列表
            List<ProductInfo> toBeDeleteProducts = new ArrayList<ProductInfo>();
            // Requires every group ID to have an entry in children, as handleMessage fills both
            // from the same task.
            List<ProductInfo> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteProducts.add(childs.get(j));
                    mGoodsOnLineDetailsId = childs.get(j).getGoodsOnlineDetailsID();
                    mGoodDetailsIDList.add(mGoodsOnLineDetailsId);
                }
            }

            childs.removeAll(toBeDeleteProducts);
        }
        mMainGroups.removeAll(toBeDeleteGroups);
        // UIUtils joins the collected IDs into one parameter, which is sent with the customer ID
        // as a signed request.
        String goodsDetailsIdAllId = UIUtils.getDetailsIdForList(mGoodDetailsIDList);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsIds", goodsDetailsIdAllId);
        String keyWords = "/Cart/DeleteCartF?";
        final Map infoMap = SignUtils.getSign(map, keyWords);
        // The local lists are already pruned. On success they are cleared and reloaded from the
        // server, and on error they are reloaded too, so the server's cart replaces the local edit
        // either way.
        ComicServer.deleteShopCar(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                String mess = baseBean.getMessage();
                boolean IsSuccess = baseBean.isIsSuccess();
                UIUtils.showToast(mContext, mess);
                if (IsSuccess) {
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
        // Runs at once on the pruned lists, before the server answers, so the totals drop
        // immediately.
        calculate();
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition,
                           View showCountView, boolean isChecked) {
        // Marks the product chosen and lets checkChild update the group and check-all boxes.
        // checkChild also calls calculate, which then runs again below with the new count.
        ProductInfo product = (ProductInfo) selva.getChild(groupPosition,
                childPosition);
        product.setChoosed(true);
        checkChild(groupPosition, childPosition, true);

        int currentCount = product.getCount();
        currentCount++;
        // Capped at 99: a count of 99 becomes 100, is set back to 99, and the toast shows.
        if (currentCount > 99) {
            currentCount = 99;
            UIUtils.showToast(mContext, "最多可以添加99个商品");
        }

        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        selva.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition,
                           View showCountView, boolean isChecked) {
        ProductInfo product = (ProductInfo) selva.getChild(groupPosition,
                childPosition);
        product.setChoosed(true);
        checkChild(groupPosition, childPosition, true);

        int currentCount = product.getCount();
        currentCount--;
        // Floor of 1: a count of 1 becomes 0, is set back to 1 with a toast, so removing an item
        // goes through delete only.
        if (currentCount < 1) {
            currentCount = 1;
            UIUtils.showToast(mContext, "最少要添加一件商品");
        }

        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        selva.notifyDataSetChanged();
        calculate();
    }

    // 组元素与子元素属性值一致
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Every product of the group takes the group's state. Unchecking also clears the share
        // choice, so calculate prices those products without the share price if they are chosen
        // again.
        boolean allGroupSameState=true;
        GroupInfo group = mMainGroups.get(groupPosition);
        List<ProductInfo> childs = children.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
            if (!isChecked) {
                childs.get(i).setChooseShares(isChecked);
            }
        }
        // CHECKALLSTATE means doCheckAll is walking the groups. The check-all box is then left
        // alone, otherwise it would be unchecked while later groups still differ.
        if (mCurrentState == CHECKGROUPSTATE) {
            for (int j = 0; j < mMainGroups.size(); j++) {
                if (mMainGroups.get(j).isChoosed() != isChecked) {
                    allGroupSameState = false;
                }
            }
            if (allGroupSameState) {
                cb_check_all.setChecked(isChecked);// 需要再次确认，当组是全选状态的情况下
            } else {
                cb_check_all.setChecked(false);
            }
        }
        selva.notifyDataSetChanged();
        calculate();
    }

    // 单个子元素的状态改变对组对象中checkbox的状态“标志位”的影响？
    @Override
    public void checkChild(int groupPosition, int childPosiTion,
                           boolean isChecked) {
        // The group follows its products only when all of them match isChecked: three products
        // with two chosen, and the third just checked, make the group chosen. Any mismatch
        // unchooses the group. The check-all box is then checked only when every group equals
        // isChecked.
        boolean allChildSameState = true;// 判断改组下面的所有子元素是否是同一种状态
        boolean allGroupSameState = true;
        int j = 0;
        GroupInfo group = mMainGroups.get(groupPosition);
        List<ProductInfo> childs = children.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
            // 不选全中
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }

        if (allChildSameState) {// 如果子元素状态相同，那么对应的组元素被设为这种统一状态
            group.setChoosed(isChecked);
            for (j = 0; j < mMainGroups.size(); j++) {
                if (mMainGroups.get(j).isChoosed() != isChecked) {
                    allGroupSameState = false;
                    break;
                }
            }
            if (allGroupSameState) {
                cb_check_all.setChecked(isChecked);// 需要再次确认，当组是全选状态的情况下
            } else {
                cb_check_all.setChecked(false);
            }

        } else {
            group.setChoosed(false);
            for (j = 0; j < mMainGroups.size(); j++) {
                if (mMainGroups.get(j).isChoosed() != isChecked) {
                    allGroupSameState = false;
                    break;
                }
            }
            if (allGroupSameState) {
                cb_check_all.setChecked(isChecked);// 需要再次确认，当组是全选状态的情况下
            } else {
                cb_check_all.setChecked(false);
            }
        }
        selva.notifyDataSetChanged();
        calculate();
    }

    // 全选和反选
    private void doCheckAll() {
        // Each group gets the check-all state, then checkGroup copies it to the group's products.
        // mCurrentState is set inside the loop because calculate, run from checkGroup, sets it
        // back to CHECKGROUPSTATE whenever a product is chosen.
        for (int i = 0; i < mMainGroups.size(); i++) {
            mCurrentState = CHECKALLSTATE;
            mMainGroups.get(i).setChoosed(cb_check_all.isChecked());
            checkGroup(i, cb_check_all.isChecked());// 关键
        }
        // Restored after the loop so later single-group clicks update the check-all box again.
        mCurrentState = CHECKGROUPSTATE;
        selva.notifyDataSetChanged();
    }

    /**
     * 是否连同分享价购买：1 是，0 否
     */
    private int mIsBuy = 0;
    /**
     * Written to preferences as searchdefaultaddress before checkout; nothing here assigns it
     * again, so it stays true.
     */
    private boolean mSearchdefaultaddress = true;

    /**
     * 计算商品总价格
     */
    private void calculate() {
        // Totals are zeroed on every call and rebuilt from chosen products only. mShopGoodMap is
        // cleared and refilled, while mShopGoodShareMap gains entries for chosen products and
        // loses them for unchosen ones.
        totleCoupon = 0;
        totleZengCoupon = 0;
        totalCount = 0;
        totleJiFen = 0;
        totalPrice = 0;
        mAllCount = 0;
        if (mShopGoodMap != null && mShopGoodMap.size() != 0) {
            mShopGoodMap.clear();
        }
        for (int i = 0; i < mMainGroups.size(); i++) {
            GroupInfo group = mMainGroups.get(i);
            List<ProductInfo> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfo product = childs.get(j);
                if (product.isChoosed()) {
                    // Both coupon sums scale with count: ticketUseMoney 5 and count 3 add 15.
                    totleCoupon += product.getTicketUseMoney() * product.getCount();
                    totleZengCoupon += product.getTicketDenomination() * product.getCount();
                    if (product.getIsTradeIn() == 1) {
                        hasTradeIn = true;
                    }
                    if (product.getIsGiveTicket() == 1) {
                        hasGiveTicket = true;
                    }
                    // With the share choice, each unit costs price plus sharesPrice: (50 + 10) × 2
                    // = 120; otherwise 50 × 2 = 100. mIsBuy records the choice for this product's
                    // entry in the share map.
                    if (product.isChooseShares()) {
                        totalPrice += (product.getPrice() + product.getSharesPrice()) * product.getCount();
                        mIsBuy = 1;
                    } else {
                        totalPrice += product.getPrice() * product.getCount();
                        mIsBuy = 0;
                    }
                    mShopGoodMap.put(product.getGoodsOnlineDetailsID(), product.getCount());
                    mShopGoodShareMap.put(product.getGoodsOnlineDetailsID(), mIsBuy);
                    mAllCount += product.getCount();
                    // totalCount counts chosen lines while mAllCount counts units: lines of 3 and
                    // 1 give 2 and 4, and the pay button reads 去支付(4).
                    totalCount++;
                    totleJiFen += product.getPVValue() * product.getCount();
                    mCurrentState = CHECKGROUPSTATE;
                } else {
                    hasTradeIn = false;
                    hasGiveTicket = false;
                    mShopGoodMap.remove(product.getGoodsOnlineDetailsID());
                    mShopGoodShareMap.remove(product.getGoodsOnlineDetailsID());
                }
            }
        }
        if (totleZengCoupon!=0){
            mLl_zeng_youhui.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the gift-coupon row's space, unlike the GONE used for the discount
            // text below.
            mLl_zeng_youhui.setVisibility(View.INVISIBLE);
        }
        if (totleCoupon != 0) {
            mTv_youhui.setVisibility(View.VISIBLE);
        }else{
            mTv_youhui.setVisibility(View.GONE);
        }
        mTv_zengspng_coupon.setText(UIUtils.getDecimalFormat().format(totleZengCoupon) + "电子券");
        // The pattern keeps two decimals and a leading zero: 0.5 is shown as 0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        // The discount is the smaller of the chosen coupon sum and mMoneySum: coupons of 30 with a
        // sum of 20 take 20 off, so a price of 120 shows as ¥100.00. Equal values take the else
        // branch, which subtracts the same amount.
        if (mMoneySum > totleCoupon) {
            mTv_youhui.setText("优惠减：" + UIUtils.getDecimalFormat().format(totleCoupon));
            tv_total_price.setText("\u00A5" + df.format(totalPrice - totleCoupon));
        } else {
            mTv_youhui.setText("优惠减：" + UIUtils.getDecimalFormat().format(mMoneySum));
            tv_total_price.setText("\u00A5" + df.format((totalPrice - mMoneySum)));
        }
        mTv_totle_jifen.setText(df.format(totleJiFen));
        tv_go_to_pay.setText("去支付(" + mAllCount + ")");
    }

    @Override
    public void onResume() {
        // Login state is reread every time, but the cart reloads only when shopcarpush is true.
        // Both ID maps are cleared first so stale selections go, and currentScrollState 0 brings
        // back the full progress view.
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        boolean mPush = UIUtils.mSp.getBoolean("shopcarpush", false);
        if (mPush) {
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
        // Paired with onPageEnd in onPause for page statistics.
        MobclickAgent.onPageStart("MainActivity"); //统计页面，"MainActivity"为页面名称
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, the maps are cleared and the cart reloaded,
        // whatever the push flag says.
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

    /**
     * Set to true by calculate for chosen products with the trade-in or give-ticket flag, and set
     * back to false for each unchosen product.
     */
    boolean hasTradeIn = false;
    boolean hasGiveTicket = false;

}
