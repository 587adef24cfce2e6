/*
 * Shows the second- and third-level categories under one first-level id. initView restores the id
 * from the arguments and creates empty holders. initData then runs ChildDataTask on a pool thread.
 * The task adds one GroupInfo per second-level entry to mGroups and maps that entry's id string to
 * its third-level items in children. The expandable list shows every group expanded, each with a
 * single child row whose GridView holds the group's items. Tapping an item stores its id and name
 * in preferences and opens AllGoodsActivity.
 */
package sc.xinkeqi.com.sc_kq.fragment.main;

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
import sc.xinkeqi.com.sc_kq.protocol.ClassifyTwoAndThreeProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 右边的展示的fragemt
 */

public class RightFragment extends BaseFragment {


    private ExpandableListView mExpandableListView;
    /**
     * One GroupInfo per second-level entry in server order; indexes here are the adapter's group
     * positions.
     */
    private List<GroupInfo> mGroups;
    /**
     * Reassigned for each group in ChildDataTask; each list ends up as one value in children.
     */
    private List<ProductInfo> mChildList;
    /**
     * Third-level items keyed by the group id as a decimal string. For example, ID 12 gives key
     * "12", the same string stored through GroupInfo.setId, so getChild can find the list.
     */
    private Map<String, List<ProductInfo>> children;
    private MyExpandAndGridViewAdapter mClassifyListAdapter;
    private TextView mTv_noClassify;
    /**
     * Value written under mclickstate when an item here is tapped.
     */
    private static final int FROMCLASSIFYCLICK=0;


    /**
     * No-argument constructor for framework re-creation; initView then takes the id back from
     * the arguments.
     */
    public RightFragment() {
    }

    /**
     * Stays 0 when the fragment is created without arguments.
     */
    private int mId;

    /**
     * The id is also kept in the fragment arguments, which survive re-creation; lint's
     * ValidFragment check is suppressed for the constructor.
     */
    @SuppressLint("ValidFragment")
    public RightFragment(int id) {
        mId = id;
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        setArguments(arguments);
    }


    @Override
    public View initView() {
        // The argument value overrides the field, so a re-created fragment gets the id it was
        // built with.
        if (getArguments() != null) {
            mId = getArguments().getInt("id");
        }
        View view = View.inflate(mContext, R.layout.fragment_classify_right_view, null);
        // ChildDataTask only appends to these holders and never clears them.
        mGroups = new ArrayList<>();
        children = new HashMap<>();
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.exListView_classify);
        mTv_noClassify = (TextView) view.findViewById(R.id.tv_noClassify);
        // Removes the dividers between groups and rows.
        mExpandableListView.setDivider(null);
        mExpandableListView.setOverScrollMode(mExpandableListView.OVER_SCROLL_NEVER);
        return view;
    }


    @Override
    public void initData() {
        // The task reads mId and appends to mGroups and children, so it relies on initView having
        // run first.
        ChildDataTask mChildDataTask = new ChildDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mChildDataTask);
        super.initData();

    }

    @Override
    public void onResume() {
        // Uses the same Umeng page name as ClassifyFragment; it is opened here and closed in
        // onPause.
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("MainActivity");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }


    class ChildDataTask implements Runnable{
        @Override
        public void run() {
            try {
                ClassifyTwoAndThreeProtocol classifyProtocol = new ClassifyTwoAndThreeProtocol();
                // A blocking fetch for mId on the pool thread; an IOException from it ends in the
                // catch below with a toast.
                ClassifytTwoAndThreeBean classifytTwoAndThreeBean = classifyProtocol.lodateDataClassifyNoCatch(mId);
                Log.i("RightFragment",mId+"");
                // A null bean or a false success flag changes nothing on screen.
                if (classifytTwoAndThreeBean!=null){
                    boolean isSucess = classifytTwoAndThreeBean.getIsIsSuccess();
                    if (isSucess){
                        final List<ClassifytTwoAndThreeBean.TwoLevelbean> twoList = classifytTwoAndThreeBean.getList();
                        // A non-empty list shows the expandable list and hides the empty text
                        // before the groups are built.
                        if (twoList.size()>0){
                            //隐藏分类为空条目
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mExpandableListView.setVisibility(View.VISIBLE);
                                    mTv_noClassify.setVisibility(View.GONE);
                                }
                            });

                            // For example, entries with IDs 12 and 15 give two GroupInfo objects
                            // and keys "12" and "15", each mapped to its own item list.
                            for (int i = 0;i<twoList.size();i++){
                                ClassifytTwoAndThreeBean.TwoLevelbean twoLevelbean = twoList.get(i);
                                final  GroupInfo groupInfo = new GroupInfo();
                                String name = twoLevelbean.getName();
                                groupInfo.setTwoLevelName(name);
                                // Stored as a string so it matches the key used in children.
                                groupInfo.setId(""+twoLevelbean.getID());
                                mGroups.add(groupInfo);
                                // A new list for each group, so each map value holds only that
                                // group's items.
                                mChildList = new ArrayList<>();
                                List<ClassifytTwoAndThreeBean.TwoLevelbean.ThreeLevelBean> threeList = twoLevelbean.getChildLevelList();
                                for (int j = 0;j<threeList.size();j++){
                                    ClassifytTwoAndThreeBean.TwoLevelbean.ThreeLevelBean threeLevelBean = threeList.get(j);
                                    ProductInfo productInfo = new ProductInfo();
                                    productInfo.setName(threeLevelBean.getName());
                                    // Each item keeps its name, its id as a string and a thumbnail
                                    // path; the path is joined to a base URL when the item is
                                    // drawn.
                                    productInfo.setId(""+threeLevelBean.getID());
                                    productInfo.setImageUrl(threeLevelBean.getThumbnail());
                                    mChildList.add(productInfo);
                                }
                                // If a second-level ID repeats, the later put replaces the earlier
                                // list, while both groups stay in mGroups and both then show the
                                // later list.
                                children.put(""+twoLevelbean.getID(), mChildList);
                            }

                            // The adapter is created only after the loop has filled mGroups and
                            // children.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mClassifyListAdapter = new MyExpandAndGridViewAdapter();
                                    mExpandableListView.setAdapter(mClassifyListAdapter);
                                    // Expands every group, so all grids are visible without a tap.
                                    for (int i = 0; i < mClassifyListAdapter.getGroupCount(); i++) {
                                        mExpandableListView.expandGroup(i);
                                    }
                                    mClassifyListAdapter.notifyDataSetChanged();
                                    // Returning true consumes group clicks, so tapping a group
                                    // never collapses it.
                                    mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                        @Override
                                        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                            return true;
                                        }
                                    });
                                }
                            });
                        } else  {
                            // An empty second-level list hides the list and shows the no-category
                            // text.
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
                e.printStackTrace();
                UIUtils.showToast(mContext,"网络连接异常");
            }

        }
    }


    /**
     * Each group has a single child row, and that row holds a GridView of the group's third-level
     * items.
     */
    class MyExpandAndGridViewAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return mGroups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child, the grid row, no matter how many items the group has.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Ignores childPosition and returns the group's whole item list from children, or null
            // if no key matches.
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
            // Ids are plain positions, so they are not declared stable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupHolder groupHolder;
            // Reuses convertView and its tagged holder when one is given; otherwise it inflates a
            // new row and tags it.
            if (null == convertView) {
                groupHolder = new GroupHolder();
                convertView = View.inflate(mContext, R.layout.item_expandablelistview_group, null);
                groupHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_classify_two_name);
                convertView.setTag(groupHolder);

            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }

            groupHolder.tv_name.setText(mGroups.get(groupPosition).getTwoLevelName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ChildHolder childHolder;
            if (null == convertView) {
                childHolder = new ChildHolder();
                convertView = View.inflate(mContext, R.layout.item_classify_expandablelistview_child, null);
                childHolder.girdView = (GridView) convertView.findViewById(R.id.gridview_classify);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }
            List<ProductInfo> mList = (List<ProductInfo>) getChild(groupPosition, childPosition);
            // A new grid adapter is set on every bind, so a recycled row shows the current group's
            // items; a null list gives an empty grid through getCount.
            childHolder.girdView.setAdapter(new MyChildGridAdapter(mList));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable; taps are handled by the listener on each grid cell's
            // ll_good layout.
            return false;
        }
    }


    class MyChildGridAdapter extends BaseAdapter {
        private List<ProductInfo> childData;

        public MyChildGridAdapter(List<ProductInfo> mList) {
            this.childData = mList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero items.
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
                childGridViewHolder.tv_childName = (TextView) convertView.findViewById(R.id.tv_classify_goods);
                childGridViewHolder.ll_good = (LinearLayout) convertView.findViewById(R.id.ll_good);
                childGridViewHolder.iv_classify_three_image = (ImageView) convertView.findViewById(R.id.iv_classify_three_image);
                convertView.setTag(childGridViewHolder);
            } else {
                childGridViewHolder = (ChildGridViewHolder) convertView.getTag();
            }
                childGridViewHolder.tv_childName.setText(childData.get(position).getName());
                // The image address is the stored base URL followed directly by the item's path,
                // with no separator added.
                String baseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
            // Loads into the cell at 68 by 68 dp converted to pixels, and shows the default
            // product image if loading fails.
            Picasso.with(mContext)
                    .load(baseImageUrl + childData.get(position).getImageUrl())
                    .resize(UIUtils.dip2Px(68),UIUtils.dip2Px(68))
                    .error(R.mipmap.productdetails_img_nor)
                    .into(childGridViewHolder.iv_classify_three_image);

            // The listener is set again on every bind, so a recycled cell opens the item at its
            // current position.
            childGridViewHolder.ll_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is passed through preferences, not intent extras: the click
                    // source, the third-level id and its name are written before AllGoodsActivity
                    // starts.
                    UIUtils.mSp.putInt("mclickstate",FROMCLASSIFYCLICK);
                    String id = childData.get(position).getId();
                    UIUtils.mSp.putString("THREELEVELID",id);
                    UIUtils.mSp.putString("classifyname",childData.get(position).getName());
                    Intent intent = new Intent(mContext,AllGoodsActivity.class);
                    // Started through the host activity, with an intent that has no extras.
                    getActivity().startActivity(intent);
                }
            });
            return convertView;

        }
    }

    class GroupHolder {
        TextView tv_name;
    }

    class ChildHolder {
        GridView girdView;
    }
    class ChildGridViewHolder {
        TextView tv_childName;
        ImageView iv_classify_three_image;
        LinearLayout ll_good;
    }

}
