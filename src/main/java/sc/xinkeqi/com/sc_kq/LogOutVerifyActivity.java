/*
 * Confirms an account log-off through an SMS code in three server calls. Tapping the send button
 * starts a countdown on it and requests a code; on success the returned data is kept in mData as
 * the verification id. The confirm button sends the typed code with mData, and a success opens a
 * dialog. A background thread counts the dialog's confirm text down over about three seconds, and
 * only then attaches a listener that calls comFirLogOut. A successful log-off clears the stored
 * login values, finishes the user and main activities, clears the push alias and restarts
 * MainActivity. mAliasCallback and mHandler retry the alias call after a timeout.
 */
package sc.xinkeqi.com.sc_kq;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.MyCountTimer;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 手机验证的
 */

public class LogOutVerifyActivity extends ToolBarActivity implements View.OnClickListener {
    /**
     * Both values are 1, but they go to different handlers (mHandlerOut and mHandler), so they
     * never collide.
     */
    private static final int DATA = 1;
    private static final int MSG_SET_ALIAS = 1001;
    private String mMobileNumber;
    private Button mBt_phone_sms;
    private EditText mEt_phone_sms;
    private Button mBt_cancle_user_comfir;
    /**
     * The verification id returned by a successful code send; it is null until one succeeds and is
     * sent with the typed code.
     */
    private String mData;
    private String mMessage;
    private Dialog mDialog;
    private TextView mTv_cancle_user_logout;
    private String mCustomerName;

    /**
     * Reached only from the dialog's confirm text after the countdown, so mDialog is always set
     * when this runs.
     */
    private void comFirLogOut() {
        String keyWords = "/CustomerCenter/LogUsersOffF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerName", mCustomerName);
        // The parameters and the endpoint path are passed to SignUtils.getSign, and its returned
        // map is what is sent.
        final Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.userLogOut(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess) {
                    // The dialog is dismissed in every outcome: success, refusal and error.
                    mDialog.dismiss();
                    UIUtils.mSp.putBoolean("isLogin", false);
                    //退出登录成功,关闭相应的acitivty
                    UserLogOutActivity.userLogOutActivity.finish();
                    MainActivity.mainActivity.finish();
                    UIUtils.showToast(LogOutVerifyActivity.this, message);

                    //关闭语音
                    UIUtils.mSp.putBoolean("isthreelogisticson", false);
                    // Resets these stored ids to markers; getYanzhengMa also reads 0 as the
                    // default customer id.
                    UIUtils.mSp.putInt("systemmembertempid", -1);
                    UIUtils.mSp.putLong("customerid", 0);

                    //设置别名为空
                    JPushInterface.setAlias(LogOutVerifyActivity.this, "", mAliasCallback);

                    Intent intent = new Intent(LogOutVerifyActivity.this, MainActivity.class);
                    startActivity(intent);
                    //把自己也关掉
                    finish();
                } else {
                    mDialog.dismiss();
                    UIUtils.showToast(LogOutVerifyActivity.this, message);
                }

            }

            @Override
            protected void _onError(String message) {
                mDialog.dismiss();
                UIUtils.showToast(LogOutVerifyActivity.this, message);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        setContentView(R.layout.activity_verify);
        /*得到手机号码*/
        mMobileNumber = UIUtils.mSp.getString("mobilenumber", "");
        // This stored UserId is what comFirLogOut sends as customerName.
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        TextView tv_find_phonenumber = (TextView) findViewById(R.id.tv_find_phonenumber);
        ImageView iv_find_more = (ImageView) findViewById(R.id.iv_find_more);
        iv_find_more.setVisibility(View.GONE);
        //11位字符串,用**隐藏中间的号码
        tv_find_phonenumber.setText("已绑定手机(" + mMobileNumber.substring(0, 3) + "****"
                + mMobileNumber.substring(7) + ")");
        TextView tv_verify_select = (TextView) findViewById(R.id.tv_verify_select);
        tv_verify_select.setText("验证方式:");
        //短信验证码
        mEt_phone_sms = (EditText) findViewById(R.id.et_phone_sms);
        mBt_phone_sms = (Button) findViewById(R.id.bt_phone_sms);
        mBt_phone_sms.setOnClickListener(this);
        //取消确定按钮
        mBt_cancle_user_comfir = (Button) findViewById(R.id.bt_cancle_user_comfir);
        mBt_cancle_user_comfir.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancle_user_comfir:
                //验证码确定按钮
                String yanzhengma = mEt_phone_sms.getText().toString();
                // An empty code shows a toast and sends no request.
                if (!TextUtils.isEmpty(yanzhengma)) {

                    String keyWords = "/CustomerCenter/CheckCodeF?";
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", yanzhengma);
                    map.put("vertifyID", mData);
                    final Map infoMap = SignUtils.getSign(map, keyWords);
                    ComicServer.verifyCode(infoMap, new RxSubscribe<BaseBean>(this) {
                        @Override
                        protected void _onNext(BaseBean baseBean) {
                            boolean isSuccess = baseBean.isIsSuccess();
                            String message = baseBean.getMessage();
                            if (isSuccess) {
                                // Only a verified code opens the confirmation dialog.
                                showComfirDialog();
                            } else {
                                UIUtils.showToast(LogOutVerifyActivity.this, message);
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            UIUtils.showToast(LogOutVerifyActivity.this, message);
                        }
                    });
                } else {
                    UIUtils.showToast(UIUtils.getContext(), "请输入验证码");
                }
                break;
            case R.id.bt_phone_sms:
                // A new timer is made for each tap and is given the button; the SMS request is
                // sent right after it starts.
                MyCountTimer MyCountTimertimeCount = new MyCountTimer(mBt_phone_sms);
                MyCountTimertimeCount.start();

                //发送短信验证码的
                getYanzhengMa();
                break;
        }
    }

    private void getYanzhengMa() {
        String type = "mobile";
        // Reads the customer id saved at login, or 0 if none was saved.
        long logOutCustomerId = UIUtils.mSp.getLong("customerid", 0);
        String keyWords = "/CustomerCenter/SendVerifyCodeF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", logOutCustomerId);
        map.put("type", type);
        map.put("target", mMobileNumber);
        final Map infoMap = SignUtils.getSign(map, keyWords);

        ComicServer.sendYanZhengMa(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                mMessage = baseBean.getMessage();

                if (isSucess) {
                    mData = baseBean.getData();
                    // On success only a hint is shown; the server message is kept in mMessage but
                    // not displayed.
                    UIUtils.showToast(LogOutVerifyActivity.this, "请在5分钟内输入验证码,超时请重新获取");

                } else {
                    UIUtils.showToast(LogOutVerifyActivity.this, mMessage);
                    //把按钮文字也修改一下
                    mBt_phone_sms.setText("点击重新发送");
                }

            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(LogOutVerifyActivity.this, message);
                //把按钮文字也修改一下
                mBt_phone_sms.setText("点击重新发送");
            }
        });
    }

    private void showComfirDialog() {
        // A new dialog and countdown thread are built each time a code is verified.
        mDialog = new Dialog(this, R.style.myNewscloseDialogStyle);
        View view = View.inflate(this, R.layout.layout_logout_dialog, null);
        mDialog.setContentView(view);
        mTv_cancle_user_logout = (TextView) view.findViewById(R.id.tv_cancle_user_logout);
        // Taps outside the dialog do not close it, so it ends only through the back key or
        // comFirLogOut.
        mDialog.setCanceledOnTouchOutside(false);
        //得到对话框的Window对象
        Window dialogWindow = mDialog.getWindow();
        WindowManager m = getWindowManager();
        //得到屏幕的宽
        Display d = m.getDefaultDisplay();
        //修改当前窗口的属性
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //修改窗口的宽度是屏幕的0.9
        p.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(p);
        mDialog.show();

        //开始子线程倒计时,3S后可确定
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops for i = 2, 1, 0, sleeping one second before each. The confirm text reads
                // "(2S)", then "(1S)", and then at about three seconds becomes plain 确定.
                for (int i = 2; i >= 0; i--) {
                    SystemClock.sleep(1000);
                    // The shared field is written before the message is posted, so the handler
                    // reads the value of the matching step.
                    second = i;
                    mHandlerOut.obtainMessage(DATA).sendToTarget();
                }
            }
        }).start();

    }

    private int second;
    private Handler mHandlerOut = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DATA) {
                if (second == 0) {
                    // At zero the text turns red and gets its click listener. This code attaches
                    // no listener before that, so earlier taps do nothing.
                    mTv_cancle_user_logout.setTextColor(Color.parseColor("#ff3a33"));
                    mTv_cancle_user_logout.setText("确定");
                    mTv_cancle_user_logout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comFirLogOut();
                        }
                    });
                } else {
                    mTv_cancle_user_logout.setText("确定(" + second + "S)");
                }
            }

            super.handleMessage(msg);
        }
    };


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Same toolbar setup as the other screens: the layout is inflated into the toolbar, search
        // and text button are hidden, and the title and back image are shown.
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        final TextView mTv_name;
        TextView mTxtBtn;
        EditText et_search;
        ImageView mIv_toolbar_left;


        mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        et_search = (EditText) view.findViewById(R.id.et_search);
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("手机验证");

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left image behaves like the system back key.
                LogOutVerifyActivity.this.onBackPressed();
            }
        });

    }

    /**
     * TagAliasCallback 是jpush 设置别名结果的回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {//设置别名的结果。 0 为成功。 其他为失败情况
            switch (code) {
                case 0:
                    // Alias success sets the same flag to false that comFirLogOut already cleared.
                    UIUtils.mSp.putBoolean("isthreelogisticson", false);
                    break;
                case 6002:
                    //超时,60秒后重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);

                    break;
            }
        }
    };

    /**
     * mAliasCallback refers to this field only when a result arrives, after both fields have been
     * initialized.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // No tags are passed, only the alias carried by the delayed message.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

            }
        }
    };
}
