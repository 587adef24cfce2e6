/*
 * Loads the member profile on a pool thread and shows it when the result arrives. initView reads
 * the member name and inflates the layout; initData shows the spinner, hides the content and
 * submits UserDescTask, whose result is posted back to the main thread for display. showUserDesc
 * and hideMiddle are package-level static helpers that UserDescFragment also calls, so a change to
 * them affects both screens.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.User;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CenterUserProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 用户信息（CenterGridActivity 的第 34 项，不显示开户信息时用）：
 * 按会员名（SP "UserId"）取会员资料，显示账号、昵称、真实姓名、证件号、手机、邮箱。
 */
public class UserDescBaseFragment extends BaseFragment {

    private RelativeLayout mRl_progress;
    private LinearLayout mLl_userdesc_content;
    private View mView;
    private String mCustomerName;

    @Override
    public View initView() {
        // Defaults to an empty string when no member name is stored; it is passed to the request
        // unchanged.
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        mView = View.inflate(mContext, R.layout.fragment_user_desc_base, null);
        mRl_progress = (RelativeLayout) mView.findViewById(R.id.rl_progress);
        mLl_userdesc_content = (LinearLayout) mView.findViewById(R.id.ll_userdesc_content);
        return mView;
    }

    @Override
    public void initData() {
        // The spinner stays up and the content stays hidden until the task posts its result.
        mRl_progress.setVisibility(View.VISIBLE);
        mLl_userdesc_content.setVisibility(View.GONE);
        UserDescTask mUserDescTask = new UserDescTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mUserDescTask);
        super.initData();
    }

    class UserDescTask implements Runnable {
        @Override
        public void run() {
            // Stays null when the request throws IOException; the UI step below reports that case
            // as a timeout.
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
                    // The fragment may be detached by the time the post runs; returning early
                    // keeps a late result from touching views and a context that are gone.
                    if (!isAdded()) {
                        return;
                    }
                    mRl_progress.setVisibility(View.GONE);
                    // All three must hold; a response that reports success but carries no data
                    // falls to the toast with the server's message.
                    if (result != null && result.isIsSuccess() && result.getData() != null) {
                        mLl_userdesc_content.setVisibility(View.VISIBLE);
                        showUserDesc(mView, result.getData());
                    } else {
                        UIUtils.showToast(mContext, result == null ? "网络连接超时" : result.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 把会员资料填进界面（UserDescFragment 也用它，两个布局的 id 相同）
     */
    static void showUserDesc(View view, User.UserBean bean) {
        ((TextView) view.findViewById(R.id.tv_userdesc_account)).setText(bean.getCustmerName());
        ((TextView) view.findViewById(R.id.tv_userdesc_netname)).setText(bean.getNetName());
        ((TextView) view.findViewById(R.id.tv_userdesc_reallyname)).setText(bean.getReallyName());
        ((TextView) view.findViewById(R.id.tv_userdesc_idcard)).setText(hideMiddle(bean.getIDCard(), 3, 4));
        // The number is masked first and the verified tag is added only when it is non-empty, e.g.
        // 13812345678 with getIsMobile() == 1 shows 138****5678（已验证）, and an empty number shows an
        // empty field.
        String mobile = hideMiddle(bean.getMobile(), 3, 4);
        if (!TextUtils.isEmpty(bean.getMobile())) {
            mobile = mobile + (bean.getIsMobile() == 1 ? "（已验证）" : "（未验证）");
        }
        ((TextView) view.findViewById(R.id.tv_userdesc_phone)).setText(mobile);
        String email;
        // The email is shown in full, not masked; only the empty case gets the 未绑定 text.
        if (TextUtils.isEmpty(bean.getEmail())) {
            email = "未绑定";
        } else {
            email = bean.getEmail() + (bean.getIsEmail() == 1 ? "（已验证）" : "（未验证）");
        }
        ((TextView) view.findViewById(R.id.tv_userdesc_email)).setText(email);
    }

    /**
     * 隐藏中间的字符，例如 13812345678 → 138****5678；太短的原样返回
     */
    static String hideMiddle(String str, int head, int tail) {
        // With head 3 and tail 4, a string of up to 7 characters comes back unchanged and null
        // becomes ""; an 8-character string such as 12345678 becomes 123****5678, because the four
        // stars replace one hidden character.
        if (str == null || str.length() <= head + tail) {
            return str == null ? "" : str;
        }
        return str.substring(0, head) + "****" + str.substring(str.length() - tail);
    }
}
