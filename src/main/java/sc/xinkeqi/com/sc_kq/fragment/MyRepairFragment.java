/*
 * Takes a top-up amount, looks up the customer's level for that amount, and submits a prepayment
 * request. Each edit of the amount field posts task on mHandler with a 2000 ms delay. The task
 * reads the field and runs VipLevelTask on a worker thread, which sends the result to
 * mChangeHandler; mChangeHandler stores mOneDataBean and shows the level name and ratio. The
 * toggle sets isEarning and shows the offset field. Submit validates the amount, computes money,
 * requires mOneDataBean, and then calls toGoSubmit, which signs the parameters and sends them
 * through ComicServer. On success, toGoSubmit stores order data in the preferences and opens
 * SelectPayMoneyActivity.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.OneDataBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.VipLevelByRepairProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MyRepairFragment extends BaseFragment {

    private TextView mTv_repair_id;
    private TextView mTv_repair_vip_level;
    private EditText mEt_repair_money;
    private EditText mEt_repair_cb_money;
    private RelativeLayout mRl_repair_isshow;
    private Button mRepair_bt_submit;
    private long mCustomerId;
    private OneDataBean mOneDataBean;
    private String mUserName;
    private DecimalFormat mDf;
    private TextView mTv_repair_daikuan_money;
    private boolean isShow = false;
    /**
     * Used only to delay task; each text change posts its own delayed run.
     */
    private Handler mHandler = new Handler();
    private static final int GETVIPFINISH = 1;
    private ImageView mIv_toggle_button;
    private String mCb_money;
    private String mRepairMoney;
    private String mRepairDataOrder;
    /**
     * GETVIPFINISH carries a successful OneDataBean from VipLevelTask. Storing it here enables
     * submit and updates the level and ratio labels.
     */
    private Handler mChangeHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETVIPFINISH:
                    mOneDataBean = (OneDataBean) msg.obj;
                    mTv_repair_vip_level.setText(mOneDataBean.getCustomerTypeName());
                    // mDf gives two decimals, so a ratio of 12.5 is shown as "12.50%".
                    mTv_repair_daikuan_money.setText("最高可借款金额:" + mDf.format(mOneDataBean.getEarning4Ratio()) + "%");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private RelativeLayout mRl_message;
    private double payMoney;
    /**
     * The value is 1 while the toggle is on and 0 while it is off; it is sent as isEarning4.
     */
    private int isEarning = 0;
    /**
     * The flag blocks repeat submits; it is cleared before toGoSubmit and set again in both
     * callbacks.
     */
    private boolean isClick= true;


    @Override
    public View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_myrepair, null);
        mDf = new DecimalFormat("#0.00");
        mUserName = UIUtils.mSp.getString("UserId", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mTv_repair_id = (TextView) view.findViewById(R.id.tv_repair_vipid);
        mTv_repair_id.setText(mUserName);
        mTv_repair_vip_level = (TextView) view.findViewById(R.id.tv_repair_vip_level);
        mEt_repair_money = (EditText) view.findViewById(R.id.et_repair_money);
        mTv_repair_daikuan_money = (TextView) view.findViewById(R.id.tv_repair_daikuan_money);
        mEt_repair_cb_money = (EditText) view.findViewById(R.id.et_repair_cb_money);
        mRl_repair_isshow = (RelativeLayout) view.findViewById(R.id.rl_repair_isshow);
        mIv_toggle_button = (ImageView) view.findViewById(R.id.iv_toggle_button);
        mRepair_bt_submit = (Button) view.findViewById(R.id.repair_bt_submit);
        mRl_message = (RelativeLayout) view.findViewById(R.id.rl_message);
        return view;
    }

    @Override
    public void initData() {

        super.initData();
    }

    @Override
    public void initListener() {
        mEt_repair_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mRepairMoney = s.toString();
                // The delayed task reads the field when it runs, so the value stored in
                // mRepairMoney here is used only by submit.
                mHandler.postDelayed(task, 2000);
            }
        });
        mIv_toggle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShow = !isShow;
                if (isShow) {
                    isEarning = 1;
                    mIv_toggle_button.setImageResource(R.mipmap.checkswitch_bottom_on);
                    mRl_repair_isshow.setVisibility(View.VISIBLE);
                    mRl_message.setVisibility(View.VISIBLE);
                } else {
                    isEarning = 0;
                    mIv_toggle_button.setImageResource(R.mipmap.checkswitch_bottom_off);
                    // INVISIBLE keeps the layout space of the hidden rows, so the views below do
                    // not move.
                    mRl_repair_isshow.setVisibility(View.INVISIBLE);
                    mRl_message.setVisibility(View.INVISIBLE);
                }
            }
        });
        mRepair_bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lone "." is rejected before parsing, because Double.parseDouble cannot read
                // it.
                if (TextUtils.isEmpty(mRepairMoney) || mRepairMoney.equals(".")) {
                    UIUtils.showToast(mContext, "请输入补款金额");
                    return;
                } else if (Double.parseDouble(mRepairMoney) < 1000) {
                    UIUtils.showToast(mContext, "最少补款1000的倍数");
                    return;
                } else {
                    if (isEarning == 1) {
                        mCb_money = mEt_repair_cb_money.getText().toString();
                        if (!TextUtils.isEmpty(mCb_money) && !mCb_money.equals(".")) {
                            // With the toggle on, the offset is subtracted. For example, 5000
                            // minus 1200 gives payMoney 3800.0, and money becomes "3800.0".
                            payMoney = Double.parseDouble(mRepairMoney) - Double.parseDouble(mCb_money);
                            money = payMoney + "";
                        } else {
                            // An empty offset (or a lone ".") counts as "0", so earning4 always carries a numeric
                            // string.
                            mCb_money = "0";
                            payMoney = Double.parseDouble(mRepairMoney) - Double.parseDouble(mCb_money);
                            money = payMoney + "";
                        }
                    } else {
                        // With the toggle off, money keeps the typed text unchanged and no offset
                        // is sent.
                        money = mRepairMoney;
                        payMoney = Double.parseDouble(mRepairMoney);
                        mCb_money = "0";
                    }
                    // The request needs the customer type from the level lookup, so submit waits
                    // until a lookup has succeeded.
                    if (mOneDataBean == null) {
                        UIUtils.showToast(mContext, "正在获取会员等级,请稍后");
                        return;
                    }
                    // The button text shows progress until _onNext or _onError restores "提交".
                    if (isClick){
                            mRepair_bt_submit.setText("正在提交...");
                        isClick = false;
                        toGoSubmit();
                    }
                }
            }
        });
        super.initListener();
    }

    private void toGoSubmit() {
        // The path is passed with the parameter map to SignUtils.getSign, which returns the map
        // that is sent.
        final String keyWords = "/PrePayment/PrePaymentAddF?";
        final Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("customerType", mOneDataBean.getCustomerType());
        // earning3 carries the typed amount, not payMoney; the offset goes separately as earning4.
        map.put("earning3", mRepairMoney);
        map.put("isEarning4", isEarning);
        map.put("earning4", mCb_money);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.preRepairMoney(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String mMessage = baseBean.getMessage();
                // The button and the click flag are restored whatever the result, and the server
                // message is always shown.
                mRepair_bt_submit.setText("提交");
                isClick = true;
                UIUtils.showToast(mContext, mMessage);
                if (isSuccess) {
                    // The returned guid and money are stored in the preferences for
                    // SelectPayMoneyActivity, along with the order type 0 and the jump type 1.
                    mRepairDataOrder = baseBean.getGuid();
                    UIUtils.mSp.putInt("goodtype", 0);//订单类型
                    UIUtils.mSp.putInt("wherepay", 1);//跳转类型
                    UIUtils.mSp.putString("date", mRepairDataOrder);
                    UIUtils.mSp.putString("allorderprice", money + "");
                    Intent intent = new Intent(mContext, SelectPayMoneyActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed request leaves no preference changes; only the button is restored.
                UIUtils.showToast(mContext, message);
                mRepair_bt_submit.setText("提交");
                isClick = true;
            }
        });
    }

    class RepairTask implements Runnable {
        private String mMessage;

        @Override
        public void run() {
        }
    }

    /**
     * mMoney is set by task just before execution and is sent with the customer id.
     */
    class VipLevelTask implements Runnable {
        private String mMoney;

        @Override
        public void run() {
            try {
                VipLevelByRepairProtocol vipLevelProtocol = new VipLevelByRepairProtocol();
                OneDataBean oneDataBean = vipLevelProtocol.loadDataGetVipLevel(mCustomerId, mMoney);
                // A null or unsuccessful result sends nothing, so mOneDataBean keeps its earlier
                // value.
                if (oneDataBean != null) {
                    if (oneDataBean.isIsSuccess()) {
                        mChangeHandler.obtainMessage(GETVIPFINISH, oneDataBean).sendToTarget();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a network failure the bean is cleared on the handler's thread, which blocks
                // submit until a later lookup succeeds.
                mChangeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mOneDataBean = null;
                        UIUtils.showToast(mContext, "获取会员等级失败,请检查网络");
                    }
                });
            }
        }
    }

    Runnable task = new Runnable() {
        @Override
        public void run() {
            VipLevelTask mVipLevelTask = new VipLevelTask();
            // Reads the field here so the lookup uses the text present when the task runs, not when
            // it was posted.
            mVipLevelTask.mMoney = mEt_repair_money.getText().toString();
            // Each run starts a new VipLevelTask on the pool, so later results replace earlier
            // ones in mChangeHandler.
            ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mVipLevelTask);
        }
    };
    /**
     * Filled by submit and stored as "allorderprice" after a successful request.
     */
    String money = "";
}
