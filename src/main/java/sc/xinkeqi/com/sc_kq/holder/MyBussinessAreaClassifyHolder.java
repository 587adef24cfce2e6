/*
 * Shows one entry of the business area's left category list: a category name and an icon that
 * Picasso loads from the bean's image value. initHolderView caches both views, and
 * refreshHolderView fills them for each ClassifyBean.LeftBean.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.ClassifyBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyBussinessAreaClassifyHolder extends BaseHolder<ClassifyBean.LeftBean> {

    private ImageView mIv_bussinessarea_classify;//左边分类listview上的图标

    private TextView mTv_bussinessarea_classify;//左边分类listview上的文字

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_bussinessarea_classify, null);

        mIv_bussinessarea_classify = (ImageView) view.findViewById(R.id.iv_bussinessarea_classify);

        mTv_bussinessarea_classify = (TextView) view.findViewById(R.id.tv_bussinessarea_classify);
        return view;
    }

    @Override
    public void refreshHolderView(ClassifyBean.LeftBean bean) {
        mTv_bussinessarea_classify.setText(bean.getName());

        // If the load fails, the icon shows productdetails_img_nor. RGB_565 decoding stores two
        // bytes per pixel and no alpha.
        Picasso.with(UIUtils.getContext())
                .load(bean.getImageBenDi())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_bussinessarea_classify);
    }

}
