/*
 * Shows the details of one business-area product, chosen by the product code in the launching
 * intent, and starts paying that merchant after a login and merchant-code check. onCreate must run
 * initView before initData and initListener, because the fetch reads the code and views that
 * initView stores. The fetch runs on a pool thread, then a posted runnable fills the views and
 * appends the product to the shared list from UIUtils.getTaoCanList(), which is cleared on entry
 * and on back. The confirm button sends the user to login, straight to the pay screen, or to a
 * scan-or-type popup whose code is verified on a pool thread and compared with the intent's
 * merchant number. A scroll listener fades the action bar between a dark and a white style as the
 * header image scrolls away.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.NotifyingScrollView;
import sc.xinkeqi.com.sc_kq.bean.BussGoodDetailsBean;
import sc.xinkeqi.com.sc_kq.bean.BussinessMerDetailsBean;
import sc.xinkeqi.com.sc_kq.bean.CodeVerifyBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.MipcaActivityCapture;
import sc.xinkeqi.com.sc_kq.protocol.BussCodeVerifProtocol;
import sc.xinkeqi.com.sc_kq.protocol.BussinessDetailProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Fields declared further down (popup, dialog, merchant numbers, action bar views) are shared
 * between the UI callbacks and the two Runnable tasks, which write them from pool threads or from
 * runnables posted back to the UI thread.
 */
public class BussinessGoodDetailsActivity extends Activity {
    private TextView mAction_tv;
    private String mBaseImageUrl;
    private ViewPager mVp_image_header;
    private TextView mTv_name;
    private TextView mTv_orange_pvvalue;
    private TextView mTv_discount;
    private TextView mTv_price;
    private TextView mTv_orange_price;
    private TextView mTv_introduction;
    /**
     * 详情的集合
     */
    private BussGoodDetailsBean.DataBean mDataBean;
    private static final int BUSSINESSDATAFINISH = 1;
    /**
     * Header image paths; filled by BussinessDetailTask before the adapter is created, so getCount
     * can read it.
     */
    private String[] mImgStrs;
    private Button mBt_comfir;
    /**
     * Starts from the saved login flag and is refreshed from the login screen's result in
     * onActivityResult.
     */
    private boolean mIsLogin;
    private static final int BUSSINESSACTIVITYFINISH = 2;
    /**
     * Maps the vertical scroll offset to an alpha of 0..255 and rebuilds the action bar background
     * from it on each scroll event.
     */
    private NotifyingScrollView.OnScrollChangedListener mOnScrollChangedListener = new NotifyingScrollView.OnScrollChangedListener() {


        @Override
        public void onScrollChanged(final ScrollView who, final int l, final int t, final int oldl,
                                    final int oldt) {
            // The fade ends once the header has scrolled under the action bar, so the bar's height
            // is taken off the header's height.
            final int headerHeight = findViewById(R.id.vp_image_header).getHeight() - getActionBar().getHeight();

            // Clamps the offset to 0..headerHeight before dividing. For example, a header of 600
            // and a bar of 100 give 500, and t = 250 gives ratio 0.5 and newAlpha 127.
            final float ratio = (float) Math.min(Math.max(t, 0), headerHeight) / headerHeight;
            final int newAlpha = (int) (ratio * 255);
            // From 150 up, the bar turns white with the area title and a dark back icon. The white
            // alpha is (newAlpha-150)*2, so newAlpha 204 gives 108.
            if (newAlpha >=150){
                String bussinessAreaName = UIUtils.mSp.getString("bussinessareaname", "");
                mAction_tv.setText(bussinessAreaName);
                mIv_actionBar.setImageResource(R.mipmap.back_b);
                // mutate() gives this drawable its own state, so setAlpha does not change other
                // users of the same color resource.
                mActionBarBackgroundDrawable = getResources().getDrawable(R.color.white).mutate();//获取原来的背景色
                mActionBarBackgroundDrawable.setAlpha((newAlpha-150)*2);
                getActionBar().setBackgroundDrawable(mActionBarBackgroundDrawable);

            }else{
                // Below 150 the bar is black and fades out as the user scrolls: newAlpha 127 gives
                // black at alpha 23, and the top of the page gives 150.
                mAction_tv.setText("");

                mIv_actionBar.setImageResource(R.mipmap.back);
                mActionBarBackgroundDrawable = getResources().getDrawable(R.color.black).mutate();//获取原来的背景色
                mActionBarBackgroundDrawable.setAlpha(150-newAlpha);
                getActionBar().setBackgroundDrawable(mActionBarBackgroundDrawable);

            }

            // At full scroll the branch above would give (255-150)*2 = 210, so the white
            // background is reset to fully opaque here.
            if (newAlpha == 255) {
                mActionBarBackgroundDrawable = getResources().getDrawable(R.color.white).mutate();//获取原来的背景色
                mActionBarBackgroundDrawable.setAlpha(newAlpha);
                getActionBar().setBackgroundDrawable(mActionBarBackgroundDrawable);    // reset the alpha the ActionBar Background
            }
            Log.i("BussinessDetailActivity", "" + newAlpha);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the views and listeners are set up, so the first confirm tap already sees
        // the stored login state.
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        initView();
        initData();
        initListener();
    }

    /**
     * 1 when the merchant code comes from the scanner and 2 when it is typed; it only picks which
     * mismatch toast to show.
     */
    private int mStyle;
    private void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_comfir:
                        // When this saved flag is set, the merchant-code check is skipped and the
                        // pay screen opens with the merchant number taken from the fetched
                        // product.
                        boolean mIsVerify = UIUtils.mSp.getBoolean("isscanbussdetails", false);
                            if (mIsLogin){
                                if (mIsVerify){
                                    Intent detailsIntent = new Intent(BussinessGoodDetailsActivity.this, BussPayForShopActivity.class);
                                    detailsIntent.putExtra("merchantno",mMerChantNo);
                                    detailsIntent.putExtra("shopname",mShopName);
                                    startActivity(detailsIntent);
                                }else {
                                    showTaoCanPop();
                                }
                            }else{
                                Intent loginIntent = new Intent(BussinessGoodDetailsActivity.this, Logining_in_Activity.class);
                                // The result comes back to onActivityResult under REQUEST_CODE,
                                // which repeats this same branch once login succeeds.
                                startActivityForResult(loginIntent, REQUEST_CODE);
                            }
                        break;

                    case R.id.ll_actionbar_iv:
                        onBackPressed();
                        break;
                }
            }
        };

        // Both views come from initView, so this must run after it.
        mAction_iv.setOnClickListener(listener);
        mBt_comfir.setOnClickListener(listener);
    }
    //支付类型
    private LinearLayout mLl_screen_pay;
    private LinearLayout mLl_edit_pay;
    private TextView mTv_cancle;
    /**
     * Opens a bottom sheet that offers a scanned or a typed merchant code, dimming the window
     * while it is open.
     */
    private void showTaoCanPop() {
        LinearLayout mPopupWindowView = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_pop_bussdetails_select_pay_style, null);
        mLl_screen_pay = (LinearLayout) mPopupWindowView.findViewById(R.id.ll_screen_pay);
        mLl_edit_pay = (LinearLayout) mPopupWindowView.findViewById(R.id.ll_edit_pay);
        mTv_cancle = (TextView) mPopupWindowView.findViewById(R.id.tv_cancle);
        // The focusable flag (the last argument) lets the popup take touches and the back key.
        mPopupWindow = new PopupWindow(mPopupWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the whole activity window to 40%; the dismiss listener below restores full opacity
        // however the popup closes.
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation((View) findViewById(R.id.bt_comfir),
                Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        initPopWindowListener();
    }

    //设置PopuWindow监听
    private void initPopWindowListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.ll_screen_pay:
                        mStyle = 1;
                        // Without the camera permission this tap only asks for it and does not
                        // open the scanner; the user has to tap again once it is granted.
                        if (ContextCompat.checkSelfPermission(BussinessGoodDetailsActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(BussinessGoodDetailsActivity.this, new String[]{Manifest.permission.CAMERA}, SCANNIN_GREQUEST_CODE);
                        } else {
                            Intent intent = new Intent();
							/*从扫描页面返回到主页面，而且不用重新打开*/
                            intent.setClass(BussinessGoodDetailsActivity.this, MipcaActivityCapture.class);
                            // CLEAR_TOP, so going back from the scanner returns to this page
                            // without opening a new copy of it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                        }
                        break;
                    case R.id.ll_edit_pay:
                        mStyle = 2;
                        showEditDialog();
                        break;
                }
                // Runs for every option, so the cancel text, which has no case of its own, only
                // closes the popup.
                mPopupWindow.dismiss();

            }
        };
        mLl_screen_pay.setOnClickListener(listener);
        mLl_edit_pay.setOnClickListener(listener);
        mTv_cancle.setOnClickListener(listener);
    }

    private TextView tv_comfir;
    private Dialog mDialog;
    private String mCode;
    private EditText et_pwd;
    private String mMerNO;
    private String mPCode;
    /**
     * Builds the typed merchant-code dialog. Confirm checks for empty input and starts
     * verification; the dialog stays open until the code matches.
     */
    private void showEditDialog() {
        // 设置Content前设定
        mDialog = new Dialog(this, R.style.myNewscloseDialogStyle);

        View myLayout = View.inflate(this, R.layout.layout_course_order_train_pwd_dialog, null);

        mDialog.setContentView(myLayout);
        TextView tv_title = (TextView) myLayout.findViewById(R.id.tv_title);
        tv_title.setText("请输入商户码");
        ImageView iv_dialog_close = (ImageView) myLayout.findViewById(R.id.iv_dialog_close);
        tv_comfir = (TextView) myLayout.findViewById(R.id.tv_comfir);

        tv_comfir.setVisibility(View.VISIBLE);
        et_pwd = (EditText) myLayout.findViewById(R.id.et_pwd);
        // Caps the merchant code at 12 characters.
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // Outside touches don't close the dialog; only the close icon or a matching code does.
        mDialog.setCanceledOnTouchOutside(false);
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
                // Stored in the field that CodeVerifTask reads, so the task must start after this
                // assignment.
                mCode = et_pwd.getText().toString();
                if (TextUtils.isEmpty(mCode)) {
                    UIUtils.showToast(BussinessGoodDetailsActivity.this, "请输入商户码");
                } else {
                    VerifyMethod();
                }
            }
        });

    }

    /**
     * 校验商户码（扫描或输入后）进行请求
     */
    private void VerifyMethod() {
        // A new task is created for each submission. Tapping confirm again before the reply
        // arrives starts another request with the current mCode.
        CodeVerifTask mCodeVerifTask = new CodeVerifTask();
        //获取线程池的代理对象
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCodeVerifTask);
    }


    private static final int REQUEST_CODE = 1;//登录界面的request请求码
    private static final int SCANNIN_GREQUEST_CODE = 2;//扫描二维码的请求码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Login result: the screen returns an "isLogin" boolean extra, which is saved and then
            // drives the same pay-or-popup choice as the confirm button.
            case REQUEST_CODE:

                if (data != null) {

                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // A missing key reads as false, so the user stays logged out.
                        mIsLogin = extras.getBoolean("isLogin");
                        UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                        if (mIsLogin) {

                            // Same choice as the confirm button: go straight to paying, or ask for
                            // a merchant code first.
                            boolean mIsVerify = UIUtils.mSp.getBoolean("isscanbussdetails", false);

                            if (mIsVerify){
                                Intent detailsIntent = new Intent(BussinessGoodDetailsActivity.this, BussPayForShopActivity.class);
                                detailsIntent.putExtra("merchantno",mMerChantNo);
                                detailsIntent.putExtra("shopname",mShopName);
                                startActivity(detailsIntent);
                            }else {
                                showTaoCanPop();
                            }

                        }
                    }
                }


                break;

            case SCANNIN_GREQUEST_CODE:
                // Cancelled scans are ignored. On success, the scanner's "result" string is used
                // as the merchant code and verified exactly like a typed one.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");

                    Log.i("daadad", result);
                    mCode = result;
                    VerifyMethod();
                }
                break;
        }
    }

    private PopupWindow mPopupWindow;
    /**
     * Sets the alpha of the whole window, not only its background. 0.4 dims everything behind the
     * popup and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    /**
     * Starts the product-detail fetch on a pool thread; mPCode must already be set by initView.
     */
    private void initData() {
        BussinessDetailTask mBussinessDetailTask = new BussinessDetailTask();
        //获取线程池的代理对象
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mBussinessDetailTask);
    }

    /**
     * Loads the product by mPCode and, on errorCode "0" with non-null data, posts all view changes
     * to the UI thread.
     */
    class BussinessDetailTask implements Runnable {

        @Override
        public void run() {
            try {
                BussinessDetailProtocol bussinessDetailProtocol = new BussinessDetailProtocol();
                final BussGoodDetailsBean bussGoodDetailsBean = bussinessDetailProtocol.getBussGoodDetails(mPCode);
                if (bussGoodDetailsBean != null) {
                    // Any code other than "0", or a null data object, leaves the page unfilled
                    // with no message.
                    if (bussGoodDetailsBean.getErrorCode().equals("0")) {
                        mDataBean = bussGoodDetailsBean.getData();
                        if (mDataBean != null) {
                            //图片的数组
                            mImgStrs = new String[]{mDataBean.getPURL()};
                            // Everything below touches views or the shared list, so it runs on the
                            // UI thread.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    // Turns the product into a cart-style entry with quantity 1,
                                    // not yet chosen, for the shared list that initView and
                                    // onBackPressed clear.
                                    BussinessMerDetailsBean.DataBean.ProListBean bean = new BussinessMerDetailsBean.DataBean.ProListBean();
                                    bean.setDiscount(mDataBean.getDiscount());
                                    bean.setPName(mDataBean.getPName());
                                    bean.setPCode(mDataBean.getPCode());
                                    bean.setNum(1);
                                    bean.setPrice(mDataBean.getPrice());
                                    bean.setPid(mDataBean.getId());
                                    bean.setPURL(mDataBean.getPURL());
                                    bean.setChoosed(false);
                                    bean.setPIntroduction(mDataBean.getPIntroduction());
                                    UIUtils.getTaoCanList().add(bean);
                                    // Merchant id used by the confirm paths that skip
                                    // verification.
                                    mMerChantNo = mDataBean.getMerId();
                                    mTv_name.setText(mDataBean.getPName());
                                    // A discount of 100 means full price, so the discount label
                                    // and the struck-through original price are hidden.
                                    if (mDataBean.getDiscount() == 100.0){
                                        mTv_discount.setVisibility(View.GONE);
                                        mTv_orange_price.setVisibility(View.GONE);
                                    }else{
                                        mTv_discount.setVisibility(View.VISIBLE);
                                        mTv_orange_price.setVisibility(View.VISIBLE);
                                        // The stored discount is a percentage, and it is shown in
                                        // tenths as "折": 85 becomes "8.5折".
                                        mTv_discount.setText(mDataBean.getDiscount()/10.0+"折");
                                    }
                                    mTv_orange_pvvalue.setText(UIUtils.getDecimalFormat().format(mDataBean.getIntegral()) + "积分");
                                    mTv_orange_price.setText("¥" + UIUtils.getDecimalFormat().format(mDataBean.getPrice()));
                                    // Final price = price × discount/100. For example, price 100
                                    // with discount 85 shows ¥85 (in UIUtils' decimal format).
                                    mTv_price.setText("¥" + UIUtils.getDecimalFormat().format(mDataBean.getPrice() * (mDataBean.getDiscount() / 100.0)));

                                    // ORs in the strike-through flag so the original price is
                                    // crossed out and the paint's other flags stay.
                                    mTv_orange_price.getPaint().setFlags(mTv_orange_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    // The adapter is created only now, after mImgStrs is filled,
                                    // so the pager never reads a null array.
                                    BussinessareaViewAdapter mBussinessViewAdapter = new BussinessareaViewAdapter();
                                    mVp_image_header.setAdapter(mBussinessViewAdapter);
                                    mTv_introduction.setText(mDataBean.getPIntroduction());
                                }
                            });

                    }
                }
                }


            } catch (IOException e) {
                // Network failures are only logged; the page stays empty and no toast is shown.
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows one page for each image path, each one a new ImageView loaded by Picasso.
     */
    private class BussinessareaViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With the detail fetch as written, this is always one page.
            return mImgStrs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // right check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(BussinessGoodDetailsActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The stored path is relative and is put after a fixed host prefix. Failed loads show
            // the default product image.
            Picasso.with(UIUtils.getContext())
                    .load("http://images.example"+mImgStrs[position])
                    .error(R.mipmap.productdetails_img_nor).into(iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view so pages that go off-screen don't pile up in the container.
            container.removeView((View) object);
        }

    }

    private LinearLayout mAction_iv;
    private ImageView mIv_actionBar;
    private LinearLayout mLl_indicator;
    private WebView mWv;

    /**
     * Reads the intent extras and binds the views. The action bar custom view is set before
     * setContentView, and its views are looked up right after.
     */
    private void initView() {
        //商家的集合
        if (UIUtils.getTaoCanList() != null && UIUtils.getTaoCanList().size() != 0) {
            // Starts this page with an empty shared list, so entries from an earlier detail page
            // don't carry over.
            UIUtils.getTaoCanList().clear();
        }

        getActionBar().setCustomView(R.layout.myactionbar);
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mAction_tv = (TextView) findViewById(R.id.actionbar_tv);
        mAction_iv = (LinearLayout) findViewById(R.id.ll_actionbar_iv);
        mIv_actionBar = (ImageView) findViewById(R.id.iv_actionbar);
        mAction_tv.setText("");
        mAction_tv.setTextColor(Color.BLACK);
        //接收传来的商品code
        Intent intent = getIntent();
        // Product code for the detail fetch, shop name for the pay screen, and the merchant number
        // that a verified code must equal.
        mPCode = intent.getStringExtra("bussGoodCode");
        mShopName = intent.getStringExtra("shopname");
        mMerNO = intent.getStringExtra("merchantno");
        setContentView(R.layout.activity_bussinessarea_good_detail);
        mTv_introduction = (TextView) findViewById(R.id.tv_introduction);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_orange_pvvalue = (TextView) findViewById(R.id.tv_orange_pvvalue);
        mTv_discount = (TextView) findViewById(R.id.tv_discount);
        mTv_price = (TextView) findViewById(R.id.tv_price);
        mTv_orange_price = (TextView) findViewById(R.id.tv_orange_price);
        // 2.获取scrollview对象
        NotifyingScrollView mScrollView = (NotifyingScrollView) findViewById(R.id.scroll_view);
        // 4.添加滑动侦听
        mScrollView.setOnScrollChangedListener(mOnScrollChangedListener);
        //设置actionbar图标为空
        getActionBar().setIcon(null);
        //3.让scrollview滑到(0,0)点
        mScrollView.smoothScrollTo(0, 0);

        // The confirm button and header pager are bound last; initListener and the detail task
        // both depend on them.
        mBt_comfir = (Button) findViewById(R.id.bt_comfir);
        mVp_image_header = (ViewPager) findViewById(R.id.vp_image_header);

    }

    //友盟的分析
    @Override
    public void onResume() {
        super.onResume();
        // The same page name must be used in onPause so the start and end of the page visit pair
        // up.
        MobclickAgent.onPageStart("CommodityActivity"); //统计页面
    }

    //手动统计页面("CommodityActivity"为页面名称)
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommodityActivity");
    }


    /**
     * 返回键操作
     */
    @Override
    public void onBackPressed() {
        // Empties the shared list on the way out, matching the clear in initView.
        if (UIUtils.getTaoCanList() != null && UIUtils.getTaoCanList().size() != 0) {
            UIUtils.getTaoCanList().clear();
        }

        super.onBackPressed();

    }


    private Drawable mActionBarBackgroundDrawable;

    private String mShopName;
    /**
     * Merchant id from the fetched product, passed to the pay screen when verification is skipped.
     */
    private String mMerChantNo;

    /**
     * Sends mCode to the verification service and, on success, compares the returned merchant
     * number with the one this page was opened for.
     */
    class CodeVerifTask implements Runnable {

        @Override
        public void run() {
            try {
                BussCodeVerifProtocol protocol = new BussCodeVerifProtocol();
                // Runs on a pool thread; mCode is read here, after the UI thread sets it.
                final CodeVerifyBean codeVerifyBean = protocol.postCodeVerify(mCode);
                // Success is errorCode "0". A success reply with null data does nothing at all.
                if (codeVerifyBean != null && codeVerifyBean.getErrorCode().equals("0")) {

                        CodeVerifyBean.DataBean dataBean  = codeVerifyBean.getData();
                        if (dataBean != null){
                            final String merChantNo = dataBean.getMerchantNo();
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {

                                    // Only a code that belongs to this page's merchant opens the
                                    // pay screen; any other code only shows a toast, and the
                                    // dialog stays open.
                                    if (mMerNO.equals(merChantNo)) {
                                        Intent intent = new Intent(BussinessGoodDetailsActivity.this, BussPayForShopActivity.class);
                                        intent.putExtra("merchantno", merChantNo);
                                        intent.putExtra("shopname",mShopName);
                                        startActivity(intent);
                                        // The typed-code dialog closes only on a match; a scan
                                        // leaves no dialog open.
                                        if (mDialog != null && mDialog.isShowing()) {
                                            mDialog.dismiss();
                                        }
                                    } else {


                                        // The wording depends on the input method: "scan again"
                                        // after a scan (1), "type again" after typing (2).
                                        if (mStyle == 1){
                                            UIUtils.showToast(BussinessGoodDetailsActivity.this, "与当前商家不匹配,请确认后扫描。");

                                        }else{
                                            UIUtils.showToast(BussinessGoodDetailsActivity.this, "与当前商家不匹配,请确认后输入。");

                                        }

                                    }

                                }
                            });

                        }
                } else {
                    // A server error shows the server's message. A null reply falls back to the
                    // generic network-error text.
                    UIUtils.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.showToast(BussinessGoodDetailsActivity.this, codeVerifyBean != null ? codeVerifyBean.getErrorMessage() : "网络连接异常");
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                // I/O failures show the same network-error toast, posted to the UI thread.
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(BussinessGoodDetailsActivity.this, "网络连接异常");
                    }
                });
            }
        }
    }
}
