/*
 * Shows a discounted-exchange goods page: a banner carousel, a strip of category tabs and a paged
 * grid of goods inside a pull-to-refresh scroll view. initView starts the banner request and a
 * category task on a thread pool. The task posts back to the UI thread, builds the tab titles,
 * sets up the indicator and calls initData, which calls getGoodList. Tab clicks and the pull
 * handlers first set sonGoodGroup, currentPageIndex and currentState, then request a list; the
 * response handler reads currentState to decide whether to replace or append items. onResume
 * restarts the carousel and, for a stored customer id, counts cart items for the badge.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jauker.widget.BadgeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;
import sc.xinkeqi.com.sc_kq.bean.HuanGouBean;
import sc.xinkeqi.com.sc_kq.bean.ShopCarListBean;
import sc.xinkeqi.com.sc_kq.bean.TicketBannerBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.HuanGouHolder;
import sc.xinkeqi.com.sc_kq.holder.NetWorkImageHolderView;
import sc.xinkeqi.com.sc_kq.protocol.HuanGouClassifyProtocol;
import sc.xinkeqi.com.sc_kq.protocol.commditychild.ShopCarListProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.ShoppiingCarActivity;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

/**
 * The query filters sent with each goods request are kept as fields; in this class only
 * sonGoodGroup, currentPageIndex, pageSize and tID are ever changed, so the others keep their
 * initial values on every request.
 */
public class HuanGouFragment extends BaseFragment {

    private String name = "";
    private int type = 2;
    /**
     * Overwritten from the "systemmembertempid" preference at the start of every getGoodList call,
     * falling back to -1 when the key is absent.
     */
    private int tID = -1;
    private int minTicket = 0;
    private int parentGoodGroup = 0;
    /**
     * Set to 0 for the first tab, "推荐", and otherwise to the ID of the chosen category.
     */
    private int sonGoodGroup = 0;
    private int maxTicket = 0;
    private int minPrice = 0;
    private int maxPrice = 0;
    private int minPv = 0;
    private int maxPv = 0;
    /**
     * Page numbers start at 1. Pull-down resets this to 1, pull-up adds 1, and a failed pull-up
     * subtracts the 1 again.
     */
    private int currentPageIndex = 1;
    private int pageSize = 10;
    private int orderBy = 0;
    private MyHGAdapter mAdapter;
    private List<ClassifyBean.LeftBean> mClassifyList;
    private MagicIndicator mMagic_indicator;
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    /**
     * 0 marks a fresh load from a tab click or the first load. PULL_UP and PULL_DOWN are set by
     * the refresh listener. getGoodList's handler uses this value to decide whether to clear
     * dataList, whether to build a new adapter, and how to show an empty result.
     */
    private int currentState = 0;
    /**
     * Grid item clicks use the clicked position as an index into this list, so it must keep the
     * same order the adapter shows.
     */
    private List<HuanGouBean.DataBean> dataList = new ArrayList<>();
    private List<TicketBannerBean.BigBannerListBean> mBannerBeans;
    private LinearLayout mLl_back;
    private LinearLayout mLl_search;
    private ScrollView mScrollView;
    private LinearLayout mLl_empty;
    private LinearLayout mLl_shop_car;
    private BadgeView mBadgeView;
    /**
     * The cart item count shown on the badge; the UI runnable in ShopCarDataTask caps it at 99.
     */
    private int shopNum = 0;
    private boolean mIsLogin;
    private long mCustomerID;
    /**
     * Index 0 holds "推荐", and index i > 0 holds the name of mClassifyList.get(i - 1); the tab
     * click handler relies on this offset of one.
     */
    List<String> titleList = new ArrayList<>();
    /**
     * Tracks which tab is selected. initView selects tab 0 before the indicator is attached, and
     * initMagicIndicator2 attaches the indicator later.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private LinearLayout mLl_classify;

    ConvenientBanner mConvenientBanner;
    MyGridView mGridView;
    PullToRefreshScrollView mPulltorefreshview;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_huangou, null);
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        mGridView = (MyGridView) view.findViewById(R.id.gridView);
        mPulltorefreshview = (PullToRefreshScrollView) view.findViewById(R.id.pulltorefreshview);
        mLl_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLl_search = (LinearLayout) view.findViewById(R.id.ll_search);
        mMagic_indicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        mLl_back = (LinearLayout) view.findViewById(R.id.ll_back);
        mLl_shop_car = (LinearLayout) view.findViewById(R.id.ll_shop_car);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("优惠换购");
        mLl_classify = (LinearLayout) view.findViewById(R.id.ll_classify);

        // BOTH turns on pull-down and pull-up. getGoodList switches to PULL_FROM_START after a
        // pull returns no items, which stops further pull-ups until a non-empty response sets BOTH
        // again.
        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView = mPulltorefreshview.getRefreshableView();
        // The value 2 is View.OVER_SCROLL_NEVER, so the scroll view shows no over-scroll glow.
        mScrollView.setOverScrollMode(2);
        mPulltorefreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉
                currentPageIndex = 1;
                pageSize = 10;
                currentState = PULL_DOWN;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉
                currentPageIndex += 1;
                currentState = PULL_UP;
                initData();
            }
        });
        // The badge is only created here; it is attached to the cart view once a count arrives
        // from ShopCarDataTask.
        mBadgeView = new BadgeView(mContext);
        getTicketBanner();
        // The banner and the categories load at the same time. The category task calls initData
        // once its tabs are built, which loads the "推荐" goods.
        getLeftData();
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes mBannerBeans, which matches the slide order because initSilder
                // builds networkImages from the same list in the same order.
                int mGoodOnLineDetailsId = mBannerBeans.get(position).getGoodsOnlineDetailsID();
                long mGoodOnLineId = mBannerBeans.get(position).getGoodsOnlineID();
                // The chosen goods ids are stored in shared preferences under these keys; no
                // extras are put on the intent.
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                // The activity is started from UIUtils.getContext() rather than the fragment's
                // activity, and Android requires this flag when the context used is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
        mFragmentContainerHelper.handlePageSelected(0, false);
        return view;
    }

    private void getLeftData() {
        // The category protocol call blocks and can throw IOException, so it runs on a pool
        // thread; its results come back to the UI thread through postTaskSafely.
        ClassifyDataTask mClassifyDataTask = new ClassifyDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mClassifyDataTask);
    }

    /**
     * 初始化magic_indicator
     */
    private void initMagicIndicator2() {
        mMagic_indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 tabs while there are no titles, so the navigator can be built safely
                // before categories arrive.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF3C35"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, tab 0 gives sonGoodGroup 0 and tab 3 gives
                        // mClassifyList.get(2).getID(). Setting state 0 and page 1 then makes the
                        // response build a new adapter, or show the empty view when the category
                        // has no goods.
                        if (index == 0) {
                            sonGoodGroup = 0;
                        } else {
                            sonGoodGroup = mClassifyList.get(index - 1).getID();
                        }
                        currentState = 0;
                        pageSize = 10;
                        currentPageIndex = 1;
                        getGoodList();
                        // The indicator moves to the clicked tab after the request is sent,
                        // without waiting for the response.
                        mFragmentContainerHelper.handlePageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Places the underline 3 dp from the bottom of the strip, converted to pixels for
                // this device.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#FF3C35"));
                return indicator;
            }
        });
        mMagic_indicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(mMagic_indicator);
        //让滚动自动滚到顶部
        mScrollView.smoothScrollTo(0,0);
    }

    private void getTicketBanner() {
        Map<String, Object> map = new HashMap<>();
        String keyWords = "/HomePage/GetTicketBanner?";
        // The request carries nothing beyond what SignUtils.getSign builds from the path and this
        // empty map.
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getTicketBanner(infoMap, new RxSubscribe<TicketBannerBean>(mContext) {
            @Override
            protected void _onNext(TicketBannerBean dataBean) {
                Log.i("aaa", dataBean.toString());
                mBannerBeans = dataBean.getBigBannerList();
                // A null or empty banner list hides the carousel entirely, so initSilder never
                // runs with no pages.
                if (mBannerBeans == null || mBannerBeans.size() == 0) {
                    mConvenientBanner.setVisibility(View.GONE);
                } else {
                    mConvenientBanner.setVisibility(View.VISIBLE);
                    initSilder();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });
    }

    private List<String> networkImages = new ArrayList<>();

    private void initSilder() {
        // The list is cleared before it is refilled, so loading the banner again replaces the old
        // URLs instead of adding to them.
        if (networkImages != null) {
            networkImages.clear();
        }
        for (int i = 0; i < mBannerBeans.size(); i++) {
            networkImages.add(mBannerBeans.get(i).getImageUrl());
        }
        // Each page gets a new NetWorkImageHolderView, and the dot images mark the unselected and
        // selected page.
        mConvenientBanner.setPages(new CBViewHolderCreator<NetWorkImageHolderView>() {
            @Override
            public NetWorkImageHolderView createHolder() {
                return new NetWorkImageHolderView();
            }
        }, networkImages)
                //设置指示器的方向
                .setPageIndicator(new int[]{R.mipmap.guide_page_dot_nor, R.mipmap.guide_page_dot_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    }

    /**
     * 获取购物车里商品的数量
     */
    private void getShopCarData() {
        // shopNum starts from zero on every refresh; ShopCarDataTask then sets it to its own total.
        if (shopNum != 0) {
            shopNum = 0;
        }
        ShopCarDataTask mShopCarDataTask = new ShopCarDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarDataTask);
    }

    class ShopCarDataTask implements Runnable {

        @Override
        public void run() {
            try {
                ShopCarListProtocol protocol = new ShopCarListProtocol();
                // This blocking call runs on the pool thread. An IOException is only printed, and
                // the badge keeps its previous count.
                ShopCarListBean shopCarListBean = protocol.lodateDataNoCatch(mCustomerID);
                if (shopCarListBean != null && shopCarListBean.getIsSuccess()) {
                    int total = 0;
                    List<ShopCarListBean.ShopBean> mShopBeanList = shopCarListBean.getList();
                    if (mShopBeanList.size() != 0) {
                        // Adds up getCurrentCount over the first getGoodsNumber goods of each
                        // shop. For example, one shop with counts 2 and 3 and another with 1 gives
                        // a total of 6.
                        for (int i = 0; i < mShopBeanList.size(); i++) {
                            ShopCarListBean.ShopBean shopBean = mShopBeanList.get(i);
                            List<ShopCarListBean.ShopBean.GoodsBean> goodsBeanList = shopBean.getGoods();
                            for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                ShopCarListBean.ShopBean.GoodsBean goodsBean = goodsBeanList.get(j);
                                total += goodsBean.getCurrentCount();
                            }
                        }
                    }
                    // A final copy of the total so the UI runnable can capture it.
                    final int count = total;
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            shopNum = count;
                            mBadgeView.setTargetView(mLl_shop_car);
                            // Counts above 99 show as 99; for example, a total of 150 shows 99.
                            if (shopNum > 99) {
                                shopNum = Integer.parseInt("99");
                            }
                            mBadgeView.setBadgeCount(shopNum);
                            mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                            mBadgeView.setBadgeMargin(0, 0, 10, 0);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        // The goods request is sent before the base class's own initData runs.
        getGoodList();
        super.initData();
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    case R.id.ll_search:
                        Intent intent = new Intent(mContext, HgSearchActivity.class);
                        // Passes the same type value, 2, that getGoodList sends as "type".
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case R.id.ll_back:
                        getActivity().finish();
                        break;
                    case R.id.ll_classify:
                        Intent cIntent = new Intent(mContext, HuanGouClassifyActivity.class);
                        startActivity(cIntent);
                        break;
                    case R.id.ll_shop_car:
                        // The customer id is read again at click time, so a login since the last
                        // resume is taken into account. A stored 0 means no customer, which opens
                        // the login screen instead of the cart.
                        mCustomerID = UIUtils.mSp.getLong("customerid", 0);
                        if (mCustomerID != 0) {
                            Intent ShopCarIntent = new Intent(UIUtils.getContext(), ShoppiingCarActivity.class);
                            getActivity().startActivity(ShopCarIntent);
                        } else {
                            Intent LoginIntent = new Intent(mContext, Logining_in_Activity.class);
                            startActivity(LoginIntent);
                        }
                        break;
                }
            }
        };
        mLl_shop_car.setOnClickListener(listener);
        mLl_back.setOnClickListener(listener);
        mLl_search.setOnClickListener(listener);
        mLl_classify.setOnClickListener(listener);
        super.initListener();
    }

    class ClassifyDataTask implements Runnable {

        @Override
        public void run() {
            try {
                HuanGouClassifyProtocol protocol = new HuanGouClassifyProtocol();
                ClassifyBean classifyBean = protocol.lodateHuangouDataClassifyNoCatch(2);
                if (classifyBean != null) {
                    mClassifyList = classifyBean.getList();
                    // Titles and tabs are built on the UI thread because they change views.
                    // titleList is only added to here.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            titleList.add("推荐");
                            for (ClassifyBean.LeftBean leftBean : mClassifyList) {
                                titleList.add(leftBean.getName());
                            }
                            initMagicIndicator2();
                            // Loads the first page for the "推荐" tab, since sonGoodGroup is still 0
                            // at this point.
                            initData();
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void getGoodList() {
        // Reread on each request, so a change to the stored id applies to the next page or tab.
        tID = UIUtils.mSp.getInt("systemmembertempid", -1);
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("type", type);
        map.put("tID", tID);
        map.put("minTicket", minTicket);
        map.put("parentGoodGroup", parentGoodGroup);
        map.put("sonGoodGroup", sonGoodGroup);
        map.put("maxTicket", maxTicket);
        map.put("minPrice", minPrice);
        map.put("maxPrice", maxPrice);
        map.put("minPv", minPv);
        map.put("maxPv", maxPv);
        map.put("currentPageIndex", currentPageIndex);
        map.put("pageSize", pageSize);
        map.put("orderBy", orderBy);
        String keyWords = "/Goods/TicketGoodsList?";
        // SignUtils.getSign turns the parameter map and the endpoint path into the map the server
        // call sends.
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getHuangouGoodList(infoMap, new RxSubscribe<HuanGouBean>(mContext) {
            @Override
            protected void _onNext(HuanGouBean dataBean) {
                List<HuanGouBean.DataBean> beanList = dataBean.getData();
                // Only a pull-up keeps the items already loaded. A fresh load and a pull-down
                // replace them.
                if (currentState != PULL_UP) {
                    dataList.clear();
                }
                if (beanList == null || beanList.size() == 0) {
                    // An empty fresh load shows the empty view and hides the grid. An empty pull
                    // instead ends the spinner, disables pull-up, and notifies the adapter so a
                    // pull-down's cleared list is shown. For example, if page 3 comes back empty,
                    // no more pull-ups are possible until a later non-empty load.
                    if (currentState == 0) {
                        mLl_empty.setVisibility(View.VISIBLE);
                        mGridView.setVisibility(View.GONE);
                    } else {
                        mPulltorefreshview.onRefreshComplete();
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    for (HuanGouBean.DataBean bean : beanList) {
                        dataList.add(bean);
                    }
                    mLl_empty.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                    if (currentState == 0 || mAdapter == null) {
                        // A new adapter is built in state 0 or when none exists yet. Otherwise
                        // pulls just notify the existing one.
                        mAdapter = new MyHGAdapter(dataList);
                        mGridView.setAdapter(mAdapter);
                        // The item click listener is set again each time a new adapter replaces
                        // the old one.
                        initItemListener();
                        mPulltorefreshview.onRefreshComplete();
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);

                    } else if (currentState == PULL_DOWN || currentState == PULL_UP) {
                        // The existing adapter is only told that dataList changed, after the new
                        // items were appended or the list was replaced above.
                        mAdapter.notifyDataSetChanged();
                        mPulltorefreshview.onRefreshComplete();
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);

                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // Only a pull-up moved the page forward, so only a pull-up is rolled back. For
                // example, a failed request for page 3 sets the index back to 2.
                if (currentState == PULL_UP) {
                    currentPageIndex--;
                }
                mPulltorefreshview.onRefreshComplete();
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });
    }

    /**
     * item监听
     */
    private void initItemListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                // The grid position i is used directly as an index into dataList.
                int mGoodOnLineDetailsId = dataList.get(i).getGoodsOnlineDetailsID();
                long mGoodOnLineId = dataList.get(i).getGoodsOnlineID();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                // Unlike the banner click, the grid click also stores 0 under "huangouitem" before
                // opening the goods screen.
                UIUtils.mSp.putInt("huangouitem", 0);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Gives every position a new HuanGouHolder; item binding is handled by SuperBaseAdapter and
     * the holder.
     */
    class MyHGAdapter extends SuperBaseAdapter<HuanGouBean.DataBean> {
        public MyHGAdapter(List<HuanGouBean.DataBean> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            return new HuanGouHolder();
        }

    }

    int REQUEST_CODE = 1;


    @Override
    public void onResume() {
        super.onResume();
        // The carousel turns every 3000 ms while the page is visible, and onPause stops it.
        mConvenientBanner.startTurning(3000);
        // The cart count is refreshed on every resume, but only when a customer id is stored, so
        // returning from the cart or the login screen updates the badge.
        mCustomerID = UIUtils.mSp.getLong("customerid", 0);
        if (mCustomerID != 0) {
            getShopCarData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();

    }

}
