/*
 * Settings screen that shows the app version and cache size, with rows that open the about, help
 * and registration-agreement pages, clear the cache, and log out. initView sets the layout, so it
 * runs before initData fills the labels and initListener attaches one shared click listener to all
 * five rows. Logging out finishes other screens through their static instances and clears the
 * login flag. After a 500 ms delay it resets login-related preferences, clears the push alias and
 * restarts MainActivity. The alias callback and mHandler together retry the alias call a minute
 * later each time the push service answers 6002.
 */
package sc.xinkeqi.com.sc_kq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.manager.DataCleanManager;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class SettingActivity extends ToolBarActivity {

    private RelativeLayout mRl_service_protocol;
    private RelativeLayout mRl_out_catch;
    private TextView mTv_catch_size;
    private TextView mTv_vesoncode;
    private RelativeLayout mLl_about_me;
    private RelativeLayout mRl_help_you;
    private Button mBt_out;
    /**
     * Counts runs of the delayed logout task; only the first run acts, so repeated confirmations
     * restart MainActivity once.
     */
    private int mClickNum = 0;
    /**
     * The what code of the handler message that retries the alias call.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private int state = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        getVersonCode();
        getCatch();
    }

    /**
     * Any error while measuring is printed and the label keeps its previous text.
     */
    private void getCatch() {
        try {
            String catahSize = DataCleanManager.getTotalCacheSize(UIUtils.getContext());
            mTv_catch_size.setText(catahSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本应用版本号
     */
    private void getVersonCode() {
        // The label becomes v followed by the version name, e.g. 2.1 shows v2.1; if the package
        // lookup fails, the label is left unchanged.
        PackageManager nPackageManager = getPackageManager();
        PackageInfo nPackageInfo;
        try {
            nPackageInfo = nPackageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = nPackageInfo.versionCode;
            String mVersonName = nPackageInfo.versionName;
            mTv_vesoncode.setText("v" + mVersonName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.rl_about_me: //关于我们
                        intent = new Intent(SettingActivity.this, AboutOurActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_help_you:
                        Intent helpIntent = new Intent(SettingActivity.this, HelpActivity.class);
                        // The help screen is told which content to show through the style extra.
                        helpIntent.putExtra("style", "city");
                        startActivity(helpIntent);
                        break;
                    case R.id.rl_service_protocol: //用户服务协议
                        // The page address and title are stored in shared preferences, not the
                        // intent, so WebViewActivity is started with no extras.
                        String url = "http://m.shop.example/User/RegistrationProtocol";
                        UIUtils.mSp.putString("webviewurl",url);
                        UIUtils.mSp.putString("webname","用户注册协议");
                        Intent serciveIntent = new Intent(SettingActivity.this, WebViewActivity.class);
                        startActivity(serciveIntent);
                        break;
                    case R.id.rl_out_catch:
                        clearCatch();
                        break;
                    case R.id.bt_out:
                        // Logout asks for confirmation first; the cancel button only dismisses the
                        // dialog.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingActivity.this);
                        dialog.setMessage("确定要退出该账号吗？");
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                state++;
                                if (state!=0) {
                                    // Finishes the other open screens through their static
                                    // instance fields, skipping any that are null.
                                    if (SystemMemberShipMainActivity.instance != null) {
                                        SystemMemberShipMainActivity.instance.finish();
                                    }
                                    if (MainActivity.mainActivity!= null) {
                                        MainActivity.mainActivity.finish();
                                    }
                                }
                                // The login flag is cleared at once; the rest of the reset waits
                                // 500 ms on a background thread and is then posted to the UI
                                // thread, since it touches the activity.
                                UIUtils.mSp.putBoolean("isLogin", false);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SystemClock.sleep(500);
                                        UIUtils.postTaskSafely(new Runnable() {
                                            @Override
                                            public void run() {
                                                mClickNum++;
                                                // Only the first posted task clears the preferences
                                                // and customer id, marks the main screen for
                                                // display, sets an empty alias, starts MainActivity
                                                // and finishes this screen; later ones do nothing.
                                                if (mClickNum <= 1) {
                                                    UIUtils.mSp.putBoolean("bindparaclose", false);
                                                    UIUtils.mSp.putBoolean("fuxiaomoney", false);
                                                    UIUtils.mSp.putBoolean("isthreelogisticson",false);
                                                    UIUtils.mSp.putLong("customerid", 0);
                                                    UIUtils.mSp.putBoolean("issystemmembership",false);
                                                    MyApplication.mIsShowMain = true;
                                                    JPushInterface.setAlias(SettingActivity.this, "", mAliasCallback);
                                                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                }).start();

                            }
                        }).show();
                        break;
                }
            }
        };
        mRl_help_you.setOnClickListener(listener);
        mLl_about_me.setOnClickListener(listener);
        mBt_out.setOnClickListener(listener);
        mRl_service_protocol.setOnClickListener(listener);
        mRl_out_catch.setOnClickListener(listener);
    }

    /**
     * Receives the outcome of each alias call; the retry goes through mHandler so it can be
     * delayed.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 sets isthreelogisticson to false. 6002 retries the same alias after 1000 × 60
            // = 60 000 ms. Every other code is ignored.
            switch (code) {
                case 0:
                    UIUtils.mSp.putBoolean("isthreelogisticson", false);
                    break;

                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
            }
        }
    };

    /**
     * Created without a Looper, so it is bound to the thread that builds the activity. On
     * MSG_SET_ALIAS it repeats the alias call with the alias carried in msg.obj and no tags,
     * reusing mAliasCallback, so another 6002 schedules another retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };


    /**
     * 清除缓存
     */
    private void clearCatch() {
        // Clears only after confirmation, then calls getCatch to show the new size.
        AlertDialog.Builder dialog = new AlertDialog.Builder(SettingActivity.this);
        dialog.setMessage("确定要清除缓存吗？");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataCleanManager.clearAllCache(UIUtils.getContext());
                getCatch();
            }
        }).show();
    }


    private void initView() {
        // The layout is set here, so initView must run before any other findViewById in this
        // class.
        setContentView(R.layout.activity_setting);
        mTv_vesoncode = (TextView) findViewById(R.id.tv_vesoncode);
        mRl_service_protocol = (RelativeLayout) findViewById(R.id.rl_service_protocol);
        mTv_catch_size = (TextView) findViewById(R.id.tv_catch_size);
        mRl_out_catch = (RelativeLayout) findViewById(R.id.rl_out_catch);
        mBt_out = (Button) findViewById(R.id.bt_out);
        // The logout button is shown only when the isLogin preference is true (default false).
        boolean isLogin = UIUtils.mSp.getBoolean("isLogin", false);
        if (isLogin) {
            mBt_out.setVisibility(View.VISIBLE);
        } else {
            mBt_out.setVisibility(View.GONE);
        }
        mLl_about_me = (RelativeLayout) findViewById(R.id.rl_about_me);
        mRl_help_you = (RelativeLayout) findViewById(R.id.rl_help_you);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Same toolbar layout as the map screen, with the title set and the right-hand text button
        // hidden; the back icon finishes the activity.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("设置中心");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


}
