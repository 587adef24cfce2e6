/*
 * A withdrawal request screen that loads the customer's bank and earnings record, checks the
 * amount the user enters, and sends the request after two checks on the server. Each onResume runs
 * ApplyInfoTask on a pool thread; its posted UI step fills the bank labels and sets the balance
 * that later caps the amount. Submitting runs showResult, then comfirInfotmation for the encrypted
 * pay password, then an SMS code dialog whose confirm step checks the code and calls submitApply.
 * The isClick flag and the button label are set when submit starts, and each validation failure
 * and network callback puts them back.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import android.content.Intent;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.UserBankActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.MoneyManagerBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.GetApplySinglerInfoProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.MyCountTimer;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.CustomDialog;

public class MyApplyForFragment extends BaseFragment {
    private Button mBt_send_code;
    private Button mApply_bt_submit;
    private TextView mApply_tv_allmoney;
    private TextView mApply_tv_userid;
    private TextView mApply_tv_banname;
    private TextView mApply_tv_account_bankname;
    private TextView mApply_tv_bank_cardid;
    private TextView mApply_tv_name;
    private TextView mApply_tv_canhua_money;
    private EditText mApply_et_get_money;
    private EditText mApply_et_memo;
    private EditText mApply_et_password;
    private EditText mEt_code;
    private RelativeLayout mApply_rl_select;
    /**
     * Cap for the amount check in showResult; it stays 0.0 until the posted UI step of
     * ApplyInfoTask has run.
     */
    private double mEarningMoney;
    private String mUserId;
    private String mPassword;
    private String mMemo = "";
    private String mMoney;
    /**
     * Written by ApplyInfoTask on a worker thread; showResult reads the bank name of element 0,
     * while submitApply sends the fields of mApplySinglerBean.
     */
    private List<MoneyManagerBean.HistoryMoneyDetailBean> mApplySinglerBeanList;
    /**
     * Holds the last element of mApplySinglerBeanList after the loop in ApplyInfoTask; submitApply
     * sends its bank fields.
     */
    private MoneyManagerBean.HistoryMoneyDetailBean mApplySinglerBean;
    private TextView mTv_really_money;

    /**
     * Read from shared preferences with default 0 and sent as customerID in every request here.
     */
    private long mCustomerId;
    private TextView mTv_bankinfo;

    //是否能点击提交
    private boolean isClick = true;

    @Override

    public View initView() {
        // Used for the masked number in the SMS dialog and as the target of the send-code request.
        mMobileNumber = UIUtils.mSp.getString("mobilenumber", "");

        View view = View.inflate(mContext, R.layout.fragment_myapply, null);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mUserId = UIUtils.mSp.getString("UserId", "");
        mApply_tv_userid = (TextView) view.findViewById(R.id.apply_tv_userid);
        mApply_tv_userid.setText(mUserId);

        mApply_rl_select = (RelativeLayout) view.findViewById(R.id.apply_rl_select);
        mTv_bankinfo = (TextView) view.findViewById(R.id.tv_bankinfo);
        mApply_tv_banname = (TextView) view.findViewById(R.id.apply_tv_banname);
        mApply_tv_account_bankname = (TextView) view.findViewById(R.id.apply_tv_account_bankname);
        mApply_tv_bank_cardid = (TextView) view.findViewById(R.id.apply_tv_bank_cardid);
        mApply_tv_name = (TextView) view.findViewById(R.id.apply_tv_name);
        mApply_tv_allmoney = (TextView) view.findViewById(R.id.apply_tv_allmoney);
        mApply_tv_canhua_money = (TextView) view.findViewById(R.id.apply_tv_canhua_money);

        mApply_et_get_money = (EditText) view.findViewById(R.id.apply_et_get_money);
        mApply_et_password = (EditText) view.findViewById(R.id.apply_et_password);
        mApply_et_memo = (EditText) view.findViewById(R.id.apply_et_memo);

        mApply_bt_submit = (Button) view.findViewById(R.id.apply_bt_submit);

        mTv_really_money = (TextView) view.findViewById(R.id.tv_really_money);

        return view;
    }

    /**
     * The protocol call can throw IOException, so it runs on a pool thread and not on the main
     * thread; onResume calls this on each resume.
     */
    public void loadData() {
        ApplyInfoTask mApplyInfoTask = new ApplyInfoTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mApplyInfoTask);
    }

    @Override
    public void initListener() {

        // The row is only visible when ApplyInfoTask finds bank fields missing; tapping it opens
        // the bank editing screen.
        mApply_rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去用户修改银行卡信息页面
                Intent intent = new Intent(mContext, UserBankActivity.class);
                startActivity(intent);

            }
        });

        mApply_et_get_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String inputContent = text.toString();
                //处理小数点的位数
                if (inputContent.contains(".")) {
                    // Limits decimals to mDecimalNumber digits: for "12.3", indexOf is 2, so
                    // maxLength is 2 + 2 + 1 = 5, which allows "12.34" but not a fifth decimal.
                    int maxLength = inputContent.indexOf(".") + mDecimalNumber + 1;
                    // INPUT_FILTER_ARRAY is static, so every instance shares its single slot; it
                    // is replaced on each edit.
                    INPUT_FILTER_ARRAY[0] = new InputFilter.LengthFilter(maxLength);
                } else {
                    //没有小数点的情况只要整数位数
                    INPUT_FILTER_ARRAY[0] = new InputFilter.LengthFilter(mMaxIntegralLength);
                }

                // The new filter limits later input; text already in the field is not cut back.
                mApply_et_get_money.setFilters(INPUT_FILTER_ARRAY);


                // An empty string or a lone "." would make Double.parseDouble throw, so both show
                // 0 instead; "5." parses as 5.0.
                if (inputContent.equals("") || inputContent.equals(".")) {
                    mTv_really_money.setText("0");
                } else {
                    // The shown net amount is the input times 0.98, so 100 shows as 98 in UIUtils'
                    // decimal format.
                    mTv_really_money.setText(UIUtils.getDecimalFormat().format((Double.parseDouble(inputContent) * 0.98)));
                }


            }
        });

        // The label change and isClick = false make more taps do nothing until showResult or a
        // callback resets them.
        mApply_bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交申请
                if (isClick == true) {
                    mApply_bt_submit.setText("正在提交...");
                    isClick = false;
                    showResult();
                }
            }
        });
        super.initListener();
    }

    //校验输入后验证密码
    private void showResult() {
        // A null or empty list means no load has succeeded yet; the button is reset with no
        // message.
        if(mApplySinglerBeanList!=null&&mApplySinglerBeanList.size()!=0){
            // Only the first entry's bank name is checked; if it is empty the user is sent to the
            // bank screen.
            if (!TextUtils.isEmpty(mApplySinglerBeanList.get(0).getBankName())) {
                mMoney = mApply_et_get_money.getText().toString();
                mPassword = mApply_et_password.getText().toString();
                mMemo = mApply_et_memo.getText().toString();
                // The empty and "." checks must come before the branches that call parseDouble,
                // which throws on those inputs.
                if (TextUtils.isEmpty(mMoney) || mMoney.equals(".")) {
                    isClick = true;
                    mApply_bt_submit.setText("提交申请");
                    UIUtils.showToast(mContext, "请输入提现金额");
                } else if (TextUtils.isEmpty(mPassword)) {
                    isClick = true;
                    mApply_bt_submit.setText("提交申请");
                    UIUtils.showToast(mContext, "请输入支付密码");
                } else if (Double.parseDouble(mMoney) > mEarningMoney) {
                    isClick = true;
                    mApply_bt_submit.setText("提交申请");
                    UIUtils.showToast(mContext, "提现金额不能大于可提现余额");
                } else if (Double.parseDouble(mMoney) <= 0) {
                    isClick = true;
                    mApply_bt_submit.setText("提交申请");
                    UIUtils.showToast(mContext, "提现金额不能为0");
                } else {
                    // Every check passed; isClick stays false until the password verification
                    // answers.
                    comfirInfotmation();
                }
            } else {
                isClick = true;
                mApply_bt_submit.setText("提交申请");
                UIUtils.showToast(mContext, "请完善银行卡信息");
                Intent intent = new Intent(mContext, UserBankActivity.class);
                startActivity(intent);
            }
        } else {
            isClick = true;
            mApply_bt_submit.setText("提交申请");
        }

    }

    //验证密码与用户提交的内容
    private void comfirInfotmation() {
        //加密参数
        //密码DES
        try {
            // The encrypted password replaces the typed one, and submitApply later sends this same
            // value as passWord.
            mPassword = UIUtils.getDesStr(mPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String keyWords = "/Course/VerifyPwdF?";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pwd", mPassword);
        map.put("customerName", mUserId);
        map.put("customerID", mCustomerId);
        // SignUtils.getSign takes the parameters and the endpoint path and returns the map sent as
        // the request.
        Map infoMap = SignUtils.getSign(map, keyWords);

        ComicServer.verifyErJiPwd(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                // On success the code dialog opens first, then the submit button is enabled again
                // and the server message is shown.
                boolean isSuccess = baseBean.isIsSuccess();
                String message = baseBean.getMessage();
                if (isSuccess) {
                    //弹出手机验证码进行验证
                    showYzmDialog();
                    isClick = true;
                    mApply_bt_submit.setText("提交申请");
                    UIUtils.showToast(UIUtils.getContext(), message);
                } else {
                    isClick = true;
                    mApply_bt_submit.setText("提交申请");
                    UIUtils.showToast(UIUtils.getContext(), message);
                }
            }

            @Override
            protected void _onError(String message) {

                isClick = true;
                mApply_bt_submit.setText("提交申请");
                UIUtils.showToast(UIUtils.getContext(), message);
            }
        });
    }

    private CustomDialog mCustomDialog;
    private TextView mTv_cancle;
    private TextView mTv_comfir;
    private String mMessage;
    /**
     * Set from the data of a successful send-code reply and sent back as vertifyID; confirmation
     * needs it to be non-empty.
     */
    private String mCode;
    private String mMobileNumber;
    /**
     * A new timer is made on each send tap, and getYanzhengMa's failure paths call its onFinish.
     */
    private MyCountTimer mMyCountTimertimeCount;

    //验证码对话框  手机验证码

    private void showYzmDialog() {
        // A new dialog is built on each successful password check.
        mCustomDialog = new CustomDialog(mContext, R.style.customDialog, R.layout.layout_twocode_dialog);
        mCustomDialog.setCanceledOnTouchOutside(true);
        View view = mCustomDialog.getCustomView();
        mTv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        mTv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
        mEt_code = (EditText) view.findViewById(R.id.et_code);
        mBt_send_code = (Button) view.findViewById(R.id.bt_send_code);
        TextView tv_mobile_number = (TextView) view.findViewById(R.id.tv_mobile_number);
        mCustomDialog.show();
        //设置填充屏
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
        // The width is set after show() so the dialog spans the full display width.
        lp.width = display.getWidth();//设置宽度
        mCustomDialog.getWindow().setAttributes(lp);
        // This replaces the earlier true, so a tap outside the dialog does not close it.
        mCustomDialog.setCanceledOnTouchOutside(false);

        // An 11-character number shows indices 7 to 10, its last four digits; a shorter number is
        // shown whole.
        tv_mobile_number.setText("输入手机尾号" + (mMobileNumber.length() >= 11 ? mMobileNumber.substring(7, 11) : mMobileNumber)
                + "接收到的短信验证码");
        initDialogListener();
    }

    //获取验证码
    private void getYanzhengMa() {
        String keyWords = "/CustomerCenter/SendVerifyCodeF?";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerID", mCustomerId);
        map.put("type", "mobile");//邮箱不需要输入，传空,手机传mobile
        map.put("target", mMobileNumber);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.sendYanZhengMa(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSucess = baseBean.isIsSuccess();
                mMessage = baseBean.getMessage();
                if (isSucess) {
                    // Stores the returned data as the verification ID for the confirm step.
                    mCode = baseBean.getData();
                    UIUtils.showToast(mContext, "请在5分钟内输入验证码,超时请重新获取");
                } else {
                    UIUtils.showToast(mContext, mMessage);
                    // On a failed send the timer's onFinish is called directly rather than waiting
                    // for the countdown.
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

    private void initDialogListener() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One listener serves the confirm, cancel and send-code views and branches on the
                // tapped view's id.
                switch (v.getId()) {
                    case R.id.tv_comfir:
                        //验证码框
                        String yzm = mEt_code.getText().toString();
                        if (!TextUtils.isEmpty(yzm)) {

                            // An empty mCode means no send-code request has succeeded yet.
                            if (!TextUtils.isEmpty(mCode)) {
                                //校验手机验证码

                                String keyWords = "/CustomerCenter/CheckCodeF?";
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("code", yzm);
                                map.put("vertifyID", mCode);
                                Map infoMap = SignUtils.getSign(map, keyWords);
                                ComicServer.verifyCode(infoMap, new RxSubscribe<BaseBean>(mContext) {
                                    @Override
                                    protected void _onNext(BaseBean baseBean) {
                                        boolean isSuccess = baseBean.isIsSuccess();
                                        String message = baseBean.getMessage();
                                        if (isSuccess) {
                                            //提交申请
                                            submitApply();
                                        } else {
                                            UIUtils.showToast(mContext, message);
                                        }
                                    }

                                    @Override
                                    protected void _onError(String message) {
                                        UIUtils.showToast(mContext, message);
                                    }
                                });
                            } else {
                                UIUtils.showToast(mContext, "点击获取验证码后输入");
                            }
                        } else {
                            UIUtils.showToast(mContext, "点击获取验证码后输入");
                        }
                        break;
                    case R.id.tv_cancle:
                        // Cancel only closes the dialog and relabels the button; isClick was
                        // already reset after the password check.
                        mApply_bt_submit.setText("提现申请");
                        mCustomDialog.dismiss();
                        break;
                    case R.id.bt_send_code:
                        // The timer starts before the request, so the button counts down at once;
                        // 100 * 60 is passed as its length.
                        mMyCountTimertimeCount = new MyCountTimer(mBt_send_code, 100 * 60);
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

    //提交申请
    private void submitApply() {

        String keyWords = "/FinancialManagement/NewWithDrawApplyF?";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customerID", mCustomerId);
        map.put("customerName", mUserId);
        // mMoney is the raw text the user entered, and mPassword is already encrypted by
        // comfirInfotmation.
        map.put("money", mMoney);
        map.put("passWord", mPassword);
        map.put("memo", mMemo);
        map.put("bankName", mApplySinglerBean.getBankName());
        map.put("bankDetails", mApplySinglerBean.getBankDetails());
        map.put("bankUserName", mApplySinglerBean.getReallyName());
        map.put("bankCardNo", mApplySinglerBean.getBankCardNo());
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.applyPost(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                //移除对话框
                if (mCustomDialog != null) {
                    if (mCustomDialog.isShowing()) {
                        mCustomDialog.dismiss();
                    }
                }

                boolean isSuccess = baseBean.isIsSuccess();
                mMessage = baseBean.getMessage();
                isClick = true;
                mApply_bt_submit.setText("提交申请");
                UIUtils.showToast(mContext, mMessage);

                //申请成功 关闭CenterGridActivity
                if (isSuccess) {
                    // Success closes CenterGridActivity through its static instance field.
                    CenterGridActivity.instance.finish();
                } else {
                    isClick = true;
                }
            }

            @Override
            protected void _onError(String message) {
                isClick = true;
                mApply_bt_submit.setText("提交申请");
                UIUtils.showToast(mContext, message);
            }
        });
    }

    @Override
    public void onResume() {
        // Loading on every resume picks up bank details changed in UserBankActivity and the
        // current balance.
        loadData();
        super.onResume();
    }

    /**
     * One shared slot, filled again by the amount field's TextWatcher on each change.
     */
    private static final InputFilter[] INPUT_FILTER_ARRAY = new InputFilter[1];
    private static final int DEFAULT_MAX_INTEGER_LENGTH = 12;
    private static final int DEFAULT_DECIMAL_NUMBER = 2;
    /**
     * Desc: 小数点位数
     */
    private int mDecimalNumber = DEFAULT_DECIMAL_NUMBER;
    /**
     * Desc: 最大整数位长度
     */
    private int mMaxIntegralLength = DEFAULT_MAX_INTEGER_LENGTH;

    /**
     * Runs on a pool thread: it writes the list and chosen entry fields there, and it moves all
     * view changes to the UI thread with UIUtils.postTaskSafely.
     */
    class ApplyInfoTask implements Runnable {

        @Override
        public void run() {
            GetApplySinglerInfoProtocol getApplySinglerInfoProtocol = new GetApplySinglerInfoProtocol();
            try {
                // A null bean or a failed result leaves the fields from the last successful load
                // in place.
                MoneyManagerBean moneyManagerBean = getApplySinglerInfoProtocol.loadDataByCustomerId(mCustomerId);
                if (moneyManagerBean != null && moneyManagerBean.isIsSuccess()) {
                    mApplySinglerBeanList = moneyManagerBean.getData();
                    if (mApplySinglerBeanList != null && mApplySinglerBeanList.size() != 0) {
                        MoneyManagerBean.HistoryMoneyDetailBean applySinglerBean = null;
                        // The loop only keeps the last element, the same as get(size - 1).
                        for (int i = 0; i < mApplySinglerBeanList.size(); i++) {
                            applySinglerBean = mApplySinglerBeanList.get(i);
                        }
                        mApplySinglerBean = applySinglerBean;

                        //更新UI
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // The select row is hidden only when all four bank fields are
                                // non-null; empty strings count as present.
                                if (mApplySinglerBean.getBankDetails() != null && mApplySinglerBean.getBankName() != null && mApplySinglerBean.getReallyName() != null
                                        && mApplySinglerBean.getBankCardNo()!= null) {
                                    mApply_rl_select.setVisibility(View.GONE);

                                } else {
                                    mApply_rl_select.setVisibility(View.VISIBLE);
                                    mTv_bankinfo.setText("请完善银行卡信息");
                                }

                                // With both values present the label is the details followed by
                                // the name; if one is null only the other is shown.
                                if (mApplySinglerBean.getBankDetails() != null && mApplySinglerBean.getBankName() != null) {
                                    mApply_tv_banname.setText(mApplySinglerBean.getBankDetails() + mApplySinglerBean.getBankName());
                                } else if (mApplySinglerBean.getBankDetails() == null) {
                                    mApply_tv_banname.setText(mApplySinglerBean.getBankName());
                                } else if (mApplySinglerBean.getBankName() == null) {
                                    mApply_tv_banname.setText(mApplySinglerBean.getBankDetails());
                                } else {
                                    mApply_tv_banname.setText("");
                                }


                                // The real name fills both the account-holder label and the name
                                // label, or both are cleared.
                                if (mApplySinglerBean.getReallyName() == null) {
                                    mApply_tv_account_bankname.setText("");
                                    mApply_tv_name.setText("");
                                } else {
                                    mApply_tv_account_bankname.setText(mApplySinglerBean.getReallyName());
                                    mApply_tv_name.setText(mApplySinglerBean.getReallyName());
                                }
                                if (mApplySinglerBean.getBankCardNo() == null) {
                                    mApply_tv_bank_cardid.setText("");
                                } else {
                                    mApply_tv_bank_cardid.setText(mApplySinglerBean.getBankCardNo());
                                }
                                // The earnings sum is shown in two labels and stored in
                                // mEarningMoney as the limit for showResult.
                                mApply_tv_allmoney.setText(UIUtils.getDecimalFormat().format(mApplySinglerBean.getEarningSum()));
                                mEarningMoney = mApplySinglerBean.getEarningSum();
                                mApply_tv_canhua_money.setText(UIUtils.getDecimalFormat().format(mEarningMoney));

                            }
                        });
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught; a timeout shows a toast and leaves any earlier data
                // unchanged.
                e.printStackTrace();
                UIUtils.showToast(mContext, "网络连接超时");
            }
        }
    }
}
