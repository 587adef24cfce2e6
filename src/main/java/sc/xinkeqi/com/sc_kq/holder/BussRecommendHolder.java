/*
 * Fills one merchant row in a recommendation list: initHolderView inflates the layout and keeps
 * its views, and refreshHolderView loads the shop image, sets the name, then picks the state text,
 * its colour and which of the time, reject and more views show from the status code. The join time
 * text is always written but is visible only for passed merchants.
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
import sc.xinkeqi.com.sc_kq.bean.BussRecommendBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ListImageView;

public class BussRecommendHolder extends BaseHolder<BussRecommendBean.DataBean> {
    private ListImageView mIv_img;
    private TextView mTv_name;
    private TextView mTv_state;
    private TextView mTv_time;
    private TextView mTv_reject;
    private ImageView mIv_more;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.layout_buss_recommend_list, null);
        //图片
        mIv_img = (ListImageView) view.findViewById(R.id.iv_img);
        //商家名称
        mTv_name = (TextView) view.findViewById(R.id.tv_name);
        //审核结果
        mTv_state = (TextView) view.findViewById(R.id.tv_state);
        //入驻时间
        mTv_time = (TextView) view.findViewById(R.id.tv_time);
        //审核未通过原因
        mTv_reject = (TextView) view.findViewById(R.id.tv_reject);
        //更多图标
        mIv_more = (ImageView) view.findViewById(R.id.iv_more);
        return view;
    }

    /**
     * Picasso loads the image path appended to a fixed host, shows a placeholder on failure and
     * decodes with RGB_565, two bytes per pixel instead of four.
     */
    @Override
    public void refreshHolderView(BussRecommendBean.DataBean bean) {
        //图片
        Picasso.with(UIUtils.getContext())
                .load("http://shop.example" + bean.getOutViewImgUrl())
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(mIv_img);
        //商家名称
        mTv_name.setText(bean.getShopName());

        //审核结果,通过时展示时间
        switch (bean.getMerStat()) {
            // Every case sets all three visibilities and the state text, so the row reflects only
            // this bean's status; an unknown code matches no case and leaves the views as they
            // were, and a null code makes the switch throw a NullPointerException.
            case "01":
                //待初审
                mTv_reject.setVisibility(View.GONE);
                mTv_time.setVisibility(View.GONE);
                // The more icon shows for the two pending states and for rejection, and is hidden
                // for passed and disabled.
                mIv_more.setVisibility(View.VISIBLE);
                mTv_state.setText("待初审");
                mTv_state.setTextColor(Color.parseColor("#ff9933"));
                break;
            case "02":
                //待复审
                mTv_reject.setVisibility(View.GONE);
                mIv_more.setVisibility(View.VISIBLE);
                mTv_time.setVisibility(View.GONE);
                mTv_state.setText("待复审");
                mTv_state.setTextColor(Color.parseColor("#ff9933"));
                break;
            case "03":
                //已通过
                mTv_reject.setVisibility(View.GONE);
                // Passed is the only status that shows the join time.
                mTv_time.setVisibility(View.VISIBLE);
                mIv_more.setVisibility(View.GONE);
                mTv_state.setText("通过");
                mTv_state.setTextColor(Color.parseColor("#69cd8e"));
                break;
            case "04":
                //已禁用
                mTv_reject.setVisibility(View.GONE);
                mTv_time.setVisibility(View.GONE);
                mIv_more.setVisibility(View.GONE);
                mTv_state.setText("禁用");
                mTv_state.setTextColor(Color.parseColor("#999999"));
                break;
            case "05":
                //审核不通过
                mTv_reject.setVisibility(View.VISIBLE);
                mTv_time.setVisibility(View.GONE);
                mIv_more.setVisibility(View.VISIBLE);
                mTv_state.setText("未通过");
                mTv_state.setTextColor(Color.parseColor("#dd4e21"));
                break;
        }
        //设置入驻时长
        mTv_time.setText("入驻时间"+bean.getCreateTime());
    }
}
