/*
 * Center menu tab of the main screen. It shows a logged-out prompt, or, when the stored isLogin
 * flag is set, has MainActivity replace it with LoginSucessFragment. The prompt opens the login
 * activity for a result; onActivityResult saves any returned isLogin flag, and onResume rereads
 * that flag to swap the prompt out once login has happened. In the logged-out view it also points
 * MainActivity's shared button at the settings screen.
 */
package sc.xinkeqi.com.sc_kq.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.SettingActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 首页 - 中心菜单页面
 */
public class CenterFragment extends BaseFragment {

    private LinearLayout mLl_no_login;
    private FrameLayout mFl_center;
    private boolean mIsLogin;
    private MainActivity mMa;
    private View mSettingCenterView;
    int REQUEST_CODE = 1;
    private View mCenterView;

    @Override
    public View initView() {

        // The cast requires the host to be MainActivity; mMa is used again in LoginShow and
        // onResume.
        mMa=(MainActivity)getActivity();

        mMa.mBtn.setText("");

        mCenterView = View.inflate(UIUtils.getContext(), R.layout.item_basecontroller_center, null);
        mFl_center = (FrameLayout) mCenterView.findViewById(R.id.fl_center_content);

        // Defaults to false when the flag was never written.
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);

        // In the logged-in branch mFl_center stays empty and mSettingCenterView stays null, which
        // onResume checks.
        if (mIsLogin) {
            mMa.replaceFragment(new LoginSucessFragment());
        } else {
            initFragment();
        }
        return mCenterView;
    }


    private void initFragment() {
        mSettingCenterView = View.inflate(UIUtils.getContext(), R.layout.no_login_center, null);
        // The view is kept in a field so onResume can remove it after login.
        mFl_center.addView(mSettingCenterView);
        mLl_no_login = (LinearLayout) mSettingCenterView.findViewById(R.id.ll_no_login);
        LoginShow();
    }

    public void LoginShow() {
        mLl_no_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UIUtils.getContext(), Logining_in_Activity.class);
                // The answer comes back through onActivityResult with REQUEST_CODE, which is 1.
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

        mMa.mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==REQUEST_CODE){
            // Only result code 2 is read; with it, data is dereferenced without a null check.
            if(resultCode==2){
                Bundle extras = data.getExtras();
                if(extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");
                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        // onActivityResult runs before onResume on return from the login screen, so a flag it just
        // saved is seen here.
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        // mFl_center is null until initView has run, and mSettingCenterView is null unless the
        // logged-out view is shown, so the swap is made once, from the logged-out view only.
        if (mIsLogin&&mFl_center!=null&&mSettingCenterView!=null) {
            mFl_center.removeView(mSettingCenterView);
            mSettingCenterView = null;
            mMa.replaceFragment(new LoginSucessFragment());
        }
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }
}
