/*
 * Lets a logged-in member correct the real name, ID number and mobile number on file. initView
 * reads the member id and name from shared preferences. A background Runnable then loads the
 * stored profile by that name and posts its values into the three fields on the UI thread.
 * Pressing submit runs checkInfo, which stops at the first failing rule with a toast. Only when
 * every rule passes does it send a signed request through ComicServer. Any reply shows the
 * server's message, and a successful one also closes the page.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.User;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterUserProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 个人信息变更：注册时填错的真实姓名、身份证号、手机号的更正申请。
 * 先按会员名取当前资料填进输入框，修改后提交 /Account/CustomerErrorFillChangeF。
 */
public class DescErrorChangeActivity extends ToolBarActivity {

    private TextView mTv_desc_error_account;
    private EditText mEt_desc_error_reallyname;
    private EditText mEt_desc_error_idcard;
    private EditText mEt_desc_error_phone;
    private Button mBt_desc_error_submit;
    /**
     * Read from SP key "customerid"; it is 0 when the key is missing.
     */
    private long mCustomerId;
    /**
     * Read from SP key "UserId"; it is both shown in the account row and used to look up the
     * profile.
     */
    private String mCustomerName;
    /**
     * Written on the background thread and read by the posted UI runnable; it stays null until a
     * load succeeds.
     */
    private User.UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView sets the layout and the customer fields that initData's task and
        // initListener's button rely on.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // These SP reads do not need the layout, so they can come before setContentView.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        setContentView(R.layout.activity_desc_error_change);
        mTv_desc_error_account = (TextView) findViewById(R.id.tv_desc_error_account);
        mEt_desc_error_reallyname = (EditText) findViewById(R.id.et_desc_error_reallyname);
        mEt_desc_error_idcard = (EditText) findViewById(R.id.et_desc_error_idcard);
        mEt_desc_error_phone = (EditText) findViewById(R.id.et_desc_error_phone);
        mBt_desc_error_submit = (Button) findViewById(R.id.bt_desc_error_submit);
        mTv_desc_error_account.setText(mCustomerName);
    }

    private void initData() {
        UserDescTask mUserDescTask = new UserDescTask();
        // The profile lookup is network I/O, so it runs on the pool rather than on the main
        // thread.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mUserDescTask);
    }

    private void initListener() {
        mBt_desc_error_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfo();
            }
        });
    }

    /**
     * 依次校验，第一个不通过的给出提示
     */
    private void checkInfo() {
        // Each field is trimmed, so input made only of spaces counts as empty.
        String reallyName = mEt_desc_error_reallyname.getText().toString().trim();
        String idCard = mEt_desc_error_idcard.getText().toString().trim();
        String phone = mEt_desc_error_phone.getText().toString().trim();
        if (TextUtils.isEmpty(reallyName)) {
            UIUtils.showToast(this, "请填写真实姓名");
        } else if (TextUtils.isEmpty(idCard)) {
            UIUtils.showToast(this, "请填写证件号码");
        } else if (!UIUtils.personIdValidation(idCard)) {
            UIUtils.showToast(this, "您输入的身份证号码必须为15或18位");
        } else if (TextUtils.isEmpty(phone)) {
            UIUtils.showToast(this, "请填写手机号码");
        } else if (UIUtils.isFormater(phone) || phone.getBytes().length != 11) {
            UIUtils.showToast(this, "电话号码格式不正确");
        } else {
            submitChange(reallyName, idCard, phone);
        }
    }

    private void submitChange(String reallyName, String idCard, String phone) {
        String keyWords = "/Account/CustomerErrorFillChangeF?";
        Map<String, Object> map = new HashMap<>();
        // The map and the endpoint path go through SignUtils.getSign, and its result, not this
        // map, is what the request sends.
        map.put("customerID", mCustomerId + "");
        map.put("customerName", mCustomerName);
        map.put("reallyName", reallyName);
        map.put("idCard", idCard);
        map.put("mobile", phone);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.descError(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                // The server message is shown whether or not the change succeeded; only success
                // closes the page.
                UIUtils.showToast(DescErrorChangeActivity.this, baseBean.getMessage());
                if (baseBean.isIsSuccess()) {
                    finish();
                }
            }

            @Override
            protected void _onError(String message) {
                // Failures reported through RxSubscribe arrive here as text and leave the form
                // open for another try.
                UIUtils.showToast(DescErrorChangeActivity.this, message);
            }
        });
    }

    /**
     * 取当前的会员资料，填进输入框
     */
    class UserDescTask implements Runnable {
        @Override
        public void run() {
            try {
                CenterUserProtocol centerUserProtocol = new CenterUserProtocol();
                User user = centerUserProtocol.loadDataCenterUserDesc(mCustomerName);
                // A null reply, an unsuccessful flag or missing data leaves the fields as they
                // are.
                if (user != null && user.isIsSuccess() && user.getData() != null) {
                    mUserBean = user.getData();
                    // Views may only be touched on the main thread, so the values are posted
                    // there; they replace whatever is in the fields when the post runs.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mEt_desc_error_reallyname.setText(mUserBean.getReallyName());
                            mEt_desc_error_idcard.setText(mUserBean.getIDCard());
                            mEt_desc_error_phone.setText(mUserBean.getMobile());
                        }
                    });
                }
            } catch (IOException e) {
                // A network failure is only logged, and the fields are left unfilled for manual
                // entry.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The default navigation icon is removed because the inflated layout supplies its own back
        // arrow.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // The shared toolbar_button layout is inflated into the toolbar, and its search box and
        // text button are hidden so only the back arrow and the title remain.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("个人信息变更");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
