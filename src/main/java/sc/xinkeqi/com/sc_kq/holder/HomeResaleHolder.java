/*
 * Builds one resale goods grid cell from a BaseGoodBean.RecommendDataBean, using the same grid
 * layout that HomeSelfGood inflates. initHolderView caches the picture, name, price and points
 * views and hides the points view. refreshHolderView then sets the name, the formatted price and
 * the thumbnail, so it must run after initHolderView.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.BaseGoodBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class HomeResaleHolder extends BaseHolder<BaseGoodBean.RecommendDataBean> {
    private ImageView mIv_self_good;
    private TextView mTv_self_desc;
    private TextView mTv_self_money;
    private TextView mTv_self_power;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_activity_main_grid, null);

        mIv_self_good = (ImageView) view.findViewById(R.id.iv_main_pic);
        mTv_self_desc = (TextView) view.findViewById(R.id.tv_main_pic_des);
        mTv_self_money = (TextView) view.findViewById(R.id.tv_main_pic_money);
        mTv_self_power = (TextView) view.findViewById(R.id.tv_main_pic_power);
        // Hidden once at inflate; refresh never writes points, so the cell shows only name and
        // price.
        mTv_self_power.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void refreshHolderView(BaseGoodBean.RecommendDataBean data) {
        String BaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        DecimalFormat df = UIUtils.getDecimalFormat();
        mTv_self_desc.setText(data.getGoodName());
        mTv_self_money.setText("¥"+ df.format(data.getGoodPrice()));
        // Loads the item's thumbnail path, not its image URL as HomeRecommendHolder does, appended
        // to the stored base URL.
        Picasso.with(UIUtils.getContext())
                .load(BaseImageUrl + data.getThumbnail())
                .error(R.mipmap.productdetails_img_nor)// 错误图片
                .config(Bitmap.Config.RGB_565)// 指定格式
                .into(mIv_self_good);
    }
}
