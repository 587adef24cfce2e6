/*
 * Shows a web page whose address is read from the shared preference "webviewurl", with a progress
 * bar while loading and back-key navigation through the page history. The caller must store the
 * address before starting the activity; a missing value loads an empty string. Resume and pause
 * are reported to the MobclickAgent analytics agent.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;

import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SCPCWebViewActivity extends AppCompatActivity {

    private WebView mWv;
    private String mBussUrl;
    private ProgressBar mPb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mBussUrl = UIUtils.mSp.getString("webviewurl", "");
        mWv = findViewById(R.id.wv);
        mPb = findViewById(R.id.pb);
        initWebView();
    }

    private void initWebView() {
        // Hidden until the first onPageStarted, and hidden again by onPageFinished;
        // onProgressChanged feeds it values from 0 to 100 in between.
        mPb.setVisibility(View.GONE);
        mWv.loadUrl(mBussUrl);
        WebSettings webSettings = mWv.getSettings();
        // Wide viewport and built-in zoom let pages laid out for larger screens be viewed and
        // zoomed.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                mPb.setProgress(newProgress);//设置进度值
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }

        });
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mPb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Only when there is no earlier page does the
        // activity handle the key, which closes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWv.canGoBack()) {
            mWv.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
