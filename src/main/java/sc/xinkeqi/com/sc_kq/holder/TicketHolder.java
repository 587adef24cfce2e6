/*
 * Binds one coupon record into a list item view. initHolderView inflates the item layout and
 * caches seven views in fields, and refreshHolderView needs those fields set first.
 * refreshHolderView writes the formatted balance and the end date, then picks an image, text
 * colors, a background and a status label from the record's status code. The isPast flag only
 * changes the background for status 1.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.TicketBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class TicketHolder extends BaseHolder<TicketBean.DataBean> {

    private TextView mTv_coupon_balance;
    private TextView mTv_time;
     private TextView mTv_status,mTv_banlance_left,mTv_introduction;
    private LinearLayout mLl_bg;
    private ImageView mIv_img;


    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_ticket,null);
         mTv_coupon_balance = (TextView) view.findViewById(R.id.tv_coupin_balance);
        mTv_time = (TextView) view.findViewById(R.id.tv_time);
         mTv_status = (TextView) view.findViewById(R.id.tv_status);
        mTv_banlance_left = (TextView) view.findViewById(R.id.tv_banlance_left);
        mTv_introduction = (TextView) view.findViewById(R.id.tv_introduction);
        mLl_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        mIv_img = (ImageView) view.findViewById(R.id.iv_img);

        return view;
    }

    @Override
    public void refreshHolderView(TicketBean.DataBean data) {

        DecimalFormat mDecimalFormat = UIUtils.getDecimalFormat();
        mTv_coupon_balance.setText(mDecimalFormat.format(data.getBalanceMoney()));

        mTv_time.setText("有效截止日期："+data.getEndTime());
        // isPast is read here but only consulted when status is 1.
        int isPast = data.getIsPast();
        int status = data.getStatus();
        // Each of the three branches sets the same views: image, five text colors, background and
        // status label. A reused view therefore takes on the new look in full, while a status
        // other than 1, 2 or 3 changes only the balance and date text.
        if(status==1){
            //有效
            mIv_img.setImageResource(R.mipmap.coupon_img);
            mTv_banlance_left.setTextColor(Color.parseColor("#ffffff"));
            mTv_coupon_balance.setTextColor(Color.parseColor("#FFFBB5"));
            mTv_introduction.setTextColor(Color.parseColor("#FBC9C9"));
            mTv_time.setTextColor(Color.parseColor("#ffffff"));
            mTv_status.setTextColor(Color.parseColor("#ffffff"));
            // When isPast equals 1, only the background switches to the coupon_dq_bg mipmap; the
            // status label reads the same in both cases.
            if(isPast==1){
                //即将
                mLl_bg.setBackgroundResource(R.mipmap.coupon_dq_bg);
                mTv_status.setText("有效");
            }else{
                mLl_bg.setBackgroundResource(R.drawable.bg_ll_eight_coupon);
               mTv_status.setText("有效");
            }
            //已使用
        }else if(status==2){
            // Status 2 and 3 share the introduction, time and status colors and the same
            // background drawable. They differ only in the image and the balance color.
            mIv_img.setImageResource(R.mipmap.coupon_img);
            mTv_banlance_left.setTextColor(Color.parseColor("#333333"));
            mTv_coupon_balance.setTextColor(Color.parseColor("#FF3A33"));
            mTv_introduction.setTextColor(Color.parseColor("#999999"));
            mTv_time.setTextColor(Color.parseColor("#999999"));
            mTv_status.setTextColor(Color.parseColor("#666666"));
            mLl_bg.setBackgroundResource(R.drawable.bg_ll_eight_white);
           mTv_status.setText("已使用");
            //已过期
        }else if(status==3){
            mIv_img.setImageResource(R.mipmap.coupon_img_overdue);
            mTv_banlance_left.setTextColor(Color.parseColor("#333333"));
            mTv_coupon_balance.setTextColor(Color.parseColor("#333333"));
            mTv_introduction.setTextColor(Color.parseColor("#999999"));
            mTv_time.setTextColor(Color.parseColor("#999999"));
            mTv_status.setTextColor(Color.parseColor("#666666"));
            mLl_bg.setBackgroundResource(R.drawable.bg_ll_eight_white);
            mTv_status.setText("已过期");
        }

    }
}
