/*
 * Shows the payout-binding screen. It has a status banner that says whether a payout account is
 * bound, and a web page with the WeChat binding tutorial that can be shown or hidden. The openid
 * extra sets the banner state, and the guidurl extra is the page the WebView loads. When the user
 * closes the banner, a shared-preference flag is stored so the banner stays hidden on later visits
 * while an openid is present.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * description:结款绑定参数页面
 */
public class BindKnotParaActivity extends ToolBarActivity {


    private RelativeLayout mRl_wx_jiaocheng;
    private ImageView mIv_arror;
    private WebView mWebView;
    /**
     * Tracks whether the tutorial is expanded. It starts false, so the first tap on the tutorial
     * row shows the WebView.
     */
    private boolean isClick = false;
    private RelativeLayout mRl_bind_state;
    private TextView mTv_bind_state;
    private TextView mTv_message_content;
    private String mGuidUrl;
    private String mOpenid;
    private ImageView mIv_close;
    private LinearLayout mLl_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传过来的值
        Intent intent = getIntent();
        // Both extras must be read before initView, because initView branches on mOpenid and
        // initWebView loads mGuidUrl.
        mGuidUrl = intent.getStringExtra("guidurl");
        mOpenid = intent.getStringExtra("openid");
        initView();
        // Listeners are attached after initView because they use the views that initView looks up.
        initListener();
    }

    private void initListener() {
        //点击微信绑定教程
        mRl_wx_jiaocheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state, so taps alternate between expanding and collapsing.
                // The arrow icon switches to match.
                isClick = !isClick;
                if(isClick){
                    //展开
                    mWebView.setVisibility(View.VISIBLE);
                    mIv_arror.setImageResource(R.mipmap.sort_icon_nor);

                }else{
                    //隐藏
                    mWebView.setVisibility(View.GONE);
                    mIv_arror.setImageResource(R.mipmap.sort_icon_nor_right);
                }
            }
        });
        //点击关闭
        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This hides the banner right away and stores bindparaclose as true. initView
                // reads that flag in the bound case to keep the banner hidden on later launches.
                mRl_bind_state.setVisibility(View.GONE);
                //记录关闭状态
                UIUtils.mSp.putBoolean("bindparaclose",true);
                //关闭动画
                startAnimation(mLl_content);
            }
        });
    }
    private void startAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // The view starts 1% of its own height below its place and moves back to rest. For
        // example, a 500 px tall content area starts 5 px lower and rises over 2000 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.01f, Animation.RELATIVE_TO_SELF, 0.0f);
        animationSet.addAnimation(animation);
        animationSet.setDuration(2000);//执行动画的时间
        // The end state stays applied after the animation, and here that end state is the
        // untranslated position.
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    private void initView() {
        setContentView(R.layout.activity_bind_para);
        mLl_content = (LinearLayout) findViewById(R.id.ll_content);
        mRl_wx_jiaocheng = (RelativeLayout) findViewById(R.id.rl_wx_jiaocheng);
        mIv_arror = (ImageView) findViewById(R.id.iv_arror);

        mRl_bind_state = (RelativeLayout) findViewById(R.id.rl_bind_state);
        mTv_bind_state = (TextView) findViewById(R.id.tv_bind_state);
        ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
        mTv_message_content = (TextView) findViewById(R.id.tv_message_content);
        mIv_close = (ImageView) findViewById(R.id.iv_close);
        mWebView = (WebView) findViewById(R.id.webView);
        // An empty openid is the unbound case. The banner is shown with no close icon, and its
        // message points the user to the tutorial.
        if(mOpenid.equals("")){
            //隐藏关闭按钮
            mIv_close.setVisibility(View.GONE);
            //未绑定
            iv_logo.setImageResource(R.mipmap.tradingarea_icon_warning);
            mRl_bind_state.setBackgroundColor(Color.parseColor("#ff9933"));
            mTv_message_content.setText("请根据以下微信结款教程进行绑定！");
            mTv_bind_state.setText("未绑定");
            mTv_bind_state.setTextColor(Color.parseColor("#ff9933"));
            mRl_bind_state.setVisibility(View.VISIBLE);
        }else{
            //显示关闭按钮
            mIv_close.setVisibility(View.VISIBLE);
            //已绑定
            iv_logo.setImageResource(R.mipmap.tradingarea_icon_complete);
            //判断是否已关闭
            boolean bindparaclose = UIUtils.mSp.getBoolean("bindparaclose", false);
            mRl_bind_state.setBackgroundColor(Color.parseColor("#64c3b6"));
            mTv_message_content.setText("已绑定结款账户");
            // This flag only applies when an openid is present. It defaults to false, so the
            // banner shows until the user closes it once.
            if(bindparaclose){
                mRl_bind_state.setVisibility(View.GONE);
            }else {
                mRl_bind_state.setVisibility(View.VISIBLE);
            }
            mTv_bind_state.setTextColor(Color.parseColor("#69cd8e"));
            mTv_bind_state.setText("已绑定");
        }
        //初始化WebView
        initWebView();
    }

    private void initWebView() {
        //加载网页
        mWebView.loadUrl(mGuidUrl);

        // The URL load is issued first, and the settings follow. JavaScript is on, the page is
        // laid out to the wide viewport, and the built-in zoom controls are off.
        WebSettings settings = mWebView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        // A WebViewClient makes links open inside this WebView rather than in an external browser.
        // Both overrides only call the default behaviour.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // The shared toolbar_button layout is inflated into the toolbar and used as a simple title
        // bar. The search field and text button are hidden, the title is set, and the left icon
        // acts as back.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("结款绑定");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed, so any back handling in the activity chain
                // still runs.
                onBackPressed();
            }
        });
    }



}
