/*
 * Lists a shop's goods that can be put into stock, one page at a time, with a search popup opened
 * from the shared toolbar button. initData clears the rows unless the call comes from a pull-up,
 * then runs StockDataTask on a pool thread; the task asks BussinessAddStockProtocol for a page
 * using mShopId, mSearchName, currentIndex and pageSize and posts the result to mHandler. On the
 * main thread the handler appends rows, steps the page back on failure, swaps the progress view
 * for the list and turns pull-up off once a page comes back with fewer than 10 rows. The bottom
 * button shows the count of pending items from UIUtils.getStockAttriList and opens HaveAddFragment
 * only when that count is nonzero.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.MyBussinessManagerAddStockListHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussinessAddStockProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class BussinessManagerAddStockFragment extends BaseFragment {

    private ListView mActualListView;//下拉刷新ListView
    private PullToRefreshListView mPullToRefreshListView;//下拉刷新的ListView
    private Button mBt_bussinessmanager_newadd;//新加库存按钮
    private int mShopId;
    private MyListAdapter mMyListAdapter;
    private RelativeLayout mRl_progress;
    private RelativeLayout mRl_list;
    /**
     * One-based page number; pull-up raises it before loading, and a failed pull-up lowers it
     * again.
     */
    private int currentIndex = 1;
    /**
     * Page size sent with the request; the task overwrites it with the size of each non-empty
     * page, and the handler reads 10 as "more pages may exist".
     */
    private int pageSize = 10;
    /**
     * 0 means a first load or a search that replaces the rows; PULL_UP means the next page is
     * appended.
     */
    private int currentState = 0;
    private static final int PULL_UP = 2;
    private PopupWindow mPopupWindow;
    private EditText mEt_bussinessmanager_stockpop_content;
    private Button mBt_bussinessmanager_stockpop_search;
    /**
     * Live text of the search box; mSearchName takes its value only when the search button is
     * pressed.
     */
    private String mGoodName = "";
    private String mSearchName = "";
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private List<ProductInfo> mGoodDataList;
    private static final String HAVEADDFRAGMENT = "haveaddfragment";
    private static final String BUSSINESSMANAGERADDSTOCKFRAGMENT = "bussinessmanageraddstockfragment";

    @Override
    public View initView() {
        mDataList = new ArrayList<>();
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);//获取商家id
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_stock, null);//加载布局
        // Needs BussManagerItemActivity.instance and its toolbar views to be set already, or these
        // calls fail.
        BussManagerItemActivity.instance.mTv_name.setText("商品入库");//改变TitleName
        BussManagerItemActivity.instance.mTxtBtn.setText("");//-----右侧图片按钮----没有文字
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundResource(R.mipmap.tradingarea_icon_search_w);//-----右侧图片按钮----加载搜索图片
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_bussinessmanager_stock);//获取ListView
        mBt_bussinessmanager_newadd = (Button) view.findViewById(R.id.bt_bussinessmanager_newadd);//点击跳转新加库存
        mGoodDataList = UIUtils.getStockAttriList();///获取待入库商品的数据
        // With no pending items the button turns grey and reads "待入库"; with 3 it turns orange and
        // reads "待入库商品(3)", the text initListener checks for.
        if (mGoodDataList == null || mGoodDataList.size() == 0) {
            //进入页面的时候，选让按钮为灰色，不可点击
            mBt_bussinessmanager_newadd.setBackgroundColor(Color.parseColor("#b3b3b3"));
            mBt_bussinessmanager_newadd.setText("待入库");
        } else {
            mBt_bussinessmanager_newadd.setText("待入库商品" + "(" + mGoodDataList.size() + ")");//显示入库的数据
            mBt_bussinessmanager_newadd.setBackgroundColor(Color.parseColor("#ff9933")); //进入有数据的界面的时候，按钮为橙色，可以跳转待入库的
        }
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);//加载状态RelativeLayout
        mRl_list = (RelativeLayout) view.findViewById(R.id.rl_list);//加载状态RelativeLayout
        // Pull-up only: new pages come in at the end and there is no pull-down refresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//设置只能上拉加载
        // Mode 2 is View.OVER_SCROLL_NEVER, set on both the wrapper and the inner list.
        mPullToRefreshListView.setOverScrollMode(2);//设置overscroll的模式
        mActualListView = mPullToRefreshListView.getRefreshableView();//获取ListView
        mActualListView.setOverScrollMode(2);//overscroll 拉到尽头的时候 变的模式
        mActualListView.setDivider(null);//竖直分割线去掉 ListView
        mMyListAdapter = new MyListAdapter(mDataList);//设置适配器
        mActualListView.setAdapter(mMyListAdapter);//将适配器和listview关联起来
        /**
         * 上拉加载的监听
         */
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marking the load as a pull-up makes initData keep the rows already shown so the
                // new page is appended.
                currentState = PULL_UP;
                //页面+1
                currentIndex++;
                initData();
            }
        });
        return view;
    }

    @Override
    public void initListener() {
        // Decides from the label set in initView, so initView must run first; the grey "待入库"
        // button gets no click listener at all.
        if (mBt_bussinessmanager_newadd.getText().toString().contains("待入库商品")) {
            mBt_bussinessmanager_newadd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BussManagerItemActivity.instance.replaceFragment(new HaveAddFragment(), HAVEADDFRAGMENT);
                }
            });
            super.initListener();
        }

    }

    /**
     * 显示添加库存的popwindow
     */
    private void showAddPopWindow() {
        // Cleared on every open so the popup starts empty and a name is searched only when retyped.
        mGoodName = "";
        //加载数据
        LinearLayout view = (LinearLayout) LayoutInflater.from(BussManagerItemActivity.instance).inflate(R.layout.layout_bussinessmanager_stock_pop, null);
        // These views are new on each open, so initPopWindowListener has to be called again for
        // every popup.
        mEt_bussinessmanager_stockpop_content = (EditText) view.findViewById(R.id.et_bussinessmanager_stockpop_content);//获取EditText
        mBt_bussinessmanager_stockpop_search = (Button) view.findViewById(R.id.bt_bussinessmanager_stockpop_search);//获取搜索按钮
        TextView tv_pop_title = (TextView) view.findViewById(R.id.tv_pop_title);//标题名形
        tv_pop_title.setText("搜索入库商品");
        // The popup is focusable so the EditText can take keyboard input.
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);//加载视图
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);//设置动画
        // A background is set so taps outside the popup and the back key can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景

        //设置PopupWindow显示
        backgroundAlpha(0.4f);
        // The anchor only gives the window token; the popup sits at the bottom right of the
        // window, over the 0.4 dim applied just before.
        mPopupWindow.showAtLocation(mBt_bussinessmanager_newadd, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

        //设置PopupWindow消失时调用方法的监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes, whether by search or by an
                // outside tap.
                backgroundAlpha(1.0f);
            }
        });
        //初始化popwindow点击事件
        initPopWindowListener();

    }

    private void initPopWindowListener() {
        //获取搜索内容
        mEt_bussinessmanager_stockpop_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mGoodName = s.toString();
            }
        });

        //搜索点击事件
        mBt_bussinessmanager_stockpop_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a toast and leaves the popup open; otherwise paging resets to
                // page 1 with size 10 and state 0, so initData clears the old rows before loading
                // the search result.
                if (mGoodName.equals("")) {
                    UIUtils.showToast(mContext,"请输入商品名称");
                } else {
                    mSearchName = mGoodName;
                    currentIndex = 1;
                    pageSize = 10;
                    currentState = 0;//初次进入，currentState=0
                    //联网请求显示搜索的数据
                    initData();
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host activity window, not just this fragment's view.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    public void initData() {
        // A first load or search shows the progress view and clears the rows; a pull-up keeps both
        // the rows and the list view.
        if (currentState != PULL_UP) {
            //如果不是上拉加载
            mRl_progress.setVisibility(View.VISIBLE);
            mRl_list.setVisibility(View.GONE);
            if (mDataList != null) {
                mDataList.clear();//如果集合存在，先清理
            }
        }
        //获取数据付给集合
        StockDataTask mStockDataTask = new StockDataTask();
        // The network request runs off the main thread; the task hands its result back through
        // mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mStockDataTask);
        super.initData();
    }

    /**
     * A no-argument Handler is bound to the looper of the thread that builds the fragment, which
     * is where these view updates run.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The task always sends a list, possibly empty, so every reply appends zero or more
            // rows.
            if (msg.obj != null) {
                mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
            }
            // arg1 is 1 only when the request threw IOException; after a failed pull-up from page
            // 2, currentIndex goes back to 1, so the next pull asks for page 2 again.
            if (msg.arg1 == 1) {
                if (currentState == PULL_UP) {
                    currentIndex--;
                }
                UIUtils.showToast(mContext, "加载失败");
            }
            if (currentState != PULL_UP) {
                mRl_progress.setVisibility(View.GONE);
                mRl_list.setVisibility(View.VISIBLE);
            }
            //刷新数据
            mMyListAdapter.notifyDataSetChanged();
            //关闭刷新
            mPullToRefreshListView.onRefreshComplete();
            // A full page keeps pull-up enabled; a short page, such as 4 rows that set pageSize to
            // 4, disables pulling, and a pull-up also shows "暂无更多". An empty or failed reply
            // leaves pageSize unchanged, so the previous decision repeats.
            if (pageSize == 10) {
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                if (currentState == PULL_UP) {
                    UIUtils.showToast(mContext, "暂无更多");
                }
                //是否支持滑动
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);//设置禁用上下拉
            }

        }
    };

    @Override
    public void onResume() {
        //添加搜索监听
        BussManagerItemActivity.instance.mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPopWindow();
            }
        });
        super.onResume();
        // Umeng page tracking, paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("BussinessManagerAddStockFragment");//页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BussinessManagerAddStockFragment");//页面名称
    }

    /**
     * Runs on a pool thread; it collects the page and leaves appending to mDataList and adapter
     * and view updates to mHandler on the main thread.
     */
    class StockDataTask implements Runnable {

        @Override
        public void run() {
            // Rows are gathered into a separate list here; only the handler adds them to mDataList
            // on the main thread.
            List<BaseGoodBean.RecommendDataBean> newItems = new ArrayList<>();
            int failed = 0;
            try {
                BussinessAddStockProtocol addStockProtocol = new BussinessAddStockProtocol();
                BaseGoodBean stockGoodBean = addStockProtocol.getBussStockData(mShopId, mSearchName, currentIndex, pageSize);
                if (stockGoodBean != null) {
                    boolean isSuccess = stockGoodBean.isIsSuccess();
                    if (isSuccess) {
                        List<BaseGoodBean.RecommendDataBean> stockGoodBeanList = stockGoodBean.getData();
                        if (stockGoodBeanList != null && stockGoodBeanList.size() != 0) {
                            for (int i = 0; i < stockGoodBeanList.size(); i++) {
                                BaseGoodBean.RecommendDataBean stockBean = stockGoodBeanList.get(i);
                                newItems.add(stockBean);
                            }
                            // Records how many rows came back; the handler compares this with 10
                            // to decide whether more pages remain.
                            pageSize = stockGoodBeanList.size();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                failed = 1;
            }
            //更新数据
            mHandler.obtainMessage(0, failed, 0, newItems).sendToTarget();
        }
    }

    /**
     * Built over mDataList, which the handler adds to before calling notifyDataSetChanged; each
     * row is drawn by MyBussinessManagerAddStockListHolder.
     */
    class MyListAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {
        public MyListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new MyBussinessManagerAddStockListHolder();
            return baseHolder;
        }
    }
}
