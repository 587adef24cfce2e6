/*
 * Changes a password. The user enters the old password and the new one twice, and the finish
 * button runs isNewPasswordOk. That method validates the input, encrypts both passwords with
 * UIUtils.getDesStr and posts them to UpdatePwdF. The constructor's style picks the operation code
 * that is sent and what happens on success: style 1 clears the login flag and returns to
 * MainActivity, while any other style backs out of SafeSettingActivity. Page start and end are
 * reported to Umeng analytics on resume and pause.
 */
package sc.xinkeqi.com.sc_kq.fragment.safesetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SafeSettingActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class ChangePayPwdFragment extends BaseFragment {
	
	private EditText mEt_new_password;
	private EditText mEt_new_repeatPassWord;
	private EditText mEt_old_password;
	private Button mBt_next;
	private String mNewPassWord;
	private String mNewRepeatPassWord;
	/**
	 * Set by the constructor, or 0 with the no-argument one; it decides both mOperation and the
	 * action taken on success.
	 */
	private int mStyle;
	/**
	 * Only styles 1 and 2 assign it, so any other style sends its current value, which starts at
	 * 0.
	 */
	private int mOperation;
	private String mMessage;

	@SuppressLint("ValidFragment")
	public ChangePayPwdFragment(int style) {
		this.mStyle = style;
	}

	public ChangePayPwdFragment() {
	}

	@Override
	public View initView() {
		
		View view = View.inflate(mContext, R.layout.fragment_change_pwd, null);
		mEt_new_password = (EditText) view.findViewById(R.id.et_new_password);
		mEt_new_repeatPassWord = (EditText) view.findViewById(R.id.et_new_repeatpassword);
		mEt_old_password = (EditText) view.findViewById(R.id.et_old_password);
		mBt_next = (Button) view.findViewById(R.id.bt_next);
		// initData runs here, after the views are bound, because it attaches the click listener to
		// mBt_next.
		initData();
		return view;
	}
	
	@Override
	public void initData() {
		
		mBt_next.setText("完成");
		mBt_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mNewPassWord = mEt_new_password.getText().toString().trim();
				mNewRepeatPassWord = mEt_new_repeatPassWord.getText().toString().trim();
				// The new passwords are trimmed but the old one is taken exactly as typed, so
				// surrounding spaces count only in the old password, including in the
				// old-equals-new check.
				String oldPwd = mEt_old_password.getText().toString();
				// All feedback and the request happen inside isNewPasswordOk, so the returned
				// value needs no handling here.
				if(isNewPasswordOk(oldPwd,mNewPassWord,mNewRepeatPassWord)){
					
				}
			}

			
		});
		
		super.initData();
	}

	/**
	 * The checks run in order, and the first failure shows its toast and returns false: empty old,
	 * empty new, new equal to old, empty repeat, then repeat mismatch. For example, old "a", new
	 * "b" and repeat "c" stop at the mismatch. The method returns true as soon as the request is
	 * sent, before any reply arrives.
	 */
	private boolean isNewPasswordOk(String oldPwd, String newPassWord,String newRepeatPassWord) {
		
		if (TextUtils.isEmpty(oldPwd)) {
			UIUtils.showToast(mContext, "旧密码不能为空");
			return false;
		} else if (TextUtils.isEmpty(newPassWord)) {
			UIUtils.showToast(mContext, "新密码不能为空");
			return false;
		}else if (oldPwd.equals(newPassWord)) {
			UIUtils.showToast(mContext, "新密码不能与旧密码一致");
			return false;
		} else if (TextUtils.isEmpty(newRepeatPassWord)) {
			UIUtils.showToast(mContext, "重复新密码不能为空");
			return false;
		} else if(!newPassWord.equals(newRepeatPassWord)){
			UIUtils.showToast(mContext, "两次密码不一致");
			return false;
		}else{
			// The stored user ID is sent as customerName, falling back to an empty string if none
			// is saved.
			String userName = UIUtils.mSp.getString("UserId", "");
			try {
				// If encryption throws, the method returns false without a toast or a request.
				oldPwd = UIUtils.getDesStr(oldPwd);
				// The field is overwritten with the encrypted value, so mNewPassWord no longer
				// holds the plain text after this point.
				mNewPassWord = UIUtils.getDesStr(mNewPassWord);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			
			if(mStyle ==1){
				mOperation = 1;
			}else if(mStyle ==2){
				mOperation = 2;
			}
			
			String keyWords = "/CustomerCenter/UpdatePwdF?";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("oldPwd", oldPwd);
			map.put("newPwd", mNewPassWord);
			map.put("customerName", userName);
			map.put("operation", mOperation);
			Map infoMap = SignUtils.getSign(map, keyWords);
			ComicServer.changePwd(infoMap, new RxSubscribe<BaseBean>(mContext) {

						@Override
						protected void _onNext(BaseBean baseBean) {
							mMessage = baseBean.getMessage();
							boolean success = baseBean.isIsSuccess();
							UIUtils.showToast(mContext, mMessage);
							if (success) {
								
								// Style 1 clears the login flag and resets currentnum to 0 before
								// opening MainActivity.
								if(mStyle ==1){
									
									UIUtils.mSp.putBoolean("isLogin", false);
									Intent intent = new Intent(mContext,MainActivity.class);
									UIUtils.mSp.putInt("currentnum", 0);
									startActivity(intent);
									
								}else{
									// Every style other than 1 closes the host, which the cast
									// requires to be a SafeSettingActivity.
									SafeSettingActivity ssa =(SafeSettingActivity) getActivity();
									ssa.onBackPressed();
									
								}
								
								
							}
						}

						@Override
						protected void _onError(String message) {
							UIUtils.showToast(mContext, message);
						}
					});
			return true;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page is reported under the name "ForgetActivity", and onPause ends the same name so
		// the start and end calls pair up.
		MobclickAgent.onPageStart("ForgetActivity");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ForgetActivity");
	}
	
}
