/*
 * Shows one course attendee in an order details list: real name, ID card number, mobile number and
 * a verification badge. initHolderView looks up the four text views; refreshHolderView fills them
 * from the bean and picks the badge's text and style from whether the attendee is marked as
 * attended.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.bean.CourseOrderDetailsBean;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class OrderManagerDetailsHolder extends BaseHolder<CourseOrderDetailsBean.DataBean.AttendInfoListBean> {
    private TextView mTv_coursemanager_order_person;
    private TextView mTv_coursemanager_order_cardId;
    private TextView mTv_coursemanager_order_phonenumber;
    private TextView mTv_coursemanager_order_state;

    @Override
    public View initHolderView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_coursemanager_details_holder,null);
        mTv_coursemanager_order_person = (TextView) view.findViewById(R.id.tv_coursemanager_order_person);
        mTv_coursemanager_order_cardId = (TextView) view.findViewById(R.id.tv_coursemanager_order_cardId);
        mTv_coursemanager_order_phonenumber = (TextView) view.findViewById(R.id.tv_coursemanager_order_phonenumber);
        mTv_coursemanager_order_state = (TextView)view.findViewById(R.id.tv_coursemanager_order_state);
        return view;
    }

    @Override
    public void refreshHolderView(CourseOrderDetailsBean.DataBean.AttendInfoListBean bean) {
        // Name, ID card and mobile number are shown exactly as the bean gives them, with no
        // masking or formatting.
        mTv_coursemanager_order_person.setText(bean.getAttendReallyName());
        mTv_coursemanager_order_cardId.setText(bean.getAttendIDCard());
        mTv_coursemanager_order_phonenumber.setText(bean.getAttendMobile());
        // Attended means verified: orange text with the orange border drawable, otherwise gray
        // text on the gray box background.
        if (bean.isIsAttend() == true){
            // Each branch sets text, text color and background together, so a holder refreshed
            // with another bean keeps no styling from the previous one.
            mTv_coursemanager_order_state.setText("已验证");
            mTv_coursemanager_order_state.setTextColor(Color.parseColor("#ff7700"));
            mTv_coursemanager_order_state.setBackgroundResource(R.drawable.textview_border_orange);
        }else {
            mTv_coursemanager_order_state.setText("未验证");
            mTv_coursemanager_order_state.setTextColor(Color.parseColor("#808080"));
            mTv_coursemanager_order_state.setBackgroundResource(R.drawable.text_gray_fang_bg);
        }

    }
}
