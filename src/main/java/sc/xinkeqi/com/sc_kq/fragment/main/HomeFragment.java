/*
 * Builds and runs the home screen: one inflated layout with a banner carousel, a scrolling notice
 * flipper, several product grids, a pair of course tiles, ticket images and a sideways promotion
 * strip. Each section is filled by a Runnable submitted to ThreadPoolProxyFactory's pool. That
 * Runnable stores its result in fragment fields and hands view work to the main thread through
 * UIUtils.postTaskSafely or a Handler. Click listeners later read those same fields by position,
 * so each list a listener reads must be the one its adapter shows. Pull-down reloads the banner,
 * notice, self-product, resale, course and promotion sections and restarts the recommended list at
 * page 1. Pull-up fetches the next page, and mReHandler decides whether further pages may be
 * pulled; many screens are opened by first writing ids or URLs into UIUtils.mSp under fixed keys.
 */
package sc.xinkeqi.com.sc_kq.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.AllGoodsActivity;
import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.CourseDetailsActivity;
import sc.xinkeqi.com.sc_kq.CoursePackageActivity;
import sc.xinkeqi.com.sc_kq.JdMainActivity;
import sc.xinkeqi.com.sc_kq.MessageActivity;
import sc.xinkeqi.com.sc_kq.NoticeActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.ReSaleActivity;
import sc.xinkeqi.com.sc_kq.SalesPromotionActivity;
import sc.xinkeqi.com.sc_kq.SearchActivity;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.bean.HomeBannerInfoBean;
import sc.xinkeqi.com.sc_kq.bean.HomeSelfBean;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.bean.NoticesBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.helper.OnRcvScrollListener;
import sc.xinkeqi.com.sc_kq.holder.HomeBerryHolder;
import sc.xinkeqi.com.sc_kq.holder.HomeRecommendHolder;
import sc.xinkeqi.com.sc_kq.holder.HomeResaleHolder;
import sc.xinkeqi.com.sc_kq.holder.HomeSelfGood;
import sc.xinkeqi.com.sc_kq.holder.NetWorkImageHolderView;
import sc.xinkeqi.com.sc_kq.huangou.HuanGouActivity;
import sc.xinkeqi.com.sc_kq.protocol.HomeBannerProtocol;
import sc.xinkeqi.com.sc_kq.protocol.HomeCourseProtocol;
import sc.xinkeqi.com.sc_kq.protocol.HomeRecommendProtocol;
import sc.xinkeqi.com.sc_kq.protocol.HomeSalePromationProtocol;
import sc.xinkeqi.com.sc_kq.protocol.HomeSelfProtocol;
import sc.xinkeqi.com.sc_kq.protocol.MessageProtocol;
import sc.xinkeqi.com.sc_kq.protocol.NoticeProtocol;
import sc.xinkeqi.com.sc_kq.protocol.ReSaleGoodProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;
import sc.xinkeqi.com.sc_kq.view.ToTopImageView;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment {
    /**
     * Values stored in currentState so the shared paging code can tell a pull-up, which appends
     * the next page, from a pull-down, which replaces the list from page 1.
     */
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    /**
     * Starts at 0, which matches neither constant, so the first load from initView appends without
     * clearing the list and shows no end-of-list toast.
     */
    private int currentState;
    private ConvenientBanner mConvenientBanner;
    /**
     * URLs handed to the banner; initSilder clears and refills this same list rather than
     * replacing it with a new one.
     */
    private List<String> networkImages;
    /**
     * Used as the what value of the notice-flipper messages; the shown code never changes it from
     * 0, because the loops in init and getData declare their own local i.
     */
    private int i = 0;
    /**
     * Notice beans kept after loading so that a tap on flipper line n opens the detail URL of
     * mBeanList.get(n).
     */
    private List<NoticesBean.ListBean> mBeanList;
    /**
     * Titles copied from mBeanList in the same order, so index n in both lists refers to the same
     * notice.
     */
    private List<String> mTextList;
    private ViewFlipper mViewFli;
    private MyGridView mGridView_recommend;
    private MyRecommendAdapter mMyRecommendAdapter;
    private LinearLayout mLl_message;
    private RelativeLayout mRl_change;
    /**
     * 推荐--下拉刷新,上拉加载
     */
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mScrollView;
    private View mHomeView;
    /**
     * 课程的数据容器
     */
    private List<CourseBean.DataBean> mCourseList;
    private LinearLayout mLl_jd;
    private LinearLayout mLl_course;
    private LinearLayout mLl_sale;
    private LinearLayout mLl_self;
    private MyGridView mGridView;
    private LinearLayout mLl_wx_soft;
    /**
     * 转售力度
     */
    private MyGridView mGridview_resale;
    private LinearLayout mLl_home_resale_more;
    private LinearLayout mLl_home_resale;
    private LinearLayout mLl_berry;
    private MyGridView myGridView;
    private TextView mTv_main_more;
    private ToTopImageView mIv_top;
    private LinearLayout mLl_left_course;
    private LinearLayout mLl_right_course;
    private LinearLayout mLl_home_course;
    private LinearLayout mLl_home_course_more;
    private ImageView mIv_course_left_img;
    private ImageView mIv_course_right_img;
    private TextView mTv_course_left_price;
    private TextView mTv_course_right_price;
    private TextView mTv_course_left_pvvalue;
    private TextView mTv_course_right_pvvalue;
    private TextView mTv_course_left_name;
    private TextView mTv_course_right_name;
    private ImageView mIv_huan_left;
    private ImageView mIv_huan_right;
    /**
     * Prefix read from preferences and prepended to the relative image paths of tickets, courses
     * and promotions before Picasso loads them.
     */
    private String mBaseImageUrl;
    private ImageView mIv_home_notice;
    /**
     * 促销力度
     */
    private LinearLayout mLl_sale_more;
    private RecyclerView mRy_home_salepromation;
    /**
     * Promotion items; MySalePromationAdapter binds rows from this field, so it must hold the same
     * list the adapter counts.
     */
    private List<BaseGoodBean.RecommendDataBean> mSaleDataList;
    private MySalePromationAdapter mMySalePromationAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private GestureDetector mGesture;
    /**
     * 商品id
     */
    private int mGoodOnLineId;
    /**
     * Ids of the last tapped product, copied into preferences just before a product screen starts.
     */
    private int mGoodOnLineDetailsId;
    private Intent mIntent;
    /**
     * Web address of the last tapped banner of type 1, copied into preferences for
     * WebViewActivity.
     */
    private String mUrl;
    /**
     * Raw item list from the last successful recommended-goods response; its size becomes the new
     * value of size.
     */
    private List<BaseGoodBean.RecommendDataBean> mRecommendDataBeanList;
    /**
     * Large banner entries; a carousel position maps directly to an index here when a page is
     * clicked.
     */
    private List<HomeBannerInfoBean.BigBannerListBean> mBigBannerList;
    private List<HomeBannerInfoBean.SmallBannerListBean> mSmallBannerList;
    private SimpleAdapter mDesAdapter;
    /**
     * 黄购--底部
     */
    private LinearLayout mLl_huangou_bottom;
    /**
     * 黄购
     */
    private LinearLayout mLl_huangou;
    /**
     * 下拉刷新进行到的第几页,每页的数量
     */
    private int currentIndex = 1;
    /**
     * Sent as the page size of the next request and then overwritten with the count of the last
     * page returned; mReHandler treats exactly 10 as a full page that may have a successor.
     */
    private int size = 10;
    private List<HomeSelfBean.ListSelfBean> mListSelfBean;
    /**
     * Customer id from preferences, 0 when none is stored, sent with the message-count request.
     */
    private long mCustomerId;
    private ImageView mIv_message_icon;
    /**
     * Per-category message counts from the last successful MessageDataTask; the posted runnable
     * reads entries 0 to 3 from it.
     */
    private List<InformationListBean.DataBean> mDataList;
    private EditText mEt_search;
    /**
     * 推荐商品的数据容器
     */
    private List<BaseGoodBean.RecommendDataBean> dataList;
    /**
     * 运营中心--名称
     */
    private TextView mTv_system_name;
    /**
     * Id read in initView, -1 when absent, passed to the recommended-goods, promotion and
     * self-product requests.
     */
    private int mTid;
    /**
     * Ticket entries from the banner response; the first fills mIv_huan_left and the second
     * mIv_huan_right.
     */
    private List<HomeBannerInfoBean.TicketListBean> mTicketListBeans;
    /**
     * true--动画已开始
     */
    private boolean isStart;
    /**
     * Set to each notice bean while HomeProTask builds the titles; the shown code uses it only
     * inside that loop.
     */
    NoticesBean.ListBean listBean = null;
    /**
     * Read counts of the third and fourth message categories, taken from preferences only when a
     * response has four entries and otherwise kept from an earlier one.
     */
    private int mThreeCount;
    int mFourCount = 0;
    /**
     * Server counts of the fourth, third and second categories; mFour and mThree change only when
     * a response holds exactly four entries.
     */
    int mFour = 0;
    int mThree = 0;
    int mSecond = 0;

    @Override
    public View initView() {
        // Operations-center name saved in preferences, shown in mTv_system_name; empty when
        // nothing is stored.
        String teamName = UIUtils.mSp.getString("systemmembertempname", "");
        /**
         * 系统会员的id
         */
        mTid = UIUtils.mSp.getInt("systemmembertempid", -1);
        // Start time sent with the customer id by MessageDataTask; empty when none is stored.
        pushStartDate = UIUtils.mSp.getString("firstinapptime", "");
        networkImages = new ArrayList<>();
        mSaleDataList = new ArrayList<>();
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        // Root view returned to BaseFragment; every findViewById below searches inside it.
        mHomeView = View.inflate(mContext, R.layout.item_basecontroller_home, null);
        dataList = new ArrayList<>();
        mLl_message = (LinearLayout) mHomeView.findViewById(R.id.ll_message);
        mIv_message_icon = (ImageView) mHomeView.findViewById(R.id.iv_message_icon);
        mEt_search = (EditText) mHomeView.findViewById(R.id.et_search);
        /**
         * 黄购
         */
        mLl_huangou_bottom = (LinearLayout) mHomeView.findViewById(R.id.ll_huangou_bottom);
        mIv_top = (ToTopImageView) mHomeView.findViewById(R.id.iv_top);
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mIv_home_notice = (ImageView) mHomeView.findViewById(R.id.iv_home_notice);
        mLl_wx_soft = (LinearLayout) mHomeView.findViewById(R.id.ll_wx_soft);
        mLl_home_resale_more = (LinearLayout) mHomeView.findViewById(R.id.ll_home_resale_more);
        mLl_home_resale = (LinearLayout) mHomeView.findViewById(R.id.ll_home_resale);
        mGridview_resale = (MyGridView) mHomeView.findViewById(R.id.gridview_resale);
        mRy_home_salepromation = (RecyclerView) mHomeView.findViewById(R.id.ry_home_salepromation);
        mLl_sale_more = (LinearLayout) mHomeView.findViewById(R.id.ll_sale_more);
        mLl_huangou = (LinearLayout) mHomeView.findViewById(R.id.ll_huangou);
        // The promotion strip scrolls sideways inside the vertical ScrollView; disabling nested
        // scrolling keeps it out of the parent's nested-scroll handling.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRy_home_salepromation.setLayoutManager(mLinearLayoutManager);
        mRy_home_salepromation.setNestedScrollingEnabled(false);
        mLl_self = (LinearLayout) mHomeView.findViewById(R.id.ll_self);
        mLl_course = (LinearLayout) mHomeView.findViewById(R.id.ll_course);
        mLl_jd = (LinearLayout) mHomeView.findViewById(R.id.ll_jd);
        mLl_sale = (LinearLayout) mHomeView.findViewById(R.id.ll_sale);
        mConvenientBanner = (ConvenientBanner) mHomeView.findViewById(R.id.convenientBanner);
        myGridView = (MyGridView) mHomeView.findViewById(R.id.grid_berry_more);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mHomeView.findViewById(R.id.home_scrollview);
        mLl_berry = (LinearLayout) mHomeView.findViewById(R.id.ll_berry);
        mTv_main_more = (TextView) mHomeView.findViewById(R.id.tv_main_more);
        mViewFli = (ViewFlipper) mHomeView.findViewById(R.id.viewfli);
        mGridView = (MyGridView) mHomeView.findViewById(R.id.gridview);
        mGridView_recommend = (MyGridView) mHomeView.findViewById(R.id.gridview_recommend);
        mLl_right_course = (LinearLayout) mHomeView.findViewById(R.id.ll_right_course);
        mLl_left_course = (LinearLayout) mHomeView.findViewById(R.id.ll_left_course);
        mLl_home_course = (LinearLayout) mHomeView.findViewById(R.id.ll_home_course);
        mLl_home_course_more = (LinearLayout) mHomeView.findViewById(R.id.ll_home_course_more);
        mIv_course_left_img = (ImageView) mHomeView.findViewById(R.id.iv_course_left_img);
        mIv_course_right_img = (ImageView) mHomeView.findViewById(R.id.iv_course_right_img);
        mTv_course_left_name = (TextView) mHomeView.findViewById(R.id.tv_course_left_name);
        mTv_course_left_price = (TextView) mHomeView.findViewById(R.id.tv_course_left_price);
        mTv_course_left_pvvalue = (TextView) mHomeView.findViewById(R.id.tv_course_left_pvvalue);
        mTv_course_right_name = (TextView) mHomeView.findViewById(R.id.tv_course_right_name);
        mTv_course_right_price = (TextView) mHomeView.findViewById(R.id.tv_course_right_price);
        mTv_course_right_pvvalue = (TextView) mHomeView.findViewById(R.id.tv_course_right_pvvalue);
        mIv_huan_left = (ImageView) mHomeView.findViewById(R.id.iv_huan_left);
        mIv_huan_right = (ImageView) mHomeView.findViewById(R.id.iv_huan_right);
        mRl_change = (RelativeLayout) mHomeView.findViewById(R.id.rl_change);
        LinearLayout ll_content = (LinearLayout) mHomeView.findViewById(R.id.ll_content);
        /**
         * 运营名称
         */
        mTv_system_name = (TextView) mHomeView.findViewById(R.id.tv_system_name);
        // Starts all network loads before the adapter below exists. This works because recommended
        // results reach dataList through mReHandler on the main thread, which can only run after
        // initView returns.
        pullDownToRefresh();
        mTv_system_name.setText(teamName);
        // A fresh list shared by reference with MyRecommendAdapter; mReHandler changes it in place
        // and then notifies the adapter, so replacing it later would need a new adapter too.
        dataList = new ArrayList<>();
        currentIndex = 1;
        size = 10;
        mMyRecommendAdapter = new MyRecommendAdapter(dataList);
        // Pull-up stays off at first; mReHandler turns it on only after it sees a full page of 10.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mGridView_recommend.setAdapter(mMyRecommendAdapter);
        // The inner ScrollView that actually scrolls; its touch listener below drives the
        // slide-away panel and mIv_top.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        /**
         * 禁止ScrollView的越界滚动效果
         */
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts paging at page 1 with a page size of 10, and also reloads
                // every section in LoadData, not only the recommended list.
                currentIndex = 1;
                size = 10;
                currentState = PULL_DOWN;
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page; if that request fails, RecommendShopTask steps
                // currentIndex back so the same page is asked for again on the next pull.
                currentIndex++;
                currentState = PULL_UP;
                recommendShopData();
            }
        });

        initListener();
        initRecycleScroll();

        // Hides mRl_change while the user touches the page or it is still scrolling, and slides it
        // back once the scroll position stops changing between two checks.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Scroll position seen at the previous check, compared with the current one to detect
            // that a fling has ended.
            private int lastY = 0;
            // Tags the polling messages so handleMessage acts only on messages this listener sent.
            private final int touchEventId = -9983761;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        // Equal positions at two checks mean scrolling has stopped, so the panel
                        // slides back; otherwise polling repeats after 1 ms with the new position
                        // stored. Example: scrollY 500 then 520 polls again; 520 then 520 calls
                        // animationEnd.
                        if (lastY == scroller.getScrollY()) {
                            animationEnd();
                        } else {
                            animationStart();
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 1);
                            lastY = scroller.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move both call animationStart, which does nothing once isStart is true,
                // so a long drag starts the slide only once.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        animationStart();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        animationStart();
                        // Passes the scroll view to mIv_top on each move event.
                        mIv_top.tellMe(mScrollView);
                        break;
                    case MotionEvent.ACTION_UP:
                        // After the finger lifts the view may keep flinging, so polling begins 5
                        // ms later instead of restoring the panel at once.
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                        break;
                }
                // Returning false leaves the event to the ScrollView, so the touch still scrolls
                // the page.
                return false;
            }
        });
        ll_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears the disallow-intercept request on the ScrollView and its parents for
                // every touch in the content, so they may take the gesture again.
                mScrollView.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // mRl_change is shown only when the stored issystemmembership flag is true, and is gone
        // otherwise.
        boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
        if (isSystemMemberShip) {
            mRl_change.setVisibility(View.VISIBLE);
        } else {
            mRl_change.setVisibility(View.GONE);
        }
        return mHomeView;
    }

    /**
     * Slides mRl_change right by its own width over 100 ms, and fill-after keeps it there. isStart
     * becomes true when the animation begins, blocking repeat starts until animationEnd clears it.
     * A width of 0, before layout, makes the slide move nothing.
     */
    public void animationStart() {
        final int width = mRl_change.getWidth();
        if (!isStart) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, width, 0, 0);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isStart = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRl_change.startAnimation(translateAnimation);
            mRl_change.invalidate();
        }
    }

    /**
     * Clears isStart first so the next touch can hide the panel again, then slides it from its
     * width offset back to 0 over 100 ms, leaving it in place with fill-after.
     */
    public void animationEnd() {
        isStart = false;
        final int width = mRl_change.getWidth();

        TranslateAnimation translateAnimation = new TranslateAnimation(width, 0, 0, 0);
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        mRl_change.startAnimation(translateAnimation);
        mRl_change.invalidate();
    }

    /**
     * When OnRcvScrollListener reports onBottom for the sideways promotion strip, the full
     * promotion list opens.
     */
    private void initRecycleScroll() {
        mRy_home_salepromation.setOnScrollListener(new OnRcvScrollListener(
                new OnRcvScrollListener.OnBottomListener() {
                    @Override
                    public void onBottom() {
                        Intent intent = new Intent(mContext, SalesPromotionActivity.class);
                        startActivity(intent);
                    }
                }));

    }

    /**
     * Reloads the six sections in LoadData plus the current page of recommended goods; each is its
     * own pooled task, so they can finish in any order.
     */
    private void pullDownToRefresh() {
        LoadData();
        recommendShopData();
    }

    /**
     * Each call submits one task and returns at once; results come back later through
     * postTaskSafely or the handlers.
     */
    public void LoadData() {
        getHomeImageData();
        getNoticeData();
        getHomeSelfData();
        getReSaleGood();
        getCourseData();
        getSalePromitionData();
    }

    private void getCourseData() {
        CourseDataTask mCourseDataTask = new CourseDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCourseDataTask);

    }

    private void getSalePromitionData() {
        SalePromitonTask mSalePromitonTask = new SalePromitonTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSalePromitonTask);

    }

    private void getReSaleGood() {
        ReSaleGoodTask mReSaleGoodTask = new ReSaleGoodTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mReSaleGoodTask);

    }

    /**
     * Not part of LoadData; called from onResume and when the fragment is shown again, to refresh
     * the message icon.
     */
    private void getMessageData() {
        MessageDataTask mMessageDataTask = new MessageDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mMessageDataTask);
    }


    private void getHomeSelfData() {
        HomeSelfTask mHomeSelfTask = new HomeSelfTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHomeSelfTask);

    }

    /**
     * Must run after mMySalePromationAdapter is created, because it sets the listener on that
     * instance; SalePromitonTask calls it right after setAdapter.
     */
    private void recycleItemListener() {
        mMySalePromationAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A position equal to the list size is the footer, which exists only with more
                // than 4 items. With 6 items the footer sits at position 6 and opens the promotion
                // screen.
                if (postion == mSaleDataList.size()) {
                    toGoSalePromationActivity();
                } else {
                    mGoodOnLineId = mSaleDataList.get(postion).getGoodsOnlineID();
                    mGoodOnLineDetailsId = mSaleDataList.get(postion).getGoodsOnlineDetailsID();
                    // The details id is stored as an int and the online id as a long; the item is
                    // read by position from mSaleDataList, which the adapter binds from.
                    UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                    UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                    // Started through UIUtils.getContext() with FLAG_ACTIVITY_NEW_TASK, unlike the
                    // banner path, which starts from the fragment itself.
                    Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }

            }
        });
    }


    private void getHomeImageData() {
        HomeBannerTask mHomeBannerTask = new HomeBannerTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHomeBannerTask);

    }

    private void getNoticeData() {
        HomeProTask mHomeProTask = new HomeProTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHomeProTask);
    }

    /**
     * Rebuilds the notice flipper from mTextList and starts its timed loop. HomeProTask calls it
     * on its worker thread, so all view changes are queued through postTaskSafely.
     */
    @Override
    public void init() {
        List<TextView> list = getData();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final int finalI = i;
            // The clear is queued ahead of the first add, so a reload replaces old notices instead
            // of appending; with an empty list nothing is queued and the old lines stay.
            if (i == 0) {
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mViewFli.removeAllViews();
                    }
                });
            }
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    mViewFli.addView(list.get(finalI));
                }
            });
        }
        // Starts mHandler's flip loop with one message whose what is field i.
        Message msg = mHandler.obtainMessage(1);
        msg.what = i;
        mHandler.sendMessage(msg);
    }

    /**
     * Maps each big banner to its image URL and rebinds the carousel; it reads mBigBannerList,
     * which HomeBannerTask sets before posting the call.
     */
    private void initSilder() {
        if (networkImages != null) {
            networkImages.clear();
        }
        for (int i = 0; i < mBigBannerList.size(); i++) {
            networkImages.add(mBigBannerList.get(i).getImageUrl());
        }
        // A new NetWorkImageHolderView is made for each page holder the carousel asks for, fed
        // from networkImages.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetWorkImageHolderView>() {
                    @Override
                    public NetWorkImageHolderView createHolder() {
                        return new NetWorkImageHolderView();
                    }
                }, networkImages)
                            //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.mipmap.guide_page_dot_nor, R.mipmap.guide_page_dot_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    @Override
    public void onResume() {
        // Refreshes message counts on every resume, then shows the resale section only when the
        // stored fuxiaomoney flag is true.
        getMessageData();
        boolean isFuxiaoBoolean = UIUtils.mSp.getBoolean("fuxiaomoney", false);
        if (isFuxiaoBoolean) {
            mLl_home_resale.setVisibility(View.VISIBLE);
        } else {
            mLl_home_resale.setVisibility(View.GONE);
        }
        super.onResume();
        //开始自动翻页
        mConvenientBanner.startTurning(3000);
        // Opens an analytics page interval; onPause closes the same name with onPageEnd.
        MobclickAgent.onPageStart("MainActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();
        MobclickAgent.onPageEnd("MainActivity");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refreshes the message icon when the fragment is shown again after being hidden, since
        // onResume does not run for that change.
        if (!hidden) {
            getMessageData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // mIv_top clears its own callbacks, guarded against a view that was never inflated.
        if (mIv_top != null) {
            mIv_top.clearCallBacks();
        }
        // Removing every message of mHandler ends the self-rescheduling flip loop, which otherwise
        // repeats every 3000 ms.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Opens HuanGouActivity with item 0 stored under huangouitem, as the left ticket image does,
     * but without the index extra.
     */
    private void toGoHuanGou() {
        Intent intent = new Intent(UIUtils.getContext(), HuanGouActivity.class);
        UIUtils.mSp.putInt("huangouitem", 0);
        startActivity(intent);
    }

    private void toGoSystem() {
        // MyApplication.mIsShowMain is set to false before SystemMemberShipMainActivity starts.
        MyApplication.mIsShowMain = false;
        Intent saleIntent = new Intent(mContext, SystemMemberShipMainActivity.class);
        startActivity(saleIntent);
    }

    private void toGoSalePromationActivity() {
        Intent saleIntent = new Intent(mContext, SalesPromotionActivity.class);
        startActivity(saleIntent);

    }

    /**
     * Registers the click paths of the home page; one shared OnClickListener switches on the view
     * id, and each view it handles must be registered below.
     */
    @Override
    public void initListener() {
        mIntent = new Intent(UIUtils.getContext(), CommodityActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_change:
                        toGoSystem();
                        break;
                    case R.id.ll_jd:
                        Intent jdIntent = new Intent(mContext, JdMainActivity.class);
                        startActivity(jdIntent);
                        break;
                    // The course tile and its more link both open the course package list.
                    case R.id.ll_course:
                    case R.id.ll_home_course_more:
                        Intent courseIntent = new Intent(mContext, CoursePackageActivity.class);
                        startActivity(courseIntent);
                        break;
                    case R.id.ll_sale:
                        toGoSalePromationActivity();
                        break;
                    case R.id.ll_self:
                        // Stores FROMHOMEMORECLICK under mclickstate before AllGoodsActivity
                        // starts; tv_main_more does the same.
                        UIUtils.mSp.putInt("mclickstate", FROMHOMEMORECLICK);
                        Intent selfIntent = new Intent(mContext, AllGoodsActivity.class);
                        startActivity(selfIntent);
                        break;
                    case R.id.ll_wx_soft:
                        // Stores CONTENT under messagelogo before NoticeActivity starts.
                        UIUtils.mSp.putString("messagelogo", CONTENT);
                        Intent infoIntent = new Intent(mContext, NoticeActivity.class);
                        startActivity(infoIntent);
                        break;
                    case R.id.tv_main_more:
                        UIUtils.mSp.putInt("mclickstate", FROMHOMEMORECLICK);
                        Intent intent = new Intent(mContext, AllGoodsActivity.class);
                        startActivity(intent);
                        break;
                    // The right tile reads course index 1 and the left tile index 0; the course
                    // block is visible only with two or more courses, so both indexes exist when a
                    // tile can be tapped.
                    case R.id.ll_right_course:
                        Intent courseRightintent = new Intent(mContext, CourseDetailsActivity.class);
                        courseRightintent.putExtra("CourseID", mCourseList.get(1).getCourseID());
                        courseRightintent.putExtra("Abstract", mCourseList.get(1).getAbstract());
                        courseRightintent.putExtra("PVValue", mCourseList.get(1).getPVValue());
                        courseRightintent.putExtra("Price", mCourseList.get(1).getPrice());
                        courseRightintent.putExtra("Thumbnail", mCourseList.get(1).getThumbnail());
                        courseRightintent.putExtra("Title", mCourseList.get(1).getTitle());
                        startActivity(courseRightintent);
                        break;
                    case R.id.ll_left_course:
                        Intent courseLeftintent = new Intent(mContext, CourseDetailsActivity.class);
                        courseLeftintent.putExtra("CourseID", mCourseList.get(0).getCourseID());
                        courseLeftintent.putExtra("Abstract", mCourseList.get(0).getAbstract());
                        courseLeftintent.putExtra("PVValue", mCourseList.get(0).getPVValue());
                        courseLeftintent.putExtra("Price", mCourseList.get(0).getPrice());
                        courseLeftintent.putExtra("Thumbnail", mCourseList.get(0).getThumbnail());
                        courseLeftintent.putExtra("Title", mCourseList.get(0).getTitle());
                        startActivity(courseLeftintent);
                        break;

                    case R.id.ll_huangou:
                        toGoHuanGou();
                        break;
                    // The ticket index is passed twice: in the huangouitem preference and in the
                    // index extra, 0 for the left image and 1 for the right.
                    case R.id.iv_huan_left:
                        Intent left = new Intent(mContext, HuanGouActivity.class);
                        UIUtils.mSp.putInt("huangouitem", 0);
                        left.putExtra("index", 0);
                        startActivity(left);
                        break;
                    case R.id.iv_huan_right:
                        Intent right = new Intent(mContext, HuanGouActivity.class);
                        UIUtils.mSp.putInt("huangouitem", 1);
                        right.putExtra("index", 1);
                        startActivity(right);
                        break;
                    case R.id.iv_home_notice:
                        Intent messageIntent = new Intent(mContext, MessageActivity.class);
                        startActivity(messageIntent);
                        break;
                    case R.id.ll_home_resale_more:
                        Intent reSaleIntent = new Intent(mContext, ReSaleActivity.class);
                        startActivity(reSaleIntent);
                        break;
                    case R.id.ll_sale_more:
                        toGoSalePromationActivity();
                        break;
                }
            }
        };
        // Each view listed here shares the one listener above; a view handled in the switch but
        // not listed here would never fire.
        mRl_change.setOnClickListener(listener);
        mLl_jd.setOnClickListener(listener);
        mLl_course.setOnClickListener(listener);
        mLl_sale_more.setOnClickListener(listener);
        mLl_home_resale_more.setOnClickListener(listener);
        mIv_home_notice.setOnClickListener(listener);
        mLl_sale.setOnClickListener(listener);
        mLl_self.setOnClickListener(listener);
        mLl_wx_soft.setOnClickListener(listener);
        mTv_main_more.setOnClickListener(listener);
        mLl_home_course_more.setOnClickListener(listener);
        mLl_left_course.setOnClickListener(listener);
        mLl_right_course.setOnClickListener(listener);
        mLl_huangou.setOnClickListener(listener);
        mIv_huan_left.setOnClickListener(listener);
        mIv_huan_right.setOnClickListener(listener);
        mGridview_resale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map into mMReSaleList, which ReSaleGoodTask sets together with this
                // grid's adapter.
                mGoodOnLineId = mMReSaleList.get(position).getGoodsOnlineID();
                mGoodOnLineDetailsId = mMReSaleList.get(position).getGoodsOnlineDetailsID();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map into mListSelfBean, which HomeSelfTask sets together with this
                // grid's adapter.
                mGoodOnLineId = mListSelfBean.get(position).getGoodsOnlineID();
                mGoodOnLineDetailsId = mListSelfBean.get(position).getGoodsOnlineDetailsID();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });

        mGridView_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map into dataList, the same list MyRecommendAdapter shows.
                mGoodOnLineId = dataList.get(position).getGoodsOnlineID();
                mGoodOnLineDetailsId = dataList.get(position).getGoodsOnlineDetailsID();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });

        mLl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MessageActivity.class);
                startActivity(intent);
            }
        });

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // GoodsOnlineID is read for every type but used only by type 0 as the product id
                // and type 2 as shopid; types outside 0 to 4 do nothing.
                int type = mBigBannerList.get(position).getType();
                mGoodOnLineId = mBigBannerList.get(position).getGoodsOnlineID();
                switch (type) {
                    case 0:
                        mGoodOnLineDetailsId = mBigBannerList.get(position).getGoodsOnlineDetailsID();
                        UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                        UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                        Intent intent = new Intent(mContext, CommodityActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        mUrl = mBigBannerList.get(position).getUrl();
                        // Type 1 passes the banner URL and the title 系统公告 to WebViewActivity
                        // through preferences.
                        UIUtils.mSp.putString("webviewurl", mUrl);
                        UIUtils.mSp.putString("webname", "系统公告");
                        Intent systemIntent = new Intent(mContext, WebViewActivity.class);
                        startActivity(systemIntent);
                        break;
                    case 2:
                        Intent bussIntent = new Intent(mContext, BussinessActivity.class);
                        UIUtils.mSp.putInt("shopid", mGoodOnLineId);
                        startActivity(bussIntent);
                        break;
                    case 3:
                        Intent courseIntent = new Intent(mContext, CoursePackageActivity.class);
                        startActivity(courseIntent);
                        break;
                    case 4:
                        toGoSalePromationActivity();
                        break;
                }

            }
        });

        // Touch-down opens SearchActivity with searchstyle set to 商品. Returning true consumes
        // every touch, so the EditText never handles one itself and works only as an entry point.
        mEt_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    UIUtils.mSp.putString("searchstyle", "商品");
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * Builds one single-line, red, 14 dp TextView per title; the click listener of line n opens
     * the detail URL of notice n through preferences.
     */
    private List<TextView> getData() {
        List<TextView> list = new ArrayList<>();
        for (int i = 0; i < mTextList.size(); i++) {
            TextView tv = new TextView(UIUtils.getContext());
            // Concatenating with the empty string turns a null title into the text null instead of
            // throwing.
            tv.setText("" + mTextList.get(i));
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(Color.RED);
            final int finalI = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = mBeanList.get(finalI).getPublicNoticeDetailUrl();
                    UIUtils.mSp.putString("webviewurl", url);
                    UIUtils.mSp.putString("webname", "系统公告");
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    startActivity(intent);
                }
            });
            list.add(tv);
        }
        return list;
    }

    /**
     * 推荐的数据
     */
    private void recommendShopData() {
        RecommendShopTask mRecommendShopTask = new RecommendShopTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mRecommendShopTask);

    }

    /**
     * 推荐的商品数据
     */
    class RecommendShopTask implements Runnable {

        @Override
        public void run() {
            // A pull-down starts again from page 1, so mReHandler drops pages gathered by earlier
            // pull-ups first. A pull-up appends to the list.
            final List<BaseGoodBean.RecommendDataBean> received = new ArrayList<>();
            try {
                HomeRecommendProtocol homeRecommendProtocol = new HomeRecommendProtocol();
                // Requests page currentIndex with page size size for member mTid.
                BaseGoodBean baseGoodBean = homeRecommendProtocol.lodateDataCatchFromIndexRecommend(currentIndex, size, mTid);
                // A null result, a failed response or an IOException leaves received empty; during
                // a pull-up currentIndex also drops by one. Example: page 3 fails, currentIndex
                // returns to 2, and the next pull asks for page 3 again.
                if (baseGoodBean == null) {
                    if (currentState == PULL_UP) {
                        currentIndex--;
                    }
                } else {
                    if (baseGoodBean.isIsSuccess()) {
                        mRecommendDataBeanList = baseGoodBean.getData();
                        if (mRecommendDataBeanList.size() != 0) {
                            for (int i = 0; i < mRecommendDataBeanList.size(); i++) {
                                BaseGoodBean.RecommendDataBean recommendDataBean = mRecommendDataBeanList.get(i);
                                received.add(recommendDataBean);
                            }
                        }
                        // Only a successful response changes size: 10 items keeps pull-up enabled,
                        // while 4 items turns it off in mReHandler.
                        size = mRecommendDataBeanList.size();
                    } else {
                        if (currentState == PULL_UP) {
                            currentIndex--;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (currentState == PULL_UP) {
                    currentIndex--;
                }
            }
            // Sent even when received is empty, so mReHandler always ends the refresh spinner.
            mReHandler.obtainMessage(0, received).sendToTarget();
        }
    }

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment; all list and adapter changes for recommended goods happen here.
     */
    Handler mReHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Pull-down replaces the list; pull-up and the first load from initView append to it.
            if (currentState == PULL_DOWN) {
                dataList.clear();
            }
            dataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
            mMyRecommendAdapter.notifyDataSetChanged();
            mPullToRefreshScrollView.onRefreshComplete();
            // Exactly 10 items marks a full page and enables both pull directions; any other size
            // disables pull-up, and the no-more-goods toast shows only when the user pulled up.
            // Example: a page of 6 after a pull-up shows the toast.
            if (size == 10) {
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                if (currentState == PULL_UP) {
                    UIUtils.showToast(mContext, "已无更多商品");
                }
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    };

    /**
     * 网络请求--首页图片的数据
     */
    class HomeBannerTask implements Runnable {

        @Override
        public void run() {
            try {
                HomeBannerProtocol homeBannerProtocol = new HomeBannerProtocol();
                HomeBannerInfoBean homeBannerInfoBean = homeBannerProtocol.lodateDataShopNoCatchFromNet();
                if (homeBannerInfoBean != null) {
                    boolean isSucess = homeBannerInfoBean.isIsSuccess();
                    if (isSucess) {
                        // These lists are assigned on the worker thread and read by the posted
                        // runnable and by the banner click listener.
                        mBigBannerList = homeBannerInfoBean.getBigBannerList();
                        mSmallBannerList = homeBannerInfoBean.getSmallBannerList();
                        mTicketListBeans = homeBannerInfoBean.getTicketList();
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // No tickets hides the bottom block; one ticket fills only the
                                // left image; two or more fill both images, and extra tickets are
                                // ignored.
                                if (mTicketListBeans == null || mTicketListBeans.size() == 0) {
                                    mLl_huangou_bottom.setVisibility(View.GONE);
                                } else {
                                    mLl_huangou_bottom.setVisibility(View.VISIBLE);
                                    Picasso.with(UIUtils.getContext()).load(mBaseImageUrl +
                                            mTicketListBeans.get(0).getImageUrl()).into(mIv_huan_left);
                                    if (mTicketListBeans.size() > 1) {
                                        Picasso.with(UIUtils.getContext()).load(mBaseImageUrl +
                                                mTicketListBeans.get(1).getImageUrl()).into(mIv_huan_right);
                                    }
                                }
                                // The small-banner grid gets a new adapter on every load.
                                myGridView.setAdapter(new MyBerryadapter(mSmallBannerList));
                                // The carousel is rebuilt only after mBigBannerList has been
                                // assigned above.
                                initSilder();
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
     * 首页通告栏网络请求
     */
    class HomeProTask implements Runnable {

        @Override
        public void run() {
            try {
                NoticesBean noticesBean = new NoticeProtocol().lodateDataCatchFromNet(1);
                // A null result, a failure, or a null or empty list returns early and skips the
                // message at the end, so the flipper keeps its previous notices.
                if (noticesBean == null) {
                    return;
                } else {
                    if (noticesBean.getIsSuccess()) {
                        mBeanList = noticesBean.getData();
                        // A new title list on each load, so titles from an earlier load are not
                        // carried over.
                        mTextList = new ArrayList<>();
                        if (mBeanList == null) {
                            return;
                        } else {
                            if (mBeanList.size() == 0) {
                                return;
                            } else {
                                for (int i = 0; i < mBeanList.size(); i++) {
                                    listBean = mBeanList.get(i);
                                    String mTitle = listBean.getTitle();
                                    mTextList.add(mTitle);
                                }
                                // init runs here on the worker thread and sends its own first
                                // message to mHandler.
                                init();
                            }
                        }
                    } else {
                        return;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after init has run or after an IOException; it sends one more message
            // to mHandler, which starts another timed flip sequence.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Each message schedules the next one 3000 ms later, so once started the sequence repeats
     * until onDestroy removes the messages; each pass sets push-up animations and calls
     * startFlipping.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Message msgg = mHandler.obtainMessage(1);
            msgg.what = i;
            mHandler.sendMessageDelayed(msgg, 3000);
            mViewFli.setInAnimation(UIUtils.getContext(), R.anim.push_up_in);
            mViewFli.setOutAnimation(UIUtils.getContext(), R.anim.push_up_out);
            mViewFli.startFlipping();
        }
    };

    /**
     * 课程的数据
     */
    class CourseDataTask implements Runnable {
        /**
         * Shows the two course tiles or hides the whole block: a null bean, a failure flag, an
         * empty list, fewer than two courses and an IOException all hide it.
         */
        @Override
        public void run() {
            try {
                HomeCourseProtocol protocol = new HomeCourseProtocol();
                CourseBean courseBean = protocol.lodateDataClassifyNoCatch();
                if (courseBean == null) {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mLl_home_course.setVisibility(View.GONE);
                        }
                    });
                    return;
                }
                boolean isSuccess = courseBean.isIsSuccess();
                if (isSuccess) {
                    mCourseList = courseBean.getData();
                    if (mCourseList == null || mCourseList.size() == 0) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mLl_home_course.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mLl_home_course.setVisibility(View.VISIBLE);
                            // The block needs two courses; exactly one course hides it even though
                            // the list is not empty.
                            if (mCourseList.size() > 1) {
                                mTv_course_left_name.setText(mCourseList.get(0).getTitle());
                                // Prices and points go through UIUtils' shared DecimalFormat,
                                // prefixed with ¥ and suffixed with 积分.
                                mTv_course_left_price.setText("¥" + UIUtils.getDecimalFormat().
                                        format(mCourseList.get(0).getPrice()));
                                mTv_course_left_pvvalue.setText(UIUtils.getDecimalFormat().
                                        format(mCourseList.get(0).getPVValue()) + "积分");
                                mTv_course_right_name.setText(mCourseList.get(1).getTitle());
                                mTv_course_right_price.setText("¥" + UIUtils.getDecimalFormat().
                                        format(mCourseList.get(1).getPrice()));
                                mTv_course_right_pvvalue.setText(UIUtils.getDecimalFormat().
                                        format(mCourseList.get(1).getPVValue()) + "积分");
                                // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888; a
                                // load failure shows productdetails_img_nor.
                                Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + mCourseList.get(0).
                                        getBannerUrl()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_course_left_img);
                                Picasso.with(UIUtils.getContext()).load(mBaseImageUrl + mCourseList.get(1).
                                        getBannerUrl()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_course_right_img);
                            } else {
                                mLl_home_course.setVisibility(View.GONE);
                            }

                        }
                    });
                } else {
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mLl_home_course.setVisibility(View.GONE);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mLl_home_course.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * 促销数据
     */
    class SalePromitonTask implements Runnable {
        /**
         * Replaces the promotion strip with a fresh adapter on each load; a null bean or null item
         * list leaves the previous strip in place.
         */
        @Override
        public void run() {
            try {
                HomeSalePromationProtocol homeSelfProtocol = new HomeSalePromationProtocol();
                BaseGoodBean baseGoodBean = homeSelfProtocol.loadHomeSelfGood(mTid);
                if (baseGoodBean != null) {
                    final List<BaseGoodBean.RecommendDataBean> saleDataList = baseGoodBean.getData();
                    if (saleDataList != null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // The field and the adapter get the same list, because
                                // onBindViewHolder reads mSaleDataList while getItemCount uses
                                // mDatas.
                                mSaleDataList = saleDataList;
                                mMySalePromationAdapter = new MySalePromationAdapter(mContext, mSaleDataList);
                                mRy_home_salepromation.setAdapter(mMySalePromationAdapter);
                                // Runs after the adapter exists; holders copy the listener when
                                // created, so it has to be set before the strip lays out its rows.
                                recycleItemListener();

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
     * 转售商品数据
     */
    class ReSaleGoodTask implements Runnable {
        @Override
        public void run() {
            ReSaleGoodProtocol reSaleProtocol = new ReSaleGoodProtocol();
            try {
                // Asks for page currentPageIndex of pageSize items from source, using the fixed
                // fields below.
                BaseGoodBean baseGoodBean = reSaleProtocol.reSaleGood(source, pageSize, currentPageIndex);
                if (baseGoodBean != null) {
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {
                        // The click listener on mGridview_resale reads this list by position, so
                        // it is set before the new adapter is built from it.
                        mMReSaleList = baseGoodBean.getData();
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                MyResaleAdapter myResaleAdapter = new MyResaleAdapter(mMReSaleList);
                                mGridview_resale.setAdapter(myResaleAdapter);
                                myResaleAdapter.notifyDataSetChanged();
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
     * List behind the resale grid; the grid's click listener indexes into it.
     */
    private List<BaseGoodBean.RecommendDataBean> mMReSaleList;
    /**
     * Request parameters of ReSaleGoodTask: source 0, three items, page 1; the shown code never
     * changes them.
     */
    private int source = 0;
    private int pageSize = 3;
    private int currentPageIndex = 1;

    /**
     * Read in initView from firstinapptime, empty when absent, and sent by MessageDataTask.
     */
    private String pushStartDate;

    /**
     * 消息数量的网络请求
     */
    class MessageDataTask implements Runnable {
        /**
         * Sums the counts the server reports and the counts stored as read in preferences, then
         * shows the new-message icon when the server total is larger.
         */
        @Override
        public void run() {
            try {
                MessageProtocol protocol = new MessageProtocol();
                InformationListBean bean = protocol.loadDataMessage(mCustomerId, pushStartDate);
                if (bean != null) {
                    boolean isSuccess = bean.isIsSuccess();
                    if (isSuccess) {
                        mDataList = bean.getData();
                        if (mDataList != null && mDataList.size() != 0) {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    int mFirstCount = UIUtils.mSp.getInt("firstmessagecount", 0);
                                    int mSecondCount = UIUtils.mSp.getInt("secondmessagecount", 0);
                                    // Entries 2 and 3 and their stored counts are read only when
                                    // exactly four entries arrive; entries 0 and 1 are read
                                    // whenever the list is not empty.
                                    if (mDataList.size() == 4) {
                                        mThreeCount = UIUtils.mSp.getInt("threemessagecount", 0);
                                        mFourCount = UIUtils.mSp.getInt("fourmessagecount", 0);
                                        mThree = mDataList.get(2).getCount();
                                        mFour = mDataList.get(3).getCount();
                                    }
                                    int mFirst = mDataList.get(0).getCount();
                                    mSecond = mDataList.get(1).getCount();
                                    int readAllNum = mFirstCount + mSecondCount + mThreeCount + mFourCount;
                                    int AllNum = mSecond + mFirst + mThree + mFour;
                                    // Example: stored counts 2, 3, 0, 0 give 5 read; server counts
                                    // 2 and 4 give 6, so the new-message icon shows; an equal or
                                    // lower total shows the plain icon.
                                    if (AllNum > readAllNum) {
                                        mIv_message_icon.setImageResource(R.mipmap.nav_icon_message_new);
                                    } else {
                                        mIv_message_icon.setImageResource(R.mipmap.nav_icon_message);
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 主页的自动产品
     */
    class HomeSelfTask implements Runnable {
        @Override
        public void run() {
            try {
                HomeSelfProtocol homeSelfProtocol = new HomeSelfProtocol();
                HomeSelfBean homeSelfBean = homeSelfProtocol.loadHomeSelfGood(mTid);
                if (homeSelfBean != null) {
                    // The click listener on mGridView reads mListSelfBean by position, so it is
                    // assigned before the adapter is built from it; a null bean or list leaves the
                    // previous grid.
                    mListSelfBean = homeSelfBean.getList();
                    if (mListSelfBean != null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                MySelfAdapter mySelfAdapter = new MySelfAdapter(mListSelfBean);
                                mGridView.setAdapter(mySelfAdapter);
                                mySelfAdapter.notifyDataSetChanged();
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
     * 小图片的适配器
     */
    class MyBerryadapter extends SuperBaseAdapter<HomeBannerInfoBean.SmallBannerListBean> {

        /**
         * SuperBaseAdapter subclasses here only pass in the data list and name the holder type per
         * row.
         */
        public MyBerryadapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Returns a new HomeBerryHolder for each call, for small banner entries.
            BaseHolder<HomeBannerInfoBean.SmallBannerListBean> baseHolder = new HomeBerryHolder();
            return baseHolder;
        }
    }

    /**
     * 自动产品数据的适配器
     */
    class MySelfAdapter extends SuperBaseAdapter<HomeSelfBean.ListSelfBean> {

        public MySelfAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Returns a new HomeSelfGood holder for each call, for self-product entries.
            BaseHolder<HomeSelfBean.ListSelfBean> baseHolder = new HomeSelfGood();
            return baseHolder;
        }
    }


    /**
     * 推荐商品的适配器
     */
    class MyRecommendAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public MyRecommendAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Returns a new HomeRecommendHolder for each call; the data is the shared dataList.
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new HomeRecommendHolder();
            return baseHolder;
        }
    }

    /**
     * 转售力度
     */
    class MyResaleAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public MyResaleAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Returns a new HomeResaleHolder for each call, for the resale grid.
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new HomeResaleHolder();
            return baseHolder;
        }
    }


    /**
     * 促销
     */
    class MySalePromationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Inflater taken from the context passed in and used for both row types.
         */
        private LayoutInflater mLayoutInflater;
        /**
         * The same list object as mSaleDataList, set together in SalePromitonTask.
         */
        private List<BaseGoodBean.RecommendDataBean> mDatas;

        private MyItemClickListener mItemClickListener;

        /**
         * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        private static final int BODY_TYPE = 2;
        private static final int FOOT_TYPE = 3;
        /**
         * Number of footer rows added after the items when there are more than 4; the shown code
         * keeps it at 1.
         */
        private int footCount = 1;
        private LayoutInflater mInflater;

        public MySalePromationAdapter(Context context, List<BaseGoodBean.RecommendDataBean> datats) {
            mLayoutInflater = LayoutInflater.from(context);
            this.mDatas = datats;
        }

        private int getBodySize() {
            return mDatas.size();
        }

        /**
         * Example with 6 items: positions 0 to 5 are bodies and position 6 is the footer; with 4
         * items no position is a footer.
         */
        private boolean isFoot(int position) {
            return getBodySize() > 4 && footCount != 0 && position >= getBodySize();
        }

        @Override
        public int getItemViewType(int position) {
            return isFoot(position) ? FOOT_TYPE : BODY_TYPE;
        }

        @Override
        public int getItemCount() {
            // Up to 4 items shows just the items; more adds footCount rows, so 5 items give 6
            // positions.
            return mDatas.size() <= 4 ? mDatas.size() : mDatas.size() + footCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // getItemViewType only returns these two types, so a holder is created for every
            // position.
            switch (viewType) {
                case BODY_TYPE:
                    // The holder copies mItemClickListener at creation; holders made before
                    // setOnItemClickListener would keep a null listener.
                    holder = new BodyViewHolder(mLayoutInflater.inflate(R.layout.item_home_salepromation, viewGroup, false), mItemClickListener);
                    break;
                case FOOT_TYPE:
                    holder = new FootViewHolder(mLayoutInflater.inflate(R.layout.layout_recycle_scroll_lastposition, viewGroup, false), mItemClickListener);
                    break;
            }
            return holder;
        }

        /**
         * Must be called before rows are created for the change to reach their holders.
         */
        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Rows are filled from mSaleDataList by position; the footer layout has nothing to
            // bind.
            if (viewHolder instanceof BodyViewHolder) {
                Picasso.with(UIUtils.getContext()).load(mBaseImageUrl +
                        mSaleDataList.get(position).getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(((BodyViewHolder) viewHolder).mIv_home_promation_image);
                ((BodyViewHolder) viewHolder).mTv_home_promation_goodname.setText(mSaleDataList.get(position).getGoodName());
                ((BodyViewHolder) viewHolder).mTv_home_promation_pvvalue.setText
                        (UIUtils.getDecimalFormat().format(mSaleDataList.get(position).getPVValue()) + "积分");
                ((BodyViewHolder) viewHolder).mTv_home_promation_goodmoney.setText("¥" + UIUtils.getDecimalFormat().format(mSaleDataList.get(position).getGoodPrice()));
            } else if (viewHolder instanceof FootViewHolder) {
            }
        }

        /**
         * Footer row; a click reports its position, which equals the item count, and
         * recycleItemListener routes that to the promotion screen.
         */
        public class FootViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private MyItemClickListener mListener;

            public FootViewHolder(View itemView, MyItemClickListener listener) {
                super(itemView);
                mListener = listener;
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A null listener means the click does nothing.
                if (mListener != null) {
                    mListener.onItemClick(v, getPosition());
                }
            }
        }

        /**
         * Body row; image, name, points and price views are found once here and filled in
         * onBindViewHolder.
         */
        public class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final ImageView mIv_home_promation_image;
            private final TextView mTv_home_promation_goodname;
            private final TextView mTv_home_promation_pvvalue;
            private final TextView mTv_home_promation_attrs1;
            private final TextView mTv_home_promation_attrs2;
            private final TextView mTv_home_promation_goodmoney;
            private MyItemClickListener mListener;

            public BodyViewHolder(View itemView, MyItemClickListener listener) {
                super(itemView);
                mIv_home_promation_image = (ImageView) itemView.findViewById(R.id.iv_home_promation_image);
                mTv_home_promation_attrs1 = (TextView) itemView.findViewById(R.id.tv_home_promation_attrs1);
                mTv_home_promation_attrs2 = (TextView) itemView.findViewById(R.id.tv_home_promation_attrs2);
                mTv_home_promation_goodname = (TextView) itemView.findViewById(R.id.tv_home_promation_goodname);
                mTv_home_promation_pvvalue = (TextView) itemView.findViewById(R.id.tv_home_promation_pvvalue);
                mTv_home_promation_goodmoney = (TextView) itemView.findViewById(R.id.tv_home_promation_goodmoney);
                mListener = listener;
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Reports the holder's position, which recycleItemListener uses as an index into
                // mSaleDataList.
                if (mListener != null) {
                    mListener.onItemClick(v, getPosition());
                }
            }
        }
    }

    /**
     * Callback for taps on the promotion strip, with the tapped row's position.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    /**
     * CONTENT is stored under messagelogo by ll_wx_soft; FROMHOMEMORECLICK is stored under
     * mclickstate by ll_self and tv_main_more.
     */
    private static final String CONTENT = "content";
    private static final int FROMHOMEMORECLICK = 1;
}
