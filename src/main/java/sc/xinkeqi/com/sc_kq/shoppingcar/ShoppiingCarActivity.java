/*
 * Shows the signed-in customer's cart as shop groups with product children in an expandable list.
 * It keeps the group, product and select-all checkboxes in step and totals the chosen items in a
 * bottom bar. onCreate and pull-to-refresh call virtualData, which either opens login and closes,
 * or runs ShopCarListTask on a pool thread. The task messages mHandler, which swaps in groups and
 * children and builds the adapter and bottom-bar views. Adapter callbacks (checkGroup, checkChild,
 * doIncrease, doDecrease) change product state and then call calculate, which rebuilds the totals
 * and refills two maps from UIUtils keyed by goods detail ID. Pay stores flags in UIUtils.mSp and
 * opens ConfirmingToBuyActivity, while delete posts the chosen IDs and reloads.
 */
package sc.xinkeqi.com.sc_kq.shoppingcar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.ConfirmingToBuyActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.ShopcartExpandableListViewAdapter;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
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
 * Serves as the adapter's check and count callback and as click listener for select-all, delete
 * and pay. cb_check_all, the price views and the pay and delete buttons are bound only in
 * mHandler's non-empty branch, so these handlers need a non-empty load to have finished first.
 */
public class ShoppiingCarActivity extends ToolBarActivity implements ShopcartExpandableListViewAdapter.CheckInterface,
        ShopcartExpandableListViewAdapter.ModifyCountInterface, View.OnClickListener {
    private boolean mIsShowCommonHome;

    /**
     * Message codes from ShopCarListTask to mHandler: SHOPCARDATAFINISH carries the finished task
     * in obj, and REFRESHFINISH marks a load that produced no data.
     */
    private static final int SHOPCARDATAFINISH = 1;
    private static final int REFRESHFINISH = 2;

    private CustomExpandableListView exListView;
    private CheckBox cb_check_all;
    private TextView tv_total_price, tv_go_to_pay, tv_delete, mTv_heji_usually, mTv_heji_jifen_usually, mTv_totle_jifen;
    private Context context;
    /**
     * doCheckAll sets CHECKALLSTATE while it loops so that checkGroup does not recompute the
     * select-all box. calculate and doCheckAll put it back to CHECKGROUPSTATE.
     */
    private int mCurrentState = CHECKGROUPSTATE;//1 全选操作中，2 分组选择状态
    private double totalPrice = 0.00;//购买的商品总价，由每个分组的商品价格计算所得
    private double totleJiFen = 0.00;//购买的商品总积分
    private int totalCount = 0;//选中的商品种类数
    private long mCustomerId;//客户id
    private long mGoodsOnLineDetailsId;//商品在线详情ID
    /**
     * Every group's ID must have a list in children under the same string, because checkGroup,
     * checkChild, calculate and doDelete look the list up and read its size directly.
     */
    private List<GroupInfo> groups = new ArrayList<>();//组元素数据列表
    private Map<String, List<ProductInfo>> children = new HashMap<>();//子元素数据列表
    /**
     * Request code used when login is opened from virtualData.
     */
    int REQUEST_CODE = 1;
    private boolean mIsEditClick;
    private DecimalFormat mDf;
    /**
     * calculate clears this map and refills it with goods detail ID to count for each chosen
     * product.
     */
    private Map<Long, Integer> mShopGoodMap;
    /**
     * calculate fills this with goods detail ID to 1 when the shares price is added to that
     * product's total, and to 0 when it is not.
     */
    private Map mShopGoodShareMap;
    private LinearLayout mLl_shopcar_all, mLl_shopcar_show, mLl_shopcar_head, mLl_shopcar, mLl_zeng_youhui;
    private TextView mTv_youhui, mTv_zengspng_coupon;
    private ImageView mIv_toolbar_left;
    private TextView mTxtBtn;
    /**
     * Sum of the counts of chosen products, shown on the pay button. For example, 2 of one item
     * and 3 of another give 5, while totalCount is 2.
     */
    int mAllCount;//订单中所有商品的个数
    private int mLoginIndex = 0;//登录标识符
    private boolean mIsEdit = false;
    private ScrollView mScrollView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private boolean mSearchdefaultaddress = true;
    /**
     * Starts at 0 and becomes PULL_UP on the first pull; nothing shown resets it. After that,
     * virtualData skips the full-screen progress and mHandler notifies the existing adapter.
     */
    private int currentScrollState = 0;
    private boolean mIsSystemMemberShip;
    private static final int CHECKALLSTATE = 1;
    private static final int CHECKGROUPSTATE = 2;
    private static final int PULL_UP = 0x01;
    /**
     * Per-calculate sums over chosen products: unit coupon deduction times count, and unit coupon
     * denomination given times count.
     */
    double totleCoupon, totleZengCoupon;
    /**
     * Coupon balance set by getMyCoupon. It stays 0 until that reply arrives, and calculate caps
     * the shown discount at it.
     */
    private double mMoneySum;
    /**
     * Scratch flag written for each chosen product in calculate; only its per-product value is
     * stored in mShopGoodShareMap.
     */
    private int mIsBuy;
    private RelativeLayout mProgressBar;
    /**
     * Runs on the thread that creates the activity, so the list and views are touched there.
     * ShopCarListTask sends SHOPCARDATAFINISH after a load completes, and this swaps its lists into
     * groups and children and rebuilds the screen; a null, failed or thrown load sends
     * REFRESHFINISH, which only ends the loading state.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both message codes end the loading state, so the progress is hidden and the cart
            // container shown before the switch.
            mProgressBar.setVisibility(View.GONE);
            mLl_shopcar.setVisibility(View.VISIBLE);
            switch (msg.what) {
                case SHOPCARDATAFINISH:
                    // The task sent itself as obj, so its freshly built lists are read here on the
                    // handler's thread.
                    ShopCarListTask task = (ShopCarListTask) msg.obj;
                    // The contents are replaced in place, so groups and children stay the same
                    // list and map objects that the rest of the class reads.
                    groups.clear();
                    groups.addAll(task.mGroups);
                    children.clear();
                    children.putAll(task.mChildren);
                    // This runs only after a pull, when an adapter from an earlier load exists, so
                    // the old adapter sees the new contents before a new one is built below.
                    if (currentScrollState == PULL_UP && selva != null) {
                        selva.notifyDataSetChanged();
                    }
                    mPullToRefreshScrollView.onRefreshComplete();
                    // Resets the pull mode after every completed load.
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // With groups, the list and bottom bar are shown and bound; with none, only
                    // the empty-cart header is shown.
                    if (groups.size() != 0) {
                        mTxtBtn.setVisibility(View.VISIBLE);
                        // Keeps the toolbar label matching mIsEdit across reloads, since edit mode
                        // survives a refresh.
                        if (mIsEdit) {
                            mTxtBtn.setText("完成");
                        } else {
                            mTxtBtn.setText("编辑");
                        }
                        mIsEditClick = UIUtils.mSp.getBoolean("iseditclick", false);
                        mLl_shopcar_all.setVisibility(View.VISIBLE);
                        mLl_shopcar_show.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.VISIBLE);
                        mLl_shopcar_head.setVisibility(View.GONE);
                        // The list and bottom-bar views are looked up here on each non-empty load,
                        // not in onCreate. Until this runs, calculate and the checkbox callbacks
                        // have no views to write to.
                        exListView = (CustomExpandableListView) findViewById(R.id.exListView);
                        exListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                        cb_check_all = (CheckBox) findViewById(R.id.cb_check_all);
                        mTv_heji_usually = (TextView) findViewById(R.id.tv_heji_usually);
                        mTv_heji_jifen_usually = (TextView) findViewById(R.id.tv_hejijifen_usually);
                        mTv_totle_jifen = (TextView) findViewById(R.id.tv_total_jifen);
                        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
                        tv_delete = (TextView) findViewById(R.id.tv_delete);
                        tv_go_to_pay = (TextView) findViewById(R.id.tv_go_to_pay);
                        // Toggles between edit mode, where only delete shows, and pay mode, where
                        // the total, points and pay button show. Setting the listener again on
                        // each load replaces the earlier one.
                        mTxtBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mIsEdit = !mIsEdit;
                                if (mIsEdit) {
                                    mTv_heji_jifen_usually.setVisibility(View.GONE);
                                    mTv_totle_jifen.setVisibility(View.GONE);
                                    tv_go_to_pay.setVisibility(View.GONE);
                                    mTv_heji_usually.setVisibility(View.GONE);
                                    tv_total_price.setVisibility(View.GONE);
                                    mTxtBtn.setText("完成");
                                    tv_delete.setVisibility(View.VISIBLE);
                                } else {
                                    mTv_heji_usually.setVisibility(View.VISIBLE);
                                    mTxtBtn.setText("编辑");
                                    tv_go_to_pay.setVisibility(View.VISIBLE);
                                    tv_delete.setVisibility(View.GONE);
                                    tv_total_price.setVisibility(View.VISIBLE);
                                    mTv_heji_jifen_usually.setVisibility(View.VISIBLE);
                                    mTv_totle_jifen.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                        // The adapter's last argument is 2 when the stored membership flag is true
                        // and MyApplication.mIsShowMain is false; otherwise it is 1.
                        if (mIsSystemMemberShip && !MyApplication.mIsShowMain) {
                            selva = new ShopcartExpandableListViewAdapter(groups, children, ShoppiingCarActivity.this, 2);
                        } else {
                            selva = new ShopcartExpandableListViewAdapter(groups, children, ShoppiingCarActivity.this, 1);
                        }
                        selva.setCheckInterface(ShoppiingCarActivity.this);//关键步骤1,设置复选框接口
                        selva.setModifyCountInterface(ShoppiingCarActivity.this);//关键步骤2,设置数量增减接口
                        // A new adapter is built on each non-empty load over the same groups and
                        // children objects.
                        exListView.setAdapter(selva);
                        // Every group is expanded, and the group click listener below returns
                        // true, so groups stay expanded.
                        for (int i = 0; i < selva.getGroupCount(); i++) {
                            exListView.expandGroup(i);
                        }
                        cb_check_all.setOnClickListener(ShoppiingCarActivity.this);
                        tv_delete.setOnClickListener(ShoppiingCarActivity.this);
                        tv_go_to_pay.setOnClickListener(ShoppiingCarActivity.this);
                        // Returning false leaves child clicks to the default handling.
                        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                            @Override
                            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                return false;
                            }
                        });
                        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                return true;         //消费点击事件，点击组标题不折叠
                            }
                        });
                        // Refreshes totals and the bottom bar for the items just loaded.
                        calculate();
                    } else {
                        mTxtBtn.setVisibility(View.GONE);
                        mLl_shopcar_all.setVisibility(View.GONE);
                        mLl_shopcar_show.setVisibility(View.GONE);
                        mLl_shopcar_head.setVisibility(View.VISIBLE);
                        mScrollView.setVisibility(View.GONE);
                    }
                    break;
                case REFRESHFINISH:
                    // A failed load only stops the refresh indicator; the lists and views keep
                    // what was shown before.
                    mPullToRefreshScrollView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    List<Long> mDetailsIdList;
    private ShopcartExpandableListViewAdapter selva;
    boolean hasTradeIn = false;
    boolean hasGiveTicket = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shopping_car_main_show);
        UIUtils.mSp.putInt("goodtype", 0);
        RelativeLayout rl_actionBar = (RelativeLayout) findViewById(R.id.rl_actionBar);
        // The layout's own action bar is hidden; the toolbar built in onCreateCustomToolBar takes
        // its place.
        rl_actionBar.setVisibility(View.GONE);
        mDetailsIdList = new ArrayList<>();
        mDf = new DecimalFormat("#0.00");
        mLl_shopcar_all = (LinearLayout) findViewById(R.id.ll_shopcar_all);
        mLl_shopcar_show = (LinearLayout) findViewById(R.id.ll_shopcar_show);
        mLl_shopcar_head = (LinearLayout) findViewById(R.id.ll_shopcar_head);
        mLl_zeng_youhui = (LinearLayout) findViewById(R.id.ll_zeng_youhui);
        mTv_youhui = (TextView) findViewById(R.id.tv_youhui);
        mTv_zengspng_coupon = (TextView) findViewById(R.id.tv_zengspng_coupon);
        mLl_shopcar = (LinearLayout) findViewById(R.id.ll_shopcar);
        mProgressBar = (RelativeLayout) findViewById(R.id.rl_progress);
        // Both maps are emptied on entry so they hold only selections made on this screen.
        mShopGoodMap = UIUtils.getMap();
        mShopGoodShareMap = UIUtils.getGoodsShareMap();
        if (mShopGoodMap.size() != 0) {
            mShopGoodMap.clear();
        }
        if (mShopGoodShareMap.size() != 0) {
            mShopGoodShareMap.clear();
        }
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The inner ScrollView gets the visibility changes and over-scroll setting.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        // The first load runs before the refresh listener is set, so currentScrollState is still 0
        // and the full progress view shows.
        virtualData();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Marks the pull before reloading so virtualData and mHandler take their pull
                // paths.
                currentScrollState = PULL_UP;
                virtualData();
            }
        });
        // Runs after virtualData because virtualData reads mCustomerId from preferences, and this
        // request sends it.
        getMyCoupon();
    }

    /**
     * Signs the customer ID with the request path through SignUtils and asks ComicServer for the
     * coupon sum. On success the sum goes into mMoneySum, which only the next calculate uses; the
     * reply does not trigger a recalculation. An error only shows a toast.
     */
    private void getMyCoupon() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        String keyWords = "/CustomerCenter/GetCustomerTicketSum?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getMyCoupon(infoMap, new RxSubscribe<CouponMoneyBean>(this) {
            @Override
            protected void _onNext(CouponMoneyBean baseBean) {
                mMoneySum = baseBean.getMoneySum();
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(ShoppiingCarActivity.this, message);
            }
        });
    }

    private void virtualData() {
        // On a pull the current list stays visible under the pull header; otherwise content is
        // hidden behind the progress view until mHandler runs.
        if (currentScrollState == PULL_UP) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mLl_shopcar_head.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        // A stored customer ID of 0 means no signed-in user, so login is opened and this screen is
        // finished without loading.
        if (mCustomerId == 0) {
            mLoginIndex = 0;
            Intent intent = new Intent(ShoppiingCarActivity.this, Logining_in_Activity.class);
            startActivityForResult(intent, REQUEST_CODE);
            finish();
        } else {
            // ShopCarListTask builds new lists that mHandler swaps in, so the shown cart stays
            // until a new one has loaded.
            ShopCarListTask mShopCarListTask = new ShopCarListTask();
            ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarListTask);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_to_pay:
                try {
                    // totalCount comes from the last calculate; 0 means no product is chosen.
                    if (totalCount == 0) {
                        UIUtils.showToast(this, "请选择要支付的商品");
                        break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    UIUtils.showToast(this, "请选择要支付的商品");
                    break;
                }

                Intent intent = new Intent(ShoppiingCarActivity.this, ConfirmingToBuyActivity.class);
                // Preferences the next screen can read: address ID reset to 0, the default-address
                // flag (true here) and currstates set to 2. This screen then closes.
                UIUtils.mSp.putInt("addressid", 0);
                UIUtils.mSp.putBoolean("searchdefaultaddress", mSearchdefaultaddress);
                UIUtils.mSp.putInt("currstates", 2);
                startActivity(intent);
                finish();
                break;
            case R.id.cb_check_all:
                // A CheckBox toggles before its click listener runs, so doCheckAll reads the new
                // state.
                doCheckAll();
                break;
            case R.id.tv_delete:
                try {
                    if (totalCount == 0) {
                        UIUtils.showToast(this, "请选择要移除的商品");
                        break;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    UIUtils.showToast(this, "请选择要移除的商品");
                    break;
                }

                // Asks for confirmation first; cancel does nothing and confirm runs doDelete.
                AlertDialog alert = new AlertDialog.Builder(this).create();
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
        }
    }

    /**
     * 删除操作<br>
     * 1.不要边遍历边删除，容易出现数组越界的情况<br>
     * 2.现将要删除的对象放进相应的列表容器中，待遍历完后，以removeAll的方式进行删除
     */
    protected void doDelete() {
        // Collects the goods detail IDs of chosen products and removes chosen products and chosen
        // groups from the local lists. It then posts the IDs to the cart-delete path. A group is
        // removed only by its own flag, so a group whose products were all removed but whose box
        // is clear stays with an empty list until the reload replaces everything.
        mDetailsIdList.clear();
        List<GroupInfo> toBeDeleteGroups = new ArrayList<GroupInfo>();//待删除的组元素列表
        for (int i = 0; i < groups.size(); i++) {
            GroupInfo group = groups.get(i);
            if (group.isChoosed()) {
                toBeDeleteGroups.add(group);
            }
            List<ProductInfo> toBeDeleteProducts = new ArrayList<>();//待删除的子元素列表
            List<ProductInfo> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                if (childs.get(j).isChoosed()) {
                    toBeDeleteProducts.add(childs.get(j));
                    mGoodsOnLineDetailsId = childs.get(j).getGoodsOnlineDetailsID();
                    mDetailsIdList.add(mGoodsOnLineDetailsId);
                }
            }
            childs.removeAll(toBeDeleteProducts);
        }
        groups.removeAll(toBeDeleteGroups);
        // UIUtils turns the collected ID list into the single string sent as
        // goodsOnlineDetailsIds.
        String goodsDetailsIdAllId = UIUtils.getDetailsIdForList(mDetailsIdList);
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsIds", goodsDetailsIdAllId);
        String keyWords = "/Cart/DeleteCartF?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.deleteShopCar(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                String mess = baseBean.getMessage();
                // On success the lists are emptied and reloaded from the server, so the screen
                // shows the server's cart rather than the local removal.
                if (groups != null) {
                    groups.clear();
                }
                if (children != null) {
                    children.clear();
                }
                virtualData();
                UIUtils.showToast(ShoppiingCarActivity.this, mess);
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(ShoppiingCarActivity.this, message);
            }
        });
        // Runs right after the local removal and before the server replies, so the bottom bar
        // reflects what is left locally.
        calculate();
    }

    /**
     * 增加一个子元素
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        // Incrementing also chooses the product and runs checkChild, which updates the group and
        // select-all boxes. calculate therefore runs twice: first with the old count inside
        // checkChild, then with the new count at the end.
        ProductInfo product = (ProductInfo) selva.getChild(groupPosition, childPosition);
        product.setChoosed(true);
        checkChild(groupPosition, childPosition, true);
        int currentCount = product.getCount();
        currentCount++;
        // The cap is 99, and the toast shows when the new count would pass it. For example, 98
        // becomes 99, and 99 stays 99 with a toast.
        if (currentCount > 99) {
            currentCount = 99;
            UIUtils.showToast(this, "最多只能添加99个");
        }
        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * 减少一个子元素
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        // As with increase, the product is chosen and checkChild runs before the count changes.
        ProductInfo product = (ProductInfo) selva.getChild(groupPosition, childPosition);
        product.setChoosed(true);
        checkChild(groupPosition, childPosition, true);
        int currentCount = product.getCount();
        currentCount--;
        // The floor is 1, and the toast shows whenever the new count reaches 1 or less. For
        // example, 2 drops to 1 with a toast, and 1 stays 1 with a toast.
        if (currentCount <= 1) {
            currentCount = 1;
            UIUtils.showToast(this, "最少要一件商品");
        }
        product.setCount(currentCount);
        ((TextView) showCountView).setText(currentCount + "");
        selva.notifyDataSetChanged();
        calculate();
    }

    /**
     * 组复选框选中事件
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Sets every product in the group to isChecked, and clearing also clears each product's
        // shares choice. The group's own flag is not set here; the adapter or doCheckAll sets it.
        // With three groups, two already checked and the third checked now, all flags match true
        // and select-all is checked.
        boolean allGroupSameState = true;
        GroupInfo group = groups.get(groupPosition);
        List<ProductInfo> childs = children.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setChoosed(isChecked);
            if (!isChecked) {
                childs.get(i).setChooseShares(isChecked);
            }
        }
        // Skipped during doCheckAll, because there the select-all box is the source of the change.
        if (mCurrentState == CHECKGROUPSTATE) {
            for (int j = 0; j < groups.size(); j++) {
                if (groups.get(j).isChoosed() != isChecked) {
                    allGroupSameState = false;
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

    /**
     * 子元素复选框选中事件
     */
    @Override
    public void checkChild(int groupPosition, int childPosiTion, boolean isChecked) {
        // If every product in the group matches isChecked, the group takes isChecked; otherwise
        // the group is cleared. In both cases select-all is checked or cleared to isChecked only
        // when every group's flag matches it. For example, checking one of two products whose
        // sibling is still clear leaves the group clear, so select-all is cleared.
        boolean allChildSameState = true;//该组下面的所有子元素是否是同一种状态
        boolean allGroupSameState = true;//所有组元素是否是同一种状态
        GroupInfo group = groups.get(groupPosition);
        List<ProductInfo> childs = children.get(group.getId());
        for (int i = 0; i < childs.size(); i++) {
            if (childs.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            group.setChoosed(isChecked);
            for (int j = 0; j < groups.size(); j++) {
                if (groups.get(j).isChoosed() != isChecked) {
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
            group.setChoosed(false);
            for (int j = 0; j < groups.size(); j++) {
                if (groups.get(j).isChoosed() != isChecked) {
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

    /**
     * 全选和反选[复选框全选时触发]<br>
     * 把购物车中所有组元素和子元素的勾选状态设为与全选框一致
     */
    private void doCheckAll() {
        // mCurrentState is set inside the loop because calculate, run by each checkGroup, puts it
        // back to CHECKGROUPSTATE once it meets a chosen product.
        for (int i = 0; i < groups.size(); i++) {
            mCurrentState = CHECKALLSTATE;
            groups.get(i).setChoosed(cb_check_all.isChecked());
            checkGroup(i, cb_check_all.isChecked());
        }
        mCurrentState = CHECKGROUPSTATE;
        selva.notifyDataSetChanged();
    }


    /**
     * 统计操作<br>
     * 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.给底部的textView进行数据填充
     */
    private void calculate() {
        // Recomputes everything from the chosen flags and counts, so it can be called after any
        // change. The total adds the shares price per unit when that is chosen. For example, price
        // 10, shares price 2 and count 3 give 36 with shares and 30 without.
        totalCount = 0;
        totalPrice = 0.00;
        totleJiFen = 0.00;
        totleCoupon = 0;
        totleZengCoupon = 0;
        mAllCount = 0;
        // Cleared before the loop so the map ends with only the products chosen in this pass.
        if ((mShopGoodMap != null) && (mShopGoodMap.size() != 0)) {
            mShopGoodMap.clear();
        }
        for (int i = 0; i < groups.size(); i++) {
            GroupInfo group = groups.get(i);
            List<ProductInfo> childs = children.get(group.getId());
            for (int j = 0; j < childs.size(); j++) {
                ProductInfo product = childs.get(j);
                if (product.isChoosed()) {
                    // Coupon amounts are per unit, so they scale with the count, like price and
                    // points.
                    totleCoupon += (product.getTicketUseMoney() * product.getCount());
                    totleZengCoupon += product.getTicketDenomination() * product.getCount();
                    if (product.getIsTradeIn() == 1) {
                        hasTradeIn = true;
                    }
                    if (product.getIsGiveTicket() == 1) {
                        hasGiveTicket = true;
                    }
                    // mIsBuy records per product whether the shares price went into the total, and
                    // is stored next to the product's ID below.
                    if (product.isChooseShares()) {
                        totalPrice += (product.getPrice() + product.getSharesPrice()) * product.getCount();
                        mIsBuy = 1;
                    } else {
                        totalPrice += product.getPrice() * product.getCount();
                        mIsBuy = 0;
                    }
                    mShopGoodMap.put(product.getGoodsOnlineDetailsID(), product.getCount());//key为商品详情ID，Value为商品数量
                    mShopGoodShareMap.put(product.getGoodsOnlineDetailsID(), mIsBuy);
                    mAllCount += product.getCount();
                    totalCount++;
                    totleJiFen += (product.getPVValue() * product.getCount());
                    // This is where the reset that doCheckAll relies on happens.
                    mCurrentState = CHECKGROUPSTATE;
                } else {
                    hasTradeIn = false;
                    hasGiveTicket = false;
                    mShopGoodMap.remove(product.getGoodsOnlineDetailsID());//取消选择时去掉该商品详情ID
                    mShopGoodShareMap.remove(product.getGoodsOnlineDetailsID());
                }
            }
        }
        // The given-coupon row turns INVISIBLE and keeps its space, while the discount text turns
        // GONE.
        if (totleZengCoupon != 0) {
            mLl_zeng_youhui.setVisibility(View.VISIBLE);
        } else {
            mLl_zeng_youhui.setVisibility(View.INVISIBLE);
        }
        if (totleCoupon != 0) {
            mTv_youhui.setVisibility(View.VISIBLE);
        } else {
            mTv_youhui.setVisibility(View.GONE);
        }
        mTv_zengspng_coupon.setText(UIUtils.getDecimalFormat().format(totleZengCoupon) + "优惠券");
        DecimalFormat df = new DecimalFormat("#0.00");
        // The discount is the smaller of the coupon deduction and the coupon balance. For example,
        // a deduction of 5 times count 2 is 10: a balance of 8 shows 8 off, and a balance of 20
        // shows 10 off. When the two are equal, the balance branch runs.
        if (mMoneySum > totleCoupon) {
            mTv_youhui.setText("优惠减：" + UIUtils.getDecimalFormat().format(totleCoupon));
            tv_total_price.setText("\u00A5" + df.format(totalPrice - totleCoupon));//合计
        } else {
            mTv_youhui.setText("优惠减：\u00A5" + UIUtils.getDecimalFormat().format(mMoneySum));
            tv_total_price.setText("\u00A5" + df.format(totalPrice - mMoneySum));//合计
        }
        mTv_totle_jifen.setText(df.format(totleJiFen));
        // The pay label shows the unit count, mAllCount, not the number of chosen products.
        tv_go_to_pay.setText("去支付" + "(" + mAllCount + ")");
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // The navigation icon is removed; back is handled by the inflated left image instead.
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("购物车");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setGravity(Gravity.CENTER_HORIZONTAL);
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
        // When the stored push flag is set, both selection maps are emptied on resume. No
        // recalculation follows, so they stay empty until the next calculate.
        boolean isPush = UIUtils.mSp.getBoolean("shopcarpush", false);
        if (isPush) {
            if (mShopGoodMap.size() != 0) {
                mShopGoodMap.clear();
            }
            if (mShopGoodShareMap.size() != 0) {
                mShopGoodShareMap.clear();
            }
        }
        super.onResume();
    }

    /**
     * Loads the cart on a pool thread into its own lists, which mHandler swaps into groups and
     * children.
     */
    class ShopCarListTask implements Runnable {
        /**
         * The task fills these on the pool thread, and mHandler reads them on its own thread only
         * after the task has sent its message.
         */
        private final List<GroupInfo> mGroups = new ArrayList<>();
        private final Map<String, List<ProductInfo>> mChildren = new HashMap<>();

        @Override
        public void run() {
            try {
                ShopCarListProtocol shopCarListProtocol = new ShopCarListProtocol();
                // A blocking load for the current customer. An IOException is handled below, and a
                // null result is treated as no network.
                ShopCarListBean shopCarListBean = shopCarListProtocol.lodateDataNoCatch(mCustomerId);
                if (shopCarListBean != null) {
                    // An unsuccessful reply only ends the refresh, so the shown cart stays as it
                    // was.
                    if (!shopCarListBean.getIsSuccess()) {
                        mHandler.obtainMessage(REFRESHFINISH).sendToTarget();
                        return;
                    }
                    List<ShopCarListBean.ShopBean> mShopBeanList = shopCarListBean.getList();

                    // An empty shop list still ends in SHOPCARDATAFINISH with empty lists, and
                    // mHandler then shows the empty-cart header.
                    if (mShopBeanList.size() != 0) {
                        for (int i = 0; i < mShopBeanList.size(); i++) {
                            ShopCarListBean.ShopBean shopBean = mShopBeanList.get(i);
                            GroupInfo groupInfo = new GroupInfo();
                            groupInfo.setName(shopBean.getShopName());                  //商家名字
                            // The shop ID as a string is both the group ID and the key for its
                            // products in mChildren below, so the lookups in the activity match.
                            groupInfo.setId(shopBean.getShopID() + "");               //商家ID
                            mGroups.add(groupInfo);
                            List<ProductInfo> childlist = new ArrayList<>();         //商品集合
                            List<ShopCarListBean.ShopBean.GoodsBean> goodsBeanList = shopBean.getGoods();
                            // The loop runs getGoodsNumber times while indexing the goods list, so
                            // that list needs at least that many entries.
                            for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                ProductInfo childProInfo = new ProductInfo();
                                ShopCarListBean.ShopBean.GoodsBean goodsBean = goodsBeanList.get(j);
                                childProInfo.setName(goodsBean.getGoodName());               //商品名字
                                childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "  尺寸:" + goodsBean.getGoodsSize());
                                childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());  //商品详情id
                                childProInfo.setPVValue(goodsBean.getPVValue());           //商品积分
                                childProInfo.setPrice(goodsBean.getGoodPrice());           //商品单价
                                childProInfo.setBussine(goodsBean.getShopName());          //商家名字
                                // Both fields start from the server count; count is the one the
                                // steppers and calculate change.
                                childProInfo.setNum(goodsBean.getCurrentCount());          //商品个数
                                childProInfo.setCount(goodsBean.getCurrentCount());
                                childProInfo.setImageUrl(goodsBean.getImageUrl());          //图片url
                                childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID()); //商品ID
                                childProInfo.setShares(goodsBean.isShares());                 //是否分享
                                childProInfo.setSharesPrice(goodsBean.getSharesPrice());   //分享金额
                                childProInfo.setIsTradeIn(goodsBean.getIsTradeIn());         //是否置换
                                childProInfo.setIsGiveTicket(goodsBean.getIsGiveTicket());   //是否赠送优惠券
                                childProInfo.setTicketDenomination(goodsBean.getTicketDenomination());   //优惠券面额
                                childProInfo.setTicketUseMoney(goodsBean.getTicketUseMoney());   //抵扣金额
                                childlist.add(childProInfo);
                            }
                            mChildren.put(shopBean.getShopID() + "", childlist);
                        }
                    }
                } else {
                    // The toast goes through UIUtils.postTaskSafely while this method is on a pool
                    // thread, and REFRESHFINISH follows.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(ShoppiingCarActivity.this, "网络不可用");
                        }
                    });
                    mHandler.obtainMessage(REFRESHFINISH).sendToTarget();
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.showToast(ShoppiingCarActivity.this, "网络连接异常");
                mHandler.obtainMessage(REFRESHFINISH).sendToTarget();
                return;
            }
            // Reached only after a successful parse; the task sends itself so mHandler can take
            // its lists.
            mHandler.obtainMessage(SHOPCARDATAFINISH, this).sendToTarget();
        }
    }
}
