/*
 * Shows one course package: title, abstract, price, points value and thumbnail come from the
 * launching Intent's extras, and a longer description page is loaded by course ID into a WebView.
 * A JavaScript bridge named "App" resizes that WebView to its content height. The submit button
 * branches on the customer ID stored in UIUtils.mSp: a nonzero ID opens a full-width dialog with
 * the course protocol page in a second WebView, while zero starts the login screen for a result
 * and opens the dialog after a successful login. Agreeing in the dialog forwards the course ID,
 * price and title to the buyer-details screen. Both WebViews are set up by initWebView and share
 * one progress bar, mPb.
 */
package sc.xinkeqi.com.sc_kq;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ScrollViewContainer;

public class CourseDetailsActivity extends ToolBarActivity {
    /**
     * Request code for the login screen; onActivityResult only acts on results that carry this
     * code.
     */
    int REQUEST_CODE = 1;
    private ScrollView mScroll_down;
    private WebView mWv;
    /**
     * Static handle to the live instance, passed to UIUtils.addActivity when the user agrees to
     * the protocol; onDestroy clears it only if it still points here.
     */
    public static CourseDetailsActivity instance;
    /**
     * Zero is treated as not logged in; it is read from UIUtils.mSp at creation and read again
     * after a successful login.
     */
    private long mCustomerId;
    private Button mBt_course_submit;
    private int mCourseID;
    private double mPrice;
    private String mTitle;
    /**
     * Set to 0 before initWebView prepares the page WebView and to 1 before it prepares the dialog
     * WebView, so only the page WebView gets the "App" JavaScript interface.
     */
    private int webLogo = 0;
    /**
     * Single progress bar driven by the callbacks of both WebViews; it must be found before the
     * first initWebView call, which hides it straight away.
     */
    private ProgressBar mPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        mBt_course_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A customer ID of 0 means no one is logged in, so the login screen is started for
                // a result instead of the dialog.
                if (mCustomerId != 0) {

                    showCourseOrderProtocolDialog();
                } else {
                    Intent mLoginIntent = new Intent(UIUtils.getContext(), Logining_in_Activity.class);
                    startActivityForResult(mLoginIntent, REQUEST_CODE);
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE) {
            // The login screen reports back with result code 2; its isLogin flag is written back
            // to UIUtils.mSp, and only a true flag reloads the customer ID and opens the protocol
            // dialog, so the user goes on without pressing submit again.
            if (resultCode == 2) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    boolean mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
                        showCourseOrderProtocolDialog();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    private void showCourseOrderProtocolDialog() {

        // The dialog and its WebView are built anew on each call; the WebView loads the protocol
        // page for mCourseID.
        final Dialog dialog = new Dialog(CourseDetailsActivity.this, R.style.myNewscloseDialogStyle);
        View layout = View.inflate(this, R.layout.layout_course_order_protpccol, null);
        dialog.setContentView(layout);
        //初始化控件

        ImageView iv_dialog_close = (ImageView) layout.findViewById(R.id.iv_dialog_close);
        TextView mTv_course_user_agree = (TextView) layout.findViewById(R.id.tv_course_user_agree);
        WebView webview = (WebView) layout.findViewById(R.id.webview);

        String url = "http://file.course-app.example/App/CourseProtocol?courseID=" + mCourseID;


        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The width is applied after show(): the window attributes are read, given the display
        // width and written back so the dialog spans the screen.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);

        // Value 1 keeps initWebView from adding the "App" bridge to the dialog WebView.
        webLogo = 1;
        initWebView(url, webview);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        mTv_course_user_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed and this instance registered with UIUtils.addActivity
                // before the buyer screen opens; ChangeUserDesc is passed as 2 alongside the
                // course ID, price and title.
                dialog.cancel();

                UIUtils.addActivity(instance);
                Intent intent = new Intent(CourseDetailsActivity.this, ToBuyCourseUserDescActivity.class);
                intent.putExtra("CourseID", mCourseID);
                intent.putExtra("mPrice", mPrice);
                intent.putExtra("Title", mTitle);
                intent.putExtra("ChangeUserDesc", 2);
                startActivity(intent);
            }
        });
    }


    private void initView() {
        instance = this;
        // This base URL is joined directly to the Thumbnail extra, with no separator added, to
        // form the image address.
        String mImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        setContentView(R.layout.activity_details_course);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        //得到数据
        Intent intent = getIntent();
        // Missing extras fall back to 0 for the numbers and null for the strings.
        mCourseID = intent.getIntExtra("CourseID", 0);
        double PVValue = intent.getDoubleExtra("PVValue", 0);
        mPrice = intent.getDoubleExtra("Price", 0);
        String Thumbnail = intent.getStringExtra("Thumbnail");
        mTitle = intent.getStringExtra("Title");
        String Abstract = intent.getStringExtra("Abstract");
        //初始化控件

        TextView tv_course_details_name = (TextView) findViewById(R.id.tv_course_details_name);
        TextView tv_course_details_desc = (TextView) findViewById(R.id.tv_course_details_desc);
        TextView tv_course_details_price = (TextView) findViewById(R.id.tv_course_details_price);
        TextView tv_course_details_pvvalue = (TextView) findViewById(R.id.tv_course_details_pvvalue);
        ImageView iv_course_details_img = (ImageView) findViewById(R.id.iv_course_details_img);
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha; a failed load shows the
        // productdetails_img_nor placeholder.
        Picasso.with(UIUtils.getContext())
                .load(mImageUrl + Thumbnail)
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(iv_course_details_img);
        tv_course_details_pvvalue.setText(UIUtils.getDecimalFormat().format(PVValue) + "积分");
        tv_course_details_name.setText(mTitle);
        tv_course_details_desc.setText(Abstract);
        SpannableString money = UIUtils.getOrangePriceSuper(UIUtils.getDecimalFormat().format(mPrice));
        tv_course_details_price.setText(money);

        ScrollViewContainer container = (ScrollViewContainer) findViewById(R.id.contaoner);
        mScroll_down = (ScrollView) findViewById(R.id.scroll_down);
        mBt_course_submit = (Button) findViewById(R.id.bt_course_submit);

        mWv = (WebView) findViewById(R.id.wv);

        mWv.setVerticalScrollBarEnabled(false);

        // Reset to 0 so this call adds the "App" interface to mWv.
        webLogo = 0;
        String url = "http://m.course-app.example/App/CourseDetails?courseID=" + mCourseID;
        mPb = (ProgressBar) findViewById(R.id.pb);
        // mPb is assigned just above because initWebView touches it first.
        initWebView(url, mWv);
    }


    /**
     * Prepares a WebView and loads url into it; start, finish and progress events of either
     * WebView all drive mPb, so whichever page loads last decides its state.
     */
    private void initWebView(String url, WebView webView) {
        mPb.setVisibility(View.GONE);
        //设置属性
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(url);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);

        // A wide viewport with single-column layout lets the page use its own width; zoom controls
        // stay off.
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //获得加载的进度，如果是100表示网页加载完毕，反之则表示正在加载  
                System.out.println(newProgress);
                // newProgress runs from 0 to 100, matching the maximum set here.
                mPb.setProgress(newProgress);
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                mPb.setVisibility(View.GONE);
                // Only the details WebView is measured: the injected script passes the body's
                // height in CSS pixels to resize() through the "App" bridge.
                if (view == mWv) {

                    view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                }

                super.onPageFinished(view, url);
            }

        });

        // Exposes this activity to page scripts as "App", which is what makes resize() callable
        // from JavaScript.
        if (webLogo == 0) {
            webView.addJavascriptInterface(this, "App");
        }
    }

    /**
     * Page JavaScript calls this off the UI thread, so the layout change is posted with
     * runOnUiThread. The CSS height is scaled by display density, e.g. 800 at density 3.0 gives a
     * WebView 2400 pixels tall and as wide as the screen.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            public void run() {


                CourseDetailsActivity.this.mWv.setLayoutParams(new LinearLayout.LayoutParams(CourseDetailsActivity.this.getResources().getDisplayMetrics().widthPixels, (int) (height * CourseDetailsActivity.this.getResources().getDisplayMetrics().density)));

            }
        });

    }

    //控制webview后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handler = true;
        // Back steps through mWv's history while it has any; otherwise the default key handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWv.canGoBack()) {
            mWv.goBack();
        } else {
            handler = super.onKeyDown(keyCode, event);
        }

        return handler;

    }


    @Override
    protected void onDestroy() {
        // The static handle is cleared only while it still refers to this activity, so a newer
        // instance that already replaced it keeps its value.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        //设置不显示系统默认的标题信息
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);

        //设置背景颜色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);

        //初始化控件

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));

        mTv_name.setText("课程包详情");

        //设置左边标题点击事件
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

}
