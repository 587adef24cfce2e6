/*
 * Shows a paged two-part member table: a left list of member names and a right list of detail
 * rows, with a header and body that scroll sideways together. Every load runs VipDetailShowTask on
 * a pool thread, which asks VipShowProtocol for one page using the current filter fields, builds
 * fresh or extended left and right lists, and posts one message for each to mHandler. The handler
 * binds the adapters, reveals the table once both sides are ready, and turns pull-up paging on or
 * off from the size of the last page. Three radio buttons change the level, the period or a text
 * search. Each change resets paging to page 1 and reloads, while a pull-up loads the next page and
 * appends it.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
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
import sc.xinkeqi.com.sc_kq.holder.RightVipDetailHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.protocol.VipShowProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyPopupWindow;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

/**
 * 我的会员
 */

public class MyVipFragment extends BaseFragment {
    /**
     * Each of these scroll views is given the other in initView, so the title row and the table
     * body are paired for sideways scrolling.
     */
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private NoScrollListView leftListView;
    private NoScrollListView rightListView;
    private LinearLayout leftContainerView;
    private LinearLayout rightContainerView;

    private MyLeftAdapter mAdapter;
    private MyRightVipAdapter mMyRightAdapter;
    /**
     * Names for the left column and row models for the right column; both are rebuilt on the
     * worker thread and read by mHandler when it binds the adapters.
     */
    private List<String> leftlList;
    private List<RightModel> models;
    /**
     * Message codes that tell mHandler which side's list is ready.
     */
    private static final int RIGHTRESULT = 3;
    private static final int LEFTRESULT = 4;
    /**
     * Value of currentState for a pull-up load; 0 marks a first load or a filter or search change
     * that replaces the rows.
     */
    private static final int PULL_UP = 1;

    private LinearLayout mLl_apply_up;
    private RadioButton mRb_vip_all_level;
    private RadioButton mRb_say_by_screen;

    private PopupWindow mPopupWindow;
    private TextView mVip_bianma;
    private TextView mVip_name;
    private TextView mVip_nicheng;
    private EditText mEt_search_content;

    private TextView mVip_baohan;
    private TextView mVip_bubaohan;
    private int selectVipNum = 0;       //选中的查询方式
    private int condition;              //是否包含下级
    private Button mBt_search;

    /**
     * One-based page index sent with each request; a pull-up raises it by one and a failed pull-up
     * lowers it again.
     */
    private int currentPageIndex = 1;
    /**
     * Sent as the requested page size, then overwritten with the size of the last non-empty page,
     * so a value below 10 means the last page was short and paging stops.
     */
    private int pageSize = 10;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Stays PULL_UP after a pull-up until a filter or search sets it back to 0.
     */
    private int currentState = 0;
    private ScrollView mScrollView;
    private RelativeLayout mProgressBar;
    private RadioButton mRb_all_vip_qishu;
    private List<CenterPeriodBean.PeriodDataBean> mAllLevelList;    //会员等级数据
    private List<CenterPeriodBean.PeriodDataBean> mALlPeriodList;   //所有会员期数
    /**
     * Starts as the first entry of the level list built in initData, so the first request and the
     * "all levels" choice send the same string.
     */
    private String mVipLevel = "全部";
    /**
     * Period number sent with the request; initData sets it from the first period and the period
     * popup or search reads it from "startqishu".
     */
    private int number = 0;
    private String mMemo = "";
    /**
     * Account id read once from shared preferences, defaulting to 0, and sent with every request.
     */
    private long mCustomerId;
    private List<String> mFlowDataList;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_vip_achievement, null);
        // Clears the flag that the popup callbacks check, so a popup result only reloads after a
        // new selection has set it true.
        UIUtils.mSp.putBoolean("item_select_result", false);
        UIUtils.mSp.putString("repirestate", "全部");
        // The id falls back to 0 when no "customerid" is stored.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mLl_apply_up = (LinearLayout) view.findViewById(R.id.ll_apply_up);
        mRb_vip_all_level = (RadioButton) view.findViewById(R.id.rb_vip_all_level);
        mRb_all_vip_qishu = (RadioButton) view.findViewById(R.id.rb_all_vip_qishu);
        mRb_say_by_screen = (RadioButton) view.findViewById(R.id.rb_say_by_screen);
        // Seeds the period and level keys that the popup callbacks and the search button read back
        // later.
        UIUtils.mSp.putInt("startqishu", 1);
        UIUtils.mSp.putString("repirestate", "全部");
        UIUtils.mSp.putInt("listviewitemindexstart", 0);
        UIUtils.mSp.putInt("listviewitemindexend", 0);

        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.purchase_scrollview);
        // Pulling stays off until the first page has been bound in mHandler, which then switches
        // it to PULL_FROM_END.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        // A pull from the end asks for the next page; loadData keeps the current rows visible
        // because currentState is PULL_UP.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                currentState = PULL_UP;
                currentPageIndex++;
                loadData();
            }
        });
        // The inner ScrollView is what loadData hides and mHandler shows around a first load.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();

        leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);

        rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);

        titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        // The pairing is set in both directions, so scrolling either view can be passed on to the
        // other.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);

        TextView tv_account_title = (TextView) view.findViewById(R.id.tv_account_title);
        tv_account_title.setText("会员编号");
        //设置listview背景色
        leftContainerView.setBackgroundColor(0xffffff00);
        // Colors are ARGB ints: the left container is opaque yellow and the right one opaque gray.
        rightContainerView.setBackgroundColor(0xff888888);
        return view;
    }

    @Override
    public void initListener() {
        // One listener serves all three filter buttons; each branch checks and selects its own
        // button and clears the other two, so only one appears active.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rb_vip_all_level://全部等级
                        mRb_vip_all_level.setSelected(true);
                        mRb_vip_all_level.setChecked(true);
                        mRb_all_vip_qishu.setChecked(false);
                        mRb_all_vip_qishu.setSelected(false);
                        mRb_say_by_screen.setChecked(false);
                        mRb_say_by_screen.setSelected(false);
                        // The anonymous subclass overrides popupResult, so a level choice reloads
                        // from page 1 with a page size of 10.
                        MyPopupWindow myPopupWindow_alllevel = new MyPopupWindow(UIUtils.getContext(), mLl_apply_up, 2, mRb_all_vip_qishu, mRb_vip_all_level, 4) {
                            @Override
                            public void popupResult() {
                                // A popup result reloads only when "item_select_result" is true;
                                // otherwise the current rows stay as they are.
                                boolean isItem_select = UIUtils.mSp.getBoolean("item_select_result", false);
                                if (isItem_select) {
                                    currentPageIndex = 1;
                                    pageSize = 10;
                                    currentState = 0;
                                    // Reads the chosen level from "repirestate"; an empty default
                                    // is used if the key is missing.
                                    mVipLevel = UIUtils.mSp.getString("repirestate", "");
                                    loadData();
                                }
                            }
                        };
                        myPopupWindow_alllevel.initPopWindowListener(mAllLevelList);
                        break;
                    case R.id.rb_all_vip_qishu:   //全部期数
                        mRb_all_vip_qishu.setSelected(true);
                        mRb_all_vip_qishu.setChecked(true);
                        mRb_vip_all_level.setChecked(false);
                        mRb_vip_all_level.setSelected(false);
                        mRb_say_by_screen.setChecked(false);
                        mRb_say_by_screen.setSelected(false);

                        // The period popup works like the level popup but stores its choice in
                        // number, read from "startqishu".
                        MyPopupWindow myPopupWindow_allperiod = new MyPopupWindow(UIUtils.getContext(), mLl_apply_up, 1, mRb_all_vip_qishu, mRb_vip_all_level, 1) {
                            @Override
                            public void popupResult() {
                                boolean isItem_select = UIUtils.mSp.getBoolean("item_select_result", false);
                                if (isItem_select) {
                                    currentPageIndex = 1;
                                    pageSize = 10;
                                    currentState = 0;
                                    number = UIUtils.mSp.getInt("startqishu", 0);
                                    loadData();
                                }
                            }
                        };
                        myPopupWindow_allperiod.initPopWindowListener(mALlPeriodList);
                        break;
                    case R.id.rb_say_by_screen:   //通过查询
                        mRb_all_vip_qishu.setSelected(false);
                        mRb_all_vip_qishu.setChecked(false);
                        mRb_vip_all_level.setChecked(false);
                        mRb_vip_all_level.setSelected(false);
                        mRb_say_by_screen.setChecked(true);
                        mRb_say_by_screen.setSelected(true);
                        // The search popup reloads only when its search button is pressed, not
                        // when it is closed.
                        showPopupWindow();
                        break;

                }
            }
        };
        mRb_vip_all_level.setOnClickListener(listener);
        mRb_all_vip_qishu.setOnClickListener(listener);
        mRb_say_by_screen.setOnClickListener(listener);
        // The base listener setup runs after these click handlers are attached.
        super.initListener();
    }

    /**
     * 通过筛选显示PopupWindow
     */
    private void showPopupWindow() {
        // 利用layoutInflater获得View
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.flow_popupwindow, null);
        // Every opening inflates a new layout and rebinds these fields, so highlights start
        // cleared each time while selectVipNum and condition keep their last values.
        mVip_bianma = (TextView) layout.findViewById(R.id.vip_bianma);
        mVip_name = (TextView) layout.findViewById(R.id.vip_name);
        mVip_nicheng = (TextView) layout.findViewById(R.id.vip_nicheng);
        mVip_baohan = (TextView) layout.findViewById(R.id.vip_baohan);
        mVip_bubaohan = (TextView) layout.findViewById(R.id.vip_bubaohan);
        mEt_search_content = (EditText) layout.findViewById(R.id.et_search_content);
        mBt_search = (Button) layout.findViewById(R.id.bt_search);

        // The focusable flag lets the search EditText take keyboard input inside the popup.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Giving the popup a background drawable allows touches outside it to dismiss it on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(mLl_apply_up);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupClick();//点击事件改变颜色
    }

    /**
     * 点击事件改变颜色
     */
    private void popupClick() {
        // Choosing a field sets selectVipNum to 1, 2 or 3 and highlights that field alone; the two
        // scope options set condition to 1 or 2. Until the user chooses, both stay 0.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.vip_bianma:
                        mVip_bianma.setSelected(true);
                        mVip_name.setSelected(false);
                        mVip_nicheng.setSelected(false);
                        selectVipNum = 1;
                        break;
                    case R.id.vip_name:
                        selectVipNum = 2;
                        mVip_bianma.setSelected(false);
                        mVip_name.setSelected(true);
                        mVip_nicheng.setSelected(false);
                        break;
                    case R.id.vip_nicheng:
                        selectVipNum = 3;
                        mVip_bianma.setSelected(false);
                        mVip_name.setSelected(false);
                        mVip_nicheng.setSelected(true);
                        break;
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
                    // Search also reads the stored level and period, so it combines with the
                    // earlier level and period filters instead of clearing them.
                    case R.id.bt_search:
                        //额外添加的条件
                        mVipLevel = UIUtils.mSp.getString("repirestate", "");
                        number = UIUtils.mSp.getInt("startqishu", 0);
                        // The typed text is sent as is, so an empty box sends an empty string.
                        mMemo = mEt_search_content.getText().toString();
                        currentState = 0;           //首次加载
                        currentPageIndex = 1;
                        pageSize = 10;
                        loadData();
                        // The popup closes right after the load starts; the result arrives later
                        // through mHandler.
                        mPopupWindow.dismiss();
                        break;

                }
            }
        };
        mVip_bianma.setOnClickListener(listener);
        mVip_name.setOnClickListener(listener);
        mVip_nicheng.setOnClickListener(listener);
        mVip_baohan.setOnClickListener(listener);
        mVip_bubaohan.setOnClickListener(listener);
        mBt_search.setOnClickListener(listener);
    }

    /**
     * Creates a new task for each load and runs it on the shared pool; it must not run before
     * initView has found the progress and scroll views.
     */
    private void loadData() {
        // A first load or a filter change hides the table behind the progress view, while a
        // pull-up keeps the rows visible under the pull footer.
        if (currentState != PULL_UP) {
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        VipDetailShowTask mVipDetailShowTask = new VipDetailShowTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mVipDetailShowTask);
    }

    /*
     *向Listview中添加数据
     */
    private void initRightData(List<MoneyManagerBean.HistoryMoneyDetailBean> applyDetailList) {
        // Any state other than PULL_UP starts a new list, so a search or filter change replaces
        // the rows. A pull-up appends to a copy of the existing list, which must already exist; the
        // handler binds the copy, so the shown list never changes on this thread.
        if (currentState != PULL_UP) {
            models = new ArrayList<RightModel>();
        } else {
            models = new ArrayList<RightModel>(models);
        }
        for (int i = 0; i < applyDetailList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean vipDetailBean = applyDetailList.get(i);
            // Both money values go through the shared decimal format before they are stored, so
            // the holder gets ready-made strings.
            models.add(new RightModel(vipDetailBean.getReallyName(), vipDetailBean.getNetName(), vipDetailBean.getCustomerTypeName(), UIUtils.getDecimalFormat().format(vipDetailBean.getTempNewMoney()), UIUtils.getDecimalFormat().format(vipDetailBean.getTempSumMoney())));
        }
        // Sent after initLeftData's message, so on a first load the table is revealed only when
        // this right-side message arrives.
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    /**
     * 初始化左边的数据
     *
     * @param applyDetailList
     */
    private void initLeftData(List<MoneyManagerBean.HistoryMoneyDetailBean> applyDetailList) {
        // Same rule as the right side: a fresh list for a new query, or a copy of the old one to
        // append to on a pull-up.
        if (currentState != PULL_UP) {
            leftlList = new ArrayList<String>();
        } else {
            leftlList = new ArrayList<String>(leftlList);
        }
        for (int i = 0; i < applyDetailList.size(); i++) {
            MoneyManagerBean.HistoryMoneyDetailBean vipDetailBean = applyDetailList.get(i);
            // Each left row is the member's name, in the same order as the right rows, so the two
            // lists line up row by row.
            leftlList.add(vipDetailBean.getName());
        }
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();
    }

    /**
     * Each flag is set when its side is first bound and is not cleared later, so after the first
     * load any one message meets the reveal check.
     */
    private boolean isLeftOk = false;
    private boolean isRightOk = false;
    /**
     * Built with no Looper, so it runs on the thread that creates the fragment, where it may
     * safely touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message builds a new adapter over the current list field, so each bound list
            // is the one the worker last assigned.
            switch (msg.what) {
                case RIGHTRESULT:
                    isRightOk = true;
                    mMyRightAdapter = new MyRightVipAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
                case LEFTRESULT:
                    isLeftOk = true;
                    mAdapter = new MyLeftAdapter(mContext, leftlList);
                    leftListView.setAdapter(mAdapter);
                    break;
            }

            // Reveals the table and enables pulling once both sides have been bound.
            if (isLeftOk && isRightOk) {
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                mProgressBar.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }

            // On a pull-up this block runs once for each of the two messages, so notifying and
            // completing the refresh happen twice for each page.
            if (currentState == PULL_UP) {
                mMyRightAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mPullToRefreshScrollView.onRefreshComplete();
                // Example: a full page of 10 keeps pulling on; if the next page brings 4 rows,
                // pageSize becomes 4, so the toast shows and pulling is turned off until a filter
                // resets pageSize to 10.
                if (pageSize == 10) {
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    if (currentState == PULL_UP) {
                        UIUtils.showToast(mContext, "已无更多数据");
                    }
                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
            // Passes the message on to the default handling after the views are updated.
            super.handleMessage(msg);
        }
    };

    /**
     * Runs off the main thread and reads the filter and paging fields as they are when it starts;
     * all view changes go through mHandler or UIUtils.postTaskSafely.
     */
    class VipDetailShowTask implements Runnable {
        @Override
        public void run() {
            try {
                VipShowProtocol vipShowProtocol = new VipShowProtocol();
                // Arguments are account id, period, search field, scope, search text, level, page
                // index and page size, in the order this protocol call takes them.
                MoneyManagerBean moneyManagerBean = vipShowProtocol.loadDataVipDetail(mCustomerId, number, selectVipNum, condition, mMemo, mVipLevel, currentPageIndex, pageSize);
                // A null or unsuccessful response is handled like a network error below.
                if (moneyManagerBean != null && moneyManagerBean.isIsSuccess()) {
                    List<MoneyManagerBean.HistoryMoneyDetailBean> applyDetailList = moneyManagerBean.getData();
                    // An empty first page hides both the progress view and the list. An empty page
                    // after a pull-up keeps the rows, ends the pull and turns pulling off.
                    if (applyDetailList == null || applyDetailList.size() == 0) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setVisibility(View.GONE);
                                if (currentState == PULL_UP) {
                                    mPullToRefreshScrollView.onRefreshComplete();
                                    UIUtils.showToast(mContext, "已无更多数据");
                                    mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                                } else {
                                    mScrollView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // Recording the page size here is what the handler compares with 10 to
                        // decide whether more pages may follow.
                        pageSize = applyDetailList.size();
                        initLeftData(applyDetailList);
                        initRightData(applyDetailList);
                        // Cleared only after rows were found, so a later popup result must set the
                        // flag again before it causes another reload.
                        UIUtils.mSp.putBoolean("item_select_result", false);
                    }
                } else {
                    throw new IOException("no reply");
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed pull-up keeps the rows, ends the pull and gives its page index back.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.GONE);
                        if (currentState == PULL_UP) {
                            // Example: if loading page 3 fails, the index goes back to 2, so the
                            // next pull asks for page 3 again.
                            currentPageIndex--;
                            mPullToRefreshScrollView.onRefreshComplete();
                        } else {
                            mScrollView.setVisibility(View.GONE);
                        }
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });
            }
        }
    }

    @Override
    public void initData() {
        // Builds the level choices for the level popup from these fixed names; the first entry is
        // the default level.
        String[] str = new String[]{"全部", "无级别", "见习业务员", "业务员", "高级业务员", "见习主任", "主任", "高级主任", "经理", "高级经理", "总监", "高级总监", "资深总监", "总裁", "董事"
        };
        mAllLevelList = new ArrayList<CenterPeriodBean.PeriodDataBean>();
        for (int i = 0; i < str.length; i++) {
            CenterPeriodBean.PeriodDataBean periodDataBean = new CenterPeriodBean.PeriodDataBean();
            periodDataBean.setNumberStr(str[i]);
            mAllLevelList.add(periodDataBean);
        }
        // Period choices come from UIUtils; the first one sets the starting period number.
        mALlPeriodList = UIUtils.getMethodList();

        mFlowDataList = new ArrayList<>();
        mFlowDataList.add("会员编码");
        mFlowDataList.add("会员类别");
        mFlowDataList.add("会员昵称");

        // Needs at least one period: with an empty list, get(0) throws and no load starts.
        number = mALlPeriodList.get(0).getNumber();
        // The first load runs with currentState 0, page 1 and size 10, so the table is hidden
        // behind the progress view until both lists are bound.
        loadData();
        super.initData();
    }

    /**
     * Adapter for the right-hand rows.
     */
    class MyRightVipAdapter extends SuperBaseAdapter<RightModel> {
        public MyRightVipAdapter(List<RightModel> dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Creates a RightVipDetailHolder for the given position, which shows that position's
            // RightModel.
            BaseHolder<RightModel> baseHolder = new RightVipDetailHolder(position);
            return baseHolder;
        }
    }
}
