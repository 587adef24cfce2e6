/*
 * Builds one small home banner tile that opens a product page. initHolderView inflates the tile
 * and caches the image base URL. refreshHolderView loads the banner picture and attaches a click
 * listener bound to that banner's data. On click, the goods online IDs are written to UIUtils.mSp
 * under fixed keys and CommodityActivity is started. The intent carries no extras, so these stored
 * keys are the only link from the tile to the product page.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.HomeBannerInfoBean;
import sc.xinkeqi.com.sc_kq.shoppingcar.CommodityActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class HomeBerryHolder extends BaseHolder<HomeBannerInfoBean.SmallBannerListBean> {
    private ImageView mIv_home_image;
    /**
     * Set only inside the click handler, from the banner clicked most recently.
     */
    private int mGoodOnLineId;
    private int mGoodOnLineDetailsId;
    private String mBaseImageUrl;
    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.home_berry_more, null);
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mIv_home_image = (ImageView) view.findViewById(R.id.iv_home_image1);
        return view;
    }

    @Override
    public void refreshHolderView(final HomeBannerInfoBean.SmallBannerListBean data) {
        Picasso.with(UIUtils.getContext())
                .load(mBaseImageUrl + data.getImageUrl())
                .config(Bitmap.Config.RGB_565)// 指定格式
                .error(R.mipmap.productdetails_img_nor)// 错误图片
                .into(mIv_home_image);
        // Each refresh replaces the old listener with a new one that captures the final data
        // parameter, so a reused view opens the banner it currently shows.
        mIv_home_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodOnLineId = data.getGoodsOnlineID();
                mGoodOnLineDetailsId = data.getGoodsOnlineDetailsID();
                // The online ID is an int, widened and stored with putLong, while the details ID
                // is stored with putInt.
                UIUtils.mSp.putLong("goodsonlineid", mGoodOnLineId);
                UIUtils.mSp.putInt("goodsonlinedetailsid", mGoodOnLineDetailsId);

                Intent mIntent = new Intent(UIUtils.getContext(), CommodityActivity.class);
                // The new-task flag is required when an activity is started from a context that is
                // not an Activity.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(mIntent);
            }
        });

    }
}
