/*
 * Lists the shops a customer has collected that match a saved search keyword, loads them a page at
 * a time on a pool thread, and lets the user remove a shop from the collection. onResume resets
 * paging and calls initData, which builds a CollectGoodTask that snapshots the paging state and
 * takes a new load id. The task fetches through ShopCollectListProtocol and posts a result code
 * tagged with that id to mHandler, which updates the list, empty text, progress view and pull-up
 * mode on the main thread. Pulling up at the list end appends the next page to mDataList. Each
 * row's option button records its shop and position and opens a bottom popup whose cancel entry
 * calls the shop collection service and, on success, removes that row.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.BussinessActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.ShopCollectListProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class ShopCollectSearchResultActivity extends ToolBarActivity {
    private static final int DATASUCCESS = 1;
    private static final int PULLFINISH = 2;
    private static final int DATAEMPTY = 3;
    private static final int DATAERROR = 4;
    /**
     * Value of mCurrentState for a pull-up page load; any other value (onResume sets 0) means a
     * full reload that clears the list first.
     */
    private static final int PULL_UP = 1;
    private String mBaseImageUrl;
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private PullToRefreshListView mPullToRefeshListView;
    /**
     * One-based index of the first record to request; reset to 1 on resume and set to the loaded
     * size plus one on pull-up, so with 10 rows loaded the next request starts at 11.
     */
    private int startIndex = 1;
    /**
     * Full-page size; a pull-up page returning exactly this many rows keeps pull-up enabled, and
     * any other count disables it.
     */
    private int pageSize = 10;
    private ListView mListView;
    private ShopListAdapter mShopListAdapter;
    private RelativeLayout mRl_progress;
    private String keyWords;
    private long mCustomerId;
    private LinearLayout mLl_information_collection_cancle;
    private TextView mTv_information_collection_pop_close;
    private PopupWindow mPopupWindow;
    private LinearLayout mLl_information_collection_addto_shopcar;
    private TextView mTv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }
    /**
     * Either 0 or PULL_UP; it stays PULL_UP after a pull-up until onResume resets it.
     */
    private int mCurrentState = 0;
    private int mGoodOnLineId;
    private int mGoodsOnLineDetailsId;
    /**
     * Generation counter for loads; each CollectGoodTask increments it when built, and mHandler
     * drops any message whose arg1 is not the latest value.
     */
    private int mLoadId;
    /**
     * Built while the activity is constructed on the main thread, so messages posted from pool
     * threads are handled there and may touch views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Discards replies from superseded loads; for example, two resumes in quick succession
            // create tasks 1 and 2, and task 1's late reply carrying arg1 1 is ignored because
            // mLoadId is now 2.
            if (msg.arg1 != mLoadId) {
                return;
            }
            switch (msg.what) {
                case DATASUCCESS:
                    // initData cleared mDataList for this non-pull-up load, so this page replaces
                    // any earlier rows.
                    mDataList.addAll((List<BaseGoodBean.RecommendDataBean>) msg.obj);
                    mTv_empty.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefeshListView.setVisibility(View.VISIBLE);
                    mShopListAdapter = new ShopListAdapter();
                    mListView.setAdapter(mShopListAdapter);
                    mShopListAdapter.notifyDataSetChanged();
                    // Pull-up is enabled after the first page whatever its size; with 3 rows, a
                    // pull-up requests from index 4, gets an empty page, and PULLFINISH then
                    // disables it.
                    mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
                case PULLFINISH:
                    List<BaseGoodBean.RecommendDataBean> page = (List<BaseGoodBean.RecommendDataBean>) msg.obj;
                    if (page != null) {
                        mDataList.addAll(page);
                    }
                    // An empty or null page yields 0 here, which falls to the disable branch
                    // below.
                    count = page == null ? 0 : page.size();
                    mShopListAdapter.notifyDataSetChanged();
                    mPullToRefeshListView.onRefreshComplete();
                    // Example: after 10 rows, a pull-up returning 10 keeps pull-up on; one
                    // returning 4 shows the no-more toast and disables it.
                    if(count == pageSize ){
                        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }else{
                        if(mCurrentState == PULL_UP){
                            UIUtils.showToast(ShopCollectSearchResultActivity.this,"暂无更多");
                        }
                        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        
                    }
                    break;
                case DATAEMPTY:
                    // Reached only for a first-page load with no rows; an empty pull-up page goes
                    // through PULLFINISH instead.
                    mTv_empty.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefeshListView.setVisibility(View.GONE);
                    break;
                case DATAERROR:
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefeshListView.setVisibility(View.VISIBLE);
                    // The adapter exists only after a DATASUCCESS, so a failed first load has none
                    // to refresh.
                    if (mShopListAdapter != null) {
                        mShopListAdapter.notifyDataSetChanged();
                    }
                    mPullToRefeshListView.onRefreshComplete();
                    UIUtils.showToast(ShopCollectSearchResultActivity.this,"网络连接异常");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private int option = 0;
    private int mShopId;
    /**
     * Reset to 10 before every load, so each request asks for one page of pageSize rows.
     */
    private int count = 10;
    /**
     * Adapter position of the row whose option button was last tapped; cancleCollect removes this
     * index from mDataList when the service reports success.
     */
    private int mCancleCollectPosition = 0;

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shop id is stored in shared preferences under "shopid"; the intent itself
                // carries no extras.
                Intent intent = new Intent(ShopCollectSearchResultActivity.this, BussinessActivity.class);
                // the pull-to-refresh list adds a header row, so positions are shifted by one
                UIUtils.mSp.putInt("shopid",mDataList.get(position-1).getID());
                startActivity(intent);
            }
        });
    }

    private void initData() {
       // A pull-up keeps the loaded rows and the visible list; any other load shows the progress
       // view and starts from an empty list.
       if(mCurrentState !=PULL_UP){
           mRl_progress.setVisibility(View.VISIBLE);
           mPullToRefeshListView.setVisibility(View.GONE);
           mPullToRefeshListView.onRefreshComplete();//结束被取代的上拉加载
           if(mDataList == null ||mDataList.size()==0){
               
           }else{
               mDataList.clear();
           }
       }
        // The task captures mLoadId, mCurrentState, startIndex and count when constructed here on
        // the main thread, so later changes to those fields do not affect this request.
        CollectGoodTask mCollectGoodTask = new CollectGoodTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCollectGoodTask);
    }

    private void initView() {
        // Preferences are read once here; the base URL prefixes every thumbnail, and the keyword
        // stored under "shopcollectisearch" is sent with every request.
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl","");
        mDataList = new ArrayList<>();
        keyWords = UIUtils.mSp.getString("shopcollectisearch","");
        mCustomerId = UIUtils.mSp.getLong("customerid",0);
        setContentView(R.layout.activity_good_collect_search);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mTv_empty.setText("您还未收藏过该店铺");
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mPullToRefeshListView = (PullToRefreshListView) findViewById(R.id.pullToRefeshListView);
        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefeshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with 20 rows loaded the next request starts at index 21, and count is
                // reset to a full page.
                startIndex = mDataList.size()+1;
                mCurrentState = PULL_UP;
                count = 10;
                initData();
            }
        });
        // The inner ListView is where the adapter and the item click listener are attached.
        mListView = mPullToRefeshListView.getRefreshableView();
        
        
    }

    private void showPop() {
        // Each call inflates a fresh popup and rebinds the two fields that initPopWindowListener
        // uses, so the listeners always target the current popup.
        LinearLayout view = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_collection_popup, null);
        mLl_information_collection_cancle = (LinearLayout) view.findViewById(R.id.ll_information_collection_cancle);
        mTv_information_collection_pop_close = (TextView) view.findViewById(R.id.tv_information_collection_pop_close);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window is dimmed to 40% while the popup shows; the dismiss listener restores full
        // opacity however the popup closes.
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        initPopWindowListener();
    }

    private void initPopWindowListener() {
        mLl_information_collection_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleCollect();
            }
        });
        mTv_information_collection_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    private void cancleCollect() {
        // This local path string shadows the search keyword field and is what SignUtils signs
        // along with the parameters.
        String keyWords = "/ShopManagement/ShopCollectF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("shopID", mShopId);
        // Holds the value that the row's option button set before opening the popup.
        map.put("option", option);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.shopCollection(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                // The popup closes and the server message is shown whether or not the removal
                // succeeded; only success changes the list.
                mPopupWindow.dismiss();
                UIUtils.showToast(ShopCollectSearchResultActivity.this,message);
                if (isSuccess) {
                    // mCancleCollectPosition is an adapter position, so it indexes mDataList
                    // directly, without the header offset that item clicks need.
                    mDataList.remove(mCancleCollectPosition);
                    mShopListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String message) {
                // On error the popup stays open, so the user can try again or close it.
                UIUtils.showToast(ShopCollectSearchResultActivity.this,message);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, so values below 1 dim everything behind the
     * popup.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflates the search bar into the toolbar; the field shows the same saved keyword this
        // page loaded with.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        String content = UIUtils.mSp.getString("shopcollectisearch","");
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        EditText mEt_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        mEt_search.setVisibility(View.VISIBLE);
        mEt_search.setBackgroundResource(R.mipmap.search_bg_black);
        mEt_search.setText(content);
        mEt_search.setCompoundDrawables(null, null, null, null);
        mEt_search.setTextColor(Color.parseColor("#808080"));
        mEt_search.setHintTextColor(Color.parseColor("#808080"));
        mTv_name.setVisibility(View.GONE);
        // The field is not edited here: a touch down opens SearchInformationActivity, tags it
        // "shopcollection" in preferences, and finishes this page, so a new search builds a fresh
        // result page.
        mEt_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(ShopCollectSearchResultActivity.this, SearchInformationActivity.class);
                    UIUtils.mSp.putString("informationsearchtag","shopcollection");
                    startActivity(intent);
                    finish();
                }
                // Returning true consumes every touch event, so the field never takes focus or
                // shows the keyboard.
                return true;
            }
        });

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onResume() {
        // Every return to this page, including from BussinessActivity, reloads from the first
        // page, so the list is rebuilt from scratch.
        mCurrentState = 0;
        startIndex = 1;
        count = 10;
        initData();
        super.onResume();
    }

    class ViewHolder {
        ImageView iv_collect_shop_option;
        ImageView iv_collect_shop_pic;
        TextView tv_collect_shop_name;
    }

    class BussCollectTask implements Runnable {

        @Override
        public void run() {

        }
    }

    class ShopListAdapter extends BaseAdapter {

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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(ShopCollectSearchResultActivity.this, R.layout.item_collection_shop_listview, null);
                viewHolder.iv_collect_shop_option = (ImageView) convertView.findViewById(R.id.iv_collect_shop_option);
                viewHolder.iv_collect_shop_pic = (ImageView) convertView.findViewById(R.id.iv_collect_shop_pic);
                viewHolder.tv_collect_shop_name = (TextView) convertView.findViewById(R.id.tv_collect_shop_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The thumbnail URL is the base image URL from preferences plus the row's thumbnail
            // path; Picasso center-crops it to 108 by 64 dp and falls back to a placeholder on
            // error.
            viewHolder.tv_collect_shop_name.setText(mDataList.get(position).getName());
            Picasso.with(UIUtils.getContext()).load(mBaseImageUrl+mDataList.get(position).getThumbnail()).
                    error(R.mipmap.productdetails_img_nor).resize(UIUtils.dip2Px(108),UIUtils.dip2Px(64)).centerCrop().into(viewHolder.iv_collect_shop_pic);
           
            // The listener is set on every bind because a recycled row would otherwise keep the
            // position of the row it last showed.
            viewHolder.iv_collect_shop_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShopId = mDataList.get(position).getID();
                    mCancleCollectPosition = position;
                    option = 0;
                    showPop();
                }
            });
            return convertView;
        }
    }
    
    class CollectGoodTask implements Runnable{
        /**
         * Field initializers run when initData constructs the task on the main thread, so
         * ++mLoadId and the snapshots happen there, not on the pool thread.
         */
        private final int mTaskId = ++mLoadId;
        private final int mState = mCurrentState;
        private final int mStart = startIndex;
        private final int mCount = count;

        @Override
        public void run() {
            try{
                ShopCollectListProtocol shopCollectListProtocol = new ShopCollectListProtocol();
                BaseGoodBean shopBean = shopCollectListProtocol
                        .loadDataSalePromotion(mCustomerId,mStart,mCount,keyWords);
                // A null response, or one marked unsuccessful, is reported as DATAERROR, the same
                // as an IOException.
                if(shopBean!=null){
                    boolean isSuccess = shopBean.isIsSuccess();
                    if(isSuccess){
                        List<BaseGoodBean.RecommendDataBean> shopList = shopBean.getData();
                        if(shopList!=null&&shopList.size()!=0){
                            if(mState !=PULL_UP){
                                mHandler.obtainMessage(DATASUCCESS, mTaskId, 0, shopList).sendToTarget();
                            }else{
                                // PULLFINISH overwrites the request size with the received size
                                // and compares it with pageSize to decide whether pull-up stays
                                // enabled.
                                mHandler.obtainMessage(PULLFINISH, mTaskId, 0, shopList).sendToTarget();
                            }
                        }else{
                            // No rows on a first load shows the empty text; no rows on a pull-up
                            // still goes through PULLFINISH, which treats the null or empty page
                            // as zero rows.
                            if(mState !=PULL_UP){
                                mHandler.obtainMessage(DATAEMPTY, mTaskId, 0).sendToTarget();
                            }else{
                                mHandler.obtainMessage(PULLFINISH, mTaskId, 0, shopList).sendToTarget();
                            }
                        }
                    } else {
                        mHandler.obtainMessage(DATAERROR, mTaskId, 0).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAERROR, mTaskId, 0).sendToTarget();
                }
            }catch(IOException e){
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR, mTaskId, 0).sendToTarget();
            }
            
        }
    }
}
