/*
 * Shows the customer's collected shops in a list that loads more pages when pulled up. It supports
 * an edit mode for selecting shops and cancelling them in bulk, and a per-row popup for cancelling
 * a single shop. ShopCollectDataTask fetches each page on a pool thread through
 * ShopCollectListProtocol. It posts the received rows onto mDataList through mHandler, then sends
 * a status code that mHandler uses to switch between progress, list, empty and error views. The
 * task, handler and adapter all share mDataList, startIndex, count, mCurrentState and isClick.
 * initView must run before loadData, and onResume resets paging and reloads the first page.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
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
import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.ShopCollectListProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 功能:消息中心 --收藏 --商家收藏
 */


public class ShopCollectFrgament extends BaseFragment
{

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private String mBaseImageUrl;
    private ShopListAdapter mShopListAdapter;
    private CollectionActivity mCollectionActivity;
    private TextView mTv_empty;
    private RelativeLayout mRl_progress;
    private CheckBox mCb_check_all;
    private TextView mTv_cancle_collect_all;
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private LinearLayout mLl_buttom_btn;
    /**
     * 0 means a full reload that clears the list, while PULL_UP means a page is appended. The task
     * reads this to choose which status message to send.
     */
    private int mCurrentState = 0;

    /**
     * One-based position of the first item to request. After a pull-up it becomes the list size
     * plus one, so with 20 rows held it is 21.
     */
    private int startIndex = 1;
    /**
     * Page size requested. After a pull-up response it is overwritten with the number of rows
     * returned, which PULLFINISH compares with 10.
     */
    private int count = 10;
    private long mCustomerId;
    private static final int PULL_UP = 1;
    /**
     * Index of the row whose option icon or checkbox was last clicked. cancleCollect removes the
     * row at this index on success.
     */
    private int mCancleCollectPosition;
    private PopupWindow mPopupWindow;
    private LinearLayout mLl_information_collection_cancle;
    private TextView mTv_information_collection_pop_close;
    /**
     * Sent with the shop id to the single-cancel request. It is set to 0 before the popup opens.
     */
    private int option;
    private int mShopId;
    /**
     * Search keyword passed to the list request. A batch cancel resets it before reloading.
     */
    private String keyWords = "";
    /**
     * Status codes that the background task sends to mHandler. PULL_UP shares the value 1 with
     * DATASUCCESS, but they live in different variables.
     */
    private static final int DATASUCCESS = 1;//成功
    private static final int PULLFINISH = 2;//上拉刷新完毕
    private static final int DATAEMPTY = 3;
    private static final int DATAERROR = 4;//网络连接异常

    @Override
    public View initView() {

        // The host must be a CollectionActivity, because its header views mTv_edit and mIv_search
        // are wired and relabelled from here.
        mCollectionActivity = (CollectionActivity) getActivity();
        mDataList = new ArrayList<>();
        // This prefix is joined with each row's thumbnail path in getView. The customer id
        // defaults to 0 when it has not been stored.
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);

        View view = View.inflate(mContext, R.layout.fragment_collect_shop, null);

        mCb_check_all = (CheckBox) view.findViewById(R.id.cb_check_all);
        mTv_cancle_collect_all = (TextView) view.findViewById(R.id.tv_cancle_collect_all);
        mLl_buttom_btn = (LinearLayout) view.findViewById(R.id.ll_buttom_btn);

        mTv_empty = (TextView) view.findViewById(R.id.tv_empty);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);

        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // Only pulling from the end is enabled, so a pull loads the next page and there is no
        // pull-down refresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                //上拉加载更多
                mCurrentState = PULL_UP;

                // The next page starts after the rows already held. With 10 rows held, startIndex
                // becomes 11.
                startIndex = mDataList.size() + 1;
                count = 10;
                loadData();

            }
        });

        mListView = mPullToRefreshListView.getRefreshableView();
        return view;
    }

    /**
     * For a full load, shows the spinner, hides the list and empties mDataList. A pull-up keeps
     * the existing rows and only starts the task.
     */
    public void loadData() {

        if (mCurrentState != PULL_UP) {
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
            if (mDataList != null || mDataList.size() != 0) {
                mDataList.clear();
            }
        }

        ShopCollectDataTask mShopCollectDataTask = new ShopCollectDataTask();
        // The request runs off the main thread, and its results return only through mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCollectDataTask);
    }

    @Override
    public void initListener() {
    	
    	// A single listener serves the search icon, the edit text, the check-all box and the
    	// bulk-cancel text, dispatching by view id.
    	View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

                switch (v.getId())
                {
                    case R.id.iv_search:
                        // Stores a tag under informationsearchtag in preferences before opening
                        // SearchInformationActivity.
                        UIUtils.mSp.putString("informationsearchtag","shopcollection");
                        Intent intent =  new Intent(mContext, SearchInformationActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_edit:
                        // Toggles edit mode. Entering it shows the bottom button bar and adds a
                        // 56dp bottom margin to the list so the bar sits below the last row.
                        // Leaving it removes both.
                        isClick = !isClick;
                        mCb_check_all.setChecked(false);

                        if (isClick) {
                            mCollectionActivity.mTv_edit.setText("完成");
                            UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(56));
                            mLl_buttom_btn.setVisibility(View.VISIBLE);

                        } else {
                            mCollectionActivity.mTv_edit.setText("编辑");
                            UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(0));
                            mLl_buttom_btn.setVisibility(View.GONE);
                        }
                        // The check-all box was just unchecked, so every row is set unchosen.
                        // checkGroup(i, false) then clears all rows again and refreshes the
                        // adapter so the checkboxes follow the new mode.
                        for (int i = 0; i < mDataList.size(); i++)
                        {
                            mDataList.get(i).setChoosed(mCb_check_all.isChecked());
                            checkGroup(i, false);
                        }
                        break;
                    case R.id.cb_check_all:
                        doCheckAll();
                        break;
                    case R.id.tv_cancle_collect_all:
                        cancleAll();
                        break;
                }
			}
		};
		
    	mCollectionActivity.mIv_search.setOnClickListener(listener);
    	this.mCb_check_all.setOnClickListener(listener);
    	this.mTv_cancle_collect_all.setOnClickListener(listener);
    	this.mCollectionActivity.mTv_edit.setOnClickListener(listener);
    	

        // The list counts one header row ahead of the data, so the adapter index is the clicked
        // position minus one.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                   Intent intent = new Intent(mContext, BussinessActivity.class);
                    // The chosen shop id reaches BussinessActivity through preferences, not
                    // through intent extras.
                    UIUtils.mSp.putInt("shopid", mDataList.get(position - 1).getID());
                   mContext.startActivity(intent);
            }
        });

        super.initListener();
    }

    //商家收藏批量取消接口
    private void cancleAll() {

        // Gathers every chosen row. With none chosen, it shows a toast and returns without a
        // request.
        final List<BaseGoodBean.RecommendDataBean> toBeDeleteProducts = new ArrayList<>();
        for (int j = 0; j < mDataList.size(); j++)
        {
            if (mDataList.get(j).isChoosed())
            {
                toBeDeleteProducts.add(mDataList.get(j));
            }
        }

        if (toBeDeleteProducts == null || toBeDeleteProducts.size() == 0) {
            UIUtils.showToast(mContext,"请先勾选后再进行此操作");
            return;
        }

        // Joins the chosen ids with commas and no trailing comma. For ids 5, 8 and 12 this gives
        // "5,8,12".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < toBeDeleteProducts.size(); i++)
        {

            if (i == (toBeDeleteProducts.size()-1))
            {
                sb.append(toBeDeleteProducts.get(i).getID());
            }
            else{
                sb.append(toBeDeleteProducts.get(i).getID());
                sb.append(",");
            }
        }

        //批量取消网络访问
        String key = "/ShopManagement/ShopCancelCollectF?";

        Map<String, Object> map = new HashMap<>();
        map.put("customerID",mCustomerId);
        map.put("shopIDs",sb.toString());

        // The parameters and endpoint path go through SignUtils.getSign, and the resulting map is
        // what gets sent.
        Map infoMap = SignUtils.getSign(map, key);

        ComicServer.shopCollectionCancleAll(infoMap, new RxSubscribe<BaseBean>(mContext) {

            @Override
            protected void _onNext(BaseBean baseBean) {

                boolean isSuccess = baseBean.isIsSuccess();
                String Message = baseBean.getMessage();
                UIUtils.showToast(mContext,Message);
                if (isSuccess) {
                    // Removes the cancelled rows at once for visible feedback. The paging state is
                    // then reset and the first page reloaded so the list matches the server.
                    mDataList.removeAll(toBeDeleteProducts);
                    mShopListAdapter.notifyDataSetChanged();

                    mCurrentState = 0;

                    startIndex = 1;
                    keyWords = "";
                    count = 10;
                    loadData();
                }
            }

            @Override
            protected void _onError(String message) {

                UIUtils.showToast(mContext,message);
            }
        });
    }

    /**
     * Copies the check-all box's state onto every row.
     */
    private void doCheckAll() {

        for (int i = 0; i < mDataList.size(); i++)
        {
            BaseGoodBean.RecommendDataBean dataBean = mDataList.get(i);
            dataBean.setChoosed(mCb_check_all.isChecked());

            checkGroup(i, mCb_check_all.isChecked());
        }
        mShopListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every row's choice to isChecked, whatever groupPosition is, then syncs the check-all
     * box. After the first loop no row differs, so with a non-empty list the box ends equal to
     * isChecked. With an empty list the box is left as it was. The adapter is refreshed in either
     * case.
     */
    public void checkGroup(int groupPosition, boolean isChecked)
    {
        boolean allGroupSameState = true;
        for (int i = 0; i < mDataList.size(); i++)
        {
            mDataList.get(i).setChoosed(isChecked);
        }

        for (int j = 0; j < mDataList.size(); j++)
        {
            if (mDataList.get(j).isChoosed() != isChecked)
            {
                Log.i("HaveAddFragment", isChecked + "tttttttttttt");
                allGroupSameState = false;
            }

            if (allGroupSameState)
            {
                mCb_check_all.setChecked(isChecked);
            }
            else
            {
                mCb_check_all.setChecked(false);
            }
        }
        mShopListAdapter.notifyDataSetChanged();
    }

    /**
     * Records one row's new choice, then checks the check-all box only if every row now has that
     * same state. For example, with 3 rows where 2 are chosen, checking the third turns check-all
     * on. Any mismatch turns it off.
     */
    private void checkChild(int groupPosition, int i, boolean checked)
    {
        boolean allGroupSameState = true;

        BaseGoodBean.RecommendDataBean dataBean = mDataList.get(groupPosition);
        dataBean.setChoosed(checked);//点击子item后设置数据记录选中状态

        for (int j = 0; j < mDataList.size(); j++)
        {
            if (mDataList.get(j).isChoosed() != checked)
            {
                allGroupSameState = false;
            }
        }
        if (allGroupSameState)
        {
            mCb_check_all.setChecked(checked);
        }
        else
        {
            mCb_check_all.setChecked(false);
        }
    }

    /**
     * Reads mDataList directly, so every change to the list must be followed by
     * notifyDataSetChanged.
     */
    class ShopListAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            return mDataList !=null ? mDataList.size() :0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as its id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;

            // Inflates a row only when no recycled view is available, and caches its child views
            // in a ViewHolder stored as the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_collection_shop_listview, null);
                viewHolder.iv_collect_shop_option = (ImageView) convertView.findViewById(R.id.iv_collect_shop_option);
                viewHolder.iv_collect_shop_pic = (ImageView) convertView.findViewById(R.id.iv_collect_shop_pic);
                viewHolder.tv_collect_shop_name = (TextView) convertView.findViewById(R.id.tv_collect_shop_name);
                viewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_collect_shop_name.setText(mDataList.get(position).getName());
            // Loads the thumbnail from the base URL plus the row's path. RGB_565 uses two bytes
            // per pixel instead of four, and a placeholder is shown when loading fails.
            Picasso.with(UIUtils.getContext()).load(mBaseImageUrl+mDataList.get(position).getThumbnail())
                    .error(R.mipmap.productdetails_img_nor)
                    .config(Bitmap.Config.RGB_565)
                    .into(viewHolder.iv_collect_shop_pic);

            // Listeners are rebound on every bind because recycled views move between positions.
            // The icon remembers this row and its shop id, sets option to 0 and opens the cancel
            // popup.
            viewHolder.iv_collect_shop_option.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCancleCollectPosition = position;
                    mShopId = mDataList.get(position).getID();
                    option = 0;
                    showPop();
                }
            });

            // Row checkboxes are visible only in edit mode.
            if (isClick) {
                viewHolder.cb_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cb_check.setVisibility(View.GONE);
            }
            final ViewHolder finalMViewHolder = viewHolder;
            // The checked state is restored from the row's bean, since a recycled view still shows
            // the previous row's state.
            finalMViewHolder.cb_check.setChecked(mDataList.get(position).isChoosed());

            // Writes the click into the bean, then lets checkChild update the check-all box.
            finalMViewHolder.cb_check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mCancleCollectPosition = position;
                    BaseGoodBean.RecommendDataBean dataBean = mDataList.get(position);
                    dataBean.setChoosed(((CheckBox)v).isChecked());
                    finalMViewHolder.cb_check.setChecked(((CheckBox)v).isChecked());
                    checkChild(position,0, ((CheckBox)v).isChecked());
                }
            });
            return convertView;
        }
    }

    /**
     * Holds a row's child views so getView can skip repeated findViewById calls.
     */
    class ViewHolder{

        ImageView iv_collect_shop_option;
        ImageView iv_collect_shop_pic;
        TextView tv_collect_shop_name;
        CheckBox cb_check;
    }

    class BussCollectTask implements Runnable
    {
        /**
         * Its run method has an empty body.
         */
        @Override
        public void run()
        {
        }
    }

    //ShopCollectListProtocol
    class ShopCollectDataTask implements Runnable
    {
        /**
         * Runs on a pool thread. It requests one page using mCustomerId, startIndex, count and
         * keyWords, and reports the outcome to mHandler.
         */
        @Override
        public void run()
        {
            try
            {
                ShopCollectListProtocol shopCollectListProtocol = new ShopCollectListProtocol();
                // A blocking network call, which can throw IOException.
                BaseGoodBean shopBean = shopCollectListProtocol.loadDataSalePromotion(mCustomerId,
                        startIndex,count,keyWords);

                if(shopBean != null)
                {
                    boolean isSuccess = shopBean.isIsSuccess();

                    if (isSuccess)
                    {
                        final List<BaseGoodBean.RecommendDataBean> shopList = shopBean.getData();
                        if (shopList != null && shopList.size() != 0)
                        {
                            // Rows are appended on the handler's thread, where the adapter reads
                            // them. This runnable is queued before the status message, so the
                            // append runs first.
                            mHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    for (int i = 0; i < shopList.size(); i++)
                                    {
                                        BaseGoodBean.RecommendDataBean dataBean = shopList.get(i);
                                        mDataList.add(dataBean);
                                    }
                                }
                            });

                            // A full load with rows becomes DATASUCCESS. A pull-up becomes
                            // PULLFINISH, with count set to the number of rows received.
                            if (mCurrentState != PULL_UP)
                            {
                                mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                            }
                            else
                            {
                                // For example, 4 rows returned gives count 4, so PULLFINISH shows
                                // "暂无更多" and disables pulling.
                                count = shopList.size();
                                mHandler.obtainMessage(PULLFINISH).sendToTarget();
                            }
                        }
                        else
                        {
                            // An empty full load shows the empty view. An empty pull-up sets count
                            // to 0, which also disables further pulls.
                            if (mCurrentState != PULL_UP)
                            {
                                mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                            }
                            else
                            {
                                count = shopList == null ? 0 : shopList.size();
                                mHandler.obtainMessage(PULLFINISH).sendToTarget();
                            }
                        }
                    }
                    else
                    {
                        // A result flagged unsuccessful, or no bean at all, is reported as a
                        // connection error.
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                    }
                }
                else
                {
                    mHandler.obtainMessage(DATAERROR).sendToTarget();
                }

            } catch (IOException e)
            {
                // IOException, a null bean and a failed result are all reported to the user as
                // an error.
                e.printStackTrace();
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the fragment.
     * Every message first clears check-all and reapplies the edit-mode header, bar and margin from
     * isClick, then handles its status code.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            mCb_check_all.setChecked(false);//切换fragment时刷新全选控件状态

            if (isClick)
            {
                mCollectionActivity.mTv_edit.setText("完成");
                UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(56));
                mLl_buttom_btn.setVisibility(View.VISIBLE);

            }
            else
            {
                mCollectionActivity.mTv_edit.setText("编辑");
                UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(0));
                mLl_buttom_btn.setVisibility(View.GONE);
            }

            switch (msg.what) {

                case DATASUCCESS:
                    mCollectionActivity.mTv_edit.setVisibility(View.VISIBLE);

                    mTv_empty.setVisibility(View.GONE);
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);

                    // A full load installs a fresh adapter over mDataList and re-enables pulling
                    // from the end.
                    mShopListAdapter = new ShopListAdapter();
                    mListView.setAdapter(mShopListAdapter);
                    mShopListAdapter.notifyDataSetChanged();
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;

                case PULLFINISH:
                    mCollectionActivity.mTv_edit.setVisibility(View.VISIBLE);

                	mShopListAdapter.notifyDataSetChanged();

                    mPullToRefreshListView.onRefreshComplete();
                    // A full page of 10 means more rows may exist, so pulling stays on. A short
                    // page ends paging.
                    if (count == 10) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (mCurrentState == PULL_UP)
                            UIUtils.showToast(mContext, "暂无更多");
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case DATAEMPTY:
                    // With nothing to show, the edit button and bottom bar are hidden along with
                    // the list.
                    mLl_buttom_btn.setVisibility(View.GONE);
                    mCollectionActivity.mTv_edit.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);

                    mPullToRefreshListView.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    break;

                // On error the list stays visible with whatever rows it holds, and any pending
                // pull animation is ended.
                case DATAERROR:
                    UIUtils.showToast(mContext, "网络连接异常");
                    mRl_progress.setVisibility(View.GONE);
                    if (mShopListAdapter != null) {
                        mShopListAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    mPullToRefreshListView.onRefreshComplete();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    //是否处于编辑状态
    private boolean isClick = false;

    /**
     * Each resume leaves edit mode and reloads the first page, so the list is rebuilt after
     * returning from other screens.
     */
    @Override
    public void onResume() {
        isClick = false;
        mCurrentState = 0;
        startIndex = 1;
        count = 10;
        loadData();
        super.onResume();
    }

    //popwindow
    private void showPop()
    {
        // Builds a new focusable bottom popup on each call and dims the activity window to 0.4
        // until it is dismissed. The empty BitmapDrawable background lets a touch outside the
        // popup dismiss it.
        LayoutInflater mInflater = LayoutInflater.from(UIUtils.getContext());
        LinearLayout contentView = (LinearLayout) mInflater.inflate(R.layout.layout_collection_popup, null);

        mLl_information_collection_cancle = (LinearLayout) contentView.findViewById(R.id.ll_information_collection_cancle);
        mTv_information_collection_pop_close = (TextView) contentView.findViewById(R.id.tv_information_collection_pop_close);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM | Gravity.RIGHT, 0,0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Must follow inflation, because the listeners attach to the views created just above.
        initPopWindowListener();
    }

    //取消收藏
    private void initPopWindowListener()
    {
        mLl_information_collection_cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancleCollect();
            }
        });

        mTv_information_collection_pop_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPopupWindow.dismiss();
            }
        });
    }

    private void cancleCollect()
    {
        // This local keyWords holds the endpoint path and hides the field of the same name.
        String keyWords = "/ShopManagement/ShopCollectF?";

        Map<String, Object> map = new HashMap<>();
        map.put("customerID",mCustomerId);
        map.put("shopID",mShopId);
        map.put("option",option);

        Map infoMap = SignUtils.getSign(map, keyWords);

        // On any response the popup is dismissed and the server message shown. On success the row
        // at mCancleCollectPosition is removed locally without a reload. _onError only shows a
        // toast.
        ComicServer.shopCollection(infoMap, new RxSubscribe<BaseBean>(mContext) {

            @Override
            protected void _onNext(BaseBean baseBean) {

                boolean isSuccess = baseBean.isIsSuccess();
                String  message = baseBean.getMessage();
                mPopupWindow.dismiss();
                UIUtils.showToast(mContext,message);

                if (isSuccess)
                {
                    mDataList.remove(mCancleCollectPosition);
                    mShopListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext,message);
            }
        });
    }

    /**
     * 背景变暗
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Sets the whole activity window's alpha. 0.4 dims it behind the popup and 1.0 restores
        // it.
        WindowManager.LayoutParams lp = mCollectionActivity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mCollectionActivity.getWindow().setAttributes(lp);

    }
}
