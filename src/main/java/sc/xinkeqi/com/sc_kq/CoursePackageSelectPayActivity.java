/*
 * Lets the user pay for a course or training order by account balance with a password, by Alipay,
 * or by WeChat Pay. The order's guid, price, customer and kind are read from UIUtils.mSp when the
 * screen is built. Background tasks on a thread pool load the customer's balance and ask the
 * server whether each external method should be shown, then post view changes back to the UI
 * thread. The balance route opens a bottom popup, encodes the password, signs the request and
 * opens a success screen picked by the order kind. Alipay results come back through mHandler,
 * while the WeChat route only sends its request from here.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.CourseWxBean;
import sc.xinkeqi.com.sc_kq.bean.PayInfo;
import sc.xinkeqi.com.sc_kq.bean.SingleCenterAccountBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterAccountProtocol;
import sc.xinkeqi.com.sc_kq.protocol.ParentShowProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.IPUtils;
import sc.xinkeqi.com.sc_kq.utils.PayResult;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Payment screen; the static instance points at the latest created screen so nested callbacks and
 * the handler can build intents and toasts from it.
 */
public class CoursePackageSelectPayActivity extends ToolBarActivity{

    private Button mBt_right;
    private PopupWindow mPopupWindow;
    private EditText mEt_password;
    private String mPassword;
    private String mData;
    private IWXAPI api;
    /**
     * Starts at 3, is set to 3 after a balance payment succeeds and to 0 after any balance
     * failure, and each change is stored under "currentstate".
     */
    private int currentState=3;
    private Intent mIntent;
    /**
     * Sent as "source" in every signed request this screen makes.
     */
    private String source = "Android";
    private double mPrice;
    private String mEarningBalanceSum;
    private String mConsumeEarningBalance;
    /**
     * Signed parameter map for the Alipay request; mWxInfoMap and mInfoBDMap play the same part
     * for WeChat and balance payment.
     */
    private Map mInfoMap;
    private JSONObject mJsonObject;
    private JSONObject mObject;
    private JSONObject mWxJsonOb;
    private Map mWxInfoMap;
    private Map mInfoBDMap;
    /**
     * Order kind from "coursewherepay": "firstOrder" selects the training endpoints and
     * CourseTrainSuccessActivity, "courseOrder" the course ones; the Alipay and WeChat methods
     * treat any value other than "firstOrder" as a course order.
     */
    private String mCourseWhere;
    private String mMess;
    private long mCustomerId;
    private String mOrderAllPrice;
    private TextView mTv_first_pay_style;
    private TextView mTv_info_money;
    private RelativeLayout mRl_pay;
    public static CoursePackageSelectPayActivity instance = null;
    private ImageView mIv_toolbar_left;
    private RelativeLayout mRl_alipy_pay;
    private RelativeLayout mRl_wechat;
    private String mFXiaoMoney;
    private String mKeyWords;
    private String mUsertId;
    /**
     * Value of Message.what that marks an Alipay result posted from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is built on the main thread, so it runs there and can show toasts
     * and start activities with the result string sent from the Alipay thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw result string returned by PayTask.pay so its status and result
                    // fields can be read.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        UIUtils.addActivity(instance);
                        Toast.makeText(CoursePackageSelectPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Same screen choice as the balance route: "firstOrder" goes to the
                        // training success screen, "courseOrder" to the course success screen.
                        if (mCourseWhere.equals("firstOrder")) {
                            mIntent = new Intent(instance,CourseTrainSuccessActivity.class);

                        } else if(mCourseWhere.equals("courseOrder")){
                            mIntent = new Intent(instance,CoursePaySuccessActivity.class);
                        }
                        startActivity(mIntent);
                        finish();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if(TextUtils.equals(resultStatus,"8000")) {
                            Toast.makeText(CoursePackageSelectPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(CoursePackageSelectPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                break;
            }
        };
    };
    private PayInfo.WXPayDataBean mDataBean;
    private String style;
    private PayInfo mPayInfo;
    private PayInfo.WXPayDataBean mWXPayDataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView looks up its views.
        setContentView(R.layout.activity_pay);
        initView();
        initData();
        initListener();
    }

    /**
     * The three requests run concurrently on the thread pool, so their results can arrive in any
     * order; each one only touches its own views.
     */
    private void initData() {
        getCenterAccountTask();
        getPayWxShowOrHide();
        getPayAlipayShowOrHide();

    }

    private void getPayAlipayShowOrHide() {
        // style is set right before the task is built because the task copies it at construction;
        // the next call then overwrites style without affecting this task.
        style = "didCourseHasAliPay";
        OpenAccountSXTask mOpenAccountSXTask = new OpenAccountSXTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOpenAccountSXTask);
    }

    private void getPayWxShowOrHide() {
        style = "didCourseHasWXPay";
        OpenAccountSXTask mOpenAccountSXTask = new OpenAccountSXTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOpenAccountSXTask);
    }
    private void getCenterAccountTask() {
        CenterAccountTask mCenterAccountTask = new CenterAccountTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCenterAccountTask);
    }

    /**
     * Must run before initData and initListener, which read the customer id, order kind and row
     * views it fills in.
     */
    private void initView() {
        instance = this;
        // An absent key gives "" (or 0 for the customer id), which then matches no order kind and
        // is sent as-is in the requests.
        mCourseWhere = UIUtils.mSp.getString("coursewherepay", "");
        // The handle is built here, and wechat() registers it with the app id the server returns
        // right before sending the pay request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mData = UIUtils.mSp.getString("date", "");
        mCustomerId = UIUtils.mSp.getLong("customerid",0);
        mUsertId = UIUtils.mSp.getString("UserId", "");
        TextView tv_moeny = (TextView) findViewById(R.id.tv_order_money);

        mOrderAllPrice = UIUtils.mSp.getString("allorderprice", "");
        // Total shown with a yuan sign, e.g. "¥128.00" when the stored price is "128.00".
        tv_moeny.setText("¥"+mOrderAllPrice);
        mTv_first_pay_style = (TextView) findViewById(R.id.tv_first_pay_style);
        mTv_info_money = (TextView) findViewById(R.id.tv_info_money);
        mRl_pay = (RelativeLayout) findViewById(R.id.rl_bendi_pay);
        mRl_alipy_pay = (RelativeLayout) findViewById(R.id.rl_alipy_pay);
        mRl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        // The balance row is always shown; the Alipay and WeChat rows are shown or hidden by
        // OpenAccountSXTask.
        mRl_pay.setVisibility(View.VISIBLE);
    }
    private void initListener() {
        // Each tap inflates a new popup and replaces mEt_password, mBt_right and mPopupWindow, so
        // initPopWindowListener is called again to bind the submit button of that popup.
        mRl_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.select_pay_popupwindow,
                        null);
                mEt_password = (EditText) layout.findViewById(R.id.et_pay_xuni_password);
                ImageView iv_cancle = (ImageView) layout.findViewById(R.id.iv_cancle);
                TextView tv_pop_money = (TextView) layout.findViewById(R.id.pop_money);
                TextView tv_pay_style_name = (TextView) layout.findViewById(R.id.tv_pay_style_name);
                TextView tv_paystyle_name = (TextView) layout.findViewById(R.id.tv_paystyle_name);
                tv_pay_style_name.setText("余额支付");
                tv_paystyle_name.setText("余额支付");
                tv_pop_money.setText(mOrderAllPrice);

                // Tapping the popup's own background hides the soft keyboard without closing the
                // popup.
                layout.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                });
                mBt_right = (Button) layout
                        .findViewById(R.id.bt_togopay);
                // Focusable is true so the password field can take input; the background drawable
                // set next lets an outside tap or back close it.
                mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Dims the whole window to 40% opacity while the popup is open; the dismiss
                // listener below sets it back to fully opaque.
                backgroundAlpha(0.4f);
                mPopupWindow.showAtLocation((View) findViewById(R.id.rl_bendi_pay),
                        Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                iv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);

                    }

                });
                initPopWindowListener();
            }
        });
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * 背景灰色显示
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the activity's whole window, not to a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Guards against double submission: cleared when a payment is submitted and set back to true
     * on every outcome of payResult.
     */
    private boolean isClick = true;
    private void initPopWindowListener() {
        mBt_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPassword = mEt_password.getText().toString();
                // An empty password only shows a toast, posted to the UI thread through
                // UIUtils.postTaskSafely, and nothing is sent.
                if (mPassword.length() == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.postTaskSafely(new Runnable() {

                                @Override
                                public void run() {
                                    UIUtils.showToast(instance,
                                            "密码不能为空");

                                }
                            });
                        }
                    }).start();
                } else if (isClick){
                    // The button shows a submitting label and further taps are ignored until
                    // payResult resets isClick.
                    mBt_right.setText("正在提交...");
                    isClick = false;
                    payResult();
                }
            }
        });
    }

    private void payResult() {
        // The device IP is sent as "ipAddress" with the balance request.
        String ip = IPUtils.getIpAddress(CoursePackageSelectPayActivity.this);
        try {
            //将支付密码进行加密
            mPassword = UIUtils.getDesStr(mPassword);
        } catch (Exception e) {
            e.printStackTrace();
            mBt_right.setText("立即付款");
            isClick = true;
            currentState=0;
            UIUtils.mSp.putInt("currentstate",currentState);
            UIUtils.showToast(instance, "支付失败");
            mPopupWindow.dismiss();
            return;
        }
        // Parameters passed to SignUtils.getSign together with the endpoint path, which returns
        // the map handed to ComicServer.
        Map<String, Object> map01 = new HashMap<String, Object>();
        map01.put("pwd", mPassword);
        map01.put("customerID", mCustomerId);
        map01.put("customerName",mUsertId);
        map01.put("payGuid", mData);
        map01.put("ipAddress", ip);
        map01.put("source", source);
        // The path depends on the order kind; if mCourseWhere matches neither value, mInfoBDMap
        // keeps whatever it held before.
        if (mCourseWhere.equals("firstOrder")) {
            mKeyWords = "/Course/CourseTrainDzhbPayF?";
            mInfoBDMap = SignUtils.getSign(map01, mKeyWords);

        } else if(mCourseWhere.equals("courseOrder")){
            mKeyWords = "/Course/CourseDzhbPayF?";
            mInfoBDMap = SignUtils.getSign(map01, mKeyWords);
        }
        // RxSubscribe reports either a parsed BaseBean to _onNext or an error message to _onError,
        // and each branch resets the button and isClick.
        ComicServer.courseOrTrainBenDiPay(mInfoBDMap, mCourseWhere, new RxSubscribe<BaseBean>(CoursePackageSelectPayActivity.this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                mMess = baseBean.getMessage();
                // On success the popup closes, state 3 is stored and the success screen opens;
                // unlike the Alipay path, this screen is not finished here.
                if (isSuccess) {
                    mBt_right.setText("立即付款");
                    isClick = true;
                    UIUtils.showToast(CoursePackageSelectPayActivity.this, mMess);
                    mPopupWindow.dismiss();
                    currentState=3;
                    UIUtils.mSp.putInt("currentstate",currentState);
                    UIUtils.addActivity(instance);
                    if (mCourseWhere.equals("firstOrder")) {
                        mIntent = new Intent(instance,CourseTrainSuccessActivity.class);

                    } else if(mCourseWhere.equals("courseOrder")){
                        mIntent = new Intent(instance,CoursePaySuccessActivity.class);
                    }
                    startActivity(mIntent);
                } else {
                    mBt_right.setText("立即付款");
                    isClick = true;
                    UIUtils.showToast(instance, mMess);
                    currentState=0;
                    UIUtils.mSp.putInt("currentstate",currentState);
                    mPopupWindow.dismiss();
                }
            }

            @Override
            protected void _onError(String message) {
                mBt_right.setText("立即付款");
                isClick = true;
                currentState=0;
                UIUtils.mSp.putInt("currentstate",currentState);
                UIUtils.showToast(instance, message);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Has the public (View) signature used by layout onClick handlers, and asks the server for an
     * Alipay order string for the current payGuid.
     */
    public void aliPayClick(View v) {
        Map<String, Object> map01 = new HashMap<String, Object>();
        map01.put("customerID", mCustomerId);
        map01.put("payGuid", mData);
        map01.put("source", source);
        String urlWay="";
        if (mCourseWhere.equals("firstOrder")) {
            urlWay = "/Course/CourseTrainAlipayF?";
            mInfoMap = SignUtils.getSign(map01, urlWay);
        } else{
            urlWay = "/Course/CourseAlipayF?";
            mInfoMap = SignUtils.getSign(map01, urlWay);
        }
        ComicServer.courseAlipay(mInfoMap, mCourseWhere, new RxSubscribe<BaseBean>(CoursePackageSelectPayActivity.this){

            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                final String mMessage = baseBean.getMessage();
                if (isSuccess) {
                    // The payGuid returned by the server replaces mData, so later requests on this
                    // screen use it.
                    mData = baseBean.getPayGuid();
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread
                    // and hands its result string to mHandler as an SDK_PAY_FLAG message.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(instance);
                            // The server message is passed as the order string; true asks the SDK
                            // to show its loading view.
                            String result = alipay.pay(mMessage, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    UIUtils.showToast(CoursePackageSelectPayActivity.this, mMessage);
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(CoursePackageSelectPayActivity.this, message);

            }
        });
    }
    /**
     * Stores "payselectwhere" as "COURSE" before the request, then builds a PayReq from the
     * server's prepay data; this method only sends the request and reads no payment result.
     */
    public void wechat(View v) {
        UIUtils.mSp.putString("payselectwhere", "COURSE");
        Map<String, Object> map01 = new HashMap<String, Object>();
        map01.put("customerID", mCustomerId);
        map01.put("payGuid", mData);
        map01.put("source", source);
        String urlkey="";
        if (mCourseWhere.equals("firstOrder")) {
            urlkey = "/Course/CourseTrainWXF?";
            mWxInfoMap = SignUtils.getSign(map01, urlkey);
        } else{
            urlkey = "/Course/CourseWXF?";
            mWxInfoMap = SignUtils.getSign(map01, urlkey);
        }
        ComicServer.courseWxPayInfo(mWxInfoMap, mCourseWhere, new RxSubscribe<CourseWxBean>(CoursePackageSelectPayActivity.this) {
            @Override
            protected void _onNext(CourseWxBean baseBean) {
                boolean isSuccess = baseBean.isSuccess();
                if (isSuccess) {
                    // As on the Alipay path, the server's payGuid replaces mData.
                    mData = baseBean.getPayGuid();
                    CourseWxBean.DataBean data = baseBean.getData();
                    PayReq request = new PayReq();
                    request.appId = data.getAPPID();
                    request.partnerId = data.getPartnerId();
                    request.prepayId = data.getPrepayId();
                    request.nonceStr = data.getNonceStr();
                    request.timeStamp = data.getTimeStamp();
                    request.packageValue = data.getPackage();
                    request.sign = data.getSign();
                        //发起支付请求
                    api.registerApp(data.getAPPID());
                    api.sendReq(request);
                } else {
                    UIUtils.showToast(CoursePackageSelectPayActivity.this, "支付失败");
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(CoursePackageSelectPayActivity.this, message);
            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("支付");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        // mTxtBtn is made visible a few lines above and hidden here, so it ends up hidden.
        mTxtBtn.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Loads the customer's balances by id on a pool thread and formats each with "#0.00", e.g.
     * 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    class CenterAccountTask implements Runnable {
        @Override
        public void run() {
            try {
                CenterAccountProtocol centerAccountProtocol = new CenterAccountProtocol();
                SingleCenterAccountBean singleCenterAccountBean = centerAccountProtocol.loadDataByCustomerId(mCustomerId);
                DecimalFormat df = new DecimalFormat("#0.00");
                // A null bean leaves the balance text and stored values unchanged; an IOException
                // is only printed.
                if (singleCenterAccountBean!=null){
                    mEarningBalanceSum = df.format(singleCenterAccountBean.getEarningBalanceSum());
                    mConsumeEarningBalance = df.format(singleCenterAccountBean.getConsumeEarningBalance());
                    // The two balance sums and the FuXiaoY amount are stored as formatted strings,
                    // then the consume balance is posted to the UI thread as the "余额" text.
                    UIUtils.mSp.putString("consumeearningbalance",mConsumeEarningBalance);
                    UIUtils.mSp.putString("earningbalancesum",mEarningBalanceSum);
                    mFXiaoMoney = df.format(singleCenterAccountBean.getFuXiaoYMoney());
                    UIUtils.mSp.putString("fxiaomoney",mFXiaoMoney);
                    UIUtils.postTaskSafely(new Runnable(){


                        @Override
                        public void run() {
                            mTv_info_money.setText("余额: "+ mConsumeEarningBalance);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server whether one external payment method should be offered, keyed by the style
     * captured when the task was built.
     */
    class OpenAccountSXTask implements Runnable {
        // Captured at creation so the two queued tasks don't share the later-overwritten field
        private final String taskStyle = style;

        @Override
        public void run() {
            try {
                ParentShowProtocol protocol = new ParentShowProtocol();
                BaseBean baseBean = protocol.isShowParent(taskStyle);
                if (baseBean!=null){
                boolean isSuccess = baseBean.isIsSuccess();
                    if (isSuccess){
                        // An isShow of "1" makes the row visible and any other value hides it; a
                        // null or unsuccessful reply leaves the row as it is.
                        if (baseBean.getIsShow().equals("1")){
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    // Only "didCourseHasWXPay" targets the WeChat row; every other
                                    // style targets the Alipay row.
                                    if (taskStyle.equals("didCourseHasWXPay")) {
                                        mRl_wechat.setVisibility(View.VISIBLE);
                                    } else {
                                        mRl_alipy_pay.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        } else {
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    if (taskStyle.equals("didCourseHasWXPay")) {
                                        mRl_wechat.setVisibility(View.GONE);
                                    } else {
                                        mRl_alipy_pay.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
