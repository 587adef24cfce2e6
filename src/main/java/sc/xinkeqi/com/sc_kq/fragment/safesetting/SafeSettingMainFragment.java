/*
 * Shows the account security screen and routes taps to the screens for changing the login
 * password, pay password, phone and email. initView finds the views and casts the host to
 * SafeSettingActivity, whose title view and replaceFragment every handler uses. Each onResume
 * resets the title and calls loadData, which runs UserDescTask on a pooled thread. That task
 * fetches the user record, then posts a main-thread update that stores the verification flags and
 * email and redraws the labels and header colour. The click handlers read those stored values, so
 * a tap before the first load finishes sees the defaults: flags 0 and a null email.
 */
package sc.xinkeqi.com.sc_kq.fragment.safesetting;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SafeSettingActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.User;
import sc.xinkeqi.com.sc_kq.dialog.SelectDialog;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterUserProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SafeSettingMainFragment extends BaseFragment {
    private RelativeLayout mRl_safe_pay_pwd, mRl_safe_phone, mRl_safe_email, mRl_safe_login_pwd;
    private User.UserBean mUserBean;
    private TextView mTv_bind_phone, mTv_bind_email, mTv_safe_level;
    private SafeSettingActivity mSsa;
    /**
     * mIsEmail and mIsMobile are compared against 1 for verified and 0 for not verified; style and
     * emailLogo only carry the mode passed to the next fragment.
     */
    private int mIsEmail, mIsMobile, style, emailLogo;
    private String mCustomerName, mMobile, mEmail;
    private LinearLayout mLl_head_bg;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.frgament_safe_setting, null);
        // The account id is read from shared preferences under "UserId" and is sent unchanged to
        // the user-detail request, with an empty string when the key is absent.
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        mRl_safe_login_pwd = (RelativeLayout) view.findViewById(R.id.rl_safe_login_pwd);
        mRl_safe_pay_pwd = (RelativeLayout) view.findViewById(R.id.rl_safe_pay_pwd);
        mRl_safe_phone = (RelativeLayout) view.findViewById(R.id.rl_safe_phone);
        mRl_safe_email = (RelativeLayout) view.findViewById(R.id.rl_safe_email);
        mLl_head_bg = (LinearLayout) view.findViewById(R.id.ll_head_bg);
        mTv_bind_phone = (TextView) view.findViewById(R.id.tv_bind_phone);
        mTv_bind_email = (TextView) view.findViewById(R.id.tv_bind_email);
        mTv_safe_level = (TextView) view.findViewById(R.id.tv_safe_level);
        // The host activity must be a SafeSettingActivity, or this cast throws ClassCastException;
        // the handlers below depend on its mTv_name and replaceFragment.
        mSsa = (SafeSettingActivity) getActivity();
        return view;
    }

    /**
     * Each call creates a new task, and onResume calls this every time, so the labels are fetched
     * again after returning from any sub-screen.
     */
    public void loadData() {
        UserDescTask mUserDescTask = new UserDescTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mUserDescTask);
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_safe_pay_pwd:
                        showSelectPwdOpintionMenu();
                        break;
                    case R.id.rl_safe_phone:
                        // Both branches pass the same flag and differ only in the title; any flag
                        // value other than 0 or 1 makes the tap do nothing.
                        if (mIsMobile == 0) {
                            //验证手机号
                            mSsa.mTv_name.setText("验证手机号");
                            mSsa.replaceFragment(new ChangePhoneFrgament(mIsMobile));
                        } else if (mIsMobile == 1) {
                            mSsa.mTv_name.setText("修改手机号");
                            mSsa.replaceFragment(new ChangePhoneFrgament(mIsMobile));
                        }
                        break;
                    case R.id.rl_safe_email:
                        // An empty email is checked before the flag, so an empty address with
                        // mIsEmail of 1 still gives emailLogo -1, the bind mode; otherwise 0 means
                        // verify and 1 means change.
                        if (TextUtils.isEmpty(mEmail)) {
                            mSsa.mTv_name.setText("绑定邮箱");
                            emailLogo = -1;
                            mSsa.replaceFragment(new ChangeEmailFragment(emailLogo));
                        } else if (mIsEmail == 0) {
                            emailLogo = 0;
                            mSsa.mTv_name.setText("验证邮箱");
                            mSsa.replaceFragment(new ChangeEmailFragment(emailLogo));
                        } else {
                            emailLogo = 1;
                            mSsa.mTv_name.setText("修改邮箱");
                            mSsa.replaceFragment(new ChangeEmailFragment(emailLogo));
                        }
                        break;
                    case R.id.rl_safe_login_pwd:
                        mSsa.mTv_name.setText("修改登录密码");
                        // The login-password screen reuses ChangePayPwdFragment; style 1 selects
                        // login mode and style 2, set from the dialog below, selects pay mode.
                        style = 1;
                        mSsa.replaceFragment(new ChangePayPwdFragment(style));
                        break;
                }
            }
        };
        mRl_safe_email.setOnClickListener(listener);
        mRl_safe_phone.setOnClickListener(listener);
        mRl_safe_pay_pwd.setOnClickListener(listener);
        mRl_safe_login_pwd.setOnClickListener(listener);
        // The base class's listener setup runs only after all four rows have their click handler.
        super.initListener();
    }

    //选择支付密码操作
    public void showSelectPwdOpintionMenu() {
        // A cancelable two-item menu: the first item opens the recovery screen and the second
        // opens ChangePayPwdFragment in pay mode.
        new SelectDialog(mContext).builder()
                .setCancelable(true)
                .setTitle("支付密码操作")
                .setCanceledOnTouchOutside(true)
                .addSelectItem("找回支付密码", SelectDialog.SelectItemColor.Green, new SelectDialog.OnSelectItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        mSsa.mTv_name.setText("找回支付密码");
                        mSsa.replaceFragment(new SafeFindPayPwdFragment());
                    }
                }).addSelectItem("修改支付密码", SelectDialog.SelectItemColor.Green, new SelectDialog.OnSelectItemClickListener() {
            @Override
            public void onClick(int which) {
                style = 2;
                mSsa.mTv_name.setText("修改支付密码");
                mSsa.replaceFragment(new ChangePayPwdFragment(style));
            }
        }).show();
    }

    @Override
    public void onResume() {
        // Sub-screens overwrite the activity's shared title, so it is restored here before the
        // refresh starts.
        mSsa.mTv_name.setText("账户安全");
        loadData();
        super.onResume();
    }

    /**
     * Runs on a pool thread because the protocol call does blocking I/O, and the views are only
     * touched inside the posted runnable.
     */
    class UserDescTask implements Runnable {
        @Override
        public void run() {
            try {
                CenterUserProtocol centerUserProtocol = new CenterUserProtocol();
                User user = centerUserProtocol.loadDataCenterUserDesc(mCustomerName);
                // When the user is null or the request reports failure, nothing is posted, so the
                // fields and labels keep their earlier values.
                if (user != null && user.isIsSuccess()) {
                    mUserBean = user.getData();
                    if (mUserBean != null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // The flags and email are copied on the main thread, the same
                                // thread the click handler reads them on.
                                mIsEmail = mUserBean.getIsEmail();
                                mIsMobile = mUserBean.getIsMobile();
                                mEmail = mUserBean.getEmail();
                                mMobile = mUserBean.getMobile();
                                // This covers four cases: phone verified only, email verified
                                // only, both verified (level high), and neither verified (level
                                // low); the single-verified cases show level medium.
                                if (mIsEmail == 1 || mIsMobile == 1) {
                                    if (mIsEmail != 1) {
                                        // The phone number is masked by keeping its first three
                                        // characters and everything from index 7; for example
                                        // "13812345678" becomes "138****5678".
                                        mTv_bind_phone.setText("已验证" + mMobile.substring(0, 3) + "****" + mMobile.substring(7));
                                        // An unverified email is labelled unbound when the address
                                        // is empty, and unverified when an address exists.
                                        if (TextUtils.isEmpty(mEmail)){
                                            mTv_bind_email.setText("未绑定");
                                        }else {
                                            mTv_bind_email.setText("未验证");
                                        }
                                        mTv_safe_level.setText("安全等级 ：中");
                                        mTv_bind_phone.setTextColor(Color.parseColor("#808080"));
                                        mTv_bind_email.setTextColor(Color.parseColor("#ff4e21"));
                                        mLl_head_bg.setBackgroundColor(Color.parseColor("#DB9839"));
                                    } else if (mIsMobile != 1) {
                                        // The email is shown only after passing through
                                        // UIUtils.replaceEmail.
                                        mTv_bind_email.setText("已验证" + UIUtils.replaceEmail(mEmail));
                                        mTv_bind_phone.setText("未验证");
                                        mLl_head_bg.setBackgroundColor(Color.parseColor("#DB9839"));
                                        mTv_bind_phone.setTextColor(Color.parseColor("#ff4e21"));
                                        mTv_bind_email.setTextColor(Color.parseColor("#808080"));
                                        mTv_safe_level.setText("安全等级 ：中");
                                    } else {
                                        mTv_bind_email.setText("已验证" + UIUtils.replaceEmail(mEmail));
                                        mTv_bind_phone.setText("已验证" + mMobile.substring(0, 3) + "****" + mMobile.substring(7));
                                        mTv_bind_phone.setTextColor(Color.parseColor("#808080"));
                                        mTv_bind_email.setTextColor(Color.parseColor("#808080"));
                                        mLl_head_bg.setBackgroundColor(Color.parseColor("#3CC761"));
                                        mTv_safe_level.setText("安全等级 ：高");
                                    }
                                } else {
                                    // With neither flag equal to 1, both rows get the same
                                    // highlight text colour and the header gets its own colour.
                                    mLl_head_bg.setBackgroundColor(Color.parseColor("#e65e49"));
                                    mTv_bind_phone.setText("未验证");
                                    mTv_bind_phone.setTextColor(Color.parseColor("#ff4e21"));
                                    if (TextUtils.isEmpty(mEmail)){
                                        mTv_bind_email.setText("未绑定");
                                    }else {
                                        mTv_bind_email.setText("未验证");
                                    }
                                    mTv_safe_level.setText("安全等级 ：低");
                                    mTv_bind_phone.setTextColor(Color.parseColor("#ff4e21"));
                                    mTv_bind_email.setTextColor(Color.parseColor("#ff4e21"));
                                }
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // An I/O failure is only printed; no update is posted, so the screen keeps
                // whatever it showed before.
                e.printStackTrace();
            }
        }
    }
}
