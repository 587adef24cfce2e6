/*
 * Shows a shop's stock goods in a list that loads more pages on pull-up, and lets the user search
 * them by name through a popup. initView builds the list and its pull-up listener, initListener
 * wires item clicks, the add button and the host activity's title-bar button, and initData starts
 * a StockDataTask on a thread pool. The task fetches one page and posts the rows to mHandler,
 * which appends them on the UI thread and decides whether more pages can be pulled. currentIndex,
 * pageSize, currentState and mLoadCount are shared by the listener, popup, task and handler, so a
 * fresh load resets them before initData runs.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.MyBussinessManagerStockListHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussinessStockProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商家管理=>库存商品
 */
public class BussinessManagerStockFragment extends BaseFragment {
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mActualListView;
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private Button mBt_bussinessmanager_newadd;
    private RelativeLayout mRl_progress;
    private RelativeLayout mRl_list;
    private MyListAdapter mMyListAdapter;
    /**
     * 1-based page number sent with each request; pull-up advances it and a new search resets it
     * to 1.
     */
    private int currentIndex = 1;
    /**
     * Both the page size asked for and, after a non-empty reply, the row count of the last page;
     * the handler reads a value of 10 as meaning more pages may follow.
     */
    private int pageSize = 10;
    private static final int PULL_UP = 2;
    /**
     * 0 for a fresh load that clears the list and shows the progress view, PULL_UP while pages are
     * appended; after a pull-up it stays PULL_UP until a search sets it back.
     */
    private int currentState = 0;
    private PopupWindow mPopupWindow;
    private EditText mEt_bussinessmanager_stockpop_content;
    private Button mBt_bussinessmanager_stockpop_search;
    private String mGoodName = "";
    /**
     * The term of the last search, which every request sends; mGoodName only holds what the popup's
     * field shows.
     */
    private String mSearchGoodName = "";
    /**
     * Counts started loads; each task copies it when created, and the handler ignores replies
     * whose copy no longer matches.
     */
    private int mLoadCount;
    private static final int LOADFAILED = 1;
    private DecimalFormat mDf;
    private static final String BUSSINESSMANAGERADDSTOCKFRAGMENT = "bussinessmanageraddstockfragment";
    private static final String STOCKGOODDETAILSFRAGMENT = "stockgooddetailsfragment";
    private int mShopId;


    @Override
    public View initView() {
        mDataList = new ArrayList<>();
        mDf = UIUtils.getDecimalFormat();
        // Shop whose stock is listed, read from shared preferences with 0 when no id was stored.
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        UIUtils.mSp.getString("whereform", "");

        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_stock, null);
        // The title bar belongs to the host activity, reached through its static instance; its
        // text button becomes the search icon here and gets its click handler in initListener.
        BussManagerItemActivity.instance.mTv_name.setText("库存商品");
        BussManagerItemActivity.instance.mTxtBtn.setText("");
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundResource(R.mipmap.tradingarea_icon_search_w);

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_bussinessmanager_stock);
        mBt_bussinessmanager_newadd = (Button) view.findViewById(R.id.bt_bussinessmanager_newadd);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mRl_list = (RelativeLayout) view.findViewById(R.id.rl_list);

        // Only pulling from the bottom is enabled, so there is no pull-down refresh; the handler
        // later switches this to DISABLED when a short page marks the end.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mActualListView = mPullToRefreshListView.getRefreshableView();
        mActualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mActualListView.setDivider(null);
        mMyListAdapter = new MyListAdapter(mDataList);
        mActualListView.setAdapter(mMyListAdapter);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page index is advanced before loading; if that load fails, the handler steps
                // it back.
                currentState = PULL_UP;
                currentIndex++;
                initData();
            }
        });
        return view;
    }

    @Override
    public void initListener() {
        //设置listview条目点击事件
        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1、获取被点击条目的数据对象
                BaseGoodBean.RecommendDataBean bean = mDataList.get(position - 1);
                //2、跳转库存商品详情页
                BussManagerItemActivity.instance.replaceFragment(new StockGoodDetailsFragment(bean), STOCKGOODDETAILSFRAGMENT);
            }
        });

        //新增按钮监听
        mBt_bussinessmanager_newadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转新增库存商品页面
                BussManagerItemActivity.instance.replaceFragment(new BussinessManagerAddStockFragment(),BUSSINESSMANAGERADDSTOCKFRAGMENT);
            }
        });
        //搜索按钮监听
        BussManagerItemActivity.instance.mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出商品名称输入框
                ShowSearchPopwindow();
            }
        });
        super.initListener();
    }

    private void ShowSearchPopwindow() {
        // Cleared each time the popup opens, so searching requires new input. After a search the
        // term is kept in mSearchGoodName and used by later pull-up pages.
        mGoodName = "";

        LinearLayout ll = (LinearLayout) LayoutInflater.from(BussManagerItemActivity.instance).inflate(R.layout.layout_bussinessmanager_stock_pop, null);
        TextView tv_title = (TextView) ll.findViewById(R.id.tv_pop_title);
        tv_title.setText("搜索库存商品");
        mEt_bussinessmanager_stockpop_content = (EditText) ll.findViewById(R.id.et_bussinessmanager_stockpop_content);
        mBt_bussinessmanager_stockpop_search = (Button) ll.findViewById(R.id.bt_bussinessmanager_stockpop_search);

        //生成PopupWindow对象 宽度全屏 高度自适应
        mPopupWindow = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //给PopupWindow添加动画效果
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //解决弹出PopupWindow时键盘会遮挡布局
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置背景透明度
        backgroundAlpha(0.4f);
        // The anchor view only supplies the window; the gravity places the popup at the bottom of
        // that window.
        mPopupWindow.showAtLocation(mBt_bussinessmanager_newadd, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        //监听popWindow的消失事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.4 dimming applied before the popup was shown, however the popup was
                // closed.
                backgroundAlpha(1.0f);
            }
        });

        initPopWindowListener();
    }

    private void initPopWindowListener() {
        //EditText监听
        mEt_bussinessmanager_stockpop_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the typed text so the search button can check it without reading the
                // field.
                mGoodName = s.toString();
            }
        });

        //确认搜索按钮监听
        mBt_bussinessmanager_stockpop_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断名称为空
                if (mGoodName.equals("")){
                    UIUtils.showToast(mContext,"请输入商品名称");
                }else {
                    // A search starts a fresh load: page 1, size 10 and state 0 make initData
                    // clear the old rows and show the progress view.
                    currentIndex = 1;
                    //给定每页显示商品数据条数
                    pageSize = 10;
                    currentState = 0;
                    // The term is stored only after the empty check passes, so a popup closed
                    // without searching leaves the previous term in force for pull-ups.
                    mSearchGoodName = mGoodName;
                    initData();
                    mPopupWindow.dismiss();
                }
            }
        });

    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        //绘制透明
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        //0.0-1.0
        lp.alpha = bgAlpha;
        // Setting the attributes again applies the new alpha to the whole activity window, not
        // just this fragment.
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void initData() {
        //非上拉加载时显示进度并清空旧数据
        if (currentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mRl_list.setVisibility(View.GONE);
            if (mDataList != null) {
                mDataList.clear();
            }
        }
        // Incremented before the task is created, because the task's loadId initializer copies the
        // new value.
        mLoadCount++;
        StockDataTask mStockDataTask = new StockDataTask();
        //线程池执行mStockDataTask任务
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mStockDataTask);

        super.initData();
    }

    /**
     * Runs on a pool thread and reads mShopId, mSearchGoodName, currentIndex and pageSize when it
     * starts. Later changes to those fields are not seen by a request that is already running.
     * The rows go to the handler, which appends them to the shown list on the UI thread.
     */
    class StockDataTask implements Runnable {
        /**
         * Copied at construction on the UI thread, so it names this load even if more loads start
         * before it finishes.
         */
        private final int loadId = mLoadCount;

        @Override
        public void run() {
            List<BaseGoodBean.RecommendDataBean> rows = new ArrayList<>();
            int result = 0;
            try {
                //1、json解析获取实体数据
                BussinessStockProtocol stockProtocol = new BussinessStockProtocol();
                BaseGoodBean stockGoodBean = stockProtocol.getBussStockData(mShopId, mSearchGoodName, currentIndex, pageSize);
                if (stockGoodBean != null) {
                    boolean isSuccess = stockGoodBean.isIsSuccess();
                    if (isSuccess) {
                        List<BaseGoodBean.RecommendDataBean> stockGoodBeanList = stockGoodBean.getData();
                        // An empty or missing data list adds no rows and leaves pageSize as it
                        // was.
                        if (stockGoodBeanList != null && stockGoodBeanList.size() != 0){
                            for (int i = 0; i < stockGoodBeanList.size(); i++) {
                                BaseGoodBean.RecommendDataBean stockBean = stockGoodBeanList.get(i);
                                rows.add(stockBean);
                            }
                            // Example: a page of 10 keeps pageSize at 10 and pull-up enabled; a
                            // page of 4 sets it to 4, so the handler disables pull-up, and any
                            // later request would also ask for 4.
                            pageSize = stockGoodBeanList.size();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException becomes a LOADFAILED reply; a null bean or a false isSuccess
                // still sends result 0 with no rows.
                result = LOADFAILED;
            }
            // what carries the result, arg1 the load id and obj the rows.
            mHandler.obtainMessage(result, loadId, 0, rows).sendToTarget();
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment, and handleMessage runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply of a load that a newer one replaced is dropped.
            if (msg.arg1 != mLoadCount) {
                return;
            }
            // Rows are appended in both states; a fresh load already cleared the list in initData
            // before its task started.
            mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
            // A failed pull-up gives its page index back, so the next pull-up asks for it again.
            if (msg.what == LOADFAILED) {
                if (currentState == PULL_UP) {
                    currentIndex--;
                }
                UIUtils.showToast(mContext, "网络连接超时");
            }
            //非上拉加载时切换显示
            if (currentState != PULL_UP) {
                //隐藏转圈圈部分
                mRl_progress.setVisibility(View.GONE);
                //显示成功部分
                mRl_list.setVisibility(View.VISIBLE);
            }
            //刷新
            mMyListAdapter.notifyDataSetChanged();
            //重置
            mPullToRefreshListView.onRefreshComplete();
            //修改上拉加载状态
            if (pageSize == 10) {
                //表示请求到10条数据 还有没有获取的数据
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                // Only a short page from a pull-up tells the user there is nothing more; a short
                // first page just turns pull-up off.
                if (currentState == PULL_UP){
                    UIUtils.showToast(mContext,"暂无更多");
                }
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    };


    class MyListAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        /**
         * The adapter gets mDataList itself, so the handler's addAll followed by
         * notifyDataSetChanged is what updates the rows shown.
         */
        public MyListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // A new holder of the stock row type is returned for each position asked for.
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new MyBussinessManagerStockListHolder();
            return baseHolder;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: this start pairs with the end in onPause under the same page name.
        MobclickAgent.onPageStart("BussinessManagerStockFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BussinessManagerStockFragment");
    }
}
