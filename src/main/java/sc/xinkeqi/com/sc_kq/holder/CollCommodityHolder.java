/*
 * Binds one favourites row from a ContainBean: a local image resource, description, money and
 * power texts. The delete checkbox and root view are public fields set in initHolderView, so other
 * code can reach them after inflation. The checkbox starts hidden.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.ContainBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 我的:收藏夹
 */
public class CollCommodityHolder extends BaseHolder<ContainBean> {
    private TextView mTv_power;
    private TextView mTv_money;
    private TextView mTv_desc;
    private ImageView mIv_pic;
    /**
     * Public, and null until initHolderView has run.
     */
    public CheckBox mCb_delete;
    /**
     * Root of the inflated row, the same object initHolderView returns.
     */
    public View mHolderView;
    private ContainBean mBean;

    @Override
    public View initHolderView() {
        mHolderView = View.inflate(UIUtils.getContext(), R.layout.item_collection_listview, null);
        mTv_power = (TextView) mHolderView.findViewById(R.id.tv_collection_power);
        mTv_money = (TextView) mHolderView.findViewById(R.id.tv_collection_money);
        mTv_desc = (TextView) mHolderView.findViewById(R.id.tv_collection_desc);
        mIv_pic = (ImageView) mHolderView.findViewById(R.id.iv_collection_picture);
        mCb_delete = (CheckBox) mHolderView.findViewById(R.id.cb_coll_delete);
        // Hidden on every inflation; refreshHolderView never changes its visibility.
        mCb_delete.setVisibility(View.GONE);
        return mHolderView;
    }

    @Override
    public void refreshHolderView(ContainBean bean) {
        // The picture comes from a resource id on the bean, not from a URL, so no network load
        // happens here.
        mIv_pic.setImageResource(bean.getPicResource());
        mTv_desc.setText(bean.getDesc());
        mTv_money.setText(bean.getMoney());
        mTv_power.setText(bean.getPower());
    }
}
