/*
 * Shows a merchant's introduction text passed in the "introduction" intent extra, under a white
 * toolbar titled 商家详细介绍 whose back arrow closes the screen. onCreate only delegates to initView.
 * The base class calls onCreateCustomToolBar to fill the toolbar.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;

/**
 * 商家详细介绍
 */
public class IntroductionActivity extends ToolBarActivity {

    private TextView mTv_introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        // Read before setContentView; the text is set once and never updated.
        String mIntroduction = getIntent().getStringExtra("introduction");

        // The layout must be set before findViewById can locate tv_introduction.
        setContentView(R.layout.activity_introduction);
        mTv_introduction = (TextView) findViewById(R.id.tv_introduction);
        mTv_introduction.setText(mIntroduction);
    }





    /**
     * 为新添加的tool_bar加入layout.toolbar_button,id_txt_btn
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        getIntent();
        // 为新添加的tool_bar加入layout.toolbar_button,id_txt_btn
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        // 设置Navigation 背景色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // 设置Navigation 图标
        toolbar.setNavigationIcon(null);

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);

        mTv_name.setVisibility(View.VISIBLE);


        mTv_name.setText("商家详细介绍");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);

        // The left image acts as the back button and simply finishes the activity.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }







}
