/*
 * Shows the commission records screen: a content fragment fills the main frame, and a right drawer
 * holds a CommissionRightFragment declared in the layout. Before any view is built, onCreate
 * stores the starting shared-preference values: account style 2, a date range from
 * DateUtils.lastWeek() to today's date as yyyyMMdd, and a reset right-panel selection position.
 * The drawer stays locked shut except while the screening button has it open; each close locks it
 * again and swaps in a new content fragment.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.bussinessarea.commission.CommissionContentFragment;
import sc.xinkeqi.com.sc_kq.bussinessarea.commission.CommissionRightFragment;
import sc.xinkeqi.com.sc_kq.utils.DateUtils;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * desc: 手续费
 */
public class CommissionActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout mDrawer_layout;
    private FragmentManager mFManager;
    private CommissionRightFragment mAccountRightFragment;
    private LinearLayout mLl_toolBar_back;
    private TextView mTxtBtn;
    private LinearLayout mLl_screening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.mSp.putInt("accountstyle",2);
        /**
         * 获取系统时间，并将系统时间传值给end_time
         */

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);

        Log.i("sadad", str);
        // Keeps the yyyy-MM-dd part before the space and joins its three dash-separated fields,
        // giving an eight-digit yyyyMMdd string with no separators.
        String mTime = str.split(" ")[0];
        mTime = mTime.split("-")[0] + mTime.split("-")[1] + mTime.split("-")[2];
        /**
         *开始时间往前推一周，并将mTime赋值给结束时间
         */
        UIUtils.mSp.putString("start_time", DateUtils.lastWeek());
        UIUtils.mSp.putString("end_time", mTime);


        // initView looks up the right fragment through this manager, so it must be set before
        // initView is called.
        mFManager = getSupportFragmentManager();
        UIUtils.mSp.putInt("rightaccountselectposition", 0);//每次跳转到此页面时，将accountSelectPosition清零
        initView();
        initListener();

    }

    private void initListener() {
        mLl_toolBar_back.setOnClickListener(this);
        mLl_screening.setOnClickListener(this);

        // Locked closed, the right drawer can't be opened by an edge swipe; only the screening
        // button in onClick opens and unlocks it.
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,  Gravity.RIGHT);
        mDrawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                /*
                * 打开时
                */
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                /*
                *关闭时
                */
                mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

                // Each close builds a new content fragment in place of the old one, so the main
                // frame is rebuilt once the filter panel is dismissed.
                initFragment();

            }

            @Override
            public void onDrawerStateChanged(int newState) {
        /*
        *当左右滑动状态改变时调用
         */

            }
        });
    }

    private void initView() {
        setContentView(R.layout.activity_commission);
        mLl_screening = (LinearLayout) findViewById(R.id.ll_screening);
        mDrawer_layout = (DrawerLayout) findViewById(R.id.drawlayout);
        mLl_toolBar_back = (LinearLayout) findViewById(R.id.ll_toolBar_back);
        mAccountRightFragment = (CommissionRightFragment) mFManager.findFragmentById(R.id.fg_right_menu);
        // findFragmentById finds fg_right_menu only because setContentView above already inflated
        // the layout that declares it; the fragment is then handed the drawer.
        mAccountRightFragment.setDrawerLayout(mDrawer_layout);
        initFragment();
    }

    private void initFragment() {


        CommissionContentFragment contentFragment = new CommissionContentFragment();
        FragmentTransaction ft = mFManager.beginTransaction();
        ft.replace(R.id.frame_account_content, contentFragment).commit();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ll_toolBar_back:
                finish();
                break;
            case R.id.ll_screening:
                mDrawer_layout.openDrawer(Gravity.RIGHT);
                // Unlocking after opening lets the open drawer be swiped shut; onDrawerClosed
                // locks it again.
                mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,  Gravity.RIGHT);
                break;
        }
    }
}
