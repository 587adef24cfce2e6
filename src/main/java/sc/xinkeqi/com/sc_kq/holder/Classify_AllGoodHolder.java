/*
 * Binds one recommended-goods grid cell: price with a yuan sign, goods name, PV points and image.
 * The price is formatted to two decimals on every refresh. The image path is joined to the base
 * URL kept in shared preferences. initHolderView must run before refreshHolderView, which writes
 * into the views it finds.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

/**
 * 推荐商品
 */
public class Classify_AllGoodHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {

    /**
     * Custom image view taken from the layout and used as the Picasso target.
     */
    private ListImageView mIv_main_pic;
    private TextView mTv_main_pic_money;
    private TextView mTv_main_pic_des;
    private TextView mTv_main_pic_power;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_activity_main_recommendgrid, null);
        mIv_main_pic = (ListImageView) view.findViewById(R.id.iv_main_pic);
        mTv_main_pic_money = (TextView) view.findViewById(R.id.tv_main_pic_money);
        mTv_main_pic_des = (TextView) view.findViewById(R.id.tv_main_pic_des);
        mTv_main_pic_power = (TextView) view.findViewById(R.id.tv_main_pic_power);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        // A new format is built on each bind. "#0.00" keeps at least one integer digit and exactly
        // two decimals, with no grouping, so 5 becomes "5.00" and 1234.5 becomes "1234.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        String goodPrice = df.format(bean.getGoodPrice());
        mTv_main_pic_money.setText("¥" + goodPrice);
        mTv_main_pic_des.setText(bean.getGoodName());
        // PV value is shown unformatted, followed by the word "points".
        mTv_main_pic_power.setText(bean.getPVValue() + "积分");
        // Falls back to the placeholder image on error; RGB_565 halves the memory per pixel
        // compared with ARGB_8888.
        Picasso.with(UIUtils.getContext()).load(BaseImageUrl + bean.getImageUrl())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_main_pic);
    }
}
