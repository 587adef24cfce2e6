/*
 * Builds one recommended-goods grid cell. initHolderView inflates the layout and caches the
 * picture, price, name and points views. refreshHolderView fills them from a
 * BaseGoodBean.RecommendDataBean, so it must run after initHolderView. The price is formatted with
 * UIUtils.getDecimalFormat and prefixed with "¥". Picasso loads the picture from the stored base
 * URL plus the item's image path.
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

public class HomeRecommendHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {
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
    public void refreshHolderView(BaseGoodBean.RecommendDataBean data) {
        // Reads the base URL from UIUtils.mSp on every refresh, not once at inflate time.
        String baseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        DecimalFormat df = UIUtils.getDecimalFormat();
        mTv_main_pic_money.setText("¥"+ df.format(data.getGoodPrice()));
        mTv_main_pic_des.setText(data.getGoodName());
        // Appends the points value as-is, without the decimal format applied to the price.
        mTv_main_pic_power.setText(data.getPVValue()+"积分");
        Picasso.with(UIUtils.getContext())
                .load(baseImageUrl + data.getImageUrl())
                .config(Bitmap.Config.RGB_565)// 指定格式
                .error(R.mipmap.productdetails_img_nor)// 错误图片
                .into(mIv_main_pic);
    }
}
