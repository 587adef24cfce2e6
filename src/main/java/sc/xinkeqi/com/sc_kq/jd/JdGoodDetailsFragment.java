/*
 * Shows product details in a WebView with two tabs, introduction and parameters. Clicking a tab
 * recolours both tab labels and reloads the WebView with that tab's URL. A progress overlay is
 * shown from page start until page finish. Drag events on the WebView are passed to the
 * ToTopImageView so it can react to scrolling. initView must run before initListener because the
 * listeners use the views found there, and onDestroy clears the button's pending callbacks.
 */
package sc.xinkeqi.com.sc_kq.jd;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.view.ToTopImageView;

/**
 * @描述 商品介绍详情
 */

public class JdGoodDetailsFragment extends BaseFragment implements View.OnClickListener {

    private WebView mWebView;
    private ToTopImageView mIv_top;
    private RelativeLayout mRl_progress;
    private TextView mTv_product_introduction;
    private TextView mTv_product_params;
    private ProgressBar mPb;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_jd_detials, null);
        mWebView = (WebView) view.findViewById(R.id.webView);
        mIv_top = (ToTopImageView) view.findViewById(R.id.iv_top);
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mTv_product_introduction = (TextView) view.findViewById(R.id.tv_product_introduction);
        mTv_product_params = (TextView) view.findViewById(R.id.tv_product_params);
        // Loads the default introduction page while the view is being built, so content appears
        // before any tab is clicked; baseUrl is already set because field initializers run before
        // this method.
        initWebView(baseUrl);
        return view;
    }

    @Override
    public void initListener() {
        mTv_product_introduction.setOnClickListener(this);
        mTv_product_params.setOnClickListener(this);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mIv_top.tellMe(mWebView);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the WebView still scrolls and
                // handles the gesture normally.
                return false;
            }
        });
        super.initListener();
    }

    /**
     * URL currently shown; onClick overwrites it before each reload.
     */
    String baseUrl = "http://www.sina.com.cn";

    /**
     * Runs once from initView and again on every tab click, so the settings and both clients are
     * re-applied each time. The overlay starts hidden and is then driven only by the page start
     * and finish callbacks.
     */
    private void initWebView(String baseUrl) {

        mRl_progress.setVisibility(View.GONE);
        mWebView.loadUrl(baseUrl);
        WebSettings settings = mWebView.getSettings();
        // A wide viewport lets pages size themselves from their own viewport meta tag.
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The overlay stays visible from this point until onPageFinished hides it.
                mRl_progress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mRl_progress.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_product_introduction:
                // The selected tab turns red and the other grey; the second case applies the
                // mirror image.
                mTv_product_introduction.setTextColor(Color.parseColor("#ff5c5c"));
                mTv_product_params.setTextColor(Color.parseColor("#999999"));
                baseUrl = "http://www.sina.com.cn";
                initWebView(baseUrl);
                break;
            case R.id.tv_product_params:
                mTv_product_introduction.setTextColor(Color.parseColor("#999999"));
                mTv_product_params.setTextColor(Color.parseColor("#ff5c5c"));
                baseUrl = "https://www.baidu.com/";
                initWebView(baseUrl);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the top button's pending callbacks before the fragment is destroyed.
        mIv_top.clearCallBacks();
        super.onDestroy();
    }
}
