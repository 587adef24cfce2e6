/*
 * Displays a web page in a WebView, with the URL taken from the shared store key "webviewurl" and
 * the title from "webname". Page loads show a progress bar and keep all navigation inside the
 * view. The exception is an Alipay app-launch URL: it is parsed as an intent URI and started, and
 * on success this screen finishes. The back key steps back through the WebView's history before
 * leaving the activity. Resume and pause are also reported to the Umeng analytics agent.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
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

public class AlipayWebViewActivity extends ToolBarActivity{
    private WebView mWv;
    private ProgressBar mPb;
    private String mBussUrl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // An empty string is used if no URL was stored under this key.
        mBussUrl = UIUtils.mSp.getString("webviewurl", "");
        mWv = (WebView) findViewById(R.id.wv);
        mPb = (ProgressBar) findViewById(R.id.pb);
        initWebView();
    }

    private void initWebView() {
        // The bar starts hidden and becomes visible only once onPageStarted fires.
        mPb.setVisibility(View.GONE);
        mWv.loadUrl(mBussUrl);
        WebSettings settings = mWv.getSettings();//获取webview设置属性
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                mPb.setProgress(newProgress);
                // WebView reports progress in the range 0 to 100, so setting the max to 100 makes
                // the bar full when loading completes.
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }

        });
        mWv.setWebViewClient(new WebViewClient(){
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
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 // The first test needs the exact substring "platformapi/startapp". On API level
                 // 24 or higher, a URL also qualifies if it merely contains both "platformapi" and
                 // "startapp", e.g. "platformapi?act=startapp".
                 if (url.contains("platformapi/startapp")){
                    startAlipayActivity(url);
                }else if (Build.VERSION.SDK_INT>23&&url.contains("platformapi")&&url.contains("startapp")){
                    startAlipayActivity(url);
                }else {
                    // Returning true after loading the URL in this same view keeps every link
                    // inside the WebView instead of handing it to an external browser.
                    mWv.loadUrl(url);
                }
                return true;
            }
        });
    }

    private void startAlipayActivity(String url) {
        try {
            // URI_INTENT_SCHEME parses intent-style URIs, including their extras. Adding BROWSABLE
            // and clearing the component and selector limit the launch to activities that accept
            // browsable intents.
            Intent intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            // This screen closes only after startActivity succeeds. Any exception, such as a parse
            // error or no matching activity, is printed, and the page stays open.
            finish();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        boolean res;
        // The back key first steps back in the WebView's own history. Only when there is no
        // history does the default back handling close the activity.
        if((keyCode==KeyEvent.KEYCODE_BACK) &&(mWv.canGoBack())){
            mWv.goBack();
            res = true;
        }else{
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng session is tracked by pairing this call with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super. onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        // The title comes from the shared store and is empty if "webname" was never set.
        String name = UIUtils.mSp.getString("webname", "");
        mTv_name.setText(name);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        // Unlike the order-confirmed screen, this screen hides the toolbar's text button.
        mTxtBtn.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are added here; this simply returns the superclass result.
        return super.onCreateOptionsMenu(menu);
    }

}
