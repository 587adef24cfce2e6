/*
 * Shows a paged list of merchants in the selected city, filtered by three drop-down menus
 * (merchant type, town and sorting) and by a name search. Each load runs a protocol call on a
 * pooled thread, appends the results to dataList on the UI thread and sends mHandler a message
 * chosen by currentState. That message decides whether the list is rebuilt, extended or replaced
 * by the no-merchant view. Type counts for the drop-downs are fetched once at start; town counts
 * are fetched at start and again after each type choice. The chosen drop-down positions are kept
 * in shared preferences so the popup adapter can highlight them.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BussAreaShopBean;
import sc.xinkeqi.com.sc_kq.bean.BussCityBean;
import sc.xinkeqi.com.sc_kq.bean.BussinessAreaBean;
import sc.xinkeqi.com.sc_kq.bean.BussinessTypeBean;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;
import sc.xinkeqi.com.sc_kq.conf.Constants;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.BussinessAreaShopHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussinessAreaProtocol;
import sc.xinkeqi.com.sc_kq.protocol.GetTownByCityProtocol;
import sc.xinkeqi.com.sc_kq.protocol.MerTypeProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ScrollViewWithListView;

/**
 * @description：商圈全部商家
 */
public class MyBussinessAllShopActivity extends ToolBarActivity {

    /**
     * Request code for the search screen; onActivityResult reloads only when a result comes back
     * under this code.
     */
    private static final int REQUEST_CODE = 1;
    private RelativeLayout mRl_progress;
    private ScrollViewWithListView mBussinessarea_allshop_listView;
    private RelativeLayout mRl_bussinessarea_classify_name, mRl_bussinessarea_allcity_select, mRl_bussinessarea_intelligent_sorting;
    private LinearLayout mLl_noshop;
    /**
     * Load mode: 0 for the first load, or PULL_UP, POPUP_CLICKDATA or DATAEMPTY. loadData keeps
     * the old rows only for PULL_UP, and BussinessAreaAllShopTask picks its handler message from
     * this value after the request.
     */
    private int currentState = 0;
    /**
     * Offset of the first merchant requested. It is set to 0 on every new filter and advanced by
     * pageSize on each pull-up, e.g. 0, then 10, then 20.
     */
    private int currentPageIndex = 0;
    /**
     * Number of merchants requested. After a pull-up it becomes the size of the page returned (0
     * when empty), and the handler keeps paging on only while it is still 10.
     */
    private int pageSize = 10;

    /**
     * Handler message codes. DATAFINISH shares 0 with the initial state, PULLUPFINISH equals
     * PULL_UP and POPUPFINISH equals POPUP_CLICKDATA. DATAEMPTY serves both as a state and as the
     * message for it.
     */
    private static final int DATAFINISH = 0;
    private static final int PULLUPFINISH = 1;
    private static final int POPUPFINISH = 2;
    private static final int DATAEMPTY = 3;
    private static final int POPUP_CLICKDATA = 2;
    private static final int PULL_UP = 1;
    /**
     * Last response of the merchant query, written on the worker thread.
     */
    private BussAreaShopBean mBussinessAreaBean;
    private PopupWindow mPopupWindow;
    private View mView_header;
    private ImageView mIv_intelligent_sorting, mIv_allcity_select, mIv_classify_name;
    private TextView mTv_intelligent_sorting, mTv_allcity_select, mTv_classify_name;
    private PullToRefreshScrollView mBussiness_allshop_pulltorefresh_scrollview;
    private String merName;
    /**
     * Row to highlight in the open popup, reread from preferences in getView; initView also uses
     * it to index the category title.
     */
    private int mSelectPosition;
    private String mCode;
    /**
     * Sum of the merchant counts of all towns, shown on the whole-city row; reset to 0 before each
     * town request.
     */
    private int mAllNum;
    private String[] mDescStrs;
    private String[] mDescStrsNum;
    private String[] mHotDescStrs;
    /**
     * Sum of the counts of all merchant types, shown on the 全部 row; it is only ever added to, and
     * the type request runs once from initData.
     */
    private int mAllShopNum;
    private int mClassifyClickId;
    private TextView mTxtBtn;

    /**
     * Merchants shown in the list. Both adapters created in the handler wrap this same list, and
     * item clicks index into it.
     */
    List<BussAreaShopBean.DataBean> dataList;
    /**
     * Merchant type filter sent with both the merchant request and the town request; the 全部 row
     * sets it to an empty string.
     */
    private String merType = "";
    /**
     * City name for the merchant query, read from preferences in initView.
     */
    public String mSelectCity;
    private MyAllShopAdapter mAllShopAdapter;
    private LinearLayout mLl_allshop_header;


    //popupwindow数据
    private List<ClassifyBean.LeftBean> mClassifyBeanList;
    /**
     * Whole-city row first, then one row per town with its merchant count; its contents are
     * swapped on the UI thread by CityDataTask.
     */
    private List<ClassifyBean.LeftBean> mTownList;
    private List<ClassifyBean.LeftBean> mHotBeanList;
    /**
     * Which drop-down is open: 1 category, 2 town, 3 sorting. The popup builder, its click
     * listener and AllClassifyAdapter.getView all branch on it.
     */
    private int select = 0;
    private int order = -1;
    /**
     * These defaults are overwritten in initView by the stored location, which falls back to an
     * empty string.
     */
    private String mLatitude = "22.5424460570";
    private String mLongitude = "114.0607452393";
    /**
     * Town filter; empty means the whole city, which is what the 全城 row maps to.
     */
    private String mTownName = "";
    /**
     * Sort flag for the merchant query, set to "0" or "1" by the first two sorting rows.
     */
    private String queryFlag = "0";
    /**
     * List inside the current popup; replaced each time a popup is built.
     */
    private ListView mGridView;

    /**
     * initView starts the first merchant load before initData fetches the drop-down data, so these
     * requests run side by side. initListener needs mTxtBtn, which is assigned only in
     * onCreateCustomToolBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        //初始化监听事件
        initListener();

    }

    /**
     * Reads the city code that both drop-down requests send, starts the type request, builds the
     * sorting rows from constants and then starts the town request.
     */
    private void initData() {
        mCode = UIUtils.mSp.getString("citycode", "");
        mClassifyBeanList = new ArrayList<>();
        //城市边界查询商圈商家类型数据
        getMerTypeByCity();

        mHotBeanList = new ArrayList<>();
        // One sorting row per name, with no count set.
        mHotDescStrs = Constants.bussinessHotShopName;
        //绑定热门数据
        for (int i = 0; i < mHotDescStrs.length; i++) {
            ClassifyBean.LeftBean classifyBean = new ClassifyBean.LeftBean();
            classifyBean.setName(mHotDescStrs[i]);
            mHotBeanList.add(classifyBean);
        }


        mTownList = new ArrayList<>();
        //通过城市查询各区县的商家信息
        getTownByCity();
    }

    /**
     * 通过城市查询各区县的商家信息
     */
    private void getTownByCity() {
        // Empties the town rows and resets the whole-city total before the worker fills them
        // again, so a request made after a type choice does not add to the previous sum.
        if (mTownList != null || mTownList.size() != 0) {
            mTownList.clear();
        }
        mAllNum = 0;
        CityDataTask mCityDataTask = new CityDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCityDataTask);
    }

    /**
     * 城市边界查询商圈商家类型数据
     */
    private void getMerTypeByCity() {
        // Runs the type request on a pooled thread; its rows are added to mClassifyBeanList from
        // that thread.
        AllShopGroupClickDataTask mAllShopGroupClickDataTask = new AllShopGroupClickDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mAllShopGroupClickDataTask);
    }

    /**
     * 绑定城市商家数据
     */
    class CityDataTask implements Runnable {
        @Override
        public void run() {
            try {
                GetTownByCityProtocol getTownByCityProtocol = new GetTownByCityProtocol();
                // Town counts depend on the type filter, so the same merType as the merchant query
                // is sent. Nothing changes when the response is null or its error code is not "0".
                BussCityBean classifyBean = getTownByCityProtocol.loadDataAllTown(merType,mCode);
                if (classifyBean != null && classifyBean.getErrorCode().equals("0")) {
                    List<BussCityBean.DataBean> list = classifyBean.getData();

                    final List<ClassifyBean.LeftBean> towns = new ArrayList<>();
                    ClassifyBean.LeftBean allTown = new ClassifyBean.LeftBean();
                    // The first pass totals the counts; e.g. towns with 3 and 5 merchants give a
                    // 全城 row of 8, placed before them.
                    for (int i = 0; i < list.size(); i++) {
                        mAllNum += list.get(i).getMercount();
                    }
                    allTown.setName("全城");
                    allTown.setNum(mAllNum + "");
                    towns.add(allTown);
                    for (int i = 0; i < list.size(); i++) {
                        ClassifyBean.LeftBean dataBean = new ClassifyBean.LeftBean();
                        dataBean.setName(list.get(i).getName());
                        dataBean.setNum(list.get(i).getMercount() + "");
                        towns.add(dataBean);
                    }
                    // The rows are built off the UI thread and swapped into mTownList only on it;
                    // the popup adapter keeps a reference to that same list.
                    UIUtils.postTaskSafely(new Runnable() { public void run() {
                        mTownList.clear();
                        mTownList.addAll(towns);
                    } });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 城市商家类型数据
     */
    class AllShopGroupClickDataTask implements Runnable {
        @Override
        public void run() {
            try {
                MerTypeProtocol merTypeProtocol = new MerTypeProtocol();
                // An empty or missing type list returns early and leaves the category popup with
                // no rows.
                BussinessTypeBean classifyBean = merTypeProtocol.getBussType(mCode);
                if (classifyBean != null) {
                    List<BussinessTypeBean.DataBean> list = classifyBean.getData();

                    if (list == null || list.size() == 0) {
                        return;
                    }
                    ClassifyBean.LeftBean allShop = new ClassifyBean.LeftBean();
                    for (int i = 0; i < list.size(); i++) {
                        mAllShopNum += list.get(i).getMercount();
                    }
                    // The 全部 row comes first with an empty merType, so picking it clears the type
                    // filter; each following row carries its type code as merType.
                    allShop.setName("全部");
                    allShop.setNum(mAllShopNum + "");
                    allShop.setMerType("");
                    mClassifyBeanList.add(allShop);
                    for (int i = 0; i < list.size(); i++) {
                        ClassifyBean.LeftBean dataBean = new ClassifyBean.LeftBean();
                        dataBean.setName(list.get(i).getTypeName());
                        dataBean.setNum(list.get(i).getMercount() + "");
                        dataBean.setMerType(list.get(i).getTypeCode() + "");
                        mClassifyBeanList.add(dataBean);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 初始化监听事件
     */
    private void initListener() {
        // Opens the search screen with flag "all"; its result comes back through onActivityResult
        // under REQUEST_CODE.
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyBussinessAllShopActivity.this, BussinessSearchAtivity.class);
                intent.putExtra("flag", "all");
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        //布局控件监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each header tab sets select before building the popup, because the popup picks
                // its list from it. The tab then marks its own icon and text as active; the
                // dismiss listener turns all three back to gray.
                switch (v.getId()) {
                    case R.id.rl_bussinessarea_classify_name:
                        select = 1;
                        //显示popupwindow数据
                        showClassifyPopupWindow();
                        mIv_classify_name.setImageResource(R.mipmap.tradingarea_icon_more_sel);
                        mTv_classify_name.setTextColor(Color.parseColor("#ff4e21"));
                        break;
                    case R.id.rl_bussinessarea_allcity_select:
                        mIv_allcity_select.setImageResource(R.mipmap.tradingarea_icon_more_sel);
                        mTv_allcity_select.setTextColor(Color.parseColor("#ff4e21"));
                        select = 2;
                        //显示popupwindow数据
                        showClassifyPopupWindow();
                        break;
                    case R.id.rl_bussinessarea_intelligent_sorting:
                        select = 3;
                        //显示popupwindow数据
                        showClassifyPopupWindow();
                        mIv_intelligent_sorting.setImageResource(R.mipmap.tradingarea_icon_more_sel);
                        mTv_intelligent_sorting.setTextColor(Color.parseColor("#ff4e21"));
                        break;
                }
            }
        };
        mRl_bussinessarea_classify_name.setOnClickListener(listener);
        mRl_bussinessarea_allcity_select.setOnClickListener(listener);
        mRl_bussinessarea_intelligent_sorting.setOnClickListener(listener);

        //商家详情
        mBussinessarea_allshop_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions match dataList indexes because the list adapter wraps dataList
                // directly.
                toGoBussinessDetails(dataList.get(position).getMerchantNo());
            }
        });
    }

    /**
     * 商家详情
     *
     * @param mercid
     */
    private void toGoBussinessDetails(String mercid) {
        // Stores false under isscanbussdetails before opening the detail screen, which receives
        // the merchant number as an extra.
        UIUtils.mSp.putBoolean("isscanbussdetails", false);
        Intent intent = new Intent(MyBussinessAllShopActivity.this, BussinessDetailActivity.class);
        intent.putExtra("bussinessmerchanno", mercid);
        startActivity(intent);
    }

    /**
     * 显示popupwindow数据
     */
    private void showClassifyPopupWindow() {

        // A new view, list and popup are built on every open, so initPopWindowListener must run
        // again at the end to attach the click listener.
        LinearLayout view = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_bussinessarea_allshop_gridview, null);
        mGridView = (ListView) view.findViewById(R.id.bussinessarea_allshop_listView);
        // Full width and focusable; it drops down below the header divider mView_header.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (select == 1) {
            mGridView.setAdapter(new AllClassifyAdapter(mClassifyBeanList));
        } else if (select == 2) {
            mGridView.setAdapter(new AllClassifyAdapter(mTownList));
        } else if (select == 3){
            mGridView.setAdapter(new AllClassifyAdapter(mHotBeanList));
        }
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(mView_header);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIv_allcity_select.setImageResource(R.mipmap.tradingarea_icon_more_nor);
                mIv_classify_name.setImageResource(R.mipmap.tradingarea_icon_more_nor);
                mIv_intelligent_sorting.setImageResource(R.mipmap.tradingarea_icon_more_nor);
                mTv_intelligent_sorting.setTextColor(Color.parseColor("#808080"));
                mTv_classify_name.setTextColor(Color.parseColor("#808080"));
                mTv_allcity_select.setTextColor(Color.parseColor("#808080"));
            }
        });
        initPopWindowListener();
    }


    /**
     * popupwindow点击事件
     */
    private void initPopWindowListener() {
        //设置点击监听事件
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any choice restarts paging from the first page and drops the searched name.
                currentPageIndex = 0;
                merName = "";
                pageSize = 10;
                // Type choice: the chosen type filters the merchants and also changes the town
                // counts. The town selection is therefore reset to the whole city and the town
                // rows are fetched again.
                if (select == 1) {
                    //分类点击监听事件

                    merType = mClassifyBeanList.get(position).getMerType();
                    mTv_classify_name.setText(mClassifyBeanList.get(position).getName());
                    UIUtils.mSp.putInt("CLASSIFYSELECT", position);
                    UIUtils.mSp.putInt("cityselect", 0);
                    mTv_allcity_select.setText("全城");
                    mTownName = "";
                    getTownByCity();
                }else if (select == 3){
                    // Only the first two sorting rows change queryFlag; any other row keeps the
                    // previous flag but still updates the label and the stored position.
                    if (position==0){
                        queryFlag = "0";
                    }else if (position==1){
                        queryFlag = "1";
                    }
                    mTv_intelligent_sorting.setText(mHotDescStrs[position]);
                    UIUtils.mSp.putInt("HOTSELECT",position);
                }else if (select == 2) {
                    //全城点击监听事件
                    mTownName = mTownList.get(position).getName();
                    // The whole-city row maps to an empty town name in the query.
                    if (mTownName.equals("全城")) {
                        mTv_allcity_select.setText("全城");
                        mTownName = "";
                    } else {
                        mTv_allcity_select.setText(mTownName);
                    }
                    UIUtils.mSp.putInt("cityselect", position);
                }
                currentPageIndex = 0;
                pageSize = 10;
                // POPUP_CLICKDATA makes loadData clear the list and show the progress view, and
                // makes the worker answer with POPUPFINISH.
                currentState = POPUP_CLICKDATA;
                loadData();
                mPopupWindow.dismiss();
            }
        };
        mGridView.setOnItemClickListener(onItemClickListener);
    }


    /**
     * 初始化布局控件
     */
    private void initView() {
        setContentView(R.layout.activity_bussinessarea_allshop);
        Intent intent = getIntent();
        // The launching intent must carry extras. classifyid gives the starting type filter and
        // SEARCHBUSSINESSNAME the starting name.
        Bundle bundle = intent.getExtras();
        merType = bundle.getString( "classifyid");
        merName = bundle.getString("SEARCHBUSSINESSNAME");
        // Town and sorting highlights start at their first rows. CLASSIFYSELECT is kept and picks
        // the category title from Constants.bussinessClassifyGroupDescAll.
        UIUtils.mSp.putInt("HOTSELECT",0);
        UIUtils.mSp.putInt("cityselect", 0);
        mSelectCity = UIUtils.mSp.getString("selectbussinesscity", "北京市");
        mLatitude = UIUtils.mSp.getString("latitude", "");
        mLongitude = UIUtils.mSp.getString("longitude", "");
        //绑定数据
        dataList = new ArrayList<>();
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mRl_bussinessarea_classify_name = (RelativeLayout) findViewById(R.id.rl_bussinessarea_classify_name);
        mRl_bussinessarea_allcity_select = (RelativeLayout) findViewById(R.id.rl_bussinessarea_allcity_select);
        mRl_bussinessarea_intelligent_sorting = (RelativeLayout) findViewById(R.id.rl_bussinessarea_intelligent_sorting);
        mLl_noshop = (LinearLayout) findViewById(R.id.ll_noshop);
        mBussinessarea_allshop_listView = (ScrollViewWithListView) findViewById(R.id.bussinessarea_allshop_listView);
        mLl_allshop_header = (LinearLayout)findViewById(R.id.ll_allshop_header);
        //分割线
        mView_header = findViewById(R.id.view_header);

        mIv_classify_name = (ImageView) findViewById(R.id.iv_classify_name);
        mIv_intelligent_sorting = (ImageView) findViewById(R.id.iv_intelligent_sorting);
        mIv_allcity_select = (ImageView) findViewById(R.id.iv_allcity_select);
        mTv_intelligent_sorting = (TextView) findViewById(R.id.tv_intelligent_sorting);
        mTv_allcity_select = (TextView) findViewById(R.id.tv_allcity_select);
        mTv_classify_name = (TextView) findViewById(R.id.tv_classify_name);
        mSelectPosition = UIUtils.mSp.getInt("CLASSIFYSELECT", 0);
        mTv_classify_name.setText(Constants.bussinessClassifyGroupDescAll[mSelectPosition]);

        mBussiness_allshop_pulltorefresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.bussiness_allshop_pulltorefresh_scrollview);
        // Only pull-up from the end is enabled, and each pull requests the next page.
        mBussiness_allshop_pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mBussiness_allshop_pulltorefresh_scrollview.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBussiness_allshop_pulltorefresh_scrollview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        // The offset moves on by the last page size, e.g. from 0 to 10 after a
                        // full first page. The name filter is set to empty before the next page is
                        // requested.
                        currentState = PULL_UP;
                        currentPageIndex = currentPageIndex + pageSize;
                        merName = "";
                        loadData();
                    }
                });
        // The first load runs with currentState 0, so the worker answers with DATAFINISH.
        loadData();
    }

    /**
     * 绑定数据
     */
    private void loadData() {
        // Any load but a pull-up starts a fresh list: old rows are cleared and the progress view
        // replaces the scroll view until the handler answers.
        if (currentState != PULL_UP) {//列表数据加载
            if (dataList != null && dataList.size() != 0) {
                dataList.clear();
            }

            mRl_progress.setVisibility(View.VISIBLE);
            mBussiness_allshop_pulltorefresh_scrollview.setVisibility(View.GONE);
        }
        // The task reads the filter and paging fields when it runs on the pool thread, not when it
        // is queued.
        BussinessAreaAllShopTask mBussinessAreaAllShopTask = new BussinessAreaAllShopTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mBussinessAreaAllShopTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    currentPageIndex = 0;
                    currentState = 0; // a fresh list, whatever the last load left (empty page, pull-up)
                    pageSize = 10;
                    // Only the name filter is replaced; the type, town and sorting choices stay as
                    // they are.
                    merName = bundle.getString("SEARCHBUSSINESSNAME");
                    loadData();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    class BussinessAreaAllShopTask implements Runnable {
        @Override
        public void run() {
            try {
                BussinessAreaProtocol mBussinessAreaProtocol = new BussinessAreaProtocol();
                // Sends every filter plus the paging window (offset currentPageIndex, count
                // pageSize); the request runs on this worker thread.
                mBussinessAreaBean = mBussinessAreaProtocol.loadDataBussniessByLocation(merType,mSelectCity,mTownName,queryFlag,mLongitude,mLatitude,merName,currentPageIndex,pageSize);
                if (mBussinessAreaBean != null && mBussinessAreaBean.getErrorCode().equals("0")) {
                    List<BussAreaShopBean.DataBean> list = mBussinessAreaBean.getData();

                    // An empty first or filtered load becomes the empty state. An empty pull-up
                    // instead sets pageSize to 0, so the handler stops paging.
                    if(list == null || list.size() == 0){
                        if (currentState != PULL_UP) {
                            currentState = DATAEMPTY;
                        } else {
                            pageSize = 0;
                        }
                    }else{
                        UIUtils.postTaskSafely(new Runnable() { public void run() { // the shown adapter holds dataList: grow it on the UI thread
                        for (int i = 0; i < list.size(); i++) {
                            BussAreaShopBean.DataBean dataBean = list.get(i);
                            dataList.add(dataBean);
                        }
                        } });
                        // Stores 1 under noshop whenever a page has rows.
                        UIUtils.mSp.putInt("noshop", 1);
                        if(currentState == PULL_UP){
                            // A short page is detected by its size: e.g. 4 rows set pageSize to 4,
                            // which the handler reads as the last page.
                            pageSize = list.size();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The message is chosen from currentState even when the request failed or returned a
            // non-zero error code. In those cases the progress view is still hidden.
            if(currentState == POPUP_CLICKDATA){
                mHandler.obtainMessage(POPUPFINISH).sendToTarget();
            }else if(currentState == 0) {
                mHandler.obtainMessage(DATAFINISH).sendToTarget();
            }else if(currentState == PULL_UP){
                mHandler.obtainMessage(PULLUPFINISH).sendToTarget();
            }else if(currentState == DATAEMPTY){
                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
            }
        }


    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so worker messages
     * are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DATAFINISH:
                    mBussiness_allshop_pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mLl_noshop.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mBussiness_allshop_pulltorefresh_scrollview.setVisibility(View.VISIBLE);
                    // A new adapter wraps dataList, so the rows posted by the worker become the
                    // list content.
                    mAllShopAdapter = new MyAllShopAdapter(dataList);
                    mBussinessarea_allshop_listView.setAdapter(mAllShopAdapter);
                    break;

                case PULLUPFINISH:
                    // Pull-up keeps the existing adapter and only refreshes it to show the
                    // appended rows.
                    mAllShopAdapter.notifyDataSetChanged();
                    mBussiness_allshop_pulltorefresh_scrollview.setVisibility(View.VISIBLE);
                    mLl_noshop.setVisibility(View.GONE);
                    mBussiness_allshop_pulltorefresh_scrollview.onRefreshComplete();
                    // A full page of 10 keeps pull-up on. A shorter or empty page shows the
                    // no-more toast and turns pull-up off until a later DATAFINISH or POPUPFINISH
                    // sets the mode back.
                    if (pageSize == 10) {
                        mBussiness_allshop_pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (currentState == PULL_UP) {
                            UIUtils.showToast(MyBussinessAllShopActivity.this, "已无更多商家");
                        }
                        mBussiness_allshop_pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;

                case POPUPFINISH:
                    mBussiness_allshop_pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mLl_noshop.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mBussiness_allshop_pulltorefresh_scrollview.setVisibility(View.VISIBLE);
                    mAllShopAdapter = new MyAllShopAdapter(dataList);
                    mBussinessarea_allshop_listView.setAdapter(mAllShopAdapter);
                    break;
                case DATAEMPTY:
                    // An empty result hides both the progress view and the list and shows the
                    // no-merchant view.
                    mRl_progress.setVisibility(View.GONE);
                    mBussiness_allshop_pulltorefresh_scrollview.setVisibility(View.GONE);
                    mLl_noshop.setVisibility(View.VISIBLE);
                    break;
            }

            super.handleMessage(msg);
        }

    };

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ff4e21"));

        // Inflating with the toolbar as root attaches the layout and returns the toolbar itself,
        // so the lookups below search inside it.
        View mView = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) mView.findViewById(R.id.textName);
        // mTxtBtn is assigned only here; initListener uses it as the search button.
        mTxtBtn = (TextView) mView.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) mView.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) mView.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back);

        et_search.setVisibility(View.GONE);

        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setBackgroundResource(R.mipmap.tradingarea_icon_search_w);

        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mTv_name.setText("全部商家");
        // The custom back icon stands in for the cleared navigation icon and acts like the back
        // key.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 商家列表适配器
     */
    class MyAllShopAdapter extends SuperBaseAdapter<BussinessAreaBean.BussinessBean> {
        /**
         * The list passed in is dataList, so rows appended to it appear after
         * notifyDataSetChanged.
         */
        public MyAllShopAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BussAreaShopBean.DataBean> holder = new BussinessAreaShopHolder();
            return holder;
        }
    }


    /**
     * PopupWindow适配器
     */
    class AllClassifyAdapter extends BaseAdapter {

        /**
         * The caller's list is kept, not copied, so later changes to it are what this adapter
         * reads.
         */
        private List<ClassifyBean.LeftBean> list;

        public AllClassifyAdapter(List BeanList) {
            this.list = BeanList;
        }

        @Override
        public int getCount() {
            // A null list gives an empty popup.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder mClassifyHolder;
            if (convertView == null) {
                mClassifyHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_bussinessarea_allshop, null);
                mClassifyHolder.iv_bussinessarea_classify_sel = (ImageView) convertView.findViewById(R.id.iv_bussinessarea_classify_sel);
                mClassifyHolder.tv_bussinessarea_classify_name = (TextView) convertView.findViewById(R.id.tv_bussinessarea_classify_name);
                mClassifyHolder.tv_bussinessarea_classify_num = (TextView) convertView.findViewById(R.id.tv_bussinessarea_classify_num);

                convertView.setTag(mClassifyHolder);
            } else {
                mClassifyHolder = (ViewHolder) convertView.getTag();
            }

            // The highlighted row is the position stored for the open drop-down, read from
            // preferences on each call.
            if (select == 1) {
                mSelectPosition = UIUtils.mSp.getInt("CLASSIFYSELECT", 0);
            }else if (select  == 2) {
                mSelectPosition = UIUtils.mSp.getInt("cityselect", 0);
            }else if (select == 3){
                mSelectPosition = UIUtils.mSp.getInt("HOTSELECT", 0);
            }
            // Both branches set the mark and both colors, because a recycled row keeps whatever an
            // earlier position set.
            if (position == mSelectPosition) {
                mClassifyHolder.iv_bussinessarea_classify_sel.setVisibility(View.VISIBLE);
                mClassifyHolder.tv_bussinessarea_classify_name.setTextColor(Color.parseColor("#ff4e21"));
                mClassifyHolder.tv_bussinessarea_classify_num.setTextColor(Color.parseColor("#ff4e21"));
            } else {
                mClassifyHolder.tv_bussinessarea_classify_name.setTextColor(Color.parseColor("#808080"));
                mClassifyHolder.tv_bussinessarea_classify_num.setTextColor(Color.parseColor("#808080"));
                mClassifyHolder.iv_bussinessarea_classify_sel.setVisibility(View.INVISIBLE);
            }
            mClassifyHolder.tv_bussinessarea_classify_name.setText(list.get(position).getName());
            mClassifyHolder.tv_bussinessarea_classify_num.setText(list.get(position).getNum());

            return convertView;
        }

    }


    /**
     * Caches the three child views of a popup row in its tag, so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView iv_bussinessarea_classify_sel;
        TextView tv_bussinessarea_classify_name;
        TextView tv_bussinessarea_classify_num;
    }

}
