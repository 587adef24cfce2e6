/*
 * Shows one managed course with its title, buyer count, attendee count and thumbnail. The base
 * image address is taken from shared preferences once in initHolderView and joined with each
 * bean's thumbnail path in refreshHolderView.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CourseManagerHolder extends BaseHolder<CourseBean.DataBean> {

    private TextView mTv_course_manage_title;
    private TextView mTv_course_manage_buy_num;
    private TextView mTv_course_manage_study_num;
    private ImageView mIv_course_manager_order_img;
    private String mImageUrl;

    @Override
    public View initHolderView() {
        // Kept per holder, so a later change to the stored value does not reach this instance.
        mImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        //填充holder对应的View
        View view = View.inflate(UIUtils.getContext(), R.layout.item_coursemanage_holder, null);
        mTv_course_manage_title = (TextView) view.findViewById(R.id.tv_course_manage_title);
        mTv_course_manage_buy_num = (TextView) view.findViewById(R.id.tv_course_manage_buy_num);
        mTv_course_manage_study_num = (TextView) view.findViewById(R.id.tv_course_manage_study_num);
        mIv_course_manager_order_img = (ImageView) view.findViewById(R.id.iv_course_manager_order_img);
        return view;
    }

    @Override
    public void refreshHolderView(CourseBean.DataBean bean) {
        mTv_course_manage_title.setText(bean.getTitle());
        // Each count gets the "人" suffix before UIUtils.lastTextGray styles the string, so 12
        // becomes "12人".
        mTv_course_manage_buy_num.setText(UIUtils.lastTextGray(bean.getBuyCount() + "人"));
        mTv_course_manage_study_num.setText(UIUtils.lastTextGray(bean.getAttendCount() + "人"));
        // Decoded as RGB_565 to halve bitmap memory. The placeholder shows if loading fails.
        Picasso.with(UIUtils.getContext()).load(mImageUrl + bean.getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_course_manager_order_img);
    }
}
