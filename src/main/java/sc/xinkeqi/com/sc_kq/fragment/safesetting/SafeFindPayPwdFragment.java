/*
 * Runs the screen for setting a new payment password after a two-step check. initData starts a
 * background profile load (DescTask) that fills the bound mobile and email, and draws a local
 * image captcha whose text goes into mYzCode. The SMS button checks the typed captcha, then
 * getYanzhengMa asks the server to send a code to the target picked by selectType and keeps the
 * returned verify id. Confirm checks the captcha, the code and that verify id, then
 * isNewPasswordOk validates the passwords and submits the signed request. selectOption opens a
 * popup whose checkboxes switch selectType between "mobile" and "email".
 */
package sc.xinkeqi.com.sc_kq.fragment.safesetting;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SafeSettingActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.User;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterUserProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.Code;
import sc.xinkeqi.com.sc_kq.utils.MyCountTimer;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SafeFindPayPwdFragment extends BaseFragment {
    private Button mBt_phone_sms;
    private ImageView mIv_yanzhengma_img;
    private Code mCode;
    private EditText mEt_phone_code;
    private EditText mEt_new_password;
    private EditText mEt_new_repeatpassword;
    /**
     * Captcha text last read from mEt_phone_code; both click paths refresh it before comparing
     * against mYzCode.
     */
    private String mEt_code;
    /**
     * Text of the captcha image currently shown; replaced together with the bitmap each time a new
     * one is drawn.
     */
    private String mYzCode;
    private RelativeLayout mRl_bindStyle;
    private PopupWindow mPopupWindow;
    private String mEmail;
    private String mMobileNumber;
    private TextView mTv_pop_phoneNumber;
    private TextView mTv_pop_email;
    private Button mBt_pop_close;
    private RelativeLayout mRl_email;
    private CheckBox mCb_find_band;
    private CheckBox mCb_find_bind_email;
    private TextView mTv_find_phonenumber;
    /**
     * Only ever set to "mobile" or "email" here; getYanzhengMa picks the send target from it.
     */
    private String selectType = "mobile";
    private Button mBt_comfir;
    private EditText mEt_phone_sms;
    private String mUserName;
    private long mCustomerId;
    private MyCountTimer mMyCountTimertimeCount;
    /**
     * Code the user typed from the message or email, sent as "code" with the password request.
     */
    private String mPhoneVerifyCode;
    /**
     * Stays null until a send request succeeds; confirm refuses to go on while it is empty.
     */
    private String mVerifyId;

    @Override
    public View initView() {


        // Read from shared preferences with defaults "" and 0 when nothing is stored; the name
        // drives the profile load and the id goes into the send request.
        mUserName = UIUtils.mSp.getString("UserId", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);

        View view = View.inflate(mContext, R.layout.frgament_safe_findpay, null);

        RelativeLayout rl_yz_code = view.findViewById(R.id.rl_yz_code);
        // Both the SMS button and confirm need the image captcha typed into this row, so it is
        // shown on this screen.
        rl_yz_code.setVisibility(View.VISIBLE);

        TextView tv_new_password = view.findViewById(R.id.tv_new_password);
        TextView tv_repeat_new_password = view.findViewById(R.id.tv_repeat_new_password);
        // The shared layout's labels are renamed so the fields read as payment password fields.
        tv_new_password.setText("新支付密码:");
        tv_repeat_new_password.setText("确认新密码:");

        mEt_new_repeatpassword = view.findViewById(R.id.et_new_repeatpassword);
        mEt_new_password = view.findViewById(R.id.et_new_password);
        mRl_bindStyle = view.findViewById(R.id.rl_bindStyle);
        mTv_find_phonenumber = view.findViewById(R.id.tv_find_phonenumber);

        mBt_phone_sms = view.findViewById(R.id.bt_phone_sms);
        mEt_phone_sms = view.findViewById(R.id.et_phone_sms);

        mBt_comfir = view.findViewById(R.id.bt_comfir);

        mIv_yanzhengma_img = view.findViewById(R.id.iv_yanzhengma_img);
        mEt_phone_code = view.findViewById(R.id.et_phone_code);
        return view;
    }


    @Override
    public void initListener() {
        // One listener serves the four clickable views registered below and branches on the view
        // id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mNewPassWord;
                String mNewRepeatPassWord;
                switch (v.getId()) {
                    case R.id.bt_comfir:
                        // Checks run in order (captcha filled, captcha matches, code filled,
                        // verify id present) and the first failure shows a toast and stops.
                        mEt_code = mEt_phone_code.getText().toString();
                        mPhoneVerifyCode = mEt_phone_sms.getText().toString();
                        if (TextUtils.isEmpty(mEt_code)) {
                            UIUtils.showToast(mContext, "请输入验证码");
                        } else {
                            // Comparison ignores case, so typing "ab3d" passes for a captcha of
                            // "AB3D".
                            if (!mEt_code.equalsIgnoreCase(mYzCode)) {

                                UIUtils.showToast(mContext, "请输入正确的验证码");
                            } else {
                                if (TextUtils.isEmpty(mPhoneVerifyCode)) {
                                    UIUtils.showToast(mContext, "请输入校验码");
                                } else {
                                    if (!TextUtils.isEmpty(mPhoneVerifyCode)) {
                                        // mVerifyId is only set by a successful send response, so
                                        // a code typed without requesting one is turned away here.
                                        if (!TextUtils.isEmpty(mVerifyId)) {
                                            mNewPassWord = mEt_new_password.getText().toString().trim();
                                            mNewRepeatPassWord = mEt_new_repeatpassword.getText().toString().trim();
                                            isNewPasswordOk(mNewPassWord, mNewRepeatPassWord);

                                        } else {
                                            UIUtils.showToast(mContext, "点击获取校验码后输入");
                                        }
                                    } else {
                                        UIUtils.showToast(mContext, "点击获取校验码后输入");
                                    }

                                }

                            }
                        }


                        break;
                    case R.id.rl_bindStyle:
                        selectOption();


                        break;
                    case R.id.iv_yanzhengma_img:
                        // Tapping the image draws a new captcha; mYzCode must be updated along
                        // with it or the old text would still pass.
                        mIv_yanzhengma_img.setImageBitmap(mCode.createBitmap());// 设置新的验证码
                        mYzCode = mCode.getCode().trim();
                        break;
                    case R.id.bt_phone_sms:
                        // The same captcha check guards the SMS button, so a code is requested
                        // only after the image captcha passes.
                        mEt_code = mEt_phone_code.getText().toString();
                        if (TextUtils.isEmpty(mEt_code)) {
                            UIUtils.showToast(mContext, "请输入验证码");
                        } else {
                            if (!mEt_code.equalsIgnoreCase(mYzCode)) {

                                UIUtils.showToast(mContext, "请输入正确的验证码");
                            } else {
                                getYanzhengMa();

                            }
                        }
                        break;


                }

            }
        };
        mBt_phone_sms.setOnClickListener(listener);
        mIv_yanzhengma_img.setOnClickListener(listener);
        mBt_comfir.setOnClickListener(listener);
        mRl_bindStyle.setOnClickListener(listener);
        // Recolors the SMS button red when the typed text matches the captcha and grey otherwise;
        // this only gives a hint, and the click handler still runs the real check.
        mEt_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equalsIgnoreCase(mYzCode)) {
                    mBt_phone_sms.setTextColor(Color.parseColor("#ff3a33"));

                } else {
                    mBt_phone_sms.setTextColor(Color.parseColor("#808080"));
                }

            }
        });
        super.initListener();
    }

    /**
     * Passwords arrive already trimmed; both must be non-empty and equal before any request is
     * built.
     */
    private void isNewPasswordOk(String newPassWord, String newRepeatPassWord) {
        if (TextUtils.isEmpty(newPassWord)) {
            UIUtils.showToast(mContext, "新密码不能为空");
        } else {
            if (TextUtils.isEmpty(newRepeatPassWord)) {
                UIUtils.showToast(mContext, "重复新密码不能为空");
            } else {

                if (!newPassWord.equals(newRepeatPassWord)) {
                    UIUtils.showToast(mContext, "两次密码不一致");

                } else {
                    // The user name is read again from preferences just before sending, so the
                    // request uses the stored value at that moment.
                    mUserName = UIUtils.mSp.getString("UserId", "");

                    try {
                        // The new password goes through UIUtils.getDesStr before it is put in the
                        // request.
                        newPassWord = UIUtils.getDesStr(newPassWord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String keyWords = "/CustomerCenter/SetNewPwdF?";
                    Map<String, Object> map = new HashMap<>();
                    map.put("newPwd", newPassWord);
                    map.put("customerName", mUserName);
                    map.put("vertifyID", mVerifyId);
                    map.put("operation", 2);
                    map.put("code", mPhoneVerifyCode);

                    // SignUtils.getSign takes the parameters and the endpoint path and returns the
                    // map actually passed to the server call.
                    Map infoMap = SignUtils.getSign(map, keyWords);
                    ComicServer.fogetPassWord(infoMap, new RxSubscribe<BaseBean>(mContext) {
                        @Override
                        protected void _onNext(BaseBean baseBean) {

                            String mMessage = baseBean.getMessage();
                            boolean isSuccess = baseBean.isIsSuccess();
                            UIUtils.showToast(mContext, mMessage);
                            // The server message is shown in either case; only on success does the
                            // screen go back, through the host activity.
                            if (isSuccess) {
                                // The cast requires this fragment to be hosted by
                                // SafeSettingActivity.
                                SafeSettingActivity ssa = (SafeSettingActivity) getActivity();
                                ssa.onBackPressed();

                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            // On error the entered fields are kept, so the user can retry without
                            // typing them again.
                            UIUtils.showToast(mContext, message);
                        }
                    });

                }
            }
        }
    }

    @Override
    public void initData() {

        // The profile loads asynchronously, so mMobileNumber and mEmail stay null until DescTask
        // posts its result, while the captcha is drawn at once.
        getUserData();
        mCode = new Code();
        mIv_yanzhengma_img.setImageBitmap(mCode.createBitmap());// 设置新的验证码
        mYzCode = mCode.getCode().trim();
        super.initData();
    }

    private void getUserData() {
        DescTask mDescTask = new DescTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDescTask);
    }

    private void getYanzhengMa() {
        // The countdown timer is created once and reused; each send request restarts it on the SMS
        // button.
        if (mMyCountTimertimeCount == null) {
            mMyCountTimertimeCount = new MyCountTimer(mBt_phone_sms, 60 * 100);
        }
        mMyCountTimertimeCount.start();

        String keyWords = "/CustomerCenter/SendVerifyCodeF?";
        Map<String, Object> map = new HashMap<>();

        map.put("customerID", mCustomerId);
        // With selectType holding only "mobile" or "email", exactly one branch fills type and
        // target.
        if (selectType.equals("mobile")) {
            map.put("type", "mobile");
            map.put("target", mMobileNumber);

        } else {
            if (selectType.equals("email")) {
                map.put("type", "email");
                map.put("target", mEmail);
            }
        }

        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.sendYanZhengMa(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSucess) {
                    // The returned data is kept as the verify id and later sent as "vertifyID"
                    // next to the typed code.
                    mVerifyId = baseBean.getData();
                    UIUtils.showToast(mContext, "请在5分钟内输入校验码,超时请重新获取");
                } else {
                    UIUtils.showToast(mContext, message);
                    // A refused send ends the countdown at once, so the user can ask again without
                    // waiting.
                    mMyCountTimertimeCount.onFinish();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
                // A transport error also ends the countdown early, for the same reason.
                mMyCountTimertimeCount.onFinish();
            }
        });

    }


    /**
     * Loads the profile for mUserName through CenterUserProtocol and hands mobile and email back
     * through UIUtils.postTaskSafely; on IOException only the stack trace is printed and both
     * fields stay unset.
     */
    class DescTask implements Runnable {

        @Override
        public void run() {

            try {
                CenterUserProtocol centerUserProtocol = new CenterUserProtocol();
                User user = centerUserProtocol.loadDataCenterUserDesc(mUserName);
                // A null response, a failed response or missing data leaves the fields untouched
                // and shows nothing.
                if (user != null && user.isIsSuccess()) {
                    final User.UserBean mUserBean = user.getData();
                    if (mUserBean != null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {


                                mMobileNumber = mUserBean.getMobile();
                                mEmail = mUserBean.getEmail();
                                // A missing email becomes "", which makes the popup hide the email
                                // row.
                                if (TextUtils.isEmpty((mEmail))) {
                                    mEmail = "";
                                }
                                // Resets the choice to mobile and shows the number masked by
                                // UIUtils.replaceMobile on the main screen.
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectType = "mobile";
                                        mTv_find_phonenumber.setText("已绑定手机("+UIUtils.replaceMobile(mMobileNumber)+")");
                                    }
                                });
                            }
                        });
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A new popup and new view references are built on every tap of the bind-style row, replacing
     * the previous ones.
     */
    private void selectOption() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_popupwindow, null);
        mCb_find_band = layout.findViewById(R.id.cb_find_bind);
        mCb_find_bind_email = layout.findViewById(R.id.cb_find_bind_email);
        mBt_pop_close = layout.findViewById(R.id.bt_pop_close);
        mRl_email = layout.findViewById(R.id.rl_email);
        mTv_pop_phoneNumber = layout.findViewById(R.id.tv_pop_phonenumber);
        mTv_pop_email = layout.findViewById(R.id.tv_pop_email);
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The email row is hidden when no email is bound, so that option cannot be picked.
        if (TextUtils.isEmpty(mEmail)) {
            mRl_email.setVisibility(View.GONE);
        } else {
            mRl_email.setVisibility(View.VISIBLE);
            mTv_pop_email.setText("已绑定邮箱(" + UIUtils.replaceEmail(mEmail) + ")");
        }

        // If the profile has not loaded yet, mMobileNumber is still null when it is masked here.
        mTv_pop_phoneNumber.setText("已绑定手机号(" + UIUtils.replaceMobile(mMobileNumber) + ")");

        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        //设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to 0.4 while the popup is shown; the dismiss listener below sets it
        // back to 1.
        backgroundAlpha(0.4f);
        //设置位置
        mPopupWindow.showAtLocation(mBt_comfir, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // The initial check state comes from the "isregisterphone" preference (default true) and
        // goes on whichever box matches the current selectType.
        boolean isChecked = UIUtils.mSp.getBoolean("isregisterphone", true);
        if (selectType.equals("mobile")) {
            mCb_find_band.setChecked(isChecked);
        } else {
            mCb_find_bind_email.setChecked(isChecked);

        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        initPopWindowListener();
    }

    /**
     * Changes the alpha of the host activity's window attributes, so it needs the fragment to be
     * attached.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    private void initPopWindowListener() {
        mBt_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Dismissing the popup fires the dismiss listener, which undims the window.
                mPopupWindow.dismiss();
            }
        });

        // The two checkboxes behave like a radio pair: a click checks one and clears the other,
        // sets selectType and copies that option's label onto the main screen. Picking an option
        // does not close the popup; the close button does.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cb_find_bind:

                        mCb_find_band.setChecked(true);
                        mCb_find_bind_email.setChecked(false);
                        selectType = "mobile";
                        mTv_find_phonenumber.setText(mTv_pop_phoneNumber.getText().toString());
                        break;
                    case R.id.cb_find_bind_email:
                        mCb_find_band.setChecked(false);
                        mCb_find_bind_email.setChecked(true);
                        selectType = "email";
                        mTv_find_phonenumber.setText(mTv_pop_email.getText().toString());
                        break;
                }


            }

        };
        // The listeners go on the checkboxes of the popup just built, because selectOption
        // replaces these fields each time.
        mCb_find_bind_email.setOnClickListener(listener);
        mCb_find_band.setOnClickListener(listener);
    }
}
