/*
 * Shows one course package on the home list with title, summary, highlighted price, points value
 * and thumbnail. The base image address is read from shared preferences when the view is built.
 * Each refresh joins that address with the bean's thumbnail path and formats both amounts with the
 * shared decimal format.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

public class CoursePackageHomeHolder extends BaseHolder<CourseBean.DataBean> {

    private TextView mTv_course_package_product_name;
    private TextView mTv_course_package_product_desc;
    private TextView mTv_course_package_product_money;
    private TextView mTv_course_package_product_pvvalue;
    private ListImageView mIv_course_package_product_img;
    private String mImageUrl;

    @Override
    public View initHolderView() {
        // Read once per holder, so later changes to the stored address do not reach this instance.
        mImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        //填充holder对应的View
        View view = View.inflate(UIUtils.getContext(), R.layout.item_course_package_holder, null);
        mTv_course_package_product_name = (TextView) view.findViewById(R.id.tv_course_package_product_name);
        mTv_course_package_product_desc = (TextView) view.findViewById(R.id.tv_course_package_product_desc);
        mTv_course_package_product_money = (TextView) view.findViewById(R.id.tv_course_package_product_money);
        mTv_course_package_product_pvvalue = (TextView) view.findViewById(R.id.tv_course_package_product_pvvalue);
        mIv_course_package_product_img = (ListImageView) view.findViewById(R.id.iv_course_package_product_img);
        return view;
    }

    @Override
    public void refreshHolderView(CourseBean.DataBean bean) {
        mTv_course_package_product_name.setText(bean.getTitle());
        mTv_course_package_product_desc.setText(bean.getAbstract());
        // The price is formatted first and then wrapped by UIUtils.getOrangePrice into a
        // SpannableString, whose styling setText keeps.
        SpannableString money = UIUtils.getOrangePrice(UIUtils.getDecimalFormat().format(bean.getPrice()));
        mTv_course_package_product_money.setText(money);
        // Points get the "积分" suffix after formatting.
        mTv_course_package_product_pvvalue.setText(UIUtils.getDecimalFormat().format(bean.getPVValue()) + "积分");
        // RGB_565 halves bitmap memory per pixel and drops transparency. A failed load shows the
        // product placeholder.
        Picasso.with(UIUtils.getContext()).load(mImageUrl + bean.getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_course_package_product_img);
    }
}
