/*
 * Shows a merchant's sales orders under a horizontal strip of six status tabs, with a list that
 * loads further pages when pulled up from its end. A tab click or onResume resets the query to
 * page one and calls loadData, which may first copy search conditions from the host activity's
 * intent, then increments mLoadSeq and runs OrderDataTask on a pooled thread. The task reads the
 * shared query fields, fetches one page and posts the result to mHandler, tagged with its sequence
 * number and row count. On the UI thread, mHandler drops results whose sequence is stale, and
 * appendPage adds the rows to mDataList and stores the row count in pageSize, which decides
 * whether pulling stays enabled.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import sc.xinkeqi.com.sc_kq.holder.BussinessManagerOrderHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussinessManagerOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商户中心里面的售卖订单页面
 */
public class BussinessManagerOrderFragment extends BaseFragment {

    private RecyclerView mRy_bussinessmanager;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Adapter for the status tab strip, built over mTitleList.
     */
    private TitleAdapter mAdapter;
    private List<ProductInfo> mTitleList;
    private LinearLayout mLl_content;
    private RelativeLayout mRl_progress;
    private PullToRefreshListView mPullToRefreshListView;
    private List<BaseGoodBean.RecommendDataBean> mDataList;//订单的数据集合
    private long mCustomerId;//用户的id号
    private int orderStatus = -1;//订单状态：-1全部订单,0 未付款 ,1 待发货 ,2 待收货 ,3 已完成 ,4 已关闭 （已取消）
    private String orderBeginDate = ""; //订单开始时间
    private String orderEndDate = ""; //订单结束时间
    private String keyWord = ""; //查询关键字
    private int currentIndex = 1; //分页的第几页
    private int pageSize = 10;//每页分页的条目，初始化的时候是10，根据返回的数据长度动态设置
    /**
     * 0 for a fresh load from page one, 1 for a pull-up. Any value other than 1 makes loadData
     * show the progress view and clear mDataList, and makes OrderDataTask report DATASUCCESS or
     * DATA_EMPTY instead of PULLUPDATAFINISH.
     */
    private int currentState = 0;//上拉加载状态
    private ListView mActualListView;//实际的ListView
    private ListAdapter mListAdapter;//订单的listView的适配器
    /**
     * Message codes sent from OrderDataTask to mHandler; every message carries the load sequence
     * in arg1 and the page's row count in arg2.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private static final int PULLUPDATAFINISH = 3;//上拉加载的成功
    private static final int DATA_EMPTY = 4;//数据为空

    private TextView mTv_empty;//数据为空时显示
    /**
     * Holds the most recent page handed to appendPage.
     */
    private List<BaseGoodBean.RecommendDataBean> goodBeanList;
    /**
     * Incremented on the UI thread by each loadData, and each task remembers the value it had when
     * created. If a tab switch starts load 4 while load 3 is still running, load 3's result is
     * ignored.
     */
    private int mLoadSeq = 0;//当前加载的序号，过期的结果不再处理
    /**
     * Index of the highlighted tab, which TitleAdapter reads when binding; tab i maps to
     * orderStatus i - 1.
     */
    private int mTitleClickPosition = 0;//item默认点击的位子
    /**
     * mTitlePic, mTitlePicSel and mTitleName are parallel arrays in which entry i describes tab i;
     * getTitleData walks them by the length of mTitlePic.
     */
    private int[] mTitlePic = {R.mipmap.business_icon_wddd_nor, R.mipmap.business_icon_dfk_nor,
            R.mipmap.business_icon_dfh_nor, R.mipmap.business_icon_dsh_nor,
            R.mipmap.business_icon_ywc_nor, R.mipmap.business_icon_yqx_nor};
    private int[] mTitlePicSel = {R.mipmap.business_icon_wddd_sel, R.mipmap.business_icon_dfk_sel,
            R.mipmap.business_icon_dfh_sel, R.mipmap.business_icon_dsh_sel,
            R.mipmap.business_icon_ywc_sel, R.mipmap.business_icon_yqx_sel};
    private String[] mTitleName = {"全部订单", "待付款", "待发货", "待收货", "已完成", "已取消"};
    /**
     * Tags passed along with the detail fragments to the host activity's replaceFragment.
     */
    private static final String BUSSINESSMANAGERORDERDETAILSFRAGMENT = "bussinessmanagerorderdetailsfragment";
    private static final String BUSSINESSMANAGERORDERPACKAGEFRAGMENT = "bussinessmanagerorderpackagefragment";
    /**
     * Values of the "whereform" preference; SEARCH makes loadData take its query from the host
     * activity's intent.
     */
    private static final String SEARCH = "search";
    private static final String NORMAL = "normal";

    public BussinessManagerOrderFragment() {
    }

    /**
     * Builds the tab strip and the order list. mDataList and mTitleList must exist before the
     * adapters are made. It also relabels the host activity's title and right-hand button, which
     * initListener later wires to the search screen.
     */
    @Override
    public View initView() {
        mDataList = new ArrayList<>();
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        BussManagerItemActivity.instance.mTv_name.setText("售卖订单");
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_order, null);
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundResource(R.mipmap.tradingarea_icon_search_w);
        //获取数据源
        getTitleData();
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mLl_content = (LinearLayout) view.findViewById(R.id.ll_content);
        mRy_bussinessmanager = (RecyclerView) view.findViewById(R.id.ry_bussinessmanager);
        mTv_empty = (TextView) view.findViewById(R.id.tv_empty);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置RecyclerView的方向
        mRy_bussinessmanager.setLayoutManager(mLinearLayoutManager);
        mAdapter = new TitleAdapter(mContext, mTitleList);
        mRy_bussinessmanager.setAdapter(mAdapter);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_bussinessmanager_order);
        // Only pulling from the end is enabled, so the list can load further pages but has no
        // refresh gesture at the top.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mActualListView = mPullToRefreshListView.getRefreshableView();//获取listView,里面是相同的条目
        mActualListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);//去除滑动到边缘时的阴影
        //上拉加载的监听
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
                // Marks the load as a pull-up, so loadData keeps the current rows and
                // OrderDataTask reports PULLUPDATAFINISH.
                currentState = 1;
                currentIndex++;//页码加1，访问下一页
                pageSize = 10; //每页条目重置为10
                loadData();//加载下一页
            }
        });
        return view;
    }

    //获取数据源
    private void getTitleData() {
        // Builds one ProductInfo per tab, holding its normal icon, its selected icon and its name.
        mTitleList = new ArrayList<>();
        for (int index = 0; index < mTitlePic.length; index++) {
            ProductInfo info = new ProductInfo();
            info.setTitleImg(mTitlePic[index]);
            info.setTitleName(mTitleName[index]);
            info.setTitleImgSel(mTitlePicSel[index]);
            mTitleList.add(info);
        }
    }

    /**
     * Relies on mAdapter and mActualListView built in initView, so it must run after initView.
     */
    @Override
    public void initListener() {
        //点击事件
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Scrolls the tapped tab into view and highlights it by rebinding the strip.
                mLinearLayoutManager.scrollToPositionWithOffset(postion, 0);
                mLinearLayoutManager.setStackFromEnd(true);
                mTitleClickPosition = postion;
                mAdapter.notifyDataSetChanged(); //通知刷屏
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                // The tab index is shifted to the server status: tab 0 gives -1 (all orders) and
                // tab 3 gives 2 (awaiting receipt).
                orderStatus = postion - 1;
                // A tab switch restarts paging and drops any search dates and keyword. The
                // "whereform" flag is set to normal so that loadData does not reread the search
                // intent.
                currentIndex = 1;
                pageSize = 10;
                currentState = 0;
                orderBeginDate = "";
                orderEndDate = "";
                keyWord = "";
                UIUtils.mSp.putString("whereform", "normal");
                loadData();
            }
        });
        //订单条目的点击事件
        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The tapped position is shifted down by one before indexing mDataList, so the
            // ListView's first position is not treated as an order. Statuses 1, 2 and 3 open the
            // package fragment, and every other status opens the details fragment; both are given
            // the order ID.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //订单状态为1、2、3时跳转BussinessManagerOrderPackageFragment
                if (mDataList.get(position - 1).getOrderStatus() == 1 ||
                        mDataList.get(position - 1).getOrderStatus() == 2 ||
                        mDataList.get(position - 1).getOrderStatus() == 3) {
                    BussManagerItemActivity.instance.replaceFragment(new BussinessManagerOrderPackageFragment(mDataList.get(position - 1).getOrderID()), BUSSINESSMANAGERORDERPACKAGEFRAGMENT);
                } else {
                    //其他状态跳转BussinessManagerOrderDetailsFragment
                    BussManagerItemActivity.instance.replaceFragment(new BussinessManagerOrderDetailsFragment(mDataList.get(position - 1).getOrderID(), 1), BUSSINESSMANAGERORDERDETAILSFRAGMENT);
                }
            }
        });
        //右上角的搜索按钮的点击事件
        BussManagerItemActivity.instance.mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen with the extra "style" set to "mine".
                Intent intent = new Intent(BussManagerItemActivity.instance, BussinessOrderSearchActivity.class);
                intent.putExtra("style", "mine");
                startActivity(intent);
            }
        });
        super.initListener();
    }

    //封装了一个接口,给RecycleView的item设置点击事件
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    //RecycleView的适配器
    class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<ProductInfo> mDatas;
        private MyItemClickListener mItemClickListener;

        public TitleAdapter(Context context, List<ProductInfo> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        //这里是加载item的布局文件，并在布局文件上设置点击事件
        @Override
        public TitleAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.item_bussinessmanage_recycleview, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
            return viewHolder;
        }

        //定义的方法，用来给item设置点击事件
        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        //设置item圈圈的里面的图片和文字
        @Override
        public void onBindViewHolder(TitleAdapter.ViewHolder viewHolder, int i) {
            // The tab at mTitleClickPosition gets its selected icon and opaque white text; every
            // other tab gets its normal icon and white text at alpha 0x70.
            if (mTitleClickPosition == i) {
                viewHolder.mTxt.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.mImg.setImageResource(mDatas.get(i).getTitleImgSel());
            } else {
                viewHolder.mTxt.setTextColor(Color.parseColor("#70ffffff"));
                viewHolder.mImg.setImageResource(mDatas.get(i).getTitleImg());
            }
            viewHolder.mTxt.setText(mDatas.get(i).getTitleName());

        }

        //定义内部类，实现item的点击事件
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView mImg;
            TextView mTxt;
            private MyItemClickListener mListener;

            public ViewHolder(View view, MyItemClickListener listener) {
                super(view);
                mImg = (ImageView) view.findViewById(R.id.iv_title_img);
                mTxt = (TextView) view.findViewById(R.id.tv_title_name);
                this.mListener = listener;
                view.setOnClickListener(this);
            }

            //在onClick里调用点击事件
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports this holder's current adapter position to the listener it was given.
                    mListener.onItemClick(v, getPosition());
                }
            }
        }
    }

    //加载订单数据，从搜索页返回时先读取搜索条件
    public void loadData() {
        // The "whereform" preference chooses the source of the query. For SEARCH, the dates,
        // keyword and status come from the host activity's intent, with status defaulting to 0,
        // and the tab at status + 1 is highlighted, so status 1 selects tab 2. For NORMAL, the
        // fields keep their current values.
        String where = UIUtils.mSp.getString("whereform", "");
        if (where.equals(SEARCH)) {
            //执行搜索活动的所传过来的查询条件的赋值
            Intent intent = BussManagerItemActivity.instance.getIntent();
            orderBeginDate = intent.getStringExtra("starttime");
            orderEndDate = intent.getStringExtra("endtime");
            keyWord = intent.getStringExtra("keyword");
            orderStatus = intent.getIntExtra("orderstatus", 0);
            mLinearLayoutManager.scrollToPositionWithOffset(orderStatus + 1, 0);
            mLinearLayoutManager.setStackFromEnd(true);
            mTitleClickPosition = orderStatus + 1;
            mAdapter.notifyDataSetChanged();
        } else if (where.equals(NORMAL)) {
        }
        if (currentState != 1) {//如果不是上拉加载的时候，就要做加载动画和清空数组的操作
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
            mTv_empty.setVisibility(View.GONE);
            mPullToRefreshListView.onRefreshComplete();//结束被取代的上拉加载
            if (mDataList != null) {
                mDataList.clear();
            }
        }
        // Incremented just before the task is created, so the task captures the new number and
        // mHandler drops the result of any earlier load still running.
        mLoadSeq++;
        OrderDataTask mOrderDataTask = new OrderDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOrderDataTask);
    }

    /**
     * Every return to the fragment reloads page one with the current query, so coming back from
     * the search screen or a detail fragment refreshes the list.
     */
    @Override
    public void onResume() {
        currentState = 0;
        currentIndex = 1;
        pageSize = 10;
        loadData();
        super.onResume();
        MobclickAgent.onPageStart("BussinessManagerOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BussinessManagerOrderFragment");
    }

    //子线程请求订单的列表数据
    class OrderDataTask implements Runnable {
        private final int mSeq = mLoadSeq;//创建时的加载序号

        @Override
        public void run() {
            try {
                // The query fields are read on the pool thread when run starts, not when the task
                // is created, so any change made on the UI thread in between is what gets sent.
                BussinessManagerOrderProtocol bussinessManagerAllOrderProtocol = new BussinessManagerOrderProtocol();
                //传入相关的查询条件
                BaseGoodBean baseGoodBean = bussinessManagerAllOrderProtocol.getBussOrderData(mCustomerId, orderStatus, orderBeginDate, orderEndDate,
                        keyWord, currentIndex, pageSize);
                // When the bean is null or reports failure, DATAERROR is posted.
                if (baseGoodBean != null) {
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {
                        List<BaseGoodBean.RecommendDataBean> pageList = baseGoodBean.getData();
                        // The rows are passed to mHandler, which appends them to the list the
                        // adapter displays on the UI thread.
                        // The size of the returned page becomes pageSize, and it marks where
                        // paging ends. Zero means no further page, and PULLUPDATAFINISH then
                        // disables pulling. For example, a page of 7 rows leaves pageSize at 7 and
                        // keeps pulling on. An empty page leaves it at 0.
                        int size = pageList == null ? 0 : pageList.size();//这个挺重要的，它是判断上拉加载的分界线
                        if (currentState != 1) {//是刚开始进入listView的时候
                            if (size != 0) {
                                mHandler.obtainMessage(DATASUCCESS, mSeq, size, pageList).sendToTarget();//在ListView界面显示数据
                            } else {//没有数据的时候
                                mHandler.obtainMessage(DATA_EMPTY, mSeq, size, pageList).sendToTarget();//在ListView界面显示数据为空
                            }
                        } else {//上拉加载
                            mHandler.obtainMessage(PULLUPDATAFINISH, mSeq, size, pageList).sendToTarget();
                        }
                        return;
                    }
                }
                // Reached when the bean is null or reports failure. The 0 in arg2 does not affect
                // pageSize, because DATAERROR skips appendPage.
                mHandler.obtainMessage(DATAERROR, mSeq, 0).sendToTarget();//数据异常
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR, mSeq, 0).sendToTarget();//数据异常
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; results from OrderDataTask
     * are applied to the views here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A result whose arg1 differs from mLoadSeq comes from a superseded load and leaves
            // the screen unchanged.
            if (msg.arg1 != mLoadSeq) {//过期的加载结果不再处理
                super.handleMessage(msg);
                return;
            }
            //处理页面数据显示
            switch (msg.what) {
                case DATASUCCESS: //数据加载成功
                    appendPage(msg);
                    // A reload from page 1 may follow a last page that turned pulling off.
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    // A new adapter over mDataList is set on every fresh load, while pull-ups keep
                    // the existing adapter and only notify it.
                    mListAdapter = new ListAdapter(mDataList);
                    mActualListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                    break;
                case DATAERROR: //数据异常
                    // The progress view is hidden here, and a pending pull-up is completed.
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();
                    UIUtils.showToast(mContext, "网络连接超时");
                    break;
                case PULLUPDATAFINISH: //上拉加载成功
                    // pageSize now holds this page's row count. A count of 7 keeps pulling
                    // enabled; a count of 0 shows the no-more-orders toast and disables pulling
                    // until a fresh load restores the mode.
                    appendPage(msg);
                    mListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    if (pageSize != 0) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END); //滚动监听到底部时才会去请求下一页的数据
                    } else {
                        UIUtils.showToast(mContext, "已无更多订单");
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case DATA_EMPTY: //数据为空
                    // Leaves mDataList empty and pageSize at 0, and shows only the empty text.
                    appendPage(msg);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //在主线程追加一页订单数据
    @SuppressWarnings("unchecked")
    private void appendPage(Message msg) {
        // msg.obj is the page list from OrderDataTask and arg2 is its size. A null or empty list
        // adds nothing but still sets pageSize to 0.
        goodBeanList = (List<BaseGoodBean.RecommendDataBean>) msg.obj;
        pageSize = msg.arg2;//这个挺重要的，它是判断上拉加载的分界线
        if (goodBeanList != null && goodBeanList.size() != 0) {
            for (int i = 0; i < goodBeanList.size(); i++) {
                BaseGoodBean.RecommendDataBean bean = goodBeanList.get(i);
                mDataList.add(bean);
            }
        }
    }

    //设置ListView的适配器显示数据
    class ListAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public ListAdapter(List<BaseGoodBean.RecommendDataBean> dataSet) {
            super(dataSet);
        }

        /**
         * Each row gets a new BussinessManagerOrderHolder to render one order.
         */
        @Override
        public BaseHolder getSpecialHolder(int position) {
            BaseHolder<BaseGoodBean.RecommendDataBean> holder = new BussinessManagerOrderHolder();
            return holder;
        }
    }

    private boolean IsContainPackage = true;

}
