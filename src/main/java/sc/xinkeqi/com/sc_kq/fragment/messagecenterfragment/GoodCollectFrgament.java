/*
 * Shows the signed-in customer's collected goods as a paged list and lets the user select rows to
 * cancel collection or add them to the cart in bulk. A tap on one row's icon opens a bottom popup
 * that acts on that row alone. Fetches run on a thread-pool thread in CollectGoodTask, and the
 * results reach the UI through mHandler messages (DATASUCCESS, PULLUPDATAFINISH, DATAEMPTY,
 * DATAERROR). mDataList, startIndex, pageSize, mCurrentState and keyWords are shared between the
 * UI code and the background task. The edit button and search icon belong to the host
 * CollectionActivity. onResume resets edit mode and paging and then calls loadData, so every
 * return to the screen starts again from the first page.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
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

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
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
import sc.xinkeqi.com.sc_kq.view.XCFlowLayout;

public class GoodCollectFrgament extends BaseFragment {
    /**
     * Inner ListView taken from the pull-to-refresh wrapper. Its item click positions are one
     * higher than the mDataList index, so the click handler subtracts one.
     */
    private ListView mListView;
    private PullToRefreshListView mPullToRefeshListView;
    /**
     * Read from preferences in initView, defaulting to 0, and sent as customerID in every request.
     */
    private long mCustomerId;
    private GoodCollectAdapter mGoodCollectAdapter;
    /**
     * The only backing list for the adapter; each bean also carries its row's selection flag. Rows
     * are added to it through mHandler.post, so additions happen on the handler's thread.
     */
    private List<BaseGoodBean.RecommendDataBean> mDataList;
    private RelativeLayout mRl_progress;
    private TextView mTv_empty;
    /**
     * 0 means a full load: clear the list, show progress, and send DATASUCCESS or DATAEMPTY.
     * PULL_UP means append a page and send PULLUPDATAFINISH.
     */
    private int mCurrentState = 0;
    /**
     * PULL_UP and DATASUCCESS both equal 1, but PULL_UP is compared with mCurrentState and
     * DATASUCCESS with Message.what, so the two never meet.
     */
    private static final int PULL_UP = 1;
    private static final int DATASUCCESS = 1;
    private static final int PULLUPDATAFINISH = 2;
    private static final int DATAEMPTY = 3;
    private static final int DATAERROR = 4;
    /**
     * One-based index of the first record to request. A pull-up sets it to the list size plus one,
     * e.g. 20 rows loaded gives 21.
     */
    private int startIndex = 1;

    /**
     * Requested page size, also used as an end-of-data signal. After a pull-up the task overwrites
     * it with the number of rows returned, and the handler keeps loading enabled only while it is
     * still 10.
     */
    private int pageSize = 10;
    private TextView mTv_collect_good_name;
    private ImageView mIv_collect_good_opintion;
    private TextView mTv_collect_good_price;
    private TextView mTv_collect_good_pvvalue;
    private CheckBox mCb_check;
    private TextView mTv_information_collection_pop_close;
    private PopupWindow mPopupWindow;
    private LinearLayout mLl_information_collection_cancle;
    /**
     * Ids of the row whose popup is open, written by the row icon's click handler and sent by
     * cancleCollect and addToShopCar.
     */
    private int mGoodOnLineId;
    private int mGoodsOnLineDetailsId;
    private XCFlowLayout mFlowlayout;
    private String[] mMarkStrs;
    private LinearLayout mLl_buttom_btn;
    private TextView mTv_cancle_collect_all;
    private TextView mTv_addshopcar_all;
    private CheckBox mCb_check_all;
    private LinearLayout mLl_information_collection_addto_shopcar;
    /**
     * Host activity cast in initView. It provides the edit label, the search icon and the window
     * whose alpha the popup dims.
     */
    private CollectionActivity mCa;

    /**
     * 更新UI
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCb_check_all.setChecked(false);
            if (isClick) {
                mCa.mTv_edit.setText("完成");
                // A 56dp bottom margin keeps the last rows above the bottom button bar. Outside
                // edit mode the margin goes back to 0.
                UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(56));
                mLl_buttom_btn.setVisibility(View.VISIBLE);
            } else {
                mCa.mTv_edit.setText("编辑");
                UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(0));
                mLl_buttom_btn.setVisibility(View.GONE);
            }
            switch (msg.what) {
                case DATASUCCESS:
                    mCa.mTv_edit.setVisibility(View.VISIBLE);
                    mTv_empty.setVisibility(View.GONE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefeshListView.setVisibility(View.VISIBLE);
                    // A new adapter is set on each first-page success. The pull mode is then set
                    // to load-more only.
                    mGoodCollectAdapter = new GoodCollectAdapter();
                    mListView.setAdapter(mGoodCollectAdapter);
                    mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mGoodCollectAdapter.notifyDataSetChanged();
                    break;
                case PULLUPDATAFINISH:
                    mCa.mTv_edit.setVisibility(View.VISIBLE);
                    mGoodCollectAdapter.notifyDataSetChanged();
                    /** 更新UI控件 */
                    mPullToRefeshListView.onRefreshComplete();
                    // Trace: a pull-up that returns 10 rows leaves pageSize at 10 and pulling
                    // stays on. A pull-up that returns 4 rows sets pageSize to 4, shows "no more"
                    // and disables pulling.
                    if (pageSize == 10) {
                        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    } else {
                        if (mCurrentState == PULL_UP) {
                            UIUtils.showToast(mContext, "暂无更多");
                        }
                        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case DATAEMPTY:
                    mLl_buttom_btn.setVisibility(View.GONE);
                    mTv_empty.setVisibility(View.VISIBLE);
                    mRl_progress.setVisibility(View.GONE);
                    mPullToRefeshListView.setVisibility(View.GONE);
                    //列表为空时隐藏编辑按钮
                    mCa.mTv_edit.setVisibility(View.GONE);
                    break;
                case DATAERROR:
                    UIUtils.showToast(mContext, "网络连接异常");
                    mRl_progress.setVisibility(View.GONE);
                    // Stops the pull indicator on failure too, so a failed pull-up does not leave
                    // the spinner running.
                    mPullToRefeshListView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Index of the row whose popup is open; cancleCollect removes this index from mDataList once
     * the server reports success.
     */
    private int mCancleCollectPosition = 0;
    /**
     * Sent as "option" to the GoodsCollectF endpoint. It is 0 everywhere in this code.
     */
    private int opontion = 0;
    /**
     * Search term passed to the list request. bulk cancel resets it to empty. addToShopCar and
     * cancleCollect declare locals with the same name that hold endpoint paths and hide this
     * field.
     */
    private String keyWords = "";
    /**
     * Edit-mode flag. It controls row checkbox visibility, the bottom button bar, the list margin
     * and the edit label text.
     */
    private boolean isClick = false;

    @Override
    public View initView() {
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mDataList = new ArrayList<>();
        View view = View.inflate(mContext, R.layout.fragment_collect_good, null);
        mCa = (CollectionActivity) getActivity();
        mTv_empty = (TextView) view.findViewById(R.id.tv_empty);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mLl_buttom_btn = (LinearLayout) view.findViewById(R.id.ll_buttom_btn);
        mTv_cancle_collect_all = (TextView) view.findViewById(R.id.tv_cancle_collect_all);
        mTv_addshopcar_all = (TextView) view.findViewById(R.id.tv_addshopcar_all);
        mCb_check_all = (CheckBox) view.findViewById(R.id.cb_check_all);
        mPullToRefeshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefeshListView);
        // Only pull-from-end (load more) is enabled. A fresh first page comes from onResume or a
        // bulk cancel, not from a pull-down.
        mPullToRefeshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefeshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                startIndex = mDataList.size() + 1;
                // Reset to 10 because the previous pull-up may have lowered it to the size of a
                // short page.
                pageSize = 10;
                mCurrentState = PULL_UP;
                loadData();
            }
        });
        /** 得到实际的ListView */
        mListView = mPullToRefeshListView.getRefreshableView();
        return view;
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_search:
                        // Stores the "goodcollect" tag in preferences before the search screen
                        // opens.
                        UIUtils.mSp.putString("informationsearchtag", "goodcollect");
                        Intent intent = new Intent(mContext, SearchInformationActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_edit:
                        // Toggles edit mode and updates the label, margin and bar right away. The
                        // handler reapplies the same state on every later message.
                        isClick = !isClick;
                        if (isClick) {
                            mCa.mTv_edit.setText("完成");
                            UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(56));
                            mLl_buttom_btn.setVisibility(View.VISIBLE);

                        } else {
                            mCa.mTv_edit.setText("编辑");
                            UIUtils.setMargins(mListView, 0, 0, 0, UIUtils.dip2Px(0));
                            mLl_buttom_btn.setVisibility(View.GONE);
                        }
                        // Each pass calls checkGroup(i, false), which marks every item unchecked
                        // and clears the select-all box. So toggling edit mode always clears the
                        // selection. An empty list skips the loop.
                        for (int i = 0; i < mDataList.size(); i++) {
                            mDataList.get(i).setChoosed(mCb_check_all.isChecked());
                            checkGroup(i, false);
                        }
                        break;
                    case R.id.cb_check_all:
                        doCheckAll();
                        break;
                    case R.id.tv_addshopcar_all:
                        addShopCar();
                        break;
                    case R.id.tv_cancle_collect_all:
                        cancleAll();
                        break;
                }
            }
        };

        mTv_addshopcar_all.setOnClickListener(listener);
        mTv_cancle_collect_all.setOnClickListener(listener);
        mCa.mIv_search.setOnClickListener(listener);
        mCa.mTv_edit.setOnClickListener(listener);
        mCb_check_all.setOnClickListener(listener);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CommodityActivity.class);
                // Trace: tapping the first data row gives position 1, which reads mDataList index
                // 0. Both ids are stored in preferences before the product screen opens.
                UIUtils.mSp.putLong("goodsonlineid", mDataList.get(position - 1).getGoodsOnlineID());
                UIUtils.mSp.putInt("goodsonlinedetailsid", mDataList.get(position - 1).getGoodsOnlineDetailsID());
                startActivity(intent);
            }
        });
        super.initListener();
    }

    private void addShopCar() {
        // Selection gathering and string building run on a pool thread inside ShopCarAddTask,
        // which then hands the request to UIUtils.postTaskSafely.
        ShopCarAddTask mShopCarAddTask = new ShopCarAddTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarAddTask);

    }

    private void cancleAll() {
        // Keeps the same bean references, so removeAll after a successful reply deletes exactly
        // these rows.
        final List<BaseGoodBean.RecommendDataBean> toBeDeleteProducts = new ArrayList<>();
        for (int j = 0; j < mDataList.size(); j++) {
            if (mDataList.get(j).isChoosed()) {
                toBeDeleteProducts.add(mDataList.get(j));

            }
        }
        // With no row selected only a toast is shown and no request is sent.
        if (toBeDeleteProducts == null || toBeDeleteProducts.size() == 0) {
            UIUtils.showToast(mContext, "请先勾选后再进行此操作");
            return;
        }
        // Joins the detail ids with commas and adds no comma after the last one. Selected ids 5, 9
        // and 12 give "5,9,12".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < toBeDeleteProducts.size(); i++) {
            if (i == toBeDeleteProducts.size() - 1) {
                sb.append(toBeDeleteProducts.get(i).getGoodsOnlineDetailsID());
            } else {
                sb.append(toBeDeleteProducts.get(i).getGoodsOnlineDetailsID());
                sb.append(",");
            }
        }
        final String key = "/Goods/GoodsCancelCollectF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsIDs", sb.toString());
        // The parameter map and endpoint path go to SignUtils.getSign, and its returned map is
        // what the request sends.
        Map infoMap = SignUtils.getSign(map, key);
        ComicServer.goodCollectionCancleAll(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                UIUtils.showToast(mContext, message);
                if (isSuccess) {
                    // Removes the rows locally for immediate feedback, then resets state, search
                    // term and paging so loadData clears the list and fetches page 1 again.
                    mDataList.removeAll(toBeDeleteProducts);
                    mGoodCollectAdapter.notifyDataSetChanged();
                    //刷新列表
                    mCurrentState = 0;
                    keyWords = "";
                    startIndex = 1;
                    pageSize = 10;
                    loadData();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }
        });
    }

    public void loadData() {
        // A full load hides the list, shows progress and empties mDataList before the request. A
        // pull-up keeps the existing rows so the new page appends.
        if (mCurrentState != PULL_UP) {
            /** 显示进度控件 */
            mRl_progress.setVisibility(View.VISIBLE);
            mPullToRefeshListView.setVisibility(View.GONE);
        /** 清空集合 */
            if (mDataList.size() != 0) {
                mDataList.clear();
            }
        }
        /** 加载数据 */
        CollectGoodTask mCollectGoodTask = new CollectGoodTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCollectGoodTask);
    }

    private void showPop() {
        // The popup layout is inflated again on every call, so its view fields and listeners are
        // rebound each time by initPopWindowListener below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_collection_popup, null);
        mLl_information_collection_cancle = (LinearLayout) layout.findViewById(R.id.ll_information_collection_cancle);
        mLl_information_collection_addto_shopcar = (LinearLayout) layout.findViewById(R.id.ll_information_collection_addto_shopcar);
        mLl_information_collection_addto_shopcar.setVisibility(View.VISIBLE);
        mTv_information_collection_pop_close = (TextView) layout.findViewById(R.id.tv_information_collection_pop_close);
        // A focusable popup with a background drawable, so touches outside it and the back key
        // dismiss it.
        mPopupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the host window to 40% alpha. The dismiss listener restores 1.0 on every dismissal,
        // whatever closed the popup.
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mListView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        /**pop消失，pop背景透明度恢复*/
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // Must run after the popup views above are assigned, because it attaches listeners to
        // those fields.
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

        mLl_information_collection_addto_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToShopCar();
            }
        });
    }

    /**
     * Adds only the popup's row to the cart, using mGoodsOnLineDetailsId with count 1 and isBuys
     * 0. The popup closes only when the server reports success.
     */
    private void addToShopCar() {
        //单个收藏商品加入购物车
        final String keyWords = "/Cart/AddCartsF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsIds", mGoodsOnLineDetailsId);
        map.put("counts", 1);
        map.put("isBuys", 0);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.collectGoodAddCarts(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String Message = baseBean.getMessage();
                UIUtils.showToast(mContext, Message);
                if (isSuccess) {
                    mPopupWindow.dismiss();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }
        });
    }

    /**
     * Sends the ids stored by the row icon, plus option from opontion, to GoodsCollectF. On
     * success it drops the row at mCancleCollectPosition without reloading.
     */
    private void cancleCollect() {
        final String keyWords = "/Goods/GoodsCollectF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("goodsOnlineDetailsID", mGoodsOnLineDetailsId);
        map.put("goodsOnlineID", mGoodOnLineId);
        map.put("option", opontion);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.goodCollection(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                UIUtils.showToast(mContext, message);
                if (isSuccess) {
                    mPopupWindow.dismiss();
                    // Removes by the stored index, so it relies on mDataList not having changed
                    // between opening the popup and the reply.
                    mDataList.remove(mCancleCollectPosition);
                    mGoodCollectAdapter.notifyDataSetChanged();
                    mPopupWindow.dismiss();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }
        });
    }

    //设置popupwindow 背景半透明
    private void backgroundAlpha(float bgAlpha) {
        // Changes alpha on the host window's layout params. setAttributes must be called again for
        // the change to take effect.
        WindowManager.LayoutParams lp = mCa.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mCa.getWindow().setAttributes(lp);
    }

    //全选按钮
    private void doCheckAll() {
        // Copies the select-all box state to every item. checkGroup applies the same value again
        // and syncs the box.
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setChoosed(mCb_check_all.isChecked());
            checkGroup(i, mCb_check_all.isChecked());
        }
        mGoodCollectAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every item to isChecked, whatever groupPosition is, then checks each item against it.
     * After the call all items hold isChecked, and the select-all box equals isChecked unless the
     * list is empty, in which case the box is left alone.
     */
    public void checkGroup(int groupPosition, boolean isChecked) {
        boolean allGroupSameState = true;
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.get(i).setChoosed(isChecked);
        }
        for (int j = 0; j < mDataList.size(); j++) {
            if (mDataList.get(j).isChoosed() != isChecked) {
                Log.i("HaveAddFragment", isChecked + "tttttttttttt");
                allGroupSameState = false;
            }
            if (allGroupSameState) {
                mCb_check_all.setChecked(isChecked);
            } else {
                mCb_check_all.setChecked(false);
            }
        }
        mGoodCollectAdapter.notifyDataSetChanged();
    }


    /**
     * Updates one row and then checks the select-all box only if every item now matches. Trace
     * with 3 items: check the third while two are already checked, and all match, so the box is
     * checked. Uncheck any one, and the box clears.
     */
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        boolean allGroupSameState = true;
        BaseGoodBean.RecommendDataBean dataBean = mDataList.get(groupPosition);
        dataBean.setChoosed(isChecked);
        for (int j = 0; j < mDataList.size(); j++) {
            if (mDataList.get(j).isChoosed() != isChecked) {
                Log.i("ShoppiingCarActivity", isChecked + "tttttttttttt");
                allGroupSameState = false;
            }
        }
        if (allGroupSameState) {
            mCb_check_all.setChecked(isChecked);
        } else {
            mCb_check_all.setChecked(false);
        }
    }

    /**
     * 重新显示时重置编辑与分页状态并重新加载数据
     */
    @Override
    public void onResume() {
        // The label and bottom bar follow this reset isClick only when the next handler message
        // reapplies edit mode.
        isClick = false;
        mCurrentState = 0;
        startIndex = 1;
        pageSize = 10;
        loadData();
        super.onResume();
    }

    /**
     * Caches each row's child views on the row through setTag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_collect_good_name;
        ListImageView iv_collect_good_pic;
        TextView tv_collect_good_price;
        TextView tv_collect_good_pvvalue;
        CheckBox cb_check;
        XCFlowLayout flowlayout;
        LinearLayout ll_collect_attr;
        ImageView iv_collect_good_opintion;
    }

    class GoodCollectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 when the list is null, so the list shows no rows instead of failing.
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // The base image URL is read from preferences for each row and prefixed to the bean's
            // thumbnail path.
            final String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            // Inflates a row only when no recycled view is passed in. Otherwise it reuses the
            // cached holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_collection_good, null);
                viewHolder.tv_collect_good_name = (TextView) convertView.findViewById(R.id.tv_collect_good_name);
                viewHolder.iv_collect_good_pic = (ListImageView) convertView.findViewById(R.id.iv_collect_good_pic);
                viewHolder.tv_collect_good_price = (TextView) convertView.findViewById(R.id.tv_collect_good_price);
                viewHolder.tv_collect_good_pvvalue = (TextView) convertView.findViewById(R.id.tv_collect_good_pvvalue);
                viewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                viewHolder.flowlayout = (XCFlowLayout) convertView.findViewById(R.id.flowlayout);
                viewHolder.iv_collect_good_opintion = (ImageView) convertView.findViewById(R.id.iv_collect_good_opintion);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_collect_good_name.setText(mDataList.get(position).getGoodName());
            // RGB_565 uses two bytes per pixel instead of four. A failed load shows the default
            // product image.
            Picasso.with(UIUtils.getContext()).load(BaseImageUrl + mDataList.get(position).getThumbnail())
                    .error(R.mipmap.productdetails_img_nor)
                    .config(Bitmap.Config.RGB_565)
                    .into(viewHolder.iv_collect_good_pic);
            // The price is formatted with UIUtils' decimal format, and UIUtils.getPrice turns it
            // into a spannable string.
            SpannableString price = UIUtils.getPrice(UIUtils.getDecimalFormat().format(mDataList.get(position).getGoodPrice()));
            viewHolder.tv_collect_good_price.setText(price, TextView.BufferType.SPANNABLE);
            viewHolder.tv_collect_good_pvvalue.setText(UIUtils.getDecimalFormat().format(mDataList.get(position).getPVValue()) + "积分");
            if (isClick) {
                viewHolder.cb_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cb_check.setVisibility(View.GONE);
            }
            // Restored from the bean on every bind, because a recycled row's checkbox still shows
            // the previous row's state.
            viewHolder.cb_check.setChecked(mDataList.get(position).isChoosed());
            final ViewHolder finalViewHolder = viewHolder;
            //设置点击事件
            viewHolder.cb_check.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BaseGoodBean.RecommendDataBean dataBean = mDataList.get(position);
                    dataBean.setChoosed(((CheckBox) v).isChecked());
                    finalViewHolder.cb_check.setChecked(((CheckBox) v).isChecked());
                    // childPosition is passed as 0. checkChild re-syncs the select-all box against
                    // the whole list.
                    checkChild(position, 0, ((CheckBox) v).isChecked());
                }
            });
            viewHolder.iv_collect_good_opintion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row and its ids before opening the popup. Cancel and add-to-cart
                    // read these fields later.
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
     * Reads startIndex, pageSize, keyWords and mCurrentState when it runs, so they must be set
     * before loadData schedules it.
     */
    class CollectGoodTask implements Runnable {

        @Override
        public void run() {
            try {
                 /** 1,发送请求，获取服务器端数据*/
                GoodCollectionProtocol collectProtocol = new GoodCollectionProtocol();
                BaseGoodBean goodBean = collectProtocol.loadDataSalePromotion(mCustomerId, startIndex, pageSize, keyWords);
                /**2,数据联网加载成功*/
                if (goodBean != null) {
                    boolean isSuccess = goodBean.isIsSuccess();
                    // An unsuccessful response is reported like a failed request.
                    if (!isSuccess) {
                        mHandler.obtainMessage(DATAERROR).sendToTarget();
                        return;
                    }
                    List<BaseGoodBean.RecommendDataBean> beanList = goodBean.getData();
                    /** 3，获取ListView里面的数据*/
                    if (beanList != null && beanList.size() != 0) {
                        /** 4,遍历集合*/
                        /*** 5, 把数据添加到模型*/
                        final List<BaseGoodBean.RecommendDataBean> newBeans = beanList;
                        // The append is posted to the handler's queue before the result message
                        // below. The queue is first-in first-out, so the rows are in mDataList
                        // before notifyDataSetChanged runs.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDataList.addAll(newBeans);
                            }
                        });
                        /** 6，切换UI（必须保证在主线程中执行）*/
                        if (mCurrentState == 0) {
                            mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                        } else if (mCurrentState == PULL_UP) {
                            // Returns the page length for the handler. For example, 10 rows keep
                            // load-more on, and 3 rows end it.
                            pageSize = beanList.size();
                            mHandler.obtainMessage(PULLUPDATAFINISH).sendToTarget();
                        }
                    } else {
                       /** 1，如果请求第一页，请求的数据为空，或者数据异常显示空页面*/
                        if (mCurrentState != PULL_UP) {
                            mHandler.obtainMessage(DATAEMPTY).sendToTarget();
                        } else {
                            /** 2，如果上拉加载更多，更多数据为空，显示没有更多加载*/
                           /** 代表数据加载完成 不需要再加载*/
                            pageSize = beanList == null ? 0 : beanList.size();
                            mHandler.obtainMessage(PULLUPDATAFINISH).sendToTarget();
                        }


                    }
                }

            } catch (IOException e) {
                // An IOException from the request is reported as DATAERROR, which shows a network
                // toast and ends the refresh.
                e.printStackTrace();
                /** 数据请求异常*/
                mHandler.obtainMessage(DATAERROR).sendToTarget();

            }
        }
    }

    /**
     * Builds three parallel comma lists, one entry per selected row. Selected ids 7 and 8 give
     * "7,8", counts "1,1" and isBuys "0,0". With nothing selected all three strings are empty and
     * the request is still made.
     */
    class ShopCarAddTask implements Runnable {

        @Override
        public void run() {
            List<BaseGoodBean.RecommendDataBean> toBeAddShopCar = new ArrayList<>();
            for (int j = 0; j < mDataList.size(); j++) {
                if (mDataList.get(j).isChoosed()) {
                    toBeAddShopCar.add(mDataList.get(j));

                }
            }
            final StringBuilder sb = new StringBuilder();
            final StringBuilder sbCounts = new StringBuilder();
            final StringBuilder sbIsBuys = new StringBuilder();
            for (int i = 0; i < toBeAddShopCar.size(); i++) {
                if (i == toBeAddShopCar.size() - 1) {
                    sb.append(toBeAddShopCar.get(i).getGoodsOnlineDetailsID());
                    sbCounts.append("1");
                    sbIsBuys.append("0");
                } else {
                    sb.append(toBeAddShopCar.get(i).getGoodsOnlineDetailsID());
                    sb.append(",");
                    sbCounts.append("1");
                    sbCounts.append(",");
                    sbIsBuys.append("0");
                    sbIsBuys.append(",");
                }
            }
            // The builders are final so this runnable can read them once UIUtils.postTaskSafely
            // runs it.
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    final String keyWords = "/Cart/AddCartsF?";
                    Map<String, Object> map = new HashMap<>();
                    map.put("customerID", mCustomerId);
                    map.put("goodsOnlineDetailsIds", sb.toString());
                    map.put("counts", sbCounts.toString());
                    map.put("isBuys", sbIsBuys);
                    Map infoMap = SignUtils.getSign(map, keyWords);
                    ComicServer.collectGoodAddCarts(infoMap, new RxSubscribe<BaseBean>(mContext) {
                        @Override
                        protected void _onNext(BaseBean baseBean) {
                            baseBean.isIsSuccess();
                            String Message = baseBean.getMessage();
                            // Only the server's message is shown. The selection and the list stay
                            // as they were, whatever the reply.
                            UIUtils.showToast(mContext, Message);
                        }

                        @Override
                        protected void _onError(String message) {
                            UIUtils.showToast(mContext, message);
                        }
                    });
                }
            });

        }
    }

}
