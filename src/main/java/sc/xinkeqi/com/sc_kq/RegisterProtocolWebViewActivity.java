/*
 * Displays a web page whose address comes from the "webviewurl" preference, under a toolbar titled
 * as the user registration agreement. onCreate inflates the layout and hands off to initWebView,
 * which starts the load, enables wide viewport and zoom, and wires one client that feeds load
 * progress into the bar and another that shows the bar when a page starts and hides it when it
 * ends. The back key walks back through the WebView's history before leaving the screen. Umeng
 * analytics is told of each resume and pause.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class RegisterProtocolWebViewActivity extends ToolBarActivity {
    private WebView mWv;
    private String mBussUrl;
    private ProgressBar mPb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        // A missing key yields an empty string, which is passed straight to loadUrl.
        mBussUrl = UIUtils.mSp.getString("webviewurl", "");

        mWv = (WebView) findViewById(R.id.wv);
        mPb = (ProgressBar) findViewById(R.id.pb);
        initWebView();
    }

    private void initWebView() {

        // The bar starts hidden and is only made visible by onPageStarted below, so it appears
        // only while a page is loading.
        mPb.setVisibility(View.GONE);

        mWv.loadUrl(mBussUrl);
        WebSettings settings = mWv.getSettings();
        // Wide viewport makes the WebView honour the page's viewport width instead of the view
        // width; built-in zoom lets the user scale the result.
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 0-100
                System.out.println(newProgress);
                // With progress reported on a 0 to 100 scale against a max of 100, a value of 50
                // fills half the bar.
                mPb.setProgress(newProgress);
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }

        });

        mWv.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                mPb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when there is page history, e.g. after following a link inside the
        // agreement; on the first page it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWv.canGoBack()) {
            mWv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng pairs this with the onPause call below to measure time spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        toolbar.showOverflowMenu();
        // With the toolbar as root, the layout is attached into it and the toolbar itself is
        // returned, so the lookups below search the toolbar.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);

        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Removing the default navigation icon leaves iv_toolbar_left as the only back control.
        toolbar.setNavigationIcon(null);

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTv_name.setText("用户注册协议");
         TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        final EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);

        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);

        mTv_name.setTextColor(Color.parseColor("#333333"));
        // Overrides the VISIBLE set a few lines up, so the text button ends hidden and only the
        // title and back image remain.
        mTxtBtn.setVisibility(View.GONE);

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener(

        ) {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
