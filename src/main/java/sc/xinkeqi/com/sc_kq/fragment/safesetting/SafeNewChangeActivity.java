/*
 * Lets a signed-in customer replace their mobile number or email, with the mode taken from the
 * "type" extra and the current value from the "old" extra. The screen draws a locally generated
 * image captcha, and the typed captcha must match it before a code can be requested for the new
 * target. A successful send stores a verify id, and the confirm button then submits the customer
 * id, operation, new target and received code. On server success the activity returns result code
 * 1 and closes. onCreate builds views first, then the captcha, then the listeners, since each step
 * uses fields set by the one before.
 */
package sc.xinkeqi.com.sc_kq.fragment.safesetting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.Code;
import sc.xinkeqi.com.sc_kq.utils.MyCountTimer;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SafeNewChangeActivity extends ToolBarActivity {
    /**
     * Any value other than "mobile" gets the email wording in prompts and is sent as-is as the
     * "type" of the send-code request.
     */
    private String mType;
    private TextView mTv_safe_new;
    private RelativeLayout mRl_safe_new;
    private EditText mEt_safe_new;
    private Code mCode;
    private ImageView mIv_yanzhengma_img;
    private Button mBt_phone_sms;
    private Button mBt_comfir;
    private MyCountTimer mMyCountTimertimeCount;
    /**
     * Set only when a send-code call succeeds, and the confirm path only checks that it is
     * non-empty before submitting.
     */
    private String mVerifyId;
    /**
     * Trimmed text of the captcha image currently shown, replaced each time the image is
     * regenerated.
     */
    private String mYzCode;
    private EditText mEt_phone_code;
    private EditText mEt_phone_sms;
    private String mNewChange;
    private String mPhoneCode;
    /**
     * Sent to the confirm endpoint: 1 for "mobile", 2 for "email", and left at 1 for any other
     * type.
     */
    private int operation = 1;
    private long mCustomerId;
    private String mOld;
    private String mYz_code;

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it calls setContentView and looks up the views that
        // loadData and initListener touch.
        initView();
        loadData();
        initListener();

    }

    private void initListener () {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // One listener serves the confirm button, the captcha image and the send-code
                // button, telling them apart by view id.
                switch (v.getId()) {
                //确定修改
                case R.id.bt_comfir:
                    /**
                     * 验证码输入验证
                     */
                    mYz_code = mEt_phone_code.getText().toString();
                    mPhoneCode = mEt_phone_sms.getText().toString();
                    mNewChange = mEt_safe_new.getText().toString();

                    //为空,提示,输入新号码
                    if (TextUtils.isEmpty(mNewChange)) {
                        if (mType.equals("mobile")) {
                            UIUtils.showToast(SafeNewChangeActivity.this, "请输入新手机号");
                        } else {
                            UIUtils.showToast(SafeNewChangeActivity.this, "请输入新邮箱");
                        }
                        //验证码校验
                    } else if (TextUtils.isEmpty(mYz_code)) {
                        UIUtils.showToast(SafeNewChangeActivity.this, "请输入验证码");

                    } else if (!mYz_code.equals(mYzCode)) {
                        UIUtils.showToast(SafeNewChangeActivity.this, "请输入正确的验证码");
                    }
                    //是否获取短信校验码
                    else if (TextUtils.isEmpty(mPhoneCode)) {
                        UIUtils.showToast(SafeNewChangeActivity.this, "请输入校验码");
                        /**
                         * 验证码正确,已获取校验码时提交新号码
                         */
                    } else if (!TextUtils.isEmpty(mPhoneCode)) {
                        // A typed code alone is not enough: without a prior successful send the
                        // user is told to request a code first.
                        if (!TextUtils.isEmpty(mVerifyId)) {
                            doComfir();

                        } else {
                            UIUtils.showToast(SafeNewChangeActivity.this, "点击获取校验码后输入");
                        }
                    } else {
                        UIUtils.showToast(SafeNewChangeActivity.this, "点击获取校验码后输入");

                    }

                    break;
                //刷新验证码
                case R.id.iv_yanzhengma_img:
                    // Tapping the image draws a new captcha and updates mYzCode, so any earlier
                    // typed captcha stops matching.
                    mIv_yanzhengma_img.setImageBitmap(mCode.createBitmap());
                    mYzCode = mCode.getCode().trim();

                    break;
                case R.id.bt_phone_sms:
                    mYz_code = mEt_phone_code.getText().toString();
                    mNewChange = mEt_safe_new.getText().toString();
                    if (TextUtils.isEmpty(mNewChange)) {
                        UIUtils.showToast(SafeNewChangeActivity.this, "请输入手机号后获取");
                    } else if (mOld.equals(mNewChange)) {
                        if (mType.equals("mobile")) {
                            UIUtils.showToast(SafeNewChangeActivity.this, "新手机号不能与原手机号一致");
                        } else {
                            UIUtils.showToast(SafeNewChangeActivity.this, "新邮箱不能与原邮箱一致");
                        }
                    } else if (TextUtils.isEmpty(mYz_code)) {
                        UIUtils.showToast(SafeNewChangeActivity.this, "请输入验证码");

                    } else if (!mYz_code.equals(mYzCode)) {
                        UIUtils.showToast(SafeNewChangeActivity.this, "请输入正确的验证码");
                    } else {
                        // Reached only when the new value differs from the old and the captcha
                        // matches exactly.
                        getYanzhengMa();
                    }
                    break;
                default:
                    break;
                }
            }
        };
        mBt_phone_sms.setOnClickListener(listener);
        mIv_yanzhengma_img.setOnClickListener(listener);
        mBt_comfir.setOnClickListener(listener);
        mEt_phone_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged (Editable s) {
                // Recolours the send-code button as the captcha is typed; this check ignores case,
                // unlike the exact checks on click.
                if (s.toString().equalsIgnoreCase(mYzCode)) {
                    mBt_phone_sms.setTextColor(Color.parseColor("#ff3a33"));
                } else {
                    mBt_phone_sms.setTextColor(Color.parseColor("#808080"));
                }
            }
        });

    }

    private void doComfir () {
        // Endpoint path passed with the parameters to SignUtils.getSign, and the returned map is
        // what goes to the server.
        String keyWords = "/CustomerCenter/ValidCustomerInfoF?";
        Map<String,Object> map= new HashMap< >();
        map.put("customerID",mCustomerId);
        map.put("operation",operation);
        map.put("target",mNewChange);
        map.put("code",mPhoneCode);
        Map infoMap = SignUtils.getSign(map, keyWords);
        // On a success flag the server message is shown and the activity closes; otherwise the
        // message is shown and the screen stays open for another try.
        ComicServer.verifyCustomerInfo(infoMap, new RxSubscribe<BaseBean>(SafeNewChangeActivity.this) {
            @Override
            protected void _onNext (final BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                UIUtils.showToast(SafeNewChangeActivity.this, message);
                if (isSuccess){
                    Intent intent = getIntent();
                    // Returns the launching intent itself as result data with result code 1.
                    setResult(1,intent);
                    finish();
                }
            }

            @Override
            protected void _onError (final String se) {
                UIUtils.showToast(SafeNewChangeActivity.this, se);

            }
        });

    }

    private void getYanzhengMa () {
        // The timer is created once, bound to the send-code button, and reused on later requests.
        if (mMyCountTimertimeCount == null) {
            mMyCountTimertimeCount = new MyCountTimer(mBt_phone_sms, 6000);
        }
        // The countdown starts before the request goes out, so the button's countdown runs while
        // the call is pending.
        mMyCountTimertimeCount.start();

        String keyWords = "/CustomerCenter/SendVerifyCodeF_VN?";

        Map<String, Object> map = new HashMap< >();
        map.put("customerID", mCustomerId);
        map.put("type", mType);
        map.put("target", mNewChange);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.sendYanZhengMa_VN(infoMap, new RxSubscribe<BaseBean>(SafeNewChangeActivity.this) {
            @Override
            protected void _onNext (final BaseBean baseBean) {

                boolean isSucess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSucess) { //成功获取校验码
                    // The response data becomes the verify id that unlocks the confirm step.
                    mVerifyId = baseBean.getData();
                    UIUtils.showToast(SafeNewChangeActivity.this, "请在5分钟内输入校验码,超时请重新获取");
                } else {
                    UIUtils.showToast(SafeNewChangeActivity.this, message);
                    // On a failed send the timer's onFinish runs at once instead of waiting out
                    // the countdown.
                    mMyCountTimertimeCount.onFinish();
                }
            }

            @Override
            protected void _onError (final String se) {

                UIUtils.showToast(SafeNewChangeActivity.this, se);
                // Network or parsing errors end the countdown the same way as a failed response.
                mMyCountTimertimeCount.onFinish();
            }
        });
    }

    private void loadData () {
        // Builds the first captcha at startup so mYzCode is set before any click or text check
        // compares against it.
        mCode = new Code();
        mIv_yanzhengma_img.setImageBitmap(mCode.createBitmap());
        mYzCode = mCode.getCode().trim();

    }

    private void initView () {
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        mOld = intent.getStringExtra("old");
        // Customer id comes from shared preferences, defaulting to 0 when "customerid" was never
        // stored.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);


        setContentView(R.layout.fragment_safe_set_new);
        mTv_safe_new = (TextView) findViewById(R.id.tv_safe_new);
        mRl_safe_new = (RelativeLayout) findViewById(R.id.rl_safe_new);
        mEt_safe_new = (EditText) findViewById(R.id.et_safe_new);
        RelativeLayout rl_yz_code = (RelativeLayout) findViewById(R.id.rl_yz_code);
        mIv_yanzhengma_img = (ImageView) findViewById(R.id.iv_yanzhengma_img);
        mBt_phone_sms = (Button) findViewById(R.id.bt_phone_sms);
        mBt_comfir = (Button) findViewById(R.id.bt_comfir);
        mEt_phone_code = (EditText) findViewById(R.id.et_phone_code);
        mEt_phone_sms = (EditText) findViewById(R.id.et_phone_sms);
        rl_yz_code.setVisibility(View.VISIBLE);
        // Only "mobile" and "email" change hint, label and operation; any other type keeps the
        // layout's defaults and operation 1.
        if (mType.equals("mobile")) {
            operation = 1;
            mEt_safe_new.setHint("请输入新手机号码");
            mTv_safe_new.setText("新手机号:");
        } else if (mType.equals("email")) {
            mEt_safe_new.setHint("请输入新邮箱:");
            mTv_safe_new.setText("新邮箱");
            operation = 2;
        }
    }

    @Override
    public void onCreateCustomToolBar (Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        Intent intent = getIntent();
        // Reads the type extra again here rather than using the field set in initView.
        mType = intent.getStringExtra("type");

        // Inflates the custom toolbar layout into the toolbar itself, and its own back image
        // replaces the removed navigation icon.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));


        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        if (mType.equals("mobile")) {
            mTv_name.setText("修改手机号");
        } else {
            mTv_name.setText("修改邮箱");
        }
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Closing through the back image sets no result, so the caller sees no change.
                SafeNewChangeActivity.this.finish();
            }
        });
    }


}
