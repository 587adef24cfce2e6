/*
 * Shows a custom-payment screen where the user types an amount, sees the discounted payable amount
 * and a PV value recomputed on every edit, and can submit an order. onCreate reads the discount
 * and fee rates from the intent, builds the views, starts a background check of whether this pay
 * entry is enabled (mIsShow), and wires the confirm button. The text watcher writes mMoney,
 * mRealPayShowMoney, mCustomDiscountPayPrice and pvvalue. GetOrderTask reads those fields on a
 * pool thread and, on success, stores the order in shared preferences and opens
 * SelectPayMoneyActivity. mOrdering keeps a second order task from starting while one runs.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SelectPayMoneyActivity;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BussOrderCodeBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.BussGoodOrderIdProtocol;
import sc.xinkeqi.com.sc_kq.protocol.ParentShowProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 自定义支付
 */

public class CustomePayForActivity extends ToolBarActivity {
    private EditText mEt_money;
    private TextView mTv_real_money, mTv_real_pvvalue;
    private Button mBt_comfir;
    private String mUsername, mMerchantNo;
    private double mDiscont;
    /**
     * Amount taken off by the discount; saved to preferences as "bussdiscountprice" once an order
     * is created.
     */
    private  double mCustomDiscountPayPrice = 0.00;
    /**
     * Formatted payable amount; the confirm click treats exactly "0.00" as no amount entered.
     */
    private String mRealPayShowMoney = "0.00";
    private String mIntChangeFee;
    private String mSysFee;
    private String mWxpayFee;
    private int mDecimalNumber = 2;//小数位
    private int mMaxIntegralLength = 8;//整数位最大8位
    //创建长度过滤的mInputFilterArray
    private static final InputFilter[] INPUT_FILTER_ARRAY = new InputFilter[1];
    private String mBrokerAgeFee;
    private String mBoonFee;
    private String mWxStyle;
    /**
     * Written by WxPayShowOrHideTask on a pool thread. Until that request succeeds it stays "0",
     * so GetOrderTask only shows the PC-side toast instead of proceeding.
     */
    private String mIsShow = "0"; //是否显示充值入口 1显示，0隐藏
    private String mCustomePCode;
    /**
     * Raw input text, null until the first edit; the confirm click parses it only after the "0.00"
     * check, which holds while nothing has been entered.
     */
    private String mMoney;
    private double mRealPayMoney1;
    /**
     * Set on the main thread in the click handler and cleared in GetOrderTask's finally block on a
     * pool thread, hence volatile.
     */
    private volatile boolean mOrdering;
    /**
     * Two-decimal PV text from Number2, sent with the order request.
     */
    String pvvalue = "0.00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUsername = UIUtils.mSp.getString("UserId", "");
        //获取跳转过来的数据
        Intent intent = getIntent();
        // Read as a percentage: the payable amount is input × discount / 100, so 85 means paying
        // 85%.
        mDiscont = intent.getDoubleExtra("discount", 0);//折扣
        // This and the next four fee extras are parsed with Double.parseDouble on every non-empty
        // edit, so they must hold numeric text.
        mBrokerAgeFee = intent.getStringExtra("brokeragefee");//绑定经纪人的PV值的计算
        mIntChangeFee = intent.getStringExtra("IntChangeFee");//绑定经纪人的PV值的计算
        mSysFee = intent.getStringExtra("SysFee");//绑定经纪人的PV值的计算
        mWxpayFee = intent.getStringExtra("wxpayFee");//绑定经纪人的PV值的计算
        mBoonFee = intent.getStringExtra("boonFee");//绑定经纪人的PV值的计算

        mMerchantNo = intent.getStringExtra("merchantNo");
        mCustomePCode = intent.getStringExtra("pCode");//自定义PCode
        // initView must run first: initListener uses mBt_comfir, which initView assigns.
        initView();
        initData();

        initListener();
    }

    private void initData() {
        getPayWxShowOrHide();

    }

    private void getPayWxShowOrHide() {
        // Key sent to ParentShowProtocol to ask whether this pay entry is shown.
        mWxStyle = "didBDSHHasWXPay";
        WxPayShowOrHideTask mOpenAccountSXTask = new WxPayShowOrHideTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOpenAccountSXTask);
    }

    /**
     * 自定义支付是否显示
     */
    class WxPayShowOrHideTask implements Runnable {
        @Override
        public void run() {
            try {
                ParentShowProtocol protocol = new ParentShowProtocol();
                // Blocking network call, kept off the main thread. A null or unsuccessful result
                // leaves mIsShow unchanged.
                BaseBean baseBean = protocol.isShowParent(mWxStyle);
                if (baseBean != null) {
                    boolean issuccess = baseBean.isIsSuccess();
                    if (issuccess) {
                        mIsShow = baseBean.getIsShow();
                        //判断是否显示
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                if (!mIsShow.equals("1")) {
                                    UIUtils.showToast(CustomePayForActivity.this, "请到电脑端使用POS机充值");
                                    return;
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

    //初始化监听
    private void initListener() {
        mBt_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否支付金额
                if (mRealPayShowMoney.equals("0.00")) {
                    UIUtils.showToast(CustomePayForActivity.this, "请输入付款金额");
                    return;
                }


                //支付金额至少10元
                if (Double.parseDouble(mMoney) < 10) {
                    UIUtils.showToast(CustomePayForActivity.this, "支付金额10元起");
                    return;
                }

                //最后确定进行的操作
                if (mOrdering) {
                    return;
                }
                mOrdering = true;
                GetOrderTask mGetOrderTask = new GetOrderTask();
                ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mGetOrderTask);


            }
        });
    }

    //初始化view
    private void initView() {
        setContentView(R.layout.activity_custom_pay);
        mEt_money = (EditText) findViewById(R.id.et_money);
        // Brings up a numeric keyboard that also allows a decimal point.
        mEt_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//只允许数字和小数点
        mTv_real_money = (TextView) findViewById(R.id.tv_real_money);
        mTv_real_pvvalue = (TextView) findViewById(R.id.tv_real_pvvalue);
        mBt_comfir = (Button) findViewById(R.id.bt_comfir);


        mEt_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s == null) {
                    return;
                }

                mMoney = s.toString();


                // Empty input, or a lone decimal point, resets all four derived values, which makes
                // the confirm click stop at the "0.00" check.
                if (TextUtils.isEmpty(mMoney) || mMoney.equals(".")) {
                    //用于显示的实际付款的点钱数
                    mRealPayShowMoney = "0.00";
                    //用于减去折扣的金额
                    mCustomDiscountPayPrice = 0.00;

                    pvvalue = "0.00";
                    mRealPayMoney1 = 0.00;
                } else {
                    String inputContent = mMoney.toString();//用户输入的内容
                    if (inputContent.contains(".")) {
                        //小数位的位数控制
                        int maxLimite = inputContent.indexOf(".") + mDecimalNumber + 1;
                        // The filter is installed after this edit has landed, so it only limits
                        // the next edit.
                        INPUT_FILTER_ARRAY[0] = new InputFilter.LengthFilter(maxLimite);
                    } else {
                        //整数最大位数控制
                        INPUT_FILTER_ARRAY[0] = new InputFilter.LengthFilter(mMaxIntegralLength);
                    }
                    //设置过滤inputFilter
                    mEt_money.setFilters(INPUT_FILTER_ARRAY);


                    // payAmount is the payable amount, formatted and parsed back.
                    // mCustomDiscountPayPrice is the amount saved: input 100 at discount 85 gives
                    // payAmount 85.0 and a saving of 15.0.
                    double payAmount = (Double.parseDouble(UIUtils.getDecimalFormat().format(Double.parseDouble(mMoney) * mDiscont / 100)));
                    // Derived from the rounded payAmount, so the saving plus the payable amount
                    // adds back to the input.
                    mCustomDiscountPayPrice = (Double.parseDouble(mMoney) * 100 - payAmount * 100) / 100;
                    //用于显示的实际付款的点钱数
                    mRealPayShowMoney = UIUtils.getDecimalFormat().format(Double.parseDouble(mMoney) * mDiscont / 100);


                    // Unrounded; the order request sends the two-decimal displayed amount instead.
                    mRealPayMoney1 = Double.parseDouble(mMoney) * mDiscont / 100;
                    // PV = payable × (SysFee − wxpayFee)% × (1 − brokerage%) / IntChangeFee ×
                    // boonFee%. Payable 100, SysFee 10, wxpayFee 2, brokerage 20, IntChangeFee 1
                    // and boonFee 50 give 8 × 0.8 / 1 × 0.5 = 3.2.
                    pvvalue = Number2(mRealPayMoney1 * (Double.parseDouble(mSysFee) - Double.parseDouble(mWxpayFee)) * 0.01 * (1 - Double.parseDouble(mBrokerAgeFee) * 0.01) / Double.parseDouble(mIntChangeFee) * Double.parseDouble(mBoonFee) * 0.01);


                }


                // Runs after both branches, so clearing the field also resets both labels to
                // "0.00".
                mTv_real_money.setText(mRealPayShowMoney);
                mTv_real_pvvalue.setText(pvvalue);


            }
        });


    }

    /**
     * Formats with the default locale's number format, at most two fraction digits, truncating
     * toward zero. 3.456 becomes "3.45", and 1234.5 may gain a grouping separator, as in
     * "1,234.5".
     */
    public String Number2(double salary) {
        //格式化
        NumberFormat sf = NumberFormat.getNumberInstance();
        /**
         * 保留两位小数
         */
        sf.setMaximumFractionDigits(2);
        sf.setRoundingMode(RoundingMode.DOWN);
        String s = sf.format(salary);

        return s;
    }


    /**
     * 为新添加的tool_bar加入layout.toolbar_button,id_txt_btn
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // 为新添加的tool_bar加入layout.toolbar_button,id_txt_btn
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        // 设置Navigation 背景色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // 设置Navigation 图标
        toolbar.setNavigationIcon(null);

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setVisibility(View.VISIBLE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setText("自定义付款");

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }





    class GetOrderTask implements Runnable {
        /**
         * Kept as a field so the error runnable posted to the main thread can read its message.
         */
        BussOrderCodeBean bussOrderCodeBean;
        @Override
        public void run() {
            try {
                BussGoodOrderIdProtocol protocol = new BussGoodOrderIdProtocol();
                // pvvalue and mRealPayShowMoney are read when the task runs, taken from the latest
                // text change.
                bussOrderCodeBean = protocol.getBussOrderId(mUsername, mMerchantNo, mCustomePCode, "1", pvvalue, (mRealPayShowMoney
                )+ "");

                if (bussOrderCodeBean != null) {
                    // An error code of "0" means the order was created; any other code shows the
                    // server's message.
                    String status = bussOrderCodeBean.getErrorCode();
                    //错误码为0，说明成功
                    if (status.equals("0")) {
                        BussOrderCodeBean.DataBean dataBean = bussOrderCodeBean.getData();
                        if (dataBean != null) {
                            //判断是否显示
                            if (!mIsShow.equals("1")) {
                                UIUtils.showToast(CustomePayForActivity.this, "请到电脑端使用POS机充值");
                            } else {
                                //业务订单号
                                String orderCode = dataBean.getOrderCode();
                                //保存折扣减去的金额
                                UIUtils.mSp.putString("bussdiscountprice", UIUtils.getDecimalFormat().format(mCustomDiscountPayPrice));
                                UIUtils.mSp.putInt("busspaywhere", 1);
                                //传递保存订单字符串对应的订单号
                                UIUtils.mSp.putString("date", orderCode);
                                UIUtils.mSp.putString("allorderprice", mRealPayShowMoney + "");
                                Intent intent = new Intent(CustomePayForActivity.this, SelectPayMoneyActivity.class);
                                //创建类的编号用来区分每个类的开启
                                UIUtils.mSp.putInt("wherepay", 3);
                                startActivity(intent);
                                // Closes this screen so Back does not return to the filled-in
                                // form.
                                finish();
                            }

                        }

                    } else {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(CustomePayForActivity.this, bussOrderCodeBean.getErrorMessage());
                            }
                        });
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(CustomePayForActivity.this, "网络连接异常");
                    }
                });
            } finally {
                // Runs on every outcome, including a null bean or a network error, so the user can
                // tap confirm again.
                mOrdering = false;
            }
        }
    }

}
