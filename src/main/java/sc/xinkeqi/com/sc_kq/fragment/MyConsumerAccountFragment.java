/*
 * Lets the signed-in user submit a transfer from their own account, and shows two of that
 * account's balances. initView reads the customer id and user name from shared preferences and
 * caps the length of the amount field as it is typed. initListener wires the confirm button to
 * showResult, which checks the inputs, passes the pay password through UIUtils.getDesStr, signs
 * the parameters and posts them through ComicServer. The isClick flag blocks a second submit until
 * a reply, an error or a failed check resets it. On every onResume a CenterAccountTask loads the
 * balances off the main thread and posts the formatted values back to the views.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.TransferSuccessfulActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyConsumerAccountFragment extends BaseFragment {

    private static final int DEFAULT_DECIMAL_NUMBER = 2;
    private static final int DEFAULT_MAX_INTEGER_LENGTH = 12;
    private TextView mTv_transfer_mycustomerID;
    private EditText mEt_transfer_memo;
    private EditText mEt_transfer_pay_password;
    private EditText mEt_transfer_rollout_money;
    private TextView mTv_transfer_consume;
    private TextView mTv_transfer_earning;
    private String mRollOut_money = "";
    private String mUserName;
    /**
     * Guards the confirm button against repeat taps. It is set false when a submit starts and set
     * back to true on every path that ends one: each failed input check, a password encoding
     * failure, or either server callback.
     */
    private boolean isClick = true;
    private Button mBt_transfer_affire;
    private String mPayPassword;
    private String mMemo;
    private static final int SUBMITSUCCESS = 1;
    private static final int SUBMITERROR = 2;
    private String mMessage;
    private long mCustomerId;
    private CenterGridActivity mCa;

    /**
     * 定义一个控制小数点位数的输入过滤器
     */
    private static final InputFilter[] INPUT_FILTER_ARRAY = new InputFilter[1];
    /**
     * 整数部分的长度默认 12
     */
    private int mMaxIntegralLength = 12;
    /**
     * 默认小数点后的位数 2位
     */
    private int mDecimalNumber = 2;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_mycustomer_account, null);
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // CenterGridActivity.
        mCa = (CenterGridActivity) getActivity();
        // Missing preferences give a customer id of 0 and an empty user name. Both are then sent
        // as they are in the transfer request and the balance query.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mUserName = UIUtils.mSp.getString("UserId", "");
        mTv_transfer_mycustomerID = (TextView) view.findViewById(R.id.tv_transfer_mycustomerID);
        mTv_transfer_mycustomerID.setText(mUserName);
        mTv_transfer_earning = (TextView) view.findViewById(R.id.tv_transfer_earning);
        mTv_transfer_consume = (TextView) view.findViewById(R.id.tv_transfer_consume);
        mEt_transfer_rollout_money = (EditText) view.findViewById(R.id.et_transfer_rollout_money);
        mEt_transfer_memo = (EditText) view.findViewById(R.id.et_transfer_memo);
        mEt_transfer_pay_password = (EditText) view.findViewById(R.id.et_transfer_pay_password);
        mBt_transfer_affire = (Button) view.findViewById(R.id.bt_transfer_affire);

        mEt_transfer_rollout_money.addTextChangedListener(new TextWatcher() {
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
                if (inputContent.contains(".")) {
                    // With a dot, the limit is the dot's index plus the decimal places plus one.
                    // For example, "123.4" gives 3 + 2 + 1 = 6, so at most "123.45" fits.
                    int maxLengthToSet = inputContent.indexOf(".") + mDecimalNumber + 1;
                    INPUT_FILTER_ARRAY[0] = new InputFilter.LengthFilter(maxLengthToSet);
                } else {
                    // Without a dot the whole text is capped at mMaxIntegralLength (12)
                    // characters. Once a dot is typed, the cap switches to the rule above.
                    INPUT_FILTER_ARRAY[0] = new InputFilter.LengthFilter(mMaxIntegralLength);
                }
                // The filters are replaced after every change so the cap keeps up with whether a
                // dot is present.
                mEt_transfer_rollout_money.setFilters(INPUT_FILTER_ARRAY);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_transfer_affire:
                        // Clearing the flag before calling showResult makes a second tap do
                        // nothing while the request is outstanding.
                        if (isClick) {
                            isClick = false;
                            mBt_transfer_affire.setText("正在提交...");
                            showResult();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        mBt_transfer_affire.setOnClickListener(listener);
        super.initListener();
    }

    private void showResult() {
        // The field values are copied into members so the success callback passes the same amount
        // and memo to the receipt screen.
        mRollOut_money = mEt_transfer_rollout_money.getText().toString();
        mPayPassword = mEt_transfer_pay_password.getText().toString();
        mMemo = mEt_transfer_memo.getText().toString();
        // An empty amount is rejected here. Otherwise the amount is sent as raw text, and this
        // method makes no numeric check on it.
        if (!TextUtils.isEmpty(mRollOut_money) && !mRollOut_money.equals("")) {
            if (!TextUtils.isEmpty(mPayPassword) && !mPayPassword.equals("")) {
                // 加密支付密码
                try {
                    mPayPassword = UIUtils.getDesStr(mPayPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the button is restored and the method returns before any request
                    // is built.
                    mPayPassword = "";
                    UIUtils.showToast(mContext, "支付密码处理失败");
                    mBt_transfer_affire.setText("提交转账");
                    isClick = true;
                    return;
                }
                // The endpoint path goes with the parameters to SignUtils.getSign, and the map it
                // returns is what transferPost sends.
                String keyWords = "/FinancialManagement/TransferApplyF?";
                Map<String, Object> map = new HashMap<>();
                map.put("customerID",mCustomerId);
                map.put("customerName",mUserName);
                map.put("money",mRollOut_money);
                map.put("passWord",mPayPassword);
                map.put("memo",mMemo);
                map.put("type",1);
                Map infoMap = SignUtils.getSign(map, keyWords);
                ComicServer.transferPost(infoMap, new RxSubscribe<BaseBean>(mContext) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        // The button text, isClick and the server's message toast are handled
                        // whatever isSuccess holds. Only a success opens
                        // TransferSuccessfulActivity.
                        boolean isSuccess = baseBean.isIsSuccess();

                        mMessage = baseBean.getMessage();
                        mBt_transfer_affire.setText("提交转账");
                        UIUtils.showToast(mContext,mMessage);
                        isClick = true;
                        // 成功后的逻辑到转账页面
                        if (isSuccess) {
                            // The receipt time comes from the device clock when the reply arrives,
                            // not from the server.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
                            Date curDate = new Date(System.currentTimeMillis());
                            String tranTime = formatter.format(curDate);
                            Intent intent = new Intent(mContext, TransferSuccessfulActivity.class);
                            // The receiver shown is the current user's own name. tranStyle 1
                            // carries the same value as the type sent in the request.
                            intent.putExtra("receiver",mUserName);
                            intent.putExtra("money",mRollOut_money);
                            intent.putExtra("tranStyle",1);
                            intent.putExtra("memo",mMemo);
                            intent.putExtra("tranTime",tranTime);
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        isClick = true;
                        UIUtils.showToast(mContext,message);
                        mBt_transfer_affire.setText("提交转账");
                    }
                });
            } else {
                UIUtils.showToast(mContext, "支付密码不能为空");
                mBt_transfer_affire.setText("提交转账");
                isClick = true;
            }
        } else {
            UIUtils.showToast(mContext, "输入金额不能为0");
            mBt_transfer_affire.setText("提交转账");
            isClick = true;
        }
    }

    @Override
    public void onResume() {
        // The balances are queried again on every resume, so coming back from another screen, such
        // as the receipt, fetches them anew.
        getCenterAccountTask();
        super.onResume();
    }

    private void getCenterAccountTask() {
        CenterAccountTask mCenterAccountTask = new CenterAccountTask();
        // A new task runs on the pool each time, which keeps the blocking account query off the
        // main thread.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCenterAccountTask);
    }

    /**
     * Loads the account for mCustomerId and hands the two formatted balances to the UI thread.
     */
    class CenterAccountTask implements Runnable {

        @Override
        public void run() {
            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerId);
                // The pattern "#0.00" always prints two decimals and at least one integer digit.
                // For example, 5 gives "5.00" and 0.456 gives "0.46".
                final DecimalFormat df = new DecimalFormat("#0.00");
                // A null result leaves both views showing their earlier text.
                if (singleCenterAccountBean != null) {
                    final String EarningBalanceSum = df.format(singleCenterAccountBean.getEarningBalanceSum());
                    final String ConsumeEarningBalance = df.format(singleCenterAccountBean.getConsumeEarningBalance());

                    // The views are set only inside this posted runnable, because the surrounding
                    // code runs on a pool thread.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // 会员收益
                            mTv_transfer_earning.setText(EarningBalanceSum);
                            // 消费收益
                            mTv_transfer_consume.setText(ConsumeEarningBalance);
                        }
                    });
                }
            } catch (IOException e) {
                // An IOException is only printed. The views keep their old values and the user
                // sees no message.
                e.printStackTrace();
            }
        }
    }
}
