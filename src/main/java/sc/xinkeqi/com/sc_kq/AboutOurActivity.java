/*
 * Shows an "about" screen with a clickable business phone number, a clickable web link and the
 * app's version name. The phone number and link are not hard-coded here: they are read once from
 * the layout's text views after the layout is set. Tapping the number calls it directly when
 * CALL_PHONE is already granted. Otherwise it asks for that permission, and the result callback
 * retries the call through doNext. Tapping the link stores its URL in the shared UIUtils.mSp store
 * under "webviewurl" and opens SCPCWebViewActivity.
 */
package sc.xinkeqi.com.sc_kq;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class AboutOurActivity extends ToolBarActivity{
    /**
     * Request code sent with the CALL_PHONE permission request; doNext acts only on results that
     * carry this same code.
     */
    private static final int CALL_PHONE_CODE = 1;
    private TextView mTv_bussPhoneNumber;
    private String mBussPhoneNumber;
    private TextView mTv_webView;
    private String mUrl;
    private TextView mTv_name;
    private ImageView mIv_toolbar_left;
    private TextView mTv_versoncode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it sets the content view and binds the text views that
        // initData reads and initListener attaches to; in any other order those fields would still
        // be null.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // One listener serves both text views and chooses its action by the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_bussiness_phonenumber:
                        // ACTION_CALL needs CALL_PHONE at runtime, so without it the request is
                        // made and the call happens later in doNext, only if the user grants it.
                        boolean ishaspermission = ContextCompat.checkSelfPermission(AboutOurActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                        if (ishaspermission) {
                            callPhone();
                        } else {
                            ActivityCompat.requestPermissions(AboutOurActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_CODE);
                        }
                        break;
                    case R.id.tv_webview:
                        // The URL is handed over through the shared store instead of an intent
                        // extra; "webviewurl" is the same key AlipayWebViewActivity reads.
                        UIUtils.mSp.putString("webviewurl", mUrl);
                        Intent intent = new Intent(AboutOurActivity.this, SCPCWebViewActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        };
        mTv_bussPhoneNumber.setOnClickListener(listener);
        mTv_webView.setOnClickListener(listener);
    }

    private void callPhone() {
        // The number is the layout's displayed text, so a label of 4001234567 becomes
        // "tel:4001234567". ACTION_CALL places the call without showing the dialer first.
        Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mBussPhoneNumber));
        startActivity(myIntentDial);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // A denied request or an empty result array ends here silently: no call is made and no
        // message is shown.
        if (requestCode == CALL_PHONE_CODE) {
            // the result array is empty when the permission request was interrupted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            }
        }
    }

    private void initData() {
        // Both values are captured once from the views' current text, so later changes to those
        // views do not affect the call or the link.
        mBussPhoneNumber = mTv_bussPhoneNumber.getText().toString();
        mUrl = mTv_webView.getText().toString();
    }

    private void initView() {
        setContentView(R.layout.activity_about_our);
        mTv_bussPhoneNumber = (TextView) findViewById(R.id.tv_bussiness_phonenumber);
        mTv_webView = (TextView) findViewById(R.id.tv_webview);
        mTv_versoncode = (TextView) findViewById(R.id.tv_versoncode);
        getVersonCode();
    }

    private void getVersonCode() {
        PackageManager nPackageManager = getPackageManager();
        PackageInfo nPackageInfo = null;
        try {
            // The app's own package name is looked up. If that lookup throws
            // NameNotFoundException, the label keeps its layout text.
            nPackageInfo = nPackageManager.getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            int  versionCode = nPackageInfo.versionCode;
            String versonName = nPackageInfo.versionName;
            // Only the version name is displayed, e.g. versionName "2.1.0" yields the fixed prefix
            // followed by " v2.1.0".
            mTv_versoncode.setText("云尚"+" v"+versonName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Inflating with the toolbar as root attaches the custom layout and returns the toolbar,
        // so the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Removing the default navigation icon leaves the custom left image as the only back
        // control.
        toolbar.setNavigationIcon(null);
        mTv_name = (TextView) view.findViewById(R.id.textName);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("关于我们");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The custom back image behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
