/*
 * Collects a new member's registration details and submits them to the server. initView binds the
 * form, prefills the referrer and parent fields with the stored UserId, and starts two background
 * tasks. RegisterNameTask fetches a generated member number, and ParentShowTask asks whether the
 * parent field is shown, storing the answer in mIsShow. The buttons share the isClick flag to
 * block repeat taps, and each path re-enables it either through mHandler or after a 500 ms sleep.
 * On submit, fields are read and checked by isRegister; regist then encrypts the password, signs
 * the parameter map and posts it through ComicServer.
 */
package sc.xinkeqi.com.sc_kq.fragment.registermanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.WebViewActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.RegisterUserBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.ParentShowProtocol;
import sc.xinkeqi.com.sc_kq.protocol.RegisterProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.IPUtils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

/**
 * 键客注册会员信息
 */

public class MyRegisterVipFragment extends BaseFragment {

    private TextView mTv_userid;
    private EditText mEt_user_name;
    private EditText mEt_user_nickname;
    private EditText mEt_password;
    private EditText mEt_register_refereeid;
    private EditText mEt_register_cardid;
    private EditText mEt_register_phonenumber;
    private TextView mBt_change;
    private Button mBt_register;
    private String mName;
    private RegisterProtocol mRegisterProtocol;
    private CheckBox mCb_agree;
    private TextView mTv_register_protocol;
    private CenterGridActivity mCenterGridActivity;
    private CustomDialog mCustomDialog;
    private TextView mTv_select_guonei;
    private TextView mTv_select_guowai;
    private TextView mTv_select_huzhao;
    private TextView mTv_select_idcard_style;
    private RelativeLayout mRl_select_idcar_style;

    @Override
    public View initView() {

        View view = View.inflate(mContext, R.layout.setting_register_in, null);
        mRl_select_idcar_style = (RelativeLayout) view.findViewById(R.id.rl_select_idcar_style);
        mTv_select_idcard_style = (TextView) view.findViewById(R.id.tv_select_idcard_style);
        // The host must be CenterGridActivity or this cast throws. regist later calls
        // onBackPressed on it to leave the form after success.
        mCenterGridActivity = (CenterGridActivity) getActivity();
        //显示自动生成的客户编号
        mTv_userid = (TextView) view.findViewById(R.id.tv_register_userid);
        //切换客户编号
        mBt_change = (TextView) view.findViewById(R.id.bt_change);
        //使用协议
        mTv_register_protocol = (TextView) view.findViewById(R.id.tv_register_protocol);
        //输入真实姓名
        mEt_user_name = (EditText) view.findViewById(R.id.et_register_username);
        //输入昵称

        mEt_user_nickname = (EditText) view.findViewById(R.id.et_register_nickname);

        //输入密码
        mEt_password = (EditText) view.findViewById(R.id.et_register_password);

        //输入团队编号
        mUserName = sc.xinkeqi.com.sc_kq.utils.UIUtils.mSp.getString("UserId", "");
        mEt_register_refereeid = (EditText) view.findViewById(R.id.et_register_refereeid);
        // The logged-in user's UserId prefills both the referrer field and the parent field, so by
        // default the new member is placed under the current user.
        mEt_register_refereeid.setText(mUserName);

        mEt_parentName = (EditText) view.findViewById(R.id.et_parentName);
        mEt_parentName.setText(mUserName);

        // 输入证件号码
        mEt_register_cardid = (EditText) view.findViewById(R.id.et_register_cardid);
        // 输入手机号码
        mEt_register_phonenumber = (EditText) view.findViewById(R.id.et_register_phonenumber);
        //注册按钮
        mBt_register = (Button) view.findViewById(R.id.bt_register);
        //用户协议
        mCb_agree = (CheckBox) view.findViewById(R.id.cb_agree);

        mRl_parentName = (RelativeLayout) view.findViewById(R.id.rl_parentName);
        //请求服务器得到客户编号
        ShowName();
        isShowParentName();

        initListener();

        return view;
    }

    private void isShowParentName() {

        MyRegisterVipFragment.ParentShowTask mParentShowTask = new MyRegisterVipFragment.ParentShowTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mParentShowTask);
    }

    class ParentShowTask implements Runnable {

        @Override
        public void run() {

            try {

                ParentShowProtocol parentShowProtocol = new ParentShowProtocol();
                // Queries the server with key "ParentName". The answer decides whether the parent
                // row is shown and whether its text is sent.
                BaseBean baseBean = parentShowProtocol.isShowParent("ParentName");
                if (baseBean != null) {
                    if (baseBean.isIsSuccess()) {
                        // Written on the pool thread and read later on the UI thread. It stays
                        // null until this succeeds, and the null-safe "1".equals checks elsewhere
                        // then treat the parent field as hidden.
                        mIsShow = baseBean.getIsShow();

                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {

                                // Only "0" hides the row and any other value shows it. However,
                                // the typed parent name is validated and sent only when the value
                                // is exactly "1".
                                if (mIsShow.equals("0")) {
                                    //不显示  上一层关系人
                                    mRl_parentName.setVisibility(View.GONE);
                                } else {
                                    mRl_parentName.setVisibility(View.VISIBLE);
                                }

                            }
                        });


                    } else {
                        // An unsuccessful reply or a network error hides the row, which matches
                        // the case where mIsShow is not "1" and commendName is sent as parentName.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mRl_parentName.setVisibility(View.GONE);
                            }
                        });

                    }


                }

            } catch (IOException e) {
                e.printStackTrace();

                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mRl_parentName.setVisibility(View.GONE);
                    }
                });


            }
        }
    }

    private String mIsShow;
    private RelativeLayout mRl_parentName;
    private EditText mEt_parentName;

    @Override
    public void initListener() {

        mBt_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClick blocks repeated taps until the pending fetch finishes. RegisterNameTask
                // resets it through mHandler on both success and error.
                if (isClick) {
                    isClick = false;

                    // Allows three changes: changeCount goes 0 to 1 to 2 to 3, and the fourth tap
                    // lands in the else branch.
                    if (changeCount < 3) {

                        changeCount++;
                        ShowName();

                    } else {

                        // The limit path waits 500 ms on a plain thread, re-enables taps, and
                        // posts the toast back to the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                SystemClock.sleep(500);
                                isClick = true;
                                UIUtils.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {

                                        UIUtils.showToast(mContext, "最多更换三次");

                                    }
                                });

                            }
                        }).start();
                    }
                }
            }
        });

        mTv_register_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://m.shop.example/User/RegistrationProtocol";
                // The page address is handed over through this preference key, so it is written
                // before the activity starts.
                sc.xinkeqi.com.sc_kq.utils.UIUtils.mSp.putString("webviewurl", url);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                startActivity(intent);

            }
        });
        mRl_select_idcar_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and its option views are looked up again so
                // initDialogListener attaches to the current dialog.
                mCustomDialog = new CustomDialog(mContext, R.style.customDialog, R.layout.layout_select_idcard);

                //            设置点击外部消失
                mCustomDialog.setCanceledOnTouchOutside(true);

                View view = mCustomDialog.getCustomView();
                mTv_select_guonei = (TextView) view.findViewById(R.id.tv_select_guonei);
                mTv_select_guowai = (TextView) view.findViewById(R.id.tv_select_guowai);
                mTv_select_huzhao = (TextView) view.findViewById(R.id.tv_select_huzhao);

                initDialogListener();
                mCustomDialog.show();

            }
        });
        mBt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    isClick = false;
                    // Field values are copied into member fields here because isRegister and
                    // regist read the fields, not the views.
                    password = mEt_password.getText().toString().trim();
                    reallyName = mEt_user_name.getText().toString().trim();
                    netName = mEt_user_nickname.getText().toString().trim();
                    commendName = mEt_register_refereeid.getText().toString();
                    // The parent name is read only when the server said "1". Otherwise mParentName
                    // keeps its last value, initially empty, and is ignored.
                    if ("1".equals(mIsShow)) {
                        mParentName = mEt_parentName.getText().toString();
                    }
                    mCardid = mEt_register_cardid.getText().toString().trim();
                    mPhoneNumber = mEt_register_phonenumber.getText().toString().trim();

                    // When validation fails nothing messages mHandler, so a 500 ms delayed thread
                    // re-enables taps instead. On success, regist's callbacks re-enable them.
                    if (isRegister()) {
                        // The member number is taken from the displayed text, which is the latest
                        // number RegisterNameTask set.
                        name = mTv_userid.getText().toString().trim();
                        regist();
                    } else {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(500);
                                isClick = true;
                            }
                        }).start();
                    }
                }
            }
        });

        super.initListener();
    }

    private void regist() {
        String ipAddress = IPUtils.getIpAddress(mContext);

        final String keyWords = "/Register/RegisterByTypeF?";

        try {
            // Overwrites the field with the encrypted form. Repeated attempts do not encrypt twice
            // because the click handler re-reads the plain text from the EditText before every
            // call.
            password = UIUtils.getDesStr(password);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(mContext, "注册失败，请重试");
            // Every exit from regist sends message 0 so the register button can be used again.
            mHandler.sendEmptyMessage(0);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("name", name);
        map.put("netName", netName);
        map.put("reallyName", reallyName);
        map.put("commendName", commendName);

        // When the parent field is not shown with "1", the referrer is sent as the parent too.
        if ("1".equals(mIsShow)) {
            map.put("parentName", mParentName);
        } else {
            map.put("parentName", commendName);
        }
        map.put("mobile", mPhoneNumber);
        map.put("idCard", mCardid);
        map.put("ipAddress", ipAddress);
        map.put("cardType", cardType); // 1：国内身份证，2：国外身份证，3：护照


        // The signing step receives the endpoint path along with the parameters, and the returned
        // map, not the raw one, is what the request sends.
        final Map infoMap = SignUtils.getSign(map, keyWords);


        ComicServer.register(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                final String mMessage = baseBean.getMessage();
                if (baseBean.isIsSuccess()) {

                    UIUtils.showToast(mContext, mMessage);
                    // On success the server message is shown and the form closes by going back in
                    // the host activity.
                    mCenterGridActivity.onBackPressed();

                    mHandler.sendEmptyMessage(0);

                } else {
                    UIUtils.showToast(mContext, mMessage);
                    mHandler.sendEmptyMessage(0);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
                mHandler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * mIdStyle drives validation, since only domestic ID cards get the number-format check, while
     * cardType is what is sent. The dialog handler keeps the two in step, and both defaults match
     * option 1.
     */
    private String mIdStyle = "国内身份证";
    private int cardType = 1;

    private void initDialogListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_select_guonei:
                        mCustomDialog.dismiss();
                        mIdStyle = "国内身份证";
                        cardType = 1;

                        // The label is copied from the tapped option's own text, so the layout
                        // text, not mIdStyle, is what the user sees.
                        mTv_select_idcard_style.setText(mTv_select_guonei.getText().toString());
                        break;
                    case R.id.tv_select_guowai:
                        mIdStyle = "国外身份证";

                        mCustomDialog.dismiss();
                        cardType = 2;
                        mTv_select_idcard_style.setText(mTv_select_guowai.getText().toString());

                        break;
                    case R.id.tv_select_huzhao:
                        mCustomDialog.dismiss();
                        mIdStyle = "护照";
                        cardType = 3;

                        mTv_select_idcard_style.setText(mTv_select_huzhao.getText().toString());

                        break;
                    default:
                        break;
                }
            }
        };
        mTv_select_huzhao.setOnClickListener(onClickListener);
        mTv_select_guonei.setOnClickListener(onClickListener);
        mTv_select_guowai.setOnClickListener(onClickListener);

    }

    /**
     * Shared by the change and register buttons, so a pending member-number fetch also blocks
     * registering, and a pending registration blocks changing the number.
     */
    private boolean isClick = true;
    /**
     * Any message simply re-enables taps. Senders use what 0, but the value is never inspected.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isClick = true;
            super.handleMessage(msg);
        }
    };
    private String reallyName;
    private String netName;
    private String commendName;
    private String password;
    private String mCardid;
    private String mPhoneNumber;
    private String name;

    /**
     * Checks fields in a fixed order and toasts only the first problem found. Returns true only
     * when every check passes, after storing a masked copy of the phone number.
     */
    public boolean isRegister() {
        boolean isReturn = false;

        if (TextUtils.isEmpty(reallyName)) {
            UIUtils.showToast(mContext, "真实姓名不能为空");
        } else if (TextUtils.isEmpty(netName)) {
            UIUtils.showToast(mContext, "昵称不能为空");
        } else if (TextUtils.isEmpty(password)) {
            UIUtils.showToast(mContext, "密码不能为空");
        } else if (TextUtils.isEmpty(commendName)) {
            UIUtils.showToast(mContext, "推荐人编号不能为空");
        } else if ("1".equals(mIsShow) && (TextUtils.isEmpty(mParentName))) {
            UIUtils.showToast(mContext, "最多更换三次");
        } else if (TextUtils.isEmpty(mPhoneNumber)) {
            UIUtils.showToast(mContext, "电话号码不能为空");
        } else if (!isFormater(mPhoneNumber)) {
            UIUtils.showToast(mContext, "电话号码格式不正确");

        } else if (mPhoneNumber.getBytes().length != 11) {
            UIUtils.showToast(mContext, "电话号码格式不正确");

        } else if (TextUtils.isEmpty(mCardid)) {
            UIUtils.showToast(mContext, "证件号码不能为空");

        } else if (mIdStyle.equals("国内身份证") && (!personIdValidation(mCardid))) {
            UIUtils.showToast(mContext, "您输入的身份证号码必须为15或18位");

        } else if (!mCb_agree.isChecked()) {
            UIUtils.showToast(mContext, "请勾选");
        } else {


            // Keeps the first three and last four digits, so "13812345678" becomes "138****5678".
            // The checks above guarantee exactly 11 characters, so both substring indexes are in
            // range.
            String number = mPhoneNumber.substring(0,3)+"****"+mPhoneNumber.substring(7, mPhoneNumber.length());

            // These preferences are written before the request is sent, so they are set even if
            // the server later rejects the registration.
            UIUtils.mSp.putBoolean("isregisterphone",true);
            UIUtils.mSp.putString("registerphonenumber",number);
            isReturn = true;

        }

        return isReturn;

    }

    /**
     * 校验身份证号码格式：15位数字、18位数字，或17位数字加大写X
     */

    public boolean personIdValidation(String identity) {
        String regx = "[0-9]{17}X";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";


        // matches needs the whole string to fit a pattern, so 17 digits followed by a lowercase x
        // fails.
        return identity.matches(regx) || identity.matches(reg1) || identity.matches(regex);
    }

    private String mUserName;
    private String mParentName = "";

    private void ShowName() {
        RegisterNameTask registerNameTask = new RegisterNameTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(registerNameTask);
    }

    /**
     * Only ever incremented and never reset while this fragment instance lives.
     */
    private int changeCount = 0;

    /**
     * 请求服务器获取网络编号
     */
    class RegisterNameTask implements Runnable {

        @Override
        public void run() {
            // Each fetch waits 500 ms before contacting the server, which also delays re-enabling
            // the change button.
            SystemClock.sleep(500);
            //请求服务器得到客户编号
            try {
                mRegisterProtocol = new RegisterProtocol();

                Object object = mRegisterProtocol.lodateDataShopNoCatchFromNet();

                // Any failure, including a null result or a reply of another type, lands in the
                // catch below. That leaves the shown number unchanged and still re-enables taps.
                RegisterUserBean registerUserBean = (RegisterUserBean) object;
                mName = registerUserBean.getRegisterNo();


                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {


                        mTv_userid.setText(mName);
                        UIUtils.showToast(mContext, "会员编号" + mName);

                        mHandler.sendEmptyMessage(0);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                mHandler.sendEmptyMessage(0);

            }
        }
    }

    private boolean isFormater(String phoneNumber) {
        // A whole-string match of 11 digits starting with 1 whose second digit is 3 to 9:
        // "13812345678" passes, while "12812345678" fails.
        String numRex = "1[3-9]{1}[0-9]{9}";
        boolean b = phoneNumber.matches(numRex);
        return b;
    }
}
