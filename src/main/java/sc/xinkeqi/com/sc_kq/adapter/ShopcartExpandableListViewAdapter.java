/*
 * Feeds an ExpandableListView from a list of shop groups and a map from each group's getId() to
 * that shop's products. Group and product rows are recycled through holder objects, and every bind
 * rewrites the text, the check state and the click listeners, so a reused row matches the item it
 * now shows. A click first writes the new state into the GroupInfo or ProductInfo and then reports
 * positions to CheckInterface. Plus and minus clicks go to ModifyCountInterface along with the
 * count TextView. Both callbacks are optional, and clicks reach them only after they are set
 * through their setters.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 购物车二级列表：组为店铺，子为商品（以店铺 getId() 为 key）。
 * 店铺和商品各有复选框，商品可加减数量，可股票支付的商品另有"股票支付"复选框。
 * 复选框的变化交给 CheckInterface，数量的加减交给 ModifyCountInterface，由界面去计算合计。
 */
public class ShopcartExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Shop groups in display order; a group's position in this list also serves as its id.
     */
    private List<GroupInfo> groups;
    /**
     * Products per shop, keyed by the group's getId(); a group whose key has no entry counts as
     * having no products.
     */
    private Map<String, List<ProductInfo>> children;
    private Context mContext;
    /** 1：会员购物车  2：运营人员购物车 */
    private int mType;
    /**
     * Receives check changes after the entity has already been updated; while null, clicks only
     * change the entities.
     */
    private CheckInterface checkInterface;
    /**
     * Receives plus and minus clicks; while null, those buttons do nothing.
     */
    private ModifyCountInterface modifyCountInterface;

    /**
     * The list and map are kept as the same objects the caller passed, so the caller's later edits
     * appear once the adapter is told the data changed.
     */
    public ShopcartExpandableListViewAdapter(List<GroupInfo> groups, Map<String, List<ProductInfo>> children, Context context, int type) {
        this.groups = groups;
        this.children = children;
        mContext = context;
        mType = type;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        // A null group list shows no rows.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up the group's products by its getId(); for example, a shop whose id has no map
        // entry reports 0 children.
        List<ProductInfo> list = children.get(groups.get(groupPosition).getId());
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same getId() lookup as getChildrenCount, so both depend on the same map key.
        return children.get(groups.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, and hasStableIds reports false to match.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled view is offered; the holder caches the checkbox and
            // the name so later binds skip findViewById.
            convertView = View.inflate(mContext, R.layout.item_shopcart_adapter_group, null);
            holder = new GroupHolder();
            holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_shopcart_group_check);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_shopcart_group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        final GroupInfo group = (GroupInfo) getGroup(groupPosition);
        holder.tv_name.setText(group.getName());
        // Check state is taken from the entity on each bind; otherwise a recycled checkbox would
        // still show the previous shop's state.
        holder.cb_check.setChecked(group.isChoosed());
        // The listener is replaced on every bind and captures this group and position, so a click
        // acts on the shop the row shows now.
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when onClick runs, so isChecked is the
                // new state. It is stored on the group before the callback, which can then read
                // it.
                boolean checked = ((CheckBox) v).isChecked();
                group.setChoosed(checked);
                if (checkInterface != null) {
                    checkInterface.checkGroup(groupPosition, checked);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final because the plus and minus listeners read the count view and the checkbox through
        // it.
        final ChildHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shopcart_adapter_child, null);
            holder = new ChildHolder();
            holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_shopcart_child_check);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_shopcart_child_image);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_shopcart_child_name);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_shopcart_child_desc);
            holder.tv_coupon = (TextView) convertView.findViewById(R.id.tv_shopcart_child_coupon);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_shopcart_child_price);
            holder.tv_pvvalue = (TextView) convertView.findViewById(R.id.tv_shopcart_child_pvvalue);
            holder.ll_shares = (LinearLayout) convertView.findViewById(R.id.ll_shopcart_child_shares);
            holder.cb_shares = (CheckBox) convertView.findViewById(R.id.cb_shopcart_child_shares);
            holder.tv_shares_price = (TextView) convertView.findViewById(R.id.tv_shopcart_child_shares_price);
            holder.iv_reduce = (ImageView) convertView.findViewById(R.id.iv_shopcart_child_reduce);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_shopcart_child_count);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_shopcart_child_add);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The listeners below capture this object, which getChild takes from the map's list, so
        // their writes change that list entry.
        final ProductInfo product = (ProductInfo) getChild(groupPosition, childPosition);

        holder.tv_name.setText(product.getName());
        holder.tv_desc.setText(product.getDesc());
        holder.tv_price.setText("¥ " + UIUtils.getDecimalFormat().format(product.getPrice()));
        holder.tv_pvvalue.setText(UIUtils.getDecimalFormat().format(product.getPVValue()) + "积分");
        holder.tv_count.setText(product.getCount() + "");
        holder.cb_check.setChecked(product.isChoosed());

        // The base URL read from shared preferences is prefixed to the product's image path. A
        // failed load shows the placeholder image, and RGB_565 uses two bytes per pixel instead of
        // four.
        String baseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        Picasso.with(UIUtils.getContext())
                .load(baseImageUrl + product.getImageUrl())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(holder.iv_image);

        // 优惠券标识：以旧换新的文字在赠送之后设置，两者都有时显示换购
        if (product.getIsGiveTicket() == 0 && product.getIsTradeIn() == 0) {
            // Hidden only when neither flag is set; for example, IsGiveTicket 1 with IsTradeIn 0
            // shows only the gift text.
            holder.tv_coupon.setVisibility(View.GONE);
        } else {
            holder.tv_coupon.setVisibility(View.VISIBLE);
            if (product.getIsGiveTicket() != 0) {
                holder.tv_coupon.setText("赠送" + UIUtils.getDecimalFormat().format(product.getTicketDenomination()) + "优惠券");
            }
            if (product.getIsTradeIn() != 0) {
                holder.tv_coupon.setText("券可优惠" + UIUtils.getDecimalFormat().format(product.getTicketUseMoney()) + "元");
            }
        }

        // 股票支付
        if (product.isShares()) {
            // Visibility is set in both branches because a recycled row may come from a product
            // with the opposite flag.
            holder.ll_shares.setVisibility(View.VISIBLE);
            holder.cb_shares.setChecked(product.isChooseShares());
            holder.tv_shares_price.setText("股票支付 ¥ " + UIUtils.getDecimalFormat().format(product.getSharesPrice()));
        } else {
            holder.ll_shares.setVisibility(View.GONE);
        }

        // The new checked state is stored in the product before the callback, so the callback can
        // recompute totals from the entities.
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                product.setChoosed(checked);
                if (checkInterface != null) {
                    checkInterface.checkChild(groupPosition, childPosition, checked);
                }
            }
        });
        holder.cb_shares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = ((CheckBox) v).isChecked();
                // Unchecking share payment leaves the product's own selection as it was; the
                // callback gets the product's current selection, not the state of the shares
                // checkbox.
                product.setChooseShares(checked);
                // 选择股票支付时同时选中该商品，合计由 checkChild 重新计算
                if (checked) {
                    product.setChoosed(true);
                }
                if (checkInterface != null) {
                    checkInterface.checkChild(groupPosition, childPosition, product.isChoosed());
                }
            }
        });
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    // Passes the count view so the receiver can update the shown number, and
                    // passes whether this row's checkbox is currently checked.
                    modifyCountInterface.doIncrease(groupPosition, childPosition, holder.tv_count, holder.cb_check.isChecked());
                }
            }
        });
        holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, holder.tv_count, holder.cb_check.isChecked());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps product rows from being selected as list items; the row's own
        // widgets handle its clicks.
        return false;
    }

    /**
     * 复选框的接口
     */
    public interface CheckInterface {
        /**
         * 店铺复选框状态改变
         *
         * @param groupPosition 店铺的位置
         * @param isChecked     是否选中
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * 商品复选框状态改变
         *
         * @param groupPosition 店铺的位置
         * @param childPosition 商品在店铺中的位置
         * @param isChecked     是否选中
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * 修改数量的接口
     */
    public interface ModifyCountInterface {
        /**
         * 数量加一
         *
         * @param showCountView 显示数量的 TextView
         * @param isChecked     商品当前是否选中
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * 数量减一
         */
        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);
    }

    /**
     * Caches a group row's views in the row's tag.
     */
    private static class GroupHolder {
        CheckBox cb_check;
        TextView tv_name;
    }

    /**
     * Caches every view a product row binds, so rebinding a recycled row needs no findViewById.
     */
    private static class ChildHolder {
        CheckBox cb_check;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_desc;
        TextView tv_coupon;
        TextView tv_price;
        TextView tv_pvvalue;
        LinearLayout ll_shares;
        CheckBox cb_shares;
        TextView tv_shares_price;
        ImageView iv_reduce;
        TextView tv_count;
        ImageView iv_add;
    }
}
