/*
 * Supplies groups from a list and their children from a map keyed by each group's id, and leaves
 * child row views to subclasses. Ids are plain positions and hasStableIds is false, so the list
 * does not track rows across data changes. getGroupView inflates the shared order title row, shows
 * the group name and a state text, and wires up the split-parcel link.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.SplitOrderActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 订单类二级列表的基类：组为订单（或店铺），子为商品。
 * 子元素集合以组的 getId() 为 key；组标题显示组名和订单状态，子条目由子类实现。
 * 拆单的组（getIsShowSplite() == 1）在标题上多一个“查看包裹”，打开按包裹分开的拆单详情（SplitOrderActivity）。
 */
public abstract class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

    /** 列表所在的订单状态页（-1 全部，0 待付款 ...） */
    protected int mBaseState;
    protected List<GroupInfo> groups;
    protected Map<String, List<ProductInfo>> children;
    protected Context mBaseContext;

    /**
     * The list and the map are stored as given, so later changes by the caller are read on the
     * next refresh.
     */
    public MyBaseExpandableListAdapter(int state, List<GroupInfo> groups, Map<String, List<ProductInfo>> childs, Context context) {
        mBaseState = state;
        this.groups = groups;
        this.children = childs;
        mBaseContext = context;
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no entry in the map reports zero children instead of failing.
        List<ProductInfo> list = children.get(groups.get(groupPosition).getId());
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects an entry for the group; getChildrenCount keeps childPosition within that list's
        // size.
        return children.get(groups.get(groupPosition).getId()).get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout params on the XML root are not applied.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_order_group_title, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_order_group_name);
        TextView tvState = (TextView) convertView.findViewById(R.id.tv_order_group_state);
        GroupInfo group = (GroupInfo) getGroup(groupPosition);
        tvName.setText(group.getName());
        // The current state name wins and the status name is the fallback; when both are null, an
        // empty text is shown.
        String state = group.getCurrStateName() != null ? group.getCurrStateName() : group.getStatusName();
        tvState.setText(state != null ? state : "");
        TextView tvSplit = (TextView) convertView.findViewById(R.id.tv_order_group_split);
        // Only groups flagged 1 show the link; any other value hides it.
        tvSplit.setVisibility(group.getIsShowSplite() == 1 ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, so the one left on a recycled row is replaced.
        tvSplit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // style 0: the buyer's parcels of the order stored under "orderid"
                mBaseContext.startActivity(new Intent(mBaseContext, SplitOrderActivity.class));
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child click listeners receive every row.
        return true;
    }
}
