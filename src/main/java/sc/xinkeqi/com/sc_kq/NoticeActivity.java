/*
 * Shows one kind of message list, chosen by the messagelogo preference, in a single container
 * under a white title bar. initView uses the notice, content, system or logistics value to pick
 * the fragment, title and toolbar buttons, and puts the fragment in through replaceFragment. A
 * static instance field exposes the live activity. Both back handlers finish the activity when one
 * back-stack entry is left, because even the first fragment is placed on the back stack.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.InformationFragment;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.LogisticsFragment;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.NoticeFragment;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.SystemFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class NoticeActivity extends ToolBarActivity {
    /**
     * Obtained once when the activity is constructed and shared by replaceFragment and both back
     * handlers.
     */
    FragmentManager manager = getSupportFragmentManager();
    private static final String NOTICE = "notice";
    private static final String CONTENT = "content";
    private static final String SYSTEM = "system";
    private static final String LOGISTICS = "logistics";
    private TextView mTv_name;
    public TextView mTxtBtn;
    public ImageView mIv_search;
    /**
     * Points at the most recently created instance. It is set in onCreate and cleared in onDestroy.
     */
    public static NoticeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.addActivity(this);
        instance = this;
        initView();

    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so destroying an older instance does not drop a
        // newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * The tag names the fragment for later lookup; every call, including the first one from
     * initView, adds a back-stack entry.
     */
    public void replaceFragment(Fragment fragment,String TAG) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_message_content,fragment,TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void initView() {
        setContentView(R.layout.activity_notice);
        // Any value other than the four constants matches no case, so no fragment is added and the
        // title stays unset.
        String logo = UIUtils.mSp.getString("messagelogo","");
        // The toolbar fields used below are assigned in onCreateCustomToolBar, which has to have
        // run before this switch.
        switch (logo){
            case NOTICE:
                mTxtBtn.setVisibility(View.GONE);
                mIv_search.setVisibility(View.GONE);
                mTv_name.setText("公告");
                replaceFragment(new NoticeFragment(),"systemfragment");
                break;
            case CONTENT:
                // Only the content case shows the search image and text button, each with its own
                // background.
                mIv_search.setVisibility(View.VISIBLE);
                mTxtBtn.setVisibility(View.VISIBLE);
                mIv_search.setBackgroundResource(R.mipmap.search_m);
                mTxtBtn.setBackgroundResource(R.mipmap.menu);
                mTv_name.setText("微资讯");
                replaceFragment(new InformationFragment(),"contentfragment");
                break;
            case SYSTEM:
                mTv_name.setText("系统消息");
                mTxtBtn.setVisibility(View.GONE);
                mIv_search.setVisibility(View.GONE);
                replaceFragment(new SystemFragment(),"logisticsfragment");
                break;
            case LOGISTICS:
                mTv_name.setText("物流信息");
                mTxtBtn.setVisibility(View.GONE);
                mIv_search.setVisibility(View.GONE);
                replaceFragment(new LogisticsFragment(),"logisticsfragment");
                break;
        }

    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        // The search image comes from the inflated title bar and is kept for initView to show or
        // hide.
        mIv_search = (ImageView) view.findViewById(R.id.tv_search);
        mTv_name.setTextColor(Color.parseColor("#333333"));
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


    /**
     * The back key is consumed. For back with one entry left, the activity finishes instead of
     * popping to an empty container.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Base handling runs for every key before the count is read; for keys other than back its
        // result is returned unchanged.
        boolean handled = super.onKeyDown(keyCode, event);
        int backStackEntryCount = manager.getBackStackEntryCount();
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(backStackEntryCount == 1){
                finish();
            }
            return true;
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the first fragment is showing, so the activity is finished
        // before the base pops it; with two or more entries the base pops the top one.
        int backStackEntryCount = manager.getBackStackEntryCount();
        if(backStackEntryCount == 1){
            finish();
        }
        super.onBackPressed();
    }
}
