/*
 * Shows a promotions screen: a horizontal strip of seven category tabs sits above a
 * pull-to-refresh list of promoted goods, and each row counts down to its promotion's start or
 * end. Tapping a tab or pulling the list calls initData, which shows a progress overlay unless the
 * load is a pull, then runs SalesDataTask on a pool thread. The task picks a protocol from style
 * and type and posts one of four message codes to mHandler. The handler swaps the reply into
 * mDataList on the main thread and drives ListAdapter, whose getView compares the current time
 * with each item's promotion window. Tapping a row or its button stores the goods IDs in shared
 * preferences and opens CommodityActivity.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.HomeSalePromationProtocol;
import sc.xinkeqi.com.sc_kq.protocol.SalePromotiomProtocol;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.DateUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.SaleTimeTextView;

/**
 *  促销活动页面
 */
public class SalesPromotionActivity extends ToolBarActivity {
    /**
     * PULLDOWN is a value of currentState, while DATASUCCESS, DATAERROR, PULLUPDATAFINISH and
     * DATAKONG are handler message codes; PULLDOWN and DATASUCCESS share the value 1 but are never
     * compared with each other.
     */
    private static final int PULLDOWN = 1;
    private static final int REFRESHDATA = 5;//刷新数据
    private static final int DATAKONG = 4;
    private static final int DATAERROR = 2;
    private static final int DATASUCCESS = 1;
    private static final int PULLUPDATAFINISH = 3;
    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static Context instance;
    /**
     * Used as the inflation context for list rows in ListAdapter.
     */
    private SalesPromotionActivity mSalesPromotionActivity;
    private DecimalFormat mDf;
    private PullToRefreshListView mPulltorefreshlistview;
    private RecyclerView mRy_salepromotion;
    private TextView mTv_nosale;
    private List<ProductInfo> mTitleList;
    private RecyclerView mRy_bussinessmanager;
    private TitleAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ListView mActualListView;
    private int currentIndex = 1;
    private int pageSize = 10;
    /**
     * Rows shown by ListAdapter, touched only on the main thread: initData clears it and mHandler
     * refills it from the task's own list.
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    /**
     * Set to PULLDOWN by the pull listener and not reset anywhere in this class, so once the user
     * has pulled, later tab loads also keep the list visible and are answered with
     * PULLUPDATAFINISH.
     */
    private int currentState = 0;//刷新状态 0代表未刷新，1代表刷新
    public ListAdapter mListAdapter;
    private RelativeLayout mRl_progress;
    private ImageView mIv_sale_promotion_head_img;
    private TextView mTv_sale_promotion_head_title;
    /**
     * Index of the highlighted tab; TitleAdapter compares it with each position it binds.
     */
    private int mTitleClickPosition = 0;
    /**
     * Promotion type sent with single-style requests; tab taps map 1→3, 2→5, 3→4, 4→7, 5→6 and
     * 6→10, and tab 0 leaves it unchanged because the all-style request does not send it.
     */
    private int type = 3;//促销类型id
    //精选,折扣,买送,满赠,0元购,送积分,直降
    private int[] mTitlePic = {R.mipmap.promotion_icon_choiceness_nor, R.mipmap.promotion_icon_discount_nor,
            R.mipmap.promotion_icon_give_nor, R.mipmap.promotion_icon_full_nor, R.mipmap.promotion_icon_zero_nor,
            R.mipmap.promotion_icon_integral_nor, R.mipmap.promotion_icon_down_nor};
    //精选,折扣,买送,满赠,0元购,送积分,直降
    private int[] mTitlePicSel = {R.mipmap.promotion_icon_choiceness_sel, R.mipmap.promotion_icon_discount_sel,
            R.mipmap.promotion_icon_give_sel, R.mipmap.promotion_icon_full_sel, R.mipmap.promotion_icon_zero_sel,
            R.mipmap.promotion_icon_integral_sel, R.mipmap.promotion_icon_down_sel};
    /**
     * mTitlePic, mTitlePicSel and mTitleName are parallel: getTitleData walks mTitlePic.length and
     * indexes the other two, so all three must keep the same length and order, and that order must
     * match the position switch in initListener.
     */
    private String[] mTitleName = {"精选", "折扣", "买送", "满赠", "0元购", "送积分", "直降"};
    /**
     * Scratch fields for getView: each row overwrites mNumberstar, mEndnumber, mState, mBeginTime,
     * mEndTime and mIsActive before reading them, so they carry nothing from one row to the next.
     */
    private int mNumberstar; //当前时间与开始时间的比较结果 -1代表未开始
    private int mEndnumber;
    private int mState;
    private String mEndTime;//活动结束时间
    private String mBeginTime;
    private boolean mIsActive;

    /**
     * all selects the home promotion request and single selects the typed request; tab taps set
     * it, and SalesDataTask reads it when it runs.
     */
    String style = "all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        mSalesPromotionActivity = this;
        // initView must run first, because it builds mAdapter, mActualListView and the head views
        // that initData and initListener use.
        initView();
        initData();
        initListener();
    }

    //点击事件
    private void initListener() {
        // Each tab tap restyles the strip, retitles the list head and reloads the list for the
        // chosen category.
        mAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Brings the tapped tab to the start of the strip with no offset.
                mLinearLayoutManager.scrollToPositionWithOffset(postion, 0);
                mLinearLayoutManager.setStackFromEnd(true);
                mTitleClickPosition = postion;
                // Rebinds every tab so the highlight moves to mTitleClickPosition.
                mAdapter.notifyDataSetChanged();
                switch (postion) {
                    case 0:
                        style = "all";
                        mIv_sale_promotion_head_img.setImageResource(R.mipmap.promotion_icon_choiceness_m);
                        mTv_sale_promotion_head_title.setText("精选");
                        break;
                    case 1: //折扣
                        style = "single";
                        mIv_sale_promotion_head_img.setImageResource(R.mipmap.promotion_icon_discount_m);
                        mTv_sale_promotion_head_title.setText("折扣");
                        type = 3;
                        break;
                    case 2: //买送
                        mIv_sale_promotion_head_img.setImageResource(R.mipmap.promotion_icon_give_m);
                        mTv_sale_promotion_head_title.setText("买送");
                        type = 5;
                        style = "single";
                        break;
                    case 3: //满赠
                        mIv_sale_promotion_head_img.setImageResource(R.mipmap.promotion_icon_full_m);
                        mTv_sale_promotion_head_title.setText("满赠");
                        type = 4;
                        style = "single";
                        break;
                    case 4: //0元购
                        mIv_sale_promotion_head_img.setImageResource(R.mipmap.promotion_icon_zero_m);
                        mTv_sale_promotion_head_title.setText("0元购");
                        type = 7;
                        style = "single";
                        break;
                    case 5: //送积分
                        mIv_sale_promotion_head_img.setImageResource(R.mipmap.promotion_icon_integral_m);
                        mTv_sale_promotion_head_title.setText("送积分");
                        type = 6;
                        style = "single";
                        break;
                    case 6: //直降
                        style = "single";
                        type = 10;
                        mIv_sale_promotion_head_img.setImageResource(R.mipmap.promotion_icon_down_m);
                        mTv_sale_promotion_head_title.setText("直降");
                        break;
                }
                // Reloads with the style and type just set; initData clears the earlier rows
                // first.
                initData();
            }
        });
        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("SalesPromotionActivity",position+"");
                Log.i("SalesPromotionActivity",mDataList.size()+"");
                //点击的是列表头部时没有对应商品
                if (position - 2 < 0 || position - 2 >= mDataList.size()) {
                    return;
                }
                int mGoodOnLineId = mDataList.get(position-2).getGoodsOnlineID();
                int mGoodOnLineDetailsId = mDataList.get(position-2).getGoodsOnlineDetailsID();
                // CommodityActivity does not get the IDs in the intent; they are passed through
                // shared preferences under these keys, with the online ID stored as a long.
                UIUtils.mSp.putInt("goodsonlinedetailsid",mGoodOnLineDetailsId);
                UIUtils.mSp.putLong("goodsonlineid",mGoodOnLineId);
                Intent intent = new Intent(SalesPromotionActivity.this, CommodityActivity.class);
                // The activity is started through UIUtils.getContext(), and starting an activity
                // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }

    private void initView() {
        mDf = UIUtils.getDecimalFormat();
        mDataList = new ArrayList<>();
        // Member template ID sent with every request; it is -1 when none was stored.
        mTid = UIUtils.mSp.getInt("systemmembertempid", -1);
        setContentView(R.layout.activity_salespromotion);
        // Must run before the TitleAdapter is built, because the adapter keeps this list.
        getTitleData(); //标题条目数据
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mPulltorefreshlistview = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        mRy_salepromotion = (RecyclerView) findViewById(R.id.ry_salepromotion);
        mTv_nosale = (TextView) findViewById(R.id.tv_nosale);
        //支持横向滚动
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The tab strip scrolls horizontally.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRy_salepromotion.setLayoutManager(mLinearLayoutManager);
        mAdapter = new TitleAdapter(this, mTitleList);
        mRy_salepromotion.setAdapter(mAdapter);
        // Only pull-down refresh is enabled; there is no pull-up paging.
        mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mActualListView = mPulltorefreshlistview.getRefreshableView();
        // The head row shows the chosen category's icon and name. It is one of the header
        // positions that the row click listener skips.
        View headView = View.inflate(this, R.layout.layout_sale_promotion_list_head, null);
        mIv_sale_promotion_head_img = (ImageView) headView.findViewById(R.id.iv_sale_promotion_head_img);
        mTv_sale_promotion_head_title = (TextView) headView.findViewById(R.id.tv_sale_promotion_head_title);
        // Added here, before mHandler first sets an adapter on the list.
        mActualListView.addHeaderView(headView);
        //去掉滑动到尽头的阴影
        mActualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //下拉刷新
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the load as a pull, so initData keeps the list visible and the task
                // answers with PULLUPDATAFINISH.
                currentState = PULLDOWN;
                initData();
            }
        });
    }

    /**
     * The progress overlay replaces the list only for non-pull loads; a pull refresh keeps the
     * list on screen. The list is cleared before the task starts; the handler fills it with the
     * reply on the main thread.
     */
    public void initData() {
        if (currentState != PULLDOWN) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPulltorefreshlistview.setVisibility(View.GONE);
        }
        if (mDataList != null || mDataList.size() != 0) {
            mDataList.clear();
        }
        // Each call queues a new task, and each task posts its own reply to mHandler.
        SalesDataTask mSalesDataTask = new SalesDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mSalesDataTask);
    }

    /**
     * 标题条目数据
     */
    private void getTitleData() {
        // Builds one ProductInfo per tab from the parallel arrays, in tab order.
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
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Removes the default navigation icon; the inflated left image takes its place.
        toolbar.setNavigationIcon(null); //图标
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        //设置toolbar的图片
        mTv_name.setBackgroundResource(R.mipmap.promotion_icon_title);
        mTv_name.setText("");
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * 加载折扣，买送之类促销的数据
     */
    class SalesDataTask implements Runnable {
        @Override
        public void run() {
            // A logged-out user is sent customer ID 0, and a logged-in one gets the stored ID,
            // which is also 0 if none is stored.
            boolean isLogin = UIUtils.mSp.getBoolean("isLogin", false);
            if (isLogin) {
                mCustomerId = UIUtils.mSp.getLong("customerid", 0);
            } else {
                mCustomerId = 0;
            }

            try {
                // style and type are read here, when the task runs on the pool thread, not when it
                // was queued.
                if (style.equals("all")) {
                    HomeSalePromationProtocol homeSelfProtocol = new HomeSalePromationProtocol();
                    mGoodBean = homeSelfProtocol.loadHomePromptionGood(mTid,mCustomerId);
                } else {
                    SalePromotiomProtocol saleProtocol = new SalePromotiomProtocol();
                    mGoodBean = saleProtocol.loadDataSalePromotion(type, mTid,mCustomerId);
                }
                // If data is present, the task posts DATASUCCESS on a first load or
                // PULLUPDATAFINISH after a pull. A successful reply with null or empty data posts
                // DATAKONG. A null reply, a failure flag or an IOException posts DATAERROR.
                if (mGoodBean != null) {
                    boolean isSuccess = mGoodBean.isIsSuccess();
                    if (isSuccess) {
                        List<BaseGoodBean.RecommendDataBean> beanList = mGoodBean.getData();
                        if (beanList != null && beanList.size() != 0) {
                            // Copies the data into a fresh list for the handler, so the main
                            // thread fills mDataList from a list the task no longer writes to.
                            List<BaseGoodBean.RecommendDataBean> result = new ArrayList<>();
                            for (int i = 0; i < beanList.size(); i++) {
                                BaseGoodBean.RecommendDataBean bean = beanList.get(i);
                                result.add(bean);
                            }
                            //刷新判断
                            if (currentState == 0) {
                                mHandler.obtainMessage(DATASUCCESS, result).sendToTarget(); //1
                            } else if (currentState == PULLDOWN) {
                                mHandler.obtainMessage(PULLUPDATAFINISH, result).sendToTarget(); //3
                            }
                        } else {
                            mHandler.obtainMessage(DATAKONG).sendToTarget(); //4
                        }
                    } else {
                        mHandler.obtainMessage(DATAERROR).sendToTarget(); //2
                    }

                } else {
                    mHandler.obtainMessage(DATAERROR).sendToTarget(); //2
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget(); //2
            }
        }
    }

    //标题条目适配器
    class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private MyItemClickListener mItemClickListener;
        private List<ProductInfo> mDatas;

        public TitleAdapter(Context context, List<ProductInfo> datats) { //传递数据
            this.mInflater = LayoutInflater.from(context);
            this.mDatas = datats;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.item_salepromotion_recycleview, viewGroup, false);
            // Each holder keeps the listener that was current when it was created, so
            // setOnItemClickListener has to be called before the strip first lays out its tabs;
            // onCreate does this before the first layout pass.
            ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
            return viewHolder;
        }

        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            //精选,折扣,买送,满赠,0元购,送积分,直降
            if (mTitleClickPosition == i) {
                viewHolder.mLl_title_bg.setBackgroundResource(R.mipmap.promotion_bar_bg);
                viewHolder.mTxt.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.mImg.setImageResource(mDatas.get(i).getTitleImgSel());
            } else {
                viewHolder.mTxt.setTextColor(Color.parseColor("#70ffffff"));
                viewHolder.mImg.setImageResource(mDatas.get(i).getTitleImg());
                viewHolder.mLl_title_bg.setBackgroundDrawable(null);
            }
            viewHolder.mTxt.setText(mDatas.get(i).getTitleName());
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView mImg;
            TextView mTxt;
            private MyItemClickListener mListener;
            LinearLayout mLl_title_bg;
            public ViewHolder(View view, MyItemClickListener listener) {
                super(view);
                mLl_title_bg = (LinearLayout) view.findViewById(R.id.ll_title_bg);
                mImg = (ImageView) view.findViewById(R.id.iv_title_img);
                mTxt = (TextView) view.findViewById(R.id.tv_title_name);
                this.mListener = listener;
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the holder's current position, which the click listener uses as the
                    // tab index.
                    mListener.onItemClick(v, getPosition());
                }

            }
        }
    }

    //listview适配器
    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
           // The image base URL is read from preferences on every bind and prefixed to the item's
           // thumbnail path.
           String BaseImageUrl = UIUtils.mSp.getString("baseimageurl","");
            ViewHolder viewHolder;
            // Standard view-holder reuse: the views are found once and kept in the row's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mSalesPromotionActivity, R.layout.item_salepromotion_listview, null);
                viewHolder.mIv_sale_promotiomn = (ImageView) convertView.findViewById(R.id.iv_sale_promotiomn); //图片
                viewHolder.mTv_sale_promotion_goodname = (TextView) convertView.findViewById(R.id.tv_sale_promotion_goodname); //商品名字
                viewHolder.mTv_sale_promotion_mark = (TextView) convertView.findViewById(R.id.tv_sale_promotion_mark); //类型
                viewHolder.mTv_sale_promotion_activitydiscount_details = (TextView) convertView.findViewById(R.id.tv_sale_promotion_activitydiscount_details); //类型内容
                viewHolder.view_line = convertView.findViewById(R.id.view_line);
                viewHolder.mTv_sale_promotion_activitytime = (TextView) convertView.findViewById(R.id.tv_sale_promotion_activitytime);
                viewHolder.mTv_sale_time = (SaleTimeTextView) convertView.findViewById(R.id.tv_sale_time); //时间控件
                viewHolder.mTv_sale_promotion_pvvalue = (TextView) convertView.findViewById(R.id.tv_sale_promotion_pvvalue); //积分
                viewHolder.mTv_sale_promotion_onlycount = (TextView) convertView.findViewById(R.id.tv_sale_promotion_onlycount); //存量
                viewHolder.mTv_sale_promotion_orangeprice = (TextView) convertView.findViewById(R.id.tv_sale_promotion_orangeprice); //商品原价
                viewHolder.mTv_sale_promotion_goodprice = (TextView) convertView.findViewById(R.id.tv_sale_promotion_goodprice); //商品折扣价
                viewHolder.mBt_sale_promotion_comfir = (TextView) convertView.findViewById(R.id.bt_sale_promotion_comfir); //按钮
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Hides the divider under the last row.
            if (position == mDataList.size() - 1) {
                viewHolder.view_line.setVisibility(View.GONE);
            } else {
                viewHolder.view_line.setVisibility(View.VISIBLE);
            }
            final BaseGoodBean.RecommendDataBean bean = mDataList.get(position);
            viewHolder.mTv_sale_promotion_goodname.setText(bean.getGoodName());
            // The detail line starts as the description; the mark switch below may overwrite it.
            viewHolder.mTv_sale_promotion_mark.setText(bean.getMark());
            viewHolder.mTv_sale_promotion_activitydiscount_details.setText(bean.getDescription());

            // Loads the thumbnail into a 140 dp square, cropped to fill, with a fallback image on
            // error.
            Picasso.with(UIUtils.getContext()).load(BaseImageUrl + bean.getThumbnail()).
                    error(R.mipmap.productdetails_img_nor).
                    resize(UIUtils.dip2Px(140), UIUtils.dip2Px(140)).
                    centerCrop().
                    into(viewHolder.mIv_sale_promotiomn);

            // The mark text picks the layout. 0元购 shows the struck-through original price and
            // hides points. 买送, 满赠 and 送积分 hide the original price and rewrite the detail line. 折扣
            // and 直降 show both. For 送积分 with 10 points and 5 given, the points line reads 积分10+5,
            // as formatted by mDf.
            switch (bean.getMark()) {//获取类型
                case "0元购":
                    viewHolder.mTv_sale_promotion_orangeprice.setVisibility(View.VISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setVisibility(View.INVISIBLE);
                    break;
                case "买送":
                    //买送是A商品送B商品
                    viewHolder.mTv_sale_promotion_activitydiscount_details.setText("赠：" + bean.getGiveGoodsName());
                    viewHolder.mTv_sale_promotion_orangeprice.setVisibility(View.INVISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setVisibility(View.VISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setText("积分" + mDf.format(bean.getPVValue()));
                    break;
                case "满赠":
                    viewHolder.mTv_sale_promotion_activitydiscount_details.setText("赠：买" + bean.getBuyCount() + "送" + bean.getGiveCount());
                    viewHolder.mTv_sale_promotion_orangeprice.setVisibility(View.INVISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setVisibility(View.VISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setText("积分" + mDf.format(bean.getPVValue()));
                    break;
                case "送积分":
                    viewHolder.mTv_sale_promotion_activitydiscount_details.setText("赠：" + bean.getGivePVValue() + "积分");
                    viewHolder.mTv_sale_promotion_orangeprice.setVisibility(View.INVISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setVisibility(View.VISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setText("积分" + mDf.format(bean.getPVValue()) + "+" + mDf.format(bean.getGivePVValue()));
                    break;
                case "折扣":
                    viewHolder.mTv_sale_promotion_activitydiscount_details.setText(bean.getActivityDiscount() + "折抢购");
                    viewHolder.mTv_sale_promotion_orangeprice.setVisibility(View.VISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setVisibility(View.VISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setText("积分" + mDf.format(bean.getPVValue()));
                    break;
                case "直降":
                    viewHolder.mTv_sale_promotion_activitydiscount_details.setText("商品直降" + mDf.format(bean.getMinusPrice()));
                    viewHolder.mTv_sale_promotion_orangeprice.setVisibility(View.VISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setVisibility(View.VISIBLE);
                    viewHolder.mTv_sale_promotion_pvvalue.setText("积分" + mDf.format(bean.getPVValue()));
                    break;
            }

            // mState 0 means running or not started and 1 means ended; it decides whether the
            // countdown gets real values or zeros.
            mState = 0;
            // For a count of 5 the text is 仅剩5件, styled by getContent.
            SpannableString strCount = getContent("仅剩" + bean.getCount() + "件");
            viewHolder.mTv_sale_promotion_onlycount.setText(strCount);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //获取系统时间
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            // Now is formatted with seconds, but compare_date parses only up to minutes, so the
            // comparisons below work at minute precision.
            String str = formatter.format(curDate);
            mIsActive = false;
            mBeginTime = bean.getPromoBeginTime();
            mEndTime = bean.getPromoEndTime();
            // 1 means now is after the start, -1 before it, and 0 means the same minute or an
            // unparsable time.
            mNumberstar = compare_date(str, mBeginTime);
            if (mNumberstar == 1) {//已过活动开始时间
                mEndnumber = compare_date(str, mEndTime);
                mIsActive = true;
                //已过结束时间
                if (mEndnumber == 1) {
                    mState = 1;
                    mBeginTime = str;
                    mEndTime = bean.getPromoEndTime();
                    viewHolder.mTv_sale_promotion_activitytime.setTextColor(Color.parseColor("#808080"));
                    viewHolder.mBt_sale_promotion_comfir.setText("已结束");
                    viewHolder.mBt_sale_promotion_comfir.setBackgroundResource(R.drawable.bg_purple_button);
                    viewHolder.mTv_sale_promotion_activitytime.setText("活动结束: ");
                    viewHolder.mTv_sale_time.stopComputeTime();
                } else if (mEndnumber == -1) {//未到结束时间
                    mState = 0;
                    mBeginTime = str;
                    mEndTime = bean.getPromoEndTime();
                    viewHolder.mTv_sale_promotion_activitytime.setTextColor(Color.parseColor("#808080"));
                    viewHolder.mBt_sale_promotion_comfir.setText("马上抢");
                    viewHolder.mBt_sale_promotion_comfir.setBackgroundResource(R.drawable.bg_purple_button);
                    viewHolder.mTv_sale_promotion_activitytime.setText("活动仅剩: ");
                } else { //与结束时间相等
                    mState = 1;
                    mBeginTime = str;
                    mEndTime = bean.getPromoEndTime();
                    viewHolder.mTv_sale_promotion_activitytime.setTextColor(Color.parseColor("#808080"));
                    viewHolder.mBt_sale_promotion_comfir.setText("已结束");
                    viewHolder.mBt_sale_promotion_comfir.setBackgroundResource(R.drawable.bg_purple_button);
                    viewHolder.mTv_sale_promotion_activitytime.setText("活动结束: ");
                    viewHolder.mTv_sale_time.stopComputeTime();
                }
            } else if (mNumberstar == -1) {//小于活动开始时间
                mState = 0;
                mIsActive = false;
                mBeginTime = str;
                mEndTime = bean.getPromoBeginTime();
                viewHolder.mTv_sale_promotion_activitytime.setText("距离开始: ");
                viewHolder.mTv_sale_promotion_activitytime.setTextColor(Color.parseColor("#ff29bf"));
                viewHolder.mBt_sale_promotion_comfir.setBackgroundResource(R.drawable.bg_gray_button);
                viewHolder.mBt_sale_promotion_comfir.setText("未开始");
            } else { //开始时间相等
                mState = 0;
                mIsActive = true;
                mBeginTime = str;
                mEndTime = bean.getPromoEndTime();
                viewHolder.mTv_sale_promotion_activitytime.setTextColor(Color.parseColor("#808080"));
                viewHolder.mBt_sale_promotion_comfir.setText("马上抢");
                viewHolder.mBt_sale_promotion_comfir.setBackgroundResource(R.drawable.bg_purple_button);
                viewHolder.mTv_sale_promotion_activitytime.setText("活动仅剩: ");
            }
            //计算天时分秒
            long[] times = DateUtils.getDistanceTimes(mBeginTime, mEndTime);
            long day = times[0];
            long hour = times[1];
            long min = times[2];
            long s2 = times[3];
            if (mState == 0) {//进行或未开始
                viewHolder.mTv_sale_time.setTime(day + "", hour + "", min + "", s2 + "");
            } else {//已结束
                viewHolder.mTv_sale_time.setTime("0", "0", "0", "0");
            }
            // Passes whether the promotion has started, along with this adapter, to the countdown
            // view.
            viewHolder.mTv_sale_time.setUi(mIsActive, "sale", mListAdapter);

            //原价
            viewHolder.mTv_sale_promotion_orangeprice.getPaint().setFlags(viewHolder.mTv_sale_promotion_orangeprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
            viewHolder.mTv_sale_promotion_orangeprice.setText("¥" + mDf.format(bean.getMarketPrice()));
            //折扣价
            SpannableString price = getPrice(mDf.format(bean.getGoodPrice()));
            viewHolder.mTv_sale_promotion_goodprice.setText(price);

            // A new listener is set on every bind, so a reused row opens the goods at its current
            // position, through the same preference keys as the row click.
            viewHolder.mBt_sale_promotion_comfir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int mGoodOnLineId = mDataList.get(position).getGoodsOnlineID();
                    int mGoodOnLineDetailsId = mDataList.get(position).getGoodsOnlineDetailsID();
                    UIUtils.mSp.putInt("goodsonlinedetailsid",mGoodOnLineDetailsId);
                    UIUtils.mSp.putLong("goodsonlineid",mGoodOnLineId);
                    Intent intent = new Intent(SalesPromotionActivity.this, CommodityActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Row views for ListAdapter, kept in each row's tag; this is a different class from
     * TitleAdapter.ViewHolder.
     */
    class ViewHolder {
        TextView mBt_sale_promotion_comfir;
        TextView mTv_sale_promotion_goodname;
        TextView mTv_sale_promotion_mark;
        TextView mTv_sale_promotion_activitydiscount_details;
        TextView mTv_sale_promotion_activitytime;
        SaleTimeTextView mTv_sale_time;
        TextView mTv_sale_promotion_pvvalue;
        TextView mTv_sale_promotion_onlycount;
        TextView mTv_sale_promotion_orangeprice;
        TextView mTv_sale_promotion_goodprice;
        ImageView mIv_sale_promotiomn;
        View view_line;
    }

    /**
     * Styles a price as ¥ followed by the money text: the sign is small, the text up to its last
     * two characters is big, and the last two characters are small. For 12.50 the string is
     * ¥12.50, with spans 0–1 on ¥, 1–4 on 12. and 4–6 on 50. money needs at least two characters
     * so that the middle span does not end before it starts.
     */
    public static SpannableString getPrice(String money) {
        SpannableString price = new SpannableString("¥" + money);
        price.setSpan(new TextAppearanceSpan(UIUtils.getContext(), R.style.money_text_purple_small), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new TextAppearanceSpan(UIUtils.getContext(), R.style.money_text_purple_big), 1, money.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        price.setSpan(new TextAppearanceSpan(UIUtils.getContext(), R.style.money_text_purple_small), money.length() - 1, money.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price;
    }

    /**
     * Styles text shaped like 仅剩N件: the first two characters are gray, the middle is purple and
     * the last character is gray. For 仅剩12件 (length 5) the spans are 0–2, 2–4 and 4–5; content
     * needs at least three characters.
     */
    public static SpannableString getContent(String content) {
        SpannableString str = new SpannableString(content);
        str.setSpan(new TextAppearanceSpan(UIUtils.getContext(), R.style.money_text_gray_small), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new TextAppearanceSpan(UIUtils.getContext(), R.style.money_text_purple_small), 2, content.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new TextAppearanceSpan(UIUtils.getContext(), R.style.money_text_gray_small), content.length() - 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    //刷新handle
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // First-load result: replaces the rows, shows the list and binds a fresh
                // ListAdapter.
                case DATASUCCESS:
                    mDataList.clear();
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mTv_nosale.setVisibility(View.GONE);
                    mListAdapter = new ListAdapter();
                    mActualListView.setAdapter(mListAdapter);
                    mListAdapter.notifyDataSetChanged();
                    break;
                // Shows a toast, hides the progress overlay and ends any pull animation.
                case DATAERROR://error
                    UIUtils.showToast(SalesPromotionActivity.this, "网络连接异常");
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mPulltorefreshlistview.onRefreshComplete();
                    break;
                // Pull result: replaces the rows in place, notifies the adapter made by an earlier
                // DATASUCCESS, then ends the pull animation.
                case PULLUPDATAFINISH://刷新adapter
                    mDataList.clear();
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mPulltorefreshlistview.setVisibility(View.VISIBLE);
                    mTv_nosale.setVisibility(View.GONE);
                    mListAdapter.notifyDataSetChanged();
                    mPulltorefreshlistview.onRefreshComplete();
                    mPulltorefreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    break;
                // Empty result: hides both the progress overlay and the list and shows the no-sale
                // text; the data branches hide that text again.
                case DATAKONG://无数据
                    mRl_progress.setVisibility(View.GONE);
                    mPulltorefreshlistview.setVisibility(View.GONE);
                    mTv_nosale.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Read once in initView and sent with every request.
     */
    private int mTid;
    private final Timer timer = new Timer();
    private TimerTask task;
    /**
     * Last reply, written by SalesDataTask on the pool thread.
     */
    private BaseGoodBean mGoodBean;
    /**
     * Written by SalesDataTask on the pool thread before each request.
     */
    private long mCustomerId = 0;

    /**
     * Compares two times at minute precision with the pattern yyyy-MM-dd HH:mm, ignoring any text
     * after the minutes. Returns 1 if DATE1 is later, -1 if it is earlier, and 0 if both fall in
     * the same minute or either fails to parse. Two strings that differ only in seconds compare as
     * 0.
     */
    public int compare_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            // A parse failure falls through to 0, which callers read as the same minute.
            exception.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity, then lets the default back handling run.
        SalesPromotionActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer's thread before the activity goes away.
        timer.cancel();
        super.onDestroy();
    }

    // 点击回调事件
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }
}
