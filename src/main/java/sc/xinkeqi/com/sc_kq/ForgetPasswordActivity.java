/*
 * Runs the password-recovery screen: it sets the header title, places FindPasswordFragment in the
 * fl_forget_content container, and offers replaceFragment for moving to later steps. The back
 * image and next button are public fields, so other classes can reach them.
 */
package sc.xinkeqi.com.sc_kq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.fragment.FindPasswordFragment;

/**
 * 找回密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Tag under which the first recovery fragment is added.
     */
    private static final String FINDPASSWPRDFRAGMENT = "findpasswordfragment";

    public Button mBt_next;
    private FragmentManager mManager;
    public ImageView mIv_find_back;

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is added without a back-stack entry, so pressing back from it leaves
        // the activity.
        transaction.add(R.id.fl_forget_content, new FindPasswordFragment(), FINDPASSWPRDFRAGMENT).commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword1);
        mIv_find_back = (ImageView) findViewById(R.id.iv_find_back);
        mBt_next = (Button) findViewById(R.id.bt_next);
        TextView tv_head_name = (TextView) findViewById(R.id.tv_head_name);
        tv_head_name.setText("找回密码");

        initFragment();
    }

    /**
     * @param targetFragmentTag 替换的fragment
     */
    public void replaceFragment(Fragment targetFragmentTag) {
        mManager = getSupportFragmentManager();
        FragmentTransaction transaction = mManager.beginTransaction();
        // Replaces whatever step is in the container; addToBackStack lets back return to the
        // previous step.
        transaction.replace(R.id.fl_forget_content, targetFragmentTag);
        //如果容器中现有的视图被替换了，那么这个方法就会隐藏当前的状态，
        //之后当调用栈被请求返回到这一状态时，这一操作就会被反转，并且视图会被恢复。
        transaction.addToBackStack(null).commit();
    }
}
