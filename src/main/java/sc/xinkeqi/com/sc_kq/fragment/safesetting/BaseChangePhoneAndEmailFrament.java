/*
 * Confirms the user with an image captcha and a server-sent check code over their bound phone or
 * email, then hands the confirmed request to a subclass. initView binds the views and queries
 * getChildView and getSpecialLogo. initData starts an asynchronous profile load and draws the
 * captcha, so it depends on initView having run first. The shared field operation (1 phone, 2
 * email) picks which target a send request uses; both the profile load and the channel popup set
 * it. mVerifyId is set by a successful send, and the confirm button will not reach
 * doSomethingWithChild until it is.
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

/**
 * Subclasses supply the layout-specific parts through the four abstract hooks. When
 * doSomethingWithChild runs, they read the public fields such as mEt_code, phoneCode, mVerifyId
 * and operation.
 */
public abstract class BaseChangePhoneAndEmailFrament extends BaseFragment {
    public CheckBox mCb_find_band;
    public CheckBox mCb_find_bind_email;
    private Button mBt_pop_close;
    public TextView mTv_pop_email;
    public TextView mTv_pop_phoneNumber;

    private PopupWindow mPopupWindow;
    public RelativeLayout mRl_bindStyle;
    public RelativeLayout mRl_safe_new;
    public String mMobileNumber;
    /**
     * Filled from the profile load. In typed-email mode the click handlers overwrite mEmail with
     * the text of mEt_safe_new.
     */
    public String mEmail;
    public TextView mTv_safe_new;
    public EditText mEt_safe_new;
    public String mUserName;
    public Button mBt_phone_sms;
    private EditText mEt_phone_sms;
    /**
     * Captcha text typed by the user, captured again on each confirm or send tap.
     */
    public String mEt_code;


    private EditText mEt_phone_code;


    public Button mButton;


    /**
     * Check code typed into mEt_phone_sms, captured only on confirm.
     */
    public String phoneCode;

    //1手机2邮箱
    public int operation = 1;
    public long mCustomerId;
    /**
     * Null until a send request succeeds, and confirm refuses to proceed while it is empty.
     */
    public String mVerifyId;

    /**
     * Created lazily on the first send and then reused, so both send paths drive the same
     * countdown on mBt_phone_sms.
     */
    private MyCountTimer mMyCountTimertimeCount;
    /**
     * Value from getSpecialLogo. When it is -1, both click paths read the email from mEt_safe_new.
     */
    private int mLogo;
    private TextView mTv_find_style;
    private Code mCode;
    public ImageView mIv_yanzhengma_img;


    /**
     * Expected captcha text, trimmed. It is replaced whenever a new captcha bitmap is drawn.
     */
    private String mYzCode;
    private int emailLogo;


    @Override
    public View initView() {
        // Falls back to 0 when no customer id is stored, and the value is sent as customerID in
        // both send requests.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        View view = View.inflate(mContext, R.layout.frgament_change_phone, null);
        RelativeLayout rl_yz_code = (RelativeLayout) view.findViewById(R.id.rl_yz_code);
        // The captcha row is forced visible for every subclass.
        rl_yz_code.setVisibility(View.VISIBLE);


        // An empty default still reaches loadDataCenterUserDesc. The task only updates fields when
        // the response reports success and carries data.
        mUserName = UIUtils.mSp.getString("UserId", "");


        mIv_yanzhengma_img = (ImageView) view.findViewById(R.id.iv_yanzhengma_img);
        mButton = (Button) view.findViewById(R.id.bt_comfir);
        mEt_phone_code = (EditText) view.findViewById(R.id.et_phone_code);


        mRl_safe_new = (RelativeLayout) view.findViewById(R.id.rl_safe_new);
        mEt_phone_sms = (EditText) view.findViewById(R.id.et_phone_sms);
        mRl_bindStyle = (RelativeLayout) view.findViewById(R.id.rl_bindStyle);
        mBt_phone_sms = (Button) view.findViewById(R.id.bt_phone_sms);
        mTv_safe_new = (TextView) view.findViewById(R.id.tv_safe_new);
        mEt_safe_new = (EditText) view.findViewById(R.id.et_safe_new);
        mTv_find_style = (TextView) view.findViewById(R.id.tv_find_style);


        // getChildView runs after all base views are bound. getSpecialLogo is then read once here,
        // so later changes to its result do not reach mLogo.
        getChildView();
        mLogo = getSpecialLogo();
        return view;
    }


    /**
     * Fetches the profile with a blocking protocol call on a pool thread. A failure, an
     * unsuccessful response or missing data leaves the fields and label unchanged, and an
     * IOException is only printed.
     */
    class DescTask implements Runnable {

        @Override
        public void run() {
            try {
                CenterUserProtocol centerUserProtocol = new CenterUserProtocol();
                User user = centerUserProtocol.loadDataCenterUserDesc(mUserName);
                if (user != null) {
                    if (user.isIsSuccess()) {
                        final User.UserBean mUserBean = user.getData();

                        if (mUserBean != null) {
                            // Field writes and view updates are posted through
                            // UIUtils.postTaskSafely rather than made on the pool thread.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mMobileNumber = mUserBean.getMobile();
                                    mEmail = mUserBean.getEmail();
                                    // Normalised to "" so selectOption can test it as empty.
                                    if (TextUtils.isEmpty(mEmail)) {
                                        mEmail = "";
                                    }

                                    // Picks the initial channel. Any value other than "mobile" or
                                    // "email" leaves operation at its current value and the label
                                    // untouched.
                                    String mDiff = getDiffFirstShow();
                                    if (mDiff.equals("mobile")) {
                                        operation = 1;
                                        // Masks characters 3..6 only, e.g. 13812345678 ->
                                        // 138****5678.
                                        mTv_find_style.setText("已绑定手机(" + UIUtils.replaceMobile(mMobileNumber) + ")");
                                    } else if (mDiff.equals("email")) {
                                        operation = 2;
                                        if (!TextUtils.isEmpty(mEmail)) {
                                            mTv_find_style.setText("已绑定邮箱(" + UIUtils.replaceEmail(mEmail) + ")");
                                        } else if (mLogo == -1) {
                                            operation = 2;
                                        } else {
                                            operation = 1;
                                            mTv_find_style.setText("已绑定手机(" + UIUtils.replaceMobile(mMobileNumber) + ")");
                                        }
                                    }
                                }
                            });

                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initData() {
        // The load is asynchronous, so mMobileNumber and mEmail stay null until the posted task
        // runs.
        getUserData();
        mCode = new Code();
        // The bitmap and mYzCode come from the same Code instance, so they describe the same
        // captcha.
        mIv_yanzhengma_img.setImageBitmap(mCode.createBitmap());
        mYzCode = mCode.getCode().trim();
        super.initData();
    }

    private void getUserData() {
        DescTask mDescTask = new DescTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDescTask);
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_comfir:
                        // Checks run in order, and each failure shows a toast and leaves the
                        // switch. The order is: typed email (only in mode -1), captcha present,
                        // captcha match, check code present, then a successful earlier send.
                        mEt_code = mEt_phone_code.getText().toString();
                        phoneCode = mEt_phone_sms.getText().toString();

                        if (mLogo == -1) {
                            mEmail = mEt_safe_new.getText().toString();
                            if (TextUtils.isEmpty(mEmail)) {
                                UIUtils.showToast(mContext, "请输入要绑定的邮箱");
                                break;
                            }
                        }

                        if (TextUtils.isEmpty(mEt_code)) {
                            UIUtils.showToast(mContext, "请输入验证码");
                            break;
                        }
                        // The match ignores case, so typing "ab3d" passes for a captcha of "AB3D".
                        if (!mEt_code.equalsIgnoreCase(mYzCode)) {
                            UIUtils.showToast(mContext, "请输入正确的验证码");
                            break;
                        }
                        if (TextUtils.isEmpty(phoneCode)) {
                            UIUtils.showToast(mContext, "请输入校验码");
                            break;
                        }
                        if (!TextUtils.isEmpty(phoneCode)) {
                            // Only mVerifyId decides here, because an empty phoneCode has already
                            // left the switch. Confirming before any successful send shows the
                            // hint toast instead of calling doSomethingWithChild.
                            if (!TextUtils.isEmpty(mVerifyId)) {
                                doSomethingWithChild();
                            } else {
                                UIUtils.showToast(mContext, "点击获取校验码后输入");
                            }
                        } else {
                            UIUtils.showToast(mContext, "点击获取校验码后输入");
                        }
                        break;
                    case R.id.rl_bindStyle:
                        // Opens a fresh channel popup on each tap.
                        selectOption();
                        break;
                    case R.id.iv_yanzhengma_img:
                        // Tapping the image draws a new captcha, and any text already typed must
                        // then match the new code.
                        mIv_yanzhengma_img.setImageBitmap(mCode.createBitmap());
                        mYzCode = mCode.getCode().trim();
                        break;
                    case R.id.bt_phone_sms:
                        // In typed-email mode the email must be present before the captcha is
                        // checked, and the request goes to the bind endpoint. Otherwise only the
                        // captcha is checked and the plain send endpoint is used.
                        mEt_code = mEt_phone_code.getText().toString();
                        if (mLogo == -1) {

                            mEmail = mEt_safe_new.getText().toString();
                            if (!TextUtils.isEmpty(mEmail)) {
                                if (TextUtils.isEmpty(mEt_code)) {
                                    UIUtils.showToast(mContext, "请输入验证码");
                                    break;
                                }
                                if (!mEt_code.equalsIgnoreCase(mYzCode)) {
                                    UIUtils.showToast(mContext, "请输入正确的验证码");
                                    break;
                                }
                                getBindYanzhengMa();
                            } else {
                                UIUtils.showToast(mContext, "请输入邮箱账号");
                            }
                        } else {
                            if (TextUtils.isEmpty(mEt_code)) {
                                UIUtils.showToast(mContext, "请输入验证码");
                                break;
                            }
                            if (!mEt_code.equalsIgnoreCase(mYzCode)) {
                                UIUtils.showToast(mContext, "请输入正确的验证码");
                                break;
                            }
                            getYanzhengMa();
                        }
                        break;
                }
            }
        };
        mBt_phone_sms.setOnClickListener(listener);
        mIv_yanzhengma_img.setOnClickListener(listener);
        mButton.setOnClickListener(listener);
        mRl_bindStyle.setOnClickListener(listener);

        mEt_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only recolours the send button as a hint; the click handler repeats the captcha
                // check itself.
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
     * Starts the countdown before the request, so the button is locked while waiting, and a failed
     * or errored response calls onFinish to end it. The target is the bound mobile or email
     * according to operation; for any other value only customerID is sent. SignUtils.getSign signs
     * the map with the path, and ComicServer receives the returned map.
     */
    private void getYanzhengMa() {
        if (mMyCountTimertimeCount == null) {
            // Built once with the send button and 100 * 60 = 6000; later calls restart the same
            // instance.
            mMyCountTimertimeCount = new MyCountTimer(mBt_phone_sms, 100 * 60);
        }
        mMyCountTimertimeCount.start();
        String keyWords = "/CustomerCenter/SendVerifyCodeF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        if (operation == 1) {
            map.put("type", "mobile");
            map.put("target", mMobileNumber);
        } else if (operation == 2) {
            map.put("type", "email");
            map.put("target", mEmail);
        }
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.sendYanZhengMa(infoMap, new RxSubscribe<BaseBean>(mContext) {


            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSucess) {
                    // Stored for the confirm gate, and a later successful send replaces it.
                    mVerifyId = baseBean.getData();

                    UIUtils.showToast(mContext, "请在5分钟内输入校验码,超时请重新获取");
                } else {
                    UIUtils.showToast(mContext, message);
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
     * Same flow as getYanzhengMa, but signed against the SendVerifyCodeF_VN path and sent with
     * ComicServer.bindEmail. It runs only in typed-email mode, where mEmail holds the address just
     * read from mEt_safe_new.
     */
    private void getBindYanzhengMa() {
        if (mMyCountTimertimeCount == null) {
            mMyCountTimertimeCount = new MyCountTimer(mBt_phone_sms, 100 * 60);
        }
        mMyCountTimertimeCount.start();
        String keyWords = "/CustomerCenter/SendVerifyCodeF_VN?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        if (operation == 1) {
            map.put("type", "mobile");
            map.put("target", mMobileNumber);
        } else if (operation == 2) {
            map.put("type", "email");
            map.put("target", mEmail);
        }
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.bindEmail(infoMap, new RxSubscribe<BaseBean>(mContext) {


            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSucess) {
                    mVerifyId = baseBean.getData();

                    UIUtils.showToast(mContext, "请在5分钟内输入校验码,超时请重新获取");
                } else {
                    UIUtils.showToast(mContext, message);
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
     * Builds a new focusable popup on each call and repoints the popup fields at its views. That
     * is why initPopWindowListener must run after them, as it does at the end.
     */
    private void selectOption() {


        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_popupwindow, null);
        mCb_find_band = (CheckBox) layout.findViewById(R.id.cb_find_bind);
        mCb_find_bind_email = (CheckBox) layout.findViewById(R.id.cb_find_bind_email);
        mBt_pop_close = (Button) layout.findViewById(R.id.bt_pop_close);
        RelativeLayout rl_email = (RelativeLayout) layout.findViewById(R.id.rl_email);
        mTv_pop_phoneNumber = (TextView) layout.findViewById(R.id.tv_pop_phonenumber);
        mTv_pop_email = (TextView) layout.findViewById(R.id.tv_pop_email);
        mPopupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        // The email row shows only when an email is known, so without one the user can pick only
        // the phone.
        if (TextUtils.isEmpty(mEmail)) {
            rl_email.setVisibility(View.GONE);
        } else {
            rl_email.setVisibility(View.VISIBLE);
            mTv_pop_email.setText("已绑定邮箱(" + UIUtils.replaceEmail(mEmail) + ")");
        }


        mTv_pop_phoneNumber.setText("已绑定手机号(" + UIUtils.replaceMobile(mMobileNumber) + ")");

        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // A non-null background lets the focusable popup close on an outside touch on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window, and the dismiss listener restores it to 1.0.
        backgroundAlpha(0.4f);//更改透明度

        mPopupWindow.showAtLocation(mButton, Gravity.RIGHT | Gravity
                .BOTTOM, 0, 0);
        // The stored flag, true by default, sets only the current channel's checkbox; the other
        // keeps its layout default.
        boolean isChecked = UIUtils.mSp.getBoolean("isregisterphone", true);
        if (operation == 1) {
            mCb_find_band.setChecked(isChecked);
        } else {
            mCb_find_bind_email.setChecked(isChecked);
        }


        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                backgroundAlpha(1.0f);//更改透明度


            }

        });
        initPopWindowListener();

    }

    /**
     * @param bgAlpha 1表示不透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // Writes alpha into the activity window attributes, so the fragment must be attached to an
        // activity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * Makes the two checkboxes act as a radio pair. A click forces both states, sets operation and
     * copies the popup's masked label into mTv_find_style, so the next send uses that channel.
     */
    private void initPopWindowListener() {
        mBt_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

            }
        });
        View.OnClickListener listener = new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cb_find_bind:
                        mCb_find_band.setChecked(true);
                        mCb_find_bind_email.setChecked(false);
                        operation = 1;
                        mTv_find_style.setText(mTv_pop_phoneNumber.getText().toString());
                        break;
                    case R.id.cb_find_bind_email:
                        mCb_find_band.setChecked(false);
                        mCb_find_bind_email.setChecked(true);
                        operation = 2;
                        mTv_find_style.setText(mTv_pop_email.getText().toString());
                        break;
                }
            }
        };
        mCb_find_bind_email.setOnClickListener(listener);
        mCb_find_band.setOnClickListener(listener);
    }


    /**
     * Called from initView once the base views are bound.
     */
    public abstract void getChildView();

    /**
     * Must return "mobile" or "email" to choose the initial channel in DescTask. It is compared
     * with equals, so case matters.
     */
    protected abstract String getDiffFirstShow();

    /**
     * Read once in initView. A result of -1 turns on typed-email mode in both click paths and in
     * DescTask.
     */
    public abstract int getSpecialLogo();


    /**
     * Called only after every confirm check passes, when the captcha text, check code, mVerifyId
     * and operation are all in the public fields.
     */
    protected abstract void doSomethingWithChild();
}
