/*
 * Shows a paged, sortable and filterable list of goods that match the keyword passed in the
 * launching intent under "name". Every query goes through getGoodList, which signs a map of the
 * current keyword, sort order, filter bounds and page and requests the list from ComicServer. Its
 * callback merges the rows into dataList according to currentState. The sort headers, the filter
 * popup's confirm button and the pull-to-refresh listener each set currentPageIndex, currentState
 * and the query fields, then call initData, so those fields must be set before each request
 * starts. Pull-up appends the next page, while pull-down and fresh queries replace the list.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.ScreenUtil;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 机会惠购的惠购搜索结果
 */
public class FindCouponResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of currentState: PULL_UP appends the next page and PULL_DOWN reloads page 1 from a
     * pull gesture. The initial value 0 marks a fresh query from onCreate, a sort click or the
     * filter popup.
     */
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    private LinearLayout mLl_back;
    private LinearLayout mLl_coupon;
    private LinearLayout mLl_price;
    private LinearLayout mLl_filter;
    /**
     * Flipped on each coupon-header click: true sends orderBy 1 and false sends 2. A price click
     * resets it to false, so the first coupon click after a price sort always gives orderBy 1.
     */
    private boolean isCoupon = false;
    private ImageView mIv_coupon_up;
    private ImageView mIv_coupon_down;
    private ImageView mIv_price_up;
    private ImageView mIv_price_down;
    /**
     * Flipped on each price-header click: true sends orderBy 3 and false sends 4. A coupon click
     * resets it to false.
     */
    private boolean isPrice = false;
    private ImageView mIv_filter_up;
    private PopupWindow mFiltratePop;
    private View mDarkview;
    private EditText mEt_coupon_small;
    private EditText mEt_coupon_large;
    private EditText mEt_price_small;
    private EditText mEt_price_large;
    private EditText mEt_pv_small;
    private EditText mEt_pv_large;
    private TextView mTv_reset;
    private TextView mTv_comfir;
    /**
     * Replaced in onCreate by the "name" intent extra, which is null when the launching intent
     * carries none. It is sent unchanged with every request.
     */
    private String name = "";//搜索关键字
    private int type = 1;//商品分类
    private int tID = -1;//用户tID
    private int parentGoodGroup = 0;//父商品分类
    private int sonGoodGroup = 0;//子商品分类
    /**
     * The filter bounds hold the raw text typed in the filter popup. Reset sets each of them to
     * "0", and confirm puts "0" in place of any empty field.
     */
    private String minTicket = "0";
    private String maxTicket = "0";
    private String minPrice = "0";//最小价格
    private String maxPrice = "0";//最大价格
    private String minPv = "0";
    private String maxPv = "0";
    /**
     * Page number, starting at 1. Pull-up increments it before requesting and _onError steps it
     * back on failure; every other path resets it to 1.
     */
    private int currentPageIndex = 1;
    private int pageSize = 10;
    /**
     * Stays 0 until a sort header is clicked.
     */
    private int orderBy = 0;//排序 1：优惠券正序 2：优惠券倒序 3：价格正序 4：价格倒序
    private LinearLayout mLl_empty;
    private PullToRefreshListView mPulltorefreshview;
    private ListView mListView;
    private int currentState = 0;
    private FindCouponResultActivity.FindAdapter mAdapter;
    /**
     * The list instance passed to each FindAdapter. The response callback clears it or adds rows
     * to it, then notifies the adapter.
     */
    private List<HuanGouBean.DataBean> dataList = new ArrayList<>();
    private ScrollView mScrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_find_coupon_search_result);
        // The keyword has to be read before initData, because the first request sends it.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // initView must run before initData, because the response callback uses
        // mPulltorefreshview, mListView and mLl_empty.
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

    private void getGoodList() {
        // The member id is read from shared preferences on every request, defaulting to -1 when
        // the key is absent.
        tID = UIUtils.mSp.getInt("systemmembertempid", -1);
        Map<String, Object> map = new HashMap<String, Object>();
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

        // The endpoint path is passed to SignUtils.getSign together with the parameters, and the
        // map it returns, not the raw one, is what gets sent.
        String keyWords = "/Goods/TicketGoodsList?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.getHuangouGoodList(infoMap, new RxSubscribe<HuanGouBean>(this) {
            @Override
            protected void _onNext(HuanGouBean dataBean) {
                List<HuanGouBean.DataBean> beanList = dataBean.getData();
                // Only pull-up keeps earlier rows; every other state clears the list before
                // merging. Example: after pages 1 and 2 have loaded (20 rows), a pull-down clears
                // them and adds the 10 rows of the new page 1.
                if (currentState != PULL_UP) {
                    dataList.clear();
                }
                // With no rows while paging or refreshing, pull-up is switched off so no further
                // pages are requested. On a fresh query or an empty refresh the empty view is shown.
                if (beanList == null || beanList.size() == 0) {//从未请求到数据
                    if (currentState != 0) {
                        if (currentState == PULL_DOWN) {
                            // Only an empty pull-down hides the list. An empty pull-up keeps the
                            // rows already shown.
                            mLl_empty.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        mPulltorefreshview.onRefreshComplete();
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mLl_empty.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    return;
                } else {//请求到了数据
                    for (HuanGouBean.DataBean bean : beanList) {
                        dataList.add(bean);
                    }
                    mLl_empty.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // A fresh query creates the adapter. Paging and refresh notify it, creating
                    // it first if no earlier load did.
                    if (currentState == 0) {
                        mAdapter = new FindAdapter(dataList);
                        mListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        // Pull-up is enabled again because an earlier empty result may have left
                        // the view in PULL_FROM_START.
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
                    } else if (currentState == PULL_DOWN || currentState == PULL_UP) {
                        if (mAdapter == null) {
                            mAdapter = new FindAdapter(dataList);
                            mListView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                        mPulltorefreshview.onRefreshComplete();
                        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                }

            }

            @Override
            protected void _onError(String message) {
                // Shows the message and rolls back only the paging state; the list and its
                // visibility stay as they were.
                UIUtils.showToast(UIUtils.getContext(), message);
                if (currentState == PULL_UP) {
                    // Undoes the increment made in onPullUpToRefresh, so the next pull-up requests
                    // the same page again. Example: with page 1 loaded, a pull-up asks for page 2
                    // and fails, the index returns to 1, and the next pull-up asks for page 2
                    // again.
                    currentPageIndex--;
                }
                // Only the pull gestures start the refresh indicator, so only those states need it
                // closed here.
                if (currentState != 0) {
                    mPulltorefreshview.onRefreshComplete();
                }
            }
        });

    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("搜索结果");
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
        mPulltorefreshview = (PullToRefreshListView) findViewById(R.id.pulltorefreshview);
        // Both directions start enabled. The response callback narrows this to pull-down only when
        // a pull returns no rows.
        mPulltorefreshview.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPulltorefreshview.getRefreshableView();
        mPulltorefreshview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 with a page size of 10, and the response then
                // replaces the list.
                currentPageIndex = 1;
                pageSize = 10;
                currentState = PULL_DOWN;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request, and _onError steps it back if the
                // request fails.
                currentPageIndex++;
                currentState = PULL_UP;
                initData();
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_coupon:
                // Clicking the same header again flips its order. Clicking the other header clears
                // that header's flag, and resume resets its arrow images.
                isCoupon = !isCoupon;
                isPrice = false;
                if (isCoupon) {//true 优惠券正序
                    orderBy = 1;
                    mIv_coupon_up.setImageResource(R.mipmap.filtrate_drop_up_nor);
                    mIv_coupon_down.setImageResource(R.mipmap.filtrate_drop_down_sel);
                    resume(mIv_price_up, mIv_price_down);
                } else {//false 优惠券倒序
                    orderBy = 2;
                    mIv_coupon_up.setImageResource(R.mipmap.filtrate_drop_up_sel);
                    mIv_coupon_down.setImageResource(R.mipmap.filtrate_drop_down_nor);
                    resume(mIv_price_up, mIv_price_down);
                }
                //请求数据
                currentPageIndex = 1;
                currentState = 0;
                initData();
                break;
            case R.id.ll_price:
                isPrice = !isPrice;
                isCoupon = false;
                if (isPrice) {//true 价格正序
                    orderBy = 3;
                    mIv_price_up.setImageResource(R.mipmap.filtrate_drop_up_nor);
                    mIv_price_down.setImageResource(R.mipmap.filtrate_drop_down_sel);
                    resume(mIv_coupon_up, mIv_coupon_down);
                } else {//false 价格倒序
                    orderBy = 4;
                    mIv_price_up.setImageResource(R.mipmap.filtrate_drop_up_sel);
                    mIv_price_down.setImageResource(R.mipmap.filtrate_drop_down_nor);
                    resume(mIv_coupon_up, mIv_coupon_down);
                }
                //请求数据
                currentPageIndex = 1;
                currentState = 0;
                initData();
                break;
            case R.id.ll_filter:
                showPop();
                break;

            default:
                break;
        }
    }

    private void showPop() {
        // The popup and its views are built only on the first filter click. Later clicks reuse
        // them, so the typed values stay in the fields.
        if (mFiltratePop == null) {
            //创建弹窗
            mFiltratePop = new PopupWindow(this);
            //加载布局
            View view = LayoutInflater.from(this).inflate(R.layout.layout_filter, null);
            mEt_coupon_small = (EditText) view.findViewById(R.id.et_coupon_small);
            mEt_coupon_large = (EditText) view.findViewById(R.id.et_coupon_large);
            mEt_price_small = (EditText) view.findViewById(R.id.et_price_small);
            mEt_price_large = (EditText) view.findViewById(R.id.et_price_large);
            mEt_pv_small = (EditText) view.findViewById(R.id.et_pv_small);
            mEt_pv_large = (EditText) view.findViewById(R.id.et_pv_large);
            mTv_reset = (TextView) view.findViewById(R.id.tv_reset);
            mTv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
            //给弹窗设置布局
            mFiltratePop.setContentView(view);
            //设置弹出窗体需要软键盘，弹出窗口可设置成可点击
            mFiltratePop.setBackgroundDrawable(new BitmapDrawable());
            mFiltratePop.setFocusable(true);
            mFiltratePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //设置弹出窗体显示的宽高
            mFiltratePop.setHeight(ScreenUtil.getScreenH(FindCouponResultActivity.this) * 2 / 3);
            mFiltratePop.setWidth(ScreenUtil.getScreenW(FindCouponResultActivity.this));
            // 设置弹出窗体外部不可点击
            mFiltratePop.setOutsideTouchable(false);
            //设置弹出窗体监听，实现弹窗消失
            mFiltratePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDarkview.setVisibility(View.GONE);
                    mIv_filter_up.setImageResource(R.mipmap.filtrate_drop_down_nor);
                }
            });
        }
        //显示弹窗，不使用动画效果
        mFiltratePop.showAsDropDown(findViewById(R.id.view_line));
        mFiltratePop.setAnimationStyle(-1);
        // The overlay and the raised arrow mark the open popup until the dismiss listener reverts
        // them.
        mDarkview.setVisibility(View.VISIBLE);
        mIv_filter_up.setImageResource(R.mipmap.filtrate_drop_up_sel);
        // Listeners are set again on every show. Each call replaces the previous listener, so each
        // button has only one handler.
        mTv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the fields and the stored bounds but keeps the popup open and sends
                // no request. The cleared bounds apply from the next query.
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
        mTv_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is stored as the bound without parsing, and only empty fields
                // become "0". Example: a blank minimum coupon field with "50" as the maximum gives
                // minTicket "0" and maxTicket "50".
                minTicket = mEt_coupon_small.getText().toString();
                maxTicket = mEt_coupon_large.getText().toString();
                minPrice = mEt_price_small.getText().toString();
                maxPrice = mEt_price_large.getText().toString();
                minPv = mEt_pv_small.getText().toString();
                maxPv = mEt_pv_large.getText().toString();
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
                // Dismissing runs the dismiss listener first, then the filtered query restarts at
                // page 1 as a fresh query.
                mFiltratePop.dismiss();
                currentState = 0;
                currentPageIndex = 1;
                initData();
            }
        });
    }

    /**
     * 重置
     *
     * @param upView
     * @param downView
     */
    private void resume(ImageView upView, ImageView downView) {
        upView.setImageResource(R.mipmap.filtrate_drop_up_nor);
        downView.setImageResource(R.mipmap.filtrate_drop_down_nor);
    }

    /**
     * Row adapter over the result list. Each call to getSpecialHolder returns a new
     * FindCouponHolder, whatever the position.
     */
    class FindAdapter extends SuperBaseAdapter<HuanGouBean.DataBean> {

        public FindAdapter(List<HuanGouBean.DataBean> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            return new FindCouponHolder();
        }
    }

}
