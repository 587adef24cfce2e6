/*
 * Lets the user edit the attendee of an existing course order, reusing the form of
 * BaseCourseOrderUserDescActivity. changeView pre-fills the form from intent extras and relabels
 * the submit button, and clickToGo sends the edited name, ID card and mobile with the order ID to
 * the course update endpoint. On success it calls MyApplication.exit() and opens
 * CourseMyOrderActivity; either way the server message is shown as a toast.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class ChangeCourseUserDescActivity extends BaseCourseOrderUserDescActivity {

    private int mCourseOrderID;
    private boolean mIsAttend;

    @Override
    public void clickToGo() {
        changeCourseUserDesc();
    }

    private void changeCourseUserDesc() {
        Map<String, Object> map = new HashMap<>();
        // mReallyName, mCardid and mPhoneNumber come from the base class; the order ID is the one
        // read in changeView, 0 when the extra was absent.
        map.put("courseOrderID", mCourseOrderID);
        map.put("attendReallyName", mReallyName);
        map.put("attendIDCard", mCardid);
        map.put("attendMobile", mPhoneNumber);
        String keyWords = "/Course/UpdateAttendInfoF?";
        // getSign receives the parameters together with the endpoint path and returns the map sent
        // as the request.
        Map infoMap = SignUtils.getSign(map, keyWords);

        ComicServer.changeCourseInfo(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess){
                    //退出所有activity
                    MyApplication.exit();
                    Intent intent = new Intent(ChangeCourseUserDescActivity.this, CourseMyOrderActivity.class);
                    startActivity(intent);
                    UIUtils.showToast(ChangeCourseUserDescActivity.this,message);
                }else {
                    UIUtils.showToast(ChangeCourseUserDescActivity.this,message);

                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(ChangeCourseUserDescActivity.this,message);

            }
        });
    }

    @Override
    protected void changeView() {
        Intent intent = getIntent();
        // A missing string extra gives null, which setText shows as empty text.
        mCourseOrderID = intent.getIntExtra("CourseOrderID", 0);
        String AttendReallyName = intent.getStringExtra("AttendReallyName");
        String AttendIDCard = intent.getStringExtra("AttendIDCard");
        String AttendMobile = intent.getStringExtra("AttendMobile");
        UIUtils.addActivity(instance);
        mBt_course_order_pay.setText("确定");
        instance.mTv_info.setText("提示：参加过首训后不能修改参训人员信息。");
        instance.mEt_course_order_cardId.setText(AttendIDCard);
        instance.mEt_course_order_phonenum.setText(AttendMobile);
        instance.mEt_course_order_reallyName.setText(AttendReallyName);
    }
}
