/*
 * Shows one article in a WebView and lets the user read, praise, collect and share it, with the
 * article's id, title, abstract, image and page URL read from `UIUtils.mSp` preferences.
 * `onCreate` runs `initView`, which loads those values and at once posts a "read" operation
 * through `getData`. The server reply fills the read and praise counters and icons, and unlocks
 * the praise and collect buttons. Praise, collect and "my collection" taps by a logged-out user
 * open the login screen, and the tap is stored in `mClickState` so `onActivityResult` can replay
 * it. Sharing downloads the cover bitmap on a worker thread and passes it to `mHandler`, which
 * picks the platform by grid position; results return through `mPlatActionListener` to `handler`
 * as toast text. After each page load, an injected script makes the page's images clickable, and
 * they call back into `JavascriptInterface` to open a gallery.
 */
package sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.ShareBigPicViewPagerActivity;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.server.ComicServer;
import sc.xinkeqi.com.sc_kq.server.RxSubscribe;
import sc.xinkeqi.com.sc_kq.utils.BitmapUtils;
import sc.xinkeqi.com.sc_kq.utils.SignUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MenuPopupWindow;

public class InformationDetailsActivity extends ToolBarActivity {


    /**
     * Values stored in mClickState to remember which tap sent the user to the login screen, so
     * onActivityResult can resume that action: PRIASE is 1, COLLECT is 2, MYCOLLECTION is 3.
     */
    private static final int COLLECT = 2;
    private static final int MYCOLLECTION = 3;
    private static final int PRIASE = 1;
    /**
     * Read from preferences in initView and updated from the login result; praise, collect and the
     * "my collection" menu item all branch on it.
     */
    private boolean mIsLogin;
    private WebView mWv;
    private ProgressBar mPb;
    private String mImageUrl;
    private String mUrl;
    /**
     * Article id from the "informationtextid" preference, default 0; sent as softTextID by both
     * getData and collectionOpinton.
     */
    private int mSoftTextId;
    private String mInforAbstract;
    private String mTitle;
    private ProgressDialog progressDialog;
    private int type = 0;
    private String mData;

    private boolean mIsCollection;
    private int mReadCount;
    private int mPraiseCount;
    private boolean mIsPraise;
    private TextView mTv_information_details_read_num;
    private TextView mTv_information_details_priase_num;
    private ImageView mIv_information_details_priase;
    private ImageView mIv_information_details_collection;
    private LinearLayout mLl_details_priase;
    private LinearLayout mLl_details_collection;
    /**
     * Stays false until the first successful getData reply; until then taps on praise and collect
     * are ignored.
     */
    private boolean isClickbale = false;
    private boolean canPriase = false;
    /**
     * Reference to this activity, handed to MenuPopupWindow along with the context.
     */
    private InformationDetailsActivity mIda;
    private PopupWindow mPopupWindow;
    private LinearLayout mLl_collection;
    private LinearLayout mLl_his_information;
    private LinearLayout mLl_home;
    private TextView mTv_cancel;
    private RelativeLayout mRl_content;
    /**
     * Prefix from the "baseimageurl" preference; joined with mImageUrl to form both the shared
     * image URL and the URL the share bitmap is downloaded from.
     */
    private String mBaseImageUrl;
    private boolean mIsSystemMemberShip;
    private GestureDetector gestureDetector;
    /**
     * Coordinates of the last long press on the WebView, written by the gesture detector set up in
     * initView.
     */
    private int downX;
    private int downY;
    //    弹出菜单数据
    String[] titlesMenu = new String[]{
            " 首页",
            "我的收藏",
            "历史微资讯"
    };
    /**
     * Parallel to titlesMenu: index i pairs icon i with title i, and itemClick receives that index
     * (0 home, 1 my collection, 2 history).
     */
    int[] picsMenu = new int[]{
            R.mipmap.dropdown_icon_home,
            R.mipmap.dropdown_icon_collection,
            R.mipmap.dropdown_icon_history,
    };

    /**
     * One request code is used for every login launch; mClickState, not the code, tells
     * onActivityResult which action to resume.
     */
    int REQUEST_CODE = 1;
    private int mClickState;
    /**
     * Customer id from the "customerid" preference, default 0; reread after a successful login.
     */
    private long mCustomerId;
    private String operate;
    private TextView mTxtBtn;
    private ShareParams mShareParams;
    private GridView mGd_share;

    /**
     * sharePics and shareTitle are parallel five-entry arrays; a grid position 0 to 4 indexes both
     * and is also the message code mHandler switches on (0 Weibo, 1 WeChat, 2 Moments, 3 QQ, 4
     * QZone).
     */
    private int[] sharePics = new int[]{
            R.mipmap.weibo,
            R.mipmap.weixin,
            R.mipmap.friends,
            R.mipmap.qq,
            R.mipmap.qq_zone
    };
    private String[] shareTitle = new String[]{
            "新浪微博", "微信", "朋友圈", "QQ好友", "QQ空间"
    };
    /**
     * Written by the download thread before it posts to mHandler, then read on the main thread
     * inside handleMessage.
     */
    private Bitmap mBitmap;
    private String imgurl = "";
    /**
     * Created on the main thread during construction, so handleMessage runs there. It attaches the
     * downloaded bitmap to mShareParams and then starts the share for the platform whose grid
     * position arrived as msg.what; any other value only sets the image.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mShareParams.setImageData(mBitmap);
            switch (msg.what) {
                case 0:
                    sina();
                    break;
                case 1:
                    wechat();
                    break;
                case 2:
                    Friends();
                    break;
                case 3:
                    qq();
                    break;
                case 4:
                    qqZone();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Receives share result text in msg.obj, shows it as a toast, and closes the progress dialog
     * and the share popup if they are showing. onDestroy sets it to null, which the share
     * callbacks check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String toastMsg = (String) msg.obj;
            Toast.makeText(InformationDetailsActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }

        }
    };
    /**
     * Raw list of image URLs, rebuilt on each openImage call and passed to the gallery as "pics".
     */
    private ArrayList mList;
    /**
     * Each callback posts through handler so the toast and the dismissals run on the main thread,
     * and skips posting once onDestroy has nulled handler.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int i, int errCode, Throwable throwable) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                // With a null throwable and errCode 5 the text becomes "分享失败:---5"; otherwise the
                // throwable's message sits before the dashes.
                message.obj = "分享失败:" + (throwable != null ? throwable.getMessage() : "") + "---" + errCode;
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because the listener attaches to views that
        // initView looks up; mTxtBtn is assigned in onCreateCustomToolBar, so that must already
        // have run by this point.
        UIUtils.addActivity(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍候");
        initView();
        initListener();
    }

    /**
     * 阅读或者点赞
     */
    private void getData() {
        String keyWords = "/WeiXinSoftText/OperateWeiXinSoftTextF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("softTextID", mSoftTextId);
        map.put("operate", operate);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.readOrParise(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                if (isSuccess) {
                    // Counts and flags come straight from the server reply rather than being
                    // adjusted locally, so a praise shows the server's new total.
                    mReadCount = baseBean.getReadingCount();
                    mPraiseCount = baseBean.getPraiseCount();
                    mIsCollection = baseBean.isCollect();
                    mIsPraise = baseBean.isPraise();
                    mTv_information_details_priase_num.setText("" + mPraiseCount);
                    mTv_information_details_read_num.setText("" + mReadCount);

                    if (mIsCollection) {
                        mIv_information_details_collection.setImageResource(R.mipmap.default_icon_collect_sel);
                    } else {
                        mIv_information_details_collection.setImageResource(R.mipmap.default_icon_collect_nor);
                    }

                    if (mIsPraise) {
                        mIv_information_details_priase.setImageResource(R.mipmap.default_icon_good_sel);
                    } else {
                        mIv_information_details_priase.setImageResource(R.mipmap.default_icon_good_nor);
                    }
                    // The first successful reply unlocks both buttons; canPriase is reset so the
                    // next praise tap toggles it back to true.
                    isClickbale = true;
                    canPriase = false;
                } else {
                    canPriase = false;
                }
            }

            @Override
            protected void _onError(String message) {
                // On a failed request isClickbale is left unchanged, so if the initial read fails,
                // praise and collect stay locked.
                canPriase = false;
                UIUtils.showToast(InformationDetailsActivity.this, message);
            }
        });
    }

    private void initListener() {
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
        // Shared by praise and collect. Taps do nothing until isClickbale is true; a logged-in
        // user acts at once, otherwise the tap kind is stored and the login screen is opened for a
        // result.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_details_priase:
                        if (isClickbale) {
                            if (mIsLogin) {
                                toDoPriase();
                            } else {
                                Intent mLoginIntent = new Intent(InformationDetailsActivity.this, Logining_in_Activity.class);
                                mClickState = PRIASE;
                                startActivityForResult(mLoginIntent, REQUEST_CODE);
                            }
                        }
                        break;
                    case R.id.ll_details_collection:
                        if (isClickbale) {
                            if (mIsLogin) {
                                toDoCollect();
                            } else {
                                mClickState = COLLECT;
                                Intent mLoginIntent = new Intent(InformationDetailsActivity.this, Logining_in_Activity.class);
                                startActivityForResult(mLoginIntent, REQUEST_CODE);
                            }
                        }
                        break;
                }

            }
        };

        mLl_details_priase.setOnClickListener(listener);
        mLl_details_collection.setOnClickListener(listener);

    }

    /**
     * Flips canPriase and acts only when it becomes true. While a praise request is pending,
     * canPriase is already true, so a second tap flips it to false and sends nothing. If the
     * article is already praised a toast is shown and canPriase stays true, so the following tap
     * flips it to false silently and the one after shows the toast again.
     */
    private void toDoPriase() {
        canPriase = !canPriase;
        if (canPriase) {
            if (mIsPraise) {
                UIUtils.showToast(this, "只可点赞一次");
            } else {
                canPriase = true;
                operate = "praise";
                getData();
            }
        }
    }

    /**
     * Flips the local flag first and sends type 1 to collect or 0 to remove; collectionOpinton
     * then sets the icon according to the reply.
     */
    private void toDoCollect() {
        mIsCollection = !mIsCollection;
        if (mIsCollection) {
            type = 1;
            collectionOpinton();
        } else {
            type = 0;
            collectionOpinton();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a REQUEST_CODE result with resultCode 2 and non-null extras is acted on. The login
        // flag is written back to preferences and the customer id is reread, then the stored tap
        // is replayed. Collect and "my collection" send a system member to
        // SystemMemberShipMainActivity and finish this screen instead.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 2) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
                        boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                        // The praise replay has no membership check, unlike the other two
                        // branches.
                        if (mClickState == PRIASE) {
                            toDoPriase();
                        } else if (mClickState == COLLECT) {
                            if (isSystemMemberShip) {
                                Intent SystemIntent = new Intent(this, SystemMemberShipMainActivity.class);
                                startActivity(SystemIntent);
                                finish();
                            } else {
                                toDoCollect();
                            }
                        } else if (mClickState == MYCOLLECTION) {
                            if (isSystemMemberShip) {
                                Intent SystemIntent = new Intent(this, SystemMemberShipMainActivity.class);
                                startActivity(SystemIntent);
                                finish();
                            } else {
                                Intent collectionIntent = new Intent(this, CollectionActivity.class);
                                collectionIntent.putExtra("collecttab", "softtext");
                                startActivity(collectionIntent);
                            }
                        }
                    }
                }
            }
            // Only results for REQUEST_CODE reach the superclass call.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Sends a signed collect or remove request for this article with the current type. On success
     * it shows the server's message plus a hint and sets the icon to match mIsCollection. On a
     * failed reply it shows the icon for the opposite state. On a network error it flips
     * mIsCollection back without touching the icon.
     */
    private void collectionOpinton() {
        String keyWords = "/WeiXinSoftText/CollectWeiXinSoftTextF?";
        Map<String, Object> map = new HashMap<>();
        map.put("customerID", mCustomerId);
        map.put("softTextID", mSoftTextId);
        map.put("type", type);
        Map infoMap = SignUtils.getSign(map, keyWords);
        ComicServer.collectOpintion(infoMap, new RxSubscribe<BaseBean>(this) {
            @Override
            protected void _onNext(BaseBean baseBean) {
                boolean isSuccess = baseBean.isIsSuccess();
                if (isSuccess) {
                    mData = baseBean.getData();
                    UIUtils.showToast(InformationDetailsActivity.this, mData + "，右上角点击查看我的收藏");
                    if (mIsCollection) {
                        mIv_information_details_collection.setImageResource(R.mipmap.default_icon_collect_sel);
                    } else {
                        mIv_information_details_collection.setImageResource(R.mipmap.default_icon_collect_nor);
                    }
                } else {
                    UIUtils.showToast(InformationDetailsActivity.this, baseBean.getData());
                    if (mIsCollection) {
                        mIv_information_details_collection.setImageResource(R.mipmap.default_icon_collect_nor);
                    } else {
                        mIv_information_details_collection.setImageResource(R.mipmap.default_icon_collect_sel);
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                UIUtils.showToast(InformationDetailsActivity.this, message);
                mIsCollection = !mIsCollection;
            }
        });
    }

    private void showPopup() {

        // The menu is anchored on mTxtBtn, and itemClick receives the row index matching
        // titlesMenu and picsMenu.
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this, mIda, mTxtBtn, titlesMenu, picsMenu) {
            @Override
            protected void itemClick(int position) {
                switch (position) {
                    case 0:
//                        首页
                        UIUtils.mSp.putInt("currentnum", 0);
                        if (!mIsSystemMemberShip || MyApplication.mIsShowMain) {
                            Intent intent = new Intent(InformationDetailsActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent homeIntent = new Intent(InformationDetailsActivity.this, SystemMemberShipMainActivity.class);
                            startActivity(homeIntent);
                            finish();
                        }
                        break;
                    case 1:
                        //我的收藏
                        UIUtils.mSp.putString("informationsearch", "");
                        if (mIsLogin) {
                            Intent collectionIntent = new Intent(InformationDetailsActivity.this, CollectionActivity.class);
                            collectionIntent.putExtra("collecttab", "softtext");
                            startActivity(collectionIntent);
                        } else {
                            mClickState = MYCOLLECTION;
                            Intent mLoginIntent = new Intent(InformationDetailsActivity.this, Logining_in_Activity.class);
                            startActivityForResult(mLoginIntent, REQUEST_CODE);
                        }
                        break;
                    case 2:
                        //历史微资讯
                        Intent hisIntent = new Intent(InformationDetailsActivity.this, HisInformationActivity.class);
                        startActivity(hisIntent);
                        break;
                }
            }
        };

        menuPopupWindow.initPopWindowListener();
    }

    private void initView() {
        mList = new ArrayList();
        // The membership and login flags are read before the layout is set; the view lookups below
        // need setContentView to have run first.
        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);

        setContentView(R.layout.activity_details_information);
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        mIda = this;

        mTv_information_details_read_num = (TextView) findViewById(R.id.tv_information_details_read_num);
        mTv_information_details_priase_num = (TextView) findViewById(R.id.tv_information_details_priase_num);
        mIv_information_details_priase = (ImageView) findViewById(R.id.iv_information_details_priase);
        mIv_information_details_collection = (ImageView) findViewById(R.id.iv_information_details_collection);
        mRl_content = (RelativeLayout) findViewById(R.id.rl_content);
        mLl_details_priase = (LinearLayout) findViewById(R.id.ll_details_priase);
        mLl_details_collection = (LinearLayout) findViewById(R.id.ll_details_collection);

        // Article details come from preferences written before this screen opened; missing keys
        // give 0 or an empty string.
        mSoftTextId = UIUtils.mSp.getInt("informationtextid", 0);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mImageUrl = UIUtils.mSp.getString("informationiamgeurl", "");
        mTitle = UIUtils.mSp.getString("informationtitle", "");
        mInforAbstract = UIUtils.mSp.getString("informationabstract", "");
        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");
//        红心数量数据请求
        operate = "read";
        // Placed after the counter and icon views are found, because the asynchronous reply writes
        // into them.
        getData();

        mWv = (WebView) findViewById(R.id.wv);
        mPb = (ProgressBar) findViewById(R.id.pb);
        //创建手势识别器
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            /**
             * 长按事件，记录按下位置的坐标.
             */
            @Override
            public void onLongPress(MotionEvent e) {
                downX = (int) e.getX();
                downY = (int) e.getY();
            }
        });
        //设置webview的触摸事件
        mWv.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 把触摸事件交给手势识别器.
             * @param v webview.
             * @param event 触摸事件.
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns whatever the detector reports; a true return means the touch listener
                // has consumed the event, so the WebView's own handling is skipped for it.
                return gestureDetector.onTouchEvent(event);
            }
        });

        initWebView();
    }

    private void initWebView() {
        mPb.setVisibility(View.GONE);
        // The page URL from the "webviewurl" preference is kept in mUrl, which the share sheet
        // also uses as the link.
        mUrl = UIUtils.mSp.getString("webviewurl", "");
        WebSettings settings = mWv.getSettings();
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        mWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println(newProgress);
                // WebView reports progress from 0 to 100, matching the max set here.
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

            public void onPageFinished(WebView view, String url) {
                mPb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);

        // Mixed content mode exists only from API 21; compatibility mode lets some plain-http
        // resources load inside an https page.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Colour 0 is fully transparent, so the layout behind shows through the WebView's
        // background.
        mWv.setBackgroundColor(0);
        mWv.setWebViewClient(new myWebviewClient());
        // The page script calls window.imageListener.openImage, so this name must match the string
        // used in clickImage.
        mWv.addJavascriptInterface(new JavascriptInterface(), "imageListener");
        // The load comes last, so settings, clients and the JavaScript bridge are all in place
        // before the page starts.
        mWv.loadUrl(mUrl);
    }

    /**
     * 给页面中的图片注入点击事件，点击后通过 imageListener 打开大图
     */
    private void clickImage() {
        // Runs in the loaded page: every img whose src contains none of the filter paths and whose
        // width exceeds 80 px has its src appended to imgUrl with a trailing comma and gets an
        // onclick. Clicks happen after the loop has finished, so every handler sees the full list;
        // for qualifying images a and b it passes "a,b," plus the clicked image's src.
        mWv.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgUrl = \"\";" +
                "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                "var isShow = true;" +
                "for(var i=0;i<objs.length;i++){" +
                "isShow = true;" +
                "for(var j=0;j<filter.length;j++){" +
                "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}" +
                "}" +
                "if(isShow && objs[i].width>80){" +
                "imgUrl += objs[i].src + ',';" +
                "isShow = true;" +
                "    objs[i].onclick=function()" +
                "      { " +
                "         " +
                "window.imageListener.openImage(imgUrl,this.src);" +
                "    }" +
                "}" +
                "}" +
                "})()");
    }


    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void openImage(String imageUrl, String img) {
            // String.split drops trailing empty strings, so "a,b," yields two entries and not
            // three.
            String[] imgs = imageUrl.split(",");
            mList.clear();
            for (String s : imgs) {
                mList.add(s);
            }
            int position = 0;
            // If the same src appears twice the last index wins, and if img is not found position
            // stays 0; clicking b in [a, b] gives position 1.
            for (int i = 0; i < mList.size(); i++) {
                if (img.equals(mList.get(i))) {
                    position = i;
                }
            }

            Intent intent = new Intent(InformationDetailsActivity.this, ShareBigPicViewPagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putStringArrayList("pics", mList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    //处理返回键事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键事件的获取
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWv.canGoBack()) {
            mWv.goBack();   //返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng MobclickAgent onResume and onPause calls are paired so the analytics session
        // matches the activity being visible.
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
        mTv_name.setText("微资讯正文");
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setBackgroundResource(R.mipmap.menu);
        mTv_name.setVisibility(View.VISIBLE);
        ImageView iv_share = (ImageView) view.findViewById(R.id.tv_search);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setImageResource(R.mipmap.share);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSharePop();
            }
        });
    }
    private void showSharePop() {
        // A new popup is built on each tap. The true argument makes it focusable, and setting a
        // background drawable lets touches outside dismiss it. The window is dimmed to 0.4 while
        // it shows, and the dismiss listener restores 1.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.layout_share, null);
        mGd_share = (GridView) layout.findViewById(R.id.gd_share);
        mTv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置屏幕背景颜色渐变0.4透明
        backgroundAlpha(0.4f);
        mPopupWindow.showAtLocation(mRl_content, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中回复透明度
                backgroundAlpha(1f);
            }
        });

        // The grid is filled from sharePics and shareTitle, and the item listener is attached
        // after the popup is shown.
        mGd_share.setAdapter(new MyShareAdapter());
        initPopWindowListener();
    }

    /**
     * 初始化 popWindow 的点击监听事件
     */
    private void initPopWindowListener() {

        mGd_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Shows the progress dialog, which handler closes when the share result arrives,
                // and fills mShareParams with title, abstract, image URL and page link. The bitmap
                // is fetched on a new thread, and position is then posted to mHandler, which
                // attaches the bitmap and starts that platform's share.
                progressDialog.show();
                mShareParams = new ShareParams();
                mShareParams.setShareType(3);
                mShareParams.setText(mInforAbstract);
                mShareParams.setTitle(mTitle);
                mShareParams.setImageUrl(mBaseImageUrl + mImageUrl);
                mShareParams.setUrl(mUrl);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same URL given to setImageUrl above.
                        mBitmap = BitmapUtils.getBigBitmap(mBaseImageUrl + mImageUrl);
                        mHandler.obtainMessage(position).sendToTarget();
                    }
                }).start();
            }
        });


        //取消分享监听
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });


    }

    /**
     * QQ空间
     */

    private void qqZone() {
        // Each platform method passes the shared mShareParams and mPlatActionListener to
        // JShareInterface.share with that platform's name; the outcome arrives at the listener.
        JShareInterface.share(QZone.Name, mShareParams, mPlatActionListener);
    }


    /**
     * qq
     */
    private void qq() {

        JShareInterface.share(QQ.Name, mShareParams, mPlatActionListener);
    }

    /**
     * 朋友圈
     */
    private void Friends() {
        JShareInterface.share(WechatMoments.Name, mShareParams, mPlatActionListener);
    }

    /**
     * 微信
     */
    private void wechat() {
        JShareInterface.share(Wechat.Name, mShareParams, mPlatActionListener);

    }

    /***
     * 新浪微博
     */
    private void sina() {
        JShareInterface.share(SinaWeibo.Name, mShareParams, mPlatActionListener);

    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changes the alpha of the whole activity window, not just the popup: 0.4 while the share
        // sheet is open, 1 after it closes.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed and handler is nulled, so share callbacks arriving later
        // drop their toast; the progress dialog is dismissed so it does not outlive the activity.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Supplies the five share cells, building each from item_share with the icon and label at the
     * same index.
     */
    class MyShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sharePics.length;
        }

        @Override
        public Object getItem(int i) {
            return sharePics[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = View.inflate(InformationDetailsActivity.this, R.layout.item_share, null);
            ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
            TextView tv_share = (TextView) view.findViewById(R.id.tv_share);
            iv_share.setImageResource(sharePics[position]);
            tv_share.setText(shareTitle[position]);
            return view;
        }
    }

    /**
     * Shows the progress bar when a page starts, and on each finished page hides it and reruns
     * clickImage, so pages reached by links inside the WebView also get image clicks.
     */
    private class myWebviewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mPb.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public void onPageFinished(WebView view, String url) {
            mPb.setVisibility(View.GONE);
            clickImage();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Here handler is the SslErrorHandler parameter, not the toast handler field; cancel
            // stops loading the page whose certificate failed.
            handler.cancel();
        }


    }

}
