/*
 * Shows one logistics message row: push time, goods name, order id, carrier name, status and a
 * thumbnail. initHolderView inflates the row, caches the views and reads the base image URL from
 * shared preferences once. A later change to that preference therefore does not reach a holder
 * that already exists. refreshHolderView fills the views from an InformationListBean.DataBean.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.InformationListBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class LogisticsMessageHolder extends BaseHolder<InformationListBean.DataBean> {
    private TextView  mTv_message_logistics_time;
    private TextView  mTv_message_logistics_name;
    private TextView  mTv_message_logistics_order;
    private TextView  mTv_message_logistics_state;
    private TextView  mTv_message_logistics_buss;
    private ImageView mIv_message_logistics_pic;
    /**
     * Prefix read from the baseimageurl preference, or an empty string when that is unset. Each
     * bean's thumbnail path is appended to it.
     */
    private String mBaseImageUrl;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_message_logistics, null);
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mTv_message_logistics_time = (TextView) view.findViewById(R.id.tv_message_logistics_time);
        mTv_message_logistics_name = (TextView) view.findViewById(R.id.tv_message_logistics_name);
        mTv_message_logistics_order = (TextView) view.findViewById(R.id.tv_message_logistics_order);
        mTv_message_logistics_state = (TextView) view.findViewById(R.id.tv_message_logistics_state);
        mTv_message_logistics_buss = (TextView) view.findViewById(R.id.tv_message_logistics_buss);
        mIv_message_logistics_pic = (ImageView) view.findViewById(R.id.iv_message_logistics_pic);
        return view;
    }

    @Override
    public void refreshHolderView(InformationListBean.DataBean bean) {
        mTv_message_logistics_time.setText(bean.getPushDate());
        mTv_message_logistics_name.setText(bean.getGoodName());
        // The order id is concatenated with an empty string so that setText always receives text.
        mTv_message_logistics_order.setText(bean.getOrderID() + "");
        mTv_message_logistics_buss.setText(bean.getLogisticsName());
        mTv_message_logistics_state.setText(bean.getStatusName());
        // The full image address is the stored base URL followed by the bean's thumbnail path. If
        // the load fails, Picasso shows productdetails_img_nor, decoded as RGB_565.
        Picasso.with(UIUtils.getContext())
                .load(mBaseImageUrl+bean.getThumbnail())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_message_logistics_pic);
    }
}
