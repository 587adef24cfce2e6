/*
 * Shows one goods row in the merchant's add-stock list, with thumbnail and name, plus a text
 * button that opens the stock attribute screen for that good. Tapping the button asks the current
 * BussManagerItemActivity instance to swap in an AddStockGoodAttributeFrgament built from the
 * bound bean, under a fixed tag. That instance must be set when the tap happens.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.AddStockGoodAttributeFrgament;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.BussManagerItemActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyBussinessManagerAddStockListHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {

    /**
     * Fixed tag passed to replaceFragment with each attribute fragment this row opens.
     */
    private static final String ADDSTOCKGOODATTRIBUTEFRGAMENT = "addstockgoodattributefrgament";
    private ImageView mIv_bussinessmanager_stock_pic;//商品图片

    private TextView mTv_bussinessmanager_add_stock_name;//商品名字

    private TextView mTv_bussinessmanager_add_stock_good;//点击进入添加库存的商品属性界面

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_bussinessmanager_add_stock_listview, null);
        mIv_bussinessmanager_stock_pic = (ImageView) view.findViewById(R.id.iv_bussinessmanager_add_stock_pic);
        mTv_bussinessmanager_add_stock_name = (TextView) view.findViewById(R.id.tv_bussinessmanager_add_stock_name);
        mTv_bussinessmanager_add_stock_good = (TextView) view.findViewById(R.id.tv_bussinessmanager_add_stock_good);
        return view;
    }

    @Override
    public void refreshHolderView(final BaseGoodBean.RecommendDataBean bean) {
        // The base URL is read from preferences on every refresh, or is empty when unset. The
        // thumbnail path is appended to it to form the image address.
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        Picasso.with(UIUtils.getContext())
                .load(BaseImageUrl + bean.getThumbnail())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_bussinessmanager_stock_pic);

        mTv_bussinessmanager_add_stock_name.setText(bean.getGoodName());
        // Each refresh sets a new listener in place of the old one, so a tap always opens the good
        // that was bound last. bean is final so the listener can capture it.
        mTv_bussinessmanager_add_stock_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BussManagerItemActivity.instance.replaceFragment(new AddStockGoodAttributeFrgament(bean), ADDSTOCKGOODATTRIBUTEFRGAMENT);
            }
        });

    }


}
