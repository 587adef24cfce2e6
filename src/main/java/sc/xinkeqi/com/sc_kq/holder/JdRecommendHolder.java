/*
 * Builds one row of a recommended product list. initHolderView inflates the row once and keeps its
 * image view and three text views in fields. refreshHolderView then fills those views from a
 * ProductInfo, so it depends on initHolderView having run first. The image is fetched by Picasso
 * from the product's image string, the points value gets a 积分 suffix, and the price is turned into
 * text by concatenation.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

public class JdRecommendHolder extends BaseHolder<ProductInfo> {

    private ListImageView mIv_hot_product_img;//热销产品图片

    private TextView mTv_hot_product_name;//热销产品的名字

    private TextView mTv_hot_product_pvvalue;//热销产品的积分

    private TextView mTv_hot_product_price;//热销产品的价格

    @Override
    public View initHolderView() {

        View view = View.inflate(UIUtils.getContext(), R.layout.layout_jd_recommend_holder, null);

        mIv_hot_product_img = (ListImageView) view.findViewById(R.id.iv_hot_product_img);

        mTv_hot_product_name = (TextView) view.findViewById(R.id.tv_hot_product_name);

        mTv_hot_product_pvvalue = (TextView) view.findViewById(R.id.tv_hot_product_pvvalue);

        mTv_hot_product_price = (TextView) view.findViewById(R.id.tv_hot_product_price);

        return view;
    }

    @Override
    public void refreshHolderView(ProductInfo bean) {
        // Picasso loads the image in the background and shows productdetails_img_nor if the load
        // fails. RGB_565 decoding keeps two bytes per pixel and no alpha.
        Picasso.with(UIUtils.getContext())
                .load(bean.getImage())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_hot_product_img);
        mTv_hot_product_name.setText(bean.getName());

        mTv_hot_product_pvvalue.setText(bean.getPVValue() + "积分");

        // Concatenating with an empty string turns the price into a String, so setText gets text
        // whatever type getPrice returns.
        mTv_hot_product_price.setText(bean.getPrice() + "");

    }

}
