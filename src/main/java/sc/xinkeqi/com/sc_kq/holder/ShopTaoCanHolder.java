/*
 * Shows one product as a discounted item: its name, discount label, discounted price,
 * struck-through original price and a thumbnail. initHolderView fixes which child views are
 * visible: the style text and icon are hidden, and the discount, checkbox and original price are
 * shown. refreshHolderView fills these views from the bean and derives the discounted price from
 * the price and the discount.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class ShopTaoCanHolder extends BaseHolder<BussinessMerDetailsBean.DataBean.ProListBean> {
	private TextView mTv_product_name;
	private TextView mTv_product_price;
	private TextView mTv_product_style;
	private ImageView mIv_product_style;
	private ImageView mIv_produce;
	private TextView mTv_discount;
	private CheckBox mCheckBox;
	private TextView mTv_product_orange_price;
	private int style;

	@Override
	public View initHolderView() {
		View view = View.inflate(UIUtils.getContext(), R.layout.item_list, null);
		mTv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
		mTv_product_price = (TextView) view.findViewById(R.id.tv_product_price);
		mTv_product_style = (TextView) view.findViewById(R.id.tv_product_style);
		// Visibility is set once at inflation and never changed in refreshHolderView, so every row
		// of this holder has the same layout.
		mTv_product_style.setVisibility(View.GONE);
		mIv_product_style = (ImageView) view.findViewById(R.id.iv_product_style);
		mIv_product_style.setVisibility(View.GONE);
		mIv_produce = (ImageView) view.findViewById(R.id.iv_produce);
		mTv_discount = (TextView) view.findViewById(R.id.tv_discount);
		mCheckBox = (CheckBox) view.findViewById(R.id.cb_check);
		mTv_product_orange_price = (TextView) view.findViewById(R.id.tv_product_orange_price);
		mTv_discount.setVisibility(View.VISIBLE);
		mCheckBox.setVisibility(View.VISIBLE);
		mTv_product_orange_price.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void refreshHolderView(BussinessMerDetailsBean.DataBean.ProListBean bean) {
		mTv_product_name.setText(bean.getPName());
		// The discount is divided by 10.0, so a value of 85 shows as 8.5折.
		mTv_discount.setText(bean.getDiscount() / 10.0 + "折");
		// The discount is treated as a percentage of the price. For example, price 200 with
		// discount 85 gives 200 * 85 / 100.0 = 170.0, which is then formatted.
		mTv_product_price.setText("¥ " + UIUtils.getDecimalFormat().format(bean.getPrice() * bean.getDiscount() / 100.0));
		mTv_product_orange_price.setText("¥ " + UIUtils.getDecimalFormat().format(bean.getPrice()));
		// The strike flag is OR-ed into the existing paint flags, so the other flags are kept.
		// Repeating this on each refresh leaves the flags unchanged.
		mTv_product_orange_price.getPaint().setFlags(mTv_product_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中间加横线
		/*
        商品展示图片
         */
		Picasso.with(UIUtils.getContext()).load("http://shop.example" + bean.getPURL()).resize(UIUtils.dip2Px(60), UIUtils.dip2Px(60)).config(Bitmap.Config.RGB_565).error(R.mipmap.productdetails_img_nor).into(mIv_produce);
	}
}
