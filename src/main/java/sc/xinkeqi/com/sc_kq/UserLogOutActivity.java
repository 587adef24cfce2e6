/*
 * Shows the account details for the id stored under "UserId" and lets the user start cancelling
 * that account. onCreate stores the instance in a static field, builds the views, reads the
 * account id and card type from shared preferences, submits UserDescTask to a thread pool, then
 * wires the button. The task fetches the user record over the network and posts the text updates
 * back to the UI thread. The card type label comes from preferences, not from the response, so
 * initView has to run before the task is submitted.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.bean.User;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterUserProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 注销账户
 */
public class UserLogOutActivity extends ToolBarActivity {
    private Button mBt_cancle_user_logout;
    /**
     * Set to the newest instance in onCreate; package-visible so other classes in this package can
     * reach this screen.
     */
    static UserLogOutActivity userLogOutActivity;
    private TextView mTv_logout_customername;
    private TextView mTv_logout_level;
    private TextView mTv_logout_real_name;
    private TextView mTv_logout_netname;
    private TextView mTv_logout_card_style;
    private TextView mTv_logout_card_id;
    private TextView mTv_logout_phonenumber;
    private TextView mTv_logout_email;
    /**
     * Read from the "idcardtype" preference with default 1; only picks the label in UserDescTask's
     * switch.
     */
    private int mCardType;
    /**
     * Empty string when the preference is unset, and that value is sent to the request unchanged.
     */
    private String mCustomerName;//用户帐号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLogOutActivity=this;
        // initView must come first, since the task reads mCustomerName and the text views that
        // initView fills in.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        UserDescTask mUserDescTask = new UserDescTask();
        // The network call runs on a pool thread, so onCreate returns without waiting for the
        // account data.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mUserDescTask);
    }

    private void initListener() {//注销
        mBt_cancle_user_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the verification step; this screen is not finished, so Back returns here.
                Intent intent  = new Intent(UserLogOutActivity.this, LogOutVerifyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        setContentView(R.layout.activity_user_logout);
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        mBt_cancle_user_logout = (Button) findViewById(R.id.bt_cancle_user_logout);//注销账户
        mTv_logout_customername = (TextView) findViewById(R.id.tv_logout_customername);//用户姓名
        mTv_logout_level = (TextView) findViewById(R.id.tv_logout_level);//用户等级
        mTv_logout_real_name = (TextView) findViewById(R.id.tv_logout_real_name);//用户真实姓名
        mTv_logout_netname = (TextView) findViewById(R.id.tv_logout_netname);//网名
        mTv_logout_card_style = (TextView) findViewById(R.id.tv_logout_card_style);//证件类型
        mTv_logout_card_id = (TextView) findViewById(R.id.tv_logout_card_id);//证件ID
        mTv_logout_phonenumber = (TextView) findViewById(R.id.tv_logout_phonenumber);//电话
        mTv_logout_email = (TextView) findViewById(R.id.tv_logout_email);//邮箱
        mCardType = UIUtils.mSp.getInt("idcardtype", 1);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // The default navigation icon is removed; back is handled by the inflated left image
        // instead.
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        // inflate with the toolbar as root attaches the layout and returns the toolbar, so the
        // lookups below search inside it.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        // Only the title is shown; the search field and the text button are hidden.
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("注销账户");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Loads the account details off the main thread, then posts the view updates through
     * UIUtils.postTaskSafely. Nothing changes on screen unless the response is non-null, reports
     * success, and carries data. An IOException is printed and a short error message is shown;
     * the layout's default texts stay.
     */
    class UserDescTask implements Runnable {

        @Override
        public void run() {
            try {
                CenterUserProtocol centerUserProtocol = new CenterUserProtocol();
                User user = centerUserProtocol.loadDataCenterUserDesc(mCustomerName);
                if (user != null && user.isIsSuccess()) {
                    final User.UserBean mUserBean = user.getData();
                    if (mUserBean != null) {
                        // View updates are handed to the UI thread, because this run method
                        // executes on a pool thread.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // The level text is constant and does not depend on the response.
                                mTv_logout_level.setText("未激活");
                                mTv_logout_customername.setText(mUserBean.getCustmerName());
                                mTv_logout_real_name.setText(mUserBean.getReallyName());
                                mTv_logout_netname.setText(mUserBean.getNetName());
                                mTv_logout_card_id.setText(mUserBean.getIDCard());
                                // For example mCardType 3 shows "护照"; any value other than 1, 2 or
                                // 3 leaves the layout's default text.
                                switch (mCardType) {

                                    case 1:
                                        mTv_logout_card_style.setText("国内身份证");
                                        break;
                                    case 2:
                                        mTv_logout_card_style.setText("国外省份证");
                                        break;
                                    case 3:
                                        mTv_logout_card_style.setText("护照");
                                        break;
                                }
                                mTv_logout_phonenumber.setText(mUserBean.getMobile());
                                mTv_logout_email.setText(mUserBean.getEmail());
                            }
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Only IOException is caught here; a failed or empty response just leaves the
                // screen unchanged, with no message.
                UIUtils.showToast(UserLogOutActivity.this, "网络连接异常");
            }
        }
    }
}
