/*
 * Details tab of the product page: it fetches a page URL for the current product in the background
 * and shows that page in a WebView. initView reads the product id from shared preferences and runs
 * DetailsDataTask on a thread pool. The task calls DetailsDataProtocol and posts the outcome back
 * to the main thread: a successful response goes to initWebView, while an IOException hides the
 * progress bar and shows a toast. Once loading starts, the progress bar tracks the WebView's
 * progress and its page start and finish. When the view is destroyed, a static WebView callback
 * field is cleared by reflection.
 */
package sc.xinkeqi.com.sc_kq.shoppingcar;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Field;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.DetailsUrlBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.DetailsDataProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 先通过http访问获取url，然后放到webview进行加载
 */
public class DetailsFragment extends BaseFragment {

    private WebView mWv;
    private ProgressBar mPb;
    /**
     * Taken from the long preference "goodsonlineid" and narrowed to int; 0 when the key is
     * absent.
     */
    private int mGoodsOnLineId;

    @Override
    public View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_classify_details, null);
        mWv = (WebView) view.findViewById(R.id.wv);
        mWv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mGoodsOnLineId = (int) UIUtils.mSp.getLong("goodsonlineid", 0);
        // 加载进度条
        mPb = (ProgressBar) view.findViewById(R.id.pb);
        // The request starts as soon as the view is built, so it repeats each time initView runs.
        getdata();
        return view;
    }

    private void getdata() {
        //开启线程加载网络数据
        DetailsDataTask couponTask = new DetailsDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(couponTask);
    }

    /**
     * 加载WebView的url
     * @param data
     */
    private void initWebView(String data) {
        // Runs on the main thread via postTaskSafely. The bar is hidden first; once the clients
        // below are attached, a page start shows it again and a page finish hides it.
        mPb.setVisibility(View.GONE);
        //加载需要显示的网页
        mWv.loadUrl(data);
        WebSettings settings = mWv.getSettings();
        // 不使用宽视图
        settings.setUseWideViewPort(false);
        //不显示缩放按钮
        settings.setBuiltInZoomControls(false);

        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            //载入进度改变而触发
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                // newProgress runs from 0 to 100, so with the maximum at 100 the bar fills in step
                // with the load, e.g. 45 shows the bar 45% full.
                mPb.setProgress(newProgress);
                mPb.setMax(100);
                super.onProgressChanged(view, newProgress);
            }
        });

        /**
         * 通过WebViewClient监听页面加载的周期，控制进度条的显示与隐藏
         */
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            //载入页面开始
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mPb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
            //载入页面结束

            @Override
            public void onPageFinished(WebView view, String url) {
                mPb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

    }

    /**
     * Page views are reported to Umeng under the name "CommodityActivity"; onPageStart here and
     * onPageEnd in onPause stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("CommodityActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommodityActivity");
    }

    @Override
    public void onDestroyView() {
        // Clears the static callback before the superclass tears the view down.
        releaseAllWebViewCallback();
        super.onDestroyView();
    }

    // 通过反射清除WebView内部的静态回调引用
    private void releaseAllWebViewCallback() {
        // Below API 16 the static field is reached through the types of the WebView's mWebViewCore
        // and mBrowserFrame fields; from 16 on, android.webkit.BrowserFrame is looked up by name.
        // A missing class or field, or denied access, is silently swallowed, so on platforms
        // without these internals the method does nothing.
        if (Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                // Passing null as the target object is how a static field is set through
                // reflection.
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    class DetailsDataTask implements Runnable {

        @Override
        public void run() {
            DetailsDataProtocol protocol = new DetailsDataProtocol();
            try {
                // Network call on a pool thread; an IOException is logged and a message is shown,
                // and the WebView does not load.
                final DetailsUrlBean baseBean = protocol.getGoodDetailsData(mGoodsOnLineId);
                //必须放在主线程
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        // When the response reports failure, nothing is loaded and no message is
                        // shown, and the progress bar keeps whatever visibility it had.
                        if (baseBean.isIsSuccess())
                            initWebView(baseBean.getData());
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.postTaskSafely(new Runnable() {
                    @Override
                    public void run() {
                        mPb.setVisibility(View.GONE);
                        UIUtils.showToast(mContext,"网络连接异常");
                    }
                });
            }
        }
    }
}
