/*
 * Specializes the shared course-order form. changeView relabels the button and the hint.
 * clickToGo, the base class hook, sends the order using the attendee fields and course data held
 * in the base class.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 购买课程包：填写参训用户信息（CourseDetailsActivity 点 "同意" 后进入，ChangeUserDesc = 2）。
 * 信息校验通过后创建课程订单（/Course/CreateCourseOrderF），
 * 成功后把支付需要的数据存进 SP，进入 CoursePackageSelectPayActivity 付款（coursewherepay = courseOrder）。
 */
public class ToBuyCourseUserDescActivity extends BaseCourseOrderUserDescActivity {

    @Override
    protected void changeView() {
        UIUtils.addActivity(instance);
        mBt_course_order_pay.setText("去支付");
        mTv_info.setText("提示：请填写参训人员的真实信息，参加首训后不能修改。");
    }

    @Override
    public void clickToGo() {
        getCoursePayGuid();
    }

    /**
     * 创建课程订单，拿到支付用的 payGuid（返回的 Data）
     */
    private void getCoursePayGuid() {
        String keyWords = "/Course/CreateCourseOrderF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId + "");
        map.put("courseID", mCourseId + "");
        map.put("attendReallyName", mReallyName);
        map.put("attendIDCard", mCardid);
        map.put("attendMobile", mPhoneNumber);
        map.put("source", "Android");
        // Only the signed map returned by SignUtils.getSign is sent, and source is fixed to
        // "Android".
        Map infoMap = SignUtils.getSign(map, keyWords);

        ComicServer.coursePayGuid(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess) {
                    // 支付页读取的数据：订单金额、payGuid、支付来源；支付成功页读取课程名
                    UIUtils.mSp.putString("allorderprice", UIUtils.getDecimalFormat().format(mPrice));
                    // The key is "date" even though the value stored under it is the payGuid from
                    // getData.
                    UIUtils.mSp.putString("date", baseBean.getData());
                    UIUtils.mSp.putString("coursewherepay", "courseOrder");
                    UIUtils.mSp.putString("coursetitle", mTitle == null ? "" : mTitle);
                    Intent intent = new Intent(ToBuyCourseUserDescActivity.this, CoursePackageSelectPayActivity.class);
                    // This page is not finished, so backing out of payment returns to the
                    // filled-in form.
                    startActivity(intent);
                } else {
                    // A refused order shows the server's message and leaves the user on the form.
                    UIUtils.showToast(ToBuyCourseUserDescActivity.this, message);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(ToBuyCourseUserDescActivity.this, message);
            }
        });
    }
}
