/*
 * Builds one goods row that offers a coupon. initHolderView inflates the layout and caches its
 * name, coupon, price, points and picture views. refreshHolderView fills them from a
 * HuanGouBean.DataBean, so it must run after initHolderView. Amounts go through the shared UIUtils
 * decimal format, and Picasso loads the picture from the stored image base URL plus the item's
 * image path.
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

public class FindCouponHolder extends BaseHolder<HuanGouBean.DataBean>{
    private TextView mTv_name;
    private TextView mTv_coupon;
    private TextView mTv_price;
    private TextView mTv_pv;
    private ListImageView mIv_main_pic;

    @Override
    public View initHolderView() {
        View  view = View.inflate(UIUtils.getContext(), R.layout.item_find_coupon, null);
        mTv_name = (TextView) view.findViewById(R.id.tv_name);
        mTv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        mTv_price = (TextView) view.findViewById(R.id.tv_price);
        mTv_pv = (TextView) view.findViewById(R.id.tv_pv);
        mIv_main_pic = (ListImageView) view.findViewById(R.id.iv_main_pic);
        return view;
    }

    @Override
    public void refreshHolderView(HuanGouBean.DataBean data) {
        mTv_name.setText(data.getGoodName());
        // Always shows the coupon denomination as a gift; unlike HuanGouHolder, this holder does
        // not consult the IsTradeIn flag.
        mTv_coupon.setText("赠送"+ UIUtils.getDecimalFormat().format(data.getTicketDenomination())+"优惠券");
        mTv_price.setText("￥"+UIUtils.getDecimalFormat().format(data.getGoodPrice()));
        mTv_pv.setText(UIUtils.getDecimalFormat().format(data.getPVValue())+"积分");
        // Reads the base URL from UIUtils.mSp on every refresh rather than caching it at inflate
        // time.
        String baseUrl = UIUtils.mSp.getString("baseimageurl", "");
        Picasso.with(UIUtils.getContext()).load(baseUrl + data.getImageUrl())
                .config(Bitmap.Config.RGB_565)// 指定格式
                .error(R.mipmap.productdetails_img_nor)// 错误图片
                .into(mIv_main_pic);
    }
}
