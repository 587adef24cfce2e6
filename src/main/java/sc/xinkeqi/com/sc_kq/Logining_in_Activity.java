/*
 * Collects a user name and password, checks them with the server, and on a verified reply copies
 * the account data into the shared preference store UIUtils.mSp. The login click handler sends a
 * signed request. Before anything is saved, the reply's sign is compared with an MD5 of the
 * success flag, the user name and a fixed salt. If the real name, ID card or mobile is empty,
 * control passes to CompleteInfomationActivity and resumes in onActivityResult; otherwise login
 * finishes at once. Both success paths call setAliasAndTag, which builds a push tag set from saved
 * switches and hands it to mHandler for JPush registration, with mAliasCallback scheduling a retry
 * on timeout.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.bean.LoginBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.AcUtils;
import sc.xinkeqi.com.sc_kq.utils.Code;
import sc.xinkeqi.com.sc_kq.utils.MD5Utils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class Logining_in_Activity extends BaseActivity {

    /**
     * Message code used both for the first registration request and for the delayed retry after a
     * timeout; mHandler only acts on this value.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private ImageView mIv_close;
    private ImageView mIv_showPassWord;
    /**
     * Starts false, so the first tap on the eye icon switches the password field to plain text.
     */
    private boolean mIsShowPassWord;
    private EditText mEt_userid;
    private EditText mEt_password;
    private Button mBt_login;
    private TextView mTv_register;
    private TextView mTv_remember;
    private Code mCode;
    private String mPassword;
    private String mUserName;
    /**
     * Success flag of the latest server reply; it is also fed into the sign check as the text
     * "true" or "false" and returned to the caller as the isLogin extra.
     */
    boolean flag = false;
    private String mMessage;
    public static int RESULT_OK;
    private String mReallyName;
    private String mIdCard;
    private String mMobile;
    /**
     * A value of -1 marks a user without system membership; any other value, including 0, counts
     * as a member.
     */
    private int mTempID;
    private String mTempName;
    private boolean SystemMemberShip = false;
    /**
     * Request code for the info-completion screen; onActivityResult also requires result code 3
     * before it acts.
     */
    private static final int REQUEST_CODE = 3;
    private boolean mIsComplete;
    private String mAlias;
    /**
     * Insertion-ordered tag set rebuilt by checkBooleanOnOrOff; the same instance is sent as the
     * message object, so a delayed retry reads whatever the set holds when it runs.
     */
    private Set<String> mAliasAndTagSet;
    private int mIdCardType;
    private boolean mIsActivation;
    private String mLogoUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //新建包含别名和标签的集合，用来传递给极光
        mAliasAndTagSet = new LinkedHashSet<>();

        // The layout must be set and every view found before initListener, since the listeners use
        // these fields.
        setContentView(R.layout.setting_login_in);
        mIv_close = (ImageView) findViewById(R.id.iv_close);
        mCode = new Code();
        mIv_showPassWord = (ImageView) findViewById(R.id.iv_showpassword);
        mEt_userid = (EditText) findViewById(R.id.et_user_id);
        mEt_password = (EditText) findViewById(R.id.et_user_password);
        mBt_login = (Button) findViewById(R.id.bt_login);
        mTv_register = (TextView) findViewById(R.id.bt_register);
        mTv_remember = (TextView) findViewById(R.id.tv_remember);
        initListener();

    }

    /**
     * 事件监听
     */
    private void initListener() {
        //设置密文显示登录密码
        mIv_showPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShowPassWord = !mIsShowPassWord;
                if (mIsShowPassWord) {
                    // HideReturnsTransformationMethod shows the characters as typed; the eye icon
                    // swaps with each tap to show the current state.
                    mEt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIv_showPassWord.setBackgroundResource(R.mipmap.login_icon_eye_on);
                } else {
                    mEt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIv_showPassWord.setBackgroundResource(R.mipmap.login_icon_eye_off);
                }
            }
        });
        // SelfLogin only attaches the login button's click handler, so all listeners are wired
        // during onCreate.
        SelfLogin();

        //直接跳转到注册界面
        mTv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Logining_in_Activity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        //跳转密码找回界面
        mTv_remember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcUtils.start(Logining_in_Activity.this, ForgetPasswordActivity.class);
            }
        });

        //关闭登录界面
        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed so the caller still receives result code 2
                // with isLogin false.
                onBackPressed();
            }
        });

    }

    /**
     * 系统登陆
     */
    private void SelfLogin() {

        mBt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mUserName = mEt_userid.getText().toString();
                mPassword = mEt_password.getText().toString();
                // The emptiness check runs before trimming, so input made only of spaces passes
                // here and is sent as an empty string after trim.
                if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mPassword)) {
                    UIUtils.showToast(Logining_in_Activity.this, "用户名或密码不能为空");
                } else {
                    try {
                        // The password is trimmed and then passed through getDesStr; if that
                        // throws, the trace is printed and the request goes ahead with the trimmed
                        // text.
                        mUserName = mUserName.trim();
                        mPassword = mPassword.trim();
                        mPassword = UIUtils.getDesStr(mPassword);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Map<String, Object> map = new HashMap<String, Object>();
                    //开始服务器联网加载数据，判断用户名和密码正确后，登录到自己的系统
                    map.put("pwd", mPassword);
                    map.put("name", mUserName);
                    String keyWords = "/Login/LoginF?";
                    // getSign combines the two fields with the endpoint path into the map that is
                    // actually sent to ComicServer.login.
                    Map infoMap = SignUtils.getSign(map, keyWords);
                    ComicServer.login(infoMap,
                            new RxSubscribe<LoginBean>(Logining_in_Activity.this) {
                                @Override
                                protected void _onNext(LoginBean dataBean) {

                                    // Stored in the field because the success branch and the sign
                                    // check below both read it.
                                    flag = dataBean.isIsSuccess();

                                    if (flag) {
                                        //登录系统成功

                                        //先进行返回数据的加密判断
                                        String sign = dataBean.getSign();

                                        // The expected sign is computed locally: for user "alice"
                                        // on success, md5encode("true" + "alice" + salt); it uses
                                        // the trimmed name, matching what was sent.
                                        String cusSign = MD5Utils.md5encode(String.valueOf(flag) + mUserName + "SIGN_SALT_PLACEHOLDER");

                                        // On a sign mismatch nothing is saved and only a failure
                                        // toast is shown, even though the server reported success.
                                        if (cusSign.equals(sign)) {
                                            LoginBean.DataBean data = dataBean.getData();

                                            //获取当前登录用户的ID
                                            long customerid = data.getCustomerID();

                                            //获取用户的名字
                                            data.getCustomerName();

                                            //获取当前用户的经理商店id
                                            int shopid = data.getShopID();

                                            //获取当前的提示信息
                                            mMessage = data.getMsg();

                                            //获取当前的证件类型
                                            mIdCardType = data.getIdCardType();

                                            //获取当前的用户姓名
                                            mReallyName = data.getReallyName();

                                            //当前的姓名全称
                                            String netName = data.getNetName();

                                            //获取当前用户的身份证号
                                            mIdCard = data.getIdCard();

                                            //获取当前用户的手机号
                                            mMobile = data.getMobile();

                                            //获取用户的激活状态
                                            mIsActivation = data.isIsActivation();

                                            //获取系统会员名
                                            mTempName = data.getTempName();

                                            //获取系统会员id
                                            mTempID = data.getTempID();

                                            //获取系统会员的logo Url地址
                                            mLogoUrl = data.getLogoUrl();

                                            //全称的保存
                                            UIUtils.mSp.putString("netname", netName);

                                            //当前用户的会员等级名称的保存
                                            String customerTypeName = data.getCustomerTypeName();
                                            UIUtils.mSp.putString("currentlevel", customerTypeName);

                                            //保存fuXiaoYMoney是否不为0
                                            double fuXiaoYMoney = data.getFuXiaoYMoney();
                                            // Only the non-zero test matters, so a negative amount
                                            // also stores true.
                                            if (fuXiaoYMoney != 0) {
                                                UIUtils.mSp.putBoolean("fuxiaomoney", true);
                                            } else {
                                                UIUtils.mSp.putBoolean("fuxiaomoney", false);
                                            }

                                            //保存用户的头像信息
                                            String headImg = data.getHeadImg();
                                            if (headImg != null) {
                                                UIUtils.mSp.putString("HEADIMG", headImg);
                                            } else {
                                                // A null head image is stored as the literal marker
                                                // "empty" rather than left unset.
                                                UIUtils.mSp.putString("HEADIMG", "empty");
                                            }

                                            //保持用户的身份证信息
                                            UIUtils.mSp.putString("idcard", mIdCard);

                                            //保存用户的证件类型
                                            UIUtils.mSp.putInt("idcardtype", mIdCardType);

                                            //保存用户的手机信息
                                            UIUtils.mSp.putString("mobilenumber", mMobile);

                                            //保存当前登录用户的真实姓名
                                            UIUtils.mSp.putString("reallyname", mReallyName);

                                            //保存当前用户的ID
                                            UIUtils.mSp.putString("UserId", mUserName);

                                            //保存当前用户的Customer_ID
                                            UIUtils.mSp.putLong("customerid", customerid);

                                            //保存当前商店的id
                                            UIUtils.mSp.putInt("bussinessmanagershopid", shopid);

                                            //保存当前的商店名称
                                            UIUtils.mSp.putString("BUSSINESSMANAGERSHOPNAME", data.getShopName());

                                            //保存当前用户的激活状态
                                            UIUtils.mSp.putBoolean("isactivition", mIsActivation);

                                            // 真实姓名、身份证号或手机号为空时，跳转到信息完善界面
                                            if (TextUtils.isEmpty(mReallyName) || TextUtils.isEmpty(mIdCard) || TextUtils.isEmpty(mMobile)) {
                                                // These writes replace null values with empty
                                                // strings, and a missing ID card also resets the
                                                // saved card type to 1; isLogin is not saved on this
                                                // path until completion succeeds.
                                                if (TextUtils.isEmpty(mReallyName)) {
                                                    UIUtils.mSp.putString("reallyname", "");
                                                }

                                                if (TextUtils.isEmpty(mIdCard)) {
                                                    UIUtils.mSp.putInt("idcardtype", 1);
                                                    UIUtils.mSp.putString("idcard", "");
                                                }

                                                if (TextUtils.isEmpty(mMobile)) {
                                                    UIUtils.mSp.putString("mobilenumber", "");
                                                }

                                                Intent intent = new Intent(Logining_in_Activity.this, CompleteInfomationActivity.class);
                                                // The outcome arrives in onActivityResult, which
                                                // checks this request code and result code 3.
                                                startActivityForResult(intent, REQUEST_CODE);
                                            } else {

                                                //进行极光推送服务的设置
                                                setAliasAndTag();

                                                MobclickAgent.onProfileSignIn(mUserName);

                                                //保存登录状态
                                                UIUtils.mSp.putBoolean("isLogin", flag);

                                                //进行系统会员的加入判断
                                                if (mTempID == -1) {
                                                    SystemMemberShip = false;
                                                } else {
                                                    SystemMemberShip = true;
                                                }
                                                UIUtils.mSp.putBoolean("issystemmembership", SystemMemberShip);

                                                // This flag and the three system member values below
                                                // are written only on the direct path; the
                                                // completion path in onActivityResult does not write
                                                // them.
                                                MyApplication.mIsShowMain = false;

                                                //保存系统会员的信息到本地
                                                UIUtils.mSp.putString("systemmembertempname", mTempName);
                                                UIUtils.mSp.putInt("systemmembertempid", mTempID);
                                                UIUtils.mSp.putString("systemmemberlogourl", mLogoUrl);

                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("isLogin", flag);
                                                // The launching intent is reused as the result
                                                // carrier, with isLogin added to its extras.
                                                Intent intent = getIntent();
                                                intent.putExtras(bundle);
                                                // Result code 2 is the code every reported outcome
                                                // of this screen uses, both here and in
                                                // onBackPressed and onActivityResult.
                                                setResult(2, intent);
                                                finish();
                                                UIUtils.showToast(Logining_in_Activity.this, "登录成功");
                                            }

                                        } else {
                                            UIUtils.showToast(Logining_in_Activity.this, "登录失败");
                                        }

                                    } else {
                                        // A failed login shows the server's own message instead of
                                        // a fixed text.
                                        UIUtils.showToast(Logining_in_Activity.this, dataBean.getMessage());
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    // Network or parsing errors reported by RxSubscribe are shown
                                    // as a toast; no state is changed.
                                    UIUtils.showToast(Logining_in_Activity.this, message);
                                }
                            }
                    );
                }
            }
        });
    }

    //创建 TagAliasCallback 的实例来处理结果
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 turns on the two switches that default to off, so the next setAliasAndTag
            // also adds the third and fourth tags.
            switch (code) {
                case 0: //设置成功
                    UIUtils.mSp.putBoolean("issystemnote", true);
                    UIUtils.mSp.putBoolean("isthreelogisticson", true);
                    break;
                case 6002: //设置超时，一分钟后重试
                    // Retries the same alias registration after 60000 ms; any result code other
                    // than 0 and 6002 is ignored.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, mAliasAndTagSet), 1000 * 60);
                    break;

            }
        }
    };
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Invalid tags are filtered out of the message object before the switch, so every
            // message sent here must carry a Set<String>.
            Set<String> set = JPushInterface.filterValidTags((Set<String>) msg.obj);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // The alias comes from the mAlias field, which setAliasAndTag fills before any
                    // message is sent.
                    JPushInterface.setAliasAndTags(Logining_in_Activity.this, mAlias, set, mAliasCallback);
                    break;
                default:
            }
        }
    };


    /**
     * 登录成功后，进行标签和别名的设置
     */
    private void setAliasAndTag() {
        // The first two switches default to on and the last two to off until a successful
        // registration sets them, as mAliasCallback does.
        boolean mIsFirst = UIUtils.mSp.getBoolean("isfirstsystemon", true);
        boolean mIsSecond = UIUtils.mSp.getBoolean("issecondinformationon", true);
        boolean mIsSystem = UIUtils.mSp.getBoolean("issystemnote", false);
        boolean mIsLogistics = UIUtils.mSp.getBoolean("isthreelogisticson", false);
        //设置别名
        mAlias = String.valueOf(UIUtils.mSp.getLong("customerid", 0));
        checkBooleanOnOrOff(mIsFirst, mIsSecond, mIsSystem, mIsLogistics);
    }

    /**
     * 验证开关的开启与关闭状态
     */
    public void checkBooleanOnOrOff(boolean isFirstOn, boolean isSecondOn, boolean isThreeOn, boolean isFourOn) {
        // Index 0 maps to the announcement tag, 1 to the soft text tag, 2 to the system note tag
        // and 3 to the delivery tag.
        boolean[] boo = {isFirstOn, isSecondOn, isThreeOn, isFourOn};


        //清空之前的标签
        if (mAliasAndTagSet != null && mAliasAndTagSet.size() != 0) {
            // Clearing first keeps tags from an earlier call from surviving when a switch has
            // since been turned off.
            mAliasAndTagSet.clear();
        }

        // With the defaults (true, true, false, false) the set ends as systemAnnoumcementTest and
        // softTextNoteTest, in that order.
        for (int i = 0; i < boo.length; i++) {
            if (i == 0) {
                if (boo[i]) {
                    mAliasAndTagSet.add("systemAnnoumcementTest");
                }
            } else if (i == 1) {
                if (boo[i]) {
                    mAliasAndTagSet.add("softTextNoteTest");
                }
            } else if (i == 2) {
                if (boo[i]) {
                    mAliasAndTagSet.add("systemNoteTest");
                }
            } else if (i == 3) {
                if (boo[i]) {
                    mAliasAndTagSet.add("deliveryNoteTest");
                }
            }
        }
        // Registration is posted through mHandler instead of called directly, so the first attempt
        // and the timeout retry share one path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, mAliasAndTagSet));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code falls through to super without finishing, leaving the
        // login screen open.
        if (requestCode == REQUEST_CODE && resultCode == 3) {
            Bundle bundle1 = data.getExtras();
            if (bundle1 != null) {
                mIsComplete = bundle1.getBoolean("isComplete");
                // A completed profile repeats the direct success steps and saves isLogin true. An
                // incomplete one finishes without setResult, so the caller receives
                // RESULT_CANCELED.
                if (mIsComplete) {
                    //进行极光推送服务的设置
                    setAliasAndTag();
                    MobclickAgent.onProfileSignIn(mUserName);
                    UIUtils.mSp.putBoolean("isLogin", true);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLogin", true);
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    setResult(2, intent);
                    finish();
                    UIUtils.showToast(this, "登录成功");
                } else {
                    finish();
                }
            }
        }
        // super runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin", false);
        // Backing out also clears the saved login state, not only the returned extra.
        UIUtils.mSp.putBoolean("isLogin", false);
        Intent intent = getIntent();
        intent.putExtras(bundle);
        // Sends the same result code 2 as a successful login, so callers must read the isLogin
        // extra to tell the cases apart.
        setResult(2, intent);
        finish();
        super.onBackPressed();
    }
}
