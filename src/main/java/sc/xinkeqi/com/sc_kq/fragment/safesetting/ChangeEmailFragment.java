/*
 * Drives the email branch of the shared phone/email verification screen. The constructor flag
 * picks how the inherited layout is shown and which server check runs when doSomethingWithChild is
 * called. Flags 0 and -1 post the customer ID, operation, email and code to ValidCustomerInfoF,
 * and close the activity on success. Flag 1 checks the code against CheckCodeF, then opens
 * SafeNewChangeActivity to enter the new address. When that activity returns a matching result,
 * the settings activity closes as well.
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

public class ChangeEmailFragment extends BaseChangePhoneAndEmailFrament {

	/**
	 * Mode flag set by the constructor; the no-argument constructor leaves it at 0. Only -1, 0 and
	 * 1 have branches, so any other value changes no views and sends no request.
	 */
	private int emailLogo;
	/**
	 * Serves as the request code passed to startActivityForResult and also as the result code
	 * onActivityResult expects back.
	 */
	private static final int REQUEST_CODE = 1;
	private SafeSettingActivity mSsa;
	
	@SuppressLint("ValidFragment")
	public ChangeEmailFragment(int isEmail) {
		this.emailLogo = isEmail;
	}

	public ChangeEmailFragment() {
	}

	@Override
	public void getChildView() {
		// Cached because the network callbacks and onActivityResult close the screen through it;
		// the cast throws if the host is any other activity.
		mSsa = (SafeSettingActivity) getActivity();
		
		// In mode -1 the bind-style row is hidden and the input row is relabelled so an email
		// address can be typed.
		if (emailLogo == -1) {
			mRl_bindStyle.setVisibility(View.GONE);
			mRl_safe_new.setVisibility(View.VISIBLE);
			mTv_safe_new.setText("邮箱:");
			mEt_safe_new.setHint("请输入邮箱");

		} else if (emailLogo == 0) {
			mRl_bindStyle.setVisibility(View.VISIBLE);

			mRl_safe_new.setVisibility(View.GONE);

		} else if (emailLogo == 1) {
			mRl_bindStyle.setVisibility(View.VISIBLE);
			mRl_safe_new.setVisibility(View.GONE);

		}
	}

	@Override
	protected String getDiffFirstShow() {
		return "email";
	}

	@Override
	public int getSpecialLogo() {
		return emailLogo;
	}

	@Override
	protected void doSomethingWithChild() {

		// Modes 0 and -1 send the same request; the target is the inherited mEmail, which this
		// method does not read from the input field.
		if (emailLogo == 0|| emailLogo == -1) {
			String keyWords = "/CustomerCenter/ValidCustomerInfoF?";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("customerID", mCustomerId);
			map.put("operation", operation);
			map.put("target", mEmail);
			map.put("code", phoneCode);
			// The parameters are signed together with the endpoint path before the request is
			// sent.
			Map infoMap = SignUtils.getSign(map, keyWords);
			ComicServer.verifyCustomerInfo(infoMap, new RxSubscribe<BaseBean>(mContext) {

						@Override
						protected void _onNext(BaseBean baseBean) {

							boolean success = baseBean.isIsSuccess();
							String message = baseBean.getMessage();
							UIUtils.showToast(mContext, message);
							if (success) {
								// The screen closes only when the server reports success; the
								// server message is shown in both cases.
								mSsa.onBackPressed();
							}
						}

						@Override
						protected void _onError(String message) {
							UIUtils.showToast(mContext, message);
						}
					});

		} else if (emailLogo == 1) {

			// Mode 1 only validates the code against mVerifyId; SafeNewChangeActivity collects the
			// new address and receives the old one under "old".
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
								intent.putExtra("type", "email");
								intent.putExtra("old", mEmail);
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
