/*
 * Shows the contents of the packages in an order whose ids come from the launching Intent.
 * LiBaoDetailsTask fetches the data on a pool thread, stores the package list in mGroupList and
 * posts DATASUCCESS, or DATAERROR on an IOException, to mHandler on the main thread. On success
 * the handler attaches a MyExpandableAdapter over that list and expands every group. A group row
 * shows a package name; a child row shows an item's name, its count and a thumbnail. initView must
 * run before initData, because the task reads mOrderIds and the handler uses the list view.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.LiBaoDetailsBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.LiBaoDetailsProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 礼包详情的Activity
 */

public class LiBaoDetailsActivity extends ToolBarActivity {

    /**
     * Message codes sent from LiBaoDetailsTask to mHandler: 1 when the list has been stored, 2
     * when the request threw an IOException.
     */
    public static final int DATASUCCESS = 1;
    public static final int DATAERROR = 2;
    private ExpandableListView mExListView_libao;
    /**
     * Written on the pool thread and read by the adapter only after DATASUCCESS reaches the main
     * thread; until then it is null and getGroupCount returns 0.
     */
    private List<LiBaoDetailsBean.DataBean> mGroupList;
    /**
     * Base prefix for thumbnail URLs, read from the stored value "baseimageurl"; it is empty if
     * that value was never saved.
     */
    private String mImageUrl;
    /**
     * Passed unchanged to LiBaoDetailsProtocol as the request key.
     */
    private String mOrderIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView sets the layout and reads mOrderIds before initData starts
        // the task that depends on them.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // Returning true consumes the click, so ExpandableListView does not toggle the group;
        // groups stay as the handler expanded them.
        mExListView_libao.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Child clicks are also consumed, so tapping an item does nothing.
        mExListView_libao.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
    }

    /**
     * 联网获取数据
     */
    private void initData() {
        LiBaoDetailsTask mLiBaoDetailsTask = new LiBaoDetailsTask();
        // The network call runs off the main thread; its result comes back only through mHandler
        // messages.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLiBaoDetailsTask);
    }

    private void initView() {
        // The layout must be set before findViewById can find the list view.
        setContentView(R.layout.activity_libao_details);
        //得到图片的url
        mImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        //得到订单的orderds
        Intent intent = getIntent();
        // Null if the caller put no "libaoorderids" extra.
        mOrderIds = intent.getStringExtra("libaoorderids");
        //初始化控件
        mExListView_libao = (ExpandableListView) findViewById(R.id.exListView_libao);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The stock navigation icon is removed; the inflated left image acts as the back button
        // instead.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Because the toolbar is passed as the root, the layout is attached to it, and the lookups
        // below search the toolbar.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        final TextView mTv_name;
        TextView mTxtBtn;
        EditText et_search;
        ImageView mIv_toolbar_left;


        mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        et_search = (EditText) view.findViewById(R.id.et_search);
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("礼包详情");

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves the same as the system back key.
                LiBaoDetailsActivity.this.onBackPressed();
            }
        });

    }

    /**
     * 请求礼包列表的数据
     */

    class LiBaoDetailsTask implements Runnable {

        @Override
        public void run() {
            try {
                LiBaoDetailsProtocol protocol = new LiBaoDetailsProtocol();
                LiBaoDetailsBean bean = protocol.getLiBaoDetailsData(mOrderIds);

                // A null bean or an IsSuccess of false sends no message, so the list stays empty
                // and no toast appears.
                if (bean != null) {
                    boolean isSuccess = bean.isIsSuccess();
                    if (isSuccess) {
                        // Each package in the response is a group holding its own detail items.
                        mGroupList = bean.getData();

                        mHandler.obtainMessage(DATASUCCESS).sendToTarget();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only an IOException reports an error; the toast is shown on the main thread by
                // mHandler.
                mHandler.obtainMessage(DATAERROR).sendToTarget();
            }
        }
    }

    /**
     * A Handler created without a Looper binds to the creating thread's looper. Here that is the
     * main thread, so the list view is touched on the thread that owns it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DATASUCCESS:

                    // A new adapter is built on each success, and setAdapter makes it read the
                    // current mGroupList.
                    MyExpandableAdapter myExpandableAdapter = new MyExpandableAdapter();
                    mExListView_libao.setAdapter(myExpandableAdapter);

                    myExpandableAdapter.notifyDataSetChanged();

                    // Expands groups 0 to count−1; with three packages, groups 0, 1 and 2 open.
                    for (int i = 0; i < myExpandableAdapter.getGroupCount(); i++) {
                        mExListView_libao.expandGroup(i);
                    }
                    break;
                case DATAERROR:
                    UIUtils.showToast(LiBaoDetailsActivity.this, "网络连接异常");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    class MyExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mGroupList != null ? mGroupList.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // Each group counts the detail items of its own package.
            List<LiBaoDetailsBean.DataBean.PackageDetailListBean> children = mGroupList.get(groupPosition).getPackageDetailList();
            // A package with a null detail list shows no children rather than throwing an
            // exception here.
            return children != null ? children.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mGroupList.get(groupPosition).getPackageDetailList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids, which is why hasStableIds returns false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * These holder fields are shared across calls, and each getGroupView or getChildView call
         * reassigns the field before using it.
         */
        private GroupHolder mHolder;
        private ChildHolder mChildHolder;

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A recycled row keeps its holder in its tag, so the findViewById lookups run only
            // when a row is first inflated.
            if (convertView == null) {
                mHolder = new GroupHolder();

                convertView = View.inflate(LiBaoDetailsActivity.this, R.layout.expandable_libao_group, null);

                mHolder.tv_libao_name = (TextView) convertView.findViewById(R.id.tv_libao_name);

                convertView.setTag(mHolder);
            } else {
                mHolder = (GroupHolder) convertView.getTag();
            }
            mHolder.tv_libao_name.setText(mGroupList.get(groupPosition).getGoodName());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                mChildHolder = new ChildHolder();
                convertView = View.inflate(LiBaoDetailsActivity.this, R.layout.expandable_libao_child, null);

                mChildHolder.tv_libao_child_name = (TextView) convertView.findViewById(R.id.tv_libaodetails_name);
                mChildHolder.tv_libao_child_num = (TextView) convertView.findViewById(R.id.tv_libaodetails_num);
                mChildHolder.iv_libao_image = (ImageView) convertView.findViewById(R.id.iv_libao_image);
                convertView.setTag(mChildHolder);
            } else {
                mChildHolder = (ChildHolder) convertView.getTag();
            }
            LiBaoDetailsBean.DataBean.PackageDetailListBean child = mGroupList.get(groupPosition).getPackageDetailList().get(childPosition);
            mChildHolder.tv_libao_child_name.setText(child.getGoodName());
            // For example, a count of 2 is shown as "X2".
            mChildHolder.tv_libao_child_num.setText("X" + child.getCount());
            // The URL is the base prefix followed by the thumbnail path, so "B/" plus "t.jpg"
            // gives "B/t.jpg". RGB_565 decodes at 2 bytes per pixel and has no alpha. A failed
            // load shows the placeholder image.
            Picasso.with(UIUtils.getContext()).load(mImageUrl + child.getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mChildHolder.iv_libao_image);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children report as selectable, but the child click listener consumes their clicks.
            return true;
        }


    }

    /**
     * Caches the row's views so rebinding a recycled row avoids repeated lookups.
     */
    class GroupHolder {
        TextView tv_libao_name;
    }

    class ChildHolder {
        TextView tv_libao_child_name;
        TextView tv_libao_child_num;
        ImageView iv_libao_image;
    }
}
