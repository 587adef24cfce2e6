/*
 * Shows the stock items already queued for warehousing as a two-pane table and lets the user
 * delete items from it or submit them all to the server. The left list shows each item's name and
 * an edit-mode checkbox, and the right list shows the item's other attributes inside a horizontal
 * scroll view kept in step with the title row. A worker task reads the queued items from
 * UIUtils.getStockAttriList(), builds one RightModel per item, and posts two Handler messages; the
 * main thread then attaches both adapters and hides the spinner. mGoodDataList and models must
 * stay index-aligned, because deletion pairs them by position. Submitting serialises the queue to
 * JSON, posts it with a timestamp and sign, and on success clears the queue and leaves the screen.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.adapter.ShopcartExpandableListViewAdapter;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.bean.JsonBean;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.holder.RightBussinessmanagerHaveAddHolder;
import sc.xinkeqi.com.sc_kq.model.RightModel;
import sc.xinkeqi.com.sc_kq.utils.HttpPostTest;
import sc.xinkeqi.com.sc_kq.utils.MD5Utils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;
import sc.xinkeqi.com.sc_kq.view.SyncHorizontalScrollView;

/**
 * 已添加页面
 */
public class HaveAddFragment extends BaseFragment implements ShopcartExpandableListViewAdapter.CheckInterface {
    public NoScrollListView leftListView;
    public NoScrollListView rightListView;
    /**
     * JSON media type for request bodies.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public RelativeLayout mProgressBar;
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private LinearLayout leftContainerView;
    private LinearLayout rightContainerView;
    private List<RightModel> models;
    public List<String> leftlList;
    /**
     * Message codes that tell the Handler which list's data is ready.
     */
    private static final int RIGHTRESULT = 1;
    private static final int LEFTRESULT = 2;
    /**
     * Set when the matching message is handled; the spinner hides only once both are true.
     */
    private boolean isRightOk;
    private boolean isLeftOk;
    private String endTime;
    private List<ProductInfo> mGoodDataList;
    private Button mBt_add_comfir;
    private Button mBt_bussinessmanager_haveadd_delete_comfir;
    private CheckBox mCb_bussinessmanager_haveadd_delete_comfir;
    private DecimalFormat mDf;
    private long mCustomerId;
    private String mCustomerName;
    private int mShopId;
    private LinearLayout mLl_bussinessmanager_haveadd_delete;
    private TextView mCash_tv_data_start;
    private CheckBox mCbCheck;
    private List<Integer> mItemList;

    /**
     * Edit-mode flag toggled by the toolbar button; while true, row checkboxes show and the delete
     * bar replaces the confirm button.
     */
    private boolean isClick = false;
    private MyRightAddGoodAdapter mMyRightAdapter;
    private MyHaveAddLeftAdapter mAdapter;


    /**
     * Inflates the layout, restyles the host activity's toolbar for this page, and reads the user
     * name and shop id that the submit task later puts in every JSON entry.
     */
    @Override
    public View initView() {
        mItemList = new ArrayList<>();
        View view = View.inflate(mContext, R.layout.fragment_bussinessmanager_haveadd, null);
        mProgressBar = (RelativeLayout) view.findViewById(R.id.rl_progress);

        //修改标题栏状态
        BussManagerItemActivity.instance.toolbar.setBackgroundColor(Color.parseColor("#3ea9f0"));
        // The toolbar belongs to the host activity and is reached through its static instance, so
        // that activity must already exist when this view is built.
        BussManagerItemActivity.instance.mIv_toolbar_left.setImageResource(R.mipmap.back);
        BussManagerItemActivity.instance.mTxtBtn.setText("编辑");
        BussManagerItemActivity.instance.mTxtBtn.setTextColor(Color.parseColor("#ffffff"));
        BussManagerItemActivity.instance.mTv_name.setText("已添加商品列表");
        BussManagerItemActivity.instance.mTv_name.setTextColor(Color.parseColor("#ffffff"));
        BussManagerItemActivity.instance.mTxtBtn.setBackgroundDrawable(null);

        mLl_bussinessmanager_haveadd_delete = (LinearLayout) view.findViewById(R.id.ll_bussinessmanager_haveadd_delete);
        mBt_add_comfir = (Button) view.findViewById(R.id.bt_bussinessmanager_haveadd_comfir);
        mCb_bussinessmanager_haveadd_delete_comfir = (CheckBox) view.findViewById(R.id.cb_bussinessmanager_haveadd_delete_comfir);
        mBt_bussinessmanager_haveadd_delete_comfir = (Button) view.findViewById(R.id.bt_bussinessmanager_haveadd_delete_comfir);
        LinearLayout leftContainerView = (LinearLayout) view.findViewById(R.id.left_container);
        leftListView = (NoScrollListView) view.findViewById(R.id.left_container_listview);
        LinearLayout rightContainerView = (LinearLayout) view.findViewById(R.id.right_container);
        rightListView = (NoScrollListView) view.findViewById(R.id.right_container_listview);
        SyncHorizontalScrollView titleHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.title_horsv);
        SyncHorizontalScrollView contentHorsv = (SyncHorizontalScrollView) view.findViewById(R.id.content_horsv);
        // Each scroll view is registered with the other so that scrolling either the header or the
        // body moves both horizontally.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        leftContainerView.setBackgroundColor(Color.YELLOW);
        rightContainerView.setBackgroundColor(Color.GRAY);
        //设置左边显示title
        TextView tv_account_title = (TextView) view.findViewById(R.id.tv_account_title);
        tv_account_title.setText("商品名称");
        // The value stored under "UserId" is later sent as the Name field of each submitted item;
        // shop id defaults to 0 when absent.
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        mShopId = UIUtils.mSp.getInt("bussinessmanagershopid", 0);
        return view;
    }

    @Override
    public void initData() {

        // The spinner stays visible until the Handler has received both the right and the left
        // message.
        mProgressBar.setVisibility(View.VISIBLE);
        AttriDataTask mAttriDataTask = new AttriDataTask();
        // Reading the queue and building the models happen off the main thread; the results come
        // back through mHandler.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mAttriDataTask);
        super.initData();
    }

    //填充右边ListView的数据
    private void initRightData(List<ProductInfo> goodDataList) {
        // Builds one RightModel per product in list order, so models.get(i) always describes
        // mGoodDataList.get(i); doDelete depends on this.
        models = new ArrayList<>();
        // Price and PV value are formatted with the shared decimal format, while the other
        // attributes are passed through unchanged.
        mDf = UIUtils.getDecimalFormat();
        for (int i = 0; i < goodDataList.size(); i++) {
            ProductInfo productInfo = goodDataList.get(i);
            models.add(new RightModel(productInfo.getCountContent(), mDf.format(productInfo.getPriceContent()), productInfo.getColorContent(),
                    productInfo.getSizeContent(), productInfo.getStoreContent(), productInfo.getStorageContent(), mDf.format(productInfo.getPVValueContent()),
                    productInfo.getProducttimeContent(), productInfo.getExpirydateContent()));
        }
        // Runs on the worker thread, so the adapter is not attached here; the message moves that
        // step to the Handler's thread.
        mHandler.obtainMessage(RIGHTRESULT).sendToTarget();
    }

    private void initLeftData(List<ProductInfo> goodDataList) {
        // Left rows read mGoodDataList directly, so only a ready message is needed; it is sent
        // after the right one.
        mHandler.obtainMessage(LEFTRESULT).sendToTarget();
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and both list
     * views are given adapters here rather than in the worker task.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case RIGHTRESULT:
                    isRightOk = true;
                    mMyRightAdapter = new MyRightAddGoodAdapter(models);
                    rightListView.setAdapter(mMyRightAdapter);
                    break;
                case LEFTRESULT:
                    isLeftOk = true;
                    mAdapter = new MyHaveAddLeftAdapter();
                    leftListView.setAdapter(mAdapter);
                    break;

            }
            // Messages arrive right first, then left, so the spinner normally hides on the left
            // message.
            if (isRightOk && isLeftOk) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Applies one choice to every item, then sets the select-all checkbox; because every item was
     * just set to isChecked, the check loop never clears allGroupSameState and the box ends up
     * equal to isChecked.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        boolean allGroupSameState = true;
        for (int i = 0; i < mGoodDataList.size(); i++) {
            mGoodDataList.get(i).setChoosed(isChecked);
        }
        for (int j = 0; j < mGoodDataList.size(); j++) {
            if (mGoodDataList.get(j).isChoosed() != isChecked) {
                Log.i("HaveAddFragment", isChecked + "tttttttttttt");
                allGroupSameState = false;
            }
            if (allGroupSameState) {
                mCb_bussinessmanager_haveadd_delete_comfir.setChecked(isChecked);//全选
            } else {
                mCb_bussinessmanager_haveadd_delete_comfir.setChecked(false);//不全选
            }
        }
        // Redraws the left rows so their checkboxes show the new choice.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called after a single row's checkbox changes; it marks that item and sets select-all to
     * checked only if every item now has the same choice. Example: three items with two already
     * chosen and the third now checked, so all match and select-all is checked; unchecking one of
     * them leaves a mismatch and select-all becomes unchecked.
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        boolean allGroupSameState = true;
        ProductInfo productInfo = mGoodDataList.get(groupPosition);
        productInfo.setChoosed(isChecked);

        for (int j = 0; j < mGoodDataList.size(); j++) {
            if (mGoodDataList.get(j).isChoosed() != isChecked) {
                Log.i("ShoppiingCarActivity", isChecked + "tttttttttttt");
                allGroupSameState = false;
            }
        }
        if (allGroupSameState) {
            mCb_bussinessmanager_haveadd_delete_comfir.setChecked(isChecked);//全选
        } else {
            mCb_bussinessmanager_haveadd_delete_comfir.setChecked(false);//不全选
        }
    }
    /**
     * Wires the toolbar edit toggle and one shared click handler for the confirm button,
     * select-all checkbox and delete button.
     */
    @Override
    public void initListener() {
        BussManagerItemActivity.instance.mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between edit mode and normal mode.
                isClick = !isClick;
                if (isClick) {
                    mLl_bussinessmanager_haveadd_delete.setVisibility(View.VISIBLE);
                    mBt_add_comfir.setVisibility(View.GONE);
                    BussManagerItemActivity.instance.mTxtBtn.setText("完成");
                    // Entering edit mode clears every item's choice, so a new edit session starts
                    // with nothing selected.
                    for (int i = 0; i < mGoodDataList.size(); i++) {//设置当点击时，重新选中的商品都是不被选中状态
                        mGoodDataList.get(i).setChoosed(false);
                    }
                } else {
                    mLl_bussinessmanager_haveadd_delete.setVisibility(View.GONE);
                    mBt_add_comfir.setVisibility(View.VISIBLE);
                    // Leaving edit mode clears only the select-all box; item choices are reset on
                    // the next entry instead.
                    mCb_bussinessmanager_haveadd_delete_comfir.setChecked(false);//不全选
                    BussManagerItemActivity.instance.mTxtBtn.setText("编辑");
                }
                // Rebinding the rows shows or hides their checkboxes according to isClick.
                mAdapter.notifyDataSetChanged();
            }
        });
        // One listener serves three views and picks the action by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                switch (v.getId()) {
                    case R.id.bt_bussinessmanager_haveadd_comfir:
                        // The confirm request is sent only when the queue is non-null and
                        // non-empty; otherwise a toast asks the user to add items first.
                        List<ProductInfo> mDataList = UIUtils.getStockAttriList();
                        if (mDataList != null && mDataList.size() != 0) {
                            doConfirJsonAdd();
                        } else {
                            UIUtils.showToast(mContext, "请添加入库商品");
                        }
                        break;
                    case R.id.cb_bussinessmanager_haveadd_delete_comfir:
                        // The checkbox has already toggled by the time the click fires, so
                        // doCheckAll reads its new state.
                        doCheckAll();
                        break;
                    case R.id.bt_bussinessmanager_haveadd_delete_comfir://删除
                        // Deletion happens only from the positive button; cancel just closes the
                        // dialog.
                        AlertDialog alert = new AlertDialog.Builder(mContext).create();
                        alert.setTitle("操作提示");
                        alert.setMessage("您确定要将这些商品从购物车中移除吗？");
                        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alert.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                doDelete();
                            }
                        });
                        alert.show();

                        break;
                }
            }
        };
        mBt_add_comfir.setOnClickListener(listener);
        mBt_bussinessmanager_haveadd_delete_comfir.setOnClickListener(listener);
        mCb_bussinessmanager_haveadd_delete_comfir.setOnClickListener(listener);
        super.initListener();
    }

    private void doConfirJsonAdd() {
        // The network post runs on the thread pool so the main thread is not blocked.
        HaveAddComfirPostTask mHaveAddComfirPostTask = new HaveAddComfirPostTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mHaveAddComfirPostTask);
    }

    //删除操作
    private void doDelete() {
        // Chosen items and their models are collected first and removed afterwards, so list
        // indices do not shift while the loop still uses them.
        List<ProductInfo> toBeDeleteProducts = new ArrayList<ProductInfo>();
        List<RightModel> rightDelete = new ArrayList<>();
        for (int j = 0; j < mGoodDataList.size(); j++) {
            if (mGoodDataList.get(j).isChoosed()) {
                toBeDeleteProducts.add(mGoodDataList.get(j));
                // Uses the same index j for both lists, relying on the alignment set up in
                // initRightData.
                rightDelete.add(models.get(j));
            }
        }
        // Removal from both lists is followed by refreshing both adapters so the two panes keep
        // the same row count.
        models.removeAll(rightDelete);
        mGoodDataList.removeAll(toBeDeleteProducts);
        mAdapter.notifyDataSetChanged();
        mMyRightAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the select-all state onto every item; each checkGroup call applies the same state to
     * all items again and leaves the select-all box as it is.
     */
    private void doCheckAll() {
        for (int i = 0; i < mGoodDataList.size(); i++) {
            mGoodDataList.get(i).setChoosed(mCb_bussinessmanager_haveadd_delete_comfir.isChecked());
            checkGroup(i, mCb_bussinessmanager_haveadd_delete_comfir.isChecked());
        }
        // Refreshes the left rows so every checkbox matches.
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Adapter for the left pane: one row per queued item showing its name and, in edit mode, a
     * checkbox bound to the item's chosen flag.
     */
    class MyHaveAddLeftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 while the load task has not yet assigned the list.
            return mGoodDataList != null ? mGoodDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mGoodDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder hold;
            // Reuses the recycled row and its holder when one is offered, inflating only when none
            // exists.
            if (convertView == null) {
                hold = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_bussinessmanager_haveadd_item, null);
                hold.textView = (TextView) convertView.findViewById(R.id.left_container_textview0);
                hold.ll_left_container = (LinearLayout) convertView.findViewById(R.id.ll_left_container);
                hold.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_check);
                convertView.setTag(hold);
            } else {
                hold = (ViewHolder) convertView.getTag();
            }
            hold.textView.setText(mGoodDataList.get(position).getGoodNameContent());

            // Alternates row colours: even positions white, odd positions light grey.
            if ((position % 2) == 0) {
                hold.ll_left_container.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                hold.ll_left_container.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

            //点击编辑
            if (isClick) {
                // Checkboxes are only visible while edit mode is on.
                hold.mCheckBox.setVisibility(View.VISIBLE);

            } else {
                hold.mCheckBox.setVisibility(View.GONE);


            }
            // Always reset from the item, because a recycled row may still show the previous
            // item's state.
            hold.mCheckBox.setChecked(mGoodDataList.get(position).isChoosed());
            final ViewHolder finalHold = hold;
            // A new listener is set on every bind so the captured position matches the row now
            // shown.
            hold.mCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProductInfo mProductInfo = mGoodDataList.get(position);
                            boolean choosed = ((CheckBox) v).isChecked();
                            mProductInfo.setChoosed(choosed);
                            finalHold.mCheckBox.setChecked(choosed);
                            // Passes 0 as the child position; checkChild uses only the first
                            // position and the checked state.
                            checkChild(position, 0, ((CheckBox) v).isChecked());
                        }
                    }
            );
            return convertView;
        }

        class ViewHolder {
            TextView textView;
            LinearLayout ll_left_container;
            CheckBox mCheckBox;
        }
    }
    /**
     * Serialises the queued items, posts them to the add-stock endpoint, and reports the server's
     * Message on the main thread.
     */
    class HaveAddComfirPostTask implements Runnable {
        @Override
        public void run() {
            List<ProductInfo> mDataList = UIUtils.getStockAttriList();
            String jsonStr = "";
            // With an empty or null queue the body stays an empty string.
            if (mDataList != null && mDataList.size() != 0) {
                List<JsonBean> list = new ArrayList<JsonBean>();
                for (int i = 0; i < mDataList.size(); i++) {
                    ProductInfo product = mDataList.get(i);

                    //将添加的商品的实体对象包装javabean
                    JsonBean jsBean = new JsonBean();
                    jsBean.setGoodID(product.getGoodIDContent());
                    // Numeric ids and counts are turned into strings with "" + before being set on
                    // the bean.
                    jsBean.setCount("" + product.getCountContent());
                    jsBean.setColorID("" + product.getColorContentID());
                    jsBean.setSizeID("" + product.getSizeContentID());
                    jsBean.setStoreHouseID("" + product.getStorehouseID());
                    jsBean.setStorageRackID("" + product.getStorageRackID());
                    jsBean.setGoodsWeight(product.getWeightContent());
                    jsBean.setProductDate(product.getProducttimeContent());
                    jsBean.setQualityDate(product.getExpirydateContent());
                    jsBean.setShopID("" + mShopId);
                    jsBean.setName(mCustomerName);
                    list.add(jsBean);
                }
                Gson gson = new Gson();

                // Gson writes the beans as one JSON array, one object per queued item in queue
                // order.
                jsonStr = gson.toJson(list);
                Log.i("HaveAddFragment", jsonStr);
            }
            String url = "http://api.shop.example/ShopManagement/AddRepertory?";
            Map<String, String> map = new HashMap<>();
            // The timestamp is in seconds and goes both into the signed parameter map and into the
            // query string.
            long time = System.currentTimeMillis() / 1000;
            map.put("timestamp", time + "");
            // The sign is computed by MD5Utils.getSortUrlParams from the path and a map holding
            // only the timestamp.
            String sign = MD5Utils.getSortUrlParams("/ShopManagement/AddRepertory?", map);
            url = url + "timestamp=" + time + "&sign=" + sign;

            try {
                // A null response or empty entity falls through silently with no toast.
                HttpResponse response = HttpPostTest.httpPostWithJSON(url, jsonStr);
                if (response != null) {
                    HttpEntity resEntity = response.getEntity();
                    if (resEntity != null) {
                        String resultStr = EntityUtils.toString(resEntity);
                        JSONObject result = new JSONObject(resultStr);
                        // The server reply must contain IsSuccess and Message; if either is
                        // missing, JSONObject throws and the catch below shows the timeout toast.
                        final boolean isSuccess = result.getBoolean("IsSuccess");
                        final String message = result.getString("Message");
                        if (isSuccess) {
                            // UI work and clearing the shared queue are posted to the main thread,
                            // because this runs on a pool thread.
                            UIUtils.postTaskSafely(new Runnable() {
                                public void run() {
                                    UIUtils.getStockAttriList().clear();

                                    UIUtils.showToast(mContext, message);
                                    // After a successful submit the host activity goes back,
                                    // leaving this screen.
                                    BussManagerItemActivity.instance.onBackPressed();
                                }
                            });
                        } else {
                            UIUtils.postTaskSafely(new Runnable() {
                                public void run() {
                                    UIUtils.showToast(mContext, message);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including parse errors, is reported to the user as a connection
                // timeout.
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    public void run() {
                        UIUtils.showToast(mContext, "网络连接超时");
                    }
                });
            }
        }
    }
    /**
     * Adapter for the right pane over the RightModel list; each row is rendered by a holder built
     * for its position.
     */
    class MyRightAddGoodAdapter extends SuperBaseAdapter<RightModel> {
        public MyRightAddGoodAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(final int position) {
            // The holder receives the position; the base adapter supplies the rest.
            BaseHolder<RightModel> baseHolder = new RightBussinessmanagerHaveAddHolder(position);
            return baseHolder;
        }

    }

    /**
     * Loads the queue on a worker thread and triggers both panes' setup; the right models must be
     * built before the right message is sent.
     */
    class AttriDataTask implements Runnable {
        @Override
        public void run() {
            // Assigned on the worker thread; the left adapter reads this field only after the
            // LEFTRESULT message.
            mGoodDataList = UIUtils.getStockAttriList();
            initRightData(mGoodDataList);
            initLeftData(mGoodDataList);
        }
    }

}
