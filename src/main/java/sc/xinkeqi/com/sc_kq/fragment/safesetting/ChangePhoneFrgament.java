/*
 * Drives the mobile-number branch of the shared phone/email verification screen, with the
 * inherited mMobileNumber as the target. Flag 0 posts the customer ID, operation, number and code
 * to ValidCustomerInfoF, and closes the activity on success. Flag 1 relabels the button and checks
 * the code at CheckCodeF, then opens SafeNewChangeActivity to enter the new number. When that
 * activity returns a matching result, the settings activity closes as well.
 */
package sc.xinkeqi.com.sc_kq.fragment.safesetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.SafeSettingActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class ChangePhoneFrgament extends BaseChangePhoneAndEmailFrament {

	/**
	 * Only 0 and 1 have branches and there is no -1 input mode, so any other value changes no
	 * views and sends no request.
	 */
	private int mIsMobile;
	private static final int REQUEST_CODE = 1;
	private SafeSettingActivity mSsa;

	@SuppressLint("ValidFragment")
	public ChangePhoneFrgament(int isMobile) {
		this.mIsMobile = isMobile;
	}

	public ChangePhoneFrgament() {
	}

	@Override
	public void getChildView() {
		// Cached because the network callbacks and onActivityResult close the screen through it;
		// the cast requires a SafeSettingActivity host.
		mSsa = (SafeSettingActivity) getActivity();
		
		if (mIsMobile == 0) {
			mRl_bindStyle.setVisibility(View.VISIBLE);

		} else if (mIsMobile == 1) {
			// Mode 1 has a second step, so the button is labelled as a next step rather than as
			// finishing.
			mButton.setText("下一步");
			mRl_bindStyle.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected String getDiffFirstShow() {
		return "mobile";
	}
	@Override
	public int getSpecialLogo() {
		return mIsMobile;
	}

	@Override
	protected void doSomethingWithChild() {
		// Mode 0 verifies the inherited mobile number and code in a single request, closing the
		// screen only when the server reports success.
		if (mIsMobile == 0) {
			String keyWords = "/CustomerCenter/ValidCustomerInfoF?";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("customerID", mCustomerId);
			map.put("operation", operation);
			map.put("target", mMobileNumber);
			map.put("code", phoneCode);
			Map infoMap = SignUtils.getSign(map, keyWords);
			ComicServer.verifyCustomerInfo(infoMap, new RxSubscribe<BaseBean>(mContext) {

						@Override
						protected void _onNext(BaseBean baseBean) {

							boolean success = baseBean.isIsSuccess();
							String message = baseBean.getMessage();
							UIUtils.showToast(mContext, message);
							if (success) {
								mSsa.onBackPressed(); 
							}
						}

						@Override
						protected void _onError(String message) {
							UIUtils.showToast(mContext, message);
						}
					});

		} else if (mIsMobile == 1) {

			// Mode 1 only validates the code against mVerifyId; the new number is entered in
			// SafeNewChangeActivity, which receives the old one under "old".
			String keyWords = "/CustomerCenter/CheckCodeF?";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("code", phoneCode);
			map.put("vertifyID", mVerifyId);
			Map infoMap = SignUtils.getSign(map, keyWords);
			ComicServer.verifyCode(infoMap, new RxSubscribe<BaseBean>(mContext) {

						@Override
						protected void _onNext(BaseBean baseBean) {

							boolean success = baseBean.isIsSuccess();
							String message = baseBean.getMessage();
							if (success) {
								Intent intent = new Intent(mContext,SafeNewChangeActivity.class);
								intent.putExtra("type", "mobile");
								intent.putExtra("old", mMobileNumber);
								// The reply comes back to onActivityResult under REQUEST_CODE.
								startActivityForResult(intent, REQUEST_CODE);
							} else {
								UIUtils.showToast(mContext, message);
							}
						}

						@Override
						protected void _onError(String message) {
							UIUtils.showToast(mContext, message);
						}

					});

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 together with result code 1 closes this screen; any other result is
		// just passed on to the superclass.
		if(requestCode == REQUEST_CODE && resultCode == REQUEST_CODE){
			mSsa.onBackPressed();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
