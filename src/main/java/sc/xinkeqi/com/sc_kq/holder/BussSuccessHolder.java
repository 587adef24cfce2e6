/*
 * Fills one product row of a merchant's detail list with the name, the quantity shown as "x" plus
 * the count, a discounted price, and an image loaded with Picasso from a fixed host with a
 * fallback image.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.RoundImageView;

public class BussSuccessHolder extends BaseHolder<BussinessMerDetailsBean.DataBean.ProListBean> {
    private RoundImageView mIv_img;
    private TextView mTv_name;
    private TextView mTv_num;
    private TextView mTv_price;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_buss_success_list, null);
        //图片
        mIv_img = (RoundImageView) view.findViewById(R.id.iv_img);
        //商品名称
        mTv_name = (TextView) view.findViewById(R.id.tv_name);
        //数量
        mTv_num = (TextView) view.findViewById(R.id.tv_num);
        //价格
        mTv_price = (TextView) view.findViewById(R.id.tv_price);
        return view;
    }

    /**
     * The price is price times discount divided by 100.0, so discount acts as a percent: price 200
     * with discount 85 gives 170.0, which is then formatted by UIUtils.getDecimalFormat() after a
     * yuan sign.
     */
    @Override
    public void refreshHolderView(BussinessMerDetailsBean.DataBean.ProListBean bean) {
        //设置商品名称
        mTv_name.setText(bean.getPName());
        //设置商品数量
        mTv_num.setText("x" + bean.getNum());
        //设置商品价格
        mTv_price.setText("¥" + UIUtils.getDecimalFormat().format(bean.getPrice() * bean.getDiscount() / 100.0));
        //设置商品图片
        Picasso.with(UIUtils.getContext())
                .load("http://shop.example" + bean.getPURL())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_img);
    }
}
