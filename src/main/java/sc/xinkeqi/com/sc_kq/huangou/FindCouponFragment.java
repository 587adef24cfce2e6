/*
 * Builds a coupon-goods browsing screen with a banner carousel, a category tab bar, a paged
 * pull-to-refresh product list and a cart-count badge. initView wires the views, registers the
 * pull listeners and starts the banner request and a pool-thread category task. When categories
 * arrive, the task posts back to the UI thread to build the tabs and then calls initData, which
 * calls getGoodList for the first page. Pull listeners and tab clicks set currentState and
 * currentPageIndex before each request, and those two fields decide whether a response replaces or
 * appends dataList and how the refresh view is reset. onResume starts the carousel and, when a
 * customer id is stored, runs a pool-thread task that sums cart quantities into the badge.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import sc.xinkeqi.com.sc_kq.holder.FindCouponHolder;
import sc.xinkeqi.com.sc_kq.holder.NetWorkImageHolderView;
import sc.xinkeqi.com.sc_kq.protocol.HuanGouClassifyProtocol;
import sc.xinkeqi.com.sc_kq.protocol.commditychild.ShopCarListProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.shoppingcar.ShoppiingCarActivity;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ScrollViewWithListView;

public class FindCouponFragment extends BaseFragment {
    /**
     * Read from shared preferences under "customerid", where 0 means no logged-in customer;
     * onResume and the cart click both re-read it before use.
     */
    private long mCustomerID;
    private int shopNum;//购物车数量
    private BadgeView mBadgeView;//购物车数量气泡
    ConvenientBanner mConvenientBanner;//顶部轮播图
    /**
     * Holds the last banner response; the banner click listener indexes it by page position, so
     * its order must match the image list built in initSilder.
     */
    private List<TicketBannerBean.BigBannerListBean> mBannerBeans;
    PullToRefreshScrollView mPulltorefreshview;//刷新
    ScrollViewWithListView mListView;
    private LinearLayout mLl_empty;
    private LinearLayout mLl_search;
    private LinearLayout mLl_back;
    private ScrollView mScrollView;


    //网络请求接口参数
    private String name = "";//所搜商品名称  默认是""
    private int type = 1;//查询消费券类型：1=优惠券专区2=代理商品生活馆 默认是1
    /**
     * Overwritten from shared preferences at the start of every getGoodList call, so this initial
     * value is never sent.
     */
    private int tID = -1;//服务端用户编号 未登录是-1
    private int minTicket = 0;//优惠券最小面值 默认是0
    private int parentGoodGroup = 0;//商品类型1级分类 默认是0
    private int sonGoodGroup = 0;//商品类型2级分类 默认是0
    private int maxTicket = 0;//优惠券最大面值 默认是0
    private int minPrice = 0;//商品最低价格 默认是0
    private int maxPrice = 0;//商品最高价格 默认是0
    private int minPv = 0;//商品最小PV值 默认是0
    private int maxPv = 0;//商品最大PV值 默认是0
    /**
     * Pull-up increments it, while pull-down and tab clicks reset it to 1; a failed pull-up
     * request decrements it again.
     */
    private int currentPageIndex = 1;//当前页码 默认是1
    private int pageSize = 10;//当前页显示条数 默认是10
    private int orderBy = 0;//排序方式 默认是0

    //列表数据
    private List<HuanGouBean.DataBean> dataList = new ArrayList<>();
    /**
     * Rebuilt whenever a response arrives in state 0, and created on a refresh only if no adapter
     * exists yet.
     */
    private FindAdapter mAdapter;
    //上拉刷新标志位
    private final static int PULL_UP = 1;
    //下拉刷新标志位
    private final static int PULL_DOWN = 2;
    /**
     * Starts at 0, so the first load after the categories arrive builds a fresh adapter; the value
     * persists until the next pull or tab click changes it.
     */
    private int currentState = 0;//0是正常状态，1上拉状态，2下拉状态


    //type == 1时分类
    private List<ClassifyBean.LeftBean> mClassifyList;
    private MagicIndicator mMagic_indicator;
    /**
     * Filled by ClassifyDataTask on the UI thread, and read by the navigator adapter for the tab
     * count and tab texts.
     */
    List<String> titleList = new ArrayList<>();
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private RelativeLayout mRl_shopcar;//购物车

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_find_coupon, null);
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        mRl_shopcar = (RelativeLayout) view.findViewById(R.id.rl_shopcar);
        mListView = (ScrollViewWithListView) view.findViewById(R.id.listView);
        mPulltorefreshview = (PullToRefreshScrollView) view.findViewById(R.id.pulltorefreshview);
        mLl_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mMagic_indicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        mLl_search = (LinearLayout) view.findViewById(R.id.ll_search);
        mLl_back = (LinearLayout) view.findViewById(R.id.ll_back);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("发现优惠券");
        //刷新
        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);// 设置刷新模式
        // The inner ScrollView holds the banner, tabs and list, and initMagicIndicator2 later
        // scrolls it back to the top.
        mScrollView = mPulltorefreshview.getRefreshableView();
        // 设置拖动ScrollView底部到头时的OverScrollMode模式
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mBadgeView = new BadgeView(mContext);//购物车消息气泡
        mPulltorefreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts from page 1, and because currentState is not PULL_UP, the
                // response handler clears dataList before adding rows.
                currentPageIndex = 1;//当前页码
                pageSize = 10;//当前页显示条数 默认是10
                currentState = PULL_DOWN;
                initData();// 刷新加载数据
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Asks for the next page to append; e.g. after page 1 this requests page 2, and if
                // that request fails, _onError puts the index back to 1.
                currentPageIndex++;//页码++
                currentState = PULL_UP;
                initData();
            }
        });
        // Both requests run at once; the category task later calls initData, which loads the list.
        getBannerData();//获取顶部轮播图数据
        getLeftData();
        //轮播图点击监听
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // position indexes mBannerBeans, and the ids are passed on through shared
                // preferences rather than intent extras.
                int mGoodOnLineDetailsId = mBannerBeans.get(position).getGoodsOnlineDetailsID();
                long mGoodOnLineId = mBannerBeans.get(position).getGoodsOnlineID();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                // The launch goes through UIUtils.getContext() rather than the fragment, and
                // Android requires NEW_TASK when the starting context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);

            }
        });
        // Records tab 0 ("all") as the selected tab.
        mFragmentContainerHelper.handlePageSelected(0, false);
        return view;
    }

    /**
     * Category loading runs on a pool thread because the protocol call blocks on network I/O.
     */
    private void getLeftData() {

        ClassifyDataTask mClassifyDataTask = new ClassifyDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mClassifyDataTask);
    }


    /**
     * Builds the tab bar from titleList, so it must run on the UI thread after titleList is
     * filled, as ClassifyDataTask does.
     */
    private void initMagicIndicator2() {
        mMagic_indicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        // A pivot of 0.25 keeps the selected tab about a quarter of the width from the left when
        // the bar scrolls.
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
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
                        // Tab 0 clears the sub-category filter; tab n uses mClassifyList[n-1],
                        // e.g. tab 2 filters by the second category's ID.
                        if (index == 0) {
                            sonGoodGroup = 0;
                        } else {
                            sonGoodGroup = mClassifyList.get(index-1).getID();
                        }
                        // State 0 makes the response clear dataList and build a new adapter, and
                        // page 1 with size 10 restarts paging for the new filter.
                        currentState = 0;
                        pageSize = 10;//当前页显示条数 默认是10
                        currentPageIndex = 1;
                        getGoodList();//获取数据
                        // The selected-tab highlight moves only after the request has been sent.
                        mFragmentContainerHelper.handlePageSelected(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Draws the underline 3dp up from the bottom edge of the bar.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#FF3C35"));
                return indicator;
            }
        });
        mMagic_indicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(mMagic_indicator);
        // Returns the outer scroll to the top once the tab bar is in place.
        mScrollView.smoothScrollTo(0, 0);
    }



    //获取banner图网络数据
    private void getBannerData() {
        // The banner request sends no parameters of its own; SignUtils.getSign combines the empty
        // map with the endpoint path.
        Map<String, Object> map = new HashMap<>();
        String keyWords = "/HomePage/GetTicketBanner?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getTicketBanner(infoMap, new RxSubscribe<TicketBannerBean>(mContext) {
            @Override
            protected void _onNext(TicketBannerBean dataBean) {
                // A null or empty banner list hides the carousel instead of showing empty pages.
                mBannerBeans = dataBean.getBigBannerList();
                if (mBannerBeans != null && mBannerBeans.size() != 0) {
                    mConvenientBanner.setVisibility(View.VISIBLE);
                    initSilder();//初始化轮播图数据
                } else {
                    mConvenientBanner.setVisibility(View.GONE);
                }
                Log.i("aaa", dataBean.toString());
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(UIUtils.getContext(), message);

            }
        });
    }

    private List<String> networkImages = new ArrayList<>();

    //初始化轮播图数据
    private void initSilder() {
        // Clearing first keeps a repeated banner load from doubling the pages.
        if (networkImages != null) {//清空集合
            networkImages.clear();
        }
        // One URL per banner bean in the same order, so a page position maps straight back to
        // mBannerBeans in the click listener.
        for (int i = 0; i < mBannerBeans.size(); i++) {
            networkImages.add(mBannerBeans.get(i).getImageUrl());
        }

        //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetWorkImageHolderView>() {
                    @Override
                    public NetWorkImageHolderView createHolder() {
                        return new NetWorkImageHolderView();
                    }
                }, networkImages)
                //设置指示器的图片和位置
                .setPageIndicator(new int[]{R.mipmap.guide_page_dot_nor, R.mipmap.guide_page_dot_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        //设置轮播 需要自己控制,在onResume、onPause开启

    }

    @Override
    public void initData() {
        getGoodList();//网络请求获取列表数据。
        super.initData();
    }


    @Override
    public void initListener() {
        // A single listener handles back, search and cart, told apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_search://发现优惠券的搜索按钮
                        Intent intent = new Intent(mContext, HgSearchActivity.class);
                        // Opens the search screen with type 1, the same coupon-area value used in
                        // this fragment's list requests.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case R.id.ll_back:
                        getActivity().finish();
                        break;
                    case R.id.rl_shopcar:
                        // Re-read at click time so a login made after the fragment was created is
                        // seen; a value of 0 opens the login screen instead.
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
        mLl_back.setOnClickListener(listener);
        mLl_search.setOnClickListener(listener);
        mRl_shopcar.setOnClickListener(listener);
        super.initListener();
    }

    //网络请求获取列表数据。
    private void getGoodList() {
        // Defaults to -1 when nothing is stored under "systemmembertempid".
        tID = UIUtils.mSp.getInt("systemmembertempid", -1);
        // All 14 filter fields are sent on every request; within this fragment only sonGoodGroup,
        // tID, currentPageIndex and pageSize ever change, and the others keep their defaults.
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
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getHuangouGoodList(infoMap, new RxSubscribe<HuanGouBean>(mContext) {
            @Override
            protected void _onNext(HuanGouBean dataBean) {
                List<HuanGouBean.DataBean> beanList = dataBean.getData();
                // Only pull-up keeps earlier rows; e.g. a pull-up on page 2 that returns 10 items
                // after a full first page leaves 20 rows, while any other state replaces the list.
                if (currentState != PULL_UP) {
                    dataList.clear();
                }
                if (beanList != null && beanList.size() != 0) {
                    for (HuanGouBean.DataBean bean : beanList) {
                        dataList.add(bean);
                    }
                    mLl_empty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // State 0 (first load or tab click) builds a new adapter and re-attaches the
                    // item listener, and setting mode BOTH re-enables pull-up if an earlier empty
                    // page had turned it off.
                    if (currentState == 0) {
                        mAdapter = new FindAdapter(dataList);
                        mListView.setAdapter(mAdapter);
                        initItemListener();
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
                    } else if (currentState == PULL_DOWN || currentState == PULL_UP) {
                        if (mAdapter == null) {
                            //首次加载为空时还没有适配器
                            mAdapter = new FindAdapter(dataList);
                            mListView.setAdapter(mAdapter);
                            initItemListener();
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // 刷新完成调用该方法后,上啦下拉刚开始的显示消失
                        mPulltorefreshview.onRefreshComplete();
                        // Restores pull-up, which an earlier empty page may have disabled.
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    // An empty first load shows the empty view. An empty refresh ends the refresh
                    // spinner and turns off pull-up, since there are no further pages; an empty
                    // pull-down also shows the empty view.
                    if (currentState == 0) {
                        mLl_empty.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        if (currentState == PULL_DOWN) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            mLl_empty.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                        mPulltorefreshview.onRefreshComplete();
                        // Pull-up stays off until a later non-empty response sets mode BOTH again.
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // Rolls back the page advanced by the pull, so the next pull-up retries it; e.g. a
                // failed request for page 3 leaves the index at 2.
                if (currentState == PULL_UP) {
                    currentPageIndex--;
                }
                // Ends the refresh spinner whichever state made the request.
                mPulltorefreshview.onRefreshComplete();
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });
    }

    //列表适配器
    class FindAdapter extends SuperBaseAdapter<HuanGouBean.DataBean> {
        public FindAdapter(List<HuanGouBean.DataBean> data) {
            super(data);
        }

        @Override
        public BaseHolder getSpecialHolder(int viewType) {
            return new FindCouponHolder();
        }
    }

    //item的点击监听
    private void initItemListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the "huangouitem" flag to 1 for list taps; banner taps do not set it.
                UIUtils.mSp.putInt("huangouitem",1);
                // position indexes dataList directly, with no header offset.
                int mGoodOnLineDetailsId = dataList.get(position).getGoodsOnlineDetailsID();
                long mGoodOnLineId = dataList.get(position).getGoodsOnlineID();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置轮播
        mConvenientBanner.startTurning(3000);
        mCustomerID = UIUtils.mSp.getLong("customerid", 0);
        // The cart count is fetched only for a logged-in customer, and the badge is otherwise left
        // as it was.
        if (mCustomerID != 0) {
            getShopCarData();//获取购物车网络数据
        }

    }

    private void getShopCarData() {
        // shopNum is zeroed here. The worker thread sums into its own local count and hands the
        // total to shopNum on the UI thread.
        if (shopNum != 0) {
            shopNum = 0;
        }
        ShopCarDataTask mShopCarDataTask = new ShopCarDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarDataTask);
    }


    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        mConvenientBanner.stopTurning();
    }

    /**
     * Loads the cart on a pool thread; an IOException is printed and the badge stays unchanged,
     * and an unsuccessful or null result also leaves it untouched.
     */
    class ShopCarDataTask implements Runnable {

        @Override
        public void run() {
            try {
                ShopCarListProtocol protocol = new ShopCarListProtocol();
                // Uses mCustomerID as onResume last stored it, just before scheduling this task.
                final ShopCarListBean shopCarListBean = protocol.lodateDataNoCatch(mCustomerID);
                // This runs on a pool thread. The count is summed here, and shopNum and the badge
                // are set only inside postTaskSafely so that they are touched on the UI thread.
                if (shopCarListBean != null) {
                    if (shopCarListBean.getIsSuccess()) {
                        List<ShopCarListBean.ShopBean> mShopBeanList = shopCarListBean.getList();
                        int count = 0;
                        if (mShopBeanList.size() != 0) {
                            for (int i = 0; i < mShopBeanList.size(); i++) {
                                ShopCarListBean.ShopBean shopBean = mShopBeanList.get(i);
                                List<ShopCarListBean.ShopBean.GoodsBean> goodsBeanList = shopBean.getGoods();
                                // The inner loop runs getGoodsNumber() times over the shop's goods
                                // list; e.g. two shops whose goods hold quantities 1, 2 and 4 give
                                // a total of 7.
                                for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                    ShopCarListBean.ShopBean.GoodsBean goodsBean = goodsBeanList.get(j);
                                    //累加购物车数量
                                    count += goodsBean.getCurrentCount();
                                }
                            }
                        }
                        // The total is copied into a final local so that the UI-thread runnable
                        // can capture it.
                        final int total = count;
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                //购物车数量
                                shopNum = total;
                                // Attaches the badge to the cart view, which is harmless to repeat
                                // on every refresh.
                                mBadgeView.setTargetView(mRl_shopcar);
                                // Counts above 99 are shown as 99; e.g. a total of 150 displays
                                // 99.
                                if (shopNum > 99) {
                                    shopNum = Integer.parseInt("99");
                                }
                                mBadgeView.setBadgeCount(shopNum);
                                mBadgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
                                mBadgeView.setBadgeMargin(0, 0, 4, 0);
                                mBadgeView.setBackground(8, Color.parseColor("#ffffff"));
                                mBadgeView.setTextColor(Color.parseColor("#2A7DD1"));
                                mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                            }
                        });
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the type-1 categories on a pool thread; a null result or an IOException leaves the
     * tabs unbuilt, and the product list is never loaded.
     */
    class ClassifyDataTask implements Runnable {

        @Override
        public void run() {
            try {
                HuanGouClassifyProtocol protocol = new HuanGouClassifyProtocol();
                // This local shadows the type field and is always 1.
                int type = 1;
                final ClassifyBean classifyBean = protocol.lodateHuangouDataClassifyNoCatch(type);
                if (classifyBean != null) {
                    // Assigned on the worker thread before posting, so the UI runnable reads the
                    // new list.
                    mClassifyList = classifyBean.getList();//获取分类数据
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // The "all" tab comes first, followed by one title per category in
                            // list order.
                            titleList.add("全部");
                            for (ClassifyBean.LeftBean leftBean : mClassifyList) {
                                titleList.add(leftBean.getName());
                            }
                            initMagicIndicator2();
                            // Triggers the first list load once the tabs exist; currentState is
                            // still 0, so a fresh adapter is built.
                            initData();
                        }
                    });

                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
