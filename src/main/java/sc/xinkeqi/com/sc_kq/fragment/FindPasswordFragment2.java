/*
 * Second step of a password reset. DescTask loads the account's bound phone and email on a pool
 * thread and stores them on the main thread. A bottom popup lets the user pick one of them as the
 * target for a verification code. getYanzhengMa reads the customer id, type and target and keeps
 * the returned mData. isNewPasswordOk sends that mData back as vertifyID together with the code
 * and the new password. The host ForgetPasswordActivity supplies the shared next button, which
 * this fragment relabels and rewires as the submit button.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.ForgetPasswordActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.User;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterUserProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.MyCountTimer;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class FindPasswordFragment2 extends BaseFragment {

    private ForgetPasswordActivity mFpa;
    private Button mBt_phone_sms;
    private EditText mEt_new_repeatPassWord;
    private EditText mEt_new_password;
    private EditText mEt_phone_sms;
    /**
     * Recreated on each tap of the code button; getYanzhengMa calls its onFinish when a request
     * fails, so it must be assigned before that request starts.
     */
    private MyCountTimer mMyCountTimertimeCount;
    private CheckBox mCb_find_band;
    private TextView mPhone;
    private RelativeLayout mRl_bindStyle;
    private TextView mTv_find_phonenumber;
    private CheckBox mCb_find_bind_email;
    private Button mBt_pop_close;
    private PopupWindow mPopupWindow;
    private String mMobile;
    private TextView mTv_pop_phoneNumber;
    private TextView mTv_pop_email;
    /**
     * Data from the last successful code request; stays null until one succeeds, and is then sent
     * as vertifyID on submit.
     */
    private String mData;
    private String mNewPassWord;
    private String mNewRepeatPassWord;
    private String mMessage;
    private ImageView mIv_find_more;
    /**
     * Target for the code: empty until user info loads, then the mobile number, or the email once
     * it is picked in the popup.
     */
    private String mOpintion = "";
    //email代表邮箱,mobile 代表手机
    String type = "mobile";
    private String mEmail;
    private String mUserName;
    private String mName;
    private TextView mTv_find2_username;
    /**
     * Stays 0 until DescTask's main-thread step sets it; it is sent as customerID when a code is
     * requested.
     */
    private int mLogOutCustomerId;

    @Override
    public View initView() {

        View view = View.inflate(mContext, R.layout.forgetpasword22, null);
        // UserId is the key DescTask uses to load the user, while finduserid (read in initData) is
        // only displayed and sent as customerName.
        mUserName = UIUtils.mSp.getString("UserId", "");
        mTv_find2_username = (TextView) view.findViewById(R.id.tv_find2_username);
        mTv_find_phonenumber = (TextView) view.findViewById(R.id.tv_find_phonenumber);
        mRl_bindStyle = (RelativeLayout) view.findViewById(R.id.rl_bindStyle);
        mEt_phone_sms = (EditText) view.findViewById(R.id.et_phone_sms);
        mBt_phone_sms = (Button) view.findViewById(R.id.bt_phone_sms);
        mEt_new_password = (EditText) view.findViewById(R.id.et_new_password);
        mEt_new_repeatPassWord = (EditText) view.findViewById(R.id.et_new_repeatpassword);
        // The host must be a ForgetPasswordActivity; its shared next button becomes this step's
        // finish button.
        mFpa = (ForgetPasswordActivity) getActivity();
        mFpa.mBt_next.setText("完成");
        return view;
    }


    @Override
    public void initData() {
        mName = UIUtils.mSp.getString("finduserid", "");
        mTv_find2_username.setText(mName);
        // 获取绑定手机
        getUserData();
        super.initData();
    }

    /**
     * 根据用户ID获取用户信息
     */
    private void getUserData() {

        //再次连接网路获取用户信息
        DescTask mDescTask = new DescTask();
        // The network call runs on a pool thread, and its results reach the views only through
        // UIUtils.postTaskSafely.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDescTask);

    }

    /**
     * Checks the fields in order and toasts only the first problem: empty code, empty password,
     * empty repeat, then mismatch. For example, code 1234 with passwords abc and abd stops at the
     * mismatch toast, and no request is sent.
     */
    private void isNewPasswordOk(String yanzhengma, String newPassWord, String newRepeatPassWord) {


        //判断校验码
        if (TextUtils.isEmpty(yanzhengma)) {
            UIUtils.showToast(mContext, "请输入校验码");

            //新密码
        }else if (TextUtils.isEmpty(newPassWord)) {
            UIUtils.showToast(mContext, "新密码不能为空");


            //重复新密码
        }else if (TextUtils.isEmpty(newRepeatPassWord)) {
            UIUtils.showToast(mContext, "重复新密码不能为空");


            //判断新密码和重复密码
        }else if (!newPassWord.equals(newRepeatPassWord)) {
            UIUtils.showToast(mContext, "两次密码不一致");

        } else {

            String userName = UIUtils.mSp.getString("finduserid", "");

            try {
                // Overwrites the field with the result of UIUtils.getDesStr; if that throws, the
                // plain text stays in the field and is sent as is. The click handler reloads the
                // field from the EditText before each call, so a value is never converted twice.
                mNewPassWord = UIUtils.getDesStr(mNewPassWord);
            } catch (Exception e) {
                e.printStackTrace();
            }


            String keyWords = "/CustomerCenter/SetNewPwdF?";
            Map<String, Object> map = new HashMap<>();
            map.put("newPwd", mNewPassWord);
            map.put("customerName", userName);
            map.put("vertifyID", mData);
            map.put("operation", 1);
            map.put("code", yanzhengma);


            // SignUtils.getSign builds the signed request map from these parameters and the
            // endpoint path.
            Map infoMap = SignUtils.getSign(map, keyWords);

            ComicServer.fogetPassWord(infoMap, new RxSubscribe<BaseBean>(mContext) {


                @Override
                protected void _onNext(BaseBean o) {

                    mMessage = o.getMessage();
                    boolean isSuccess = o.isIsSuccess();
                    UIUtils.showToast(mContext, mMessage);

                    // Only success closes the host activity; on failure the server message is
                    // shown and the user can submit again.
                    if (isSuccess) {
                        mFpa.finish();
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
    public void initListener() {




        mBt_phone_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every tap starts a new countdown on mBt_phone_sms before the request is made,
                // whatever the request's outcome.
                mMyCountTimertimeCount = new MyCountTimer(mBt_phone_sms, 100 * 60);
                mMyCountTimertimeCount.start();

                //请求验证码
                getYanzhengMa();

            }
        });

        //提交按钮
        mFpa.mBt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //校验码
                String yanzhengma = mEt_phone_sms.getText().toString();


                mNewPassWord = mEt_new_password.getText().toString().trim();

                mNewRepeatPassWord = mEt_new_repeatPassWord.getText().toString().trim();

                isNewPasswordOk(yanzhengma, mNewPassWord, mNewRepeatPassWord);

            }
        });


        mRl_bindStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If either value is still null, DescTask has not finished or has failed, so the
                // load is retried instead of showing the popup.
                if (mMobile == null || mEmail == null) {
                    UIUtils.showToast(mContext, "获取用户信息失败,请检查网络");
                    getUserData();
                    return;
                }

                //自定义Pop

                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_popupwindow, null);


                //初始化控件
                mCb_find_band = (CheckBox) linearLayout.findViewById(R.id.cb_find_bind);
                mCb_find_bind_email = (CheckBox) linearLayout.findViewById(R.id.cb_find_bind_email);
                mBt_pop_close = (Button) linearLayout.findViewById(R.id.bt_pop_close);
                RelativeLayout rl_email = (RelativeLayout) linearLayout.findViewById(R.id.rl_email);
                mTv_pop_phoneNumber = (TextView) linearLayout.findViewById(R.id.tv_pop_phonenumber);
                mTv_pop_email = (TextView) linearLayout.findViewById(R.id.tv_pop_email);


                mPopupWindow = new PopupWindow(linearLayout, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, true);

                // DescTask turns a null email into an empty string, so an empty value means no
                // bound email and the email row is hidden.
                if (mEmail.equals("")) {
                    rl_email.setVisibility(View.GONE);
                } else {
                    rl_email.setVisibility(View.VISIBLE);
                    mTv_pop_email.setText("已绑定邮箱(" + UIUtils.replaceEmail(mEmail) + ")");
                }

                mTv_pop_phoneNumber.setText("已绑定手机号(" + UIUtils.replaceMobile(mMobile) + ")");


                mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                // The window is dimmed to 0.4 while the popup shows; the dismiss listener below
                // restores it to 1.
                backgroundAlpha(0.4f);
                mPopupWindow.showAtLocation((View) mFpa.findViewById(R.id.bt_next), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

                // The stored flag, defaulting to true, sets the checkbox for the current type; the
                // other box keeps its state from the layout.
                boolean isChecked = UIUtils.mSp.getBoolean("isregisterphone", true);

                if (type.equals("mobile")) {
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


                //Pop 监听
                initPopWindowListener();


            }
        });

        super.initListener();
    }

    /**
     * 发送验证码
     */
    private void getYanzhengMa() {


        String keyWords = "/CustomerCenter/SendVerifyCodeF?";
        Map<String, Object> map = new HashMap<>();
        // If the user info has not loaded yet, customerID is sent as 0 and target as empty.
        map.put("customerID", mLogOutCustomerId);
        map.put("type", type);
        map.put("target", mOpintion);


        Map infoMap = SignUtils.getSign(map, keyWords);


        ComicServer.sendYanZhengMa(infoMap, new RxSubscribe<BaseBean>(mContext) {


            @Override
            protected void _onNext(BaseBean o) {

                boolean isSucess = o.isIsSuccess();
                mMessage = o.getMessage();
                if (isSucess) {
                    // The returned data is kept for the later reset request; a second successful
                    // request replaces it.
                    mData = o.getData();
                    UIUtils.showToast(mContext, "请在5分钟内输入校验码,超时请重新获取");

                } else {
                    UIUtils.showToast(mContext, mMessage);
                    // On a failed or errored request, the timer's onFinish is called directly to
                    // end the countdown early.
                    mMyCountTimertimeCount.onFinish();
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
                mMyCountTimertimeCount.onFinish();
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window through its layout attributes; a value of 1
     * restores it.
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
                mPopupWindow.dismiss();
            }
        });

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each checkbox click leaves exactly one box checked and copies that row's label
                // to the main screen. It also sets type and target for the next code request, so
                // the two boxes behave like a radio pair.
                switch (view.getId()) {
                    case R.id.cb_find_bind:

                        mCb_find_band.setChecked(true);
                        mCb_find_bind_email.setChecked(false);
                        mTv_find_phonenumber.setText(mTv_pop_phoneNumber.getText().toString());
                        mOpintion = mMobile;
                        type = "mobile";

                        break;
                    case R.id.cb_find_bind_email:

                        mCb_find_band.setChecked(false);
                        mCb_find_bind_email.setChecked(true);
                        mTv_find_phonenumber.setText(mTv_pop_email.getText().toString());
                        mOpintion = mEmail;
                        type = "email";

                        break;
                    default:
                        break;
                }
            }
        };
        mCb_find_bind_email.setOnClickListener(onClickListener);
        mCb_find_band.setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Page tracking starts on resume and ends on pause under the same page name as the host
        // screen.
        MobclickAgent.onPageStart("ForgetActivity"); //统计页面

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForgetActivity");
    }

    //描述内部类
    class DescTask implements Runnable {


        //联网意味着开了一个子线程,要在主线程中进行数据初始化
        @Override
        public void run() {
            try {
                CenterUserProtocol centerUserProtocol = new CenterUserProtocol();
                User user = centerUserProtocol.loadDataCenterUserDesc(mUserName);
                if (user != null && user.isIsSuccess()) {

                    //从user中解析数据
                    final User.UserBean mUserBean = user.getData();
                    if (mUserBean != null) {
                        //在主线程中给控件赋值
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {

                                mLogOutCustomerId = mUserBean.getCustmerID();
                                mMobile = mUserBean.getMobile();

                                //服务器返回null
                                if (mUserBean.getEmail() == null) {

                                    mEmail = "";

                                } else {
                                    mEmail = mUserBean.getEmail();
                                }


                                // A second post queues the label update and listener setup after
                                // the field assignments have run.
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {
                                        //更改text绑定的手机号(中间为*)
                                        mOpintion = mMobile;
                                        // The label starts on the mobile number, matching the
                                        // default type and the target set just above.
                                        mTv_find_phonenumber.setText("已绑定手机(" + UIUtils.replaceMobile(mMobile) + ")");

                                        // initListener runs again and replaces the click
                                        // listeners. This re-wires the next button to this
                                        // fragment, and the popup check then sees the loaded phone
                                        // and email.
                                        initListener();
                                    }
                                });
                            }
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(mContext, "获取用户信息失败,请检查网络");
                    }
                });
            }
        }
    }
}
