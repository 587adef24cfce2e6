/*
 * Builds a transfer screen that shows the stored user name and two balances from shared
 * preferences, then lets the user enter an amount, memo and pay password and submit them. A click
 * on the confirm button passes through the isClick latch into showResult. showResult checks that
 * the amount and password are non-empty and converts the password with UIUtils.getDesStr. It then
 * signs the fields with SignUtils.getSign for the TransferApplyF path and posts them through
 * ComicServer.transferPost. Every path that ends a submission restores the button label and
 * reopens the latch, and initView must run before initListener because the listener is attached to
 * the button found there.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 类的用途：转账
 */
public class MyTransferFragment extends BaseFragment {
    private static final int SUBMITSUCCESS = 1;
    private static final int SUBMITERROR = 2;
    private TextView mTv_transfer_mycustomerID;
    private TextView mTv_transfer_earning;
    private TextView mTv_transfer_consume;
    private EditText mEt_transfer_rollout_money;
    private EditText mEt_transfer_memo;
    private EditText mEt_transfer_pay_password;
    private Button mBt_transfer_affire;
    private CenterGridActivity mCa;
    private String mUserName;
    private long mCustomerId;
    private String mRollOut_money = "";
    private String mMemo;
    private String mPayPassword;
    private String mMessage;

    /**
     * Guards against repeated submissions: it is cleared when a submission starts and set back to
     * true on each path that ends one, so clicks arriving in between are ignored.
     */
    private boolean isClick = true;
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_mycustomer_account, null);
        mCa = (CenterGridActivity) getActivity();
        // Missing preference entries show as empty text, and a missing customerid leaves the id at
        // 0, which is still sent with the request.
        String earningMoney = UIUtils.mSp.getString("earningbalancesum", "");
        String consumeMoney = UIUtils.mSp.getString("consumeearningbalance", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mUserName = UIUtils.mSp.getString("UserId", "");

        mTv_transfer_mycustomerID = (TextView) view.findViewById(R.id.tv_transfer_mycustomerID);
        mTv_transfer_mycustomerID.setText(mUserName);
        mTv_transfer_earning = (TextView) view.findViewById(R.id.tv_transfer_earning);
        mTv_transfer_earning.setText(earningMoney);
        mTv_transfer_consume = (TextView) view.findViewById(R.id.tv_transfer_consume);
        mTv_transfer_consume.setText(consumeMoney);
        mEt_transfer_rollout_money = (EditText) view.findViewById(R.id.et_transfer_rollout_money);
        mEt_transfer_memo = (EditText) view.findViewById(R.id.et_transfer_memo);
        mEt_transfer_pay_password = (EditText) view.findViewById(R.id.et_transfer_pay_password);
        mBt_transfer_affire = (Button) view.findViewById(R.id.bt_transfer_affire);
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
                        if (isClick) {
                            isClick = false;
                            // The label stays on this text until a validation failure, a server
                            // reply or an error puts "提交转账" back.
                            mBt_transfer_affire.setText("正在提交...");
                            showResult();
                        }
                        break;

                }
            }
        };
        mBt_transfer_affire.setOnClickListener(listener);

        super.initListener();
    }

    /**
     * 展示提交信息结果
     */
    private void showResult() {
        mRollOut_money = mEt_transfer_rollout_money.getText().toString();
        mPayPassword = mEt_transfer_pay_password.getText().toString();
        mMemo = mEt_transfer_memo.getText().toString();

        Log.i("MyTransferFragment", "money------------------" + mRollOut_money);
        Log.i("MyTransferFragment", "mMemo------------------" + mMemo);
        // The amount is only checked for emptiness; text such as "100.50" is sent unchanged as the
        // money field without being parsed here.
        if (!TextUtils.isEmpty(mRollOut_money) && !mRollOut_money.equals("")) {
            if (!TextUtils.isEmpty(mPayPassword) && !mPayPassword.equals("")) {
                try {
                    // The password field is overwritten with its converted form, so the raw text
                    // is not what goes into the map; if the conversion throws, the submission
                    // stops before any request and the button is reset.
                    mPayPassword = UIUtils.getDesStr(mPayPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.showToast(mContext, "支付密码处理失败");
                    mBt_transfer_affire.setText("提交转账");
                    isClick = true;
                    return;
                }
                // This path string goes to the signer along with the parameters; the map mixes
                // value types, with customerID a long and type the integer 1.
                String keyWords = "/FinancialManagement/TransferApplyF?";
                Map<String, Object> map = new HashMap<>();
                map.put("customerID", mCustomerId);
                map.put("customerName", mUserName);
                map.put("money", mRollOut_money);
                map.put("passWord", mPayPassword);
                map.put("memo", mMemo);
                map.put("type", 1);

                // The server call receives the map returned by the signer, not the map built
                // above.
                Map infoMap = SignUtils.getSign(map, keyWords);
                ComicServer.transferPost(infoMap, new RxSubscribe<BaseBean>(mContext) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        // The server message is shown whether or not the transfer succeeded, and
                        // only a success closes the activity held in CenterGridActivity.instance.
                        boolean isSuccess = baseBean.isIsSuccess();
                        mMessage = baseBean.getMessage();
                        mBt_transfer_affire.setText("提交转账");
                        UIUtils.showToast(mContext, mMessage);
                        isClick = true;
                        if(isSuccess){
                            CenterGridActivity.instance.finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // On a request error the fragment stays open with the entered values, so
                        // the user can retry once the latch reopens.
                        isClick = true;
                        UIUtils.showToast(mContext, message);
                        mBt_transfer_affire.setText("提交转账");
                    }
                });

             } else {
                // Reached when the amount is present but the password is empty; no request is
                // made.
                UIUtils.showToast(mContext, "支付密码不能为空");
                mBt_transfer_affire.setText("提交转账");
            isClick = true;

                }
        } else {
            // The message speaks of a zero amount, but this branch is only reached when the amount
            // field is empty.
            UIUtils.showToast(mContext, "输入金额不能为0");
            mBt_transfer_affire.setText("提交转账");
            isClick = true;

        }
    }
}
