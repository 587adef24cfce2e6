/*
 * Shows a promotion mark and a description text for a goods details bean, copying both fields into
 * two views.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 *商品详情介绍
 */
public class CommdityDescHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {

    private TextView mTv_sale_promotion_mark;
    private TextView mTv_sale_promotion_desc;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_commdity_desc, null);
        mTv_sale_promotion_mark = (TextView) view.findViewById(R.id.tv_sale_promotion_mark);
        mTv_sale_promotion_desc = (TextView) view.findViewById(R.id.tv_sale_promotion_desc);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        // Both values are set as returned, with no prefix or formatting.
        mTv_sale_promotion_mark.setText(bean.getDescMark());
        mTv_sale_promotion_desc.setText(bean.getDesc());
    }
}
