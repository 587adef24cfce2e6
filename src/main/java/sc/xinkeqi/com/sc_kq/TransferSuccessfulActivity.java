/*
 * Confirmation screen shown after a transfer. initView reads the receiver, amount, memo, time and
 * style from the launching intent and fills the result views from them. The back-to-center link
 * stores "currentnum" as 4 and then opens either the system-member main screen or MainActivity,
 * finishing this activity in both cases. The toolbar back icon only calls onBackPressed.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class TransferSuccessfulActivity extends ToolBarActivity {
    private TextView mTv_back_center;
    private LinearLayout mLl_receiver;
    private TextView mTv_trans_success_time;
    private TextView mTv_trans_success_style;
    private TextView mTv_trans_success_receiver;
    private TextView mTv_trans_success_money;
    private TextView mTv_trans_success_mess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        mTv_back_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否为系统会员身份
                boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                // 设置currentnum的值,通过他判断显示哪个界面
                UIUtils.mSp.putInt("currentnum", 4);
                // The system-member screen opens only when the flag is set and
                // MyApplication.mIsShowMain is false. Every other case, including system members
                // when mIsShowMain is true, goes to MainActivity.
                if (isSystemMemberShip && !MyApplication.mIsShowMain) {
                    //系统会员身份跳转到系统会员个人页面
                    Intent SystemIntent = new Intent(TransferSuccessfulActivity.this, SystemMemberShipMainActivity.class);
                    startActivity(SystemIntent);
                    //如果是系统会员跳转界面后,将当前界面关闭
                    finish();
                } else {
                    Intent intent = new Intent(TransferSuccessfulActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void initView() {
        // Extras are read before setContentView; any missing string extra comes back as null.
        Intent intent = getIntent();
        String receiver = intent.getStringExtra("receiver");
        String money = intent.getStringExtra("money");
        String memo = intent.getStringExtra("memo");
        String tranTime = intent.getStringExtra("tranTime");
        // A missing style extra defaults to 1, so it takes the own-account branch below.
        int tranStyle = intent.getIntExtra("tranStyle", 1);
        setContentView(R.layout.activity_trans_successful);

        mTv_back_center = (TextView) findViewById(R.id.tv_back_center);
        mTv_trans_success_time = (TextView) findViewById(R.id.tv_trans_success_time);
        mTv_trans_success_style = (TextView) findViewById(R.id.tv_trans_success_style);
        mTv_trans_success_receiver = (TextView) findViewById(R.id.tv_trans_success_receiver);
        mTv_trans_success_money = (TextView) findViewById(R.id.tv_trans_success_money);
        mTv_trans_success_mess = (TextView) findViewById(R.id.tv_trans_success_mess);
        mLl_receiver = (LinearLayout) findViewById(R.id.ll_receiver);

        // Style 1 puts the memo before the fixed text when one is given, so memo "rent" shows
        // "rent,现金账户转消费账户"; an empty or null memo shows the fixed text alone.
        if (tranStyle == 1) {
            //转消费账户
            if (TextUtils.isEmpty(memo)) {
                mTv_trans_success_mess.setText("现金账户转消费账户");
            } else {
                mTv_trans_success_mess.setText(memo + ",现金账户转消费账户");
            }
            mTv_trans_success_style.setText("转消费账户");
            mLl_receiver.setVisibility(View.GONE);
        } else {
            //转给他人
            mTv_trans_success_mess.setText("接收会员" + receiver + "转入消费账户，" + memo);
            // Both branches set the same style label; only the message text and the receiver row's
            // visibility differ.
            mTv_trans_success_style.setText("转消费账户");
            mLl_receiver.setVisibility(View.VISIBLE);
        }
        // The amount must be a numeric string: parseDouble throws NullPointerException on null and
        // NumberFormatException on other text, before the format is applied.
        mTv_trans_success_money.setText(UIUtils.getDecimalFormat().format(Double.parseDouble(money)));
        // The receiver is set even for style 1, where its row was hidden above.
        mTv_trans_success_receiver.setText(receiver);
        mTv_trans_success_time.setText(tranTime);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        //显示toolbar上的menu
        toolbar.showOverflowMenu();
        //1.获取自定义View,通过view来初始化控件
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        //设置toolbar背景色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        //取消设置icon,设icon不为null,即可有icon
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        //1.重置左侧返回按钮
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("转账成功");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        //2.点击左侧的返回按钮
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
