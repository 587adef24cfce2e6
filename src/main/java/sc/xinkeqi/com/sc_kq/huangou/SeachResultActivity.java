/*
 * Shows goods search results as a paged grid that can be sorted and filtered. onCreate reads the
 * search name and type from the intent. getGoodList then builds a request from the shared filter,
 * sort and page fields, signs it and fetches one page. Its callback merges the page into dataList
 * according to currentState: 0 is a fresh load, 1 appends on pull-up, and 2 replaces on pull-down.
 * The sort headers, the filter popup and the pull-to-refresh listener each change those fields and
 * set currentState before calling initData, because the callback reads the state only when the
 * response arrives.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.HuanGouBean;
import sc.xinkeqi.com.sc_kq.holder.FindCouponHolder;
import sc.xinkeqi.com.sc_kq.holder.HuanGouHolder;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.ScreenUtil;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SeachResultActivity extends BaseActivity implements View.OnClickListener {
    private GridView mGridView; //数据列表
    private PullToRefreshGridView mPulltorefreshview; //下拉刷新上啦加载
    private LinearLayout mLl_back;
    private LinearLayout mLl_coupon;
    private LinearLayout mLl_price;
    private LinearLayout mLl_filter;
    private LinearLayout mLl_empty;
    private ImageView mIv_coupon_up;
    private ImageView mIv_coupon_down;
    private ImageView mIv_price_up;
    private ImageView mIv_price_down;
    private ImageView mIv_filter_up;
    /**
     * Each tap on the coupon header flips this flag, and price does the same with isPrice. true
     * gives orderBy 1 and false gives 2. Tapping the other header clears it, so a later coupon tap
     * starts again at orderBy 1.
     */
    private boolean isCoupon = false;
    private boolean isPrice = false;
    private PopupWindow mFiltratePop;
    private View mDarkview;
    private ScrollView mScrollView;
    private EditText mEt_coupon_small; //优惠卷最小值
    private EditText mEt_coupon_large; //优惠券最大值
    private EditText mEt_price_small; //价格最小值
    private EditText mEt_price_large; //价格最大值
    private EditText mEt_pv_small; //积分最小值
    private EditText mEt_pv_large; //积分最大值
    private TextView mTv_reset;
    private TextView mTv_comfir;
    /**
     * Replaced in onCreate by getStringExtra, which yields null when the extra is absent, so the
     * "" default does not survive.
     */
    private String name = "";
    private int type = 2;
    private MyHGAdapter mAdapter;
    /**
     * Read again from shared preferences on every request; -1 when no id is stored.
     */
    private int tID = -1;
    private int parentGoodGroup = 0; //父分类标识
    private int sonGoodGroup = 0; //子分类标识
    /**
     * The filter bounds are kept as text and sent as-is. "0" is both the start value and what an
     * empty popup field turns into.
     */
    private String minTicket = "0"; //优惠券金额最小范围
    private String maxTicket = "0"; //优惠券金额最大范围
    private String minPrice = "0"; //价格最小值
    private String maxPrice = "0"; //价格最大值
    private String minPv = "0"; //积分最小
    private String maxPv = "0"; //积分最大
    /**
     * The page number counts from 1. Pull-up increments it before the request, and a failed
     * pull-up decrements it again.
     */
    private int currentPageIndex = 1;
    private int pageSize = 10;
    private int orderBy = 0; //1、2为优惠券排序，3、4为价格排序
    private int currentState = 0;//0普通加载，1上拉加载，2下拉刷新
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    /**
     * The one list instance handed to every MyHGAdapter. It is cleared and refilled in place, so
     * notifyDataSetChanged alone shows the new rows.
     */
    private List<HuanGouBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hg_search_result);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        type = intent.getIntExtra("type", 2);
        // initView must run before initData, since the request callback uses mLl_empty, mGridView
        // and mPulltorefreshview that it looks up.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mLl_back.setOnClickListener(this);
        mLl_coupon.setOnClickListener(this);
        mLl_price.setOnClickListener(this);
        mLl_filter.setOnClickListener(this);
    }

    private void initData() {
        getGoodList();
    }

    //获取商品数据
    private void getGoodList() {
        // Re-read on every call so that each page request carries the currently stored id.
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
        // The parameter map and the endpoint path go to SignUtils.getSign, and the map it returns
        // is what ComicServer sends.
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getHuangouGoodList(infoMap, new RxSubscribe<HuanGouBean>(this) {
            @Override
            protected void _onNext(HuanGouBean dataBean) {
                List<HuanGouBean.DataBean> beanList = dataBean.getData();
                // Only pull-up keeps the earlier rows. For example, a pull-up for page 2 that
                // returns 10 items grows dataList from 10 to 20, while a fresh load or pull-down
                // replaces the rows.
                if (currentState != PULL_UP) {
                    dataList.clear();
                }
                if (beanList != null && beanList.size() != 0) {
                    for (HuanGouBean.DataBean bean : beanList) {
                        dataList.add(bean);
                    }
                    mLl_empty.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                    // Pull states reuse the adapter that a state-0 load created, or create it if
                    // none did; dataList is the same list object.
                    if (currentState == 0) {
                        // A fresh load always builds a new adapter around the same dataList, so a
                        // re-sort or new filter starts the grid from its first row.
                        mAdapter = new MyHGAdapter(dataList);
                        mGridView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        // Resets the mode to BOTH, which turns pull-up back on after an empty
                        // pull-up switched it to PULL_FROM_START.
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
                    } else if (currentState == PULL_DOWN || currentState == PULL_UP) {
                        if (mAdapter == null) {
                            mAdapter = new MyHGAdapter(dataList);
                            mGridView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                        mPulltorefreshview.onRefreshComplete();
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    // An empty first page shows the empty view in place of the grid.
                    if (currentState == 0) {
                        mLl_empty.setVisibility(View.VISIBLE);
                        mGridView.setVisibility(View.GONE);
                    } else {
                        // An empty pull-down means the refreshed search has no rows, so the empty
                        // view shows. An empty pull-up keeps the existing rows.
                        if (currentState == PULL_DOWN) {
                            mLl_empty.setVisibility(View.VISIBLE);
                            mGridView.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        mPulltorefreshview.onRefreshComplete();
                        // After an empty page only pull-down stays enabled. A later non-empty load
                        // sets BOTH again.
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // Rolls back the page step from onPullUpToRefresh so the next pull-up asks for the
                // same page again. For example, a failed request for page 3 leaves the index at 2.
                if (currentState == PULL_UP) {
                    currentPageIndex--;
                }
                // A fresh load starts no refresh indicator, so only the pull states have one to
                // stop.
                if (currentState == PULL_DOWN || currentState == PULL_UP) {
                    mPulltorefreshview.onRefreshComplete();
                }
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("搜索结果");
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mLl_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        mLl_price = (LinearLayout) findViewById(R.id.ll_price);
        mLl_filter = (LinearLayout) findViewById(R.id.ll_filter);
        mLl_empty = (LinearLayout) findViewById(R.id.ll_empty);
        mIv_coupon_up = (ImageView) findViewById(R.id.iv_coupon_up);
        mIv_coupon_down = (ImageView) findViewById(R.id.iv_coupon_down);
        mIv_price_up = (ImageView) findViewById(R.id.iv_price_up);
        mIv_price_down = (ImageView) findViewById(R.id.iv_price_down);
        mIv_filter_up = (ImageView) findViewById(R.id.iv_filter_up);
        mDarkview = findViewById(R.id.darkview);

        mPulltorefreshview = (PullToRefreshGridView) findViewById(R.id.pulltorefreshview);
        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner GridView that the pull-to-refresh wrapper scrolls; getGoodList sets the
        // adapter on it.
        mGridView = mPulltorefreshview.getRefreshableView();

        //下拉刷新上拉加载回调
        mPulltorefreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down starts over at page 1 with 10 items, and the callback then replaces
                // dataList.
                currentPageIndex = 1;
                pageSize = 10;
                currentState = PULL_DOWN;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The index goes up before the request, so after page 1 the next pull-up asks for
                // page 2.
                currentPageIndex++;
                currentState = PULL_UP;
                initData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back: //返回
                finish();
                break;
            case R.id.ll_coupon: //优惠券
                // Tapping the coupon header alternates the order. The first tap gives orderBy 1
                // with the down arrow selected, and the second gives 2 with the up arrow selected.
                // Price works the same way with 3 and 4.
                isCoupon = !isCoupon;
                isPrice = false;
                if (isCoupon) {
                    orderBy = 1;
                    mIv_coupon_up.setImageResource(R.mipmap.filtrate_drop_up_nor);
                    mIv_coupon_down.setImageResource(R.mipmap.filtrate_drop_down_sel);
                    resume(mIv_price_up, mIv_price_down);
                } else {
                    orderBy = 2;
                    mIv_coupon_up.setImageResource(R.mipmap.filtrate_drop_up_sel);
                    mIv_coupon_down.setImageResource(R.mipmap.filtrate_drop_down_nor);
                    resume(mIv_price_up, mIv_price_down);
                }
                // Going back to page 1 with state 0 makes the callback replace the rows and
                // rebuild the adapter in the new order.
                currentPageIndex = 1;
                currentState = 0;
                initData();
                break;
            case R.id.ll_price: //价格
                isPrice = !isPrice;
                isCoupon = false;
                if (isPrice) {
                    orderBy = 3;
                    mIv_price_up.setImageResource(R.mipmap.filtrate_drop_up_nor);
                    mIv_price_down.setImageResource(R.mipmap.filtrate_drop_down_sel);
                    resume(mIv_coupon_up, mIv_coupon_down);
                } else {
                    orderBy = 4;
                    mIv_price_up.setImageResource(R.mipmap.filtrate_drop_up_sel);
                    mIv_price_down.setImageResource(R.mipmap.filtrate_drop_down_nor);
                    resume(mIv_coupon_up, mIv_coupon_down);
                }
                // Same reset as for the coupon sort, so the price order starts from page 1 with
                // fresh rows.
                currentPageIndex = 1;
                currentState = 0;
                initData();
                break;
            case R.id.ll_filter: //筛选
                showPop();
                break;
        }
    }

    //筛选弹框展示
    private void showPop() {
        // The popup and its fields are built once and then reused, so the typed values stay in the
        // fields between showings.
        if (mFiltratePop == null) {
            mFiltratePop = new PopupWindow(this);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_filter, null);
            mEt_coupon_small = (EditText) view.findViewById(R.id.et_coupon_small); //优惠卷最小值
            mEt_coupon_large = (EditText) view.findViewById(R.id.et_coupon_large); //优惠券最大值
            mEt_price_small = (EditText)view. findViewById(R.id.et_price_small); //价格最小值
            mEt_price_large = (EditText)view. findViewById(R.id.et_price_large); //价格最大值
            mEt_pv_small = (EditText) view.findViewById(R.id.et_pv_small); //积分最小值
            mEt_pv_large = (EditText) view.findViewById(R.id.et_pv_large); //积分最大值
            mTv_reset = (TextView) view.findViewById(R.id.tv_reset);
            mTv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
            mFiltratePop.setContentView(view);
            mFiltratePop.setBackgroundDrawable(new BitmapDrawable());
            mFiltratePop.setFocusable(true); //可获取焦点
            mFiltratePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//防止虚拟软键盘被弹出菜单遮住
            // Takes two thirds of the screen height, for example 1920 px high gives 1280 px.
            mFiltratePop.setHeight(ScreenUtil.getScreenH(this) * 2 / 3);
            mFiltratePop.setWidth(ScreenUtil.getScreenW(this));
            mFiltratePop.setOutsideTouchable(false);
            // Runs on every dismissal, including the one after confirm. It hides the dim overlay
            // and puts back the filter arrow.
            mFiltratePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDarkview.setVisibility(View.GONE);
                    mIv_filter_up.setImageResource(R.mipmap.filtrate_drop_down_nor);
                }
            });

        }
        // Anchors the popup just below view_line. The dark overlay and selected arrow below mark
        // it as open.
        mFiltratePop.showAsDropDown(findViewById(R.id.view_line));
        // Set after showing, so per PopupWindow this takes effect from the next show onward. -1
        // selects the default animation.
        mFiltratePop.setAnimationStyle(-1);
        mDarkview.setVisibility(View.VISIBLE);
        mIv_filter_up.setImageResource(R.mipmap.filtrate_drop_up_sel);
        //重置
        mTv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEt_coupon_small.setText("");
                mEt_coupon_large.setText("");
                mEt_price_small.setText("");
                mEt_price_large.setText("");
                mEt_pv_small.setText("");
                mEt_pv_large.setText("");
                minTicket = "0";
                maxTicket = "0";
                minPrice = "0";
                maxPrice = "0";
                minPv = "0";
                maxPv = "0";
            }
        });
        //确定
        mTv_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field's text is taken as typed, and empty fields become "0". For example,
                // entering only a minimum price of 50 sends minPrice "50" with every other bound
                // "0".
                minTicket = mEt_coupon_small.getText().toString(); //优惠卷最小值
                maxTicket = mEt_coupon_large.getText().toString(); //优惠券最大值
                minPrice = mEt_price_small.getText().toString(); //价格最小值
                maxPrice = mEt_price_large.getText().toString(); //价格最大值
                minPv = mEt_pv_small.getText().toString(); //积分最小值
                maxPv = mEt_pv_large.getText().toString(); //积分最大值
                if (TextUtils.isEmpty(minTicket)) {
                    minTicket = "0";
                }
                if (TextUtils.isEmpty(maxTicket)) {
                    maxTicket = "0";
                }
                if (TextUtils.isEmpty(minPrice)) {
                    minPrice = "0";
                }
                if (TextUtils.isEmpty(maxPrice)) {
                    maxPrice = "0";
                }
                if (TextUtils.isEmpty(minPv)) {
                    minPv = "0";
                }
                if (TextUtils.isEmpty(maxPv)) {
                    maxPv = "0";
                }
                // Dismissing first runs the dismiss listener, then the filtered search reloads
                // from page 1 as a fresh load.
                mFiltratePop.dismiss();
                currentState = 0;
                currentPageIndex = 1;
                initData();
            }
        });
    }

    //数据列表适配器
    class MyHGAdapter extends SuperBaseAdapter<HuanGouBean.DataBean> {

        /**
         * getGoodList always passes dataList here, so the adapter and the activity share one list.
         */
        public MyHGAdapter(List<HuanGouBean.DataBean> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Every position gets a new HuanGouHolder, so the grid has a single row type.
            return new HuanGouHolder();
        }
    }

    //搜索数据列表适配器
    class FindAdapter extends SuperBaseAdapter<HuanGouBean.DataBean> {

        public FindAdapter(List<HuanGouBean.DataBean> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Every position gets a new FindCouponHolder.
            return new FindCouponHolder();
        }
    }

    //恢复排序图标的初始状态
    private void resume(ImageView view1, ImageView view2) {
        // Called with the other header's arrows, so at most one sort header shows a selected
        // arrow.
        view1.setImageResource(R.mipmap.filtrate_drop_up_nor);
        view2.setImageResource(R.mipmap.filtrate_drop_down_nor);
    }
}
