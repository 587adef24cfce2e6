/*
 * Hosts address-management fragments in a single container, starting with
 * SettingAddressManagerFragment, and sets up a white title bar whose left image acts as back.
 * Later screens are swapped in through replaceFragment, each one recorded on the back stack.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.addressfragment.SettingAddressManagerFragment;

public class MyAddressActivity extends ToolBarActivity {
    private FrameLayout mFl_address_content;
    public TextView mTv_name;
    public TextView mTxtBtn;
    private int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // On recreation the fragment manager restores earlier fragments itself, so adding the
        // first one again would put a second copy in the container.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    /**
     * The first fragment is added without a back-stack entry, so back on it leaves the activity
     * instead of emptying the container.
     */
    private void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        SettingAddressManagerFragment fragment = new SettingAddressManagerFragment();
        fragmentTransaction.add(R.id.fl_address_content, fragment);
        fragmentTransaction.commit();
    }


    private void initView() {

        // The layout is set before any transaction, so fl_address_content exists when the
        // transaction runs.
        setContentView(R.layout.activity_address);
        mFl_address_content = (FrameLayout) findViewById(R.id.fl_address_content);
    }

    /**
     * Each replacement is recorded on the back stack, so back restores the previous fragment;
     * after two replacements, two back presses return to the first fragment.
     */
    public void replaceFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_address_content,fragment).
                addToBackStack(null).
                commit();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toolbar_button, toolbar);
        // mTv_name and mTxtBtn are public and assigned only here; they are null until this method
        // has run.
        mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("收货地址管理");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        // Looked up on the whole activity rather than the inflated view, so it finds the first
        // view with this id in the window.
        ImageView iv_left = (ImageView) findViewById(R.id.iv_toolbar_left);
        iv_left.setImageResource(R.mipmap.back_b);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * This override and onResume only delegate to the base class.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
