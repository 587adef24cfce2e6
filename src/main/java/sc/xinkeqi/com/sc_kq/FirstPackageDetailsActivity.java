/*
 * Shows one course training package, either a first-training or a retraining package depending on
 * the TrainType extra. DataTask fetches the package on a pool thread and posts the first list item
 * into the text views, the image and an embedded WebView. That page reports its content height
 * back through the JavaScript bridge method resize, which sizes the WebView. When the package is
 * appointable, the submit button opens a protocol dialog whose agree action requests an order
 * through ComicServer, stores the result in UIUtils.mSp and opens CoursePackageSelectPayActivity.
 * DataTask reads mCourseID and mTrainType, which only onCreateCustomToolBar assigns, so that
 * callback must run before the request.
 */
package sc.xinkeqi.com.sc_kq;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.bean.CourseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CourseTrainProtocol;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.ScrollViewContainer;

/**
 * 首训包，复训包详情页 （这里首训包，复训包是一个页面。）
 */
public class FirstPackageDetailsActivity extends ToolBarActivity {

    private Button mBt_course_submit;
    private ImageView mIv_first_order_course_details_img;
    private LinearLayout mImagesLayout;
    private RelativeLayout mRl_progress;
    private TextView mTv_first_order_course_details_baoming_end_time;
    private TextView mTv_first_order_course_details_baoming_start_time;
    private TextView mTv_first_order_course_details_canxun_address;
    private TextView mTv_first_order_course_details_canxun_end_time;
    private TextView mTv_first_order_course_details_canxun_start_time;
    private TextView mTv_first_order_course_details_name;
    private TextView mTv_first_order_course_details_person_num;
    private TextView mTv_first_order_course_details_price;
    /**
     * Course training ID of the first data item, set on the UI thread by DataTask; it stays 0
     * until data arrives and is used in both the protocol URL and the order request.
     */
    private int mCoursetrainId;
    private String mImageUrl;
    private LinearLayout mLl_no_order;
    private TextView mTv_no_order;
    private ScrollViewContainer mSvc;
    /**
     * Formatted price string of the shown item; it is saved as "allorderprice" when an order is
     * created.
     */
    private String mPrice;
    private ProgressBar mPb;
    private TextView mTv_course_user_agree;
    /**
     * Protocol dialog that is built anew on each submit click; it is dismissed only after an order
     * request succeeds.
     */
    private Dialog mDialog;
    /**
     * Details-page WebView; it is the only WebView whose height is synced through resize.
     */
    private WebView mWv;
    /**
     * Read from preferences with a default of 0 when no ID is stored.
     */
    private long mCustomerId;
    private TextView mTv_name;
    /**
     * Static handle to the most recently created instance, passed to UIUtils.addActivity when an
     * order is created.
     */
    public static FirstPackageDetailsActivity instance = null;
    private int mCourseID;
    private int mTrainType;
    /**
     * Whether the package can be booked; it is false until DataTask sets it, so the submit click
     * does nothing until then.
     */
    private boolean mAppoint;
    /**
     * Read by initWebView: 0 registers the "App" JavaScript bridge, any other value skips it.
     * Callers set it right before each initWebView call.
     */
    private int webLogo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // initView must run first because initData and initListener use the views it looks up.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Only clears the static handle if a newer instance has not already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initListener() {

        mBt_course_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAppoint){
                    showCourseOrderProtocolDialog();
                }
            }
        });
    }

    /**
     * 参训包协议的弹窗
     */

    private void showCourseOrderProtocolDialog() {
        // The WebView, the agree button and the close button are all new per dialog, and
        // mTv_course_user_agree is overwritten each time.
        mDialog = new Dialog(FirstPackageDetailsActivity.this, R.style.myNewscloseDialogStyle);
        View view = View.inflate(this, R.layout.layout_course_order_protpccol, null);
        mDialog.setContentView(view);
        ImageView iv_dialog_close = (ImageView) view.findViewById(R.id.iv_dialog_close);
        mTv_course_user_agree = (TextView) view.findViewById(R.id.tv_course_user_agree);
        WebView webview = (WebView) view.findViewById(R.id.webview);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("购买参训包协议");
        // Uses mCoursetrainId from the loaded package, so it is meaningful only after DataTask has
        // filled the page.
        String url = "http://m.courseshop.example/App/CourseTrainProtocol?courseTrainID="+mCoursetrainId;

        // 1.点击外部不可取消
        mDialog.setCanceledOnTouchOutside(false);
        // 2.让全屏效果
        mDialog.show();
        // The width is applied after show() so that it overrides the dialog window's attributes;
        // it is set to the display width, which makes the dialog span the screen horizontally.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = display.getWidth();     //设置宽度
        mDialog.getWindow().setAttributes(lp);
        // 3.数据加载
        webLogo = 1;
        // webLogo was set to 1 just above, so this WebView gets no JavaScript bridge and
        // onPageFinished skips the resize call for it.
        initWebView(url, webview);
        //关闭窗口

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing creates no order; the next submit click builds a fresh dialog.
                mDialog.cancel();
            }
        });
        // 我同意
        mTv_course_user_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoursePayGuid();
            }
        });
    }
    /**
     * 点击我同意，获取支付参数
     */

    private void getCoursePayGuid() {
        // API path handed to SignUtils.getSign together with the parameters to build the signed
        // request map.
        String KeyWordsInputJSON = "/Course/CreateCourseTrainOrderF?";
        Map<String, Object> map = new HashMap<>();
        // 根据keyWordsInput生成sign
        map.put("customerID", mCustomerId + "");
        // IDs are sent as strings by appending "" to the numbers.
        map.put("courseID", mCourseID + "");
        map.put("courseTrainID", mCoursetrainId + "");
        map.put("trainType", mTrainType + "");
        map.put("source", "Android");

        Map infoMap = SignUtils.getSign(map, KeyWordsInputJSON);
        ComicServer.courseTrainPayGuid(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean o) {
                // On success the pay screen opens; otherwise the server message is toasted and the
                // dialog stays open.
                boolean isSuccess = o.isIsSuccess();
                String Data = o.getData();
                String message = o.getMessage();
                if (isSuccess){
                    String courseTrainOrderId = o.getCourseTrainOrderID();
                    // Price, returned data and order ID are written to shared preferences before
                    // the pay screen starts.
                    UIUtils.mSp.putString("allorderprice", mPrice);
                    UIUtils.mSp.putString("date", Data);
                    UIUtils.mSp.putString("trainerweimainformation", courseTrainOrderId);
                    UIUtils.addActivity(FirstPackageDetailsActivity.instance);
                    Intent intent = new Intent(FirstPackageDetailsActivity.this, CoursePackageSelectPayActivity.class);
                    // Marks the payment as coming from this package screen before the pay activity
                    // starts.
                    UIUtils.mSp.putString("coursewherepay", "firstOrder");
                    startActivity(intent);
                    // Dismissed only after navigation starts, so a failed request leaves the
                    // protocol visible for another try.
                    mDialog.dismiss();
                }else {
                    UIUtils.showToast(FirstPackageDetailsActivity.this, message);
                }
            }

            @Override
            protected void _onError(String message) {
                // Request errors only show a toast and leave the dialog open.
                UIUtils.showToast(FirstPackageDetailsActivity.this, message);
            }
        });
    }

    private void initData() {
        // Content stays hidden and the spinner shows until DataTask posts a result.
        mImagesLayout.setVisibility(View.GONE);
        mRl_progress.setVisibility(View.VISIBLE);
        DataTask mDataTask = new DataTask();
        // The network call runs off the main thread, and every UI change from it goes through
        // UIUtils.postTaskSafely.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mDataTask);
    }

    private void initView() {
        // Base prefix for image paths; DataTask appends the item's thumbnail path to it. It
        // defaults to an empty string.
        mImageUrl = UIUtils.mSp.getString("baseimageurl", "");
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);// 获取用户ID
        // Must precede the findViewById calls below, which would otherwise find nothing.
        setContentView(R.layout.activity_first_package_order);
        mIv_first_order_course_details_img = (ImageView) findViewById(R.id.iv_first_order_course_details_img);
        mTv_first_order_course_details_name = (TextView) findViewById(R.id.tv_first_order_course_details_name);
        mTv_first_order_course_details_price = (TextView) findViewById(R.id.tv_first_order_course_details_price);
        mTv_first_order_course_details_person_num = (TextView) findViewById(R.id.tv_first_order_course_details_person_num);
        mTv_first_order_course_details_baoming_start_time = (TextView) findViewById(R.id.tv_first_order_course_details_baoming_start_time);
        mTv_first_order_course_details_baoming_end_time = (TextView) findViewById(R.id.tv_first_order_course_details_baoming_end_time);
        mTv_first_order_course_details_canxun_start_time = (TextView) findViewById(R.id.tv_first_order_course_details_canxun_start_time);
        mTv_first_order_course_details_canxun_end_time = (TextView) findViewById(R.id.tv_first_order_course_details_canxun_end_time);
        mTv_first_order_course_details_canxun_address = (TextView) findViewById(R.id.tv_first_order_course_details_canxun_address);
        mRl_progress = (RelativeLayout) findViewById(R.id.rl_progress);
        mImagesLayout = (LinearLayout) findViewById(R.id.imagesLayout);
        mBt_course_submit = (Button) findViewById(R.id.bt_course_submit);
        mLl_no_order = (LinearLayout) findViewById(R.id.ll_no_order);
        mTv_no_order = (TextView) findViewById(R.id.tv_no_order);
        mSvc = (ScrollViewContainer) findViewById(R.id.contaoner);
        mWv = (WebView) findViewById(R.id.wv);
        //去除WebView垂直的滚动条
        mWv.setVerticalScrollBarEnabled(false);
        //加载网页的进度条
        mPb = (ProgressBar) findViewById(R.id.pb);
    }
    /**
     * Shared by the details WebView and the dialog WebView. It clears the cache and history,
     * starts loading the URL, then configures layout, scrollbars, zoom, progress and page clients,
     * and adds the bridge only when webLogo is 0.
     */
    private void initWebView(String url, WebView wb) {
        // Hidden until onPageStarted shows it, and hidden again in onPageFinished.
        mPb.setVisibility(View.GONE);
        wb.clearCache(true);
        wb.clearHistory();
        wb.loadUrl(url);
        WebSettings mWebSettings = wb.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wb.setVerticalScrollBarEnabled(false);   //隐藏webview垂直滚动条
        wb.setVerticalScrollbarOverlay(false);   //隐藏webview滚动条
        wb.setHorizontalScrollBarEnabled(false); //隐藏webview水平滚动条
        wb.setHorizontalScrollbarOverlay(false); //隐藏webview水平滚动条
        mWebSettings.setUseWideViewPort(true);   //缩放值适合屏幕大小
        // 不显示内置缩放控件
        mWebSettings.setBuiltInZoomControls(false);
        //处理WebView加载网页的progressBar的加载过程
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                // WebChromeClient reports progress from 0 to 100, which matches the max set here.
                mPb.setProgress(newProgress);//传入当前进度值
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }
        });
        // 截取页面
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //展示ProgressBar控件
                mPb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //隐藏ProgressBar控件
                mPb.setVisibility(View.GONE);
                // 调用改变WebView控件高度的javascript方法
                if(view == mWv){
                    // Runs script in the page that passes the body height in CSS pixels to
                    // App.resize, which reaches resize() below through the bridge.
                    view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                }
                super.onPageFinished(view, url);
            }

        });
        if(webLogo == 0) {
            // 设置暴露给网页的javassript对象, 命名App
            wb.addJavascriptInterface(this, "App");
        }
    }

    /**
     * 当WebView得到HTML内容的高度后，会回调该方法
     *
     * @param height HTML的高度
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Bridge calls arrive off the UI thread, so the layout change is posted to it. The CSS
        // height is scaled by density: for example, 600 at density 2.0 gives 1200 pixels, and the
        // width is the full screen width.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mWv.setLayoutParams(new LinearLayout.LayoutParams(getResources()
                        .getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the details WebView's history and only leaves the
        // activity when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWv.canGoBack()) {
            mWv.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The stock navigation icon is removed; the custom left image below handles back instead.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);

        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);// 先设置图片，然后再显示

        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        // 给标题赋值
        Intent intent = getIntent();
        // Both extras default to 1 when missing, so a bare intent loads course 1 as a
        // first-training package.
        mCourseID = intent.getIntExtra("CourseID", 1);
        mTrainType = intent.getIntExtra("TrainType", 1);
        // TrainType 1 means a first-training package; any other value is treated as retraining
        // here and in the empty-state text.
        if (mTrainType == 1) {
            mTv_name.setText("首训包详情");
        } else {
            mTv_name.setText("复训包详情");
        }
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }


    /**
     * Empty-state view for a null or unsuccessful response: it hides the content and button and
     * shows a type-specific message.
     */
    private void postNoOrder() {
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                mSvc.setVisibility(View.GONE);
                mBt_course_submit.setVisibility(View.GONE);
                mLl_no_order.setVisibility(View.VISIBLE);
                mRl_progress.setVisibility(View.GONE);
                mTv_no_order.setText(mTrainType == 1 ? "暂无首训包可预约" : "暂无复训包可预约");
            }
        });
    }

    /**
     * Fetches the package details on a pool thread. Each outcome posts its UI work: an empty
     * state, a filled page, or a network-error toast.
     */
    class DataTask implements Runnable{


        @Override
        public void run() {
            try {
                CourseTrainProtocol protocol = new CourseTrainProtocol();
                // Blocking call that can throw IOException, which the catch below handles.
                final CourseBean courseBean = protocol.getorderDetails(mCourseID, mTrainType);
                // If the bean is null or unsuccessful, the spinner is hidden and the empty
                // message is shown.
                if (courseBean != null) {
                    boolean isSuccess = courseBean.isIsSuccess();
                    if(isSuccess){
                        final List<CourseBean.DataBean> beanList = courseBean.getData();
                        // A successful response with a null or empty list shows the same empty
                        // state as postNoOrder.
                        if (beanList == null || beanList.size() == 0) {
                            //数据为空
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mSvc.setVisibility(View.GONE);
                                    mBt_course_submit.setVisibility(View.GONE);
                                    mLl_no_order.setVisibility(View.VISIBLE);
                                    mRl_progress.setVisibility(View.GONE);
                                    if(mTrainType == 1){
                                        mTv_no_order.setText("暂无首训包可预约");
                                    }else {
                                        mTv_no_order.setText("暂无复训包可预约");
                                    }

                                }
                            });
                        } else {
                            // Only the first item of the list is shown and booked; any further
                            // items are ignored.
                            UIUtils.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    mImagesLayout.setVisibility(View.VISIBLE);
                                    mRl_progress.setVisibility(View.GONE);
                                    mTv_first_order_course_details_name.setText(beanList.get(0).getTitle());
                                    // Kept as a formatted string because it is both displayed and
                                    // later saved for the pay screen.
                                    mPrice = UIUtils.getDecimalFormat().format(beanList.get(0).getPrice());
                                    mTv_first_order_course_details_price.setText(UIUtils.getOrangePriceSuper(mPrice));
                                    // Shows enrolled count over capacity, for example "12/30人".
                                    mTv_first_order_course_details_person_num.setText(UIUtils.lastTextGray(beanList.get(0).getEnrolledCount() + "/" + beanList.get(0).getEnrollCount() +"人"));
                                    mTv_first_order_course_details_baoming_start_time.setText(beanList.get(0).getRegisterStartDate());
                                    mTv_first_order_course_details_baoming_end_time.setText(beanList.get(0).getRegisterEndDate());
                                    mTv_first_order_course_details_canxun_start_time.setText(beanList.get(0).getTrainStartDate());
                                    mTv_first_order_course_details_canxun_end_time.setText(beanList.get(0).getTrainEndDate());
                                    mTv_first_order_course_details_canxun_address.setText(beanList.get(0).getTrainAddress());
                                    // The image URL is the preference base prefix plus the
                                    // thumbnail path. RGB_565 decodes without alpha, using less
                                    // memory than ARGB_8888, and a placeholder is shown on error.
                                    Picasso.with(UIUtils.getContext()).load(mImageUrl +beanList.get(0).getThumbnail()).error(R.mipmap.productdetails_img_nor).config(Bitmap.Config.RGB_565).into(mIv_first_order_course_details_img);
                                    mCoursetrainId = beanList.get(0).getCourseTrainID();
                                    // Both the button colour and whether a submit click does
                                    // anything depend on this flag.
                                    mAppoint = beanList.get(0).isAppoint();
                                    if(mAppoint){
                                        mBt_course_submit.setBackgroundColor(Color.parseColor("#ff7700"));
                                    }else {
                                        mBt_course_submit.setBackgroundColor(Color.parseColor("#cccccc"));
                                    }
                                    String url = "http://m.courseshop.example/App/CourseTrainDetails?courseTrainID="+mCoursetrainId;
                                    // Set to 0 before initWebView so the details page gets the App
                                    // bridge that its resize callback needs.
                                    webLogo = 0;
                                    initWebView(url, mWv);
                                }
                            });

                        }
                    } else {
                        postNoOrder();
                    }
                } else {
                    postNoOrder();
                }
            } catch (IOException e) {
                // On a network error no empty state is shown: the content area is revealed, empty,
                // and a toast reports the failure.
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mImagesLayout.setVisibility(View.VISIBLE);
                        mRl_progress.setVisibility(View.GONE);
                        UIUtils.showToast(FirstPackageDetailsActivity.this, "网络连接异常");
                    }
                });
            }
        }
    }
    /**
     * Its run method has an empty body.
     */
    class CourseGuidTask implements Runnable{

        @Override
        public void run() {
        }
    }
}
