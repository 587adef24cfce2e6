/*
 * Shows the consumption records screen: a ConsumeContentFragment lists the records in the main
 * frame, and a ConsumeRightFragment from the layout sits in a right drawer. initView clears the
 * shared start_time and end_time before the layout is built, so the first list load reads an empty
 * range. The toolbar's 筛选 button opens and unlocks the drawer. When the drawer closes it is locked
 * again and the content fragment is replaced, and the new fragment reloads the list when it
 * resumes.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * desc: 消费界面
 */

public class ConsumeActivity extends ToolBarActivity {

    FragmentManager fmanager = getSupportFragmentManager();

    private DrawerLayout mDrawer_layout;

    private TextView mTxtBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
        initListener();


    }

    private void initListener() {
        // mTxtBtn is only assigned in onCreateCustomToolBar, so the toolbar must be built before
        // initListener runs.
        mTxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //打开右侧边栏
                mDrawer_layout.openDrawer(Gravity.RIGHT);
                mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            }
        });
    }

    private void initData() {

        // Starting locked closed means the drawer opens only through the 筛选 button, never by an
        // edge swipe.
        mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                /***
                 * 打开时
                 */
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                /**
                 * 关闭时
                 */
                mDrawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
                // The new content fragment reads start_time and end_time again in loadData, so the
                // list reloads with the range stored at the moment the drawer closes.
                initFragment();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            /*
            *左右滑动状态改变时调用
             */
            }
        });
    }

    private void initView() {

        //进入此Activity，设置默认值为空
        UIUtils.mSp.putString("start_time","");
        UIUtils.mSp.putString("end_time","");

        //载入视图
        setContentView(R.layout.activity_consumelist);

        mDrawer_layout = (DrawerLayout) findViewById(R.id.drawlayout);
        // 获取到页面右边的fragment，并且赋值给rightMenu
        ConsumeRightFragment tradeRightFragment = (ConsumeRightFragment) fmanager
                .findFragmentById(R.id.fg_right_menu);
        // findFragmentById works here because setContentView just inflated the layout declaring
        // fg_right_menu; the fragment is then handed the drawer.
        tradeRightFragment.setDrawerLayout(mDrawer_layout);
        initFragment();


    }

    private void initFragment() {


        ConsumeContentFragment contentFragment = new ConsumeContentFragment();
        FragmentTransaction ft = fmanager.beginTransaction();
        ft.replace(R.id.frame_trade_content, contentFragment).commit();
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Inflating with the toolbar as root attaches the button layout to it and returns the
        // toolbar, so the lookups below search the toolbar's children.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);


        //默认黑色字体
        //白色变成黑色的字体
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));

        // With the navigation icon removed, iv_toolbar_left (set below) is the back control;
        // tapping it finishes the activity.
        toolbar.setNavigationIcon(null);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);

        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setText("消费记录");
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTxtBtn.setVisibility(View.VISIBLE);
        mTxtBtn.setText("筛选");
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
