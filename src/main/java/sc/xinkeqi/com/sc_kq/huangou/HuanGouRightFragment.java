/*
 * Shows the second-level categories under category id mId as always-open groups of an
 * ExpandableListView, each with one child row whose GridView lists that group's third-level
 * categories. initData runs ChildDataTask on a pooled thread, which fetches the tree through the
 * protocol and fills mGroups and the children map in place. It then posts back to the UI thread to
 * attach the adapter and expand every group. Tapping a grid cell writes the chosen third-level id
 * and name to shared preferences and opens AllGoodsActivity with no extras.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.AllGoodsActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.ClassifytTwoAndThreeBean;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.HuanGouClassifyTwoAndThreeProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 欢购的右侧的分类Fragment_right
 */
public class HuanGouRightFragment extends BaseFragment {

    private TextView mTv_noClassify;
    private ExpandableListView mExpandableListView;
    /**
     * One GroupInfo per second-level entry, in server order; its id string is the key into
     * children.
     */
    private List<GroupInfo> mGroups;
    /**
     * Reassigned to a fresh list for each group while parsing, so each map entry owns its own
     * list.
     */
    private List<ProductInfo> mChildList;     //值存储一组数据
    /**
     * Keyed by the second-level ID turned into a string (ID + ""); getChild looks groups up by
     * GroupInfo.getId(), so both sides must build the key the same way.
     */
    private Map<String, List<ProductInfo>> children;
    private MyExpandAndGridViewAdapter mClassifyListAdapter;
    /**
     * Category id sent with the request; 0 if neither constructor argument nor fragment arguments
     * supplied one.
     */
    private int mId;
    /**
     * Written to the "mclickstate" preference when a third-level cell is tapped.
     */
    private static final int FROMCLASSIFYCLICK = 0;     //是从分类抛过来的点击时间
    /**
     * Used when Android re-creates the fragment; initView then takes the id back from the
     * arguments.
     */
    public HuanGouRightFragment() {
    }

    /**
     * Lint flags fragments with non-default constructors; the id is also kept in the fragment
     * arguments, which survive re-creation.
     */
    @SuppressLint("ValidFragment")
    public HuanGouRightFragment(int id) {
        mId = id;
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        setArguments(arguments);
    }

    @Override
    public View initView() {
        // Reading the id back from the arguments lets a fragment re-created through the no-arg
        // constructor request the same category.
        if (getArguments() != null) {
            mId = getArguments().getInt("id");
        }
        View view = View.inflate(mContext, R.layout.fragment_classify_right_view, null);
        // Started empty here because ChildDataTask only appends to these collections and never
        // clears them.
        mGroups = new ArrayList<>();
        children = new HashMap<>();
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.exListView_classify);
        mTv_noClassify = (TextView) view.findViewById(R.id.tv_noClassify);
        // Null divider removes the separator lines between group and grid rows.
        mExpandableListView.setDivider(null);
        mExpandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        return view;
    }

    @Override
    public void initData() {
        ChildDataTask mChildDataTask = new ChildDataTask();
        // The load runs off the UI thread, and results reach the views only through
        // UIUtils.postTaskSafely, so initView must have run first to create the lists and views.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mChildDataTask);
        super.initData();
    }

    // 当fragment运行在前台的时候会调用这个方法
    @Override
    public void onResume() {
        super.onResume();
        // The same page name is ended in onPause, keeping the start and end calls paired.
        MobclickAgent.onPageStart("MainActivity"); //统计页面
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);  // 显式地调用父类方法。
    }


    /**
     * 当要onPause的时候执行此方法
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }

    /**
     * 数据适配器，一级列表
     */
    class MyExpandAndGridViewAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // One group per second-level category loaded by ChildDataTask.
            return mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child row, the grid holding all its third-level entries,
            // so childPosition is never used to pick data.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the whole third-level list for the group, not one item; a missing key gives
            // null, which MyChildGridAdapter treats as zero cells.
            return children.get(mGroups.get(groupPosition).getId());
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they are not stable across data changes.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder;
            if (convertView == null) {
                groupHolder = new GroupHolder();
                convertView = View.inflate(mContext, R.layout.item_expandablelistview_group, null);
                groupHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_classify_two_name);

                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            // Recycled group rows are rebound here, so the name is set on every call.
            groupHolder.tv_name.setText(mGroups.get(groupPosition).getTwoLevelName());

            return convertView;
        }

        /**
         * 创建二级列表视图
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = View.inflate(mContext, R.layout.item_classify_expandablelistview_child, null);
                childHolder.girdView = (GridView) convertView.findViewById(R.id.gridview_classify);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            List<ProductInfo> mList = (List<ProductInfo>) getChild(groupPosition, childPosition);
            // A recycled child row may have shown another group, so a new grid adapter is built
            // for each bind.
            childHolder.girdView.setAdapter(new MyChildGridAdapter(mList));

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable; taps are handled by the ll_good listener inside each
            // grid cell.
            return false;
        }
    }

    /**
     * 三级分类GridView数据适配器
     */
    class MyChildGridAdapter extends BaseAdapter {

        private List<ProductInfo> childData;

        public MyChildGridAdapter(List<ProductInfo> mList) {
            this.childData = mList;
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid instead of a NullPointerException.
            return childData != null ? childData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return childData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ChildGridViewHolder childGridViewHolder;

            if (convertView == null) {
                childGridViewHolder = new ChildGridViewHolder();
                convertView = View.inflate(mContext, R.layout.item_classify_gridview, null);
                childGridViewHolder.tv_childName = (TextView) convertView
                        .findViewById(R.id.tv_classify_goods);
                childGridViewHolder.ll_good = (LinearLayout) convertView.findViewById(R.id.ll_good);
                childGridViewHolder.iv_classify_three_image = (ImageView) convertView.findViewById(R.id.iv_classify_three_image);
                convertView.setTag(childGridViewHolder);
            } else {
                childGridViewHolder = (ChildGridViewHolder) convertView.getTag();
            }

            childGridViewHolder.tv_childName.setText(childData.get(position).getName());
            // The stored base URL prefix is joined with each entry's relative thumbnail path; the
            // image is resized to a 68dp square, and the placeholder drawable is shown if loading
            // fails.
            String baseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            Picasso.with(mContext).load(baseImageUrl + childData.get(position).getImageUrl()).resize(UIUtils.dip2Px(68), UIUtils.dip2Px(68)).
                    error(R.mipmap.productdetails_img_nor).into(childGridViewHolder.iv_classify_three_image);

            //分类三级分类的点击事件，跳转到全部商品界面
            childGridViewHolder.ll_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection reaches AllGoodsActivity only through these preference keys,
                    // written before the activity starts: the click origin flag, the third-level
                    // id and its display name.
                    UIUtils.mSp.putInt("mclickstate", FROMCLASSIFYCLICK);
                    String id = childData.get(position).getId();
                    //存储三级分类ID
                    UIUtils.mSp.putString("THREELEVELID", id);
                    UIUtils.mSp.putString("classifyname", childData.get(position).getName());

                    Intent intent = new Intent(mContext, AllGoodsActivity.class);
                    getActivity().startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * 二级列表组的ViewHolder
     */
    class GroupHolder {
        TextView tv_name;
    }

    /**
     * 二级列表孩子的ViewHolder
     */
    class ChildHolder {
        GridView girdView;
    }

    /**
     * 三级级列表孩子的ViewHolder
     */
    class ChildGridViewHolder {
        TextView tv_childName;
        ImageView iv_classify_three_image;
        LinearLayout ll_good;
    }

    /**
     * 加载数据的子线程
     */
    class ChildDataTask implements Runnable {
        @Override
        public void run() {
            try {
                HuanGouClassifyTwoAndThreeProtocol classifyProtocol = new HuanGouClassifyTwoAndThreeProtocol();
                // Blocking network call on the worker thread; an IOException jumps to the catch
                // block below.
                ClassifytTwoAndThreeBean classifytTwoAndThreeBean = classifyProtocol.lodateDataClassifyNoCatch(mId);
                Log.i("RightFragment", mId + "");
                // A null bean or an unsuccessful result leaves the lists and both views exactly as
                // they were.
                if (classifytTwoAndThreeBean != null) {
                    boolean isSucess = classifytTwoAndThreeBean.getIsIsSuccess();
                    if (isSucess) {
                        final List<ClassifytTwoAndThreeBean.TwoLevelbean> twoList = classifytTwoAndThreeBean.getList();

                        // A non-empty list shows the expandable list; an empty one shows the
                        // no-category text instead.
                        if (twoList.size() > 0) {
                            /**
                             * 显示框隐藏框的回调
                             */
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mExpandableListView.setVisibility(View.VISIBLE);
                                    mTv_noClassify.setVisibility(View.GONE);
                                }
                            });

                            // Example: two second-level entries with IDs 5 and 7 give mGroups [5,
                            // 7] and children {"5": list A, "7": list B}, each list built from
                            // that entry's third-level items.
                            for (int i = 0; i < twoList.size(); i++) {
                                final ClassifytTwoAndThreeBean.TwoLevelbean twoLevelbean = twoList.get(i);
                                GroupInfo groupInfo = new GroupInfo();
                                groupInfo.setTwoLevelName(twoLevelbean.getName());
                                groupInfo.setId(twoLevelbean.getID() + "");
                                mGroups.add(groupInfo);

                                mChildList = new ArrayList<ProductInfo>();
                                List<ClassifytTwoAndThreeBean.TwoLevelbean.ThreeLevelBean> threeList = twoLevelbean.getChildLevelList();
                                for (int j = 0; j < threeList.size(); j++) {
                                    ClassifytTwoAndThreeBean.TwoLevelbean.ThreeLevelBean threeLevelBean = threeList.get(j);
                                    ProductInfo productInfo = new ProductInfo();
                                    productInfo.setName(threeLevelBean.getName());
                                    productInfo.setId(threeLevelBean.getID() + "");
                                    // The thumbnail stored here is a relative path that the grid
                                    // later joins with the base image URL.
                                    productInfo.setImageUrl(threeLevelBean.getThumbnail());
                                    mChildList.add(productInfo);
                                }
                                children.put(twoLevelbean.getID() + "", mChildList);
                            }

                            // Posted only after the loop so the adapter sees every group when it
                            // is attached and the groups are expanded.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mClassifyListAdapter = new HuanGouRightFragment.MyExpandAndGridViewAdapter();
                                    mExpandableListView.setAdapter(mClassifyListAdapter);
                                    //展开所有分组
                                    for (int i = 0, count = mClassifyListAdapter.getGroupCount(); i < count; i++) {
                                        mExpandableListView.expandGroup(i);

                                    }
                                    mClassifyListAdapter.notifyDataSetChanged();

                                    // Returning true consumes group clicks, so the user cannot
                                    // collapse groups that were expanded above.
                                    mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                            return true;
                                        }
                                    });
                                }
                            });
                        } else {
                            /**
                             * 没有分类的回调信息
                             */
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mExpandableListView.setVisibility(View.GONE);
                                    mTv_noClassify.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                    }
                }
            } catch (IOException e) {
                // On IOException the list and the empty text keep their layout visibility, and the
                // network error is shown.
                e.printStackTrace();
                UIUtils.showToast(mContext,"网络连接异常");
            }
        }
    }
}
