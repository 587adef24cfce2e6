/*
 * Shows the payment-success screen using values an earlier screen left in the shared preference
 * store UIUtils.mSp: receiver name and phone, delivery address, total paid, and a "wherepay" code
 * that picks the layout variant. initView must run before initListener, because the listeners
 * attach to the buttons that initView looks up. The view-order button writes a
 * "selectorderposition" value chosen by that code and opens CenterGridActivity. The home button
 * resets "currentnum" to 0, opens either SystemMemberShipMainActivity or MainActivity, and then
 * finishes this screen.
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

public class PaySucessActivity extends ToolBarActivity {
    private Button mBt_see;
    private Button mBt_backHome;
    private long mCustomerId;
    private String mDate;
    /**
     * Payment origin code read from "wherepay", defaulting to 0. Codes 0, 1 and 2 each get their
     * own layout and order-button target; any other value keeps the full layout and makes the
     * order button do nothing.
     */
    private int mWherePay;
    private TextView mTv_desc;
    private LinearLayout mLl_orderSuccess;
    private TextView mTv_sucess_addressName;
    private TextView mTv_sucess_address;
    private TextView mTv_sucess_addressMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initListener();

    }

    private void initListener() {
        mBt_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each origin code stores its own position under "selectorderposition" before
                // CenterGridActivity starts, so the value is in place when that screen opens. Only
                // code 0 also finishes this screen; for 1 and 2 it stays on the back stack.
                if (mWherePay == 0) {
                    finish();
                    Intent intent = new Intent(PaySucessActivity.this, CenterGridActivity.class);
                    UIUtils.mSp.putInt("selectorderposition", 33);
                    startActivity(intent);
                } else if (mWherePay == 1) {

                    Intent intent = new Intent(PaySucessActivity.this, CenterGridActivity.class);
                    UIUtils.mSp.putInt("selectorderposition", 9);
                    startActivity(intent);
                } else if (mWherePay == 2) {
                    Intent intent = new Intent(PaySucessActivity.this, CenterGridActivity.class);
                    UIUtils.mSp.putInt("selectorderposition", 8);
                    startActivity(intent);
                }
            }
        });
        mBt_backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "issystemmembership" flag counts as false, so the default target is
                // MainActivity. The member-system screen is chosen only when the flag is set and
                // MyApplication.mIsShowMain is false. Both branches finish this screen after
                // starting the next one.
                boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);
                UIUtils.mSp.putInt("currentnum", 0);
                if (isSystemMemberShip && !MyApplication.mIsShowMain) {
                    Intent SystemIntent = new Intent(PaySucessActivity.this, SystemMemberShipMainActivity.class);
                    startActivity(SystemIntent);
                    finish();
                } else {
                    Intent intent = new Intent(PaySucessActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    private void initView() {
        // wherepay is read before the layout is inflated so the visibility choices below can use
        // it. Missing address and price strings default to empty, so the labels still show, with
        // blank values.
        mWherePay = UIUtils.mSp.getInt("wherepay", 0);
        setContentView(R.layout.activity_paysucess);
        String addressName = UIUtils.mSp.getString("addressname", "");
        String addressPhone = UIUtils.mSp.getString("addressphone", "");
        String addressDetails = UIUtils.mSp.getString("detailsaddress", "");
        String mOrderAllPrice = UIUtils.mSp.getString("allorderprice", "");
        mLl_orderSuccess = (LinearLayout) findViewById(R.id.ll_order_success);
        mBt_see = (Button) findViewById(R.id.bt_seetheorder);
        mBt_backHome = (Button) findViewById(R.id.bt_backtohome);
        mTv_desc = (TextView) findViewById(R.id.tv_desc);
        mTv_sucess_address = (TextView) findViewById(R.id.tv_sucess_address);
        mTv_sucess_addressMoney = (TextView) findViewById(R.id.tv_sucess_addressMoney);
        mTv_sucess_addressName = (TextView) findViewById(R.id.tv_sucess_addressName);
        mTv_sucess_addressName.setText("收货人: " + addressName + "  " + addressPhone);
        mTv_sucess_address.setText("收货地址: " + addressDetails);
        mTv_sucess_addressMoney.setText("实付款: ¥" + mOrderAllPrice);
        mCustomerId = UIUtils.mSp.getLong("customerid", 0);
        mDate = UIUtils.mSp.getString("date", "");
        // Code 2 reuses the address line to show the "creditmoney" amount with ".00" appended, so
        // a stored "50" shows as ¥50.00. It also hides the name, total, description and order
        // button. Code 1 only hides the order button.
        if (mWherePay == 2) {
            mTv_sucess_addressName.setVisibility(View.GONE);
            mTv_sucess_addressMoney.setVisibility(View.GONE);
            String money = UIUtils.mSp.getString("creditmoney", "");
            mTv_sucess_address.setText("充值金额: ¥" + money + ".00");
            mTv_desc.setVisibility(View.GONE);
            mBt_see.setVisibility(View.GONE);
        } else if (mWherePay == 1) {
            mBt_see.setVisibility(View.GONE);
        }


    }


    /**
     * Fills the toolbar from the toolbar_button layout: white background, no navigation icon,
     * search field hidden, centered title, and a left image that calls onBackPressed.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);

        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("付款成功");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setGravity(Gravity.CENTER_HORIZONTAL);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }


}
