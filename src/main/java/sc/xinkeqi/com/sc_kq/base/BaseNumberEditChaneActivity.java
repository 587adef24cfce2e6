/*
 * Shows an edit screen for one number-like field, either a contact phone, an ID-card number or a
 * mobile number. The label and current value come from the launching intent. onCreateCustomToolBar
 * reads the "content", "title" and "request_code" extras into fields and builds the toolbar.
 * onCreate uses those fields to prefill the input and choose a hint line. The confirm listener
 * runs a different check for each of the three known labels. Valid input is returned to the caller
 * in a "content" extra and the screen finishes; invalid input shows a toast and keeps the screen
 * open.
 */
package sc.xinkeqi.com.sc_kq.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * desc   : 数字修改
 */

public class BaseNumberEditChaneActivity extends ToolBarActivity {

    /**
     * These fields are filled from intent extras in onCreateCustomToolBar and must be set before
     * onCreate reads them.
     */
    private String mContent, mTitle;
    private int mRequest_code;
    private EditText mEt_change;
    private Button mBt_comfir;
    private TextView mTv_mess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_number_change_single);
        mEt_change = (EditText) findViewById(R.id.et_change);
        mBt_comfir = (Button) findViewById(R.id.bt_comfir);
        mTv_mess = (TextView) findViewById(R.id.tv_mess);
        // Content containing the placeholder marker counts as not yet entered, so the field stays
        // empty and a hint built from the title is shown instead.
        if (mContent != null && !mContent.contains("必填")) {
            mEt_change.setText(mContent);
        } else {
            mEt_change.setHint("请填写" + mTitle);
        }
        // mTitle is dereferenced here, so a missing "title" extra would throw a
        // NullPointerException.
        if (mTitle.equals("店铺联系电话")) {
            mTv_mess.setVisibility(View.VISIBLE);
            mTv_mess.setText("提示：请输入固话或者手机号码,固话格式为:区号 - 号码。");
        } else if (mTitle.equals("法人身份证号")) {
            mTv_mess.setVisibility(View.VISIBLE);
            mTv_mess.setText("*提示：请确认法人身份证与上传证件号是否一致。");
        } else if (mTitle.equals("法人手机号")) {
            mTv_mess.setText("*提示：手机号用于短信接收商户账号，请确认是否正确。");
            mTv_mess.setVisibility(View.VISIBLE);
        } else {
            mTv_mess.setVisibility(View.GONE);
        }

        initListener();
    }


    private void initListener() {
        mBt_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read once per click, and that same string is both checked and
                // returned.
                String etNumber = mEt_change.getText().toString();
                if (mTitle.equals("法人手机号")) {
                    // The length check counts bytes in the platform default charset. Eleven ASCII
                    // digits such as "13800000000" give 11, while multi-byte characters would push
                    // the count past the digit count.
                    if (!UIUtils.isFormater(etNumber) && etNumber.getBytes().length == 11) {
                        // 使用Bundle传递结果
                        Bundle bundle = new Bundle();
                        bundle.putString("content", etNumber);
                        Intent intent = getIntent();
                        intent.putExtras(bundle);
                        // The launch intent is reused as the result, and the request code doubles
                        // as the result code; it defaults to 0 if the extra was absent.
                        setResult(mRequest_code, intent);
                        finish();
                    } else {
                        UIUtils.showToast(BaseNumberEditChaneActivity.this, "电话号码格式不正确");
                    }
                } else if (mTitle.equals("店铺联系电话")) {
                    // Either a mobile-number match or a fixed-line match is accepted, following
                    // the hint shown for this label.
                    if (UIUtils.isMobile(etNumber) || UIUtils.isPhone(etNumber)) {
                        // 使用Bundle传递结果
                        Bundle bundle = new Bundle();
                        bundle.putString("content", etNumber);
                        Intent intent = getIntent();
                        intent.putExtras(bundle);
                        setResult(mRequest_code, intent);
                        finish();
                    } else {
                        UIUtils.showToast(BaseNumberEditChaneActivity.this, "店铺联系电话号码格式不正确");
                    }
                } else if (mTitle.equals("法人身份证号")) {
                    // Failure here shows a toast about 15- or 18-digit length, whatever the exact
                    // reason personIdValidation rejected the input.
                    if (UIUtils.personIdValidation(etNumber)) {
                        // 使用Bundle传递结果
                        Bundle bundle = new Bundle();
                        bundle.putString("content", etNumber);
                        Intent intent = getIntent();
                        intent.putExtras(bundle);
                        setResult(mRequest_code, intent);
                        finish();
                    } else {
                        UIUtils.showToast(BaseNumberEditChaneActivity.this, "您输入的身份证号码必须为15或18位");
                    }
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        Intent intent = getIntent();
        mContent = intent.getStringExtra("content");
        mTitle = intent.getStringExtra("title");
        mRequest_code = intent.getIntExtra("request_code", 0);

        toolbar.showOverflowMenu();

        View customTitleView = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // Back navigation comes from the left image in the inflated layout rather than the
        // toolbar's own navigation icon.
        toolbar.setNavigationIcon(null);

        TextView mTv_name = customTitleView.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) customTitleView.findViewById(R.id.id_txt_btn);
        EditText et_search = customTitleView.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) customTitleView.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("修改"+mTitle);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
