/*
 * Lets the user verify a course order in one of two ways: by scanning a QR code in
 * MipcaActivityCapture, or by typing a code into a dialog. Both paths pass the resulting text as
 * the "verifyInfo" extra to CourseInfoComfirActivity. Two other buttons open
 * CoursePackageOrderActivity with the course ID and a "difference" value of 0 or 1. Scanning first
 * checks the camera permission; if it is missing, the scan is deferred to
 * onRequestPermissionsResult, which starts the scanner once the permission is granted. The course
 * ID is read from the launching intent only in onCreateCustomToolBar, so it stays 0 until that
 * callback has run.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * Routes all four clickable views through a single onClick, switching on the view ID.
 */
public class CourseVerifyActivity extends ToolBarActivity implements View.OnClickListener {

    private TextView mTv_course_verify_first;
    private TextView mTv_course_verify_repeat;
    private LinearLayout mLl_scan_erweima;
    private LinearLayout mLl_write_verity;
    //扫描二维码
    private static final int SCANNIN_GREQUEST_CODE = 1;
    /**
     * Holds the last confirmed typed code, already regrouped with spaces, as it is sent to the
     * confirm screen.
     */
    private String mPwd;
    private Dialog mDialog;
    /**
     * Set in onCreateCustomToolBar from the "CourseID" extra, or 0 if that extra is absent.
     */
    private int mCourseID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_course_verify);
        mTv_course_verify_first = (TextView) findViewById(R.id.tv_course_verify_first);
        mTv_course_verify_repeat = (TextView) findViewById(R.id.tv_course_verify_repeat);
        mLl_scan_erweima = (LinearLayout) findViewById(R.id.ll_scan_erweima);
        mLl_write_verity = (LinearLayout) findViewById(R.id.ll_write_verify);
        mTv_course_verify_first.setOnClickListener(this);
        mTv_course_verify_repeat.setOnClickListener(this);
        mLl_scan_erweima.setOnClickListener(this);
        mLl_write_verity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scan_erweima:
                //获取相机权限
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 2 must match the case in onRequestPermissionsResult. The return
                    // skips starting the scanner here, because that callback starts it once access
                    // is granted.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            2);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, MipcaActivityCapture.class);
                // If the scanner is already in the task, the activities above it are cleared
                // rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空扫二维码的堆栈
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.ll_write_verify:
                showPWDDialog();
                break;
            case R.id.tv_course_verify_first:
                // The first-order button passes difference 0 and the repeat button passes 1.
                goPackageOrderActivity(0);
                break;
            case R.id.tv_course_verify_repeat:
                goPackageOrderActivity(1);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the camera request made in onClick is handled; results for any other request
            // code are ignored.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, yay!
                    Intent intent = new Intent();
                    intent.setClass(this, MipcaActivityCapture.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清空扫二维码的堆栈
                    startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                } else {
                    // A denied or cancelled request only shows a toast, and the user must tap scan
                    // again to retry.
                    UIUtils.showToast(this, "应用未授权限");
                }
                return;
            }
        }
    }

    private void showPWDDialog() {
        // A new Dialog is built on each tap of the write-code row, replacing the reference kept in
        // mDialog.
        mDialog = new Dialog(this, R.style.myNewscloseDialogStyle);
        View layout = View.inflate(this, R.layout.layout_course_order_train_pwd_dialog, null);
        mDialog.setContentView(layout);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        tv_title.setText("编码验证");
        final ImageView iv_dialog_close = (ImageView) layout.findViewById(R.id.iv_dialog_close);
        final TextView tv_comfir = (TextView) layout.findViewById(R.id.tv_comfir);
        tv_comfir.setVisibility(View.VISIBLE);
        final EditText et_pwd = (EditText) layout.findViewById(R.id.et_pwd);
        // Caps input at 12 characters, which the spacing loop below turns into at most three
        // groups of four.
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // Outside taps do not close the dialog; only the close icon or a successful confirm does.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        tv_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加密码判断 密码不能为空
                mPwd = et_pwd.getText().toString();
                // Empty input shows a toast and leaves the dialog open, so no intent is sent.
                if (TextUtils.isEmpty(mPwd)) {
                    UIUtils.showToast(UIUtils.getContext(), "请输入编码验证");
                    return;
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Inserts a space before index 4 and before index 8. For example,
                    // "123456789012" becomes "1234 5678 9012" and "123456" becomes "1234 56";
                    // input of four characters or fewer is unchanged.
                    for (int i = 0; i < mPwd.length(); i++) {
                        if (i == 4 || i == 8) {
                            sb.append(" ").append(mPwd.charAt(i));
                        } else {
                            sb.append(mPwd.charAt(i));
                        }
                    }
                    mPwd = sb.toString();
                    mDialog.dismiss();
                }
                // Reached only for non-empty input, carrying the spaced form of the code.
                Intent intent = new Intent(CourseVerifyActivity.this, CourseInfoComfirActivity.class);
                intent.putExtra("verifyInfo", mPwd);
                startActivity(intent);
            }
        });
    }


    /**
     * Handles the scanner's reply; a result that is not RESULT_OK, such as a cancelled scan, does
     * nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    //扫描到的内容
                    String result = bundle.getString("result");
                    // The scanned text is forwarded unchanged, without the spacing applied to
                    // typed codes.
                    Intent intent = new Intent(this, CourseInfoComfirActivity.class);
                    intent.putExtra("verifyInfo", result);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Carries the course ID read by the toolbar callback and the 0/1 value chosen by the button.
     */
    private void goPackageOrderActivity(int difference) {
        Intent intent = new Intent(this, CoursePackageOrderActivity.class);
        intent.putExtra("CourseID", mCourseID);
        intent.putExtra("difference", difference);
        startActivity(intent);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        Intent intent = getIntent();
        // The course ID is read here, which is why goPackageOrderActivity depends on this callback
        // having run first.
        mCourseID = intent.getIntExtra("CourseID", 0);
        String courseName = intent.getStringExtra("Title");
        final Toolbar mToolbar = toolbar;
        mToolbar.showOverflowMenu();
        // Removes the default navigation icon; the inflated layout's own back image handles going
        // back instead.
        mToolbar.setNavigationIcon(null);
        mToolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inflating with the toolbar as root attaches the layout to it and returns the toolbar, so
        // the lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        final TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        //隐藏搜索框
        et_search.setVisibility(View.GONE);
        // Of the inflated views, only the title text and the back image stay visible on this
        // screen.
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText(courseName);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击回退上一个页面
                onBackPressed();
            }
        });

    }
}
