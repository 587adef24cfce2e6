/*
 * Drives the personal-center screen shown after login: initView inflates the layout, binds its
 * views and shows or hides entries from stored preferences, initListener wires the clicks, and
 * initData starts background loads. Three Runnable tasks run on the normal thread pool and hand
 * results back through UIUtils.postTaskSafely or mReHandler. Recommended goods are paged into
 * dataList, which the guess grid's adapter reads. The pull listener, the loading task and the
 * handler share currentIndex, size and currentState. Clicks on order, function and service entries
 * store a numeric code under "selectorderposition" before opening CenterGridActivity, so all those
 * codes share one range.
 */
package sc.xinkeqi.com.sc_kq.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SettingActivity;
import sc.xinkeqi.com.sc_kq.UserManagerActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.conf.Constants;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.HomeRecommendHolder;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.protocol.HomeRecommendProtocol;
import sc.xinkeqi.com.sc_kq.protocol.MemberPeriodProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;
import sc.xinkeqi.com.sc_kq.view.RoundImageView;

public class LoginSucessFragment extends BaseFragment {

    public static int mCurrentNum = 0;
    /**
     * Customer type names matched by exact string equality against the account's type name in
     * CenterAccountTask to pick a member-level icon; a name matching none of them leaves the icon
     * as it was.
     */
    private static final String LEVEL1 = "一星";
    private static final String LEVEL2 = "二星";
    private static final String LEVEL3 = "三星";
    private static final String LEVEL4 = "四星";
    private static final String LEVEL5 = "五星";
    private static final String LEVEL6 = "一钻";
    private static final String LEVEL7 = "两钻";
    private static final String LEVEL8 = "三钻";
    private static final String LEVEL9 = "四钻";
    private static final String LEVEL10 = "五钻";
    private static final String LEVEL11 = "总监";
    private static final String LEVEL12 = "总裁";
    private static final String LEVEL13 = "董事";
    private static final String NOLEVEL = "无等级";
    private List<String> numList = new ArrayList<>();
    private View mLoginSucess;
    private MainActivity mMa;
    private TextView mTv_center_state;
    private TextView mTv_viplevel;
    /**
     * Page number sent with the recommendation request; it starts at the first page and is only
     * ever incremented, once per pull-up.
     */
    private int currentIndex = 1;
    /**
     * Requested page size, and also the full-page marker mReHandler compares against 10: pulling
     * stays enabled only while the last page received held exactly 10 items.
     */
    private int size = 10;
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    /**
     * Holds 0 until the first pull sets it to PULL_UP, so a short first page disables pulling
     * without showing the end-of-list toast.
     */
    private int currentState;
    private ArrayList<HashMap<String, Object>> mCenterGridUserList;
    private SimpleAdapter mCenterAdapter;
    private ArrayList<HashMap<String, Object>> mGuessGridUserList;
    private SimpleAdapter mGuessAdapter;
    private ImageView mIv_viplevel;
    private RoundImageView mIv_person;
    private TextView mTv_login;
    private LinearLayout mLl_login_vip;
    private LinearLayout mLl_login_usermoney;
    private LinearLayout mLl_login_userpay;
    private LinearLayout mLl_guess;
    private ImageView mTv_center_order_nopay;
    private ImageView mTv_center_order_nosend;
    private ImageView mTv_center_order_noreceive;
    private TextView mTv_reallName;
    private MyGridView mGv_center_user;
    private LinearLayout mLl_order_dsh;
    private LinearLayout mLl_order_dfh;
    private LinearLayout mLl_order_dfk;
    private RelativeLayout mLl_usermanager;
    private LinearLayout mLl_agency;
    private LinearLayout mLl_one_shop;
    /**
     * Code last chosen by the entry click listener; it keeps its value from one click to the next.
     */
    private int mPosition;
    private LinearLayout mLl_register_tg;
    private LinearLayout mLl_buss_manager;
    private TextView mTv_earningMoney;
    private TextView mTv_consumeMoney;
    private LinearLayout mLl_myAll_order;
    /**
     * Order-tab codes stored under selectorderposition. They must stay distinct from the 2, 11, 12
     * and 3 to 10 codes written by the other click handlers, since all of them go to the same key
     * before CenterGridActivity starts.
     */
    private static final int DFHORDER = 31;
    private static final int DFKORDER = 30;
    private static final int DSHORDER = 32;
    private static final int MYALLORDER = 33;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Backing list for the recommend adapter; rows are appended only inside tasks passed to
     * UIUtils.postTaskSafely, and item clicks index into it by grid position.
     */
    private List<BaseGoodBean.RecommendDataBean> dataList;
    private MyRecommendAdapter mMyRecommendAdapter;
    private long mCustomerId;
    private int mShopId;
    private int mGoodOnLineDetailsId;
    private MyGridView mGv_center_user_login;
    private MyGridView mGv_center_guess;
    private int mGoodOnLineId;
    @Override
    public View initView() {
        // A stored shop id of 0, which is also the default when none is saved, hides the
        // business-manager entry below.
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        mLoginSucess = View.inflate(UIUtils.getContext(), R.layout.login_sucess, null);
        String UserName = UIUtils.mSp.getString("UserId", "");
        TextView tv_center_userName = (TextView) mLoginSucess.findViewById(R.id.tv_center_username);
        mTv_center_state = (TextView) mLoginSucess.findViewById(R.id.tv_center_state);
        mTv_reallName = (TextView) mLoginSucess.findViewById(R.id.tv_reallName);
        tv_center_userName.setText(UserName);
        mGv_center_user = (MyGridView) mLoginSucess.findViewById(R.id.gv_center_gridview);
        mGv_center_guess = (MyGridView) mLoginSucess.findViewById(R.id.gv_center_guess);
        mTv_viplevel = (TextView) mLoginSucess.findViewById(R.id.tv_viplevel);
        mIv_viplevel = (ImageView) mLoginSucess.findViewById(R.id.iv_viplevel);
        mMa = (MainActivity) getActivity();
        mIv_person = (RoundImageView) mLoginSucess.findViewById(R.id.iv_center_person);
        mTv_login = (TextView) mLoginSucess.findViewById(R.id.tv_login);
        mLl_login_vip = (LinearLayout) mLoginSucess.findViewById(R.id.ll_login_vip);
        mLl_login_usermoney = (LinearLayout) mLoginSucess.findViewById(R.id.ll_login_usermoney);
        mLl_login_userpay = (LinearLayout) mLoginSucess.findViewById(R.id.ll_login_userpay);
        mLl_guess = (LinearLayout) mLoginSucess.findViewById(R.id.ll_login_guess);
        mTv_center_order_nopay = (ImageView) mLoginSucess.findViewById(R.id.tv_center_order_nopay);
        mTv_center_order_nosend = (ImageView) mLoginSucess.findViewById(R.id.tv_center_order_nosend);
        mTv_center_order_noreceive = (ImageView) mLoginSucess.findViewById(R.id.tv_center_order_noreceive);
        mLl_usermanager = (RelativeLayout) mLoginSucess.findViewById(R.id.rl_center_usermanager);
        mLl_agency = (LinearLayout) mLoginSucess.findViewById(R.id.ll_agency);
        mLl_one_shop = (LinearLayout) mLoginSucess.findViewById(R.id.ll_one_shop);
        mLl_register_tg = (LinearLayout) mLoginSucess.findViewById(R.id.ll_register_tg);
        mLl_buss_manager = (LinearLayout) mLoginSucess.findViewById(R.id.ll_buss_manager);
        if(mShopId == 0){
            mLl_buss_manager.setVisibility(View.GONE);
        }else {
            mLl_buss_manager.setVisibility(View.VISIBLE);
        }
        mTv_earningMoney = (TextView) mLoginSucess.findViewById(R.id.tv_EarningBalanceSum_Money);
        mTv_consumeMoney = (TextView) mLoginSucess.findViewById(R.id.tv_ConsumeEarningBalance_Money);
        mLl_myAll_order = (LinearLayout) mLoginSucess.findViewById(R.id.ll_04);
        mLl_order_dsh = (LinearLayout) mLoginSucess.findViewById(R.id.ll_03);
        mLl_order_dfh = (LinearLayout) mLoginSucess.findViewById(R.id.ll_02);
        mLl_order_dfk = (LinearLayout) mLoginSucess.findViewById(R.id.ll_01);
        mPullToRefreshScrollView = (PullToRefreshScrollView) mLoginSucess.findViewById(R.id.loginsucess_scrollview);
        // Defaults to 0 when nothing is stored; CenterAccountTask sends this id unchanged.
        mCustomerId = UIUtils.mSp.getLong("customerid",0);
        dataList = new ArrayList<>();
        // The first page is requested before the adapter below exists; the task itself never
        // touches the adapter, which is only used when mReHandler handles the task's message.
        recommendShopData();
        mMyRecommendAdapter = new MyRecommendAdapter(dataList);
        // PULL_FROM_END makes only a pull at the bottom of the scroll view call onRefresh, which
        // loads the next page; mReHandler later keeps or disables this mode.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshScrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGv_center_guess.setAdapter(mMyRecommendAdapter);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advance the page before starting the task, which reads currentIndex when it
                // runs; new rows are appended to dataList, not swapped in.
                currentIndex++;
                currentState = PULL_UP;
                recommendShopData();
            }
        });
        settingCenterShow();
        return mLoginSucess;
    }
    @Override
    public void initListener() {
        // 点击监听
        mGv_center_guess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter wraps dataList itself, so the clicked position indexes the
                // same item that was shown.
                mGoodOnLineId = dataList.get(position).getGoodsOnlineID();
                mGoodOnLineDetailsId = dataList.get(position).getGoodsOnlineDetailsID();
                // Both ids are stored before the product screen is started; the intent itself
                // carries no extras.
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                Intent intent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                // The activity is started from UIUtils.getContext() rather than the fragment's
                // activity; Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the clicked view to a screen code; for example, tapping ll_01 stores 30 and
                // ll_04 stores 33. The ll_one_shop case assigns nothing, so it stores whatever
                // code the previous click left in mPosition, or 0 if there was none.
                switch (v.getId()){
                    case R.id.ll_04://我的全部订单
                        mPosition = MYALLORDER;
                        break;
                    case R.id.ll_01://待付款
                        mPosition = DFKORDER;
                        break;
                    case R.id.ll_02:
                        mPosition = DFHORDER;
                        break;
                    case R.id.ll_03:
                        mPosition = DSHORDER;
                        break;
                    case R.id.ll_agency:
                        mPosition = 11;
                        break;
                    case R.id.ll_buss_manager:
                        mPosition = 12;
                        break;
                    case R.id.ll_one_shop:

                        break;
                    case R.id.ll_register_tg:
                        mPosition = 2;
                        break;

                }
                    // The code is saved before CenterGridActivity is started; the intent carries
                    // no extras.
                    UIUtils.mSp.putInt("selectorderposition",mPosition);
                    Intent intent = new Intent(UIUtils.getContext(), CenterGridActivity.class);
                getActivity().startActivity(intent);
            }
        };
        mLl_myAll_order.setOnClickListener(listener);
        mLl_order_dsh.setOnClickListener(listener);
        mLl_order_dfh.setOnClickListener(listener);
        mLl_order_dfk.setOnClickListener(listener);
        mLl_agency.setOnClickListener(listener);
        mLl_buss_manager.setOnClickListener(listener);
        mLl_one_shop.setOnClickListener(listener);
        mLl_register_tg.setOnClickListener(listener);

        View.OnClickListener textListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles two views, the host activity's mBtn and the user-manager row; any other
                // id does nothing.
                switch (v.getId()){
                    case R.id.id_txt_btn:
                        Intent intent = new Intent(mContext, SettingActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_center_usermanager:
                        Intent UserManagerIntent = new Intent(mContext, UserManagerActivity.class);
                        startActivity(UserManagerIntent);
                        break;

                }
            }
        };
        // Sets the listener on a button owned by MainActivity, replacing any listener it had; mMa
        // is assigned in initView, so this must run after it.
        mMa.mBtn.setOnClickListener(textListener);
        mLl_usermanager.setOnClickListener(textListener);
        super.initListener();
    }

    /**
     * Fills the function grid and maps clicks on it to codes 3 to 10.
     */
    public void settingCenterShow() {
        // 我的功能
        centerGirdView();
        mGv_center_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Chooses the code from the icon at the clicked index, not from the index: an item
                // showing center_icon_function_7 stores 5 wherever it sits. An icon not listed
                // stores the raw adapter position. This relies on centerGirdView building the grid
                // from the same Constants.userPics array, in the same order.
                switch (Constants.userPics[position]) {
                    case R.mipmap.center_icon_function_5:
                        position = 3;
                        break;
                    case R.mipmap.center_icon_function_6:
                        position = 4;
                        break;
                    case R.mipmap.center_icon_function_7:
                        position = 5;
                        break;
                    case R.mipmap.center_icon_function_87:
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
                    default:
                        break;
                }
                UIUtils.mSp.putInt("selectorderposition",position);
                Intent intent = new Intent(UIUtils.getContext(), CenterGridActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }
    @Override
    public void initData() {
        // 获取数据
        getCenterAccountTask();
        getMethodPeriodTask();
        super.initData();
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
     * Builds one map per entry of Constants.userPics, reading Constants.userDescs at the same
     * index, so userDescs needs at least as many entries. SimpleAdapter binds each key in the from
     * array to the view id at the same place in the to array.
     */
    private void centerGirdView() {
        // user centergridview
        mCenterGridUserList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < Constants.userPics.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Image", Constants.userPics[i]);
            map.put("ImageDesc", Constants.userDescs[i]);
            mCenterGridUserList.add(map);
        }
        mCenterAdapter = new SimpleAdapter(UIUtils.getContext(), mCenterGridUserList,
                R.layout.item_center_grid_user, new String[]{"Image", "ImageDesc"},
                new int[]{R.id.iv_center_grid_user, R.id.tv_center_grid_user});
        mGv_center_user.setAdapter(mCenterAdapter);

    }

    private void recommendShopData() {
        // A new task for each request; it reads currentIndex and size when it runs, not when it is
        // created.
        RecommendShopTask mRecommendShopTask = new RecommendShopTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mRecommendShopTask);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each onPageStart here is paired with onPageEnd in onPause, and both calls must keep
        // using the same page name.
        MobclickAgent.onPageStart("MainActivity"); // 统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }
    class MyRecommendAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public MyRecommendAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Each call returns a new HomeRecommendHolder, so positions never share a holder.
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder =  new HomeRecommendHolder();
            return baseHolder;
        }
    }
    class RecommendShopTask implements Runnable{

        @Override
        public void run() {
            try {
                HomeRecommendProtocol homeRecommendProtocol = new HomeRecommendProtocol();
                // Requests page currentIndex with size items, passing the stored
                // systemmembertempid, or -1 when none is saved. A null or unsuccessful response
                // changes neither dataList nor size.
                BaseGoodBean baseGoodBean = homeRecommendProtocol.lodateDataCatchFromIndexRecommend(currentIndex,size, UIUtils.mSp.getInt("systemmembertempid", -1));
                if (baseGoodBean != null && baseGoodBean.isIsSuccess()){
                    final List<BaseGoodBean.RecommendDataBean> mRecommendDataBeanList = baseGoodBean.getData();
                    // An empty page adds nothing but still sets size to 0 below, which makes
                    // mReHandler disable pulling.
                    if (mRecommendDataBeanList.size() != 0){
                        // The rows are added inside the task given to UIUtils.postTaskSafely
                        // rather than on the pool thread; the list is final so that inner task can
                        // capture it.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mRecommendDataBeanList.size(); i++) {
                                    BaseGoodBean.RecommendDataBean recommendDataBean = mRecommendDataBeanList.get(i);
                                    dataList.add(recommendDataBean);
                                }
                            }
                        });
                    }
                    // size is both the page size sent with the next request and the count of
                    // the last page received. It changes whenever a page arrives, so only a
                    // failed request leaves it at its old value.
                    size = mRecommendDataBeanList.size();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sent after a failed request or an IOException as well as after a page, so the
            // refresh indicator is closed and the pull mode re-checked either way.
            mReHandler.sendEmptyMessage(0);
        }
    }
    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * fragment. For example, a first page of 10 keeps PULL_FROM_END. A pull that then returns 4
     * sets size to 4, shows the no-more toast because currentState is PULL_UP, and disables
     * pulling. A failed pull leaves size at 10, so pulling stays on.
     */
    Handler mReHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mMyRecommendAdapter.notifyDataSetChanged();
            mPullToRefreshScrollView.onRefreshComplete();
            // Only an exactly full page counts as possibly having more; the literal 10 must match
            // the starting value of size.
            if (size == 10){
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }else {
                if (currentState == PULL_UP){
                    Toast.makeText(UIUtils.getContext(), "已无更多商品", Toast.LENGTH_SHORT).show();
                }
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    };

    class CenterAccountTask implements Runnable{

        @Override
        public void run() {
            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                // Loads the account for mCustomerId; a null result posts nothing and leaves every
                // field on screen unchanged.
                final SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerId);
                if (singleCenterAccountBean != null){
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // Two fixed decimals with at least one integer digit: 1234.5 becomes
                            // "1234.50" and 0.3 becomes "0.30". The formatted strings, not the raw
                            // numbers, are what get stored in preferences.
                            DecimalFormat df = new DecimalFormat("#0.00");
                            final String EarningBalanceSum = df.format(singleCenterAccountBean.getEarningBalanceSum());
                            final String ConsumeEarningBalance = df.format(singleCenterAccountBean.getConsumeEarningBalance());
                            UIUtils.mSp.putString("consumeearningbalance",ConsumeEarningBalance);
                            UIUtils.mSp.putString("earningbalancesum",EarningBalanceSum);
                            mTv_earningMoney.setText(EarningBalanceSum);
                            mTv_viplevel.setText(singleCenterAccountBean.getCustomerTypeName());
                            // Matches the type name against the level constants to choose one of
                            // the center_icon_members images, 0 to 13. A name outside them keeps
                            // the previous image, while the text set above still shows the name.
                            switch (singleCenterAccountBean.getCustomerTypeName()){
                                case LEVEL1:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_1);
                                    break;
                                case NOLEVEL:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_0);
                                    break;
                                case LEVEL2:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_2);
                                    break;
                                case LEVEL3:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_3);
                                    break;
                                case LEVEL4:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_4);
                                    break;
                                case LEVEL5:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_5);
                                    break;
                                case LEVEL6:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_6);
                                    break;
                                case LEVEL7:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_7);
                                    break;
                                case LEVEL8:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_8);
                                    break;
                                case LEVEL9:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_9);
                                    break;
                                case LEVEL10:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_10);
                                    break;
                                case LEVEL11:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_11);
                                    break;
                                case LEVEL12:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_12);
                                    break;
                                case LEVEL13:
                                    mIv_viplevel.setImageResource(R.mipmap.center_icon_members_13);
                                    break;
                                default:
                                    break;
                            }
                            UIUtils.mSp.putString("viplevel",singleCenterAccountBean.getCustomerTypeName());
                            mTv_consumeMoney.setText(ConsumeEarningBalance);
                            String reallyName = singleCenterAccountBean.getReallsyName();
                            // A non-empty real name is shown with the real-name prefix; otherwise
                            // the net name is shown with the nickname prefix, even when it is
                            // empty.
                            if (!TextUtils.isEmpty(reallyName)){
                                mTv_reallName.setText("姓名:"+reallyName);
                            }else {
                                mTv_reallName.setText("昵称:"+singleCenterAccountBean.getNetName());
                            }
                            // The real name is stored as returned, even when it is empty and the
                            // net name was shown instead.
                            UIUtils.mSp.putString("reallyname",singleCenterAccountBean.getReallsyName());
                            // Only this exact activation string is echoed in parentheses; any
                            // other value shows the fixed not-activated label instead.
                            if (singleCenterAccountBean.getIsActivation().equals("已激活")){
                                mTv_center_state.setText("("+singleCenterAccountBean.getIsActivation()+")");
                            }else {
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
    class MethodPeriodTask implements Runnable {

        @Override
        public void run() {
            // The list comes from UIUtils, and this task changes that same list in place on the
            // pool thread instead of assigning a new one.
            List<CenterPeriodBean.PeriodDataBean> methodList = UIUtils.getMethodList();

            try {
                MemberPeriodProtocol memberPeriodProtocol = new MemberPeriodProtocol();
                // Asks for period data with the argument 1; a null or unsuccessful response leaves
                // the existing list contents untouched.
                CenterPeriodBean centerPeriodBean = memberPeriodProtocol.loadDataForPeriod(1);
                if (centerPeriodBean != null) {
                    if (centerPeriodBean.isIsSuccess()) {
                        if (methodList != null || methodList.size() != 0) {
                            methodList.clear();
                        }
                        // New entries are appended in the order received; a null data list adds
                        // nothing.
                        List<CenterPeriodBean.PeriodDataBean> periodDataBeanList = centerPeriodBean.getData();
                        if (periodDataBeanList != null) {
                            for (int i = 0; i < periodDataBeanList.size(); i++) {
                                CenterPeriodBean.PeriodDataBean periodDataBean = periodDataBeanList.get(i);
                                methodList.add(periodDataBean);
                                // Logs the running count after each append, so a page of 3 entries
                                // logs 1, 2 and 3.
                                Log.i("LoginSucessFragment", methodList.size() + "");
                            }

                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
