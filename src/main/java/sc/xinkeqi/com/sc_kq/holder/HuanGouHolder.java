/*
 * Builds one goods row from a HuanGouBean.DataBean. initHolderView inflates the layout and caches
 * its picture and text views, and refreshHolderView fills them, so it must run after
 * initHolderView. The coupon line depends on the item's IsTradeIn flag. The price, points and
 * coupon amounts all go through UIUtils.getDecimalFormat.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.HuanGouBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

public class HuanGouHolder extends BaseHolder<HuanGouBean.DataBean>{
    private ListImageView mListImageView;
    private TextView mTv_price;
    private TextView mTv_coupon;
    private TextView mTv_pv;
    private TextView mTv_good_name;

    @Override
    public View initHolderView() {

        View view = View.inflate(UIUtils.getContext(), R.layout.item_huangou, null);
        mListImageView = (ListImageView) view.findViewById(R.id.iv_main_pic);
        mTv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        mTv_good_name = (TextView) view.findViewById(R.id.tv_good_name);
        mTv_price = (TextView) view.findViewById(R.id.tv_price);
        mTv_pv = (TextView) view.findViewById(R.id.tv_pv);
        return view;
    }

    @Override
    public void refreshHolderView(HuanGouBean.DataBean data) {
        // A flag of exactly 1 shows the amount the coupon takes off, "券可优惠…元", from
        // getTicketUseMoney. Any other value, including 0, shows the coupon denomination as a
        // gift, "赠送…优惠券".
        if (data.getIsTradeIn()==1){
            double ticketUseMoney = data.getTicketUseMoney();
            mTv_coupon.setText("券可优惠"+ UIUtils.getDecimalFormat().format(ticketUseMoney)+"元");
        }else{
            double TicketDenomination = data.getTicketDenomination();
            mTv_coupon.setText("赠送"+ UIUtils.getDecimalFormat().format(TicketDenomination)+"优惠券");
        }

        mTv_good_name.setText(data.getGoodName());
        // Unlike FindCouponHolder, the price has no currency sign here, and the points text ends
        // with a trailing space.
        mTv_price.setText(UIUtils.getDecimalFormat().format(data.getGoodPrice()));
        mTv_pv.setText(UIUtils.getDecimalFormat().format(data.getPVValue())+"积分 ");
        String baseUrl = UIUtils.mSp.getString("baseimageurl", "");
        Picasso.with(UIUtils.getContext()).load(baseUrl + data.getImageUrl())
                .config(Bitmap.Config.RGB_565)// 指定格式
                .error(R.mipmap.productdetails_img_nor)
                .into(mListImageView);
    }
}
