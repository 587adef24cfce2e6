/*
 * Builds the account-management menu, where each row opens its own activity: personal info, bank
 * card, delivery addresses, info correction, security settings and logout. While the view is
 * built, a pool thread asks the server through ParentShowProtocol whether the account-opening
 * feature is shown. It stores the answer in mIsShow, which the personal-info click later reads to
 * pick its destination. The logout row is hidden when the "isactivition" preference is true. Page
 * start and end are reported to MobclickAgent on resume and pause under the name
 * "UserManagerActivity".
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.DescErrorChangeActivity;
import sc.xinkeqi.com.sc_kq.MyAddressActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SafeSettingActivity;
import sc.xinkeqi.com.sc_kq.UserBankActivity;
import sc.xinkeqi.com.sc_kq.UserDescActivity;
import sc.xinkeqi.com.sc_kq.UserLogOutActivity;
import sc.xinkeqi.com.sc_kq.UserManagerActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.BaseBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.ParentShowProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class UserManagerFragment extends BaseFragment {

    private UserManagerActivity mUserManagerActivity;
    private RelativeLayout mRl_manager_cancle;
    private RelativeLayout mRl_userbank;
    private RelativeLayout mRl_userDesc;
    private RelativeLayout mRl_addressManager;
    private RelativeLayout mRl_userdesc_error;
    private RelativeLayout mRl_safe_setting;
    /**
     * Set from the pool thread and read on the UI thread. A value of "1" sends the personal-info
     * tap to UserDescActivity. Any other value sends it to CenterGridActivity, including this
     * default, which stays in place while the request is pending or if it fails.
     */
    private String mIsShow = "0";

    @Override
    public View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.center_usermanager_content, null);
        // The cast requires a UserManagerActivity host, but the click handlers build their intents
        // from the static UserManagerActivity.instance instead of this field.
        mUserManagerActivity = (UserManagerActivity) this.getActivity();
        //个人信息
        mRl_userDesc = (RelativeLayout) view.findViewById(R.id.rl_userdesc);
        //银行卡信息
        mRl_userbank = (RelativeLayout) view.findViewById(R.id.rl_userbank);
        //收货地址管理
        mRl_addressManager = (RelativeLayout) view.findViewById(R.id.rl_addressmanager);
        //注销登录
        mRl_manager_cancle = (RelativeLayout) view.findViewById(R.id.rl_manager_cancle);
        //安全设置
        mRl_safe_setting = (RelativeLayout) view.findViewById(R.id.rl_safe_setting);
        //个人信息信息变更
        mRl_userdesc_error= (RelativeLayout) view.findViewById(R.id.rl_userdesc_error);
        // A missing preference reads as false, so the logout row is shown unless the flag was
        // stored as true.
        boolean isActivated = UIUtils.mSp.getBoolean("isactivition", false);
        if (isActivated) {
            mRl_manager_cancle.setVisibility(View.GONE);
        } else {
            mRl_manager_cancle.setVisibility(View.VISIBLE);
        }
        getOpenAccountFee();
        // Listeners are attached only after every row field has been found, because initListener
        // dereferences all of them.
        initListener();
        return view;
    }


    private void getOpenAccountFee() {
        // The task runs on a normal thread pool so the network call stays off the UI thread, and
        // initView returns without waiting for the result.
        UserManagerFragment.OpenAccountSXTask mOpenAccountSXTask = new UserManagerFragment.OpenAccountSXTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mOpenAccountSXTask);
    }

    class OpenAccountSXTask implements Runnable {
        @Override
        public void run() {
            try {
                BaseBean baseBean = new ParentShowProtocol().isShowParent("IsOpenAccountFuncShow");
                // mIsShow changes only on a non-null, successful response. On IOException, a null
                // bean or an unsuccessful result it keeps its previous value.
                if (baseBean != null && baseBean.isIsSuccess()) {
                    mIsShow = baseBean.getIsShow();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_userdesc:
                        if (mIsShow.equals("1")) {
                            Intent descIntent = new Intent(UserManagerActivity.instance, UserDescActivity.class);
                            startActivity(descIntent);
                        } else {
                            // The preference is written before startActivity, so the value is
                            // already stored when CenterGridActivity starts.
                            UIUtils.mSp.putInt("selectorderposition", 34);
                            Intent intent = new Intent(mContext, CenterGridActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.rl_userbank:
                        Intent bankIntent = new Intent(UserManagerActivity.instance, UserBankActivity.class);
                        startActivity(bankIntent);
                        break;
                    case R.id.rl_addressmanager:
                        Intent intent = new Intent(UserManagerActivity.instance, MyAddressActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.rl_userdesc_error:
                        Intent errorIntent = new Intent(UserManagerActivity.instance, DescErrorChangeActivity.class);
                        startActivity(errorIntent);
                        break;
                    case R.id.rl_safe_setting:
                        Intent safeIntent = new Intent(UserManagerActivity.instance, SafeSettingActivity.class);
                        startActivity(safeIntent);
                        break;
                    case R.id.rl_manager_cancle:
                        Intent logIntent = new Intent(UserManagerActivity.instance, UserLogOutActivity.class);
                        startActivity(logIntent);
                        // The management activity is finished right after the logout screen is
                        // started. This removes it from the back stack, so pressing back from
                        // logout does not return here.
                        UserManagerActivity.instance.finish();
                        break;

                }
            }
        };
        mRl_userdesc_error.setOnClickListener(listener);
        mRl_manager_cancle.setOnClickListener(listener);
        mRl_userbank.setOnClickListener(listener);
        mRl_userDesc.setOnClickListener(listener);
        mRl_safe_setting.setOnClickListener(listener);
        mRl_addressManager.setOnClickListener(listener);
        super.initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserManagerActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserManagerActivity");
    }

}
