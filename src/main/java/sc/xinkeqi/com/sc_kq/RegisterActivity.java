/*
 * Collects member registration details, validates them and submits them to the server, while two
 * background tasks prepare the form. On creation, RegisterNameTask fetches a generated member
 * number into the user-id view. ParentShowTask asks the server whether the placement-number field
 * should be shown and stores the answer in mIsShow. Both run on a pool thread and post view
 * updates back with UIUtils.postTaskSafely. The register button copies the fields into member
 * strings, isRegister checks them in a fixed order, and only then does register() build a signed
 * parameter map and send it. The ID-type dialog sets mIdStyle and cardType, which both validation
 * and the request read.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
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

public class RegisterActivity extends ToolBarActivity {

    private EditText mEt_user_name;
    private EditText mEt_user_nickname;
    private EditText mEt_password;
    private EditText mEt_register_refereeid;
    private String password;
    private String reallyName;
    private String netName;
    private String commendName;
    private EditText mEt_register_cardid;
    private EditText mEt_register_phonenumber;
    private Button mBt_register;
    private String name;
    private String mCardid;
    private String mPhoneNumber;
    private CheckBox mCb_agree;
    private TextView mTv_register_protocol;
    private TextView mTv_userid;
    private TextView mBt_change;
    /**
     * Counts member-number refreshes requested by the change button. The first fetch from onCreate
     * is not counted, so three extra refreshes are allowed.
     */
    private int i = 0;
    private RegisterProtocol mRegisterProtocol;
    private String mName;
    private TextView mTv_select_idcard_style;
    private RelativeLayout mRl_select_idcar_style;
    private CustomDialog mCustomDialog;
    private TextView mTv_select_guonei;
    private TextView mTv_select_guowai;
    private TextView mTv_select_huzhao;
    /**
     * mIdStyle and cardType are always set together by the dialog: domestic ID card is 1, foreign
     * ID card 2, passport 3. The defaults here match type 1.
     */
    private String mIdStyle = "国内身份证";
    private int cardType = 1;
    private EditText mEt_parentName;
    /**
     * Sent as parentName only when mIsShow is "1"; it stays empty until the register click reads
     * the visible field.
     */
    private String mParentName = "";
    /**
     * Server flag for the placement field: "1" shows it and makes it required, and any other value
     * hides it. It stays "0" until ParentShowTask gets a successful answer.
     */
    private String mIsShow = "0";
    private RelativeLayout mRl_parentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_register_in);
        mRl_select_idcar_style = findViewById(R.id.rl_select_idcar_style);
        mTv_select_idcard_style = findViewById(R.id.tv_select_idcard_style);
        mTv_userid = findViewById(R.id.tv_register_userid);
        mBt_change = findViewById(R.id.bt_change);
        mEt_parentName = findViewById(R.id.et_parentName);
        mEt_user_name = findViewById(R.id.et_register_username);
        mEt_user_nickname = findViewById(R.id.et_register_nickname);
        mEt_password = findViewById(R.id.et_register_password);
        mEt_register_refereeid = findViewById(R.id.et_register_refereeid);
        mEt_register_cardid = findViewById(R.id.et_register_cardid);
        mEt_register_phonenumber = findViewById(R.id.et_register_phonenumber);
        mBt_register = findViewById(R.id.bt_register);
        mCb_agree = findViewById(R.id.cb_agree);
        mTv_register_protocol = findViewById(R.id.tv_register_protocol);
        mRl_parentName = findViewById(R.id.rl_parentName);
        // Both calls only start background tasks, so listeners are attached before either result
        // arrives; a register click before ParentShowTask answers validates with mIsShow still
        // "0".
        ShowName();//显示用户名称
        isShowParentName();//是否显示安置人编号
        initListener();
    }

    /**
     * 是否显示安置人编号
     */
    private void isShowParentName() {
        ParentShowTask mParentShowTask = new ParentShowTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mParentShowTask);
    }

    class ParentShowTask implements Runnable {

        @Override
        public void run() {
            try {
                // A null result falls through without touching the field, leaving its visibility
                // as the layout defines it and mIsShow unchanged.
                BaseBean mBaseBean = new ParentShowProtocol().isShowParent("ParentName");
                if (mBaseBean != null) {
                    if (mBaseBean.isIsSuccess()) {
                        // Written on the pool thread and read later on the UI thread by the click
                        // handler, isRegister and register().
                        mIsShow = mBaseBean.getIsShow();
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsShow.equals("0")) {
                                    mRl_parentName.setVisibility(View.GONE);
                                } else {
                                    mRl_parentName.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mRl_parentName.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // A network failure hides the field; mIsShow keeps its previous value, so the
                // field is not required either.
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

    /**
     * 初始化事件监听
     */
    private void initListener() {
        // One shared listener dispatches on view id for the four views registered at the end of
        // this method.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_select_idcar_style:
                        // A new dialog is built on each tap, so the three option views and their
                        // listeners are rebound to the latest dialog before it is shown.
                        mCustomDialog = new CustomDialog(RegisterActivity.this, R.style.customDialog, R.layout.layout_select_idcard);
                        mCustomDialog.setCanceledOnTouchOutside(true);
                        final View view = mCustomDialog.getCustomView();
                        mTv_select_guonei = view.findViewById(R.id.tv_select_guonei);
                        mTv_select_guowai = view.findViewById(R.id.tv_select_guowai);
                        mTv_select_huzhao = view.findViewById(R.id.tv_select_huzhao);
                        initDialogListener();//身份证类型弹出框的监听
                        mCustomDialog.show();
                        break;
                    case R.id.bt_register://点击注册按钮
                        password = mEt_password.getText().toString().trim();
                        reallyName = mEt_user_name.getText().toString().trim();
                        netName = mEt_user_nickname.getText().toString().trim();
                        commendName = mEt_register_refereeid.getText().toString().trim();
                        // The placement field is read only when it is shown; otherwise mParentName
                        // is left alone, and register() does not send it in that case.
                        if (mIsShow.equals("1")) {
                            mParentName = mEt_parentName.getText().toString();
                        }
                        mCardid = mEt_register_cardid.getText().toString().trim();
                        mPhoneNumber = mEt_register_phonenumber.getText().toString().trim();
                        // Validation runs before the member number is read. An empty number
                        // triggers a new fetch instead of a submission, and that refetch does not
                        // count against the change limit.
                        if (isRegister()) {
                            name = mTv_userid.getText().toString().trim();
                            if (TextUtils.isEmpty(name)) {
                                UIUtils.showToast(RegisterActivity.this, "会员编号获取失败，请重试");
                                ShowName();
                            } else {
                                register();
                            }
                        }
                        break;
                    case R.id.bt_change:
                        // i goes 0→1→2→3 over three taps, each fetching a new number; the fourth
                        // and later taps only show the limit toast.
                        if (i < 3) {
                            i++;
                            ShowName();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.postTaskSafely(new Runnable() {
                                        @Override
                                        public void run() {
                                            UIUtils.showToast(RegisterActivity.this, "最多更换三次");
                                        }
                                    });
                                }
                            }).start();
                        }
                        break;
                    case R.id.tv_register_protocol:
                        // The address and page title are handed to WebViewActivity through shared
                        // preferences under "webviewurl" and "webname", so both must be written
                        // before startActivity.
                        String url = "http://m.shop.example/User/RegistrationProtocol";
                        UIUtils.mSp.putString("webviewurl", url);
                        UIUtils.mSp.putString("webname", "用户注册协议");
                        Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        };
        mRl_select_idcar_style.setOnClickListener(listener);
        mBt_change.setOnClickListener(listener);
        mBt_register.setOnClickListener(listener);
        mTv_register_protocol.setOnClickListener(listener);
    }

    /**
     * 注册
     */
    private void register() {
        // Builds the request from the field values captured at click time, plus the device IP
        // address.
        String ipAddress = IPUtils.getIpAddress(this);
        String keyWords = "/Register/RegisterByTypeF?";
        try {
            // password is overwritten with the UIUtils.getDesStr result. The next click re-reads
            // the plain text from the field, so repeated attempts do not transform it twice. If
            // the call throws, a toast is shown and nothing is sent.
            password = UIUtils.getDesStr(password);
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.showToast(RegisterActivity.this, "注册失败");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("name", name);
        map.put("netName", netName);
        map.put("reallyName", reallyName);
        map.put("commendName", commendName);
        // With the placement field hidden, the referee number is sent as parentName too, so the
        // server always receives a parentName value.
        if (mIsShow.equals("1")) {
            map.put("parentName", mParentName);
        } else {
            map.put("parentName", commendName);
        }
        map.put("mobile", mPhoneNumber);
        map.put("idCard", mCardid);
        map.put("ipAddress", ipAddress);
        map.put("cardType", cardType);
        // SignUtils.getSign receives the parameters and the endpoint path and returns the map that
        // ComicServer.register actually sends.
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.register(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                String mMessage = baseBean.getMessage();
                // Success shows the server message and closes the screen; failure shows the
                // message and keeps the form open for correction.
                if (baseBean.isIsSuccess()) {
                    UIUtils.showToast(RegisterActivity.this, mMessage);
                    RegisterActivity.this.finish();
                } else {
                    UIUtils.showToast(RegisterActivity.this, mMessage);
                }
            }

            @Override
            protected void _onError(String message) {
                // Request-level errors arrive here as a message string and are only shown, leaving
                // the form unchanged.
                UIUtils.showToast(RegisterActivity.this, message);
            }
        });

    }

    /**
     * dialog控件点击事件
     */
    private void initDialogListener() {
        // Each option closes the dialog, records the matching mIdStyle and cardType pair, and
        // copies the option's label into the selector view.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_select_guonei:
                        mCustomDialog.dismiss();
                        mIdStyle = "国内身份证";
                        cardType = 1;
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
        mTv_select_huzhao.setOnClickListener(listener);
        mTv_select_guonei.setOnClickListener(listener);
        mTv_select_guowai.setOnClickListener(listener);
    }

    /**
     * 校验注册信息
     */
    public boolean isRegister() {
        // Checks the fields in a fixed order and toasts only the first problem found. Returns true
        // only when every check passes.
        boolean isAllDone = false;
        if (TextUtils.isEmpty(reallyName)) {
            UIUtils.showToast(this, "请填写真实姓名");
        } else if (TextUtils.isEmpty(netName)) {
            UIUtils.showToast(this, "请填写昵称");
        } else if (TextUtils.isEmpty(password)) {
            UIUtils.showToast(this, "请输入密码");
        } else if (TextUtils.isEmpty(commendName)) {
            UIUtils.showToast(this, "请填写推荐人编号");
        } else if (mIsShow.equals("1") && TextUtils.isEmpty(mParentName)) {
            UIUtils.showToast(this, "请填写安置人编号");
        } else if (TextUtils.isEmpty(mPhoneNumber)) {
            UIUtils.showToast(this, "请填写电话号码");
        } else if (UIUtils.isFormater(mPhoneNumber) || mPhoneNumber.getBytes().length != 11) {
            UIUtils.showToast(this, "电话号码格式不正确");
        } else if (TextUtils.isEmpty(mCardid)) {
            UIUtils.showToast(this, "请填写证件号码");
        } else if (mIdStyle.equals("国内身份证") && !UIUtils.personIdValidation(mCardid)) {
            UIUtils.showToast(this, "您输入的身份证号码必须为15或18位");//身份证验证
        } else if (!mCb_agree.isChecked()) {
            UIUtils.showToast(this, "请勾选");
        } else {
            isAllDone = true;
        }
        return isAllDone;
    }

    /**
     * 生成用户名字
     */
    private void ShowName() {
        RegisterNameTask registerNameTask = new RegisterNameTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(registerNameTask);

    }

    /**
     * Fetches a new member number on a pool thread and posts it to the user-id view with a toast.
     * Any exception, including one from a null bean, is only logged and leaves the previous number
     * or an empty view in place. The register click handles the empty case by fetching again.
     */
    class RegisterNameTask implements Runnable {

        @Override
        public void run() {
            try {
                mRegisterProtocol = new RegisterProtocol();
                RegisterUserBean registerUserBean = mRegisterProtocol.lodateDataShopNoCatchFromNet();
                mName = registerUserBean.getRegisterNo();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mTv_userid.setText(mName);
                        UIUtils.showToast(RegisterActivity.this, "会员编号" + mName);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inflates the shared toolbar_button layout into the toolbar, hides the search and text-button
     * views, sets the title and makes the left image act as back.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(
                R.layout.toolbar_button, toolbar
        );
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = view.findViewById(R.id.textName);
        TextView mTxtBtn = view.findViewById(R.id.id_txt_btn);
        EditText et_search = view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        ImageView mTv_search = view.findViewById(R.id.tv_search);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_search.setVisibility(View.GONE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        mTxtBtn.setText("");
        mTv_name.setText("注册会员");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
