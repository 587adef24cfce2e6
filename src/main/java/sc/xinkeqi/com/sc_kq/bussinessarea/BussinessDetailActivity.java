/*
 * Shows one merchant's detail screen: shop info, a horizontal picture strip, up to three
 * selectable packages, a nearby-shops list, and the entry into paying by package or by a custom
 * amount. onCreate builds the views, then DataTask loads the merchant details and the nearby shops
 * on a worker thread and posts each result back to the UI thread. Checked packages are kept in the
 * shared list returned by UIUtils.getTaoCanList(), which this screen clears on creation and
 * re-syncs on resume. Paying needs a login and, unless the "isscanbussdetails" preference is set,
 * a merchant code (scanned or typed) that CodeVerifTask checks against this merchant's number.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.BigPicViewPagerActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseHolder;
import sc.xinkeqi.com.sc_kq.base.SuperBaseAdapter;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BussAreaShopBean;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.bean.CodeVerifyBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.MipcaActivityCapture;
import sc.xinkeqi.com.sc_kq.holder.BussinessAreaShopHolder;
import sc.xinkeqi.com.sc_kq.protocol.BussCodeVerifProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussinessDetailsProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussinessGuessProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.NoScrollListView;

/**
 * Activity that is its own click listener; onClick dispatches on the clicked view's id for the
 * toolbar-free controls wired in initListener.
 */
public class BussinessDetailActivity extends ToolBarActivity implements View.OnClickListener {
    private TextView mTv_shop_time, mTv_shop_name, mTv_shop_details_address, mTv_taocan;
    private LinearLayout mLl_location, mLl_introduction, mLl_see_more, mLl_custom, mLl_no_pay_style;
    private ImageView mIv_call_phone;
    private LinearLayout mLl_toolBar_back;
    private RecyclerView mRecyclerView;
    private Button mBt_comfir;
    /**
     * Request code for the login screen's result; it shares the value 1 with CALL_PHONE_CODE
     * without clashing, because activity results and permission results arrive through different
     * callbacks.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Permission request code for placing a call, matched in doNext.
     */
    private static final int CALL_PHONE_CODE = 1;
    /**
     * Used both as the camera permission request code and as the scan screen's activity request
     * code, so doNext and onActivityResult each branch on it.
     */
    private static final int SCANNIN_GREQUEST_CODE = 2;
    private RelativeLayout mRl_select_taocan, mRl_select_custom;
    private View mView_select_custom, mView_select_taocan;
    private TextView mTv_select_taocan, mTv_select_custom;
    private NoScrollListView mListView, mList_foot;
    private MyShopAdapter mMyShopAdapter;
    private LinearLayout mLl_screen_pay, mLl_edit_pay;
    private TextView mTv_cancle;
    private EditText mEt_real_money;
    private TextView mTv_real_money, mTv_name;
    /**
     * mMerChanNo comes from the launching intent and is the merchant number sent to the server and
     * compared with verified codes; mMerChantNo below is the number returned by the server.
     */
    private String mMerChanNo, mStartTime, mEndTime, mUsername;
    private String mMerChantNo, mShopName;
    private String mDetailAddr, mInnVerAll, mMerName, mCustomPCode;
    private String mLongitude, mLatitude, mShopLongtude, mShopLatitude;
    /**
     * Current payment tab, either "taocan" (package) or "custom"; the confirm button, the login
     * result and CodeVerifTask all branch on it.
     */
    String payStyle = "taocan";
    /**
     * Relative picture paths from the details response; null until DataTask's UI post sets it,
     * which is also when the picture adapter is attached.
     */
    private String[] mImgsArr;
    /**
     * Full package list from the server; mDataList holds at most its first three entries for
     * display.
     */
    private List<BussinessMerDetailsBean.DataBean.ProListBean> mTaoCanList;
    private double mDiscount;
    private List<BussAreaShopBean.DataBean> mBeanList;
    private boolean mIsLogin;
    private String mLegalPersonMob, mIntroduction, mCityCode;
    private String pvvalue, mCustomPayMoney, mCode, mCustomDiscountPayPrice, mCustomState, mSysFee;
    /**
     * 1 when the merchant code came from a scan, 2 when typed; only changes the wording of the
     * mismatch toast.
     */
    private int mStyle;
    private ImageAdapter mAdapter;
    private ArrayList<String> imageList;
    private List<BussinessMerDetailsBean.DataBean.ProListBean> mDataList;
    private PopupWindow mPopupWindow;
    private MyBussinessAdapter mMyBussinessAdapter;
    private String mBoonFee, mBrokerAgeFee, mWxpayFee, mIntChangeFee;
    private Dialog mDialog;
    /**
     * True only when the merchant has no packages and custom payment is not "04", so there is
     * nothing to pay with.
     */
    private boolean noPayStyle = false;

    /**
     * Order matters: initView creates mAdapter and the views that initListener attaches to, and
     * initData starts the load that later fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = new ArrayList<>();
        imageList = new ArrayList<>();
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        initView();
        initData();
        initListener();
    }

    /**
     * Wires the static controls; the pay popup's and dialog's listeners are attached separately
     * each time they are created.
     */
    private void initListener() {
        mRl_select_taocan.setOnClickListener(this);
        mRl_select_custom.setOnClickListener(this);
        mLl_location.setOnClickListener(this);
        mIv_call_phone.setOnClickListener(this);
        mLl_see_more.setOnClickListener(this);
        mLl_introduction.setOnClickListener(this);
        mBt_comfir.setOnClickListener(this);

        // Bottom list of nearby shops; mBeanList is set by DataTask before that list gets its
        // adapter, so a row can only be clicked once the list is filled.
        mList_foot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another merchant in a new instance of this same activity.
                toGoBussinessDetails(mBeanList.get(position).getMerchantNo());
            }
        });

        // A tap on a picture opens the full-screen viewer at that index with the full URLs
        // collected in imageList.
        mAdapter.setOnItemClickListener(new MyItemClickListener() {

            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(BussinessDetailActivity.this, BigPicViewPagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", postion);
                bundle.putStringArrayList(
                        "pics", imageList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Positions here index mDataList, the displayed packages, not the full mTaoCanList.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(BussinessDetailActivity.this, BussinessGoodDetailsActivity.class);
                // The package code, this merchant's server number and shop name are passed on so
                // the package page can order for this shop.
                intent.putExtra("bussGoodCode", mDataList.get(position).getPCode());
                intent.putExtra("merchantno", mMerChantNo);
                intent.putExtra("shopname", mShopName);
                startActivity(intent);
            }
        });
    }

    private void toGoBussinessDetails(String merchantno) {

        // Clears the flag so the opened shop asks for a merchant code again before a package
        // payment, instead of going straight to the pay screen.
        UIUtils.mSp.putBoolean("isscanbussdetails", false);
        Intent intent = new Intent(this, BussinessDetailActivity.class);
        intent.putExtra("bussinessmerchanno", merchantno);
        // NEW_TASK is set because the start is routed through the shop rows; it does not depend on
        // the clicked view.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Resets the lists DataTask appends to and starts a fresh load; called from onCreate and from
     * onResume when no package is selected.
     */
    private void initData() {
        if (mDataList != null && mDataList.size() != 0) {
            mDataList.clear();
        }
        imageList.clear(); // DataTask adds the shop's pictures again
        // City code from preferences is read here on the UI thread and used by DataTask for the
        // nearby-shops request.
        mCityCode = UIUtils.mSp.getString("citycode", "");
        DataTask mDataTask = new DataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_comfir:
                // Without a login, the login screen's result is handled in onActivityResult, which
                // repeats this same flow on success.
                if (!mIsLogin) {
                    Intent loginIntent = new Intent(this, Logining_in_Activity.class);
                    startActivityForResult(loginIntent, REQUEST_CODE);
                } else {
                    // noPayStyle is only set after DataTask's UI post; before that it stays false
                    // and the checks below run.
                    if (noPayStyle) {
                        UIUtils.showToast(this, "暂无套餐可用");
                    } else {
                        // Package payment needs at least one checked package in the shared list;
                        // with the verify flag set it skips the merchant code and opens the pay
                        // screen directly, otherwise the code popup is shown first.
                        if (payStyle.equals("taocan")) {
                            if (UIUtils.getTaoCanList() != null && UIUtils.getTaoCanList().size() != 0) {
                                boolean isVerify = UIUtils.mSp.getBoolean("isscanbussdetails", false);
                                if (isVerify) {
                                    Intent detailsIntent = new Intent(this, BussPayForShopActivity.class);
                                    detailsIntent.putExtra("merchantno", mMerChanNo);
                                    detailsIntent.putExtra("shopname", mShopName);
                                    startActivity(detailsIntent);
                                } else {
                                    showTaoCanPop();
                                }
                            } else {
                                UIUtils.showToast(this, "请选择套餐后付款");
                            }
                        } else if (payStyle.equals("custom")) {
                            // Custom payment is only allowed when mCustomState is "04"; with the
                            // verify flag it opens the custom form at once, otherwise the code
                            // popup verifies the merchant first and CodeVerifTask then opens the
                            // custom form.
                            boolean isVerify = UIUtils.mSp.getBoolean("isscanbussdetails", false);
                            if (isVerify) {
                                if ("04".equals(mCustomState)) {
                                    showCustomPop();
                                } else {
                                    UIUtils.showToast(this, "自定义付款未启用");
                                }
                            } else {
                                if ("04".equals(mCustomState)) {
                                    showTaoCanPop();
                                } else {
                                    UIUtils.showToast(this, "自定义付款未启用");
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.ll_introduction:
                Intent introductionIntent = new Intent(this, IntroductionActivity.class);
                introductionIntent.putExtra("introduction", mIntroduction);
                startActivity(introductionIntent);
                break;
            case R.id.ll_location:
                Intent intent = new Intent(this, BussinessMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("latitude", mShopLatitude);
                bundle.putString("bussinessaddress", mDetailAddr);
                bundle.putString("longitude", mShopLongtude);
                bundle.putString("bussinessname", mShopName);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_call_phone:
                callPhone();
                break;
            // Switching to the package tab highlights it and shows the package list only when
            // there are packages; "see more" appears only above three, matching the three-item cap
            // in DataTask (for example 5 packages shows 3 rows plus "see more").
            case R.id.rl_select_taocan:
                payStyle = "taocan";
                mTv_select_taocan.setTextColor(Color.parseColor("#ff3a33"));
                mTv_select_custom.setTextColor(Color.parseColor("#999999"));
                mView_select_taocan.setVisibility(View.VISIBLE);
                mView_select_custom.setVisibility(View.GONE);
                if (mTaoCanList != null && mTaoCanList.size() != 0) {
                    mListView.setVisibility(View.VISIBLE);
                    mTv_taocan.setVisibility(View.GONE);
                    // More than three packages means some are hidden from mDataList, so the full
                    // list screen is offered.
                    if (mTaoCanList.size() > 3) {
                        mLl_see_more.setVisibility(View.VISIBLE);
                    } else {
                        mLl_see_more.setVisibility(View.GONE);
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                    mTv_taocan.setVisibility(View.VISIBLE);
                    mLl_see_more.setVisibility(View.GONE);
                }
                mLl_custom.setVisibility(View.GONE);
                break;
            // The custom tab hides all package views, including the empty-package text, and shows
            // the custom amount area.
            case R.id.rl_select_custom:
                payStyle = "custom";
                mTv_select_taocan.setTextColor(Color.parseColor("#999999"));
                mTv_select_custom.setTextColor(Color.parseColor("#ff3a33"));
                mView_select_taocan.setVisibility(View.GONE);
                mView_select_custom.setVisibility(View.VISIBLE);
                mTv_taocan.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
                mLl_see_more.setVisibility(View.GONE);
                mLl_custom.setVisibility(View.VISIBLE);
                break;
            // The full package list screen loads by merchant number itself; selections it makes
            // are picked up in onResume through the shared list.
            case R.id.ll_see_more:
                Intent taoCanIntent = new Intent(this, TaoCanListActivity.class);
                taoCanIntent.putExtra("bussinessmerchanno", mMerChanNo);
                startActivity(taoCanIntent);
                break;

            default:
                break;
        }
    }


    /**
     * 自定义模式直接显示下面的生成订单界面
     */
    private void showCustomPop() {

        // Hands the merchant's discount, fee values and custom product code from DataTask to the
        // custom pay screen; these are null or zero if DataTask has not finished.
        Intent intent = new Intent(this, CustomePayForActivity.class);
        intent.putExtra("discount", mDiscount);
        intent.putExtra("brokeragefee", mBrokerAgeFee);
        intent.putExtra("IntChangeFee", mIntChangeFee);
        intent.putExtra("SysFee", mSysFee);
        intent.putExtra("wxpayFee", mWxpayFee);
        intent.putExtra("boonFee", mBoonFee);
        intent.putExtra("merchantNo", mMerChanNo);
        intent.putExtra("pCode", mCustomPCode);
        startActivity(intent);
    }

    /**
     * Builds a new bottom popup on every call, offering scan, type-in or cancel; the fields it
     * assigns are then used by initPopWindowListener, so that call must come after the inflation.
     */
    private void showTaoCanPop() {
        LinearLayout ll_bussdetails_select_pay_style = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_pop_bussdetails_select_pay_style, null);
        mLl_screen_pay = (LinearLayout) ll_bussdetails_select_pay_style.findViewById(R.id.ll_screen_pay);
        mLl_edit_pay = (LinearLayout) ll_bussdetails_select_pay_style.findViewById(R.id.ll_edit_pay);
        mTv_cancle = (TextView) ll_bussdetails_select_pay_style.findViewById(R.id.tv_cancle);
        // The last argument makes the popup focusable so it takes touches and the back key.
        mPopupWindow = new PopupWindow(ll_bussdetails_select_pay_style, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // A background drawable is set so touches outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //      设置屏幕透明度
        backgroundAlpha(0.4f);

        // Anchored to the confirm button's window; only the gravity decides the placement at the
        // bottom edge.
        mPopupWindow.showAtLocation((View) findViewById(R.id.bt_comfir), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

        // Every dismissal path (outside touch, back, or an option click) restores full window
        // opacity here, undoing the 0.4 dim.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//设置屏幕透明度
            }
        });

        // Listeners go on the views just inflated, so this must run after the fields above are
        // assigned.
        initPopWindowListener();
    }

    /**
     * One listener serves all three options; cancel falls through to default and only dismisses.
     */
    private void initPopWindowListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_screen_pay:
                        // With camera permission already granted the scan screen opens at once;
                        // otherwise doNext opens it after the user grants it.
                        mStyle = 1;
                        if (ContextCompat.checkSelfPermission(BussinessDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            //未授予权限-申请权限
                            ActivityCompat.requestPermissions(BussinessDetailActivity.this, new String[]{Manifest.permission.CAMERA}, SCANNIN_GREQUEST_CODE);

                        } else {
                            //已授予权限,调用扫码页面
                            Intent intent = new Intent();
                            intent.setClass(BussinessDetailActivity.this, MipcaActivityCapture.class);
                            // CLEAR_TOP keeps only one scan screen on top if one is already in the
                            // back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                        }
                        break;
                    case R.id.ll_edit_pay:
                        // Typed entry: the dialog collects the code and CodeVerifTask checks it.
                        mStyle = 2;
                        showEditDialog();
                        break;
                    default:
                        break;
                }
                // The popup closes after any option, so the scan screen, permission prompt or
                // dialog is shown without it.
                mPopupWindow.dismiss();
            }
        };

        // Clicks go through the shared listener, which switches on the view id.
        mLl_screen_pay.setOnClickListener(listener);
        mLl_edit_pay.setOnClickListener(listener);
        mTv_cancle.setOnClickListener(listener);
    }

    /**
     * 商户码Dialog
     */
    private void showEditDialog() {

        // A new dialog is stored in mDialog each time so CodeVerifTask can dismiss the current one
        // after a successful match.
        mDialog = new Dialog(this, R.style.myNewscloseDialogStyle);
        View view = View.inflate(this, R.layout.layout_course_order_train_pwd_dialog, null);
        mDialog.setContentView(view);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("请输入商户码");

        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        final TextView tv_comfir = (TextView) view.findViewById(R.id.tv_comfir);
        tv_comfir.setVisibility(View.VISIBLE);
        final EditText et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        // Caps the typed merchant code at 12 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(12)};
        et_pwd.setFilters(filters);
        /** 点击外部不可取消 */
        mDialog.setCanceledOnTouchOutside(false);
        // The dialog stays open through verification; only the close icon or a matching code in
        // CodeVerifTask closes it.
        mDialog.show();

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });

        tv_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field because CodeVerifTask reads mCode from the worker thread
                // rather than taking a parameter.
                mCode = et_pwd.getText().toString();
                if (TextUtils.isEmpty(mCode)) {
                    UIUtils.showToast(BussinessDetailActivity.this, "请输入商户码");
                } else {
                    //校验正确展示  下面界面
                    VerifyMethod();
                }
            }
        });
    }

    /**
     * Shared by the scan result and the typed dialog; mCode must be set before this runs.
     */
    private void VerifyMethod() {
        CodeVerifTask mCodeVerifTask = new CodeVerifTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCodeVerifTask);
    }

    /**
     * 设置弹出屏幕的透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha on the activity's own window dims the page behind the popup, e.g. 0.4f while open
        // and 1f after dismissal.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 拨打电话
     */

    private void callPhone() {
        /* 第 1 步: 检查是否有拨打电话的权限 */
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        // On first use the call is placed from doNext once the permission is granted.
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            //没有打电话的权限,申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_CODE);
        } else {
            // 有该权限,直接拨打电话
            call();
        }
    }

    private void call() {
        /**第二步: 意图隐式拨打电话*/
        Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mLegalPersonMob));
        // ACTION_CALL dials directly; mLegalPersonMob is the phone number from the details
        // response and is null before DataTask finishes.
        startActivity(myIntentDial);
    }


    /**
     * The superclass is called first, then doNext routes the result by request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Only the first result is checked, since each request asks for a single permission; an empty
     * array counts as denied.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == CALL_PHONE_CODE) {
            // A denied call permission is ignored silently, unlike the camera case below, which
            // shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获得授权
                call();
            }
        } else if (requestCode == SCANNIN_GREQUEST_CODE) {
            // Same launch as the granted branch in initPopWindowListener, so a granted camera
            // permission continues straight to scanning.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已授予权限,调用扫码页面
                Intent intent = new Intent();
                intent.setClass(BussinessDetailActivity.this, MipcaActivityCapture.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            } else {
                UIUtils.showToast(this, "应用未授权限");
            }
        }
    }

    /**
     * Handles the login screen's result and the scan screen's result, both distinguished only by
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // A missing "isLogin" extra reads as false; the value is also saved so
                        // other screens see the login.
                        mIsLogin = extras.getBoolean("isLogin");
                        UIUtils.mSp.putBoolean("isLogin", mIsLogin);

                        if (mIsLogin) {
                            // Retries the pay flow the user tapped before logging in, with the
                            // same package checks as onClick.
                            if (payStyle.equals("taocan")) {
                                if (UIUtils.getTaoCanList() != null && UIUtils.getTaoCanList().size() != 0) {
                                    boolean isVerify = UIUtils.mSp.getBoolean("isscanbussdetails", false);
                                    if (isVerify) {
                                        Intent detailsIntent = new Intent(this, BussPayForShopActivity.class);
                                        detailsIntent.putExtra("merchantno", mMerChanNo);
                                        detailsIntent.putExtra("shopname", mShopName);
                                        startActivity(detailsIntent);
                                    } else {
                                        showTaoCanPop();
                                    }
                                } else {
                                    UIUtils.showToast(this, "请选择套餐后付款");
                                }
                            } else if (payStyle.equals("custom")) {
                                // The custom branch checks in order: nothing payable, custom
                                // payment not "04", then the verify flag deciding between the
                                // custom form and the code popup.
                                boolean isVerify = UIUtils.mSp.getBoolean("isscanbussdetails", false);
                                if (noPayStyle) {
                                    UIUtils.showToast(this, "暂无套餐可用");
                                } else if (!"04".equals(mCustomState)) {
                                    UIUtils.showToast(this, "自定义付款未启用");
                                } else if (isVerify) {
                                    showCustomPop();
                                } else {
                                    showTaoCanPop();
                                }
                            }
                        }
                    }
                }
                break;
            // Only RESULT_OK is handled; a cancelled scan does nothing.
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The scanned text comes back in the "result" extra and is treated exactly
                    // like a typed merchant code.
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    Log.i("daadad", result);
                    mCode = result;
                    VerifyMethod();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the shared package selection left from an earlier screen before this merchant's
     * packages are shown, then binds every view field.
     */
    private void initView() {
        if (UIUtils.getTaoCanList() != null && UIUtils.getTaoCanList().size() != 0) {
            UIUtils.getTaoCanList().clear();
        }
        mUsername = UIUtils.mSp.getString("UserId", "");
        // Views must be looked up after setContentView, so all findViewById calls follow it.
        setContentView(R.layout.activity_bussinessarea_detail);
        mLl_no_pay_style = (LinearLayout) findViewById(R.id.ll_no_payStyle);
        mListView = (NoScrollListView) findViewById(R.id.listView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
        mRl_select_taocan = (RelativeLayout) findViewById(R.id.rl_select_taocan);
        mRl_select_custom = (RelativeLayout) findViewById(R.id.rl_select_custom);
        mTv_select_taocan = (TextView) findViewById(R.id.tv_select_taocan);
        mTv_select_custom = (TextView) findViewById(R.id.tv_select_custom);
        mView_select_custom = findViewById(R.id.view_select_custom);
        mView_select_taocan = findViewById(R.id.view_select_taocan);
        mTv_shop_time = (TextView) findViewById(R.id.tv_shop_time);
        mTv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        mTv_shop_details_address = (TextView) findViewById(R.id.tv_shop_details_address);
        mLl_location = (LinearLayout) findViewById(R.id.ll_location);
        mIv_call_phone = (ImageView) findViewById(R.id.iv_call_phone);
        mLl_introduction = (LinearLayout) findViewById(R.id.ll_introduction);
        mLl_see_more = (LinearLayout) findViewById(R.id.ll_see_more);
        mBt_comfir = (Button) findViewById(R.id.bt_comfir);
        mList_foot = (NoScrollListView) findViewById(R.id.list_foot);
        mLl_custom = (LinearLayout) findViewById(R.id.ll_custom);
        mTv_taocan = (TextView) findViewById(R.id.tv_taocan);

        // The picture strip scrolls horizontally; its adapter is attached only once DataTask has
        // set mImgsArr.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new ImageAdapter(this);
    }

    /**
     * The null check skips the block until DataTask's UI post has created mMyShopAdapter.
     */
    @Override
    public void onResume() {
        // Returning from another screen: if packages are selected, each displayed row's checkbox
        // is re-derived from the shared list; if none are, the whole page reloads.
        if (mMyShopAdapter != null) {
            if (UIUtils.getTaoCanList() != null && UIUtils.getTaoCanList().size() != 0) {
                // A row is checked when any selected package has the same Pid, e.g. selected Pids
                // {A, C} over rows A, B, C gives checked, unchecked, checked.
                for (int i = 0; i < mDataList.size(); i++) {
                    boolean check = false;
                    String pID = mDataList.get(i).getPid();
                    for (int j = 0; j < UIUtils.getTaoCanList().size(); j++) {
                        BussinessMerDetailsBean.DataBean.ProListBean proListBean = UIUtils.getTaoCanList().get(j);
                        String id = proListBean.getPid();
                        if (pID.equals(id)) {
                            check = true;
                        }
                    }
                    mDataList.get(i).setChoosed(check);
                }
                mMyShopAdapter.notifyDataSetChanged();
            } else {
                // With no selection the list is redrawn, then initData clears mDataList and
                // imageList and loads the details again.
                mMyShopAdapter.notifyDataSetChanged();
                initData();
            }
        }
        super.onResume();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The merchant number read here is the one DataTask sends; it comes from the
        // "bussinessmerchanno" extra.
        mMerChanNo = getIntent().getStringExtra("bussinessmerchanno");
        // Inflates the custom layout into the toolbar itself; mTv_name is later filled with the
        // shop name by DataTask.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // The default navigation icon is removed; the custom back image below finishes the
        // activity instead.
        toolbar.setNavigationIcon(null);

        mTv_name = ((TextView) view.findViewById(R.id.textName));
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callback for taps on the picture strip, receiving the tapped position.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Picture strip adapter; its count is the length of mImgsArr, so it must not be attached
     * before DataTask sets that array.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private MyItemClickListener mItemClickListener;


        public ImageAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // An empty picture string from the server still yields one item, because DataTask
            // wraps it in a one-element array.
            return mImgsArr.length;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each holder receives the click listener that is current when the holder is created.
            View view = mInflater.inflate(R.layout.item_my_shop_pic, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
            return viewHolder;
        }

        public void setOnItemClickListener(MyItemClickListener listener) {
            this.mItemClickListener = listener;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Relative path is prefixed with the same base address DataTask uses for imageList and
            // resized to 140dp square; a failed load shows the default product image.
            Picasso.with(UIUtils.getContext())
                    .load("http://shop.example" + mImgsArr[position])
                    .resize(UIUtils.dip2Px(140), UIUtils.dip2Px(140))
                    .error(R.mipmap.productdetails_img_nor)
                    .into(viewHolder.mImg);
        }

        /**
         * Holds one picture view and forwards clicks with the adapter position.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView mImg;
            private MyItemClickListener mListener;

            public ViewHolder(View view, MyItemClickListener listener) {
                super(view);
                mImg = (ImageView) view.findViewById(R.id.iv_img_show);
                mListener = listener;
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getPosition() gives the holder's position, which indexes imageList in the
                    // viewer.
                    mListener.onItemClick(v, getPosition());
                }
            }
        }
    }

    /**
     * Row holder for the package list, cached in each row view's tag.
     */
    class ViewHolder {

        public TextView mTv_product_name, mTv_product_price, mTv_product_style, mTv_pvvalue, mTv_discount, mTv_product_orange_price;
        public ImageView mIv_product_style;
        public ImageView mIv_produce;
        public CheckBox mCheckBox;
    }

    /**
     * Package list adapter over mDataList, the up to three packages shown on this page.
     */
    class MyShopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null mDataList shows as an empty list.
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are inflated fresh on every call, so each row gets its own checkbox listener bound
         * to its position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // 每次都重新创建条目视图
            if (true) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_list, null);
                viewHolder.mTv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
                viewHolder.mTv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
                viewHolder.mTv_product_style = (TextView) convertView.findViewById(R.id.tv_product_style);
                viewHolder.mTv_pvvalue = (TextView) convertView.findViewById(R.id.tv_pvvalue);
                viewHolder.mIv_product_style = (ImageView) convertView.findViewById(R.id.iv_product_style);
                viewHolder.mIv_produce = (ImageView) convertView.findViewById(R.id.iv_produce);
                viewHolder.mTv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
                viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_check);
                viewHolder.mTv_product_orange_price = (TextView) convertView.findViewById(R.id.tv_product_orange_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Resets visibility for package rows: points and checkbox shown, style icon and style
            // text hidden.
            viewHolder.mTv_pvvalue.setVisibility(View.VISIBLE);
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            viewHolder.mTv_product_orange_price.setVisibility(View.VISIBLE);
            viewHolder.mIv_product_style.setVisibility(View.GONE);
            viewHolder.mTv_product_style.setVisibility(View.GONE);
            viewHolder.mTv_product_name.setText(mDataList.get(position).getPName());

            // A discount of 100 means full price, so the discount label and struck-through
            // original price are hidden.
            if (mDataList.get(position).getDiscount() == 100) {
                viewHolder.mTv_discount.setVisibility(View.GONE);
                viewHolder.mTv_product_orange_price.setVisibility(View.GONE);
            } else {
                viewHolder.mTv_discount.setVisibility(View.VISIBLE);
                viewHolder.mTv_product_orange_price.setVisibility(View.VISIBLE);
                // The discount is shown divided by ten, e.g. 85 becomes "8.5折".
                viewHolder.mTv_discount.setText((mDataList.get(position).getDiscount()) / 10.0 + "折");
            }

            viewHolder.mTv_pvvalue.setText(UIUtils.getDecimalFormat().format(mDataList.get(position).getIntegral())
                    + "积分");
            // Sale price is price times discount over 100, e.g. 200 at discount 85 gives 170.
            viewHolder.mTv_product_price.setText("¥ "
                    + UIUtils.getDecimalFormat().format((mDataList.get(position).getPrice() *
                    (mDataList.get(position).getDiscount())) / 100.0));
            viewHolder.mTv_product_orange_price.setText("¥ " + UIUtils.getDecimalFormat().format(mDataList.get(position).getPrice()));
            // The original price is struck through by adding the strike flag to the paint's
            // existing flags.
            viewHolder.mTv_product_orange_price.getPaint().setFlags(viewHolder.mTv_product_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            Picasso.with(UIUtils.getContext())
                    .load("http://shop.example" + mDataList.get(position).getPURL())
                    .resize(UIUtils.dip2Px(60), UIUtils.dip2Px(60))
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.productdetails_img_nor)
                    .into(viewHolder.mIv_produce);

            // The checked state is applied before the listener is attached, so binding a selected
            // row does not add it to the shared list again.
            viewHolder.mCheckBox.setChecked(mDataList.get(position).isChoosed());

            // Checking adds this package to the shared selection and unchecking removes it; the
            // pay button and onResume read that list.
            viewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        UIUtils.getTaoCanList().add(mDataList.get(position));
                    } else {
                        UIUtils.getTaoCanList().remove(mDataList.get(position));
                    }

                }
            });
            return convertView;
        }
    }

    /**
     * Sends mCode to the server, then on the UI thread compares the returned merchant number with
     * this page's and continues the chosen payment path.
     */
    class CodeVerifTask implements Runnable {

        @Override
        public void run() {
            try {
                BussCodeVerifProtocol protocol = new BussCodeVerifProtocol();
                // Runs on the worker thread; a network failure surfaces as IOException and becomes
                // a toast.
                final CodeVerifyBean codeVerifyBean = protocol.postCodeVerify(mCode);
                // Error code "0" marks success; a success with null data shows nothing and leaves
                // the dialog open.
                if (codeVerifyBean != null && codeVerifyBean.getErrorCode().equals("0")) {
                    final CodeVerifyBean.DataBean dataBean = codeVerifyBean.getData();
                    if (dataBean != null) {
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                /**得到商户码*/
                                String merChantNo = dataBean.getMerchantNo();
                                // A code for another merchant is rejected, keeping the dialog open
                                // so the user can retry.
                                if (merChantNo.equals(mMerChanNo)) {
                                    // Custom payment closes the dialog before opening the custom
                                    // form; package payment opens the pay screen with the verified
                                    // merchant number, then closes the dialog.
                                    if (payStyle.equals("custom")) {
                                        if (mDialog != null && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                        showCustomPop();
                                    } else {
                                        Intent intent = new Intent(BussinessDetailActivity.this, BussPayForShopActivity.class);
                                        intent.putExtra("merchantno", merChantNo);
                                        intent.putExtra("shopname", mShopName);
                                        startActivity(intent);
                                        if (mDialog != null && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                    }
                                } else {
                                    // The message differs only in asking the user to scan again
                                    // (mStyle 1) or type again.
                                    if (mStyle == 1) {
                                        UIUtils.showToast(BussinessDetailActivity.this, "与当前商家不匹配,请确认后扫描。");
                                    } else {
                                        UIUtils.showToast(BussinessDetailActivity.this, "与当前商家不匹配,请确认后输入。");
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // Server rejections show the server's message; a null response shows the
                    // network error text.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(BussinessDetailActivity.this, codeVerifyBean != null ? codeVerifyBean.getErrorMessage() : "网络连接异常");
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(BussinessDetailActivity.this, "网络连接异常");
                    }
                });
            }
        }
    }

    /**
     * Nearby-shops list adapter built on SuperBaseAdapter with mBeanList as its data.
     */
    class MyBussinessAdapter extends SuperBaseAdapter<BussAreaShopBean.DataBean> {

        public MyBussinessAdapter(List dataSet) {
            super(dataSet);
        }

        @Override
        public BaseHolder getSpecialHolder(int position) {
            // A new holder is created on every call.
            BaseHolder<BussAreaShopBean.DataBean> baseHolder = new BussinessAreaShopHolder();
            return baseHolder;
        }
    }

    /**
     * Loads the merchant details, then the nearby shops; each result is applied on the UI thread
     * through postTaskSafely.
     */
    class DataTask implements Runnable {

        @Override
        public void run() {
            try {
                BussinessDetailsProtocol protocol = new BussinessDetailsProtocol();
                // Blocking request on the worker thread using the merchant number from the intent.
                final BussinessMerDetailsBean bussinessMerDetailsBean = protocol.loadDetailsData(mMerChanNo);
                // Only error code "0" with data fills the page; otherwise the details part is
                // skipped silently and the nearby-shops request still runs.
                if (bussinessMerDetailsBean != null && bussinessMerDetailsBean.getErrorCode().equals("0")) {

                    final BussinessMerDetailsBean.DataBean dataBean = bussinessMerDetailsBean.getData();

                    if (dataBean != null) {
                        // These fields are written here on the worker thread and read later by
                        // click handlers and the UI post below.
                        mShopLatitude = dataBean.getLatitude();
                        mShopLongtude = dataBean.getLongitude();
                        mMerName = dataBean.getMerName();
                        mShopName = dataBean.getShopName();
                        mMerChantNo = dataBean.getMerchantNo();
                        mDiscount = dataBean.getDiscount();
                        mCustomPCode = dataBean.getPcode();
                        mStartTime = dataBean.getStartTime();
                        mEndTime = dataBean.getEndTime();
                        mDetailAddr = dataBean.getDetailAddr();
                        mIntroduction = dataBean.getIntroduction();
                        mInnVerAll = dataBean.getInnerViewAll();
                        mLegalPersonMob = dataBean.getTelphone();
                        mCustomState = dataBean.getPstat();
                        mBrokerAgeFee = dataBean.getBrokerageFee();
                        mSysFee = dataBean.getSysFee();
                        mWxpayFee = dataBean.getWxpayFee();
                        mBoonFee = dataBean.getBoonFee();
                        mIntChangeFee = dataBean.getIntchangeFee();

                        // Splits the comma-separated picture paths, e.g. "a.jpg,b.jpg" gives two
                        // entries and a path without a comma gives one.
                        final String[] imgsArr;
                        if (mInnVerAll != null && mInnVerAll.length() != 0) {
                            if (mInnVerAll.contains(",")) {
                                imgsArr = mInnVerAll.split(",");
                            } else {
                                imgsArr = new String[]{mInnVerAll};
                            }
                        } else {
                            // Missing or empty pictures still give a one-element array, so the
                            // strip always shows one item.
                            imgsArr = new String[]{""};
                        }
                        // Full URLs for the big-picture viewer, built off the UI thread and
                        // appended to imageList in the post.
                        final List<String> imgUrls = new ArrayList<>();
                        if (imgsArr.length != 0) {

                            for (int i = 0; i < imgsArr.length; i++) {
                                imgUrls.add("http://shop.example" + imgsArr[i]);
                            }
                        }

                        // All view updates for the details happen in this single post on the UI
                        // thread.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {

                                mTv_shop_name.setText(mShopName);
                                mTv_name.setText(mShopName);

                                // Business hours fall back to dashes for a missing side, e.g.
                                // start "09:00" with no end shows "营业时间: 09:00  --".
                                if (TextUtils.isEmpty(mStartTime) && TextUtils.isEmpty(mEndTime)) {
                                    mTv_shop_time.setText("营业时间: --  --");
                                } else if (TextUtils.isEmpty(mStartTime)) {
                                    mTv_shop_time.setText("营业时间: --  " + mEndTime);
                                } else if (TextUtils.isEmpty(mEndTime)) {

                                    mTv_shop_time.setText("营业时间: " + mStartTime + "  --");
                                } else {
                                    mTv_shop_time.setText("营业时间: " + mStartTime + " - " + mEndTime);
                                }

                                mTv_shop_details_address.setText(mDetailAddr);
                                // mImgsArr is set before the adapter is attached, since the
                                // adapter's count reads its length.
                                mImgsArr = imgsArr;
                                imageList.addAll(imgUrls);
                                // Attaching the adapter here rather than in initView ensures the
                                // count is read only after mImgsArr is set.
                                mRecyclerView.setAdapter(mAdapter);
                                mTaoCanList = dataBean.getProList();
                                mMyShopAdapter = new MyShopAdapter();

                                // With packages the page is payable; mDataList receives at most
                                // the first three with quantity reset to 1.
                                if (mTaoCanList != null && mTaoCanList.size() != 0) {

                                    noPayStyle = false;

                                    mListView.setVisibility(View.VISIBLE);
                                    mLl_see_more.setVisibility(View.VISIBLE);
                                    mTv_taocan.setVisibility(View.GONE);

                                    // More than three keeps "see more" visible and shows only
                                    // three rows, e.g. 7 packages gives rows 0 to 2.
                                    if (mTaoCanList.size() > 3) {

                                        // Each shown package starts with a quantity of 1.
                                        for (int i = 0; i < 3; i++) {
                                            mTaoCanList.get(i).setNum(1);
                                            mDataList.add(mTaoCanList.get(i));
                                        }
                                        mListView.setAdapter(mMyShopAdapter);
                                        mMyShopAdapter.notifyDataSetChanged();
                                    } else {

                                        for (int i = 0; i < mTaoCanList.size(); i++) {
                                            mTaoCanList.get(i).setNum(1);
                                            mDataList.add(mTaoCanList.get(i));
                                        }
                                        mListView.setVisibility(View.VISIBLE);
                                        mLl_see_more.setVisibility(View.GONE);
                                        mTv_taocan.setVisibility(View.GONE);
                                        mListView.setAdapter(mMyShopAdapter);
                                        mMyShopAdapter.notifyDataSetChanged();
                                    }
                                    // If the user is already on the custom tab when data arrives,
                                    // the package views are hidden again.
                                    if (payStyle.equals("custom")) {
                                        mListView.setVisibility(View.GONE);
                                        mLl_see_more.setVisibility(View.GONE);
                                        mTv_taocan.setVisibility(View.GONE);
                                    }
                                } else {
                                    // No packages: if custom payment is not "04" the page has
                                    // nothing payable and the confirm button shows the no-package
                                    // toast; otherwise the custom-payment area is shown and the
                                    // empty-package text depends on the current tab.
                                    if (!mCustomState.equals("04")) {
                                        noPayStyle = true;
                                        mLl_no_pay_style.setVisibility(View.GONE);
                                    } else {
                                        noPayStyle = false;
                                        mLl_no_pay_style.setVisibility(View.VISIBLE);
                                        mListView.setVisibility(View.GONE);
                                        mLl_see_more.setVisibility(View.GONE);

                                        if (payStyle.equals("custom")) {
                                            mTv_taocan.setVisibility(View.GONE);
                                        } else {
                                            mTv_taocan.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
                // Location comes from preferences stored elsewhere; empty strings are sent when
                // none has been saved.
                mLatitude = UIUtils.mSp.getString("latitude", "");
                mLongitude = UIUtils.mSp.getString("longitude", "");

                BussinessGuessProtocol bussinessAreaProtocol = new BussinessGuessProtocol();
                // Nearby shops are requested whether or not the details request above succeeded.
                final BussAreaShopBean bussinessAreaBean = bussinessAreaProtocol.getBDGuessData(mCityCode, mLongitude, mLatitude);
                if (bussinessAreaBean != null && bussinessAreaBean.getErrorCode().equals("0")) {
                    mBeanList = bussinessAreaBean.getData();
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {

                            // The adapter is created with the list just received, and mBeanList
                            // also serves the row click handler.
                            mMyBussinessAdapter = new MyBussinessAdapter(mBeanList);
                            mList_foot.setAdapter(mMyBussinessAdapter);
                            mMyBussinessAdapter.notifyDataSetChanged();

                        }
                    });
                }
            } catch (IOException e) {
                // An IOException from either request ends the task and shows one network error
                // toast.
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(BussinessDetailActivity.this, "网络连接异常");
                    }
                });
            }
        }
    }
}
