/*
 * Binds one stock entry of a goods bean into an inflated list row showing name, stocking date,
 * formatted total price, count and a thumbnail. initHolderView must run first, since it creates
 * the shared number format and looks up the views that refreshHolderView writes into on each bind.
 * The price goes from a double through the format and UIUtils.getPrice into styled text. The image
 * URL joins a base prefix read from UIUtils.mSp with the bean's thumbnail path, and Picasso loads
 * it asynchronously.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyBussinessManagerStockListHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {

    private ImageView mIv_bussinessmanager_stock_pic;
    private TextView mTv_bussinessmanager_stock_name;
    private TextView mTv_bussinessmanager_stock_time;
    private TextView mTv_bussinessmanager_stock_money;
    private TextView mTv_bussinessmanager_stock_count;
    /**
     * Number format from UIUtils, created once per holder in initHolderView and reused for every
     * refresh.
     */
    private DecimalFormat mDf;

    @Override
    public View initHolderView() {
        mDf = UIUtils.getDecimalFormat();
        View view = View.inflate(UIUtils.getContext(), R.layout.item_bussinessmanager_stock_listview,null);
        mIv_bussinessmanager_stock_pic = (ImageView) view.findViewById(R.id.iv_bussinessmanager_stock_pic);
        mTv_bussinessmanager_stock_name = (TextView)view.findViewById(R.id.tv_bussinessmanager_stock_name);
        mTv_bussinessmanager_stock_time = (TextView)view.findViewById(R.id.tv_bussinessmanager_stock_time);
        mTv_bussinessmanager_stock_money = (TextView)view.findViewById(R.id.tv_bussinessmanager_stock_money);
        mTv_bussinessmanager_stock_count = (TextView)view.findViewById(R.id.tv_bussinessmanager_stock_count);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        mTv_bussinessmanager_stock_name.setText(bean.getGoodName());
        mTv_bussinessmanager_stock_time.setText("入库时间: "+bean.getRepertoryDate());
        // The total price, not the unit price, is what this row shows.
        double price = bean.getGoodAllPrice();
        String money=mDf.format(price);
        // UIUtils.getPrice turns the formatted amount into a SpannableString, so styling applied
        // there reaches the view.
        SpannableString goodmoney = UIUtils.getPrice(money);
        // BufferType.SPANNABLE keeps the spans from getPrice instead of flattening the text.
        mTv_bussinessmanager_stock_money.setText(goodmoney, TextView.BufferType.SPANNABLE);
        mTv_bussinessmanager_stock_count.setText("数量: "+bean.getCount());
        // A missing "baseimageurl" key yields an empty prefix, so the thumbnail path is then
        // loaded as given.
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl","");
        // RGB_565 keeps two bytes per pixel instead of four, halving bitmap memory; a failed load
        // shows the productdetails_img_nor placeholder.
        Picasso.with(UIUtils.getContext()).load(BaseImageUrl+bean.getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_bussinessmanager_stock_pic);
    }
}
