/*
 * Shows one row of a level list: a level name, a points value and, except in the first row, a
 * level image. The row position is fixed when the holder is built, so each holder belongs to one
 * list index. initHolderView caches the views that refreshHolderView later fills from a
 * ProductInfo.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class LevelDetalsHolder extends BaseHolder<ProductInfo> {

    private TextView           mTv_level_name;
    private TextView           mTv_level_pvvalue;
    private ImageView          mIv_level_image;
    private int                mPosition;

    public LevelDetalsHolder(int postion) {
        mPosition = postion;
    }

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_levelread, null);
        mTv_level_name = (TextView) view.findViewById(R.id.tv_level_name);
        mTv_level_pvvalue = (TextView) view.findViewById(R.id.tv_level_pvvalue);
        mIv_level_image = (ImageView) view.findViewById(R.id.iv_level_image);
        return view;
    }

    @Override
    public void refreshHolderView(ProductInfo bean) {
        // Position 0 hides the image with GONE, so it takes no space. Every other position sets it
        // VISIBLE again, because a view keeps the visibility it was last given.
        if (mPosition == 0){
            mIv_level_image.setVisibility(View.GONE);
        }else {
            mIv_level_image.setVisibility(View.VISIBLE);
            mIv_level_image.setImageResource(bean.getLevelImages());
        }

        mTv_level_name.setText(bean.getLevelName());

        mTv_level_pvvalue.setText(bean.getLevelPVValue());

    }
}
