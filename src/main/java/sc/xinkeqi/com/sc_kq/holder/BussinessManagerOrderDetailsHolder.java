/*
 * Binds one product line of a merchant's order details: image, price and points, a promotion
 * badge, name, description and quantity. initHolderView inflates the row and looks up its views
 * and the shared number format, so refreshHolderView can only run after it. Each refresh loads the
 * image from a base URL kept in shared preferences. It then chooses which price and badge views
 * are visible from the product's flags.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商家订单详情
 */
public class BussinessManagerOrderDetailsHolder extends BaseHolder<ProductInfo> {

    private TextView mTv_goods_name;
    private TextView mTv_goods_style;
    private TextView mTv_goods_price;
    private TextView mTv_goods_power;
    private TextView mTv_goods_num;
    private ImageView mIv_goods_image;
    private TextView mTv_youhui;
    /**
     * Obtained once in initHolderView and reused by every refresh to format price and points.
     */
    private DecimalFormat mDf;//保留两位相应的小数点

    @Override
    public View initHolderView() {
        mDf = UIUtils.getDecimalFormat();
        View view = View.inflate(UIUtils.getContext(), R.layout.item_bussinessmanager_orderdetails_listview, null);
        mTv_goods_name = (TextView) view.findViewById(R.id.tv_Goods_Name);
        mTv_goods_style = (TextView) view.findViewById(R.id.tv_Goods_Style);
        mTv_goods_price = (TextView) view.findViewById(R.id.tv_Goods_Price);
        mTv_goods_power = (TextView) view.findViewById(R.id.tv_Goods_Power);
        mTv_goods_num = (TextView) view.findViewById(R.id.tv_Goods_Num);
        mIv_goods_image = (ImageView) view.findViewById(R.id.iv_Goods_Image);
        mTv_youhui = (TextView) view.findViewById(R.id.tv_youhui);
        return view;
    }

    @Override
    public void refreshHolderView(ProductInfo product) {
        // Missing preference gives an empty prefix, so the product's image path is loaded exactly
        // as stored.
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        // Decodes to RGB_565, bypasses the memory cache, scales to the view's size, and shows the
        // placeholder if the load fails.
        Picasso.with(UIUtils.getContext()).load(BaseImageUrl + product.getImageUrl())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE)//不走内存缓存
                .fit()
                .into(mIv_goods_image);
        // A separate product hides both the price and the points views, and sets no text on them.
        boolean isSeparate = product.isSeparate();
        //判断是否为整分,并根据标记显示价格和积分
        if (isSeparate) {
            //整分
            mTv_goods_price.setVisibility(View.GONE);
            mTv_goods_power.setVisibility(View.GONE);
        } else {
            // Visibility is set back to visible explicitly, so a row hidden by an earlier bind of
            // this holder shows again.
            mTv_goods_price.setVisibility(View.VISIBLE);
            mTv_goods_power.setVisibility(View.VISIBLE);
            //设置价格和积分
            String price = mDf.format(product.getPrice());
            mTv_goods_price.setText(UIUtils.getPrice(price));
            mTv_goods_power.setText("积分: " + mDf.format(product.getPower()));
        }
        //设置优惠图标:1.判断是否赠送,2.判断是否是以旧换新
        int isGiveTicket = product.getIsGiveTicket();//1/0
        int isTradeIn = product.getIsTradeIn();//1/0
        // Both flags are compared with 0, so any non-zero value counts as set.
        if(isGiveTicket == 0&&isTradeIn==0){
            mTv_youhui.setVisibility(View.GONE);
        }else{
            mTv_youhui.setVisibility(View.VISIBLE);
            // Gift coupon badge, with the denomination formatted by a fresh format from UIUtils
            // rather than mDf.
            if(isGiveTicket!=0){
                mTv_youhui.setTextColor(Color.parseColor("#ffffff"));
                mTv_youhui.setBackgroundResource(R.drawable.ll_red_8_soild);
                mTv_youhui.setText("赠送"+ UIUtils.getDecimalFormat().format(product.getTicketDenomination())+"优惠券");
            }
            // Checked after the gift case and overwrites its color, background and text, so when
            // both flags are set (1 and 1) only the trade-in text "coupon saves N yuan" is shown.
            if(isTradeIn!=0){
                mTv_youhui.setTextColor(Color.parseColor("#FF3C35"));
                mTv_youhui.setBackgroundResource(R.drawable.ll_red_8);
                mTv_youhui.setText("券可优惠"+ UIUtils.getDecimalFormat().format(product.getTicketUseMoney())+"元");
            }
        }
        mTv_goods_name.setText(product.getName());
        // String concatenation turns a null description into the text "null".
        mTv_goods_style.setText(product.getDesc() + "");
        mTv_goods_num.setText("X" + product.getNum());
    }
}
