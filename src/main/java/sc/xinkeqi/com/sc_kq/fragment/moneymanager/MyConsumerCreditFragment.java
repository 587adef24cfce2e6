/*
 * Lets the user recharge the consume account. initView inflates the form and reads the customer id
 * from shared preferences. initData then queues two pool tasks: one fetches a server flag into
 * mIsShow, the other loads the consume balance, and each posts its UI work back through
 * UIUtils.postTaskSafely. The submit button checks mIsShow, validates the amount and calls submit,
 * which signs and sends the recharge request. On success it writes the order code, the amount and
 * a "wherepay" marker to shared preferences before opening SelectPayMoneyActivity. mIsShow and the
 * balance string are written on worker threads and read on the UI thread.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.PayInfo;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.protocol.ParentShowProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * * 消费账户充值
 */

public class MyConsumerCreditFragment extends BaseFragment {

    /**
     * Amount input; its text is read only at click time, into mMoney.
     */
    private EditText mEt_credit_money;

    private Button mBt_credit_submit;
    /**
     * Raw amount text from the last valid click; it is checked before submit and parsed again in
     * the success callback to fill "allorderprice".
     */
    private String mMoney;
    private long mCustomerId;
    /**
     * Data from a successful recharge response, used as the order code.
     */
    private String mData;
    private PayInfo.WXPayDataBean mDataBean;

    private IWXAPI api;
    private String mEarningBalanceSum;
    /**
     * Formatted balance written on a pool thread and read in the posted UI runnable; it stays null
     * if the protocol returns no bean.
     */
    private String mConsumeEarningBalance;
    private TextView mTv_customer_money;
    /**
     * Key passed to isShowParent; it is assigned just before the flag task is queued, so the task
     * always sees it set.
     */
    private String mWxStyle;
    /**
     * Payment flag where only "1" enables the recharge path, so until the flag task succeeds every
     * click just shows the POS toast.
     */
    private String mIsShow = "0";

    @Override
    public View initView() {

        api = WXAPIFactory.createWXAPI(mContext,"YOUR_WX_APP_ID");
        //从SP中获取用户的id
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        // mCustomerId falls back to 0 when no id is stored, and that 0 is then sent to both the
        // balance query and the recharge request.
        View view = View.inflate(mContext, R.layout.frgament_customer_credit, null);
        mEt_credit_money = (EditText) view.findViewById(R.id.et_credit_money);
        mBt_credit_submit = (Button) view.findViewById(R.id.bt_credit_submit);
        mTv_customer_money = (TextView) view.findViewById(R.id.tv_customer_money);
        return view;
    }

    /**
     * Both tasks go to the same pool with no ordering between them, so the balance may appear
     * before or after the flag arrives.
     */
    @Override
    public void initData() {
        //调用接口请求网络是否展示微信支付的隐藏功能
        getPayWxShowOrHide();
        //请求网络数据余额
        getEarningData();
        super.initData();
    }

    //调用接口请求网络是否展示微信支付的隐藏功能
    private void getPayWxShowOrHide() {
        //是否展示的key
        mWxStyle = "didConsumeAccountChargeHasWXPay";
        WxPayShowOrHideTask mOpenAccountSXTask = new WxPayShowOrHideTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOpenAccountSXTask);
    }

    //调用接口请求网络余额
    private void getEarningData() {
        EarningMoneyTask mEarningMoneyTask = new EarningMoneyTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mEarningMoneyTask);
    }

    /**
     * Loads the consume balance off the main thread and formats it with "#0.00", which has no
     * grouping, so 1234.5 becomes "1234.50". The label update is posted to the UI thread because
     * the TextView must be touched there.
     */
    class EarningMoneyTask implements Runnable {

        @Override
        public void run() {
            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerId);
                DecimalFormat df = new DecimalFormat("#0.00");
                if (singleCenterAccountBean != null) {
                    mConsumeEarningBalance = df.format(singleCenterAccountBean.getConsumeEarningBalance());
                }
                //设置余额
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mTv_customer_money.setText(mConsumeEarningBalance);
                    }
                });

            } catch (IOException e) {
                // On IOException the label keeps its previous text and a timeout toast is shown
                // instead.
                e.printStackTrace();
                //余额加载失败时提示用户
                UIUtils.showToast(mContext, "网络连接超时");
            }
        }
    }


    @Override
    public void initListener() {
        mBt_credit_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any flag other than "1" blocks recharge, including the initial "0" and a flag
                // lookup that failed.
                if (!mIsShow.equals("1")){
                    //提示pos机充值
                    UIUtils.showToast(mContext, "请到电脑端使用POS机充值");
                }else{
                    //获取充值金额
                    mMoney = mEt_credit_money.getText().toString();
                    double money;
                    try {
                        // Empty or non-numeric text throws here and is mapped to 0, which the
                        // range check then rejects.
                        money = Double.parseDouble(mMoney);
                    } catch (NumberFormatException e) {
                        //无法解析的输入按无效金额处理
                        money = 0;
                    }
                    // Bounds are inclusive: 1 and 999999 pass, while 0.5 and 1000000 show the
                    // range toast.
                    if (money<1||money>999999){
                        UIUtils.showToast(mContext,"充值金额有误充值金额为1-999999之间");
                    }else {
                        //提交充值金额
                        submit();
                    }
                }
            }
        });

        super.initListener();
    }

    /**
     * Sends the signed recharge request. The raw amount is saved under "creditmoney" before the
     * call, so it is stored even when the request fails.
     */
    private void submit() {
        UIUtils.mSp.putString("creditmoney", mMoney);
        String keyWords = "/FinancialManagement/ConsumeRechargeF?";
        Map<String,Object> map = new HashMap<>();
        map.put("customerID",mCustomerId);
        map.put("money", mMoney);
        map.put("source", "Android");
        // getSign takes the parameters plus the endpoint path and returns the map that is actually
        // sent to ComicServer.
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.customerCreditf(infoMap, new RxSubscribe<BaseBean>(mContext) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                String Message = baseBean.getMessage();
                if (isSuccess) {
                    // On success the returned data is saved under "date" as the order code, and
                    // the amount is reformatted with UIUtils.getDecimalFormat under
                    // "allorderprice". These keys and "wherepay" = 2 are all written before
                    // SelectPayMoneyActivity starts.
                    mData = baseBean.getData();
                    String orderCode = mData;
                    UIUtils.mSp.putString("date",orderCode);
                    UIUtils.mSp.putString("allorderprice", UIUtils.getDecimalFormat().format(Double.parseDouble(mMoney)));
                    //支付的界面
                    Intent intent = new Intent(mContext, SelectPayMoneyActivity.class);
                    UIUtils.mSp.putInt("wherepay",2);
                    startActivity(intent);
                } else {
                    // An unsuccessful result shows the server's message, while _onError shows the
                    // transport error message instead.
                    UIUtils.showToast(mContext,Message);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(mContext,message);

            }
        });
    }
    //请求网络微信支付是否展示
    class WxPayShowOrHideTask implements Runnable {

        /**
         * Asks the server whether the payment option for mWxStyle is shown and stores getIsShow in
         * mIsShow. A null bean, an unsuccessful result or an IOException leaves mIsShow at its
         * previous value.
         */
        @Override
        public void run() {
            try {
                ParentShowProtocol protocol = new ParentShowProtocol();
                BaseBean baseBean = protocol.isShowParent(mWxStyle);
                if (baseBean!=null){
                    boolean isSuccess = baseBean.isIsSuccess();
                    if (isSuccess){
                        mIsShow = baseBean.getIsShow();
                        //不展示时提示pos机充值
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // mIsShow is read again on the UI thread, and any value other than
                                // "1" warns the user up front, matching the check in the click
                                // handler.
                                if (!mIsShow.equals("1")){
                                    UIUtils.showToast(mContext,"请到电脑端使用POS机充值");
                                }
                            }
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
