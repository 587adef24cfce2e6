/*
 * Lets a member transfer balance to another member. The recipient's real name is looked up once
 * typing pauses, the form is checked, and the payment password is verified with the server. A
 * dialog then requests an SMS code and posts the transfer. Lookups of the recipient and the
 * balance run on a pool thread and post their results to the UI through UIUtils.postTaskSafely.
 * Fields carry state between steps: the recipient's real name, the encoded password and the code's
 * verify id. On success the details go to TransferSuccessfulActivity.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.TransferSuccessfulActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.bean.User;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.protocol.CenterUserProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.MyCountTimer;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

/**
 * 会员转账
 *
 */
public class MyMemberAccountFragment extends BaseFragment {
    private static final int DEFAULT_DECIMAL_NUMBER = 2;
    private static final int DEFAULT_MAX_INTEGER_LENGTH = 12;
    /**
     * Static, so one slot is shared by every instance; the money watcher refills it with a new
     * length filter on each edit and reapplies it.
     */
    private final static InputFilter[] INPUT_FILTER_ARRAY = new InputFilter[1];
    /**
     * Digits allowed after the decimal point; used to work out the money field's maximum length.
     */
    private int mDecimalNumber = DEFAULT_DECIMAL_NUMBER;
    /**
     * Maximum length of the money field while it contains no decimal point.
     */
    private int mMaxIntegralLength = DEFAULT_MAX_INTEGER_LENGTH;
    private RelativeLayout mRl_progress;
    private TextView mTv_trans_receive_name;
    private EditText mEt_receive_customerName;
    private EditText mEt_trans_money;
    private EditText mEt_trans_pay_password;
    private Button mBt_transfer_affire;
    private EditText mEt_message;
    private TextView mTv_trans_consume;
    /**
     * Filled from preferences in initView; sent as customerID in every request here.
     */
    private long mCustomerId;
    private String mCustomerName;
    private String mMobileNumber;
    private User.UserBean mUserBean;
    /**
     * Raw recipient member number as typed; read by the lookup task when it runs and sent as
     * toCustomerName.
     */
    private String mReceiveCustomerName;
    private String mTransferMoney;
    private String mPwd;
    private String mMemo;
    /**
     * Recipient's real name; it is empty until a lookup succeeds, and the confirm button refuses
     * to go on while it is empty.
     */
    private String mReceiveRellayName;
    private CustomDialog mCustomDialog;
    private TextView mTv_cancle;
    private TextView mTv_comfir;
    private EditText mEt_code;
    private Button mBt_send_code;
    /**
     * Id returned by the send-code request; the dialog's confirm only calls doTransfer once this
     * is non-empty.
     */
    private String mVerifyId;
    private String mPhoneXym;
    private MyCountTimer mMyCountTimertimeCount;
    /**
     * Created with the fragment and used only to debounce the recipient lookup.
     */
    Handler handler = new Handler();

    @Override
    public View initView() {
        // Missing keys give an empty string or 0, which are then sent as they are.
        mMobileNumber = UIUtils.mSp.getString("mobilenumber", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        View view = View.inflate(mContext, R.layout.frgament_member_account, null);
        mRl_progress = view.findViewById(R.id.rl_progress);

        mTv_trans_receive_name = view.findViewById(R.id.tv_trans_receive_name);
        mEt_receive_customerName = view.findViewById(R.id.et_receive_customerName);
        mEt_trans_money = view.findViewById(R.id.et_trans_money);
        mEt_trans_pay_password = view.findViewById(R.id.et_trans_pay_password);
        mBt_transfer_affire = view.findViewById(R.id.bt_transfer_affire);
        mEt_message = view.findViewById(R.id.et_message);
        mTv_trans_consume = view.findViewById(R.id.tv_trans_consume);
        //处理EditText输入文字的事件
        mEt_trans_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String mS = s.toString();
                String inputContent = mS.toString();
                if(inputContent.contains(".")){
                    // The length cap counts the characters up to and including the point, plus
                    // mDecimalNumber more. For "123.4", indexOf gives 3, so the cap is 3 + 2 + 1 =
                    // 6, which allows at most "123.45".
                    int maxLength = inputContent.indexOf(".")+mDecimalNumber+1;
                    INPUT_FILTER_ARRAY[0] = new InputFilter.LengthFilter(maxLength);
                }else{
                    INPUT_FILTER_ARRAY[0] = new InputFilter.LengthFilter(mMaxIntegralLength);
                }
                // setFilters replaces any filters already on the field, so only this length cap
                // stays in force.
                mEt_trans_money.setFilters(INPUT_FILTER_ARRAY);

            }
        });
        mEt_receive_customerName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // delayRun is a field initializer, so it exists before any text change; removing
                // it restarts the 2000 ms wait on every keystroke.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                if (s!=null){
                    mReceiveCustomerName = s.toString();
                }
                // Cleared on every edit so a name found for an earlier number cannot approve the
                // new one; only a later successful lookup sets it again.
                mReceiveRellayName = "";
                //延迟2000ms，如果不再输入字符，则执行该线程的run方法
                handler.postDelayed(delayRun, 2000);

            }
        });
        return view;
    }

    /**
     * Runs on the handler's thread once typing has stopped for 2000 ms, and starts the recipient
     * lookup off the UI thread.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    /**
     * Each call builds a fresh UserDescTask and hands it to the normal pool.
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
                // The checks run in order and each failure shows a toast and stops, so password
                // verification only starts once every field is filled.
                switch (v.getId()) {
                    case R.id.bt_transfer_affire:
                        mTransferMoney = mEt_trans_money.getText().toString();
                        mPwd = mEt_trans_pay_password.getText().toString();
                        mMemo = mEt_message.getText().toString();
                        if (TextUtils.isEmpty(mReceiveCustomerName)){
                            UIUtils.showToast(mContext,"请输入收款人会员编号");
                            return;
                        }
                        // A filled member number whose lookup has not succeeded, or is still
                        // waiting, ends here.
                        if (TextUtils.isEmpty(mReceiveRellayName)){
                            UIUtils.showToast(mContext,"请输入正确的收款人会员编号");
                            return;
                        }
                        // Compares the typed number with the stored UserId preference, not with
                        // the numeric customer id.
                        if (mReceiveCustomerName.equals(mCustomerName)){
                            UIUtils.showToast(mContext,"收款账户不能与转账账户一致");
                            return;
                        }
                        if (TextUtils.isEmpty(mTransferMoney)){
                            UIUtils.showToast(mContext,"请输入转账金额");
                            return;
                        }
                        if (TextUtils.isEmpty(mPwd)){
                            UIUtils.showToast(mContext,"请输入支付密码");
                            return;
                        }
                        comfirInfotmation();
                        break;
                }
            }
        };
        mBt_transfer_affire.setOnClickListener(listener);

        super.initListener();
    }

    private void comfirInfotmation() {
        try {
            // mPwd is replaced by the encoded form, which doTransfer later sends. If encoding
            // throws, mPwd is nulled and no request is made. A new click re-reads the plain text
            // from the field.
            mPwd = UIUtils.getDesStr(mPwd);
        } catch (Exception e) {
            e.printStackTrace();
            mPwd = null;
            return;
        }
        String keyWords = "/Course/VerifyPwdF?";
        Map<String, Object> map = new HashMap<>();
        map.put("pwd", mPwd);
        map.put("customerName", mCustomerName);
        map.put("customerID", mCustomerId);
        // The parameters and the endpoint path are passed to SignUtils.getSign, and the map it
        // returns is what gets sent.
        Map infoMap = SignUtils.getSign(map, keyWords);
        // Only a successful verification opens the code dialog; the server message is shown in
        // both cases.
        ComicServer.verifyErJiPwd(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess){
                    showYzmDialog();
                    UIUtils.showToast(UIUtils.getContext(), message);
                }
                else {
                    UIUtils.showToast(UIUtils.getContext(), message);
                }
            }
            @Override
            protected void _onError(String message) {
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });
    }

    private void showYzmDialog() {
        // A new dialog, and new view fields, are created on each successful verification.
        mCustomDialog = new CustomDialog(mContext, R.style.customDialog, R.layout.layout_twocode_dialog);
        mCustomDialog.setCanceledOnTouchOutside(true);
        View view = mCustomDialog.getCustomView();
        mTv_cancle = view.findViewById(R.id.tv_cancle);
        mTv_comfir = view.findViewById(R.id.tv_comfir);
        mEt_code = view.findViewById(R.id.et_code);
        mBt_send_code = view.findViewById(R.id.bt_send_code);
        TextView tv_mobile_number = view.findViewById(R.id.tv_mobile_number);
        mCustomDialog.show();
        // The width is set after show(), from the host activity's display, so the dialog spans the
        // full screen width.
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mCustomDialog.getWindow().setAttributes(lp);
        // Overrides the true set above, so the shown dialog ignores touches outside it.
        mCustomDialog.setCanceledOnTouchOutside(false);//去掉外围背景点击监听
        // A number shorter than 11 characters is shown whole. For "13800001234" this shows "1234".
        tv_mobile_number.setText("输入手机尾号" + (mMobileNumber.length() >= 11 ? mMobileNumber.substring(7, 11) : mMobileNumber) + "接收到的短信验证码");
        // Binds cancel, confirm and send-code to this dialog's views.
        initDialogListener();
    }

    private void initDialogListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        mCustomDialog.dismiss();
                        break;
                    case R.id.tv_comfir:
                        // An empty code and a missing verify id give the same toast, because both
                        // mean the code has not been requested or entered.
                        mPhoneXym = mEt_code.getText().toString();
                        if (!TextUtils.isEmpty(mPhoneXym)) {
                            if (!TextUtils.isEmpty(mVerifyId)) {
                                //进行转账数据提交
                                doTransfer();
                            }else{
                                UIUtils.showToast(mContext,"点击获取验证码后输入");
                            }
                        } else {
                            UIUtils.showToast(mContext, "点击获取验证码后输入");
                        }

                        break;
                    case R.id.bt_send_code:
                        // A new MyCountTimer is built with the button and 1000 * 6 = 6000 ms and
                        // started before the request; the error paths below call its onFinish.
                        mMyCountTimertimeCount = new MyCountTimer(mBt_send_code, 1000 * 6);
                        mMyCountTimertimeCount.start();
                        getYanzhengMa();
                        break;
                }
            }
        };
        mTv_cancle.setOnClickListener(listener);
        mTv_comfir.setOnClickListener(listener);
        mBt_send_code.setOnClickListener(listener);
    }

    private void doTransfer() {
        // Sends the encoded mPwd from password verification and the mVerifyId and code from the
        // dialog, together with the form values captured at the first click.
        String keyWords = "/FinancialManagement/MemberTransfer?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("toCustomerName", mReceiveCustomerName);
        map.put("toReallyName", mReceiveRellayName);
        map.put("money", mTransferMoney);
        map.put("passWord", mPwd);
        map.put("target", mMobileNumber);
        map.put("code", mPhoneXym);
        map.put("vertifyID", mVerifyId);
        map.put("memo", mMemo);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.transferMemberPost(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                // The server message is shown whether or not the transfer succeeded.
                UIUtils.showToast(mContext, message);
                if (isSuccess){
                    //获取当前系统时间yyyy" + "年" + "MM" + "月" + "dd" + "日"
                    SimpleDateFormat formatter = new SimpleDateFormat( "yyyy年MM月dd日 HH时mm分ss秒");
                    Date  curDate = new Date(System.currentTimeMillis());
                    String str = formatter.format(curDate);
                    //跳转到一个交易成功的界面
                    Intent intent = new Intent(mContext, TransferSuccessfulActivity.class);
                    intent.putExtra("receiver",mReceiveCustomerName);
                    intent.putExtra("money",mTransferMoney);
                    // The fixed value 2 is passed as tranStyle to the success screen.
                    intent.putExtra("tranStyle",2);
                    intent.putExtra("memo",mMemo);
                    intent.putExtra("tranTime",str);
                    startActivity(intent);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext, message);
            }
        });
    }

    private void getYanzhengMa() {
        String keyWords = "/CustomerCenter/SendVerifyCodeF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("type", "mobile");
        map.put("target", mMobileNumber);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.sendYanZhengMa(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSucess) {
                    // The returned data becomes the verify id that the confirm button checks and
                    // doTransfer sends.
                    mVerifyId = baseBean.getData();
                    UIUtils.showToast(mContext, "请在5分钟内输入校验码,超时请重新获取");
                } else {
                    UIUtils.showToast(mContext, message);
                    // On a refusal the countdown is ended at once through onFinish.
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

    @Override
    public void onResume() {
        // The balance is fetched on every resume, so it refreshes when returning from the success
        // screen.
        getCenterAccountTask();
        super.onResume();
    }

    private void getCenterAccountTask() {
        CenterAccountTask mCenterAccountTask = new CenterAccountTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCenterAccountTask);
    }

    //获取个人会员中心账户信息
    class CenterAccountTask implements Runnable {
        @Override
        public void run() {

            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerId);
                // "#0.00" always gives two decimals and at least one integer digit: 5 becomes
                // "5.00" and 0.456 becomes "0.46".
                DecimalFormat df = new DecimalFormat("#0.00");
                if (singleCenterAccountBean != null) {
                    String EarningBalanceSum = df.format(singleCenterAccountBean.getEarningBalanceSum());
                    final String ConsumeEarningBalance = df.format(singleCenterAccountBean.getConsumeEarningBalance());
                    // Only the label update is posted to the UI thread. A null bean leaves the old
                    // text, and an IOException is only printed.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mTv_trans_consume.setText(ConsumeEarningBalance);
                        }
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Looks up the typed recipient and publishes their real name, or clears it, on the UI thread.
     */
    class UserDescTask implements Runnable {
        @Override
        public void run() {
            try {
                CenterUserProtocol centerUserProtocol = new CenterUserProtocol();
                // Uses the field's value at run time, which is the latest text, since the debounce
                // only fires once typing pauses.
                User user = centerUserProtocol.loadDataCenterUserDesc(mReceiveCustomerName);
                if (user != null) {
                    user.getMessage();
                    boolean success = user.isIsSuccess();
                    if (success) {
                        // Assigned on the worker thread and read by the posted runnable below.
                        mUserBean = user.getData();
                        if (mUserBean != null) {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mReceiveRellayName = mUserBean.getReallyName();
                                    mTv_trans_receive_name.setText(mReceiveRellayName);
                                }
                            });
                        }else{
                            // An empty data body clears the name, so the confirm check fails.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mReceiveRellayName = "";
                                    mTv_trans_receive_name.setText("");
                                }
                            });
                        }
                    }else{
                        // A server-side failure also clears the name and label.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                mReceiveRellayName = "";
                                mTv_trans_receive_name.setText("");
                            }
                        });
                }
                }else{
                    // A null response clears them as well; an IOException below leaves the name
                    // already cleared by the watcher.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            mReceiveRellayName = "";
                            mTv_trans_receive_name.setText("");
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
