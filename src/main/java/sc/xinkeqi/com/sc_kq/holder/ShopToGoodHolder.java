package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Shows one recommended good as a grid cell with its image, price, name and points. initHolderView
 * inflates the cell and keeps its four views. refreshHolderView reads the image base URL from
 * UIUtils.mSp on every call, formats the price and starts an image load that falls back to
 * productdetails_img_nor on error.
 */
public class ShopToGoodHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {
    private ImageView mIv_main_pic;
    private TextView mTv_main_pic_money;
    private TextView mTv_main_pic_des;
    private TextView mTv_main_pic_power;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_activity_main_recommendgrid, null);
        mIv_main_pic = (ImageView) view.findViewById(R.id.iv_main_pic);
        mTv_main_pic_money = (TextView) view.findViewById(R.id.tv_main_pic_money);
        mTv_main_pic_des = (TextView) view.findViewById(R.id.tv_main_pic_des);
        mTv_main_pic_power = (TextView) view.findViewById(R.id.tv_main_pic_power);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        //设置格式输出
        DecimalFormat df = UIUtils.getDecimalFormat();
        // Read on every refresh, so a changed base URL in mSp takes effect on the next bind. If
        // the key is missing it is "", and the image path is loaded as given.
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mTv_main_pic_money.setText("¥" + df.format(bean.getGoodPrice()));
        mTv_main_pic_des.setText(bean.getGoodName());
        // Only the price goes through the decimal format. The points value is joined to the 积分
        // suffix exactly as the bean returns it.
        mTv_main_pic_power.setText(bean.getPVValue() + "积分");
        Picasso.with(UIUtils.getContext()).load(BaseImageUrl + bean.getImageUrl()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_main_pic);
    }
}
