/*
 * Shows partner orders for the shop ID stored in shared preferences, with a horizontal strip of
 * four status tabs above a list that loads more on pull-up. Tab taps, onResume and search results
 * reset paging and call loadData, which bumps mLoadSeq, clears the list on a refresh and hands an
 * OrderDataTask to a thread pool. The task reads the current filter fields, calls the protocol and
 * posts a message tagged with its sequence number to mHandler. mHandler ignores messages whose
 * number differs from mLoadSeq, then fills or extends mDataList, swaps the progress, list and
 * empty views, and turns pull-up off once a page comes back empty. Row taps open the order detail
 * fragment through the host activity's static instance, and the header button opens the search
 * activity.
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
import sc.xinkeqi.com.sc_kq.protocol.PartnerBussinessManagerOrderProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class PartnerOrderFragment extends BaseFragment {
    private static final String BUSSINESSMANAGERORDERPACKAGEFRAGMENT = "bussinessmanagerorderpackagefragment";
    /**
     * Tag passed to replaceFragment when a row opens the order detail fragment.
     */
    private static final String BUSSINESSMANAGERORDERDETAILSFRAGMENT = "bussinessmanagerorderdetailsfragment";
    private static final String SEARCH = "search";
    private static final String NORMAL = "normal";
    /**
     * Message codes for mHandler's what field; the load sequence number travels separately in
     * arg1.
     */
    private static final int DATASUCCESS = 1;
    private static final int DATAERROR = 2;
    private static final int PULLUPDATAFINISH = 3;
    private static final int DATA_EMPTY = 4;
    /**
     * Value of currentState during a pull-up load; any other value makes loadData and
     * OrderDataTask treat the load as a full refresh.
     */
    private static final int PULLUP = 1;
    private TextView mTv_empty;
    private RelativeLayout mRl_progress;
    private LinearLayout mLl_content;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mActualListView;
    private RecyclerView mRy_bussinessmanager;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Status filter sent to the server: -1 for the "all orders" tab, otherwise the tab index 1 to
     * 3.
     */
    private int orderStatus = -1;
    private int mShopId;
    private String orderBeginDate = "";
    private String orderEndDate = "";
    private String keyWord = "";
    /**
     * Page number, starting at 1; pull-up increments it and every refresh resets it to 1.
     */
    private int currentIndex = 1;
    /**
     * Requested page size before a load, overwritten by OrderDataTask with the number of rows
     * actually returned, so 0 afterwards means no more pages.
     */
    private int pageSize = 10;
    private ListAdapter mListAdapter;
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    /**
     * Written by the worker thread with the raw page data.
     */
    private List<BaseGoodBean.RecommendDataBean> goodBeanList;
    private int currentState = 0; //0 是刷新，1是上拉加载更多
    private TitleAdapter mAdapter;
    private List<ProductInfo> mTitleList;//rv的数据源
    private int mTitleClickPosition = 0;// 设置点击监听时候的position
    private long mCustomerId;
    /**
     * Number of the latest load; only messages carrying this number in arg1 are applied, so
     * results of superseded loads are dropped.
     */
    private int mLoadSeq = 0;

    /**
     * 图片ID的存储数组(选中和未选中状态)
     */
    private int[] mTitlePic = {R.mipmap.business_icon_wddd_nor, R.mipmap.business_icon_dfh_nor, R.mipmap.business_icon_dsh_nor, R.mipmap.business_icon_ywc_nor, };
    /**
     * Parallel to mTitlePic and mTitleName; getTitleData loops over mTitlePic.length, so the other
     * two arrays need at least that many entries.
     */
    private int[] mTitlePicSel = {R.mipmap.business_icon_wddd_sel, R.mipmap.business_icon_dfh_sel, R.mipmap.business_icon_dsh_sel, R.mipmap.business_icon_ywc_sel, };
    private String[] mTitleName = {"全部订单", "待发货", "待收货", "已完成"};

    /**
     * Created on the thread that constructs the fragment and bound to its looper, so task results
     * are applied there rather than on the pool thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Example: tapping a tab starts load 3 and a second tap starts load 4; any message
            // still arriving from load 3 has arg1 3 and is skipped here.
            if (msg.arg1 != mLoadSeq) {
                return;
            }
            switch (msg.what) {
                case DATASUCCESS:
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    // A refresh rebuilds the adapter around mDataList, which loadData has just
                    // cleared and this message refills.
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mListAdapter = new ListAdapter(mDataList);
                    mActualListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                    break;
                case DATAERROR:
                    // Ends any pull-up spinner too, since an error can arrive for either kind of
                    // load.
                    mPullToRefreshListView.onRefreshComplete();
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    UIUtils.showToast(mContext, "网络连接超时");
                    break;
                case PULLUPDATAFINISH:
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.onRefreshComplete();
                    // pageSize now holds the row count of this page: 4 rows keeps pull-up on,
                    // while 0 rows shows the toast and disables it.
                    if (pageSize != 0) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        UIUtils.showToast(mContext, "已无更多订单");
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case DATA_EMPTY:
                    // Reached only by a refresh whose first page is empty; pull-up never sends
                    // this code.
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean IsContainPackage = true;

    @Override
    public View initView() {

        // Defaults to 0 when no shop ID was saved; that value is sent to the server unchanged.
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        mDataList = new ArrayList<>();
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);


        // Relies on the host activity having set its static instance before this fragment builds
        // its view.
        BussManagerItemActivity.instance.mTv_name.setText("合作方订单");
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_order, null);
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundResource(R.mipmap.tradingarea_icon_search_w);

        getTitleData();
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mLl_content = (LinearLayout) view.findViewById(R.id.ll_content);
        mRy_bussinessmanager = (RecyclerView) view.findViewById(R.id.ry_bussinessmanager);
        mTv_empty = (TextView) view.findViewById(R.id.tv_empty);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        // The status tabs scroll sideways, one item per tab.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRy_bussinessmanager.setLayoutManager(mLinearLayoutManager);
        mAdapter = new TitleAdapter(mContext, mTitleList);
        mRy_bussinessmanager.setAdapter(mAdapter);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_bussinessmanager_order);
        // Only pull-from-end is enabled, so onRefresh below fires only for pull-up, never for
        // pull-down.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mActualListView = mPullToRefreshListView.getRefreshableView();
        //拉到顶部或者底部时不显示回弹效果
        mActualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                currentState = PULLUP;
                currentIndex++;
                // Restores the requested size, because the previous load replaced pageSize with
                // its row count.
                pageSize = 10;
                loadData();
            }
        });

        return view;
    }

    private void getTitleData() {
        mTitleList = new ArrayList<>();
        for (int i = 0; i < mTitlePic.length; i++) {
            ProductInfo productInfo = new ProductInfo();
            productInfo.setTitleImg(mTitlePic[i]);
            productInfo.setTitleName(mTitleName[i]);
            productInfo.setTitleImgSel(mTitlePicSel[i]);
            mTitleList.add(productInfo);
        }
    }

    @Override
    public void initListener() {

        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Scrolls the tapped tab into view before the strip is redrawn with the new
                // highlight.
                mLinearLayoutManager.scrollToPositionWithOffset(postion, 0);
                mLinearLayoutManager.setStackFromEnd(true);
                mTitleClickPosition = postion;
                mAdapter.notifyDataSetChanged();// 让整个适配器都会刷新,这样才能更新rv
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                // Maps the tab index to the server status; tab 0 means all orders (-1), and tabs 1
                // to 3 send their own index.
                switch (postion) {
                    case 0:
                        orderStatus = -1;
                        break;
                    case 1:
                        orderStatus = 1;
                        break;
                    case 2:
                        orderStatus = 2;
                        break;
                    case 3:
                        orderStatus = 3;
                        break;
                }

                // A tab tap starts a fresh query, so paging and search filters are cleared.
                currentIndex = 1;
                pageSize = 10;
                currentState = 0;
                orderBeginDate = "";
                orderEndDate = "";
                keyWord = "";
                // Marks the load as normal so loadData does not reread search criteria from the
                // activity intent.
                UIUtils.mSp.putString("whereform", "normal");
                loadData();

            }
        });
        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 takes one row ahead of the data rows into account; rows map to
                // mDataList one to one after that.
                BussManagerItemActivity.instance.replaceFragment(new BussinessManagerOrderDetailsFragment(mDataList.get(position - 1).getOrderID(), 0), BUSSINESSMANAGERORDERDETAILSFRAGMENT);
            }
        });
        // The search result comes back through the host activity's intent and the "whereform"
        // preference, which loadData reads on the next onResume.
        BussManagerItemActivity.instance.mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BussManagerItemActivity.instance, BussinessOrderSearchActivity.class);
                intent.putExtra("style", "partner");
                startActivity(intent);
            }
        });

        super.initListener();
    }

    /**
     * * 请求网络，获取数据
     */
    public void loadData() {

        // In "search" mode the filters are reread from the host activity's intent on every load,
        // pull-up pages included, so each page uses the same criteria; in any other mode the
        // current fields are kept.
        String where = UIUtils.mSp.getString("whereform", "");
        if (where.equals("search")) {
            Intent intent = BussManagerItemActivity.instance.getIntent();
            orderBeginDate = intent.getStringExtra("starttime");
            orderEndDate = intent.getStringExtra("endtime");
            keyWord = intent.getStringExtra("keyword");
            // Defaults to 0 when the intent lacks the extra.
            orderStatus = intent.getIntExtra("orderstatus", 0);
            // Status -1 selects tab 0, and statuses 1 to 3 select the tab with the same index,
            // matching the mapping in the tab click listener.
            mLinearLayoutManager.scrollToPositionWithOffset(orderStatus == -1 ? 0 : orderStatus, 0);
            mLinearLayoutManager.setStackFromEnd(true);
            if (orderStatus == -1) {
                mTitleClickPosition = 0;
            } else {
                mTitleClickPosition = orderStatus;
            }
            mAdapter.notifyDataSetChanged();// 让整个适配器都会刷新,这样才能更新rv
        } else if (where.equals("normal")) {

        }

        // A refresh shows the spinner and empties the list first; a pull-up keeps the rows already
        // shown and only appends.
        if (currentState != PULLUP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
            mTv_empty.setVisibility(View.GONE);
            mPullToRefreshListView.onRefreshComplete();//结束被取代的上拉加载
            if (mDataList != null) {
                mDataList.clear();
            }
        }
        // Pre-increment gives each task a fresh number and makes every earlier task's messages
        // stale.
        OrderDataTask mOrderDataTask = new OrderDataTask(++mLoadSeq);
        // Runs off the main thread; the task reads the filter and paging fields when it runs, not
        // when it is created.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOrderDataTask);
    }

    @Override
    public void onResume() {
        // Every resume, including the return from the search activity, reloads from page 1 with
        // pull-up re-enabled.
        currentState = 0; //0 是刷新，1是上拉加载更多
        currentIndex = 1;
        pageSize = 10;
        // Re-enables pull-up in case an earlier empty page disabled it.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        loadData();
        super.onResume();
        MobclickAgent.onPageStart("PartnerOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PartnerOrderFragment");
    }

    /**
     * List adapter for the order rows, backed by mDataList.
     */
    class ListAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public ListAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {

            BaseHolder<BaseGoodBean.RecommendDataBean> baseHolder = new BussinessManagerOrderHolder();

            return baseHolder;
        }
    }

    /**
     * 请求网络，获取合作方订单数据
     */
    class OrderDataTask implements Runnable {
        /**
         * Load number captured when the task was created and copied into arg1 of every message it
         * sends.
         */
        private final int mSeq;

        OrderDataTask(int seq) {
            mSeq = seq;
        }

        @Override
        public void run() {
            try {
                PartnerBussinessManagerOrderProtocol bussinessManagerAllOrderProtocol = new PartnerBussinessManagerOrderProtocol();
                // The fields are read on the pool thread, so changes made on the main thread after
                // loadData can still show up in this request.
                BaseGoodBean baseGoodBean = bussinessManagerAllOrderProtocol.getBussPartnerOrderData(mShopId, orderStatus, orderBeginDate, orderEndDate, keyWord, currentIndex, pageSize);
                // When the bean is null or not successful, DATAERROR is reported the same way as
                // an IOException.
                if (baseGoodBean != null) {
                    boolean isSuccess = baseGoodBean.isIsSuccess();
                    if (isSuccess) {
                        List<BaseGoodBean.RecommendDataBean> data = baseGoodBean.getData();
                        goodBeanList = data;
                        List<BaseGoodBean.RecommendDataBean> rows = new ArrayList<>();
                        if (data != null && data.size() != 0) {

                            for (int i = 0; i < data.size(); i++) {
                                BaseGoodBean.RecommendDataBean bean = data.get(i);
                                // Rows are collected here and appended to the list the adapter
                                // holds in mHandler, on the main thread.
                                rows.add(bean);
                            }
                        }
                        // A null data list counts as an empty page.
                        pageSize = data == null ? 0 : data.size();
                        // A refresh with rows fills the list, and a refresh with none shows the
                        // empty text.
                        if (currentState != PULLUP) {
                            if (pageSize != 0) {
                                mHandler.obtainMessage(DATASUCCESS, mSeq, 0, rows).sendToTarget();
                            } else {
                                mHandler.obtainMessage(DATA_EMPTY, mSeq, 0).sendToTarget();
                            }
                        } else {
                            // Sent even when rows is empty, so the handler can end the pull-up
                            // spinner and turn pull-up off.
                            mHandler.obtainMessage(PULLUPDATAFINISH, mSeq, 0, rows).sendToTarget();
                        }
                    } else {
                        mHandler.obtainMessage(DATAERROR, mSeq, 0).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAERROR, mSeq, 0).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR, mSeq, 0).sendToTarget();
            }
        }
    }

    /**
     * Callback that TitleAdapter's view holders call with the tapped tab index.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Draws the status tabs; the highlighted tab comes from the fragment's mTitleClickPosition, so
     * callers must notify the adapter after changing it.
     */
    class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {
        private List<ProductInfo> mDatas;
        private LayoutInflater mInflater;
        private MyItemClickListener mItemClickListener;

        public TitleAdapter(Context context, List<ProductInfo> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The listener is handed over when the holder is created, so setOnItemClickListener
            // has to run before the first holders exist; holders built earlier keep a null
            // listener and ignore taps.
            View view = mInflater.inflate(R.layout.item_bussinessmanage_package_recycleview, viewGroup, false);
            //创建一个ViewHolder
            ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
            //返回该holder
            return viewHolder;
        }

        /**
         * 设置点击条目的监听器
         *
         * @param listener
         */
        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            // The selected tab gets solid white text and its selected icon; the others get text
            // with alpha 0x70 (about 44% opacity) and the normal icon.
            if (mTitleClickPosition == i) {
                viewHolder.mTxt.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.mImg.setImageResource(mDatas.get(i).getTitleImgSel());
            } else {

                viewHolder.mTxt.setTextColor(Color.parseColor("#70ffffff"));
                viewHolder.mImg.setImageResource(mDatas.get(i).getTitleImg());
            }
            viewHolder.mTxt.setText(mDatas.get(i).getTitleName());

        }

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


            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener was registered before this holder was made.
                if (mListener != null) {
                    // Reports the holder's position in the adapter, which equals the tab index.
                    mListener.onItemClick(v, getPosition());

                }
            }
        }
    }

}
