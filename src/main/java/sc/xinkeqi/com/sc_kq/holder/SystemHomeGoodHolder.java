/*
 * Binds one recommended-good record into a list item view. initHolderView inflates the layout and
 * caches four child views in fields, and refreshHolderView needs those fields set before it writes
 * the price, name, points value and image into them.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

public class SystemHomeGoodHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {


    private ListImageView mIv_main_pic;
    private TextView mTv_main_pic_des;
    private TextView mTv_main_pic_money;
    private TextView mTv_main_pic_power;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_system_homegood_holder, null);
        mIv_main_pic = (ListImageView) view.findViewById(R.id.iv_main_pic);
        mTv_main_pic_money = (TextView) view.findViewById(R.id.tv_main_pic_money);
        mTv_main_pic_des = (TextView) view.findViewById(R.id.tv_main_pic_des);
        mTv_main_pic_power = (TextView) view.findViewById(R.id.tv_main_pic_power);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean data) {
        // The full image URL is the item's image path with a base URL prefixed to it, read from
        // shared preferences under "baseimageurl".
        String imageurl = UIUtils.mSp.getString("baseimageurl", "");
        DecimalFormat mDecimalFormat = UIUtils.getDecimalFormat();
        // The price is formatted to a string first, and that string is then wrapped as a spannable
        // by the utility.
        SpannableString spannelMaxYuan = UIUtils.getRedPriceFirstSmall(mDecimalFormat.format(data.getGoodPrice()));
        mTv_main_pic_money.setText(spannelMaxYuan, TextView.BufferType.SPANNABLE);
        mTv_main_pic_des.setText(data.getGoodName());
        mTv_main_pic_power.setText(data.getPVValue()+"积分");
        Picasso.with(UIUtils.getContext())
                .load(imageurl+data.getImageUrl())
                .config(Bitmap.Config.RGB_565)
                .error(R.mipmap.productdetails_img_nor)
                .into(mIv_main_pic);
    }
}
