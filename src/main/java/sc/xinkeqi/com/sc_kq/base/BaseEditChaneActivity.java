/*
 * Shows a single-line edit screen for one text field whose current value and label come from the
 * launching intent. It returns the typed text to the caller in a "content" extra.
 * onCreateCustomToolBar fills mContent, mTitle and mRequest_code and builds the white toolbar.
 * onCreate reads those fields to prefill the box, pick a notice and wire the confirm button. The
 * email label is the only one whose input is checked before returning.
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
 * desc   : 基类修改界面
 */

public class BaseEditChaneActivity extends ToolBarActivity {

    /**
     * Both are assigned only in onCreateCustomToolBar; mTitle may be null if the intent lacks a
     * "title" extra.
     */
    private String mContent,mTitle;
    private int mRequest_code;
    private EditText mEt_change;
    private Button mBt_comfir;
    private TextView mTv_notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate reads mContent and mTitle below, so onCreateCustomToolBar must already have
        // filled them by the time super.onCreate returns; a null mTitle would make the equals
        // calls throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_change_single);
        mEt_change = (EditText) findViewById(R.id.et_change);
        mBt_comfir = (Button) findViewById(R.id.bt_comfir);
        mTv_notice = (TextView) findViewById(R.id.tv_notice);
        if (mContent != null && !mContent.contains("必填")) {//内容为"必填"占位文本时视为未填写，显示hint
                mEt_change.setText(mContent);
        }else {
            mEt_change.setHint("请填写"+mTitle);
        }

        // The label text decides which notice appears; any title other than these two hides the
        // notice row completely.
        if (mTitle.equals("法人姓名")) {
            mTv_notice.setVisibility(View.VISIBLE);
            mTv_notice.setText("*提示：法人姓名涉及到商家微信结款绑定，请确认法人姓名是否正确。");
        } else if (mTitle.equals("店铺名称")) {
            mTv_notice.setVisibility(View.VISIBLE);
            mTv_notice.setText("*提示：店铺名称将展示到前台，请认真填写。");
        } else {
            mTv_notice.setVisibility(View.GONE);
        }

        initListener();
    }

    private void initListener() {
        mBt_comfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email label is validated; any other label returns whatever was typed,
                // including an empty string.
                if (mTitle.equals("商户邮箱")) {
                    if (UIUtils.isEmail(mEt_change.getText().toString())) {
                        // 使用Bundle传递结果
                        Bundle bundle = new Bundle();
                        bundle.putString("content", mEt_change.getText().toString());
                        // The original launch intent is reused as the result, so the caller gets
                        // its own extras back with "content" replaced by the new text.
                        Intent intent = getIntent();
                        intent.putExtras(bundle);
                        // The request code is passed as the result code. When the "request_code"
                        // extra is absent it is 0, the same value as Activity.RESULT_CANCELED.
                        setResult(mRequest_code, intent);
                        finish();
                    } else {
                        // On invalid input the screen stays open and nothing is returned.
                        UIUtils.showToast(BaseEditChaneActivity.this, "请输入正确的邮箱");
                    }
                } else {
                    // 使用Bundle传递结果
                    Bundle bundle = new Bundle();
                    bundle.putString("content", mEt_change.getText().toString());
                    Intent intent = getIntent();
                    intent.putExtras(bundle);
                    setResult(mRequest_code, intent);
                    finish();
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
        // Clearing the navigation icon leaves back handling to the inflated left image, whose
        // listener below calls onBackPressed.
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
