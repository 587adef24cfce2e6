/*
 * Hosts the account-security screens in one frame, starting with SafeSettingMainFragment. Every
 * replaceFragment call adds a back-stack entry, including the first, so a count of 1 means only
 * the main fragment is showing. Both the back key and the toolbar back image finish the activity
 * in that state instead of popping to an empty frame. mTv_name is a public field holding the
 * toolbar title view once onCreateCustomToolBar has run.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.safesetting.SafeSettingMainFragment;

public class SafeSettingActivity extends ToolBarActivity {

    private static final String SAFESETTINGMAINFRAGMENT = "safesettingmainfragment";
    public FragmentManager manager = getSupportFragmentManager();
    public TextView mTv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_safe);
        replaceFragment(new SafeSettingMainFragment());
    }

    public void replaceFragment(Fragment fragment) {
        // All fragments share one tag, and each replacement is pushed on the back stack so back
        // returns to the previous fragment.
        manager.beginTransaction().replace(R.id.frameLayout, fragment, SAFESETTINGMAINFRAGMENT).addToBackStack(null).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first. A back key with only the main entry left then finishes at once, and
        // every back key is reported as consumed.
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && manager.getBackStackEntryCount() == 1) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || handled;
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        View view = getLayoutInflater().inflate(
                R.layout.toolbar_button, toolbar
        );
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        mTv_name = view.findViewById(R.id.textName);
        TextView mTxtBtn = view.findViewById(R.id.id_txt_btn);
        EditText et_search = view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("账户安全");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.GONE);
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // With one entry left, popping would leave the frame empty, so the activity finishes.
        // super.onBackPressed still runs afterwards.
        if (manager.getBackStackEntryCount() == 1) {
            finish();
        }
        super.onBackPressed();
    }
}
