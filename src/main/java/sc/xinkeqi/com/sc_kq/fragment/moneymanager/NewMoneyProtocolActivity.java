/*
 * Shows a web page inside the app under a white toolbar whose title comes from the launching
 * intent. The address is read from shared preferences when the activity is created and handed to a
 * WebView, whose page-start and page-finish callbacks show and hide a progress bar while the
 * chrome client feeds it load progress. The back key walks back through the page history before
 * leaving the activity, and analytics sessions follow resume and pause.
 */
package sc.xinkeqi.com.sc_kq.fragment.moneymanager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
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

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class NewMoneyProtocolActivity extends ToolBarActivity {
    private WebView mWv;
    private ProgressBar mPb;
    /**
     * Page address from the "webviewurl" preference; it is an empty string when that key was never
     * stored.
     */
    private String mBussUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        //从SharedPreferences中取出url地址
        mBussUrl = UIUtils.mSp.getString("webviewurl","");
        mWv = (WebView) findViewById(R.id.wv);
        mPb = (ProgressBar) findViewById(R.id.pb);
        // Runs after both views are looked up, since initWebView uses them straight away.
        initWebView();

    }

    private void initWebView() {
        // The bar starts hidden and only appears once onPageStarted fires for a load.
        mPb.setVisibility(View.GONE);
        mWv.loadUrl(mBussUrl);
        WebSettings settings = mWv.getSettings();
        settings.setUseWideViewPort(true);  //设置此属性，可任意比例缩放
        settings.setBuiltInZoomControls(true);
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                // newProgress runs from 0 to 100, matching the max of 100 set on the bar.
                mPb.setProgress(newProgress);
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

    //实现webview点击返回退到网页上一页的效果
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the WebView has history; on the first page it falls
        // through so the activity handles the key as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWv.canGoBack())
        {
            mWv.goBack();
            return  true;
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
        MobclickAgent.onPause( this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Title text passed by the caller under the "NEWMONEYTITLE" extra; if the extra is absent,
        // the title view shows no text.
        final String titleName = getIntent().getStringExtra("NEWMONEYTITLE");
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflating with the toolbar as root attaches the custom layout to it and returns the
        // toolbar, so the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        // Only the title and the left back icon stay visible; the search field and text button of
        // the shared layout are hidden.
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText(titleName);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom icon stands in for the removed navigation icon and calls
                // onBackPressed directly, which does not pass through the page-history check in
                // onKeyDown.
                onBackPressed();
            }
        });
    }
}
