/*
 * Adds no behaviour of its own: it hands state, groups, children and context straight to
 * MyBaseExpandableListAdapter, so every subclass gets that class's group-and-child handling
 * unchanged.
 */
package sc.xinkeqi.com.sc_kq.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.entity.GroupInfo;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;

/**
 * 订单拆包二级列表的基类：组为包裹（店铺），子为商品，和订单类二级列表的做法相同。
 */
public abstract class MyBasePackageExpandableListAdapter extends MyBaseExpandableListAdapter {

    public MyBasePackageExpandableListAdapter(int state, List<GroupInfo> groups, Map<String, List<ProductInfo>> childs, Context context) {
        super(state, groups, childs, context);
    }
}
