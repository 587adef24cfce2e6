/*
 * Shows the customer's collected goods that match a saved search keyword, loaded page by page off
 * the main thread and shown in a pull-to-load list. onResume resets the list, paging index and
 * state, then calls initData. initData starts CollectGoodTask on a pool thread. The task fetches a
 * page through GoodCollectionProtocol. It posts a runnable to mHandler that appends the items,
 * then sends a status message that switches the empty view, the progress view and the pull mode.
 * The row's operation icon stores the row position and IDs in fields and opens a bottom popup. The
 * popup's buttons send signed requests through ComicServer, either to cancel the collection, which
 * removes the row, or to add one unit to the cart.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.GoodCollectionProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

public class GoodCollectSearchResultActivity extends ToolBarActivity {
    /**
     * PULL_UP and DATASUCCESS share the value 1 without clashing, because PULL_UP is only compared
     * with mCurrentState and the message constants only with msg.what.
     */
    private static final int PULL_UP = 1;
    private static final int DATASUCCESS = 1;
    private static final int PULLUPDATAFINISH = 2;
    private static final int DATAEMPTY = 3;
    private static final int DATAERROR = 4;
    /**
     * The pull control only loads from the end. Its mode switches between PULL_FROM_END and
     * DISABLED, depending on whether the last page was full.
     */
    private PullToRefreshListView mPullToRefeshListView;

    /**
     * 下拉刷新的数据
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private TextView mTv_empty;
    private RelativeLayout mRl_progress;
    /**
     * One-based start of the next request. A pull-up sets it to one past the number of loaded
     * items, and each resume sets it back to 1.
     */
    private int startIndex = 1;
    /**
     * The handler tests the page size against the literal 10. If this value changes and that test
     * does not, pull-up loading is turned on or off wrongly.
     */
    private int pageSize = 10;
    /**
     * 0 means the first load, and PULL_UP means a pull-to-load-more. A pull-up sets it to
     * PULL_UP, and each resume sets it back to 0 before reloading.
     */
    private int mCurrentState = 0; // 记录当前状态
    private ListView mListView;

    private GoodCollectAdapter mGoodCollectAdapter;
    private String keyWords;
    private long mCustomerId;
    private PopupWindow mPopupWindow;
    /**
     * 取消收藏
     */
    private LinearLayout mLl_information_collection_cancle;
    /**
     * 加入购物车
     */
    private LinearLayout mLl_information_collection_addto_shopcar;
    /**
     * 关闭弹窗按钮
     */
    private TextView mTv_information_collection_pop_close;
    /**
     * This field and the two ID fields below are set together when a row's operation icon is
     * clicked. cancleCollect and addToShopCar read them later.
     */
    private int mCancleCollectPosition = 0;
    private int mGoodOnLineId;
    /**
     * 商品详情id
     */
    private int mGoodsOnLineDetailsId;

    /**
     * This Handler uses the Looper of the thread that builds the activity, the main thread. That
     * lets the task's posts and messages touch views and mDataList safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DATASUCCESS:
                    mTv_empty.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefeshListView.setVisibility(View.VISIBLE);
                    // A fresh adapter is made on each first load. The PULLUPDATAFINISH branch and
                    // cancleCollect depend on it existing.
                    mGoodCollectAdapter = new GoodCollectAdapter();
                    mListView.setAdapter(mGoodCollectAdapter);
                    mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mGoodCollectAdapter.notifyDataSetChanged();
                    break;
                case PULLUPDATAFINISH:
                    // Items were appended just before this message, so the adapter is refreshed
                    // before the pull control is released.
                    mGoodCollectAdapter.notifyDataSetChanged();
                    //收起刷新控件
                    mPullToRefeshListView.onRefreshComplete();
                    // msg.arg1 carries the size of the last pulled page. A full page
                    // of 10 keeps pull-up loading on. A shorter page disables it and, on a
                    // pull-up, shows the no-more toast.
                    if (msg.arg1 == 10) {
                        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (mCurrentState == PULL_UP) {
                            UIUtils.showToast(GoodCollectSearchResultActivity.this, "暂无更多");
                        }
                        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                // The task sends this only when a first load returns no items. An empty pull-up
                // page goes through PULLUPDATAFINISH instead.
                case DATAEMPTY:
                    mTv_empty.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefeshListView.setVisibility(View.GONE);
                    break;
                // The list stays visible and the pull control is released, so a failed pull-up
                // does not leave the spinner running.
                case DATAERROR:
                    UIUtils.showToast(GoodCollectSearchResultActivity.this, "网络连接异常");
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefeshListView.setVisibility(View.VISIBLE);
                    mPullToRefeshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Sent as "option" in the cancel request. The shown code never changes it from 0.
     */
    private int opontion = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodCollectSearchResultActivity.this, CommodityActivity.class);
                // The ListView positions are one higher than the mDataList indices, so a click at
                // position 1 reads element 0. The IDs travel through UIUtils.mSp rather than the
                // Intent, so they are stored before startActivity.
                UIUtils.mSp.putLong("goodsonlineid", mDataList.get(position - 1).getGoodsOnlineID());
                UIUtils.mSp.putInt("goodsonlinedetailsid", mDataList.get(position - 1).getGoodsOnlineDetailsID());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Only a first load hides the list behind the progress view. A pull-up keeps the list
        // showing while it loads.
        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefeshListView.setVisibility(View.GONE);
        }
        // A new task runs on the normal pool for each load, so the network call stays off the main
        // thread.
        GoodCollectSearchResultActivity.CollectGoodTask mCollectGoodTask = new CollectGoodTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCollectGoodTask);
    }

    private void initView() {
        mDataList = new ArrayList<>();
        // The same "goodcollectsearch" value also fills the toolbar search box. It falls back to
        // an empty string when unset.
        keyWords = UIUtils.mSp.getString("goodcollectsearch", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        setContentView(R.layout.activity_good_collect_search);
        mTv_empty = (TextView) findViewById(R.id.tv_empty);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mPullToRefeshListView = (PullToRefreshListView) findViewById(R.id.pullToRefeshListView);
        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //监听刷新事件
        mPullToRefeshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with 20 items loaded, the next request starts at 21. A pull-up also
                // sets mCurrentState, so the handler shows the no-more toast if needed.
                startIndex = mDataList.size() + 1;
                mCurrentState = PULL_UP;
                initData();
            }
        });

        // mListView is the inner ListView. Click listeners and the adapter are attached here, not
        // to the pull wrapper.
        mListView = mPullToRefeshListView.getRefreshableView();
    }

    private void showPop() {
        // The popup is inflated again on every call, and its view fields are overwritten. Each
        // popup therefore acts on the row recorded most recently.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_collection_popup, null);
        /**
         * 取消收藏
         */
        mLl_information_collection_cancle = (LinearLayout) layout.findViewById(R.id.ll_information_collection_cancle);
        /**
         * 加入购物车
         */
        mLl_information_collection_addto_shopcar = (LinearLayout) layout.findViewById(R.id.ll_information_collection_addto_shopcar);
        mLl_information_collection_addto_shopcar.setVisibility(View.VISIBLE);
        /**
         * 关闭弹窗
         */
        mTv_information_collection_pop_close = (TextView) layout.findViewById(R.id.tv_information_collection_pop_close);
        // Passing true makes the popup focusable. Together with the empty background drawable
        // below, touches outside and the back key can dismiss it.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window while the popup is up. The dismiss listener restores full
        // opacity, whether the close button, a successful request or an outside touch closed it.
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        initPopWindowListener();
    }

    private void initPopWindowListener() {
        //取消收藏
        mLl_information_collection_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleCollect();
            }
        });
        /**
         * 关闭弹窗
         */
        mTv_information_collection_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        /**
         * 加入购物车
         */
        mLl_information_collection_addto_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShopCar();
            }
        });
    }

    /**
     * 加入购物车
     */
    private void addToShopCar() {
        // This local keyWords is the request path passed to SignUtils.getSign, not the search
        // keyword field with the same name.
        String keyWords = "/Cart/AddCartsF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsIds", mGoodsOnLineDetailsId);
        // Adds exactly one unit of the recorded goods-detail ID. isBuys is sent as 0.
        map.put("counts", 1);
        map.put("isBuys", 0);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.collectGoodAddCarts(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String Message = baseBean.getMessage();
                UIUtils.showToast(GoodCollectSearchResultActivity.this, Message);
                // The server message is toasted in every case. Only a success closes the popup, so
                // after a failure it stays open for another try.
                if (isSuccess) {
                    mPopupWindow.dismiss();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(GoodCollectSearchResultActivity.this, message);
            }
        });
    }

    /**
     * 取消收藏
     */
    private void  cancleCollect( ) {
        // The request path for the collect endpoint. The goods-online ID and the detail ID from
        // the clicked row go with it.
        String keyWords = "/Goods/GoodsCollectF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsID", mGoodsOnLineDetailsId);
        map.put("goodsOnlineID", mGoodOnLineId);
        //操作
        map.put("option", opontion);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.goodCollection(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                UIUtils.showToast(GoodCollectSearchResultActivity.this, message);
                if (isSuccess) {
                    // Removes by the position recorded at click time. The index only matches while
                    // the list has not changed since the popup opened.
                    mDataList.remove(mCancleCollectPosition);
                    //刷新数据
                    mGoodCollectAdapter.notifyDataSetChanged();
                    mPopupWindow.dismiss();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(GoodCollectSearchResultActivity.this, message);
            }
        });
    }

    class CollectCancleTask implements Runnable {

        @Override
        public void run() {
        }
    }

    /**
     * Changes the alpha of the activity's own window. 0.4 dims it and 1.0 restores it.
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
        // The stock navigation icon is removed. The inflated back image below handles going back
        // instead.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // toolbar_button is inflated into the toolbar itself. The views below are looked up from
        // that inflated layout.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        String content = UIUtils.mSp.getString("goodcollectsearch", "");
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        EditText mEt_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        mEt_search.setVisibility(View.VISIBLE);
        mEt_search.setBackgroundResource(R.mipmap.search_bg_black);
        mEt_search.setText(content);
        mEt_search.setTextColor(Color.parseColor("#808080"));
        mEt_search.setHintTextColor(Color.parseColor("#808080"));
        mEt_search.setCompoundDrawables(null, null, null, null);
        mTv_name.setVisibility(View.GONE);
        // The box works only as a button. A touch down opens the search screen with the
        // "goodcollect" tag and finishes this activity. Returning true consumes every event, so
        // the box never takes focus or opens the keyboard.
        mEt_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(GoodCollectSearchResultActivity.this, SearchInformationActivity.class);
                    UIUtils.mSp.putString("informationsearchtag", "goodcollect");
                    startActivity(intent);
                    finish();
                }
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

    /**
     * Runs on a pool thread. It reads startIndex, pageSize, keyWords and mCurrentState, and hands
     * all results back through mHandler.
     */
    class CollectGoodTask implements Runnable {

        @Override
        public void run() {
            try {
                GoodCollectionProtocol collectProtocol = new GoodCollectionProtocol();
                BaseGoodBean goodBean = collectProtocol.loadDataSalePromotion(mCustomerId, startIndex,
                        pageSize, keyWords);
                // A null bean is treated like a failed response and leads to DATAERROR.
                if (goodBean != null) {
                    boolean isSuccess = goodBean.isIsSuccess();
                    if (isSuccess) {
                        //更新
                        final List<BaseGoodBean.RecommendDataBean> beanList = goodBean.getData();
                        if (beanList != null && beanList.size() != 0) {
                            //有数据
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < beanList.size(); i++) {
                                        BaseGoodBean.RecommendDataBean bean = beanList.get(i);
                                        mDataList.add(bean);
                                    }
                                }
                            });
                            // mCurrentState picks the message. 0 builds the list from scratch, and
                            // PULL_UP only refreshes it and updates the pull mode.
                            if (mCurrentState == 0) {
                                mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            } else if (mCurrentState == PULL_UP) {
                                // This passes how many items the page really returned. For
                                // example, with 4 items the handler then turns pulling off.
                                //上拉加载更多
                                mHandler.obtainMessage(PULLUPDATAFINISH, beanList.size(), 0).sendToTarget();
                            }
                        } else {
                            //没有数据
                            if (mCurrentState != PULL_UP) {
                                // An empty first load shows the empty view. An empty pull-up page
                                // sends PULLUPDATAFINISH with a count of 0, which is below 10, so
                                // pulling is turned off.
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            } else {
                                //上拉加载更多
                                mHandler.obtainMessage(PULLUPDATAFINISH, beanList == null ? 0 : beanList.size(), 0).sendToTarget();
                            }
                        }
                    } else {
                        // The server answered but reported failure.
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                    }
                } else {
                    mHandler.obtainMessage(DATAERROR).sendToTarget();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException reaches DATAERROR, as do a null bean and an unsuccessful
                // response.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }
    /**
     * Reads mDataList directly, so any change to the list needs a notifyDataSetChanged on the main
     * thread.
     */
    class GoodCollectAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Returns 0 while mDataList is null. Otherwise it returns the number of items loaded
            // so far.
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the ID. The click handler ignores the id argument and uses
            // the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // The image base URL is read for each row and the item's thumbnail path is appended to
            // it. An empty base leaves only the thumbnail path.
            String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(GoodCollectSearchResultActivity.this, R.layout.item_collection_good, null);

                /**
                 * 商品图片
                 */
                viewHolder.iv_collect_good_pic = (ListImageView) convertView.findViewById(R.id.iv_collect_good_pic);
                /**
                 * 商品名称
                 */
                viewHolder.tv_collect_good_name = (TextView) convertView.findViewById(R.id.tv_collect_good_name);
                /**
                 * 商品价格
                 */
                viewHolder.tv_collect_good_price = (TextView) convertView.findViewById(R.id.tv_collect_good_price);
                /**
                 * 积分
                 */
                viewHolder.tv_collect_good_pvvalue = (TextView) convertView.findViewById(R.id.tv_collect_good_pvvalue);
                /**
                 * 复选
                 */
                viewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                /**
                 * 操作
                 */
                viewHolder.iv_collect_good_opintion = (ImageView) convertView.findViewById(R.id.iv_collect_good_opintion);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }
            // Every field is set again on each call, because a recycled view still holds the
            // values of an earlier row.
            viewHolder.tv_collect_good_name.setText(mDataList.get(position).getGoodName());
            SpannableString price = UIUtils.getPrice(UIUtils.getDecimalFormat().format(mDataList.get(position)
                    .getGoodPrice()));
            viewHolder.tv_collect_good_price.setText(price, TextView.BufferType.SPANNABLE);
            //显示积分
            viewHolder.tv_collect_good_pvvalue.setText(UIUtils.getDecimalFormat().format(mDataList.get(position)
                    .getPVValue()) + "积分");
            // Loads the thumbnail into the row image, showing the placeholder on error. RGB_565
            // uses two bytes per pixel instead of four, which saves memory on long lists.
            Picasso.with(UIUtils.getContext()).load(BaseImageUrl + mDataList.get(position)
                    .getThumbnail())
                    .error(R.mipmap.productdetails_img_nor)
                    .config(Bitmap.Config.RGB_565)
                    .into(viewHolder.iv_collect_good_pic);

            // The listener is replaced on each bind, so a recycled row acts on its current
            // position and not on the row it showed before.
            viewHolder.iv_collect_good_opintion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is also the mDataList index. The IDs read here are the ones the
                    // popup's requests send.
                    mCancleCollectPosition = position;
                    mGoodOnLineId = mDataList.get(mCancleCollectPosition).getGoodsOnlineID();
                    mGoodsOnLineDetailsId = mDataList.get(mCancleCollectPosition).getGoodsOnlineDetailsID();
                    showPop();
                }
            });
            return convertView;
        }
    }

    /**
     * Keeps the child views of an inflated row in its tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        CheckBox cb_check;
        ListImageView iv_collect_good_pic;
        TextView tv_collect_good_name;
        TextView tv_collect_good_price;
        TextView tv_collect_good_pvvalue;
        ImageView iv_collect_good_opintion;
    }
    @Override
    public void onResume() {
        // Loading starts on every resume, not only once in onCreate. The list is reset first so
        // the reload does not append a second copy.
        mDataList.clear();
        // The adapter is null until the first DATASUCCESS arrives, so the first resume skips the
        // refresh.
        if (mGoodCollectAdapter != null) {
            mGoodCollectAdapter.notifyDataSetChanged();
        }
        // Restarts paging from the first item in first-load state. The handler then replaces the
        // adapter instead of showing a no-more toast.
        startIndex = 1;
        mCurrentState = 0;
        initData();
        super.onResume();
    }
}
