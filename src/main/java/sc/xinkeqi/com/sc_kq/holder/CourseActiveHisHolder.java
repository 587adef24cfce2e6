/*
 * Shows one past training session of a course as a list row: title, start date, address, period
 * number, price and a thumbnail. The base image address is read from shared preferences when the
 * view is built. Each refresh appends the bean's thumbnail path to that address for Picasso.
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

public class CourseActiveHisHolder  extends BaseHolder<CourseBean.DataBean> {

    private TextView mTv_course_hisactive_name;
    private TextView mTv_course_hisactive_starttime;
    private TextView mTv_course_hisactive_address;
    private TextView mTv_course_hisactive_period;
    private TextView mTv_course_hisactive_money;
    private ImageView mIv_course_hisactive_img;
    private String mImageUrl;

    @Override
    public View initHolderView() {
        // Read once per holder, so a later change to the stored base address reaches only holders
        // created afterwards.
        mImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        //填充holder对应的View
        View view = View.inflate(UIUtils.getContext(), R.layout.item_course_orderactive_his, null);
        mTv_course_hisactive_name = (TextView) view.findViewById(R.id.tv_course_hisactive_name);
        mTv_course_hisactive_starttime = (TextView) view.findViewById(R.id.tv_course_hisactive_starttime);
        mTv_course_hisactive_address = (TextView) view.findViewById(R.id.tv_course_hisactive_address);
        mTv_course_hisactive_period = (TextView) view.findViewById(R.id.tv_course_hisactive_period);
        mTv_course_hisactive_money = (TextView) view.findViewById(R.id.tv_course_hisactive_money);
        mIv_course_hisactive_img = (ImageView) view.findViewById(R.id.iv_course_hisactive_img);
        return view;
    }

    @Override
    public void refreshHolderView(CourseBean.DataBean bean) {
        mTv_course_hisactive_name.setText(bean.getTitle());
        mTv_course_hisactive_starttime.setText(bean.getTrainStartDate());
        mTv_course_hisactive_address.setText(bean.getTrainAddress());
        // The period number is wrapped as "第N期", so 3 gives "第3期".
        mTv_course_hisactive_period.setText("第" + bean.getTrainNumber() + "期");
        // The price goes through the shared decimal format, and the yuan sign is added in front.
        mTv_course_hisactive_money.setText("¥" + UIUtils.getDecimalFormat().format(bean.getPrice()));
        // RGB_565 uses two bytes per pixel instead of four and drops transparency, which cuts
        // memory for list thumbnails. A failed load shows the product placeholder.
        Picasso.with(UIUtils.getContext()).load(mImageUrl + bean.getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_course_hisactive_img);

    }
}
