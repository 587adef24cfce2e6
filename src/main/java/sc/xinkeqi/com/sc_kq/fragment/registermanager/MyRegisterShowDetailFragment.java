/*
 * Shows a paged, filterable table of registration records for the customer id stored in
 * preferences: a fixed left column of period numbers beside a horizontally scrolling block of
 * detail columns. Filter tabs and a search popup set query fields, some read back from shared
 * preferences, and call loadData, which runs VipDetailShowTask on a pool thread. That task reads
 * those fields when it runs, fetches one page, and posts the rows to the UI thread. There
 * initLeftData and initRightData fill two parallel lists and each signals mHandler, which reveals
 * the table once both halves are bound and, on pull-up, appends and decides whether another page
 * may be pulled. currentState, currentPageIndex and pageSize are shared by all these steps, and
 * each filter action resets them to a fresh first page.
 */
package sc.xinkeqi.com.sc_kq.fragment.registermanager;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.MyLeftAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.CenterPeriodBean;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.RightRegisterShowDetailHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.MyRegisterDetailProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyPopupWindow;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

/**
 * initData must run after initView, because loadData shows and hides views that initView finds.
 */
public class MyRegisterShowDetailFragment extends BaseFragment {
    private int selectVipNum = 0;

    /**
     * Value of currentState while a pull-up page is loading; the filter actions set currentState
     * to 0, so any load is treated as fresh unless currentState equals this value.
     */
    private static final int PULL_UP = 1;
    private RadioButton mRb_register_select_state;
    private RadioButton mRb_all_vip_qishu;
    private RadioButton mRb_say_by_screen;
    private Button mBt_search;
    private LinearLayout mLl_apply_up;
    private PopupWindow mPopupWindow;
    private EditText mEt_search_content;
    private TextView mVip_baohan;
    private TextView mVip_bubaohan;
    private int num;
    private List<CenterPeriodBean.PeriodDataBean> mAllStateList;
    private RelativeLayout mProgressBar;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private List<CenterPeriodBean.PeriodDataBean> mALlPeriodList;
    private List<String> leftlList;
    private int currentState;
    private MyLeftAdapter mAdapter;

    /**
     * One-based page number sent to the server; a pull-up increments it before loading, and a
     * pull-up that fails with an IOException steps it back.
     */
    private int currentPageIndex = 1;
    /**
     * Sent as the requested page size, then overwritten with the row count of the last non-empty
     * page; after a pull-up the handler reads it to tell whether that page came back full. Filter
     * actions reset it to 10.
     */
    private int pageSize = 10;
    /**
     * Match mode from the screening popup: 1 after tapping the include option, 2 after exclude, 0
     * until either is tapped; it keeps its value across popups.
     */
    private int condition;
    private String mVipLevel = "全部";
    /**
     * Period filter, seeded from the first entry of the period list in initData and later read
     * from the startqishu preference.
     */
    private int number = 0;
    /**
     * Search text from the screening popup; empty until a search is run.
     */
    private String mNetName = "";
    /**
     * Read once in initView from the customerid preference, with 0 as the default.
     */
    private long mCustomerId;
    /**
     * Activation filter produced by getActiveState: -1, 1 or 0.
     */
    private int isActivite = -1;
    /**
     * Message codes that initLeftData and initRightData send to mHandler.
     */
    private static final int LEFTRESULT = 4;
    private static final int RIGHTRESULT = 3;
    /**
     * Ready flags for the current result, each set by mHandler when its half is bound.
     */
    private boolean isLeftOk = false;
    private boolean isRightOk = false;
    private SyncHorizontalScrollView contentHorsv;
    private SyncHorizontalScrollView titleHorsv;
    private LinearLayout leftContainerView;
    private NoScrollListView leftListView;
    private LinearLayout rightContainerView;
    private NoScrollListView rightListView;
    /**
     * Right-block rows, replaced on a fresh query and extended on pull-up, in the same order as
     * leftlList, so row i on each side comes from the same record.
     */
    private List<RightModel> models;
    private ScrollView mScrollView;
    private List<String> mFlowDataList;
    private MyRightRegisterAdapter mMyRightAdapter;

    /**
     * Created without a looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment; its messages come from tasks posted with UIUtils.postTaskSafely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LEFTRESULT:

                    isLeftOk = true;
                    // A new left adapter is made for every left message, pull-up included,
                    // wrapping the list that initLeftData has just filled.
                    mAdapter = new MyLeftAdapter(mContext, leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
                case RIGHTRESULT:
                    isRightOk = true;
                    mMyRightAdapter = new MyRightRegisterAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);

                    break;
            }
            // Content is shown only once both halves have arrived. loadData clears both flags for
            // each fresh query.
            if (isLeftOk && isRightOk) {
                // During a pull-up both flags are still true from the first page, so this also
                // runs on the left message and re-enables pulling. Example: page 2 returns 4 rows,
                // so pageSize becomes 4; the left message sets PULL_FROM_END, and the right
                // message then shows the toast and sets DISABLED.
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }
            // Pull-up append. This runs once per completed page, on the right-list message that
            // follows the left one.
            if (currentState == PULL_UP && msg.what == RIGHTRESULT) {
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
                // pageSize holds the row count of the page just loaded, so 10 means a full page
                // and another pull stays allowed.
                if (pageSize == 10) {
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    if (currentState == PULL_UP) {
                        UIUtils.showToast(mContext, "已无更多数据");
                    }
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public View initView() {
        //初始化UI
        View view = View.inflate(mContext, R.layout.fragment_register_show_details, null);

        // Resets the preference keys that the popups are read back through, so the fragment starts
        // with the first state label, period 1 and no pending selection.
        UIUtils.mSp.putString("repirestate", "全部");
        UIUtils.mSp.putBoolean("item_select_result", false);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mLl_apply_up = (LinearLayout) view.findViewById(R.id.ll_apply_up);
        mRb_register_select_state = (RadioButton) view.findViewById(R.id.rb_register_select_state);
        mRb_all_vip_qishu = (RadioButton) view.findViewById(R.id.rb_register_select_qishu);
        mRb_say_by_screen = (RadioButton) view.findViewById(R.id.rb_say_by_screen);
        UIUtils.mSp.putInt("startqishu", 1);
        UIUtils.mSp.putString("repirestate", "全部");
        UIUtils.mSp.putInt("listviewitemindexstart", 0);
        UIUtils.mSp.putInt("listviewitemindexend", 0);

        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.purchase_scrollview);
        // Only pulling from the bottom is enabled; there is no pull-down refresh.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //上拉加载更多
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Marks the load as an append, so loadData leaves the current table visible and
                // the init methods extend the existing lists.
                currentState = PULL_UP;
                currentPageIndex++;
                loadData();
            }
        });
        // This inner ScrollView is what loadData hides around a fresh query and the handler shows
        // again.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);
        rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);

        // Links the two horizontal scrollers to each other in both directions, so each holds a
        // reference to the other.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        TextView tv_qishu_title = (TextView) view.findViewById(R.id.tv_account_title);
        tv_qishu_title.setText("期数");
        leftContainerView.setBackgroundColor(0xFFFFFF00);
        rightContainerView.setBackgroundColor(0xFF888888);

        return view;
    }

    @Override
    public void initListener() {
        // A single listener serves all three tabs; each branch checks and selects its own tab and
        // clears the other two.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rb_register_select_qishu:
                        mRb_register_select_state.setSelected(false);
                        mRb_register_select_state.setChecked(false);
                        mRb_all_vip_qishu.setChecked(true);
                        mRb_all_vip_qishu.setSelected(true);
                        mRb_say_by_screen.setChecked(false);
                        mRb_say_by_screen.setSelected(false);

                        // popupResult reads the outcome from preferences: it reloads only when
                        // item_select_result is true, and it takes the period from startqishu.
                        MyPopupWindow myPopupWindow_alllevel = new MyPopupWindow(UIUtils.getContext(),
                                mLl_apply_up, 1, mRb_all_vip_qishu, mRb_register_select_state,1) {
                            @Override
                            public void popupResult() {
                                //item 选择结果
                                boolean isItem_select = UIUtils.mSp.getBoolean("item_select_result", false);
                                // VipDetailShowTask clears this flag only after a non-empty page
                                // arrives.
                                if (isItem_select) {
                                    currentPageIndex = 1;
                                    currentState = 0;
                                    pageSize =10;
                                    number = UIUtils.mSp.getInt("startqishu", 0);
                                    loadData();
                                }
                            }
                        };
                        // Hands the period list from initData to the popup.
                        myPopupWindow_alllevel.initPopWindowListener(mALlPeriodList);

                        break;
                    case R.id.rb_register_select_state://状态
                        mRb_all_vip_qishu.setSelected(false);
                        mRb_all_vip_qishu.setChecked(false);
                        mRb_register_select_state.setChecked(true);
                        mRb_register_select_state.setSelected(true);
                        mRb_say_by_screen.setChecked(false);
                        mRb_say_by_screen.setSelected(false);


                        MyPopupWindow myPopupWindow_allperiod = new MyPopupWindow(UIUtils.getContext(),
                                mLl_apply_up, 2, mRb_all_vip_qishu, mRb_register_select_state, 4) {
                            @Override
                            public void popupResult() {
                                //item 选择结果
                                boolean isItem_select = UIUtils.mSp.getBoolean("item_select_result", false);
                                if (isItem_select) {
                                    currentPageIndex = 1;
                                    currentState = 0;
                                     pageSize =10;
                                    // The stored state label is turned into the numeric filter
                                    // that the request takes.
                                    String state = UIUtils.mSp.getString("repirestate", "");
                                    isActivite = getActiveState(state);
                                    loadData();
                                }
                            }
                        };

                        myPopupWindow_allperiod.initPopWindowListener(mAllStateList);
                        break;
                    case R.id.rb_say_by_screen:
                        mRb_all_vip_qishu.setSelected(false);
                        mRb_all_vip_qishu.setChecked(false);
                        mRb_register_select_state.setChecked(false);
                        mRb_register_select_state.setSelected(false);
                        mRb_say_by_screen.setChecked(true);
                        mRb_say_by_screen.setSelected(true);
                        showPopupWindow();
                        break;
                }
            }
        };
        mRb_register_select_state.setOnClickListener(listener);
        mRb_all_vip_qishu.setOnClickListener(listener);
        mRb_say_by_screen.setOnClickListener(listener);

        super.initListener();
    }

    /**
     * Builds a new screening popup on each tap, so the view fields always point at the popup
     * currently shown; popupClick must run after they are found.
     */
    private void showPopupWindow() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.flow_shaixuan_popupwindow, null);

        //包含
        mVip_baohan = (TextView) layout.findViewById(R.id.vip_baohan);
        //不包含
        mVip_bubaohan = (TextView) layout.findViewById(R.id.vip_bubaohan);
        //搜索框
        mEt_search_content = (EditText) layout.findViewById(R.id.et_search_content);
        //搜索按钮
        mBt_search = (Button) layout.findViewById(R.id.bt_search);
        // The true argument makes the popup focusable, which the search EditText needs in order to
        // receive keyboard input.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that the focusable popup can be dismissed by touching
        // outside it or pressing Back.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(mLl_apply_up);
        //软键盘弹起时调整布局
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupClick();

    }

    private void popupClick() {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.vip_baohan:
                        condition = 1;
                        mVip_baohan.setSelected(true);
                        mVip_bubaohan.setSelected(false);
                        break;
                    case R.id.vip_bubaohan:
                        condition = 2;
                        mVip_baohan.setSelected(false);
                        mVip_bubaohan.setSelected(true);
                        break;
                    // Gathers every filter at once: state and period from the preferences written
                    // by the other popups, text from the search box, and condition as last tapped;
                    // then it restarts at page 1.
                    case R.id.bt_search:
                        String state = UIUtils.mSp.getString("repirestate", "");
                        isActivite = getActiveState(state);
                        number = UIUtils.mSp.getInt("startqishu", 0);
                        mNetName = mEt_search_content.getText().toString();
                        currentState = 0;
                        currentPageIndex = 1;
                        pageSize = 10;
                        loadData();
                        mPopupWindow.dismiss();
                        break;
                }
            }
        };
        mVip_baohan.setOnClickListener(listener);
        mVip_bubaohan.setOnClickListener(listener);
        mBt_search.setOnClickListener(listener);


    }

    /**
     * Any label other than the three built in initData falls through and returns -1, the same
     * value as the first label. Example: the second label gives 1.
     */
    private int getActiveState(String state) {
        int isActivite = -1;
        switch (state) {
            case "全部":
                isActivite = -1;
                break;
            case "已激活":
                isActivite = 1;
                break;
            case "未激活":
                isActivite = 0;
                break;
        }
        return isActivite;
    }

    /**
     * Callers set the query fields before calling; the task reads them when it runs on the pool
     * thread, not when it is submitted.
     */
    private void loadData() {
        // A fresh query hides the table behind the progress view and clears both ready flags, so
        // mHandler waits for both new halves; a pull-up keeps the old rows on screen.
        if (currentState != PULL_UP) {
            isLeftOk = false;
            isRightOk = false;
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        MyRegisterShowDetailFragment.VipDetailShowTask mVipDetailShowTask = new MyRegisterShowDetailFragment.VipDetailShowTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mVipDetailShowTask);
    }

    /**
     * Runs one page request off the UI thread and routes each handled outcome back through
     * UIUtils.postTaskSafely, because views may be touched only on the UI thread.
     */
    class VipDetailShowTask implements Runnable {
        @Override
        public void run() {
            try {
                MyRegisterDetailProtocol myRegisterDetailProtocol = new MyRegisterDetailProtocol();
                // Blocking network call; an IOException thrown here is handled by the catch below.
                MoneyManagerBean moneyManagerBean = myRegisterDetailProtocol.loadDataRegisterDetail(mCustomerId, number, condition, mNetName, isActivite, currentPageIndex, pageSize);

                if (null != moneyManagerBean && moneyManagerBean.isIsSuccess()) {
                    if (moneyManagerBean.isIsSuccess()) {
                        final List<MoneyManagerBean.HistoryMoneyDetailBean> registerDetailList = moneyManagerBean.getData();

                        if (registerDetailList != null && registerDetailList.size() != 0) {
                            // Records the real row count for the handler's full-page check.
                            pageSize = registerDetailList.size();

                            // The left half is built before the right, so LEFTRESULT is queued
                            // ahead of RIGHTRESULT, the order the handler's pull-up step expects.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    initLeftData(registerDetailList);
                                    initRightData(registerDetailList);
                                }
                            });
                            UIUtils.mSp.putBoolean("item_select_result", false);
                        } else {
                            // An empty page ends paging on pull-up and keeps earlier rows; on a
                            // fresh query the table stays hidden and only the progress view is
                            // removed.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.setVisibility(View.GONE);
                                    if (currentState == PULL_UP) {
                                        mPullToRefreshScrollView.onRefreshComplete();
                                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                        mScrollView.setVisibility(View.VISIBLE);
                                    } else {
                                        mScrollView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // A null response, or one whose success flag is false, is handled the same way
                    // as an empty page.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.GONE);
                            if (currentState == PULL_UP) {
                                mPullToRefreshScrollView.onRefreshComplete();
                                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                mScrollView.setVisibility(View.VISIBLE);
                            } else {
                                mScrollView.setVisibility(View.GONE);
                            }
                        }
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
                // On pull-up the page counter is rolled back so the next pull asks for the same
                // page again, and the pull mode is left unchanged; on a fresh query the table
                // stays hidden.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                        mProgressBar.setVisibility(View.GONE);
                        if (currentState == PULL_UP) {
                            currentPageIndex--;
                            mPullToRefreshScrollView.onRefreshComplete();
                            mScrollView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds one RightModel per record; the nine getters are passed by position, so their order
     * decides which RightModel field each value fills.
     */
    private void initRightData(List<MoneyManagerBean.HistoryMoneyDetailBean> registerDetailList) {
        // Only a fresh query starts a new list; a pull-up appends to the models left by earlier
        // pages.
        if (currentState != PULL_UP) {
            models = new ArrayList<>();
        }
        for (int i = 0; i < registerDetailList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean registerDetailBean = registerDetailList.get(i);
            Log.i("adadad", String.valueOf(registerDetailBean.getParentName()));

            models.add(new RightModel(registerDetailBean.getName(), registerDetailBean.getReallyName(),
                    registerDetailBean.getNetName(), registerDetailBean.getCustomerTypeName(),
                    registerDetailBean.getParentName(), registerDetailBean.getIdCardTypeName(),
                    registerDetailBean.getIDCard(), registerDetailBean.getIsActivationName(),
                    registerDetailBean.getCommendName()));
        }
        // Posted from the main thread, where the list is also read.
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    /**
     * Left cells are the record numbers as strings, one per record and in the same order as the
     * right rows.
     */
    private void initLeftData(List<MoneyManagerBean.HistoryMoneyDetailBean> registerDetailList) {
        if (currentState != PULL_UP) {
            leftlList = new ArrayList<>();
        }
        for (int i = 0; i < registerDetailList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean registerDetailBean = registerDetailList.get(i);
            leftlList.add(registerDetailBean.getNumber() + "");
        }
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();
    }

    @Override
    public void initData() {
        //状态
        String[] str = new String[]{"全部", "已激活", "未激活"};
        mAllStateList = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            CenterPeriodBean.PeriodDataBean periodDataBean = new CenterPeriodBean.PeriodDataBean();
            periodDataBean.setNumberStr(str[i]);
            mAllStateList.add(periodDataBean);
        }
        mALlPeriodList = UIUtils.getMethodList();
        // Seeds the period filter with the first period; getMethodList must return at least one
        // entry, or get(0) throws.
        number = mALlPeriodList.get(0).getNumber();

        // The first load runs once both filter lists exist; loadData needs the views found in
        // initView.
        loadData();
        super.initData();
    }


    /**
     * Adapter for the right block; each row gets a new RightRegisterShowDetailHolder built with
     * its position.
     */
    class MyRightRegisterAdapter extends SuperBaseAdapter<RightModel> {

        /**
         * Takes a raw List; the handler passes the List<RightModel> held in models.
         */
        public MyRightRegisterAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<RightModel> baseHolder = new RightRegisterShowDetailHolder(position);
            return baseHolder;
        }
    }
}
