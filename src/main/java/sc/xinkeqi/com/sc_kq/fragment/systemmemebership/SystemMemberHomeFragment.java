package sc.xinkeqi.com.sc_kq.fragment.systemmemebership;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.CoursePackageActivity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.MessageActivity;
import sc.xinkeqi.com.sc_kq.NoticeActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.ReSaleActivity;
import sc.xinkeqi.com.sc_kq.SalesPromotionActivity;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.HomeBannerInfoBean;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.bean.NoticesBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.NetWorkImageHolderView;
import sc.xinkeqi.com.sc_kq.holder.SystemHomeGoodHolder;
import sc.xinkeqi.com.sc_kq.protocol.MessageProtocol;
import sc.xinkeqi.com.sc_kq.protocol.NoticeProtocol;
import sc.xinkeqi.com.sc_kq.protocol.SystemMemberBannerProtocol;
import sc.xinkeqi.com.sc_kq.protocol.SystemMemberGoodListProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;
import sc.xinkeqi.com.sc_kq.view.ToTopImageView;

/**
 * Home screen for system members: banner, scrolling notices, entry buttons and a paged goods grid.
 * Network loads run as pool tasks and hand their results to the main thread through postTaskSafely
 * or the two handlers.
 */
public class SystemMemberHomeFragment extends BaseFragment {

    private ConvenientBanner mConvenientBanner;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mScrollView;
    private List<HomeBannerInfoBean.BigBannerListBean> mBigBannerList;
    private List<HomeBannerInfoBean.SmallBannerListBean> mSmallBannerList;
    private List<String> networkImages;
    private ImageView mIv_system_home_message;
    private ImageView mIv_notice;
    private ImageView mIv_system_home_search;
    private ImageView mIv_system_home_logo;
    private ViewFlipper mViewFli;
    private LinearLayout mLl_wx_soft_text;
    private LinearLayout mLl_course;
    private LinearLayout mLl_sale;
    private LinearLayout mLl_resale;
    private RelativeLayout mRl_change;
    private MyGridView mGridView;
    private List<NoticesBean.ListBean> mBeanList;
    private List<String> mTextList;
    private String mTeamName;
    private int mTempId;
    private String mBaseImageUrl;
    private String mLogoUrl;
    private MyRecommendAdapter mMyRecommendAdapter;
    /**
     * Paging state for the goods grid. currentIndex is the 1-based page. size is sent as the page
     * size, and after each load it holds how many items that page returned.
     */
    private int currentIndex = 1;
    private int size = 10;
    private List<BaseGoodBean.RecommendDataBean> dataList;
    private List<BaseGoodBean.RecommendDataBean> mRecommendDataBeanList;
    private static final String CONTENT = "content";
    private int mGoodOnLineId;
    private int mGoodOnLineDetailsId;
    private static final int PULL_UP = 1;// 上拉
    private static final int PULL_DOWN = 2;// 下拉
    private int currentState;// 当前请求状态
    private boolean isStart;
    private boolean isScoll;
    private String mUrl;
    private long mCustomerId;
    private String pushStartDate;
    private List<InformationListBean.DataBean> mDataList;
    private ToTopImageView mIv_top;
    private int mWidth;

    @Override
    public View initView() {
        // These values are read once, when the view is built. A missing temp id reads as -1 and a
        // missing customer id as 0.
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mLogoUrl = UIUtils.mSp.getString("systemmemberlogourl", "");
        //创建一个集合，用来装图片的地址
        networkImages = new ArrayList<>();
        // This list must exist before pullDownToRefresh below, because the goods task adds into
        // the same list that the adapter is then given.
        dataList = new ArrayList<>();
        mTeamName = UIUtils.mSp.getString("systemmembertempname", "");
        mTempId = UIUtils.mSp.getInt("systemmembertempid", -1);
        pushStartDate = UIUtils.mSp.getString("firstinapptime", "");
        Log.i("Main", pushStartDate);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        View view = View.inflate(mContext, R.layout.frgament_systemmanager_main, null);
        //回到顶部的按钮
        mIv_top = (ToTopImageView) view.findViewById(R.id.iv_top);
        //获取消息
        mIv_system_home_message = (ImageView) view.findViewById(R.id.iv_system_home_message);
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        //获取搜索
        mIv_system_home_search = (ImageView) view.findViewById(R.id.iv_system_home_search);
        //获取logo
        mIv_system_home_logo = (ImageView) view.findViewById(R.id.iv_system_home_logo);
        //轮播图
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        //公告的滚动控件
        mViewFli = (ViewFlipper) view.findViewById(R.id.viewfli);
        mRl_change = (RelativeLayout) view.findViewById(R.id.rl_change);
        //课程
        mLl_course = (LinearLayout) view.findViewById(R.id.ll_course);
        //微店推文
        mLl_wx_soft_text = (LinearLayout) view.findViewById(R.id.ll_wx_soft_text);
        //特促
        mLl_sale = (LinearLayout) view.findViewById(R.id.ll_sale);
        //返销
        mLl_resale = (LinearLayout) view.findViewById(R.id.ll_resale);

        mGridView = (MyGridView) view.findViewById(R.id.gridview);
        //咨询
        mIv_notice = (ImageView) view.findViewById(R.id.iv_notice);

        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullToRefreshScrollView);
        //把数据放到普通线程池的任务中
        pullDownToRefresh();
        mMyRecommendAdapter = new MyRecommendAdapter(dataList);
        mGridView.setAdapter(mMyRecommendAdapter);

        // Only pull-down is allowed at first. mReHandler turns on pull-up once a full page of 10
        // has arrived.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        //去除ScrollView的回弹
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置下拉和上啦事件监听器
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // A pull-down restarts from page 1 with the full page size. PULL_DOWN also makes
                // the goods task clear the old items first.
                currentIndex = 1;
                size = 10;
                currentState = PULL_DOWN;
                pullDownToRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // The page number moves on before the request, so the task asks for the next page
                // using the current size.
                currentIndex++;
                currentState = PULL_UP;
                //底部可刷新时
                declarationCommodityData();

            }
        });
        //解决和轮播的滑动冲突的问题

        ll_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the children. The call lets the ScrollView
                // intercept again after a child has disallowed it.
                mScrollView.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        //给 ScrollView 设置Touch事件监听
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            // lastY holds the scroll position seen on the previous poll. touchEventId is only the
            // message code that marks a poll.
            private int lastY = 0;
            private int touchEventId = -9983761;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // After the finger lifts, the scroll position is polled every 1 ms. While it
                    // keeps changing, the button stays slid out. Once two polls read the same
                    // value the scroll has stopped, and the button slides back.
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        if (lastY == scroller.getScrollY()) {
                            // 停止滚动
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
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // This runs on every DOWN and MOVE, but isStart makes later calls do
                        // nothing once a slide has started.
                        animationStart();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        animationStart();
                        mIv_top.tellMe(mScrollView);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The first poll runs 5 ms after release. The view travels in msg.obj so
                        // the handler can read its scroll position.
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                        break;
                    default:
                        break;
                }
                // Returning false lets the ScrollView still handle the touch and scroll as usual.
                return false;
            }
        });

        // RGB_565 uses 2 bytes per pixel instead of 4 and has no transparency.
        Picasso.with(mContext).load(mBaseImageUrl + mLogoUrl).config(Bitmap.Config.RGB_565).into(mIv_system_home_logo);
        return view;
    }

    /**
     * Slides mRl_change sideways while the list scrolls. The deltas are pixels: with a width of
     * 120 it moves from 1 px to 121 px. Fill-after keeps it at the end position.
     */
    public void animationStart() {
        if (!isStart) {
            int width = mRl_change.getWidth();
            TranslateAnimation translateAnimation = new TranslateAnimation(1, width + 1, 0, 0);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // isStart is set when the animation actually begins, and only animationEnd
                    // clears it.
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
     * The reverse of animationStart: it moves from width + 1 px back to 1 px. View animations move
     * only the drawing, so the clickable area of mRl_change stays at its layout position.
     */
    public void animationEnd() {
        isStart = false;
        int width = mRl_change.getWidth();
        TranslateAnimation translateAnimation = new TranslateAnimation(width + 1, 1, 0, 0);
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        mRl_change.startAnimation(translateAnimation);
        mRl_change.invalidate();
    }

    /**
     * Reloads the logo, the banner, the notices and the current goods page. Each load is a
     * separate pool task.
     */
    private void pullDownToRefresh() {
        if (!TextUtils.isEmpty(mLogoUrl)) {
            Picasso.with(mContext).load(mBaseImageUrl + mLogoUrl).config(Bitmap.Config.RGB_565).into(mIv_system_home_logo);
        }
        //轮播图数据获取
        getHomeImageData();
        //公告咨询
        getNoticeData();
        //加载商品声明数据
        declarationCommodityData();
    }

    private void declarationCommodityData() {
        //获取商品声明的任务
        RecommendShopTask mRecommendShopTask = new RecommendShopTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mRecommendShopTask);
    }

    private void getNoticeData() {
        //资讯公告的任务
        HomeProTask mHomeProTask = new HomeProTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHomeProTask);
    }


    /**
     * This runs on the HomeProTask pool thread, so adding views to the flipper is posted to the
     * main thread. Each posted task captures its own index in finalI.
     */
    @Override
    public void init() {
        final List<TextView> list = getData();
        // This local size is the number of notices. It hides the page size field.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final int finalI = i;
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

        // Starts the flip loop in mHandler.
        Message msg = mHandler.obtainMessage(1);
        msg.what = i;
        mHandler.sendMessage(msg);
    }

    private List<TextView> getData() {
        List<TextView> list = new ArrayList<TextView>();
        // Each TextView index matches mBeanList, because mTextList was filled from mBeanList in
        // the same order. Tapping the text opens that notice's detail page.
        for (int i = 0; i < mTextList.size(); i++) {
            TextView tv = new TextView((UIUtils.getContext()));

            // Concatenating with "" shows a null title as the text "null".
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
                    // The page address and title are passed through preferences, not intent
                    // extras.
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

    private int i = 0;
    /**
     * This Handler is created on the thread that builds the fragment. Every message it handles
     * schedules another one 3000 ms later and re-applies the animations and startFlipping. Once
     * started, the loop keeps running. Both init and HomeProTask send it a message.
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


    private void getHomeImageData() {
        HomeBannerTask mHomeBannerTask = new HomeBannerTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHomeBannerTask);
    }

    /**
     * Rebuilds the image list from mBigBannerList. It is only called when that list is non-empty.
     */
    private void initSilder() {

        if (networkImages != null) {
            networkImages.clear();
        }
        for (int i = 0; i < mBigBannerList.size(); i++) {

            networkImages.add(mBigBannerList.get(i).getImageUrl());

        }

        // The same networkImages list object is passed to setPages on every refresh.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetWorkImageHolderView>() {
                    @Override
                    public NetWorkImageHolderView createHolder() {
                        return new NetWorkImageHolderView();
                    }
                }, networkImages)
                //设置指示器圆点
                .setPageIndicator(new int[]{R.mipmap.guide_page_dot_nor, R.mipmap.guide_page_dot_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    }

    private void getMessageData() {
        //获取消息的任务
        MessageDataTask mMessageDataTask = new MessageDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mMessageDataTask);
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_system_home_search:
                        //跳转到搜索
                        toSearchGood();
                        break;
                    // Falls through: the message icon and the notice icon both open
                    // MessageActivity.
                    case R.id.iv_system_home_message:

                    case R.id.iv_notice:
                        //跳转到消息
                        toGoMessage();
                        break;
                    case R.id.ll_course:
                        //跳转到课程包
                        toGoCourse();
                        break;
                    case R.id.ll_wx_soft_text:
                        //跳转到文章推荐
                        toGoWxNotice();
                        break;
                    case R.id.ll_sale:
                        //跳转到特促
                        toGoSalePromationActivity();
                        break;
                    case R.id.ll_resale:
                        //跳转返销
                        toGoResale();
                        break;
                    case R.id.rl_change:
                        //跳转至主界面
                        toGoMain();
                        break;
                }
            }
        };
        mIv_notice.setOnClickListener(listener);
        mRl_change.setOnClickListener(listener);
        mIv_system_home_search.setOnClickListener(listener);
        mIv_system_home_message.setOnClickListener(listener);
        mLl_course.setOnClickListener(listener);
        mLl_resale.setOnClickListener(listener);
        mLl_sale.setOnClickListener(listener);
        mLl_wx_soft_text.setOnClickListener(listener);

        //商品声明GridView的点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the grid position to index dataList directly, so the grid must show
                // dataList in the same order.
                mGoodOnLineId = dataList.get(position).getGoodsOnlineID();
                mGoodOnLineDetailsId = dataList.get(position).getGoodsOnlineDetailsID();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                // The goods online id is stored as a long, while the detail id is stored as an
                // int. Readers must use the matching getter for each key.
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(mContext, CommodityActivity.class);
                startActivity(intent);

            }
        });

        //设置轮播的点击事件

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Banner type codes: 0 opens the goods page, 1 the web page when a url is set, 2
                // the shop whose id is goodsOnlineID, 3 course packages, 4 sales promotion. Any
                // other type does nothing.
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
                        if (!TextUtils.isEmpty(mUrl)) {
                            UIUtils.mSp.putString("webviewurl", mUrl);
                            UIUtils.mSp.putString("webname", "系统公告");
                            Intent systemIntent = new Intent(mContext, WebViewActivity.class);
                            startActivity(systemIntent);
                        }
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

        super.initListener();
    }

    private void toGoMain() {
        // The flag is set before MainActivity starts. The hosting activity is finished, so going
        // back does not return here.
        MyApplication.mIsShowMain = true;
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void toSearchGood() {
        Intent intent = new Intent(mContext, SystemSearchActivity.class);
        startActivity(intent);
    }

    private void toGoMessage() {
        Intent intent = new Intent(mContext, MessageActivity.class);
        startActivity(intent);
    }

    private void toGoSalePromationActivity() {
        Intent saleIntent = new Intent(mContext, SalesPromotionActivity.class);
        startActivity(saleIntent);
    }

    private void toGoResale() {
        Intent reSaleIntent = new Intent(mContext, ReSaleActivity.class);
        startActivity(reSaleIntent);
    }

    private void toGoWxNotice() {
        UIUtils.mSp.putString("messagelogo", CONTENT);
        Intent Infointent = new Intent(mContext, NoticeActivity.class);
        startActivity(Infointent);
    }

    private void toGoCourse() {
        Intent courseIntent = new Intent(mContext, CoursePackageActivity.class);
        startActivity(courseIntent);
    }

    //拿到消息的数量
    class MessageDataTask implements Runnable {
        @Override
        public void run() {
            // Marks the message icon when the server's message counts add up to more than the
            // counts stored as read. Example: read counts 3, 2, 0, 0 sum to 5; server counts 4, 2,
            // 0, 0 sum to 6, so the new-message icon is shown.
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
                                    // The third and fourth counts are refreshed only when exactly
                                    // four groups come back. Otherwise the fields keep their last
                                    // values, which start at 0.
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

                                    if (AllNum > readAllNum) {
                                        mIv_system_home_message.setImageResource(R.mipmap.nav_icon_message_system_new);
                                    } else {
                                        mIv_system_home_message.setImageResource(R.mipmap.nav_icon_message);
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
     * Loads the big banner list for mTeamName. An empty list or an unsuccessful response hides the
     * banner. A null response or an IOException leaves it as it was.
     */
    class HomeBannerTask implements Runnable {
        @Override
        public void run() {
            try {
                SystemMemberBannerProtocol homeBannerProtocol = new SystemMemberBannerProtocol();
                HomeBannerInfoBean homeBannerInfoBean = homeBannerProtocol.loadSystemMemberBanner(mTeamName);
                if (homeBannerInfoBean != null) {
                    boolean isSucess = homeBannerInfoBean.isIsSuccess();
                    if (isSucess) {
                        mBigBannerList = homeBannerInfoBean.getBigBannerList();

                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                if (mBigBannerList == null || mBigBannerList.size() == 0) {
                                    mConvenientBanner.setVisibility(View.GONE);
                                } else {
                                    mConvenientBanner.setVisibility(View.VISIBLE);
                                    initSilder();
                                }

                            }
                        });

                    } else {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mConvenientBanner.setVisibility(View.GONE);
                            }
                        });
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    //获取资讯公告
    class HomeProTask implements Runnable {
        @Override
        public void run() {
            // An empty list, a failure or a null response returns early, so this task then starts
            // no flip loop. After an IOException, the empty message below is still sent.
            try {
                NoticeProtocol protocol = new NoticeProtocol();
                NoticesBean noticesBean = protocol.lodateDataCatchFromNet(1);

                if (noticesBean != null) {
                    boolean success = noticesBean.getIsSuccess();
                    if (success) {
                        mBeanList = noticesBean.getData();
                        mTextList = new ArrayList<>();
                        if (mBeanList != null && mBeanList.size() != 0) {
                            for (int i = 0; i < mBeanList.size(); i++) {
                                NoticesBean.ListBean listBean = mBeanList.get(i);
                                String mTitle = listBean.getTitle();
                                mTextList.add(mTitle);
                            }

                        } else {
                            return;
                        }
                        init();
                    } else {
                        return;
                    }

                } else {
                    return;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on success or after an IOException. It starts an mHandler loop alongside the
            // one started by init.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取商品声明
     */
    class RecommendShopTask implements Runnable {
        @Override
        public void run() {

            //当前任务是下拉刷新时，mReHandler先清除掉集合中的数据
            final List<BaseGoodBean.RecommendDataBean> received = new ArrayList<>();
            try {
                SystemMemberGoodListProtocol homeRecommendProtocol = new SystemMemberGoodListProtocol();

                BaseGoodBean baseGoodBean = homeRecommendProtocol.loadSystemMemberGoods(mTempId, currentIndex, size);
                // A null or failed answer still reaches mReHandler, so the refresh indicator is
                // completed; a pull-up gives its page back.
                boolean isSuccess = baseGoodBean != null && baseGoodBean.isIsSuccess();
                if (isSuccess) { //拿到数据时

                    mRecommendDataBeanList = baseGoodBean.getData();
                    if (mRecommendDataBeanList.size() != 0) { //获取的集合不为空时
                        for (int i = 0; i < mRecommendDataBeanList.size(); i++) {
                            BaseGoodBean.RecommendDataBean recommendDataBean = mRecommendDataBeanList.get(i);

                            //把数据添加到集合中
                            received.add(recommendDataBean);
                        }
                    }
                    // The returned count becomes size, 0 for an empty page.
                    size = mRecommendDataBeanList.size();
                } else if (currentState == PULL_UP) {
                    currentIndex--;
                }

            } catch (IOException e) {
                e.printStackTrace();
                if (currentState == PULL_UP) {
                    currentIndex--;
                }
            }
            mReHandler.obtainMessage(0, received).sendToTarget();
        }
    }

    //声明适配器
    class MyRecommendAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {
        public MyRecommendAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new SystemHomeGoodHolder();
            return baseHolder;
        }
    }

    //声明Handler去修改声明商品数据
    Handler mReHandler = new Handler() {
        // Runs on the main thread after each goods load. A count of exactly 10 means a full page,
        // so pull-up is enabled. A shorter page disables pull-up and, after a pull-up, shows the
        // no-more toast. Example: page 2 returns 4 items, size becomes 4, and only pull-down
        // remains.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (currentState == PULL_DOWN) {
                dataList.clear();
            }
            dataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
            mMyRecommendAdapter.notifyDataSetChanged();
            mPullToRefreshScrollView.onRefreshComplete();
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

    @Override
    public void onResume() {
        // The unread marker is refreshed on every resume and whenever the fragment is shown again.
        getMessageData();
        // The resale entry is shown only when the "fuxiaomoney" preference is true.
        boolean isFuxiaoBoolean = UIUtils.mSp.getBoolean("fuxiaomoney", false);
        if (isFuxiaoBoolean) {
            mLl_resale.setVisibility(View.VISIBLE);
        } else {
            mLl_resale.setVisibility(View.GONE);
        }
        super.onResume();
        //开始自动滑动
        mConvenientBanner.startTurning(3000);
        // Page start and page end use the same name so the analytics pair matches.
        MobclickAgent.onPageStart("SystemMemberShipMainActivity");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            getMessageData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
        MobclickAgent.onPageEnd("SystemMemberShipMainActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mIv_top.clearCallBacks();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Message counts kept between MessageDataTask runs.
     */
    int mFourCount = 0;
    int mThreeCount = 0;
    int mFour = 0;
    int mThree = 0;
    int mSecond = 0;
}
