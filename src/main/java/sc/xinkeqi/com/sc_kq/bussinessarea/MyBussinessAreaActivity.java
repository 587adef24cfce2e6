/*
 * Lists merchants of a business area for the selected city, below a grid of fixed classification
 * entries. initView builds the grid from constant arrays, starts a first load in the CHANGE_CITY
 * state, and offers to switch when the located city differs from the selected one. Each load runs
 * BussinessTask on a pool thread, which fetches one page and posts the rows back through mHandler;
 * the handler then either builds the merchant adapter (city change) or refreshes the adapters and
 * the pull mode (pull down or up). currentState, currentPageIndex and pageSize are shared by the
 * pull listeners, the task and the handler, and together decide whether rows replace or extend
 * dataList and whether pulling up stays enabled. Taps and choices are passed to other screens
 * through UIUtils.mSp keys rather than intent extras.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import sc.xinkeqi.com.sc_kq.bean.BussinessAreaBean;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;
import sc.xinkeqi.com.sc_kq.conf.Constants;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.BussinessAreaShopHolder;
import sc.xinkeqi.com.sc_kq.holder.MyBussinessAreaClassifyHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussinessAreaProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MyGridView;
import sc.xinkeqi.com.sc_kq.view.ScrollViewWithListView;

public class MyBussinessAreaActivity extends ToolBarActivity {


    /**
     * These groups reuse values: HAVE_SHOP, MCHANGEBUSSINESSDATAFINISH and PULL_UP are all 1, so
     * states and message codes must not be compared across groups.
     */
    private static final int HAVE_SHOP = 1;
    private static final int NO_SHOP = 2;
    private static final int CHANGE_CITY = 3;
    private static final int PULLUPORPULLDOWNFINISH = 0;
    private static final int MCHANGEBUSSINESSDATAFINISH = 1;
    private static final int PULL_UP = 1;
    private static final int PULL_DOWN = 2;
    /**
     * Starts as CHANGE_CITY so the first loadData from initView replaces the list and creates the
     * merchant adapter, rather than refreshing an adapter that does not exist yet.
     */
    private int currentState = CHANGE_CITY;
    /**
     * Pages are 1-based; a pull down resets this to 1, and a pull up increments it before loading.
     * The task's post decrements it again if that request fails.
     */
    private int currentPageIndex = 1; //当前页
    /**
     * Doubles as a "more pages" flag: a pull up stores the size of the page returned, and the
     * handler keeps pull-up enabled only while this is still 10. E.g. page 3 returns 4 rows,
     * pageSize becomes 4, the toast shows and the mode drops to PULL_FROM_START. A pull down
     * restores 10.
     */
    private int pageSize = 10; //每页大小
    private MyBussinessAreaActivity mMba;
    private MyClassifyAdapter mMyClassifyAdapter;
    private MyBussinessAdapter mMyBussinessAdapter;
    private ScrollViewWithListView mBussinessarea_listView;

    private TextView mCity_text;
    public RadioButton mRb_address_select;
    private FragmentManager mFragmentManager;
    private List<ClassifyBean.LeftBean> mClassifyList;
    /**
     * Assigned in onCreate, so it refers to the most recently created instance.
     */
    public static MyBussinessAreaActivity instance;
    private PullToRefreshScrollView mBussiness_pulltorefresh_scrollview;
    private List<ClassifyBean.LeftBean> mClassifyBeanList;
    private MyGridView mBussiness_main_gridview;
    private String mLocation;
    public String mSelectCity;
    private String mLocationCity;
    private List<ClassifyBean.LeftBean> mDataList;
    private List<BussinessAreaBean.BussinessBean> dataList;
    private String townName;
    /**
     * Sent as the group filter on every request; it is never reassigned in this class.
     */
    private int groupId = 0;


    /**
     * Created on the main thread, so the task's posted runnable and its messages all run on the UI
     * thread in the order they were queued.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // The task posts its dataList update before sending this message, so by the time
                // it runs the list already holds the new page and the notifies display it.
                // onRefreshComplete releases the pull header.
                case PULLUPORPULLDOWNFINISH:
                    mMyClassifyAdapter.notifyDataSetChanged();
                    if (mMyBussinessAdapter != null) {
                        mMyBussinessAdapter.notifyDataSetChanged();
                    }
                    mBussiness_pulltorefresh_scrollview.onRefreshComplete();

                    // After a pull down, pageSize is 10 again, so BOTH is restored even if an
                    // earlier short page had turned pull-up off.
                    if (pageSize == 10) {
                        mBussiness_pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        if (currentState == PULL_UP) {
                            UIUtils.showToast(MyBussinessAreaActivity.this, "已无更多商家");
                        }
                        mBussiness_pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    break;
                case MCHANGEBUSSINESSDATAFINISH:
                    // The first CHANGE_CITY load creates this adapter, and the pull messages
                    // skip the list notify until it exists. It wraps dataList itself, so later appends show up
                    // after a notify.
                    mMyBussinessAdapter = new MyBussinessAdapter(dataList);
                    mBussinessarea_listView.setAdapter(mMyBussinessAdapter);
                    mMyBussinessAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        initView();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.activity_home_bussinessarea);

        dataList = new ArrayList<>();
        mLocation = UIUtils.mSp.getString("latitudeandlongitude", "");

        // Must run before the classify adapter is built below, because it creates
        // mClassifyBeanList.
        getClassifyData();


        mBussiness_main_gridview = (MyGridView) findViewById(R.id.bussiness_main_gridview);
        mBussinessarea_listView = (ScrollViewWithListView) findViewById(R.id.bussinessarea_listView);

        mLocationCity = UIUtils.mSp.getString("locationcity", "");

        // The first load runs on a pool thread, so the code below continues before any rows
        // arrive.
        loadData();

        UIUtils.mSp.putString("CLICKCITY", mSelectCity);

        // equals also returns false while mSelectCity is still null, so the dialog shows in that
        // case too.
        if (!mLocationCity.equals(mSelectCity)) {
            seeDialog();
        }

        mMyClassifyAdapter = new MyClassifyAdapter(mClassifyBeanList);
        mBussiness_main_gridview.setAdapter(mMyClassifyAdapter);



        mBussiness_pulltorefresh_scrollview = (PullToRefreshScrollView) findViewById(R.id.bussiness_pulltorefresh_scrollview);

        // BOTH lets a pull down reload page 1 and a pull up fetch the next page; the handler
        // narrows this to PULL_FROM_START when a short page signals the end.
        mBussiness_pulltorefresh_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        mBussiness_pulltorefresh_scrollview.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Resetting the page and size makes the task fetch the first 10 rows
                        // again, and makes its post clear dataList before adding them.
                        currentState = PULL_DOWN;
                        pageSize = 10;
                        currentPageIndex = 1;
                        loadData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        currentState = PULL_UP;
                        currentPageIndex++;
                        loadData();
                    }
                });
    }

    public void loadData() {
        BussinessTask mBussinessTask = new BussinessTask();

        // The task reads currentState, mSelectCity, townName, currentPageIndex and pageSize when
        // it runs, not when it is created.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mBussinessTask);

    }

    private void getClassifyData() {
        mClassifyBeanList = new ArrayList<>();
        // Index i pairs descStrs[i] with picArrs[i] and ids[i], so picArrs must be at least as
        // long as descStrs, and descStrs no longer than 6, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] descStrs = Constants.bussinessClassifyGroupDesc;
        int[] picArrs = Constants.bussinessClassifyGroupPics;
        int[] ids = {1, 2, 3, 4, 5, 6};

        for (int i = 0; i < descStrs.length; i++) {
            ClassifyBean.LeftBean bean = new ClassifyBean.LeftBean();

            bean.setName(descStrs[i]);
            bean.setImageBenDi(picArrs[i]);
            bean.setID(ids[i]);

            mClassifyBeanList.add(bean);
        }

    }

    public void initListener() {
        mBussiness_main_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first grid cell stores "noshop" 1 and every other cell stores 2; both
                // branches also store origin code 2 and the cell's ID (1 to 6) before opening
                // MyBussinessAllShopActivity.
                if (position == 0) {
                    Intent intent = new Intent(MyBussinessAreaActivity.this, MyBussinessAllShopActivity.class);
                    UIUtils.mSp.putInt("bussinessfromwhree", 2);
                    UIUtils.mSp.putInt("classifyid", mClassifyBeanList.get(position).getID());
                    UIUtils.mSp.putInt("noshop", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MyBussinessAreaActivity.this, MyBussinessAllShopActivity.class);
                    UIUtils.mSp.putInt("bussinessfromwhree", 2);
                    UIUtils.mSp.putInt("classifyid", mClassifyBeanList.get(position).getID());
                    UIUtils.mSp.putInt("noshop", 2);
                    startActivity(intent);
                }

            }
        });

        mBussinessarea_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyBussinessAreaActivity.this, BussinessDetailActivity.class);
                // position indexes dataList directly, because MyBussinessAdapter is built on that
                // same list.
                UIUtils.mSp.putInt("bussinessdetailsid", dataList.get(position).getMerchantDetailsId());
                UIUtils.mSp.putString("bussinessareaname", dataList.get(position).getMerName());
                startActivity(intent);
            }
        });
    }

    private void seeDialog() {

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        // The message names only the located city and asks whether to switch to it.
        dialog.setMessage("系统定位您现在在" + mLocationCity + "," + "是否切换到" + mLocationCity + "?");

        // The negative button is the switch action and the positive one cancels.
        dialog.setNegativeButton("切换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mCity_text.setText(mLocationCity);

                mSelectCity = mLocationCity;

                // Setting CHANGE_CITY before loadData makes that load clear the list and rebuild
                // the merchant adapter for the new city.
                currentState = CHANGE_CITY;

                loadData();

                UIUtils.mSp.putString("selectbussinesscity", mSelectCity);

                dialog.dismiss();
            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }




    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ff4e21"));

        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        final EditText et_search = (EditText) view.findViewById(R.id.et_search);
        et_search.setVisibility(View.VISIBLE);

        mCity_text = (TextView) view.findViewById(R.id.city_text);

        LinearLayout rl_select = (LinearLayout) view.findViewById(R.id.rl_select);

        // Defaults to an empty string when no city has been chosen; the switch dialog rewrites
        // this same key.
        mSelectCity = UIUtils.mSp.getString("selectbussinesscity", "");

        mCity_text.setText(mSelectCity);

        rl_select.setVisibility(View.VISIBLE);

        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is stored and this screen is finished, so leaving the city picker does
                // not return to this instance.
                UIUtils.mSp.putBoolean("isfinishthis", true);
                Intent intent = new Intent(MyBussinessAreaActivity.this, SetCurrAddressActivity.class);

                startActivity(intent);

                finish();
            }
        });

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the field never takes focus or opens the
                // keyboard; only ACTION_DOWN opens the search screen, once per tap.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(MyBussinessAreaActivity.this, BussinessSearchAtivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

        ImageView iv_left = (ImageView) findViewById(R.id.iv_toolbar_left);
        iv_left.setImageResource(R.mipmap.back);
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Grid adapter: every cell uses a MyBussinessAreaClassifyHolder, whatever its position.
     */
    class MyClassifyAdapter extends SuperBaseAdapter<ClassifyBean.LeftBean> {

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<ClassifyBean.LeftBean> baseHolder;
            baseHolder = new MyBussinessAreaClassifyHolder();
            return baseHolder;
        }

        public MyClassifyAdapter(List dataSet) {
            super(dataSet);
        }
    }

    /**
     * List adapter for merchant rows, with one BussinessAreaShopHolder per row.
     */
    class MyBussinessAdapter extends SuperBaseAdapter<BussinessAreaBean.BussinessBean> {

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder baseHolder;
            baseHolder = new BussinessAreaShopHolder();
            return baseHolder;
        }

        public MyBussinessAdapter(List dataSet) {
            super(dataSet);
        }
    }

    /**
     * Runs one page request on the pool thread; it changes dataList and currentPageIndex only
     * through mHandler, though it may write pageSize directly.
     */
    class BussinessTask implements Runnable {

        @Override
        public void run() {

            // Rows are collected here and applied to dataList on the main thread. Clearing happens
            // only once the request has returned, so a failed refresh keeps the list; a city change
            // always clears the old city's rows.
            final int state = currentState;
            final List<BussinessAreaBean.BussinessBean> loaded = new ArrayList<>();
            boolean ok = false;
            try {
                BussinessAreaProtocol bussinessAreaProtocol = new BussinessAreaProtocol();

                // The protocol result is serialised to JSON and parsed back as BussinessAreaBean,
                // which converts it by matching field names; the page index and size current at
                // this moment are sent.
                BussinessAreaBean bussinessAreaBean = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(bussinessAreaProtocol.loadDataBussniessByLocation(groupId + "", mSelectCity, townName, "0", "", "", "", currentPageIndex, pageSize)), BussinessAreaBean.class);

                // Reached only if the request returned without an IOException. A response whose
                // isSuccess is false still counts, so a pull down then clears the list and adds
                // nothing.
                ok = true;

                if (bussinessAreaBean != null && bussinessAreaBean.isIsSuccess()) {
                    List<BussinessAreaBean.BussinessBean> bussinessBeanList = bussinessAreaBean.getData();
                    if (bussinessBeanList != null) {
                        for (int i = 0; i < bussinessBeanList.size(); i++) {
                            BussinessAreaBean.BussinessBean bussinessBean = bussinessBeanList.get(i);
                            loaded.add(bussinessBean);
                        }

                        if (state == PULL_UP) {//增量刷新
                            // Only pull ups record the returned count: e.g. 10 rows keep pulling
                            // enabled, while 7 end it.
                            pageSize = bussinessBeanList.size();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            final boolean success = ok;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a failed pull up on page 4 leaves dataList unchanged and sets the
                    // index back to 3; a failed pull down leaves everything as it was.
                    if (success || state == CHANGE_CITY) {
                        if (state == PULL_DOWN || state == CHANGE_CITY) {
                            dataList.clear();
                        }
                        dataList.addAll(loaded);
                    } else if (state == PULL_UP) {
                        currentPageIndex--;
                    }
                }
            });
            //更换主界面的商圈展示

            if (state == CHANGE_CITY) {
                // Queued after the post above, so the adapter is built on a list that already
                // holds the new rows.
                mHandler.obtainMessage(MCHANGEBUSSINESSDATAFINISH).sendToTarget();
            }

            if (state == PULL_DOWN || state == PULL_UP) {
                mHandler.obtainMessage(PULLUPORPULLDOWNFINISH).sendToTarget();
            }

        }
    }
}
