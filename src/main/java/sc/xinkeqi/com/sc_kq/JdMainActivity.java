/*
 * Builds a shopping home screen from hard-coded sample data: an auto-turning image banner, a
 * horizontal RecyclerView of products, a grid of small banner items and a recommended-products
 * grid, all inside a pull-to-refresh scroll view. onCreate creates the three lists, and then
 * initView wires the views, banner and refresh callbacks. initData fills mBerryList and, through
 * getRecommendData, mDataList and the two product adapters, and only then does initListener attach
 * the click listeners. A pull-down reruns initData and rebuilds the adapters, while a pull-up
 * appends four more products and notifies the existing adapters. The banner turns only between
 * onResume and onPause.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.bean.HomeBannerInfoBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.holder.HomeBerryHolder;
import sc.xinkeqi.com.sc_kq.holder.JdRecommendHolder;
import sc.xinkeqi.com.sc_kq.holder.NetWorkImageHolderView;
import sc.xinkeqi.com.sc_kq.jd.JdGoodDetailsActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;
import sc.xinkeqi.com.sc_kq.view.MyGridView;

public class JdMainActivity extends AppCompatActivity {

    /**
     * Refresh state codes; currentState starts at 1, which is neither of them, so the first
     * getRecommendData call takes the adapter-building branch.
     */
    public static final int PULL_DOWN = 2;
    public static final int PULL_UP = 3;
    private int currentState = 1;
    private LinearLayout mLl_menu;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private MyGridView mGrid_berry_more, mGridview_jd_recommend;


    private List<String> networkImages;
    private ConvenientBanner mConvenientBanner;


    // 好货加载数据
    List<ProductInfo> mDataList;
    /**
     * Backed by mDataList, which it shares with mRecommendAdapter, so appending to that list and
     * notifying updates both views.
     */
    private MyRecycleAdapeter mRecycleAdapter;

    private MyBerryadapter mBerryAdapter;
    /**
     * Sample items for the berry grid; initData clears and refills the list on each pull-down.
     */
    List<HomeBannerInfoBean.SmallBannerListBean> mBerryList;


    // 推荐商品adapter
    private MyRecommendAdapter mRecommendAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkImages = new ArrayList<>();
        mDataList = new ArrayList<>();
        mBerryList = new ArrayList<>();
        initView();
        initData();
        initListener();

    }


    private void initListener() {
        // Works only because initData has already created mRecycleAdapter; getRecommendData
        // carries this listener over to later rebuilds.
        mRecycleAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Shows the clicked position as a toast, for example "2" for the third product.
                UIUtils.showToast(JdMainActivity.this, position + "");
            }
        });

        mLl_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JdMainActivity.this, JdGoodDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Clearing before refilling keeps a pull-down from adding to earlier items; for example,
        // after two pull-ups mDataList holds 12 products and goes back to 4 here.
        if (mDataList != null || mDataList.size() != 0) {
            mDataList.clear();
        }
        if (mBerryList != null || mBerryList.size() != 0) {
            mBerryList.clear();
        }
        // Fills mDataList and, because currentState is not PULL_UP here, builds new adapters for
        // both product views.
        getRecommendData();

        // The three sample entries differ only in their image URL; the id values are the same in
        // each.
        HomeBannerInfoBean.SmallBannerListBean bean1 = new HomeBannerInfoBean.SmallBannerListBean();
        bean1.setImageUrl("http://img.taopic.com/uploads/allimg/110111/292-110111034J378.jpg");
        bean1.setGoodsOnlineID(127);
        bean1.setGoodsOnlineDetailsID(182);

        HomeBannerInfoBean.SmallBannerListBean bean2 = new HomeBannerInfoBean.SmallBannerListBean();
        bean2.setImageUrl("http://pica.nipic.com/2008-01-09/200819115558772_2.jpg");
        bean2.setGoodsOnlineID(127);
        bean2.setGoodsOnlineDetailsID(182);

        HomeBannerInfoBean.SmallBannerListBean bean3 = new HomeBannerInfoBean.SmallBannerListBean();
        bean3.setImageUrl("http://www.taopic.com/uploads/allimg/111017/2136-11101G62S667.jpg");
        bean3.setGoodsOnlineID(127);
        bean3.setGoodsOnlineDetailsID(182);

        mBerryList.add(bean1);
        mBerryList.add(bean2);
        mBerryList.add(bean3);

        // A new berry adapter is set on each initData call instead of notifying the old one.
        mBerryAdapter = new MyBerryadapter(mBerryList);
        mGrid_berry_more.setAdapter(mBerryAdapter);

    }

    private void getRecommendData() {
        ProductInfo pro = new ProductInfo();
        pro.setName("包包");
        pro.setPVValue(100.00);
        pro.setPrice(100.00);
        pro.setImage(R.mipmap.tj_1);

        ProductInfo pro2 = new ProductInfo();
        pro2.setName("车");
        pro2.setPVValue(200.00);
        pro2.setPrice(200.00);
        pro2.setImage(R.mipmap.tj_2);

        ProductInfo pro3 = new ProductInfo();
        pro3.setName("手表");
        pro3.setPVValue(300.00);
        pro3.setPrice(300.00);
        pro3.setImage(R.mipmap.tj_3);

        ProductInfo pr4 = new ProductInfo();
        pr4.setName("玩具");
        pr4.setPVValue(400.00);
        pr4.setPrice(4000.00);
        pr4.setImage(R.mipmap.tj_1);


        mDataList.add(pro);
        mDataList.add(pro2);
        mDataList.add(pro3);
        mDataList.add(pr4);


        // After a pull-up the adapters already hold this same list object, so notifying them is
        // enough to show the four appended items; the mode is then set back to BOTH.
        if (currentState == PULL_UP) {
            mPullToRefreshScrollView.onRefreshComplete();
            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
            mRecycleAdapter.notifyDataSetChanged();
            mRecommendAdapter.notifyDataSetChanged();
        } else {
            // Also runs on the first load from onCreate, when no refresh is in progress.
            mPullToRefreshScrollView.onRefreshComplete();
            // Keeps the click listener across a rebuild; on the first call there is no adapter
            // yet, so null is set here and initListener attaches the real listener afterwards.
            MyItemClickListener listener = mRecycleAdapter != null ? mRecycleAdapter.mItemClickListener : null;
            mRecycleAdapter = new MyRecycleAdapeter(this, mDataList);
            mRecycleAdapter.setOnItemClickListener(listener);
            mRecycleView.setAdapter(mRecycleAdapter);

            mRecommendAdapter = new MyRecommendAdapter(mDataList);
            mGridview_jd_recommend.setAdapter(mRecommendAdapter);

        }
    }


    private void initView() {
        setContentView(R.layout.activity_jd_main);
        mLl_menu = (LinearLayout) findViewById(R.id.ll_menu);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);

        mGrid_berry_more = (MyGridView) findViewById(R.id.grid_berry_more);
        mGridview_jd_recommend = (MyGridView) findViewById(R.id.gridview_jd_recommend);

        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);


        mLinearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout, so the products scroll sideways inside the vertical scroll view.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(mLinearLayoutManager);

        // Stops the RecyclerView from taking part in nested scrolling with its scrolling parents.
        mRecycleView.setNestedScrollingEnabled(false);


        // Both pull directions are enabled; the callbacks below record which one fired in
        // currentState before loading.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // PULL_DOWN resets both lists through initData, which then rebuilds the adapters.
                currentState = PULL_DOWN;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // PULL_UP skips initData, so the products are appended to the existing list.
                currentState = PULL_UP;
                getRecommendData();
            }
        });

        // Sets up the banner pages here so they are ready before onResume starts the turning.
        initSilder();
    }


    private void initSilder() {
        // networkImages is created in onCreate before initView runs, so it is non-null here;
        // clearing avoids duplicate pages if this runs again.
        if (networkImages != null) {
            networkImages.clear();
        }
        networkImages.add("http://img.taopic.com/uploads/allimg/110111/292-110111034J378.jpg");

        networkImages.add("http://pica.nipic.com/2008-01-09/200819115558772_2.jpg");
        networkImages.add("http://www.taopic.com/uploads/allimg/111017/2136-11101G62S667.jpg");

        // Each page is shown by a NetWorkImageHolderView; the indicator uses the first drawable
        // for inactive dots and the second for the current page.
        mConvenientBanner.setPages(new CBViewHolderCreator<NetWorkImageHolderView>() {
            @Override
            public NetWorkImageHolderView createHolder() {
                return new NetWorkImageHolderView();
            }
        }, networkImages)
                .setPageIndicator(new int[]{R.mipmap.guide_page_dot_nor, R.mipmap.guide_page_dot_sel})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    }

    @Override
    protected void onResume() {
        // The banner advances every 3000 ms while the screen is visible, and onPause stops it so
        // it does not keep turning in the background.
        super.onResume();
        //开始轮播
        mConvenientBanner.startTurning(3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止转动
        mConvenientBanner.stopTurning();
    }

    // 好货再来RecycleView
    class MyRecycleAdapeter extends RecyclerView.Adapter<MyRecycleAdapeter.ViewHolder> {
        /**
         * Keeps a reference to the list it is given, so changes made by the activity show up after
         * notifyDataSetChanged.
         */
        private LayoutInflater mInflater;
        private List<ProductInfo> mDatas;
        private MyItemClickListener mItemClickListener;

        public MyRecycleAdapeter(Context context, List<ProductInfo> datats) {
            mInflater = LayoutInflater.from(context);
            mDatas = datats;
        }


        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = mInflater.inflate(R.layout.item_jd_recycle_view, viewGroup, false);
            // Each holder keeps the listener that was current when it was created; a later
            // setOnItemClickListener reaches only holders created after that call.
            ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
            return viewHolder;
        }

        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Only the last row shows mView_last; with 4 products, that is position 3.
            if (position == mDatas.size() - 1) {
                viewHolder.mView_last.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mView_last.setVisibility(View.GONE);
            }
            viewHolder.mTv_hot_product_name.setText(mDatas.get(position).getName());
            // Price and PV are doubles turned into strings by concatenation, so 100.00 is shown as
            // "100.0".
            viewHolder.mTv_hot_product_price.setText(mDatas.get(position).getPrice() + "");
            viewHolder.mTv_hot_product_pvvalue.setText(mDatas.get(position).getPVValue() + "");
            // The image is a drawable resource id, not a URL.
            viewHolder.mIv_hot_product_img.setImageResource(mDatas.get(position).getImage());

        }


        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final ListImageView mIv_hot_product_img;
            private final TextView mTv_hot_product_price;
            private final TextView mTv_hot_product_name;
            private final TextView mTv_hot_product_pvvalue;
            private final View mView_last;
            private MyItemClickListener mListener;

            public ViewHolder(View view, MyItemClickListener listener) {
                super(view);
                mIv_hot_product_img = (ListImageView) view.findViewById(R.id.iv_hot_product_img);
                mTv_hot_product_name = (TextView) view.findViewById(R.id.tv_hot_product_name);
                mTv_hot_product_pvvalue = (TextView) view.findViewById(R.id.tv_hot_product_pvvalue);
                mTv_hot_product_price = (TextView) view.findViewById(R.id.tv_hot_product_price);
                mView_last = view.findViewById(R.id.view_last);
                this.mListener = listener;
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the holder's position at the moment of the click, not the position
                    // it was bound with.
                    mListener.onItemClick(v, getPosition());
                }
            }
        }


    }

    // 点击事件
    public static interface MyItemClickListener {
        /**
         * Callback that MyRecycleAdapeter's holders use to report the clicked view and its
         * position to the activity.
         */
        void onItemClick(View view, int position);
    }

    // 精选浆果GridView
    class MyBerryadapter extends SuperBaseAdapter<HomeBannerInfoBean.SmallBannerListBean> {

        /**
         * Takes a raw List; SuperBaseAdapter handles the list, and this class only supplies the
         * holder for each row.
         */
        public MyBerryadapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // A new HomeBerryHolder is returned for each position asked for.
            BaseHolder<HomeBannerInfoBean.SmallBannerListBean> baseHolder = new HomeBerryHolder();
            return baseHolder;
        }
    }

    // 推荐
    class MyRecommendAdapter extends SuperBaseAdapter<BaseGoodBean.RecommendDataBean> {

        public MyRecommendAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // Rows are drawn by JdRecommendHolder, a BaseHolder typed on ProductInfo, the same
            // type as the items in mDataList that this adapter is given.
            BaseHolder<ProductInfo> baseHolder = new JdRecommendHolder();
            return baseHolder;
        }
    }

}
