/*
 * Binds one consumed order item into a list row: initHolderView inflates the row and keeps its
 * views, and refreshHolderView fills them from a bean. Items with apply type "01" show only a
 * fixed package title and the image. Other items show unit price, line total, count, points and
 * discount. Both branches set every visibility they touch, so a row never keeps the look of an
 * earlier bean. The image is either loaded with Picasso or reset to a local icon.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.ConsumeDetailsBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.RoundImageView;

public class ConsumeOrderHolder extends BaseHolder<ConsumeDetailsBean.DataBean.OrderProVOListBean> {

    private RoundImageView mIv_produce;
    private TextView mTv_discount;
    private TextView mTv_num;
    private TextView mTv_product_name;
    private TextView mTv_product_orange_pvvalue;
    private TextView mTv_product_price;
    private TextView mTv_product_orange_price;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_list, null);
        mIv_produce = (RoundImageView) view.findViewById(R.id.iv_produce);
        mTv_discount = (TextView) view.findViewById(R.id.tv_discount);
        mTv_product_orange_pvvalue = (TextView) view.findViewById(R.id.tv_pvvalue);
        mTv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
        mTv_product_price = (TextView) view.findViewById(R.id.tv_product_price);
        mTv_product_orange_price = (TextView) view.findViewById(R.id.tv_product_orange_price);
        mTv_num = (TextView) view.findViewById(R.id.tv_num);
        // The right-hand state block is hidden here once, and this holder never shows it again.
        LinearLayout ll_right_state = (LinearLayout) view.findViewById(R.id.ll_right_state);
        mTv_discount.setVisibility(View.VISIBLE);
        mTv_num.setVisibility(View.VISIBLE);
        ll_right_state.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void refreshHolderView(ConsumeDetailsBean.DataBean.OrderProVOListBean bean) {
        // Custom package entries hide every price field and use a fixed title instead of the
        // product name.
        if (bean.getApplyType().equals("01")) {
            mTv_product_orange_price.setVisibility(View.GONE);
            mTv_num.setVisibility(View.GONE);
            mTv_product_price.setVisibility(View.GONE);
            mTv_product_orange_pvvalue.setVisibility(View.GONE);
            mTv_discount.setVisibility(View.GONE);
            mTv_product_name.setText("自定义套餐");
        } else {
            mTv_product_orange_price.setVisibility(View.VISIBLE);
            mTv_num.setVisibility(View.VISIBLE);
            mTv_product_price.setVisibility(View.VISIBLE);
            mTv_product_orange_pvvalue.setVisibility(View.VISIBLE);
            mTv_product_orange_pvvalue.setTextColor(Color.parseColor("#999999"));
            mTv_product_orange_price.setText("¥" + UIUtils.getDecimalFormat().format(bean.getProPrice()));
            // Strike-through is OR'ed into the existing paint flags so other flags survive. It
            // stays set on later binds, which is harmless because this view only shows the
            // original price.
            mTv_product_orange_price.getPaint().setFlags(mTv_product_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mTv_product_price.setText("¥" + UIUtils.getDecimalFormat().format(bean.getPrototal()));
            mTv_num.setText("X" + bean.getProCount());
            mTv_product_orange_pvvalue.setText(UIUtils.getDecimalFormat().format(bean.getIntegral()) + "积分");
            mTv_product_name.setText(bean.getPName());
            // A discount of 100 means full price, so the badge and the struck-out price are
            // hidden. Otherwise the value is shown in tenths: 85 / 10.0 = 8.5 and is shown as
            // "8.5折".
            if (bean.getDiscount() == 100) {
                mTv_discount.setVisibility(View.GONE);
                mTv_product_orange_price.setVisibility(View.GONE);
            } else {
                mTv_discount.setVisibility(View.VISIBLE);
                mTv_product_orange_price.setVisibility(View.VISIBLE);
                mTv_discount.setText(bean.getDiscount() / 10.0 + "折");
            }
        }

        if (TextUtils.isEmpty(bean.getPURL())) {
            // Cancelling first stops a pending load from an earlier bean from landing in this view
            // after the local icon is set.
            Picasso.with(UIUtils.getContext()).cancelRequest(mIv_produce);
            mIv_produce.setImageResource(R.mipmap.payment_icon);
        } else {
            // Loads at 60 dp square, converted to pixels, with a fallback image if the load fails.
            Picasso.with(UIUtils.getContext()).load("http://images.example" + bean.getPURL()).error(R.mipmap.productdetails_img_nor)
                    .resize(UIUtils.dip2Px(60), UIUtils.dip2Px(60)).into(mIv_produce);
        }
    }
}
