/*
 * Binds one dine-in purchase order row for a user: time, shop name, payment state, item name,
 * amount, item count and first product image. The transaction state code picks the label and its
 * color. An empty or literal "null" item name falls back to "custom set meal". The image is either
 * a built-in icon or a remote load, chosen by whether a first-product path exists. initHolderView
 * must run before refreshHolderView.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BussConsumeListBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.RoundImageView;

/**
 * 用户购买订单【就餐】
 */
public class ConsumeHolder extends BaseHolder<BussConsumeListBean.DataBean> {

    private TextView mTv_consume_time;
    private TextView mTv_consume_state;
    private TextView mTv_consume_name;
    private TextView mTv_consume_price;
    /**
     * Rounded image view used as the Picasso target or the icon holder.
     */
    private RoundImageView mIv_consume_img;
    private TextView mTv_consume_num;
    private TextView mTv_shop_name;

    @Override
    public View initHolderView() {
        View itemView = View.inflate(UIUtils.getContext(), R.layout.layout_consume_list, null);
        mTv_consume_time = (TextView) itemView.findViewById(R.id.tv_consume_time);
        mTv_consume_state = (TextView) itemView.findViewById(R.id.tv_consume_state);
        mTv_consume_name = (TextView) itemView.findViewById(R.id.tv_consume_name);
        mTv_consume_price = (TextView) itemView.findViewById(R.id.tv_consume_price);
        mTv_consume_num = (TextView) itemView.findViewById(R.id.tv_consume_num);
        mIv_consume_img = (RoundImageView) itemView.findViewById(R.id.iv_consume_img);
        mTv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
        return itemView;
    }

    @Override
    public void refreshHolderView(BussConsumeListBean.DataBean bean) {
        mTv_consume_time.setText(bean.getCreateTime());
        mTv_shop_name.setText(bean.getShopName());
        // Must not be null, since equals is called on it.
        String state = bean.getTransStat();
        // Only "00" (unpaid) and "01" (paid) are handled. Any other code leaves the state view
        // with the text and color it already had.
        if (state.equals("00")) {
            mTv_consume_state.setTextColor(Color.parseColor("#999999"));
            mTv_consume_state.setText("未支付");
        } else if (state.equals("01")) {
            mTv_consume_state.setTextColor(Color.parseColor("#69cd8e"));
            mTv_consume_state.setText("已支付");
        }
        String name = bean.getPronameSTR();
        // Covers null, "" and the four-character string "null", which can arrive when a null was
        // turned into text.
        if(TextUtils.isEmpty(name)||name.equals("null")){
            mTv_consume_name.setText("自定义套餐");
        }else {
            mTv_consume_name.setText(bean.getPronameSTR());
        }
        // Amount formatted by UIUtils and prefixed with the yuan sign.
        mTv_consume_price.setText("¥" + UIUtils.getDecimalFormat().format(bean.getRealTransAmt()));
        mTv_consume_num.setText("共" + bean.getProcount() + "件");
        // No image path means the built-in payment icon is shown.
        if (TextUtils.isEmpty(bean.getFirstProPurl())) {
            // Cancels any Picasso load still pending for this view, so it cannot replace the icon
            // set on the next line.
            Picasso.with(UIUtils.getContext()).cancelRequest(mIv_consume_img);
            mIv_consume_img.setImageResource(R.mipmap.payment_icon);
        } else {
            // The path is appended to a fixed image host. RGB_565 decoding is used, and the
            // placeholder appears if the load fails.
            Picasso.with(UIUtils.getContext()).load("http://images.example" + bean.getFirstProPurl())
                    .error(R.mipmap.productdetails_img_nor)
                    .config(Bitmap.Config.RGB_565)
                    .into(mIv_consume_img);
        }
    }
}
