/*
 * Shows the screen reached after an order is confirmed, with two ways out. "See the order" stores
 * 33 under "selectorderposition" and opens CenterGridActivity. "Back home" resets "currentnum" to
 * 0, then opens either SystemMemberShipMainActivity or MainActivity, depending on a stored
 * membership flag and MyApplication.mIsShowMain. Both paths finish this activity so it is not left
 * on the back stack.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class AffireSucessActivity extends ToolBarActivity {
    private Button mBt_see;
    private Button mBt_backHome;
    private String mDate;
    private long mCustomerId;
    private LinearLayout mLl_orderSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must precede initListener because the listener setup dereferences the buttons
        // it binds.
        initView();
        initListener();
    }

    private void initListener() {
        mBt_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AffireSucessActivity.this, CenterGridActivity.class);
                // The position is written before startActivity so it is already in the store when
                // the next screen starts.
                UIUtils.mSp.putInt("selectorderposition",33);
                startActivity(intent);
                // Finishing here means pressing back on the order screen does not return to this
                // confirmation.
                finish();
            }
        });
        mBt_backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing key reads as false, which routes to MainActivity.
                boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                UIUtils.mSp.putInt("currentnum", 0);
                // Only flag true and mIsShowMain false leads to the membership screen; for example
                // true/true or false/false both go to MainActivity.
                if (isSystemMemberShip&&!MyApplication.mIsShowMain){
                    Intent SystemIntent= new Intent(AffireSucessActivity.this,SystemMemberShipMainActivity.class);
                    startActivity(SystemIntent);
                    finish();
                }else{
                    Intent intent = new Intent(AffireSucessActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }
    private void initView() {
        setContentView(R.layout.activity_affir_success);
        mLl_orderSuccess = (LinearLayout) findViewById(R.id.ll_order_success);
        mBt_see = (Button) findViewById(R.id.bt_seetheorder);
        mBt_backHome = (Button) findViewById(R.id.bt_backtohome);
        // Missing keys fall back to 0 and an empty string.
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mDate = UIUtils.mSp.getString("date", "");
    }
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        final TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        // The text button is made visible, but no text or click listener is set for it here.
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("确认收货完成");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        // Centers the title text within its own view.
        mTv_name.setGravity(Gravity.CENTER_HORIZONTAL);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
