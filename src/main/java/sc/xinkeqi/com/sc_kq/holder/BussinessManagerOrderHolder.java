/*
 * Binds one merchant order summary row: order time, order number, status name and thumbnail.
 * Labels are prefixed in Chinese ("order time:", "order number:"). The image path is appended to a
 * base URL read from shared preferences. refreshHolderView uses the views found in initHolderView,
 * so that has to run first.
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
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商家订单
 */
public class BussinessManagerOrderHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {

    private TextView mTv_bussinessmanager_orderdate;
    private TextView mTv_bussinessmanager_orderId;
    private TextView mTv_bussinessmanager_orderstatus;
    private ImageView mIv_bussinessmanager_order_pic;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_bussinessmanager_order_listview, null);
        mIv_bussinessmanager_order_pic = (ImageView) view.findViewById(R.id.iv_bussinessmanager_order_pic);
        mTv_bussinessmanager_orderId = (TextView) view.findViewById(R.id.tv_bussinessmanager_orderId);
        mTv_bussinessmanager_orderdate = (TextView) view.findViewById(R.id.tv_bussinessmanager_orderdate);
        mTv_bussinessmanager_orderstatus = (TextView) view.findViewById(R.id.tv_bussinessmanager_orderstatus);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean bean) {
        // The date is shown as returned by the bean, with no formatting.
        mTv_bussinessmanager_orderdate.setText("下单时间: " + bean.getCreateDatetime());
        mTv_bussinessmanager_orderId.setText("订单编号: " + bean.getOrderID());
        mTv_bussinessmanager_orderstatus.setText(bean.getStatusName());
        // An empty default means the thumbnail path is used alone if the base URL was never
        // stored.
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        // Unlike the order details row, this load keeps Picasso's memory cache and does not resize
        // to fit. It decodes to RGB_565 and falls back to the placeholder image on error.
        Picasso.with(UIUtils.getContext()).load(BaseImageUrl + bean.getThumbnail())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_bussinessmanager_order_pic);
    }
}
