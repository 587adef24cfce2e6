/*
 * Shows a paged grid of goods loaded from one of three sources, chosen by a saved click state: a
 * category, the home page's more link, or a search keyword. Each load is started by
 * pullDownToRefresh, which runs an ALlGoodsTask on a thread pool. The task fetches one page, posts
 * the result back to the main thread, appends it to dataList, and sends a message code that
 * mHandler turns into view changes. The sort buttons, the pull-up listener, the task and the
 * handler share the page number, page size, sort order and load counter. A sort click clears the
 * list and starts again from page 1, while a pull-up asks for the next page.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.holder.Classify_AllGoodHolder;
import sc.xinkeqi.com.sc_kq.protocol.ClassifyAllGoodProtocol;
import sc.xinkeqi.com.sc_kq.protocol.HomeMoreGoodsProtocol;
import sc.xinkeqi.com.sc_kq.protocol.SearchAllGoodProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MenuPopupWindow;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

/**
 * 类别中展示的所有商品
 */

public class AllGoodsActivity extends ToolBarActivity {

    private MyGridView mGridView;
    private GridView mActualGridView;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private TextView mTxtBtn;
    private ScrollView mScrollView;
    private RelativeLayout mProgressBar;
    private int mClickState;//0,表示点击的是分类的，;1,表示点击的是首页的更多;2,表示点击的是综合搜索的热销商品、多个商品
    private String mToolBarName;
    private TextView mTv_name;
    private List<BaseGoodBean.RecommendDataBean> dataList;		//商品列表数据
    private ClassifyAllGoodAdapter mClassifyAdapter;
    private String mGoodGroupId;
    private TextView mTv_nohave;
    private TextView mTv_zonghe;
    private TextView mTv_sailNum;
    private TextView mTv_sort_price;
    private ImageView mIv_sort_price;
    private ImageView mIv_sort_sailnum;
    /**
     * Ascending flag shared by the sales and price buttons, and flipped by a click on either. For
     * example, clicking sales once sets it to true and order to 1; clicking price next flips it to
     * false, which gives order 3 with the down icon.
     */
    private boolean mIsClick;
    /**
     * Read once in initView from saved preferences, with a default of -1, and sent with every
     * request.
     */
    private int mTid;
    private ImageView mTv_search;
    /**
     * 1,表示数据填充-更新界面成功
     * 2，表示上拉加载数据-更新界面成功
     * 3,表示数据为空
     */
    private static final int DATASUCCESS = 1;
    private static final int PULLSUCCESS = 2;
    private static final int DATAEMPTY = 3;
    /**
     * Sent with arg1 set to the load id and arg2 set to the state captured when that load's task
     * was created.
     */
    private static final int DATAFAIL = 4;
    /** Number of loads started so far. Only the latest one may change dataList. */
    private int mLoadCount;

    /**
     * Page size sent with each request. Once a page arrives it is set to that page's count, so 6
     * means the last page was full and pull-up stays on, while a smaller value turns pull-up off.
     * Sort clicks reset it to 6.
     */
    private int size = 6;
    /**
     * Page number sent with the next request. It starts at 1, each pull-up raises it, and a failed
     * pull-up lowers it again.
     */
    private int currentIndex = 1;
    /**
     * NORMAL for a first-page load, which hides the grid behind the progress view; PULL_UP while a
     * next-page load runs.
     */
    private int currentState = NORMAL;
    private static final int PULL_UP = 1;
    private static final int NORMAL = 0;
    /**
     * Values of mClickState, read from saved preferences in onCreateCustomToolBar.
     * FROMCLASSIFYCLICK has the same value as NORMAL, and the sort handlers also assign it to
     * currentState.
     */
    private static final int FROMCLASSIFYCLICK = 0;
    private static final int FROMHOMEMORECLICK = 1;
    private static final int FROMSEARCHCLICK = 2;
    /**
     * 0 for the composite order, 1 or 2 for sales, and 4 or 3 for price, depending on the shared
     * ascending flag.
     */
    private int order;								//排序方式
    /**
     * Login state read in initView and replaced in onActivityResult after a login reply.
     */
    private boolean mIsLogin;
    /**业务逻辑填充-数据.UI更新*/
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DATASUCCESS:
                    mScrollView.setVisibility(View.VISIBLE);				//将ScrollView显示
                    mProgressBar.setVisibility(View.GONE);				//将ProgressBar隐藏
                    // A new adapter is built over dataList itself, so later pages only need
                    // notifyDataSetChanged.
                    mClassifyAdapter = new ClassifyAllGoodAdapter(dataList);//初始化Adapter
                    mGridView.setAdapter(mClassifyAdapter);//设置Adapter
                    // Pull-up is re-enabled only after a full first page; after a short first page
                    // the mode is left as it was.
                    if (size == 6) {
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    break;
                case PULLSUCCESS:
                    mScrollView.setVisibility(View.VISIBLE);				//将ScrollView显示
                    mProgressBar.setVisibility(View.GONE);				//将ProgressBar隐藏
                    mClassifyAdapter.notifyDataSetChanged();				//更新Adapter
                    mPullToRefreshScrollView.onRefreshComplete();				//刷新完成，复位
                    // Example: a pull-up page with 2 goods sets size to 2, so pull-up is turned
                    // off and the toast shows. An empty pull-up page sets size to 0 with the same
                    // result.
                    if (size == 6) {
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (currentState == PULL_UP) {
                            UIUtils.showToast(AllGoodsActivity.this, "暂无更多");
                        }
                        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                // Sent for an empty first page. It hides the whole pull view and shows the no-goods
                // text.
                case DATAEMPTY:
                    mPullToRefreshScrollView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mTv_nohave.setVisibility(View.VISIBLE);
                    break;
                // Sent when a load fails. The loading views are ended, and a failed pull-up gives
                // back its page number for the next pull.
                case DATAFAIL:
                    // Drops a failure from a load that is no longer the latest. The check is
                    // needed here because the IOException path sends DATAFAIL straight from the
                    // worker thread, without going through the load-id check in the posted
                    // runnable.
                    if (msg.arg1 != mLoadCount) {
                        break;
                    }
                    mScrollView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    // The adapter is still null if no first page has succeeded yet.
                    if (mClassifyAdapter != null) {
                        mClassifyAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshScrollView.onRefreshComplete();
                    // arg2 is the state captured at task creation, so only a failed pull-up undoes
                    // its own page step. For example, a pull-up from page 2 to 3 fails,
                    // currentIndex returns to 2, and the next pull asks for page 3 again.
                    if (msg.arg2 == PULL_UP) {
                        currentIndex--;
                    }
                    break;
            }
        };
    };
    /**
     * Passed unchanged to the search request.
     */
    private int type = 1;
    //定义菜单图标的标题
    String titlesMenu[] = {"首页", "消息", "个人中心", "我的收藏"};
    //定义菜单图标
    int picsMenu[] = {R.mipmap.dropdown_icon_home, R.mipmap.dropdown_icon_news, R.mipmap.dropdown_icon_center, R.mipmap.dropdown_icon_collection};
    /**
     * Request code for the login screen opened from the menu; onActivityResult acts only on this
     * code.
     */
    private int REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.addActivity(this);
        // initView already starts the first load; initListener then attaches the sort and grid
        // listeners.
        initView();
        initListener();
    }
    /**
     * Builds a new menu popup on each click of the toolbar button; item positions follow the order
     * of titlesMenu and picsMenu.
     */
    private void showPopup() {
        //创建一个PopuWindow对象
        MenuPopupWindow   menuPopupWindow = new MenuPopupWindow(this,this, mTxtBtn, titlesMenu, picsMenu){
            @Override
            protected void itemClick(int position) {
                switch (position) {
                    case 0:
                        //首页
                        UIUtils.mSp.putInt("currentnum", 0);
                        // MainActivity learns which tab to show from the saved currentnum value
                        // just written (0 here, 4 for the personal center), and this screen then
                        // finishes.
                        Intent homeIntent = new Intent(AllGoodsActivity.this,MainActivity.class);
                        startActivity(homeIntent);
                        finish();
                        break;
                    case 1:
                        //消息
                        Intent intent = new Intent(AllGoodsActivity.this,MessageActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        //个人中心
                        UIUtils.mSp.putInt("currentnum", 4);
                        Intent centerIntent = new Intent(AllGoodsActivity.this,MainActivity.class);
                        startActivity(centerIntent);
                        finish();
                        break;
                    case 3:
                        // Without a login, the login screen is opened for a result, and
                        // onActivityResult opens the collection if the login succeeds.
                        if(mIsLogin){
                            Intent collecIntent = new Intent(AllGoodsActivity.this,CollectionActivity.class);
                            collecIntent.putExtra("collecttab","good");
                            startActivity(collecIntent);
                        }else{
                            Intent loginIntent = new Intent(AllGoodsActivity.this,Logining_in_Activity.class);
                            startActivityForResult(loginIntent,REQUEST_CODE);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        menuPopupWindow.initPopWindowListener();
    }
    /**初始化点击事件*/
    private void initListener() {
        //toolbar中的点击事件
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出弹窗显示，或者隐藏
                showPopup();
            }
        });
        // One listener serves all three sort labels. Each branch empties dataList, resets to page
        // 1 with size 6, sets the order and the selected label and icons, and then reloads.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_sort_zonghe:
                        dataList.clear(); // 清空集合
                        order = 0;
                        size = 6;
                        currentState = NORMAL;
                        // Page and size must be reset before pullDownToRefresh, because the task
                        // reads them when it runs.
                        currentIndex = 1;
                        mTv_zonghe.setSelected(true);
                        mTv_sailNum.setSelected(false);
                        mTv_sort_price.setSelected(false);
                        mIv_sort_price.setImageResource(R.mipmap.sort_icon_nor);
                        mIv_sort_sailnum.setImageResource(R.mipmap.sort_icon_nor);
                        // Same value as NORMAL, so the reload shows the progress view and its
                        // result comes back as DATASUCCESS.
                        currentState = FROMCLASSIFYCLICK;
                        pullDownToRefresh();
                        break;
                    case R.id.tv_sort_sailnum:
                        mIsClick = !mIsClick;
                        currentState = FROMCLASSIFYCLICK;
                        size = 6;
                        dataList.clear();
                        currentIndex = 1;
                        if (mIsClick) {
                            order = 1;
                            mIv_sort_sailnum.setImageResource(R.mipmap.sort_icon_sel_up);
                        } else {
                            mIv_sort_sailnum.setImageResource(R.mipmap.sort_icon_sel_down);
                            order = 2;
                        }
                        mIv_sort_price.setImageResource(R.mipmap.sort_icon_nor);
                        mTv_zonghe.setSelected(false);
                        mTv_sailNum.setSelected(true);
                        mTv_sort_price.setSelected(false);
                        currentState = FROMCLASSIFYCLICK;
                        pullDownToRefresh();
                        break;
                    case R.id.tv_sort_price:
                        size = 6;
                        currentState = FROMCLASSIFYCLICK;
                        currentIndex = 1;
                        mIsClick = !mIsClick;
                        dataList.clear();
                        if (mIsClick) {
                            mIv_sort_price.setImageResource(R.mipmap.sort_icon_sel_up);
                            order = 4;
                        } else {
                            mIv_sort_price.setImageResource(R.mipmap.sort_icon_sel_down);
                            order = 3;
                        }
                        mIv_sort_sailnum.setImageResource(R.mipmap.sort_icon_nor);
                        mTv_zonghe.setSelected(false);
                        mTv_sailNum.setSelected(false);
                        mTv_sort_price.setSelected(true);
                        currentState = FROMCLASSIFYCLICK;
                        pullDownToRefresh();
                        break;
                }
            }
        };

        mTv_zonghe.setOnClickListener(onClickListener);
        mTv_sailNum.setOnClickListener(onClickListener);
        mTv_sort_price.setOnClickListener(onClickListener);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions map directly onto dataList, which the adapter was built over.
                int mGoodOnLineId = dataList.get(position).getGoodsOnlineID();
                int goodOnLineDetailsId = dataList.get(position).getGoodsOnlineDetailsID();
                // The chosen goods ids reach CommodityActivity through saved preferences, not
                // through intent extras.
                UIUtils.mSp.putInt("goodsonlinedetailsid",goodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid",mGoodOnLineId);
                Intent intent = new Intent(AllGoodsActivity.this,CommodityActivity.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }
    private void initView() {
        setContentView(R.layout.activity_classify_allgood);

        mTid = UIUtils.mSp.getInt("systemmembertempid",-1);
        mTv_zonghe = (TextView) findViewById(R.id.tv_sort_zonghe);
        mIsLogin = UIUtils.mSp.getBoolean("isLogin",false);
        mProgressBar = (RelativeLayout) findViewById(R.id.rl_progress);
        mTv_zonghe.setSelected(true);
        mTv_sailNum = (TextView) findViewById(R.id.tv_sort_sailnum);
        mTv_sort_price = (TextView) findViewById(R.id.tv_sort_price);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.allgoodssctollview);
        mIv_sort_price = (ImageView) findViewById(R.id.iv_sort_price);
        mIv_sort_sailnum = (ImageView) findViewById(R.id.iv_sort_sailnum);
        // dataList must exist before the first load below, because every result is appended to it.
        dataList = new ArrayList<BaseGoodBean.RecommendDataBean>();
        mTv_nohave = (TextView) findViewById(R.id.tv_nogoods);

        mGridView = (MyGridView) findViewById(R.id.pull_to_refresh_classify_allgood);
        //设置PullToRefreshScrollView的刷新模式-上拉刷新
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //得到ScrollView
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        //设置ScrollView上下拉伸刷新超过边框后，边框复位的显示样式
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //加载网络数据填充ScrollView
        pullDownToRefresh();
        //ScrollView刷新的监听
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each pull-up advances the page before loading; DATAFAIL turns it back if that
                // load fails.
                currentIndex++;
                currentState = PULL_UP;
                pullDownToRefresh();
            }
        });
    }
    /**开启业务逻辑*/
    private void pullDownToRefresh() {
        //如果是上拉加载，那么就不走这里
        if (currentState != PULL_UP) {
            // A pull-up keeps the grid visible and relies on the pull view's own indicator.
            mProgressBar.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        }
        // The task takes its load id and the current state when it is constructed here on the main
        // thread, so any load started earlier becomes stale.
        ALlGoodsTask mALlGoodsTask = new ALlGoodsTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mALlGoodsTask);
    }
    /**填充GridView的Adapter*/
    class ClassifyAllGoodAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {
        public ClassifyAllGoodAdapter(List dataSet) {
            super(dataSet);
        }
        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Every grid cell gets its own new Classify_AllGoodHolder.
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new Classify_AllGoodHolder();
            return baseHolder;
        }
    }

    /**请求网络的子线程*/
    class ALlGoodsTask implements Runnable {
        // Taken on the main thread when the task is created in pullDownToRefresh.
        private final int mLoadId = ++mLoadCount;
        /**
         * Used only in DATAFAIL, so the handler can undo the page step of a failed pull-up.
         */
        private final int mState = currentState;
        @Override
        public void run() {

            // Category id read from saved preferences on each run; the empty default is passed on
            // as is.
            mGoodGroupId = UIUtils.mSp.getString("THREELEVELID", "");
            try {
                BaseGoodBean goodsBean = null;
                // If mClickState matches none of the three sources, goodsBean stays null and the
                // load ends as DATAFAIL.
                if (mClickState == FROMCLASSIFYCLICK) {
                    ClassifyAllGoodProtocol classifyAllGoodProtocol = new ClassifyAllGoodProtocol();
                    // currentIndex, size and order are read at run time on the worker thread, not
                    // captured when the task is created.
                    goodsBean = classifyAllGoodProtocol.lodateDataNoCatchByClassify(mGoodGroupId, order, currentIndex, size, mTid);
                } else if (mClickState == FROMHOMEMORECLICK) {
                    HomeMoreGoodsProtocol homeMoreGoodsProtocol = new HomeMoreGoodsProtocol();
                    goodsBean = homeMoreGoodsProtocol.lodateDataNoCatchByHomeMore(order, currentIndex, size, mTid);
                } else if (mClickState == FROMSEARCHCLICK) {
                    String searchKeyWord = UIUtils.mSp.getString("hotsearchkey", "");
                    // The search box's placeholder text counts as an empty keyword.
                    if (searchKeyWord.equals("搜索商品/店铺")) {
                        searchKeyWord = "";
                    }
                    //得到搜索的商品
                    SearchAllGoodProtocol hotSearchProtocol = new SearchAllGoodProtocol();
                    goodsBean = hotSearchProtocol.lodateDataNoCatchByGoodHotSearch(searchKeyWord, currentIndex, size, type, order, mTid);
                }
                final BaseGoodBean allGoodsBean = goodsBean;
                // The result is handled on the main thread, where dataList is also cleared and
                // read. A result from a load that is no longer the latest is dropped.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadId != mLoadCount) {
                            return;
                        }
                        // A null bean or an unsuccessful response sends DATAFAIL, which ends the
                        // loading views.
                        if (allGoodsBean != null && allGoodsBean.isIsSuccess()) {
                            List<BaseGoodBean.RecommendDataBean> allGoodsList = allGoodsBean.getData();//得到网络返回的数据
                            // An empty list on a first-page load means there are no goods and
                            // sends DATAEMPTY. An empty pull-up page still goes through as
                            // PULLSUCCESS, so that pull-up can be turned off.
                            if (allGoodsList != null && (allGoodsList.size() != 0 || currentState == PULL_UP)) {
                                //遍历网络返回的商品集合，将数据放入到dataList中
                                for (int i = 0; i < allGoodsList.size(); i++) {
                                    BaseGoodBean.RecommendDataBean allGoods = allGoodsList.get(i);
                                    dataList.add(allGoods);
                                }
                                // Example: a first page of 6 keeps pull-up on, while a page of 4
                                // sets size to 4 and PULLSUCCESS then disables pull-up.
                                size = allGoodsList.size();
                                // The message is chosen by currentState at this moment, not by the
                                // state captured in mState.
                                if (currentState == NORMAL) {
                                    mHandler.obtainMessage(DATASUCCESS).sendToTarget();	//表示数据填充-更新界面成功
                                } else if (currentState == PULL_UP) {
                                    mHandler.obtainMessage(PULLSUCCESS).sendToTarget();	//表示上拉加载-更新界面成功
                                }
                            } else {
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();//表示没有数据
                            }
                        } else {
                            mHandler.obtainMessage(DATAFAIL, mLoadId, mState).sendToTarget();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // Sent from the worker thread, so the handler applies the load-id check itself.
                mHandler.obtainMessage(DATAFAIL, mLoadId, mState).sendToTarget();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //有返回值
        if(requestCode == REQUEST_CODE) {//判断是否是同一个请求码
            // Only result code 2 with extras is treated as a login reply; the new state is saved
            // to preferences as well.
            if (resultCode == 2) {
                Bundle extras = intent.getExtras();//取出传递过来的数据
                if (extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if(mIsLogin){
                        //判断是不是系统会员
                        boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership",false);
                        // A system member goes to SystemMemberShipMainActivity and this screen
                        // closes; other users go on to the goods tab of the collection they asked
                        // for.
                        if(isSystemMemberShip){
                            Intent SystemIntent = new Intent(MyApplication.mContext,SystemMemberShipMainActivity.class);
                            startActivity(SystemIntent);
                            finish();
                        }else{
                            Intent collecIntent = new Intent(this,CollectionActivity.class);
                            collecIntent.putExtra("collecttab","good");
                            startActivity(collecIntent);

                        }
                    }
                }
            }
            // The superclass method is called only for this request code.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
    /**自定义ToolBar*/
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        //显示溢出菜单
        toolbar.showOverflowMenu();

        //设置导航 图标
        toolbar.setNavigationIcon(null);

        //设置背景颜色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        //此处的第二个参数代表的是在哪里显示这个界面,即要显示在哪个容器里面.所以要显示在toolbar里面
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);

        // This saved value, with a default of 0 (category), decides both the load source and the
        // toolbar title.
        mClickState = UIUtils.mSp.getInt("mclickstate",0);
        mToolBarName = UIUtils.mSp.getString("classifyname","");
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);

        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setBackgroundResource(R.mipmap.menu);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title is the saved category name for a category, and a fixed text for the other two
        // sources.
        if (mClickState == FROMCLASSIFYCLICK) {
            mTv_name.setText(mToolBarName);
        }else if (mClickState == FROMHOMEMORECLICK) {
            mTv_name.setText("自营商品");
        }else if (mClickState == FROMSEARCHCLICK) {
            mTv_name.setText("搜索结果");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home (up) item acts like the back key; other items are left to the superclass.
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
            result=true;
        }else{
            result=super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onResume() {
        // Each return to this screen makes the next load count as a first-page load, with the
        // progress view shown and DATASUCCESS sent.
        currentState = NORMAL;
        super.onResume();
    }
}
