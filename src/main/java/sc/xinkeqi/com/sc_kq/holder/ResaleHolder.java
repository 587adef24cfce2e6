/*
 * Binds a goods bean into a resale grid item: name, price with a yen sign, and a thumbnail loaded
 * by Picasso. The image URL is the "baseimageurl" prefix from UIUtils.mSp followed by the bean's
 * thumbnail path.
 */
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

public class ResaleHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {
    private ImageView mIv_main_pic;
    private TextView mTv_main_pic_money;
    private TextView mTv_main_pic_des;
    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_activity_resale, null);
        mIv_main_pic = (ImageView)view.findViewById(R.id.iv_main_pic);
        mTv_main_pic_money = (TextView)view.findViewById(R.id.tv_main_pic_money);
        mTv_main_pic_des = (TextView)view.findViewById(R.id.tv_main_pic_des);
        return view;
    }
    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        // Read on every refresh, so a changed prefix in preferences applies to the next bound row.
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl","");
        // A number format is fetched per refresh here rather than cached in a field.
        DecimalFormat df = UIUtils.getDecimalFormat();
        mTv_main_pic_des.setText(bean.getGoodName());
        // The unit price, formatted and prefixed with the yen sign, for example "¥" plus the
        // formatted amount.
        mTv_main_pic_money.setText("¥"+ df.format(bean.getGoodPrice()));
        Picasso.with(UIUtils.getContext()).load(BaseImageUrl+bean.getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_main_pic);
    }

}
