/*
 * Lazily loaded copy of the profile screen: LazyFragment hands lazyInit the inflated view, which
 * reads the member name, shows the spinner and starts the same profile request as
 * UserDescBaseFragment. The result is posted back to the main thread and drawn by
 * UserDescBaseFragment.showUserDesc.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.LazyFragment;
import sc.xinkeqi.com.sc_kq.bean.User;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterUserProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * UserDescActivity 的第一页 "个人信息"：
 * 第一次显示时按会员名（SP "UserId"）取会员资料，显示账号、昵称、真实姓名、证件号、手机、邮箱。
 */
public class UserDescFragment extends LazyFragment {

    private RelativeLayout mRl_progress;
    private LinearLayout mLl_userdesc_content;
    private View mView;
    private String mCustomerName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_desc;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
        // Kept so the main-thread callback can fill this view after the request completes.
        mView = view;
        // Empty string when no member name is stored; passed to the request unchanged.
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        mRl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        mLl_userdesc_content = (LinearLayout) view.findViewById(R.id.ll_userdesc_content);
        mRl_progress.setVisibility(View.VISIBLE);
        mLl_userdesc_content.setVisibility(View.GONE);
        UserDescTask mUserDescTask = new UserDescTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mUserDescTask);
    }

    class UserDescTask implements Runnable {
        @Override
        public void run() {
            // Null after an IOException, which ends up as the timeout toast.
            User user = null;
            try {
                user = new CenterUserProtocol().loadDataCenterUserDesc(mCustomerName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final User result = user;
            UIUtils.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    // Skips the update when the fragment has already been detached from its
                    // activity.
                    if (!isAdded()) {
                        return;
                    }
                    mRl_progress.setVisibility(View.GONE);
                    // Needs a response, a success flag and data; otherwise the spinner is hidden
                    // and only a toast appears.
                    if (result != null && result.isIsSuccess() && result.getData() != null) {
                        mLl_userdesc_content.setVisibility(View.VISIBLE);
                        UserDescBaseFragment.showUserDesc(mView, result.getData());
                    } else {
                        UIUtils.showToast(mContext, result == null ? "网络连接超时" : result.getMessage());
                    }
                }
            });
        }
    }
}
