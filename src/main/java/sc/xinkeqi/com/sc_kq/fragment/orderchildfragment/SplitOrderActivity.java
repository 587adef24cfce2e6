/*
 * Shows how one order was split into packages, as a two-level list that starts expanded: each shop
 * package is a group row and its goods are child rows. onCreate reads the launch mode and the
 * stored order and customer ids, then a pooled worker fetches the split data through one of two
 * protocols. The worker turns the data into the shared groups and children fields and posts
 * adapter setup back to the UI thread. In the default mode, tapping a product opens its package's
 * detail screen; with style 1 the tap does nothing and the "more" row is hidden.
 */
package sc.xinkeqi.com.sc_kq.fragment.orderchildfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyOrderPackageChildAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.PackageOrderBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.BussinessSplitPackageProtocol;
import sc.xinkeqi.com.sc_kq.protocol.SplitPackageProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SplitOrderActivity extends ToolBarActivity {

    /**
     * Passed to the adapter as its state argument, so every row is drawn in that single state.
     */
    private static final int NOPAY_STATE = 1;
    private ExpandableListView mExpandableListView_noPay;
    private MyOrderPackageChildAdapter mNoPayOrderAdapter;
    private RelativeLayout mProgressBar;
    List<PackageOrderBean.ListShopBean> mShopBeenList;

    /**
     * Filled by the worker thread, then read by the adapter on the UI thread; groups are kept in
     * response order, so a group position maps straight to an entry here.
     */
    private List<GroupInfo> groups;
    /**
     * Keyed by the same string id stored in each GroupInfo, which is how the adapter finds a
     * group's goods.
     */
    private Map<String, List<ProductInfo>> children;
    private PackageOrderBean mPackageOrderBean;
    private LinearLayout mLl_no_order;
    private TextView mTv_noOrder;
    private String mCreateDatetime;
    private long mCustomerId;
    private String mOrderID;
    private SplitOrderActivity mSplitOrderActivity;
    private String mPayTypeName;
    private TextView mTv_name;
    private ImageView mIv_toolbar_left;
    private ImageView mIv_search;
    private static final int PULL_UP = 1;
    private int currentPageIndex = 1;
    private int currentState = 0;
    private int index = 0;
    private int currentIndex = 1;
    private String mOrderTypeName;
    private RelativeLayout mRl_package_more;
    private boolean mIsSuccess;
    private int size = 10;
    private int currentScrollState = 0;
    private int mStyle;
    private int mGoodsOnLineDetailsId;
    private int mGoodGroupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before loadData, because the worker reads mStyle, the ids and the
        // empty collections that initView sets up.
        super.onCreate(savedInstanceState);
        initView();
        loadData();
        initListener();
    }

    public void initView() {
        Intent intent = getIntent();
        // A missing extra gives 0, the default split-details mode.
        mStyle = intent.getIntExtra("style", 0);
        if (mStyle == 1) {
            mGoodsOnLineDetailsId = intent.getIntExtra("goodsOnLineDetailsId", 0);
            mGoodGroupType  = intent.getIntExtra("goodGroupType", 0);
        }

        // Read from shared preferences; if nothing was saved, the request goes out with an empty
        // order id and customer id 0.
        mOrderID = UIUtils.mSp.getString("orderid", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        // Must come before every findViewById below, or those lookups would return null.
        setContentView(R.layout.activity_split_order);
        mSplitOrderActivity = this;

        mRl_package_more = (RelativeLayout) this.findViewById(R.id.rl_package_more);

        groups = new ArrayList<>();
        currentScrollState = 0;
        children = new HashMap<>();
        mExpandableListView_noPay = (ExpandableListView) this.findViewById(R.id.exListView_noPay);
        mTv_noOrder = (TextView) this.findViewById(R.id.tv_noorder);
        mLl_no_order = (LinearLayout) this.findViewById(R.id.ll_no_order);
        mProgressBar = (RelativeLayout) this.findViewById(R.id.rl_progress);
        mIv_toolbar_left = (ImageView) findViewById(R.id.iv_toolbar_left);
        mIv_search = (ImageView) this.findViewById(R.id.iv_search);
        mTv_name = (TextView) this.findViewById(R.id.tv_name);
        // The "more" row is hidden in style 1 and shown for any other style.
        if (mStyle == 1) {
            mRl_package_more.setVisibility(View.GONE);
        } else {
            mRl_package_more.setVisibility(View.VISIBLE);
        }


    }

    private void loadData() {
        // Runs the network fetch off the main thread; its results come back only through
        // postTaskSafely in PackageTask.
        PackageTask mPackageTask = new PackageTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mPackageTask);
    }


    public void initListener() {
        //不能点击Group Item里面的内容
        mExpandableListView_noPay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the click, so a group can't collapse and stays expanded
                // as set after loading.
                return true;
            }
        });
        //点击商品进入所属包裹的订单详情
        mExpandableListView_noPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupP, int childP, long l) {

                // Only style 0 opens details; style 1 and any other value swallow the tap.
                if (mStyle == 0) {
                    // groupP indexes groups in the same order the adapter was given them, so it
                    // names the tapped product's package.
                    String groupId = groups.get(groupP).getId();

                    Intent intent = new Intent(SplitOrderActivity.this, PackageOrderDetailsActivity.class);
                    intent.putExtra("id", groupId);
                    startActivity(intent);
                }

                return true;
            }
        });

    }

    @Override
    public void onResume() {
        // Resets this shared-preference flag to 0 each time the screen comes to the front.
        UIUtils.mSp.putInt("morderdetailtoexpand", 0);
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics time spans
        // match.
        MobclickAgent.onPageStart("OrderActivity");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderActivity");

    }

    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflating with the toolbar as root attaches the button layout to it; the locals below
        // shadow the fields of the same names, which this method leaves unset.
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
            public void onClick(View v) {
                SplitOrderActivity.this.onBackPressed();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    class PackageTask implements Runnable {
        @Override
        public void run() {
            try {
                // Style 1 queries by order id, goods detail id and group type; every other style
                // queries by customer id and order id.
                if (mStyle == 1) { //商团过来的
                    BussinessSplitPackageProtocol bussinessSplitPackageProtocol = new BussinessSplitPackageProtocol();
                    mPackageOrderBean = bussinessSplitPackageProtocol.lodateBussinessDataOrderDetails(mOrderID, mGoodsOnLineDetailsId, mGoodGroupType);
                } else { //我的拆包详情
                    SplitPackageProtocol orderDetailsProtocol = new SplitPackageProtocol();
                    mPackageOrderBean = orderDetailsProtocol.lodateDataOrderDetails(mCustomerId, mOrderID);
                }

                // A null or unsuccessful response leaves the list empty and shows no message.
                if (mPackageOrderBean != null && mPackageOrderBean.isIsSuccess()) {
                    List<PackageOrderBean.ListShopBean> shopBeanList = mPackageOrderBean.getListShop();
                    for (int j = 0; j < shopBeanList.size(); j++) {
                        PackageOrderBean.ListShopBean listShopBean = shopBeanList.get(j);
                        GroupInfo groupInfo = new GroupInfo();
                        // Concatenating with "" turns the numeric ID into the string key, and the
                        // same key is used for children below.
                        groupInfo.setId(listShopBean.getID() + "");
                        groupInfo.setName(listShopBean.getShopName());
                        groupInfo.setCurrentState(listShopBean.getOrderStatus());
                        groupInfo.setStyle("list");
                        groups.add(groupInfo);
                        ArrayList<ProductInfo> childList = new ArrayList<ProductInfo>();
                        List<PackageOrderBean.ListShopBean.GoodsBean> goodsBeanList = listShopBean.getGoods();
                        for (int g = 0; g < goodsBeanList.size(); g++) {
                            PackageOrderBean.ListShopBean.GoodsBean goodsBean = goodsBeanList.get(g);
                            ProductInfo childProInfo = new ProductInfo();
                            childProInfo.setName(goodsBean.getGoodName());
                            // The parts are joined with no separator; color 红 and size L give
                            // "颜色:红尺寸:L".
                            childProInfo.setDesc("颜色:" + goodsBean.getGoodsColor() + "尺寸:" + goodsBean.getGoodsSize());
                            childProInfo.setPower(goodsBean.getPVValue());//积分
                            childProInfo.setPrice(goodsBean.getGoodPrice());
                            childProInfo.setNum(goodsBean.getCount());
                            childProInfo.setImageUrl(goodsBean.getImageUrl());
                            childProInfo.setGoodsOnlineId(goodsBean.getGoodsOnlineID());
                            childProInfo.setGoodsOnlineDetailsID(goodsBean.getGoodsOnlineDetailsID());
                            childProInfo.setSeparate(goodsBean.isIsSeparate());
                            childProInfo.setIsBuy(goodsBean.getIsBuy());

                            childList.add(childProInfo);
                        }
                        // A shop id that repeats adds a second group, but its goods list replaces
                        // the earlier one under the same key.
                        children.put(listShopBean.getID() + "", childList);

                    }
                    // Creating the adapter and expanding groups touches views, so it is posted to
                    // the UI thread instead of running on the worker.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            MyOrderPackageChildAdapter noPayOrderAdapter = new MyOrderPackageChildAdapter(
                                    mSplitOrderActivity, NOPAY_STATE, groups, children, SplitOrderActivity.this);
                            mExpandableListView_noPay.setAdapter(noPayOrderAdapter);

                            // Expands every group; with groups unable to collapse, the list stays
                            // fully open.
                            for (int i = 0; i < (noPayOrderAdapter.getGroupCount()); i++) {
                                mExpandableListView_noPay.expandGroup(i);//初始化时，将ExpandableListView以展开的方式呈现
                            }

                            noPayOrderAdapter.notifyDataSetChanged();
                        }
                    });

                }

            } catch (IOException e) {
                // An IOException from either protocol lands here; the list stays empty and a
                // timeout message is shown.
                e.printStackTrace();
                UIUtils.showToast(SplitOrderActivity.this, "网络连接超时");
            }
        }
    }
}
