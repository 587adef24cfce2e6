/*
 * Builds a personal-center screen in a fragment. A stored login flag decides whether the frame
 * container holds a sign-in prompt or the logged-in layout, and onActivityResult, onResume and
 * onHiddenChanged rebuild or refresh that choice when the flag changes. On the logged-in path,
 * loadSuccessView looks up the views, then loadData hands Runnable tasks to a thread pool. Each
 * task calls a protocol object, most of them with the stored customer id, and the tasks that
 * change the screen post their updates back through UIUtils.postTaskSafely. Fields are shared
 * between those worker tasks and the UI thread, and many values also go to shared preferences,
 * notably the 'selectorderposition' code saved before CenterGridActivity starts. Recommended goods
 * are paged by currentIndex and appended to dataList, and mReHandler ends each pull-to-refresh and
 * sets which pull directions stay allowed.
 */
package sc.xinkeqi.com.sc_kq.fragment.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jauker.widget.BadgeView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MessageActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SettingActivity;
import sc.xinkeqi.com.sc_kq.UserDescActivity;
import sc.xinkeqi.com.sc_kq.UserManagerActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.CenterCustomerTempBean;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.bean.CenterShowOrHideBean;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.conf.Constants;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.holder.CommonToolsHolder;
import sc.xinkeqi.com.sc_kq.holder.HomeRecommendHolder;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.protocol.CenterShowOrHideProtocol;
import sc.xinkeqi.com.sc_kq.protocol.CustomerTempProtocol;
import sc.xinkeqi.com.sc_kq.protocol.HomeRecommendProtocol;
import sc.xinkeqi.com.sc_kq.protocol.MemberPeriodProtocol;
import sc.xinkeqi.com.sc_kq.protocol.MessageProtocol;
import sc.xinkeqi.com.sc_kq.protocol.OrderCountProtocol;
import sc.xinkeqi.com.sc_kq.protocol.ParentShowProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ArrowProgressBar;
import sc.xinkeqi.com.sc_kq.view.MyGridView;
import sc.xinkeqi.com.sc_kq.view.RoundImageView;
import sc.xinkeqi.com.sc_kq.view.ToTopImageView;

/**
 * A fragment whose layout is one frame container that holds either of two child layouts. initView
 * fills it first, and showOrHideView or onHiddenChanged swap the child later.
 */
public class CenterPersonFragment extends BaseFragment {
    /**
     * Level name that CenterAccountTask treats as rank 0: it shows the base level icon with LEVEL1
     * as the next level. It is also the starting value of mCurrentLevel, before any account
     * response arrives.
     */
    private static final String NOLEVEL = "无级别";
    public static int mCurrentNum = 0;
    /**
     * LEVEL1 to LEVEL18 are level names in rank order. CenterAccountTask matches the server's
     * customer type name against them to get ranks 1 to 18, and each rank picks the current icon,
     * the next name and the next icon, so adding a level means renumbering both switches there.
     */
    private static final String LEVEL1 = "见习业务员";
    private static final String LEVEL2 = "业务员";
    private static final String LEVEL3 = "高级业务员";
    private static final String LEVEL4 = "见习主任";
    private static final String LEVEL5 = "主任";
    private static final String LEVEL6 = "高级主任";
    private static final String LEVEL7 = "经理";
    private static final String LEVEL8 = "高级经理";
    private static final String LEVEL9 = "总监";
    private static final String LEVEL10 = "高级总监";
    private static final String LEVEL11 = "资深总监";
    private static final String LEVEL12 = "总裁";
    private static final String LEVEL13 = "董事";
    private static final String LEVEL14 = "一星董事";
    private static final String LEVEL15 = "三星董事";
    private static final String LEVEL16 = "五星董事";
    private static final String LEVEL17 = "七星董事";
    private static final String LEVEL18 = "大使";
    /**
     * Order tab codes saved to 'selectorderposition' by the order row listener. Each is one above
     * the last, so DFKORDER 30 makes DFHORDER 31, DSHORDER 32 and MYALLORDER 33; none of these
     * equals any other code saved in this class.
     */
    private static final int DFKORDER = 30;
    private static final int DFHORDER = DFKORDER + 1;
    private static final int DSHORDER = DFHORDER + 1;
    private static final int MYALLORDER = DSHORDER + 1;
    /**
     * Values for currentState. PULL_DOWN makes recommendShopData empty the list before page 1 is
     * fetched, and PULL_UP lets mReHandler show the no-more toast when a page comes back short.
     * currentState starts at 0, which is neither value, so the first load does neither.
     */
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    BaseFragment mFragmet;
    private TextView mTextName;
    private LinearLayout mLl_message;
    private RoundImageView mIv_center_small_img;
    private LinearLayout mLl_no_login;
    private ImageView mIv_message_icon;
    private ImageView mIv_set_up;
    private GestureDetector mGesture;
    private View mHasLoginView;
    private ScrollView mScrollView;
    private ToTopImageView mIv_gone;
    private TextView mTv_consumeMoney;
    private TextView mTv_earningMoney;
    private TextView mTv_fuxiao_money;
    private LinearLayout mLl_myAll_order;
    /**
     * Server type name of the current level. CenterAccountTask writes it on a worker thread and
     * its posted update reads it; it stays NOLEVEL until the first account response.
     */
    private String mCurrentLevel = NOLEVEL;
    private List<String> numList = new ArrayList<>();
    /**
     * 业务员..
     */
    private MyGridView mGv_center_user;
    /**
     * Item clicks on the two tool grids index the two ProductInfo lists below by position, so each
     * list must be the one its grid adapter was built from.
     */
    private MyGridView mGv_center_tools;
    private MyGridView mGv_center_guess;
    /**
     * Built by ShowOrHideViewTask from the financial tools in each response and replaced on each
     * one. settingCenterListener reads the clicked item's icon from it.
     */
    private List<ProductInfo> mFinancialToolsList;
    /**
     * 帮助中心,消息与通知,..
     */
    private List<ProductInfo> mCommonToolsList;

    /**
     * Page number of the recommendation request. A pull-down sets it to 1, each pull-up raises it
     * by one, and RecommendShopTask reads it when it runs.
     */
    private int currentIndex = 1;
    /**
     * Starts at 10. Each request asks for a page of 10, and this holds the length of the last
     * non-empty page.
     */
    private int size = 10;
    /**
     * Last pull direction. It is never reset after a request, so a later plain call to
     * recommendShopData still acts on the last direction set.
     */
    private int currentState;
    /**
     * 为你推荐
     */
    private List<BaseGoodBean.RecommendDataBean> dataList;
    /**
     * Adapter over dataList. mReHandler only calls notifyDataSetChanged on it, so it must keep
     * wrapping the same list object that RecommendShopTask appends to.
     */
    private MyRecommendAdapter mMyRecommendAdapter;
    private ArrowProgressBar mArrowProgressBarId;
    /**
     * Icon resources chosen from the level rank in CenterAccountTask and applied by its posted
     * update. They hold 0 before the first matched rank.
     */
    private int currentLevelImg;
    private int nextLevelImg;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Ends a recommendation request. RecommendShopTask sends message 0 after every request that
     * returns or throws IOException, so the refresh indicator is released in those cases. A
     * Handler built without a Looper argument is tied to the looper of the thread that creates it,
     * here the thread constructing the fragment.
     */
    Handler mReHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // System members while MyApplication.mIsShowMain is false have the recommendation
            // section hidden, so only pull-down is offered and the adapter is not notified.
            if (mIsSystemMemberShip && !MyApplication.mIsShowMain) {
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                mPullToRefreshScrollView.onRefreshComplete();
            } else {
                mMyRecommendAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
                // A full page of 10 keeps both pull directions; a shorter page allows only
                // pull-down. Example: page 3 returns 4 items, so size becomes 4, that pull-up
                // shows the toast, and pull-up stays off until a pull-down brings back a full
                // first page.
                if (size == 10) {
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    // The toast appears only after a pull-up. A short first page after a pull-down
                    // narrows the mode without any message.
                    if (currentState == PULL_UP) {
                        UIUtils.showToast(mContext, "暂无更多");
                    }
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    };
    /**
     * 我的会员等级,具体哪个等级
     */
    private LinearLayout mLl_center_level;
    /**
     * Next level name shown beside the progress bar. For the top rank it is the top level itself.
     */
    private String nextLevel;
    private RoundImageView mIv_person;
    /**
     * Request code for the login screen; onActivityResult ignores results that carry any other
     * code.
     */
    int REQUEST_CODE = 1;
    int i = 0;
    private TextView mTv_login;
    private ImageView mTv_center_order_nopay;
    private ImageView mTv_center_order_noreceive;
    private ImageView mTv_center_order_nosend;
    /**
     * Server path of the avatar, appended to the fixed image host. The text 'empty' marks no
     * avatar and is also the default when the preference is missing, and the avatar loads are
     * skipped on it.
     */
    private String mHeadImg = "empty";
    private RelativeLayout mLl_usermanager;
    private RelativeLayout mRl_center_small;
    private LinearLayout mLl_center_financialtools;
    private LinearLayout mLl_center_commontools;
    /**
     * Customer id from the 'customerid' preference, default 0, read in loadSuccessView and passed
     * to most protocol calls. Tasks started before the logged-in layout is first built use the
     * field's default 0.
     */
    private long mCustomerId;
    private LinearLayout mLl_earning_money;
    private LinearLayout mLl_consume_money;
    private LinearLayout mLl_fuxiao_money;
    private LinearLayout mLl_order_dfh;
    private LinearLayout mLl_order_dfk;
    private LinearLayout mLl_order_dsh;
    private LinearLayout mLl_region;
    private LinearLayout mLl_village;
    private LinearLayout mLl_my_level;
    private TextView mTv_center_single_upgrade_need;
    private TextView mTv_center_village_upgrade_need;
    private String mSingleNeedUpGrade;
    private String mVillageNeedUpGrade;
    private FrameLayout mFl_center;
    private LinearLayout mLl_login_usermoney;
    private LinearLayout mLl_level_details;
    private BadgeView mBadgeView1;
    private BadgeView mBadgeView2;
    private BadgeView mBadgeView3;
    /**
     * Code chosen by the latest click in loginSuccessClick or in the common tools grid. The
     * listeners save it to 'selectorderposition' right before starting CenterGridActivity, so an
     * icon the tools switch does not match leaves the previous code in place.
     */
    private int mPosition;
    private String mSmallDepartmentName;
    /**
     * Small department names split from a comma list by CustomerTempTask and read by
     * MyVillageAdapter. They stay null until a response arrives, which gives an empty grid.
     */
    String[] mSmallDepartNames;
    private LinearLayout mLl_login_guess;
    private TextView mTv_region_achievement;
    private String mBigDepartName;
    private TextView mTv_region_can_backto;
    private TextView mTv_region_have_backto;
    private TextView mTv_region_no_backto;
    private String mBigNeedBackMoney;
    private String mBigBackedMoney;
    private String mBigNoBackMoney;
    /**
     * Progress fraction from the region response, clamped to the range 0.08 to 1 before it becomes
     * a percentage for the progress bar.
     */
    private double mLevelPercent;
    private int mDshCount;
    private int mDfkCount;
    private int mDfhCount;
    private TextView mTv_region_customerId;
    private boolean mIsLogin;
    private TextView mTv_reallName;
    private TextView mTv_viplevel;
    private ImageView mIv_viplevel;
    private ArrayList<HashMap<String, Object>> mCenterGridUserList;
    private ArrayList<HashMap<String, Object>> mCenterToolsUserList;
    private View mLoginSucess;
    private SimpleAdapter mCenterAdapter;
    private int mGoodOnLineId;
    private int mGoodOnLineDetailsId;
    private TextView mTv_center_state;
    private TextView mTv_center_currentLevel;
    private TextView mTv_center_nextLevel;
    private ImageView mIv_vip_progress_levelstart;
    private ImageView mIv_vip_progress_levelend;
    private TextView mTv_center_region_money;
    private TextView mTv_center_village_money;
    private TextView mTv_center_virtual_money;
    private String pushStartDate;
    private List<InformationListBean.DataBean> mDataList;
    /**
     * The 'issystemmembership' preference, read in loadSuccessView. Together with
     * MyApplication.mIsShowMain being false, it hides recommendations and limits refresh to
     * pull-down.
     */
    private boolean mIsSystemMemberShip;
    private ImageView mIv_level_animation;
    private String mBigTemoMoney;
    private String mSmallTempMoney;
    private TextView mTv_village_number;
    private String mMyTempMoneyNoVirtual;
    /**
     * The 'systemmembertempid' preference, default -1, sent as the third argument of each
     * recommendation request.
     */
    private int mTid;
    private AnimationDrawable mAnimationDrawable;
    private boolean SystemMemberShip = true;
    private int mDeletePosition = 0;
    /**
     * Open-account switch text from OpenAccountSXTask, starting at '0'. Only the text '1' makes an
     * avatar tap open UserDescActivity.
     */
    private String mIsShow = "0";
    private int mShopId;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.item_basecontroller_center, null);
        mFl_center = (FrameLayout) view.findViewById(R.id.fl_center_content);
        //获取登录状态
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        // Emptied before any child is added; showOrHideView and onHiddenChanged do the same, so
        // the frame holds at most one of the two layouts at a time.
        if (mFl_center != null) {
            mFl_center.removeAllViews();
        }
        if (mIsLogin) {
            //已经登陆可以显示用户等级啊,产品信息,礼包等..diviews
            showOrHideView();
        } else {
            // The prompt's settings and message icons take over the same fields the logged-in
            // layout uses, so later message updates change this layout's icon.
            View noLoginView = View.inflate(mContext, R.layout.fragment_nologin, null);
            mFl_center.addView(noLoginView);
            mLl_no_login = (LinearLayout) noLoginView.findViewById(R.id.ll_no_login);
            mIv_message_icon = (ImageView) noLoginView.findViewById(R.id.iv_message_icon);
            mIv_set_up = (ImageView) noLoginView.findViewById(R.id.iv_set_up);
            noLoginClick();
            getMessageData();
        }
        return view;
    }

    /**
     * 登陆之前点击事件
     */
    private void noLoginClick() {
        mLl_no_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取登录状态-----看是否有用户登陆本地.
                mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
                if (!mIsLogin) {
                    Intent intent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
                    // Started for a result, so the login screen's outcome comes back to this
                    // fragment's onActivityResult with REQUEST_CODE 1.
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });

        mIv_set_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
            }
        });

        mIv_message_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent messageIntent = new Intent(mContext, MessageActivity.class);
                startActivity(messageIntent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {
            // Result code 2 is the only value treated here as a completed login.
            if (resultCode == 2) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    boolean isLogin = extras.getBoolean("isLogin");
                    if (isLogin) {
                        // System members leave for SystemMemberShipMainActivity and the host
                        // activity finishes, so going back does not return here. Everyone else
                        // gets the logged-in layout built in place, which also starts every data
                        // task through loadData.
                        boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                        if (isSystemMemberShip) {
                            Intent SystemIntent = new Intent(mContext, SystemMemberShipMainActivity.class);
                            startActivity(SystemIntent);
                            getActivity().finish();
                        } else {
                            showOrHideView();
                        }
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 控制显示
     */
    private void showOrHideView() {
        // The container is emptied first, as in initView. The login view is added before
        // loadSuccessView looks up its children. loadData and loginSuccessClick come after that
        // lookup, because both use the views it finds.
        mHasLoginView = View.inflate(mContext, R.layout.login_sucess, null);
        mFl_center.removeAllViews();
        mFl_center.addView(mHasLoginView);
        loadSuccessView();
        loadData();
        loginSuccessClick();

    }

    /**
     * 获取开户功能是否显示
     */
    private void getOpenAccountFee() {
        OpenAccountSXTask mOpenAccountSXTask = new OpenAccountSXTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOpenAccountSXTask);
    }

    /**
     * 初始化登录后的界面控件
     */
    private void loadSuccessView() {
        // mTid, pushStartDate and mShopId are read again from preferences each time the logged-in
        // layout is built. pushStartDate defaults to an empty string and is sent with each message
        // request.
        mTid = UIUtils.mSp.getInt("systemmembertempid", -1);
        pushStartDate = UIUtils.mSp.getString("firstinapptime", "");
        // Fresh list for message counts; MessageDataTask replaces it with the server list on
        // success.
        mDataList = new ArrayList<>();
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        //用户名Textc初始化显示/隐藏
        mTextName = (TextView) mHasLoginView.findViewById(R.id.textName);
        //消息图标几点击事件
        mLl_message = (LinearLayout) mHasLoginView.findViewById(R.id.ll_message);
        //顶部用户头像显示/隐藏
        mIv_center_small_img = (RoundImageView) mHasLoginView.findViewById(R.id.iv_center_small_img);
        mIv_message_icon = (ImageView) mHasLoginView.findViewById(R.id.iv_message_icon);
        mIv_set_up = (ImageView) mHasLoginView.findViewById(R.id.iv_set_up);
        mIv_gone = (ToTopImageView) mHasLoginView.findViewById(R.id.iv_gone);
        // The stored 'UserId' preference is what appears as the user name.
        String UserName = UIUtils.mSp.getString("UserId", "");
        mRl_center_small = (RelativeLayout) mHasLoginView.findViewById(R.id.rl_center_small);
        mLl_my_level = (LinearLayout) mHasLoginView.findViewById(R.id.ll_my_level);
        TextView tv_center_userName = (TextView) mHasLoginView.findViewById(R.id.tv_center_username);
        //业务员的激活/未激活使用活动
        mTv_center_state = (TextView) mHasLoginView.findViewById(R.id.tv_center_state);
        mIv_vip_progress_levelstart = (ImageView) mHasLoginView.findViewById(R.id.iv_vip_progress_levelstart);
        mIv_vip_progress_levelend = (ImageView) mHasLoginView.findViewById(R.id.iv_vip_progress_levelend);
        mTv_center_nextLevel = (TextView) mHasLoginView.findViewById(R.id.tv_center_nextLevel);
        mTv_center_currentLevel = (TextView) mHasLoginView.findViewById(R.id.tv_center_currentLevel);
        mTv_reallName = (TextView) mHasLoginView.findViewById(R.id.tv_reallName);
        mLl_login_usermoney = (LinearLayout) mHasLoginView.findViewById(R.id.ll_login_usermoney);
        tv_center_userName.setText(UserName);
        //业务员服务供应.
        mGv_center_user = (MyGridView) mHasLoginView.findViewById(R.id.gv_center_gridview);
        //猜你喜欢
        mGv_center_guess = (MyGridView) mHasLoginView.findViewById(R.id.gv_center_guess);
        //帮助中心
        mGv_center_tools = (MyGridView) mHasLoginView.findViewById(R.id.gv_center_tools);
        //会员等级进度条显示
        mArrowProgressBarId = (ArrowProgressBar) mHasLoginView.findViewById(R.id.arrowProgressBarId);
        //等级升级详情详情
        mLl_level_details = (LinearLayout) mHasLoginView.findViewById(R.id.ll_level_details);
        //当前等级
        mTv_viplevel = (TextView) mHasLoginView.findViewById(R.id.tv_viplevel);
        //当前等级图片
        mIv_viplevel = (ImageView) mHasLoginView.findViewById(R.id.iv_viplevel);
        mLl_center_level = (LinearLayout) mHasLoginView.findViewById(R.id.ll_center_level);
        //用户头像显示/隐藏
        mIv_person = (RoundImageView) mHasLoginView.findViewById(R.id.iv_center_person);
        mTv_login = (TextView) mHasLoginView.findViewById(R.id.tv_login);
        mTv_center_order_nopay = (ImageView) mHasLoginView.findViewById(R.id.tv_center_order_nopay);
        mTv_center_order_nosend = (ImageView) mHasLoginView.findViewById(R.id.tv_center_order_nosend);
        mTv_center_order_noreceive = (ImageView) mHasLoginView.findViewById(R.id.tv_center_order_noreceive);
        //用户个人信息的显示/隐藏
        mLl_usermanager = (RelativeLayout) mHasLoginView.findViewById(R.id.rl_center_usermanager);
        //金融工具显示/隐藏
        mLl_center_financialtools = (LinearLayout) mHasLoginView.findViewById(R.id.ll_center_financialtools);
        //常用工具显示/隐藏
        mLl_center_commontools = (LinearLayout) mHasLoginView.findViewById(R.id.ll_center_commontools);
        /**
         * 我的收益
         */
        mTv_earningMoney = (TextView) mHasLoginView.findViewById(R.id.tv_EarningBalanceSum_Money);
        mLl_earning_money = (LinearLayout) mHasLoginView.findViewById(R.id.ll_earning_Money);
        /**
         * 消费收益
         */
        mTv_consumeMoney = (TextView) mHasLoginView.findViewById(R.id.tv_ConsumeEarningBalance_Money);
        mLl_consume_money = (LinearLayout) mHasLoginView.findViewById(R.id.ll_consume_Money);
        /**
         * 复消收益
         */
        mTv_fuxiao_money = (TextView) mHasLoginView.findViewById(R.id.tv_fuxiao_Money);
        mLl_fuxiao_money = (LinearLayout) mHasLoginView.findViewById(R.id.ll_fuxiao_Money);
        /**
         * 我的订单类型,待收货/待发货/待付款,全部订单
         */
        mLl_myAll_order = (LinearLayout) mHasLoginView.findViewById(R.id.ll_04);
        mLl_order_dsh = (LinearLayout) mHasLoginView.findViewById(R.id.ll_03);
        mLl_order_dfh = (LinearLayout) mHasLoginView.findViewById(R.id.ll_02);
        mLl_order_dfk = (LinearLayout) mHasLoginView.findViewById(R.id.ll_01);
        mLl_login_guess = (LinearLayout) mHasLoginView.findViewById(R.id.ll_login_guess);
        // One badge per order row: badge 1 on row ll_01 shows count0, badge 2 on ll_02 shows
        // count1 and badge 3 on ll_03 shows count2, as set in OrderCountTask. The all-orders row
        // ll_04 gets no badge.
        mBadgeView1 = new BadgeView(mContext);
        mBadgeView1.setTargetView(mLl_order_dfk);
        mBadgeView1.setBadgeGravity(Gravity.TOP);
        mBadgeView1.setBadgeMargin(55, 5, 0, 0);
        mBadgeView2 = new BadgeView(mContext);
        mBadgeView2.setTargetView(mLl_order_dfh);
        mBadgeView2.setBadgeGravity(Gravity.TOP);
        mBadgeView2.setBadgeMargin(55, 5, 0, 0);
        mBadgeView3 = new BadgeView(mContext);
        mBadgeView3.setTargetView(mLl_order_dsh);
        mBadgeView3.setBadgeGravity(Gravity.TOP);
        mBadgeView3.setBadgeMargin(55, 5, 0, 0);
        mLl_village = (LinearLayout) mHasLoginView.findViewById(R.id.ll_village);
        mTv_center_village_money = (TextView) mHasLoginView.findViewById(R.id.tv_center_village_money);
        mLl_region = (LinearLayout) mHasLoginView.findViewById(R.id.ll_region);
        mTv_center_region_money = (TextView) mHasLoginView.findViewById(R.id.tv_center_region_money);
        mTv_center_virtual_money = (TextView) mHasLoginView.findViewById(R.id.tv_center_virtual_money);
        mTv_center_single_upgrade_need = (TextView) mHasLoginView.findViewById(R.id.tv_center_single_upgrade_need);
        mTv_center_village_upgrade_need = (TextView) mHasLoginView.findViewById(R.id.tv_center_village_upgrade_need);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mHasLoginView.findViewById(R.id.loginsucess_scrollview);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        // A new list and adapter for each built layout. The adapter must wrap this exact list,
        // because RecommendShopTask appends to dataList and mReHandler only notifies the adapter.
        dataList = new ArrayList<>();
        mMyRecommendAdapter = new MyRecommendAdapter(dataList);
        // The inner ScrollView of the pull-to-refresh wrapper; loadData scrolls it back to the
        // top.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
        // System members while mIsShowMain is false: the guess section is hidden and only
        // pull-down is allowed. A pull-down resets to page 1 and reloads the recommendations and
        // every loadData task.
        if (mIsSystemMemberShip && !MyApplication.mIsShowMain) {
            mLl_login_guess.setVisibility(View.GONE);
            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    currentIndex = 1;
                    currentState = PULL_DOWN;
                    recommendShopData();
                    loadData();
                }
            });
        } else {
            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            mLl_login_guess.setVisibility(View.VISIBLE);
            // Everyone else: OnRefreshListener2 reports the two directions separately. Pull-down
            // restarts at page 1 with a full reload, while pull-up only fetches the next page of
            // recommendations.
            mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    currentIndex = 1;
                    currentState = PULL_DOWN;
                    recommendShopData();
                    loadData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // Example: after the first load currentIndex is 1, so the first pull-up asks
                    // for page 2. Because currentState is PULL_UP, those items are appended after
                    // the first ten instead of replacing them.
                    currentIndex++;
                    currentState = PULL_UP;
                    recommendShopData();
                }
            });
        }
        // First recommendation fetch for this layout. dataList is new, so even a leftover
        // PULL_DOWN state has nothing to clear.
        recommendShopData();
        // The adapter is attached after the request is queued. Items arrive later through a posted
        // task and appear when mReHandler notifies the adapter.
        mGv_center_guess.setAdapter(mMyRecommendAdapter);
    }

    /**
     * 登陆后的点击事件
     */

    public void loginSuccessClick() {
        View.OnClickListener moneyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 16, 17 and 18 belong to the three money rows. Only those three rows are
                // registered with this listener, so mPosition is always set by this switch.
                switch (v.getId()) {
                    case R.id.ll_earning_Money:
                        mPosition = 16;
                        break;
                    case R.id.ll_consume_Money:
                        mPosition = 17;
                        break;
                    case R.id.ll_fuxiao_Money:
                        mPosition = 18;
                        break;
                }
                UIUtils.mSp.putInt("selectorderposition", mPosition);
                // 'currentnum' 4 is saved only by the money and order listeners. The tool grids,
                // the avatar and the village link leave it unchanged.
                UIUtils.mSp.putInt("currentnum", 4);
                Intent intent = new Intent(mContext, CenterGridActivity.class);
                getActivity().startActivity(intent);
            }
        };
        mLl_earning_money.setOnClickListener(moneyListener);
        mLl_consume_money.setOnClickListener(moneyListener);
        mLl_fuxiao_money.setOnClickListener(moneyListener);
        /**
         * 设置滚动条状态,
         *
         */
        mPullToRefreshScrollView.setOnScrollChanged(new PullToRefreshScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int scrollX, int scrollY) {
                if (scrollY > 150) {
                    mTextName.setVisibility(View.VISIBLE);
                    mIv_center_small_img.setVisibility(View.VISIBLE);
                    mTextName.setText("我的");
                    mTextName.setTextColor(Color.parseColor("#ffffff"));
                    // The small avatar is loaded only for a real path; an empty string or the
                    // 'empty' marker leaves the current image. A failed load shows the default
                    // user icon.
                    if (!TextUtils.isEmpty(mHeadImg) && !mHeadImg.equals("empty")) {
                        Picasso.with(UIUtils.getContext()).load("http://api.shop.example" + mHeadImg).error(R.mipmap.tradingarea_icon_user).into(mIv_center_small_img);
                    }
                } else {
                    mTextName.setVisibility(View.GONE);
                    mIv_center_small_img.setVisibility(View.GONE);
                }
            }
        });
        /**
         * 猜你喜欢的点击事件,需要传递Id;
         */
        mGv_center_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mGoodOnLineId = dataList.get(position).getGoodsOnlineID();
                mGoodOnLineDetailsId = dataList.get(position).getGoodsOnlineDetailsID();
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
        /**
         * 我的所有订单,待付款,待收货,待发货
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_01:
                        mPosition = DFKORDER;
                        break;
                    case R.id.ll_02:
                        mPosition = DFHORDER;
                        break;
                    case R.id.ll_03:
                        mPosition = DSHORDER;
                        break;
                    case R.id.ll_04:
                        mPosition = MYALLORDER;
                        break;
                }
                UIUtils.mSp.putInt("selectorderposition", mPosition);
                UIUtils.mSp.putInt("currentnum", 4);
                Intent intent = new Intent(mContext, CenterGridActivity.class);
                getActivity().startActivity(intent);
            }
        };
        mLl_myAll_order.setOnClickListener(listener);
        mLl_order_dsh.setOnClickListener(listener);
        mLl_order_dfh.setOnClickListener(listener);
        mLl_order_dfk.setOnClickListener(listener);
        // One listener for nine views, told apart by view id. The region and village rows open
        // dialogs built from values cached by CustomerTempTask, and the two avatars share one
        // branch.
        View.OnClickListener textListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_set_up:
                        Intent intent = new Intent(mContext, SettingActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.ll_center_level:
                        if (mCurrentLevel.equals(NOLEVEL)) {
                        }
                        break;
                    case R.id.ll_message:
                        Intent intent1 = new Intent(mContext, MessageActivity.class);
                        startActivity(intent1);
                        break;
                    case R.id.ll_region:
                        // Until CustomerTempTask has succeeded the cached strings are null, and
                        // the dialogs show empty text.
                        showRegionDialog();
                        break;
                    case R.id.ll_village:
                        showVillageDialog();
                        break;
                    case R.id.iv_center_person:
                    case R.id.iv_center_small_img:
                        // mIsShow '1', set by OpenAccountSXTask, opens the user description. Any
                        // other value, including the starting '0', saves code 34 and opens
                        // CenterGridActivity.
                        if (mIsShow.equals("1")) {
                            Intent descIntent = new Intent(mContext, UserDescActivity.class);
                            startActivity(descIntent);
                        } else {
                            UIUtils.mSp.putInt("selectorderposition", 34);
                            Intent intent2 = new Intent(mContext, CenterGridActivity.class);
                            startActivity(intent2);
                        }
                        break;
                    case R.id.rl_center_usermanager:
                        Intent UserManagerIntent = new Intent(mContext, UserManagerActivity.class);
                        startActivity(UserManagerIntent);
                        break;
                    case R.id.ll_level_details:
                        startActivity(new Intent(mContext, sc.xinkeqi.com.sc_kq.LevelDetailsActivity.class));
                        break;
                }
            }
        };
        mIv_set_up.setOnClickListener(textListener);
        mIv_person.setOnClickListener(textListener);
        mIv_center_small_img.setOnClickListener(textListener);
        mLl_center_level.setOnClickListener(textListener);
        mLl_region.setOnClickListener(textListener);
        mLl_village.setOnClickListener(textListener);
        mLl_level_details.setOnClickListener(textListener);
        mLl_message.setOnClickListener(textListener);
        mLl_usermanager.setOnClickListener(textListener);
    }

    /**
     * 区域
     */
    private void showRegionDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.myNewscloseDialogStyle);
        View layout = View.inflate(mContext, R.layout.layout_region_dialog, null);
        dialog.setContentView(layout);
        ImageView iv_oneshop_dialog_close = (ImageView) layout.findViewById(R.id.iv_oneshop_dialog_close);
        mTv_region_achievement = (TextView) layout.findViewById(R.id.tv_region_achievement);
        mTv_region_achievement.setText(mBigTemoMoney);
        mTv_region_customerId = (TextView) layout.findViewById(R.id.tv_region_customerId);
        mTv_region_customerId.setText(mBigDepartName);
        mTv_region_can_backto = (TextView) layout.findViewById(R.id.tv_region_can_backto);
        mTv_region_can_backto.setText(mBigNeedBackMoney);
        mTv_region_have_backto = (TextView) layout.findViewById(R.id.tv_region_have_backto);
        mTv_region_have_backto.setText(mBigBackedMoney);
        mTv_region_no_backto = (TextView) layout.findViewById(R.id.tv_region_no_backto);
        mTv_region_no_backto.setText(mBigNoBackMoney);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        iv_oneshop_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 小区
     */
    private void showVillageDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.myNewscloseDialogStyle);
        View layout = View.inflate(mContext, R.layout.layout_village_dialog, null);
        dialog.setContentView(layout);
        ImageView iv_oneshop_dialog_close = (ImageView) layout.findViewById(R.id.iv_oneshop_dialog_close);
        TextView tv_village_achive = (TextView) layout.findViewById(R.id.tv_village_achive);
        tv_village_achive.setText(mSmallTempMoney);
        GridView gd_village = (GridView) layout.findViewById(R.id.gridview);
        gd_village.setAdapter(new MyVillageAdapter());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        iv_oneshop_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


    }

    /**
     * 常用工具,业务员服务考量gridView的点击事件跳转
     */

    public void settingCenterListener() {
        mGv_center_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                   @Override
                                                   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                       // User grid: icons center_icon_function_5 to
                                                       // center_icon_function_12 map to codes 3 to 10, so
                                                       // an item showing function_7 saves 5 wherever it
                                                       // sits. An icon outside that set saves the raw grid
                                                       // position instead.
                                                       switch (mFinancialToolsList.get(position).getToolsPic()) {

                                                           case R.mipmap.center_icon_function_5:
                                                               position = 3;
                                                               break;
                                                           case R.mipmap.center_icon_function_6:
                                                               position = 4;
                                                               break;
                                                           case R.mipmap.center_icon_function_7:
                                                               position = 5;
                                                               break;
                                                           case R.mipmap.center_icon_function_8:
                                                               position = 6;
                                                               break;
                                                           case R.mipmap.center_icon_function_9:
                                                               position = 7;
                                                               break;
                                                           case R.mipmap.center_icon_function_10:
                                                               position = 8;
                                                               break;
                                                           case R.mipmap.center_icon_function_11:
                                                               position = 9;
                                                               break;
                                                           case R.mipmap.center_icon_function_12:
                                                               position = 10;
                                                               break;
                                                       }
                                                       UIUtils.mSp.putInt("selectorderposition", position);
                                                       Intent intent = new Intent(UIUtils.getContext(), CenterGridActivity.class);
                                                       getActivity().startActivity(intent);
                                                   }
                                               }

        );
        mGv_center_tools.setOnItemClickListener(new AdapterView.OnItemClickListener()

                                                {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view,
                                                                            int position, long id) {
                                                        // Common tools grid: the icon picks the code. Two
                                                        // icons share code 11, but first save 'applystyle'
                                                        // as 'common' or 'system'. An icon outside the
                                                        // switch keeps whatever mPosition held from the last
                                                        // click.
                                                        switch (mCommonToolsList.get(position).getToolsPic()) {
                                                            case R.mipmap.center_icon_function100:
                                                                mPosition = 100;
                                                                break;
                                                            case R.mipmap.center_icon_function_1:
                                                                //帮助中心
                                                                mPosition = 14;
                                                                break;
                                                            case R.mipmap.center_icon_function_2:
                                                                //联系我们
                                                                mPosition = 15;
                                                                break;
                                                            case R.mipmap.center_icon_function_4:
                                                                //软件交付
                                                                mPosition = 2;
                                                                break;
                                                            case R.mipmap.center_icon_function_13:
                                                                //关于我们
                                                                mPosition = 12;
                                                                break;
                                                            case R.mipmap.center_icon_function_15:
                                                                //我的推荐人
                                                                UIUtils.mSp.putString("applystyle", "common");
                                                                mPosition = 11;
                                                                break;
                                                            case R.mipmap.center_icon_function_17:
                                                                //我的推荐人
                                                                UIUtils.mSp.putString("applystyle", "system");
                                                                mPosition = 11;
                                                                break;
                                                        }
                                                        UIUtils.mSp.putInt("selectorderposition", mPosition);
                                                        Intent intent = new Intent(UIUtils.getContext(), CenterGridActivity.class);
                                                        getActivity().startActivity(intent);
                                                    }
                                                }

        );

    }

    /**
     * 数据加载
     */
    public void loadData() {
        mHeadImg = UIUtils.mSp.getString("HEADIMG", "empty");
        // Both avatar views get the same image, and a failed load falls back to the default user
        // icon.
        if (!mHeadImg.equals("empty")) {
            Picasso.with(UIUtils.getContext()).load("http://api.shop.example" + mHeadImg).error(R.mipmap.tradingarea_icon_user).into(mIv_person);
            Picasso.with(UIUtils.getContext()).load("http://api.shop.example" + mHeadImg).error(R.mipmap.tradingarea_icon_user).into(mIv_center_small_img);
        }
        /**
         * 获取登陆后展宽显示
         */
        getShowOrHideViewData();
        //获取会员的收益情况
        getCenterAccountTask();
        //获取区域ID...
        getCustomerTempMoney();
        getMethodPeriodTask();
        //获取订单数量..
        getOrderCount();
        //获取消息,更新消息图标
        getMessageData();
        //获取开户功能是否显示
        getOpenAccountFee();
        //滚动到顶部
        mScrollView.smoothScrollTo(0, 0);

    }

    /**
     * Each of these wrappers creates a fresh task and submits it through ThreadPoolProxyFactory's
     * normal pool proxy, so repeated calls, as from onResume, queue repeated requests.
     */
    private void getShowOrHideViewData() {
        ShowOrHideViewTask mShowOrHideViewTask = new ShowOrHideViewTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShowOrHideViewTask);

    }

    private void getOrderCount() {
        OrderCountTask mOrderCountTask = new OrderCountTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOrderCountTask);
    }

    private void getMessageData() {
        MessageDataTask mMessageDataTask = new MessageDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mMessageDataTask);
    }

    private void getCustomerTempMoney() {
        CustomerTempTask mCustomerTempTask = new CustomerTempTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCustomerTempTask);
    }

    private void getMethodPeriodTask() {
        MethodPeriodTask mMethodPeriodTask = new MethodPeriodTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mMethodPeriodTask);
    }

    private void getCenterAccountTask() {
        CenterAccountTask mCenterAccountTask = new CenterAccountTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCenterAccountTask);
    }


    /**
     * Gridview数据绑定
     */
    private void centerGirdView() {
        CommonToolsAdapter commonToolsAdapter = new CommonToolsAdapter(mFinancialToolsList);
        mGv_center_user.setAdapter(commonToolsAdapter);
    }

    /**
     * Gridview数据绑定
     */
    private void ToolsGridView() {
        CommonToolsAdapter commonToolsAdapter = new CommonToolsAdapter(mCommonToolsList);
        mGv_center_tools.setAdapter(commonToolsAdapter);
    }

    /**
     * On pull-down, dataList is emptied before page 1 is requested, so the refreshed page replaces
     * the old items. In other states the existing items stay and the new page is appended.
     */
    private void recommendShopData() {
        if (currentState == PULL_DOWN) {
            if (dataList != null || dataList.size() != 0) {
                dataList.clear();
            }
        }
        RecommendShopTask mRecommendShopTask = new RecommendShopTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mRecommendShopTask);
    }

    @Override
    public void onDestroy() {
        if (mIsLogin) {
            mIv_gone.clearCallBacks();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        if (mIsLogin) {
            if (mHasLoginView != null) {
                getCenterAccountTask();
                getCustomerTempMoney();
                getOrderCount();
                getMessageData();
                getOpenAccountFee();
                mHeadImg = UIUtils.mSp.getString("HEADIMG", "empty");
                if (!mHeadImg.equals("empty")) {
                    Picasso.with(UIUtils.getContext()).load("http://api.shop.example" + mHeadImg).error(R.mipmap.tradingarea_icon_user).into(mIv_person);
                    Picasso.with(UIUtils.getContext()).load("http://api.shop.example" + mHeadImg).error(R.mipmap.tradingarea_icon_user).into(mIv_center_small_img);
                }
            } else {
                // No logged-in layout yet, as after a login finished on another screen: building
                // it also runs loadData.
                showOrHideView();
            }
        }
        super.onResume();
        // Analytics page timing under the name 'MainActivity', ended by the matching onPageEnd in
        // onPause.
        MobclickAgent.onPageStart("MainActivity");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
            // A login made elsewhere may be shown here before onResume has built the logged-in
            // view; it is built now, as onResume does.
            if (mIsLogin && mHasLoginView == null) {
                showOrHideView();
            } else if (mIsLogin) {
                // Same refresh as onResume: both avatars, plus the five account, region, order,
                // message and open-account tasks.
                mHeadImg = UIUtils.mSp.getString("HEADIMG", "empty");
                if (!mHeadImg.equals("empty")) {
                    Picasso.with(UIUtils.getContext()).load("http://api.shop.example" + mHeadImg).error(R.mipmap.tradingarea_icon_user).into(mIv_person);
                    Picasso.with(UIUtils.getContext()).load("http://api.shop.example" + mHeadImg).error(R.mipmap.tradingarea_icon_user).into(mIv_center_small_img);
                }
                getCenterAccountTask();
                getCustomerTempMoney();
                getOrderCount();
                getMessageData();
                getOpenAccountFee();
            } else {
                // The container is emptied first, as in initView, and the logged-in view is let go
                // so that a later login builds it again in onResume.
                View noLoginView = View.inflate(mContext, R.layout.fragment_nologin, null);
                mFl_center.removeAllViews();
                mHasLoginView = null;
                mFl_center.addView(noLoginView);
                mLl_no_login = (LinearLayout) noLoginView.findViewById(R.id.ll_no_login);
                mIv_message_icon = (ImageView) noLoginView.findViewById(R.id.iv_message_icon);
                mIv_set_up = (ImageView) noLoginView.findViewById(R.id.iv_set_up);
                noLoginClick();
                getMessageData();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");

    }

    /**
     * Adapter for recommended goods; each cell uses a HomeRecommendHolder bound to one
     * RecommendDataBean from dataList.
     */
    class MyRecommendAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public MyRecommendAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new HomeRecommendHolder();
            return baseHolder;
        }
    }

    /**
     * Fetches one page of recommendations for currentIndex and mTid. A successful, non-empty page
     * is appended to dataList in a posted task that also records its length in size. An empty
     * page, an unsuccessful or null response, or IOException adds nothing, and mReHandler then
     * gets message 0 in each of those cases.
     */
    class RecommendShopTask implements Runnable {

        @Override
        public void run() {
            try {
                HomeRecommendProtocol homeRecommendProtocol = new HomeRecommendProtocol();
                // The page size 10 here matches the full-page test in mReHandler and the starting
                // value of size; the three must change together, or the pull-up cutoff no longer
                // matches the request.
                BaseGoodBean baseGoodBean = homeRecommendProtocol.lodateDataCatchFromIndexRecommend(currentIndex, 10, mTid);
                if (baseGoodBean != null) {
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {
                        final List<BaseGoodBean.RecommendDataBean> mRecommendDataBeanList = baseGoodBean.getData();
                        if (mRecommendDataBeanList.size() != 0) {
                            // The append and the size update go through UIUtils.postTaskSafely, so
                            // the list the adapter reads is not changed directly on this worker.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < mRecommendDataBeanList.size(); i++) {
                                        BaseGoodBean.RecommendDataBean recommendDataBean = mRecommendDataBeanList.get(i);
                                        dataList.add(recommendDataBean);
                                    }
                                    // size is updated only when the page has items. An empty page
                                    // leaves the previous value in place.
                                    size = mRecommendDataBeanList.size();
                                }
                            });
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sent outside the try, after the append is posted, so the IOException path also
            // reaches mReHandler.
            mReHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Adapter shared by both tool grids; each cell uses a CommonToolsHolder bound to one
     * ProductInfo.
     */
    class CommonToolsAdapter extends SuperBaseAdapter<ProductInfo> {

        public CommonToolsAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<ProductInfo> baseHolder = new CommonToolsHolder();
            return baseHolder;
        }
    }

    /**
     * Fetches the account for mCustomerId, formats three amounts, and stores them in preferences
     * together with the activation state and the level. It then turns the level name into a rank,
     * and the rank into icons and a next level, before posting the screen update. A null response
     * or IOException changes nothing.
     */
    class CenterAccountTask implements Runnable {

        @Override
        public void run() {
            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerId);
                // '#0.00' gives at least one integer digit and exactly two decimals, so 1234.5
                // becomes '1234.50' and 0.5 becomes '0.50'.
                DecimalFormat df = new DecimalFormat("#0.00");
                if (singleCenterAccountBean != null) {
                    final String EarningBalanceSum = df.format(singleCenterAccountBean.getEarningBalanceSum());
                    final String ConsumeEarningBalance = df.format(singleCenterAccountBean.getConsumeEarningBalance());
                    //消费收益
                    UIUtils.mSp.putString("consumeearningbalance", ConsumeEarningBalance);
                    UIUtils.mSp.putString("earningbalancesum", EarningBalanceSum);
                    // 'isactivition' becomes true only when the text equals the activated marker
                    // exactly; any other text stores false.
                    if (singleCenterAccountBean.getIsActivation().equals("已激活")) {
                        UIUtils.mSp.putBoolean("isactivition", true);
                    } else {
                        UIUtils.mSp.putBoolean("isactivition", false);
                    }
                    final String FXiaoMoney = df.format(singleCenterAccountBean.getFuXiaoYMoney());
                    UIUtils.mSp.putString("fxiaomoney", FXiaoMoney);
                    // The level name is stored under 'currentlevel' here and again under
                    // 'viplevel' by the posted update.
                    mCurrentLevel = singleCenterAccountBean.getCustomerTypeName();
                    UIUtils.mSp.putString("currentlevel", mCurrentLevel);
                    // Rank for the switch below, starting at 0. NOLEVEL keeps 0 and an unknown
                    // name gives -1. Example: LEVEL5 gives 5, so the current icon is members_5,
                    // the next level LEVEL6 and the next icon members_6_dis.
                    int mCurrentNum = 0;
                    switch (mCurrentLevel) {
                        case LEVEL1:
                            mCurrentNum = 1;
                            break;
                        case LEVEL2:
                            mCurrentNum = 2;
                            break;
                        case LEVEL3:
                            mCurrentNum = 3;
                            break;
                        case LEVEL4:
                            mCurrentNum = 4;
                            break;
                        case LEVEL5:
                            mCurrentNum = 5;
                            break;
                        case LEVEL6:
                            mCurrentNum = 6;
                            break;
                        case LEVEL7:
                            mCurrentNum = 7;
                            break;
                        case LEVEL8:
                            mCurrentNum = 8;
                            break;
                        case LEVEL9:
                            mCurrentNum = 9;
                            break;
                        case LEVEL10:
                            mCurrentNum = 10;
                            break;
                        case LEVEL11:
                            mCurrentNum = 11;
                            break;
                        case LEVEL12:
                            mCurrentNum = 12;
                            break;
                        case LEVEL13:
                            mCurrentNum = 13;
                            break;
                        case LEVEL14:
                            mCurrentNum = 14;
                            break;
                        case LEVEL15:
                            mCurrentNum = 15;
                            break;
                        case LEVEL16:
                            mCurrentNum = 16;
                            break;
                        case LEVEL17:
                            mCurrentNum = 17;
                            break;
                        case LEVEL18:
                            mCurrentNum = 18;
                            break;
                        case NOLEVEL:
                            break;
                        default:
                            // -1 matches no case below, so currentLevelImg, nextLevel and
                            // nextLevelImg keep the values from the last matched response: 0, null
                            // and 0 before any match.
                            mCurrentNum = -1;
                            break;
                    }
                    switch (mCurrentNum) {
                        case 0:
                            currentLevelImg = R.mipmap.center_icon_members_0;
                            nextLevel = LEVEL1;
                            nextLevelImg = R.mipmap.center_icon_members_1_dis;
                            break;
                        case 1:
                            currentLevelImg = R.mipmap.center_icon_members_1;
                            nextLevel = LEVEL2;
                            nextLevelImg = R.mipmap.center_icon_members_2_dis;
                            break;
                        case 2:
                            currentLevelImg = R.mipmap.center_icon_members_2;
                            nextLevel = LEVEL3;
                            nextLevelImg = R.mipmap.center_icon_members_3_dis;
                            break;
                        case 3:
                            currentLevelImg = R.mipmap.center_icon_members_3;
                            nextLevel = LEVEL4;
                            nextLevelImg = R.mipmap.center_icon_members_4_dis;
                            break;
                        case 4:
                            currentLevelImg = R.mipmap.center_icon_members_4;
                            nextLevel = LEVEL5;
                            nextLevelImg = R.mipmap.center_icon_members_5_dis;
                            break;
                        case 5:
                            currentLevelImg = R.mipmap.center_icon_members_5;
                            nextLevel = LEVEL6;
                            nextLevelImg = R.mipmap.center_icon_members_6_dis;
                            break;
                        case 6:
                            currentLevelImg = R.mipmap.center_icon_members_6;
                            nextLevel = LEVEL7;
                            nextLevelImg = R.mipmap.center_icon_members_7_dis;
                            break;
                        case 7:
                            currentLevelImg = R.mipmap.center_icon_members_7;
                            nextLevel = LEVEL8;
                            nextLevelImg = R.mipmap.center_icon_members_8_dis;
                            break;
                        case 8:
                            currentLevelImg = R.mipmap.center_icon_members_8;
                            nextLevel = LEVEL9;
                            nextLevelImg = R.mipmap.center_icon_members_9_dis;
                            break;
                        case 9:
                            currentLevelImg = R.mipmap.center_icon_members_9;
                            nextLevel = LEVEL10;
                            nextLevelImg = R.mipmap.center_icon_members_10_dis;
                            break;
                        case 10:
                            currentLevelImg = R.mipmap.center_icon_members_10;
                            nextLevel = LEVEL11;
                            nextLevelImg = R.mipmap.center_icon_members_11_dis;
                            break;
                        case 11:
                            currentLevelImg = R.mipmap.center_icon_members_11;
                            nextLevel = LEVEL12;
                            nextLevelImg = R.mipmap.center_icon_members_12_dis;
                            break;
                        case 12:
                            currentLevelImg = R.mipmap.center_icon_members_12;
                            nextLevel = LEVEL13;
                            nextLevelImg = R.mipmap.center_icon_members_13_dis;
                            break;
                        case 13:
                            currentLevelImg = R.mipmap.center_icon_members_13;
                            nextLevel = LEVEL14;
                            nextLevelImg = R.mipmap.center_icon_members_14_dis;
                            break;
                        case 14:
                            currentLevelImg = R.mipmap.center_icon_members_14;
                            nextLevel = LEVEL15;
                            nextLevelImg = R.mipmap.center_icon_members_15_dis;
                            break;
                        case 15:
                            currentLevelImg = R.mipmap.center_icon_members_15;
                            nextLevel = LEVEL16;
                            nextLevelImg = R.mipmap.center_icon_members_16_dis;
                            break;
                        case 16:
                            currentLevelImg = R.mipmap.center_icon_members_16;
                            nextLevel = LEVEL17;
                            nextLevelImg = R.mipmap.center_icon_members_17_dis;
                            break;
                        case 17:
                            currentLevelImg = R.mipmap.center_icon_members_17;
                            nextLevel = LEVEL18;
                            nextLevelImg = R.mipmap.center_icon_members_18_dis;
                            break;
                        // Top rank: the next level is the same level, and the end icon is the
                        // normal icon rather than a _dis one.
                        case 18:
                            currentLevelImg = R.mipmap.center_icon_members_18;
                            nextLevel = LEVEL18;
                            nextLevelImg = R.mipmap.center_icon_members_18;
                            break;
                    }
                    // The posted update fills the money labels, level texts and icons, and stores
                    // 'viplevel' and 'netname'. It saves 'idcard' only when the response has a
                    // non-empty one, so an empty id card leaves the older stored value in place.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {

                            mTv_earningMoney.setText(EarningBalanceSum);
                            mTv_viplevel.setText(mCurrentLevel);
                            mTv_center_currentLevel.setText(mCurrentLevel);
                            mTv_center_nextLevel.setText(nextLevel);
                            mIv_viplevel.setImageResource(currentLevelImg);
                            mIv_vip_progress_levelstart.setImageResource(currentLevelImg);
                            mIv_vip_progress_levelend.setImageResource(nextLevelImg);

                            UIUtils.mSp.putString("viplevel", singleCenterAccountBean.getCustomerTypeName());
                            UIUtils.mSp.putString("netname", singleCenterAccountBean.getNetName());
                            mTv_consumeMoney.setText(ConsumeEarningBalance);
                            mTv_fuxiao_money.setText(FXiaoMoney);
                            String reallyName = singleCenterAccountBean.getReallsyName();
                            if (!TextUtils.isEmpty(singleCenterAccountBean.getIdCard())) {
                                UIUtils.mSp.putString("idcard", singleCenterAccountBean.getIdCard());
                            }
                            // With a real name, the label uses the name prefix. Without one it
                            // falls back to the net name with the nickname prefix, and that net
                            // name is also stored as 'reallyname'.
                            if (!TextUtils.isEmpty(reallyName)) {
                                mTv_reallName.setText("姓名:" + reallyName);
                                UIUtils.mSp.putString("reallyname", reallyName);
                            } else {
                                mTv_reallName.setText("昵称:" + singleCenterAccountBean.getNetName());
                                UIUtils.mSp.putString("reallyname", singleCenterAccountBean.getNetName());
                            }
                            if (singleCenterAccountBean.getIsActivation().equals("已激活")) {
                                mTv_center_state.setText("(" + singleCenterAccountBean.getIsActivation() + ")");
                            } else {
                                mTv_center_state.setText("(未激活)");
                            }

                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取会员期数数据并倒序存入列表
     */
    class MethodPeriodTask implements Runnable {
        @Override
        public void run() {
            List<CenterPeriodBean.PeriodDataBean> methodList = UIUtils.getMethodList();
            if (methodList != null || methodList.size() != 0) {
                methodList.clear();
            }

            try {
                CenterPeriodBean centerPeriodBean = new MemberPeriodProtocol().loadDataForPeriod(1);
                if (centerPeriodBean != null) {
                    boolean isSuccess = centerPeriodBean.isIsSuccess();
                    if (isSuccess) {
                        List<CenterPeriodBean.PeriodDataBean> periodDataBeanList = centerPeriodBean.getData();
                        if (periodDataBeanList != null) {
                            for (int i = 0; i < periodDataBeanList.size(); i++) {
                                CenterPeriodBean.PeriodDataBean periodDataBean = periodDataBeanList.get(i);
                                methodList.add(periodDataBean);
                            }
                            Collections.reverse(methodList);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取大区小区的区域ID和金额
     */
    class CustomerTempTask implements Runnable {
        @Override
        public void run() {
            try {
                CustomerTempProtocol customerProtocol = new CustomerTempProtocol();
                CenterCustomerTempBean custoemrTempBean = customerProtocol.loadDataByCustomerId(mCustomerId);
                if (custoemrTempBean != null) {
                    boolean isSuccess = custoemrTempBean.isIsSuccess();
                    if (isSuccess) {
                        List<CenterCustomerTempBean.DataBean> singleDataList = custoemrTempBean.getData();
                        if (singleDataList != null && singleDataList.size() != 0) {
                            CenterCustomerTempBean.DataBean dataBean = singleDataList.get(0);
                            mBigTemoMoney = UIUtils.getDecimalFormat().format(dataBean.getBigTempMoney());
                            mSmallTempMoney = UIUtils.getDecimalFormat().format(dataBean.getSmallTempMoney());
                            mMyTempMoneyNoVirtual = UIUtils.getDecimalFormat().format(dataBean.getMyTempMoneyNoVirtual());
                            double singleNeedUp = dataBean.getUpGradeNeed();
                            double villageNeedUp = dataBean.getUpGradeSmallNeed();
                            // Amounts above 10000 are shown in units of 万: 25000 becomes the
                            // formatted 2.5 followed by 万. Exactly 10000 is not above the limit,
                            // so it is formatted as is.
                            if (singleNeedUp > 10000) {
                                mSingleNeedUpGrade = UIUtils.getDecimalFormat().format(singleNeedUp / 10000) + "万";
                            } else {
                                mSingleNeedUpGrade = UIUtils.getDecimalFormat().format(singleNeedUp);
                            }
                            if (villageNeedUp > 10000) {
                                mVillageNeedUpGrade = UIUtils.getDecimalFormat().format(villageNeedUp / 10000) + "万";
                            } else {
                                mVillageNeedUpGrade = UIUtils.getDecimalFormat().format(villageNeedUp);
                            }
                            mBigDepartName = dataBean.getBigDepartmentName();
                            mSmallDepartmentName = dataBean.getSmallDepartmentName();
                            mBigNeedBackMoney = UIUtils.getDecimalFormat().format(dataBean.getBigNeedBackMoney());
                            mBigBackedMoney = UIUtils.getDecimalFormat().format(dataBean.getBigBackedMoney());
                            mBigNoBackMoney = UIUtils.getDecimalFormat().format(dataBean.getBigNoBackMoney());
                            // A comma list such as 'A,B,C' gives three names, and a name with no
                            // comma gives a one-item array. String.split drops trailing empty
                            // parts, so 'A,B,' gives two names.
                            if (mSmallDepartmentName.contains(",")) {
                                mSmallDepartNames = mSmallDepartmentName.split(",");
                            } else {
                                mSmallDepartNames = new String[]{mSmallDepartmentName};
                            }
                            mLevelPercent = dataBean.getPercent();
                            // Examples: 1.2 becomes 1 and a bar of 100; 0.03 becomes 0.08 and a
                            // bar of 8; 0.456 stays and gives 45, because the int cast drops the
                            // fraction of 45.6.
                            if (mLevelPercent >= 1) {
                                mLevelPercent = 1;
                            } else if (mLevelPercent <= 0.08) {
                                mLevelPercent = 0.08;
                            }
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {

                                    mArrowProgressBarId.setProgress((int) (mLevelPercent * 100));
                                    mTv_center_region_money.setText(mBigTemoMoney);
                                    mTv_center_village_money.setText(mSmallTempMoney);
                                    mTv_center_virtual_money.setText(mMyTempMoneyNoVirtual);
                                    mTv_center_single_upgrade_need.setText("还差" + mSingleNeedUpGrade + "升级");
                                    mTv_center_village_upgrade_need.setText("小市场还差" + mVillageNeedUpGrade + "升级");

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
     * 获取消息数量,有未读消息时更新消息图标
     */
    class MessageDataTask implements Runnable {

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
                                    int mThreeCount = 0;
                                    int mFourCount = 0;
                                    int mThree = 0;
                                    int mFour = 0;
                                    // Categories three and four are counted only when the list has
                                    // exactly four items; otherwise only the first two are
                                    // compared. Example: server counts 3 and 2 against stored 3
                                    // and 1 give 5 against 4, so the new-message icon shows; 5
                                    // against 5 shows the plain icon.
                                    if (mDataList.size() == 4) {
                                        mThreeCount = UIUtils.mSp.getInt("threemessagecount", 0);
                                        mThree = mDataList.get(2).getCount();
                                        mFourCount = UIUtils.mSp.getInt("fourmessagecount", 0);
                                        mFour = mDataList.get(3).getCount();
                                    }
                                    int mFirst = mDataList.get(0).getCount();
                                    int mSecond = mDataList.get(1).getCount();

                                    int readAllNum = mFirstCount + mSecondCount + mThreeCount + mFourCount;
                                    int AllNum = mFirst + mSecond + mThree + mFour;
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
     * 获取订单数量
     */
    class OrderCountTask implements Runnable {
        @Override
        public void run() {
            try {
                OrderCountProtocol protocol = new OrderCountProtocol();
                CenterPeriodBean bean = protocol.loadDataByCustomerId(mCustomerId);
                if (bean != null) {
                    boolean isSuccess = bean.isIsSuccess();
                    if (isSuccess) {
                        mDfkCount = bean.getCount0();
                        mDfhCount = bean.getCount1();
                        mDshCount = bean.getCount2();
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {

                                mBadgeView1.setBadgeCount(mDfkCount);
                                mBadgeView2.setBadgeCount(mDfhCount);
                                mBadgeView3.setBadgeCount(mDshCount);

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
     * 显示或隐藏视图
     */
    class ShowOrHideViewTask implements Runnable {
        @Override
        public void run() {
            try {
                CenterShowOrHideProtocol protocol = new CenterShowOrHideProtocol();
                final CenterShowOrHideBean bean = protocol.loadDataByCustomerId(mCustomerId);
                if (bean != null) {
                    boolean isSuccess = bean.isIsSuccess();
                    if (isSuccess) {
                        List<CenterShowOrHideBean.DataBean> showOrHideList = bean.getData();
                        if (showOrHideList != null && showOrHideList.size() != 0) {
                            final boolean isShowLevel = showOrHideList.get(0).isIsShowLevel();
                            final boolean isShowEarning = showOrHideList.get(0).isIsShowTempEarning();
                            final boolean isShowAccount = showOrHideList.get(0).isShowAccount();
                            final List<CenterShowOrHideBean.DataBean.CommonToolsBean> commonList = showOrHideList.get(0).getCommonTools();
                            List<CenterShowOrHideBean.DataBean.FinancialToolsBean> financialList = showOrHideList.get(0).getFinancialTools();
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    if (isShowLevel) {
                                        mLl_center_level.setVisibility(View.VISIBLE);
                                    } else {
                                        mLl_center_level.setVisibility(View.GONE);
                                    }
                                    if (isShowEarning) {
                                        mLl_my_level.setVisibility(View.VISIBLE);
                                    } else {
                                        mLl_my_level.setVisibility(View.GONE);
                                    }
                                    //判断用户是否显示区域的用户信息
                                    if (isShowAccount) {
                                        mLl_login_usermoney.setVisibility(View.VISIBLE);
                                    } else {
                                        mLl_login_usermoney.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // Common tool types map to Constants.userToolsPics indexes: 12 to 0,
                            // 13 to 1, 14 to 2, 17 to 3, 15 to 4, 16 to 5 and 18 to 6. System
                            // members get every item; others get every item except type 17. An
                            // item with a type outside these seven keeps its name but has no
                            // picture set here.
                            if (commonList != null && commonList.size() != 0) {
                                boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                                // A new list for each response, handed to mCommonToolsList only
                                // inside the posted task, so the grid adapter and the click lookup
                                // switch over together.
                                final List<ProductInfo> commonToolsList = new ArrayList<>();
                                for (int i = 0; i < commonList.size(); i++) {

                                    ProductInfo toolsInfo = new ProductInfo();
                                    CenterShowOrHideBean.DataBean.CommonToolsBean commonBean = commonList.get(i);
                                    int type = commonBean.getType();
                                    if (isSystemMemberShip) {
                                        toolsInfo.setToolsname(commonBean.getName());
                                        switch (type) {
                                            case 17:
                                                toolsInfo.setToolsPic(Constants.userToolsPics[3]);
                                                break;
                                            case 18:
                                                toolsInfo.setToolsPic(Constants.userToolsPics[6]);
                                                break;
                                            case 12:
                                                toolsInfo.setToolsPic(Constants.userToolsPics[0]);
                                                break;
                                            case 14:
                                                toolsInfo.setToolsPic(Constants.userToolsPics[2]);
                                                break;
                                            case 13:
                                                toolsInfo.setToolsPic(Constants.userToolsPics[1]);
                                                break;
                                            case 16:
                                                toolsInfo.setToolsPic(Constants.userToolsPics[5]);
                                                break;
                                            case 15:
                                                toolsInfo.setToolsPic(Constants.userToolsPics[4]);
                                                break;
                                        }
                                        commonToolsList.add(toolsInfo);
                                    } else {
                                        if (type != 17) {
                                            toolsInfo.setToolsname(commonBean.getName());
                                            switch (type) {
                                                case 18:
                                                    toolsInfo.setToolsPic(Constants.userToolsPics[6]);
                                                    break;
                                                case 12:
                                                    toolsInfo.setToolsPic(Constants.userToolsPics[0]);
                                                    break;
                                                case 14:
                                                    toolsInfo.setToolsPic(Constants.userToolsPics[2]);
                                                    break;
                                                case 13:
                                                    toolsInfo.setToolsPic(Constants.userToolsPics[1]);
                                                    break;
                                                case 16:
                                                    toolsInfo.setToolsPic(Constants.userToolsPics[5]);
                                                    break;
                                                case 15:
                                                    toolsInfo.setToolsPic(Constants.userToolsPics[4]);
                                                    break;
                                            }
                                            commonToolsList.add(toolsInfo);
                                        }
                                    }
                                }
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The section is shown and the field swapped before
                                        // ToolsGridView builds its adapter from mCommonToolsList.
                                        mLl_center_commontools.setVisibility(View.VISIBLE);
                                        mCommonToolsList = commonToolsList;
                                        ToolsGridView();
                                    }
                                });
                            } else {
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLl_center_commontools.setVisibility(View.GONE);
                                    }
                                });
                            }

                            // Financial tool types 4 to 11 map to Constants.userPics indexes 0 to
                            // 7, the index being type minus 4, so type 7 uses userPics[3]. Other
                            // types keep their name with no picture set, and every item is added.
                            if (financialList != null && financialList.size() != 0) {
                                final List<ProductInfo> financialToolsList = new ArrayList<>();
                                for (int i = 0; i < financialList.size(); i++) {
                                    ProductInfo financialInfo = new ProductInfo();
                                    CenterShowOrHideBean.DataBean.FinancialToolsBean financialBean = financialList.get(i);
                                    financialInfo.setToolsname(financialBean.getName());
                                    switch (financialBean.getType()) {
                                        case 4:
                                            financialInfo.setToolsPic(Constants.userPics[0]);
                                            break;
                                        case 5:
                                            financialInfo.setToolsPic(Constants.userPics[1]);
                                            break;
                                        case 6:
                                            financialInfo.setToolsPic(Constants.userPics[2]);
                                            break;
                                        case 7:
                                            financialInfo.setToolsPic(Constants.userPics[3]);
                                            break;
                                        case 8:
                                            financialInfo.setToolsPic(Constants.userPics[4]);
                                            break;
                                        case 9:
                                            financialInfo.setToolsPic(Constants.userPics[5]);
                                            break;
                                        case 10:
                                            financialInfo.setToolsPic(Constants.userPics[6]);
                                            break;
                                        case 11:
                                            financialInfo.setToolsPic(Constants.userPics[7]);
                                            break;
                                    }
                                    financialToolsList.add(financialInfo);
                                }
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        // mFinancialToolsList is set before centerGirdView reads
                                        // it, so the grid and the click lookup share the new list.
                                        mLl_center_financialtools.setVisibility(View.VISIBLE);
                                        mFinancialToolsList = financialToolsList;
                                        centerGirdView();
                                    }
                                });

                            } else {
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLl_center_financialtools.setVisibility(View.GONE);
                                    }
                                });
                            }

                        }

                    }
                    // Runs for any non-null response, successful or not, so the grid click
                    // handlers are bound even when both grids stay empty.
                    settingCenterListener();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows small department names in at most six cells: up to five names, one per cell, and above
     * five the first five names plus a sixth 'more' cell. Example: eight names give six cells,
     * with positions 0 to 4 named and 5 as the link; exactly five names give five cells and no
     * link; null gives none.
     */
    class MyVillageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mSmallDepartNames != null?(mSmallDepartNames.length > 5 ? 6 : mSmallDepartNames.length):0;
        }

        @Override
        public Object getItem(int position) {
            return mSmallDepartNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_level_details_village, null);
            }
            // mTv_village_number is reassigned for every cell bound, so afterwards it refers to
            // the last cell bound.
            mTv_village_number = (TextView) convertView.findViewById(R.id.tv_village_number);
            // This test matches the one in getCount: with more than five names, cell 5 is the link
            // and not a name.
            if (mSmallDepartNames.length > 5) {
                if (position == 5) {
                    mTv_village_number.setText("查看更多");
                    mTv_village_number.setTextColor(Color.parseColor("#eba226"));
                    mTv_village_number.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Code 10 is also what the user grid saves for the
                            // center_icon_function_12 icon.
                            UIUtils.mSp.putInt("selectorderposition", 10);
                            Intent intent = new Intent(UIUtils.getContext(), CenterGridActivity.class);
                            getActivity().startActivity(intent);

                        }
                    });
                } else {
                    mTv_village_number.setText(mSmallDepartNames[position]);
                }
            } else {
                mTv_village_number.setText(mSmallDepartNames[position]);
            }
            return convertView;
        }

    }

    /**
     * Asks for the 'IsOpenAccountFuncShow' switch and stores its text in mIsShow only on a
     * successful response. A failure keeps the previous value, which starts as '0'.
     */
    class OpenAccountSXTask implements Runnable {
        @Override
        public void run() {
            try {
                BaseBean baseBean = new ParentShowProtocol().isShowParent("IsOpenAccountFuncShow");
                if (baseBean != null) {
                    boolean isSuccess = baseBean.isIsSuccess();
                    if (isSuccess) {
                        mIsShow = baseBean.getIsShow();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
