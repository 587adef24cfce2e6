/*
 * Lets the user pay for an order whose id, customer, total and origin were stored in UIUtils.mSp:
 * by account password, through an Alipay web page, or through the WeChat SDK. onCreate reads those
 * preferences, decides which payment rows are visible, wires the listeners and starts a background
 * balance lookup. For shop orders of most goods types, and for origin 3, background tasks also ask
 * the server whether the WeChat and Alipay rows may appear. Every background task posts its UI
 * changes back through UIUtils.postTaskSafely. Balance payment opens a bottom PopupWindow for the
 * password, which payResult encrypts, signs and sends. WeChat payment fills mDataBean from one of
 * two server paths and hands it to sendPayRequest.
 */
package sc.xinkeqi.com.sc_kq;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.AliPayCustom;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.BdWxPayInfoBean;
import sc.xinkeqi.com.sc_kq.bean.PayInfo;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.BussWxPayProtocol;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.protocol.ParentShowProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.IPUtils;
import sc.xinkeqi.com.sc_kq.utils.PayResult;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

//选择支付方式Activity
public class SelectPayMoneyActivity extends ToolBarActivity {


    /**
     * Assigned in onCreateCustomToolBar rather than initView; initListener dereferences it, so the
     * toolbar must already be built when onCreate reaches initListener.
     */
    private ImageView mIv_toolbar_left;
    private TextView mTv_first_pay_style;
    private TextView mTv_info_money;
    /**
     * These three, together with mPopupWindow, are recreated each time the balance row is clicked;
     * payResult's callbacks act on whichever popup was built most recently.
     */
    private EditText mEt_password;
    private Button mBt_right;
    private PopupWindow mPopupWindow;
    /**
     * Read from the "goodtype" preference. Values 3 and 6 give the balance-only layout, and only 3
     * changes the popup's labels.
     */
    private int mGoodType;
    private double mPrice;
    /**
     * Order id read from the "date" preference. It is sent as "id" for balance payment, as
     * "orderID" for Alipay and shop WeChat payment, and passed to getBdWxPayInfo for origin 3.
     */
    private String mData;
    private PayInfo mPayInfo;
    private long mCustomerId;
    /**
     * Holds the typed password first; payResult then overwrites it with the encrypted form that
     * goes into the request.
     */
    private String mPassword;
    /**
     * These balance strings are written on a pool thread by CenterAccountTask and read on the UI
     * thread inside the runnable it posts. Each is formatted with two decimals.
     */
    private String mFXiaoMoney;
    private String mMess;
    private String mUsertId;
    private IWXAPI api;
    private PayInfo.WXPayDataBean mDataBean;
    /**
     * Read from "wherepay": 0 shop, 1 order list, 2 and 3 WeChat only; origin 3 also uses the
     * separate BussWxPayProtocol path in wechat.
     */
    private int mGoodsOrRepairFrom;
    private String mEarningBalanceSum;
    private String mConsumeEarningBalance;
    private RelativeLayout mRl_pay;
    private RelativeLayout mRl_wechat;
    private RelativeLayout mRl_alipy_pay;
    private String mOrderAllPrice;
    /**
     * Points at the most recently created page; initView assigns it and nothing in this class
     * resets it.
     */
    public static SelectPayMoneyActivity instance = null;
    private PayInfo.WXPayDataBean mWXPayDataBean;
    /**
     * Keys passed to ParentShowProtocol.isShowParent. The tasks read these fields when they run,
     * so each key must be set before its task is submitted.
     */
    private String mWxStyle;
    private String mAlipyStyle;

    /**
     * Handles only SDK_PAY_FLAG messages and ignores any other what value. A "9000" status leaves
     * the page for PaySucessActivity; "8000" only shows a pending toast and stays; every other
     * status shows a failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the raw result String; PayResult parses the status out of
                    // it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(SelectPayMoneyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SelectPayMoneyActivity.this, sc.xinkeqi.com.sc_kq.PaySucessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // 支付宝支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(SelectPayMoneyActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SelectPayMoneyActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };
    /**
     * Declared after the handler but still usable in its switch, because it is a compile-time
     * constant.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Order matters: initView loads mCustomerId and the views that initListener and the
        // account task depend on, so both must run after it.
        initView();
        initData();
        initListener();
    }

    //初始化显示数据
    private void initData() {
        getCenterAccountTask();
    }

    //主动去获取支付宝支付渠道是否显示
    private void getPayAlipayShowOrHide() {
        AlipayPayShowOrHideTask mAlipayTask = new AlipayPayShowOrHideTask();
        // Runs off the UI thread, so the Alipay row's final visibility is settled only after
        // initView has returned.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mAlipayTask);
    }

    //主动去获取微信支付渠道是否显示
    private void getPayWxShowOrHide() {
        WxPayShowOrHideTask mOpenAccountSXTask = new WxPayShowOrHideTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOpenAccountSXTask);
    }

    //获取账户信息
    private void getCenterAccountTask() {
        CenterAccountTask mCenterAccountTask = new CenterAccountTask();
        // Uses mCustomerId, which initView has already loaded by the time initData runs.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCenterAccountTask);
    }

    private void initView() {
        instance = this;
        //是不是要刷新订单状态
        UIUtils.mSp.putBoolean("shopcarpush", true);
        // A missing preference yields 0, which falls into the branch for goods types other than 3
        // and 6.
        mGoodType = UIUtils.mSp.getInt("goodtype", 0);
        //微信id
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        //从哪里过来的支付，0代表商城过来，1代表订单过来
        mGoodsOrRepairFrom = UIUtils.mSp.getInt("wherepay", 0);
        // The default "" keeps mData non-null for the log call and for the request maps.
        mData = UIUtils.mSp.getString("date", "");
        Log.i("SelectPayMoneyActivity", mData);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mUsertId = UIUtils.mSp.getString("UserId", "");
        TextView tv_moeny = (TextView) findViewById(R.id.tv_order_money);
        mOrderAllPrice = UIUtils.mSp.getString("allorderprice", "");
        // The stored total is shown as-is with no formatting, so a missing value displays only the
        // currency sign.
        tv_moeny.setText("¥" + mOrderAllPrice);
        mTv_first_pay_style = (TextView) findViewById(R.id.tv_first_pay_style);
        mTv_info_money = (TextView) findViewById(R.id.tv_info_money);
        mRl_pay = (RelativeLayout) findViewById(R.id.rl_bendi_pay);
        mRl_alipy_pay = (RelativeLayout) findViewById(R.id.rl_alipy_pay);
        mRl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        //如果是从商城过来，根据商品的不同,显示不同的支付布局
        if (mGoodsOrRepairFrom == 0) {
            //如果是分销货或者是复消卡
            if (mGoodType == 3 || mGoodType == 6) {
                // mFXiaoMoney is still null at this point because the account task starts later,
                // in initData, so the label starts as "余额: " and CenterAccountTask fills it in
                // afterwards.
                mTv_info_money.setText("余额: " + (mFXiaoMoney == null ? "" : mFXiaoMoney));
                mRl_alipy_pay.setVisibility(View.GONE);
                mRl_wechat.setVisibility(View.GONE);
                mRl_pay.setVisibility(View.VISIBLE);
            } else {
                //先隐藏，再向服务器请求是否显示
                mRl_alipy_pay.setVisibility(View.GONE);
                mRl_wechat.setVisibility(View.GONE);
                mRl_pay.setVisibility(View.VISIBLE);
                // These keys select the shop-goods settings on the server; the Alipay key is set
                // only in this branch.
                mWxStyle = "didGoodsPayHasWXPay";
                mAlipyStyle = "didGoodsPayHasAliPay";
                getPayWxShowOrHide();
                getPayAlipayShowOrHide();
            }
            //如果从订单过来，都支持余额支付
        } else if (mGoodsOrRepairFrom == 1) {
            // Origin 1 shows only the balance row and makes no visibility query.
            mRl_alipy_pay.setVisibility(View.GONE);
            mRl_wechat.setVisibility(View.GONE);
            mRl_pay.setVisibility(View.VISIBLE);
            //如果从家电过来
        } else if (mGoodsOrRepairFrom == 3) {
            // The WeChat row is shown right away and the query may hide it again, because the task
            // sets GONE whenever IsShow is not "1". No Alipay key is set and no Alipay query is
            // sent here.
            mWxStyle = "didBDSHHasWXPay";
            getPayWxShowOrHide();
            mRl_pay.setVisibility(View.GONE);
            mRl_alipy_pay.setVisibility(View.GONE);
            mRl_wechat.setVisibility(View.VISIBLE);
        } else if (mGoodsOrRepairFrom == 2) {
            // Origin 2 is WeChat only, with no server query. Any origin outside 0 to 3 keeps the
            // visibility defined in the layout.
            mRl_pay.setVisibility(View.GONE);
            mRl_alipy_pay.setVisibility(View.GONE);
            mRl_wechat.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        mRl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup layout is inflated on every click. The null parent means the width
                // and height given to the PopupWindow below take effect.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.select_pay_popupwindow, null);
                //输入密码的EditText
                mEt_password = (EditText) layout.findViewById(R.id.et_pay_xuni_password);
                //获取关闭按钮对象
                ImageView iv_cancle = (ImageView) layout.findViewById(R.id.iv_cancle);
                TextView tv_pop_money = (TextView) layout.findViewById(R.id.pop_money);
                TextView tv_pay_style_name = (TextView) layout.findViewById(R.id.tv_pay_style_name);
                TextView tv_paystyle_name = (TextView) layout.findViewById(R.id.tv_paystyle_name);
                //复消商品使用复消账户支付
                if (mGoodType == 3) {
                    tv_pay_style_name.setText("复消账户支付");
                    tv_paystyle_name.setText("复消账户支付");
                    tv_pop_money.setText(mOrderAllPrice);
                } else {
                    tv_pay_style_name.setText("余额支付");
                    tv_paystyle_name.setText("余额支付");
                    tv_pop_money.setText(mOrderAllPrice);
                }
                // Tapping anywhere on the popup's root hides the soft keyboard.
                layout.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                });
                //获取立即付款按钮对象
                mBt_right = (Button) layout.findViewById(R.id.bt_togopay);
                //获取PopupWindow的对象
                mPopupWindow = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                //设置动画
                mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                //设置背景
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                //设置背景透明
                backgroundAlpha(0.4f);
                //显示popupwindow
                mPopupWindow.showAtLocation((View) findViewById(R.id.rl_bendi_pay), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                //设置当软键盘出来后会把popupwinodw顶上去
                mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                //关闭PopupWindow
                iv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                //去掉透明背景
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
                //当popwindow上的按钮的时候
                initPopWindowListener();
            }
        });
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //去掉透明背景
    private void backgroundAlpha(float bgAlpha) {
        // Changes the activity window's own attributes, where 1.0 is fully opaque and 0.4 gives
        // the dimmed look behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 初始化popwindow的监听事件
     */
    private void initPopWindowListener() {
        mBt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                mPassword = mEt_password.getText().toString();
                // Only an empty field is rejected, so a password made of spaces still reaches
                // payResult. The toast is posted back to the UI thread, so the helper thread adds
                // only a hop.
                if (mPassword.length() == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.showToast(SelectPayMoneyActivity.this, "密码不能为空");
                                }
                            });
                        }
                    }).start();
                } else {
                    // isClick blocks a second submit while one is in flight. Every exit of
                    // payResult sets it back to true: encryption failure, success, rejection and
                    // error.
                    if (isClick) {
                        mBt_right.setText("正在提交...");
                        isClick = false;
                        payResult();
                    }
                }

            }

        });
    }

    /**
     * Saved to the "currentstate" preference: 3 after a successful balance payment, 0 after a
     * server rejection; a network error writes nothing.
     */
    private int currentState = 3;

    /**
     * 余额支付
     */
    private void payResult() {
        try {
            // Encrypts in place; if that throws, the button is restored and the method returns
            // before any request is built.
            mPassword = UIUtils.getDesStr(mPassword);
        } catch (Exception e) {
            e.printStackTrace();
            mBt_right.setText("立即付款");
            isClick = true;
            UIUtils.showToast(SelectPayMoneyActivity.this, "支付失败");
            return;
        }
        String ip = IPUtils.getIpAddress(this);
        // Same signed-map pattern as the other payment calls: fields plus the endpoint path go to
        // SignUtils.getSign, and the returned map is what ComicServer sends.
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("pwd", mPassword);
        map.put("customerName", mUsertId);
        map.put("id", mData);
        map.put("operation", 1);
        map.put("ip", ip);
        map.put("source", source);
        String keyWords = "/Orders/OrderOperationF?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.benDiPay(infoMap, new RxSubscribe<BaseBean>(SelectPayMoneyActivity.this, "支付中") {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                mMess = baseBean.getMessage();
                // On success the popup closes, the state is saved and the page finishes after
                // starting PaySucessActivity, so Back cannot return to an order that is already
                // paid.
                if (isSuccess) {
                    mBt_right.setText("立即付款");
                    isClick = true;
                    UIUtils.showToast(SelectPayMoneyActivity.this, mMess);
                    mPopupWindow.dismiss();
                    currentState = 3;
                    UIUtils.mSp.putInt("currentstate", currentState);
                    Intent intent = new Intent(SelectPayMoneyActivity.this, sc.xinkeqi.com.sc_kq.PaySucessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    mBt_right.setText("立即付款");
                    isClick = true;
                    UIUtils.showToast(SelectPayMoneyActivity.this, mMess);
                    // A rejection also closes the popup, so the user must reopen it and type the
                    // password again.
                    currentState = 0;
                    UIUtils.mSp.putInt("currentstate", currentState);
                    mPopupWindow.dismiss();
                }
            }

            @Override
            protected void _onError(String message) {
                mBt_right.setText("立即付款");
                isClick = true;
                UIUtils.showToast(SelectPayMoneyActivity.this, message);
            }
        });
    }
/**
 * 支付宝支付
 *
 * @param v
 */

    public void aliPayClick(View v) {
        // Alipay needs no password; the server answers with a pay URL. The URL and page title are
        // handed to AlipayWebViewActivity through preferences, not intent extras, and this page
        // stays open underneath.
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("orderID", mData);
        map.put("source", source);
        String keyWords = "/Orders/AlipayF?";
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.alipayData(infoMap, new RxSubscribe<AliPayCustom>(this) {
            @Override
            protected void _onNext(AliPayCustom baseBean) {
                if (!baseBean.isIsSuccess()) { UIUtils.showToast(SelectPayMoneyActivity.this, baseBean.getMessage()); return; }
                UIUtils.mSp.putString("webviewurl", baseBean.getData().getPay_Url());
                UIUtils.mSp.putString("webname", "支付宝支付");
                Intent intent = new Intent(SelectPayMoneyActivity.this, AlipayWebViewActivity.class);
                startActivity(intent);
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(SelectPayMoneyActivity.this, message);
            }
        });
    }

    /**
     * 微信支付
     *
     * @param v
     */

    public void wechat(View v) {
        // Written before branching, so both WeChat paths leave "NORMAL" in "payselectwhere".
        UIUtils.mSp.putString("payselectwhere", "NORMAL");
        // 调用服务器，获取可用的数据
        //从商城过来的支付请求
        if (mGoodsOrRepairFrom != 3) {
            String keyWords = "/Orders/CreateWXOrderF?";
            Map<String, Object> map = new HashMap<>();
            map.put("customerID", mCustomerId);
            map.put("orderID", mData);
            map.put("source", source);
            Map infoMap = SignUtils.getSign(map, keyWords);
            ComicServer.scWxInfo(infoMap, new RxSubscribe<PayInfo>(this) {
                @Override
                protected void _onNext(PayInfo baseBean) {
                    boolean isSuccess = baseBean.isIsSuccess();
                    if (isSuccess) {
                        // sendPayRequest reads mDataBean, so it must be replaced with the fresh
                        // server data before the call.
                        mDataBean = baseBean.getData();
                        // If the response is unsuccessful, the server message is shown.
                        sendPayRequest();
                    } else {
                        UIUtils.showToast(SelectPayMoneyActivity.this, baseBean.getMessage());
                    }
                }

                @Override
                protected void _onError(String message) {
                    UIUtils.showToast(SelectPayMoneyActivity.this, message);
                }
            });
            //从家电过来的支付请求
        } else {
            // The origin-3 protocol call blocks, so it runs on its own thread, and any UI work is
            // posted back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BussWxPayProtocol protocol = new BussWxPayProtocol();
                    try {
                        BdWxPayInfoBean bdWxPayInfo = protocol.getBdWxPayInfo(mData);
                        // Stored once the call returns without an IOException, even when the
                        // response turns out to be null.
                        UIUtils.mSp.putInt("wherepay", 3);
                        if (bdWxPayInfo != null) {
                            BdWxPayInfoBean.DataBean data = bdWxPayInfo.getData();
                            // A null at any level ends the attempt silently without a message;
                            // an IOException shows a failure message.
                            if (data != null) {
                                BdWxPayInfoBean.DataBean.RetParamMapBean retParamMap = data.getRetParamMap();
                                if (retParamMap != null) {
                                    // Copies the server's parameters field by field into the same
                                    // bean type the shop path uses; the timestamp and package are
                                    // turned into Strings by concatenation.
                                    mDataBean = new PayInfo.WXPayDataBean();
                                    mDataBean.setAPPID(retParamMap.getAppid());
                                    mDataBean.setPartnerId(retParamMap.getPartnerid());
                                    mDataBean.setPrepayId(retParamMap.getPrepayid());
                                    mDataBean.setNonceStr(retParamMap.getNoncestr());
                                    mDataBean.setTimeStamp(retParamMap.getTimestamp() + "");
                                    mDataBean.setPackage(retParamMap.getPackAge() + "");
                                    mDataBean.setSign(retParamMap.getSign());
                                    // sendPayRequest is posted to the UI thread rather than called
                                    // on this worker thread.
                                    UIUtils.postTaskSafely(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendPayRequest();
                                        }
                                    });
                                }
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Only an IOException shows "支付失败"; any other exception thrown on this
                        // thread is not caught here.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.showToast(SelectPayMoneyActivity.this, "支付失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 调起微信支付的方法
     */
    public void sendPayRequest() {
        // Registers with the app id taken from the server response, then copies the seven fields
        // one-to-one into the PayReq. The payment result arrives later through the WeChat SDK and
        // is not handled in this method.
        api.registerApp(mDataBean.getAPPID());
        if (api != null) {
            PayReq req = new PayReq();
            req.appId = mDataBean.getAPPID();
            req.partnerId = mDataBean.getPartnerId();
            req.prepayId = mDataBean.getPrepayId();
            req.nonceStr = mDataBean.getNonceStr();
            req.timeStamp = mDataBean.getTimeStamp();
            req.packageValue = mDataBean.getPackage();
            req.sign = mDataBean.getSign();
            api.sendReq(req);
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Inflates the custom bar straight into the toolbar, paints it white, removes the
        // navigation icon and uses its own back image instead, which initListener wires to
        // onBackPressed.
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        //设置toolbar背景颜色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        //去掉返回键的图标
        toolbar.setNavigationIcon(null);
        //获取文字对象
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        //获取关闭键对象
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        //设置ImageView资源
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        //隐藏掉编辑框
        et_search.setVisibility(View.GONE);
        //显示TextView和Button
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);
        //设置文字和颜色
        mTv_name.setText("支付");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        // mTxtBtn is set visible earlier in this method, so this later call decides its state: it
        // ends up hidden.
        mTxtBtn.setVisibility(View.GONE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * These fields are declared below the code that uses them, which Java allows for instance
     * fields. source is sent as "source" in all three payment requests.
     */
    private boolean isClick = true;
    private String source = "Android";

    //当退出支付页面的时候弹出
    @Override
    public void onBackPressed() {
        // Back always asks first.
        new AlertDialog.Builder(this)
                .setTitle("确定要离开支付?")
                .setMessage("下单后24小时内未支付成功,订单将被取消,请尽快完成支付")
                .setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确认离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "确认离开" returns shop orders to CenterGridActivity with position 33 and
                        // order-list payments with position 9, passed through preferences; origins
                        // 2 and 3 just finish. Any other origin only closes the dialog.
                        if (mGoodsOrRepairFrom == 0) {
                            Intent intent = new Intent(SelectPayMoneyActivity.this, sc.xinkeqi.com.sc_kq.CenterGridActivity.class);
                            UIUtils.mSp.putInt("selectorderposition", 33);
                            startActivity(intent);
                            finish();
                        } else if (mGoodsOrRepairFrom == 1) {
                            Intent intent = new Intent(SelectPayMoneyActivity.this, sc.xinkeqi.com.sc_kq.CenterGridActivity.class);
                            UIUtils.mSp.putInt("selectorderposition", 9);
                            startActivity(intent);
                            finish();
                        } else if (mGoodsOrRepairFrom == 2 || mGoodsOrRepairFrom == 3) {
                            finish();
                        }
                    }
                }).show();
    }


    //获取账户信息的线程
    class CenterAccountTask implements Runnable {

        @Override
        public void run() {
            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerId);
                // "#0.00" always gives two decimals and at least one integer digit: 5 becomes
                // "5.00", 0.5 becomes "0.50", and 1234.567 becomes "1234.57".
                DecimalFormat df = new DecimalFormat("#0.00");
                if (singleCenterAccountBean != null) {
                    mEarningBalanceSum = df.format(singleCenterAccountBean.getEarningBalanceSum());
                    mConsumeEarningBalance = df.format(singleCenterAccountBean.getConsumeEarningBalance());
                    UIUtils.mSp.putString("consumeearningbalance", mConsumeEarningBalance);
                    UIUtils.mSp.putString("earningbalancesum", mEarningBalanceSum);
                    mFXiaoMoney = df.format(singleCenterAccountBean.getFuXiaoYMoney());
                    //把复消余额传递过来
                    UIUtils.mSp.putString("fxiaomoney", mFXiaoMoney);
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            // Mirrors initView's layout choice: goods types 3 and 6 show the
                            // account balance with its label, other shop goods show the consume
                            // balance, and origin 1 also shows the consume balance.
                            if (mGoodsOrRepairFrom == 0) {
                                if (mGoodType == 3 || mGoodType == 6) {
                                    mTv_first_pay_style.setText("复消账户支付");
                                    mTv_info_money.setText("余额: " + mFXiaoMoney);
                                } else {
                                    mTv_info_money.setText("余额: " + mConsumeEarningBalance);
                                }
                            } else if (mGoodsOrRepairFrom == 1) {
                                mTv_info_money.setText("余额: " + mConsumeEarningBalance);

                            }
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //微信隐藏布局
    class WxPayShowOrHideTask implements Runnable {

        /**
         * Reads mWxStyle when it runs, and changes the row only when the response is non-null and
         * successful; IsShow must equal "1" exactly to show it. A failure or IOException keeps
         * initView's choice: hidden for shop orders, visible for origin 3.
         */
        @Override
        public void run() {
            try {
                ParentShowProtocol protocol = new ParentShowProtocol();
                BaseBean baseBean = protocol.isShowParent(mWxStyle);
                if (baseBean != null) {
                    boolean isSuccess = baseBean.isIsSuccess();
                    if (isSuccess) {
                        final String mIsShow = baseBean.getIsShow();
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsShow.equals("1")) {
                                    mRl_wechat.setVisibility(View.VISIBLE);
                                } else {
                                    mRl_wechat.setVisibility(View.GONE);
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

    //支付宝隐藏布局
    class AlipayPayShowOrHideTask implements Runnable {

        /**
         * Submitted only for shop orders of goods types other than 3 and 6, the only branch that
         * sets mAlipyStyle. The row becomes visible only when IsShow is exactly "1"; otherwise it
         * stays hidden as initView left it.
         */
        @Override
        public void run() {
            try {
                ParentShowProtocol protocol = new ParentShowProtocol();
                BaseBean baseBean = protocol.isShowParent(mAlipyStyle);
                if (baseBean != null) {
                    boolean isSuccess = baseBean.isIsSuccess();
                    if (isSuccess) {
                        final String mIsShow = baseBean.getIsShow();
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                if (mIsShow.equals("1")) {
                                    mRl_alipy_pay.setVisibility(View.VISIBLE);
                                } else {
                                    mRl_alipy_pay.setVisibility(View.GONE);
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
