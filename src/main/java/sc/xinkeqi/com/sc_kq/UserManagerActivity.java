/*
 * Hosts the user management screens in one fragment container. onCreate sets the layout, then adds
 * UserManagerFragment to fl_content_usermanager. Other code can swap the visible fragment through
 * the static instance and replaceFragment, which puts each swap on the back stack so Back returns
 * to the previous fragment. The toolbar title view is public so callers can change the title.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.UserManagerFragment;

public class UserManagerActivity extends ToolBarActivity {

    private LinearLayout mLl_usermanager;
    private RelativeLayout mRl_userDesc;
    public  TextView mTv_name;
    /**
     * Holds the most recently created instance, and is null once that instance is destroyed.
     */
    public static UserManagerActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static instance is overwritten by each new create and cleared when this one is destroyed.
        instance=this;
        // The layout holding fl_content_usermanager has to be set before the fragment is added to
        // it.
        initView();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        // The check stops an older instance being destroyed from clearing a newer instance's
        // reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content_usermanager,new UserManagerFragment()).commit();
    }

    public void initView() {
        setContentView(R.layout.center_user_manager);
    }
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_content_usermanager,fragment);
        // With the back stack entry, Back pops to the previous fragment before it leaves the
        // activity.
        fragmentTransaction.addToBackStack(null).commit();
    }
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        // Assigned only here, so mTv_name stays null until the toolbar callback has run.
        mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("用户管理");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own; the superclass's result is returned as is.
        return super.onCreateOptionsMenu(menu);
    }
}
