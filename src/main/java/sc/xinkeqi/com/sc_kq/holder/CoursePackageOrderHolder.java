/*
 * Builds and fills one list row for a training course. initHolderView inflates the row layout,
 * caches its text and image views, and reads the image base URL from UIUtils.mSp once.
 * refreshHolderView writes a CourseBean.DataBean into those cached views, so it depends on
 * initHolderView having run first on the same instance. The title, period and thumbnail are set
 * the same way for every course. The course status chooses which label, which pair of dates and
 * which state text the row shows.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class CoursePackageOrderHolder extends BaseHolder<CourseBean.DataBean> {
    private TextView mTv_basecourse_state;
    private TextView mTv_basecourse_name;
    private TextView mTv_basecourse_period;
    private TextView mTv_basecourse_studynum;
    private TextView mTv_basecourse_starttime;
    private TextView mTv_basecourse_endtime;
    private ImageView mIv_img;
    /**
     * Image base URL, read once when the row is inflated; each thumbnail path is appended to it,
     * so a later change to the stored value reaches only rows inflated after that change.
     */
    private String mBaseUrl;
    private TextView mTv_start_name;
    private TextView mTv_end_name;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_basecourse_order_holder, null);
        mBaseUrl = UIUtils.mSp.getString("baseimageurl", "");
        mTv_basecourse_state = (TextView) view.findViewById(R.id.tv_basecourse_state);//课程状态
        mTv_basecourse_name = (TextView) view.findViewById(R.id.tv_basecourse_name);//课程名称
        mTv_basecourse_period = (TextView) view.findViewById(R.id.tv_basecourse_period);//课程期数
        mTv_basecourse_studynum = (TextView) view.findViewById(R.id.tv_basecourse_studynum);//课程名额
        mTv_basecourse_starttime = (TextView) view.findViewById(R.id.tv_basecourse_starttime);//开始时间
        mTv_basecourse_endtime = (TextView) view.findViewById(R.id.tv_basecourse_endtime);//结束时间
        // Label in front of the start date; refreshHolderView switches it between the registration
        // wording and the training wording.
        mTv_start_name = (TextView) view.findViewById(R.id.tv_start_name);
        mTv_end_name = (TextView) view.findViewById(R.id.tv_end_name);
        mIv_img = (ImageView) view.findViewById(R.id.iv_img);//图片

        return view;
    }

    @Override
    public void refreshHolderView(CourseBean.DataBean data) {


        mTv_basecourse_name.setText(data.getTitle());
        // Wraps the period number in the "第…期" phrase, e.g. a train number of 3 gives "第3期".
        mTv_basecourse_period.setText("第" + data.getTrainNumber() + "期");
        int status = data.getStatus(); //状态
        // Loads the base URL plus the thumbnail path into the image view, falling back to the
        // placeholder on failure; RGB_565 keeps two bytes per pixel with no alpha, half the memory
        // of ARGB_8888.
        Picasso.with(UIUtils.getContext())
                .load(mBaseUrl + data.getThumbnail())
                .error(R.mipmap.productdetails_img_nor)// 错误图片
                .config(Bitmap.Config.RGB_565)// 指定格式
                .into(mIv_img);
        // Statuses 1 and 2 show the registration dates, statuses 3 to 5 show the training dates
        // under "参训时间：", and each case sets its own state text. A status outside 1 to 5 matches no
        // case, so the label, count, dates, period colour and state keep whatever they held
        // before.
        switch (status) {
            // Status 1 sets the start label to the registration label, as status 2 does.
            case 1:
                mTv_start_name.setText("报名时间：");
                // Shows enrolled over capacity, e.g. 12 enrolled out of 30 gives "12/30人".
                mTv_basecourse_studynum.setText(data.getEnrolledCount()+"/"+data.getEnrollCount()+"人");
                mTv_basecourse_period.setTextColor(Color.parseColor("#999999"));
                mTv_basecourse_period.setTextColor(Color.parseColor("#ff7700"));
                mTv_basecourse_starttime.setText(data.getRegisterStartDate());
                mTv_basecourse_endtime.setText(data.getRegisterEndDate());
                mTv_basecourse_state.setText("待报名");
                break;
            case 2:

                mTv_start_name.setText("报名时间：");
                // Builds the same count text as status 1, but passes it through
                // UIUtils.lastTextGray before setting it.
                mTv_basecourse_studynum.setText(UIUtils.lastTextGray(data.getEnrolledCount()+"/"+data.getEnrollCount()+"人"));
                mTv_basecourse_period.setTextColor(Color.parseColor("#ff7700"));
                mTv_basecourse_starttime.setText(data.getRegisterStartDate());
                mTv_basecourse_endtime.setText(data.getRegisterEndDate());
                mTv_basecourse_state.setText("报名中");
                break;
            case 3:
                mTv_start_name.setText("参训时间：");
                mTv_basecourse_studynum.setText(UIUtils.lastTextGray(data.getEnrolledCount()+"/"+data.getEnrollCount()+"人"));
                mTv_basecourse_period.setTextColor(Color.parseColor("#ff7700"));
                mTv_basecourse_starttime.setText(data.getTrainStartDate());
                mTv_basecourse_endtime.setText(data.getTrainEndDate());
                mTv_basecourse_state.setText("待开训");
                break;
            // Statuses 4 and 5 differ only in the state text; both colour the period #999999 and
            // show the plain count.
            case 4:
                mTv_start_name.setText("参训时间：");
                mTv_basecourse_studynum.setText(data.getEnrolledCount()+"/"+data.getEnrollCount()+"人");
                mTv_basecourse_period.setTextColor(Color.parseColor("#999999"));
                mTv_basecourse_starttime.setText(data.getTrainStartDate());
                mTv_basecourse_endtime.setText(data.getTrainEndDate());
                mTv_basecourse_state.setText("开训中");
                break;
            case 5:
                mTv_start_name.setText("参训时间：");
                mTv_basecourse_studynum.setText(data.getEnrolledCount()+"/"+data.getEnrollCount()+"人");
                mTv_basecourse_period.setTextColor(Color.parseColor("#999999"));
                mTv_basecourse_starttime.setText(data.getTrainStartDate());
                mTv_basecourse_endtime.setText(data.getTrainEndDate());
                mTv_basecourse_state.setText("已完成");
                break;
        }

    }
}
