/*
 * Shows a web page in a WebView with JavaScript enabled; the address and the title come from the
 * "webviewurl" and "webname" preferences. A WebChromeClient passes load progress to a progress
 * bar, which the WebViewClient shows when a page starts and hides when it finishes. The back key
 * steps back through the WebView history before leaving the screen. Resume and pause are reported
 * to Umeng analytics through MobclickAgent.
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

public class WebViewActivity extends ToolBarActivity {

    private String mBussUrl;
    private WebView mWv;
    private ProgressBar mPb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Empty string when the preference is unset.
        mBussUrl = UIUtils.mSp.getString("webviewurl", "");
        mWv = (WebView) findViewById(R.id.wv);
        mPb = (ProgressBar) findViewById(R.id.pb);
        initWebView();
    }

    private void initWebView() {
        // Hidden until onPageStarted shows it.
        mPb.setVisibility(View.GONE);
        //加载网页
        mWv.loadUrl(mBussUrl);
        //参数设置
        //调整网页尺寸
        WebSettings setting = mWv.getSettings();
        // Lets the page's viewport settings size the content instead of the screen width.
        setting.setUseWideViewPort(true);
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(false);
        // The clients are attached after loadUrl is called, inside the same onCreate call.
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                // newProgress runs from 0 to 100, so with a max of 100 a value of 45 fills 45% of
                // the bar.
                mPb.setProgress(newProgress);
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }
        });

        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //开始加载时进度条是可以显示的
                mPb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            //加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                //在网页加载完毕，进度条不显示
                mPb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the WebView has history, Back loads the previous page and consumes the key;
        // otherwise the default handling leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWv.canGoBack()) {
            mWv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so analytics can track the time spent on this screen.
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
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        // The title comes from a preference and is empty when it is unset.
        String name = UIUtils.mSp.getString("webname", "");
        mTv_name.setText(name);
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
               // Calls onBackPressed directly, so the onKeyDown history check is not involved and
               // this leaves the screen even if the WebView has history.
               onBackPressed();
            }
        });
    }
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Adds no items of its own; the superclass's result is returned as is.
    return super.onCreateOptionsMenu(menu);
}
}
