/*
 * Fills one merchant row in a business-area list with the name, type, district, a distance label
 * and a cover image. Distance is hidden at zero, shown in metres up to 1000, in kilometres above
 * that, and replaced by a fixed "> 100km" label from 100 km on.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BussAreaShopBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商圈商家列表展示Holder类
 */
public class BussinessAreaShopHolder extends BaseHolder<BussAreaShopBean.DataBean> {
    private ImageView mIv_bussinessarea_home_img;
    private TextView mTv_bussinessarea_home_name;
    private TextView mTv_bussinessarea_classify_name;
    private TextView mTv_bussinessarea_location_name;
    private TextView mTv_bussinessarea_activity;
    private TextView mTv_bussinessarea_distance;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_bussinessarea_bussiness_desc, null);
        //商家主页图片
        mIv_bussinessarea_home_img = (ImageView) view.findViewById(R.id.iv_bussinessarea_home_img);
        //商家主页商家名称
        mTv_bussinessarea_home_name = (TextView) view.findViewById(R.id.tv_bussinessarea_home_name);
        //商家类别名称
        mTv_bussinessarea_classify_name = (TextView) view.findViewById(R.id.tv_bussinessarea_classify_name);
        //商家所属商圈的名称
        mTv_bussinessarea_location_name = (TextView) view.findViewById(R.id.tv_bussinessarea_location_name);
        //商家距离
        mTv_bussinessarea_distance = (TextView) view.findViewById(R.id.tv_bussinessarea_distance);
        return view;
    }

    @Override
    public void refreshHolderView(BussAreaShopBean.DataBean bean) {
        //商家名称
        mTv_bussinessarea_home_name.setText(bean.getShopName());
        //商家分类名称
        mTv_bussinessarea_classify_name.setText(bean.getMerchantType());
        //商家所属商圈的名称
        mTv_bussinessarea_location_name.setText(bean.getDistrict());

        //商家距离
        double dis = bean.getDistan();
        //距离为0时不显示
        if (dis==0.0){
            mTv_bussinessarea_distance.setVisibility(View.GONE);
        }else {
            mTv_bussinessarea_distance.setVisibility(View.VISIBLE);
            //超过1000m时转换为km显示
            if (dis > 1000) {
                // Metres become kilometres only above 1000, so exactly 1000 still shows as metres;
                // e.g. 2500 becomes 2.5 and is formatted with a km suffix.
                dis = dis / 1000;
                // 100 km or more shows a fixed label, e.g. 150000 m gives 150 and "> 100km";
                // exactly 100000 m also hits it because the test is >=.
                if (dis >= 100) {
                    mTv_bussinessarea_distance.setText("> 100km");
                } else {
                    mTv_bussinessarea_distance.setText(UIUtils.getDecimalFormat().format(dis)+"km");
                }
            } else {
                mTv_bussinessarea_distance.setText(UIUtils.getDecimalFormat().format(dis)+"m");
            }
        }
        //商家主页图片
        String home_url = bean.getOutViewImgUrl();
        // The image is resized to 88 by 72 dp converted to pixels; Picasso requires a resize
        // before centerCrop, which fills that box and trims the overflow.
        Picasso.with(UIUtils.getContext())
                .load("http://shop.example"+home_url)
                .resize(UIUtils.dip2Px(88), UIUtils.dip2Px(72))//更改图片大小
                .centerCrop()
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_bussinessarea_home_img);
    }
}
