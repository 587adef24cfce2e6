/*
 * Shows one business-management screen, picked by a position saved in shared preferences, by
 * placing the matching fragment into the fl_bussinessmanager container. The activity publishes
 * itself through the static instance field and keeps the custom toolbar's title, right button and
 * back icon in public fields, so the hosted fragments can retitle the toolbar, rebind its button
 * and swap in further fragments through replaceFragment. Every replacement goes onto the back
 * stack, and both back paths finish the activity when only one entry is left.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager;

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

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course.CourseManagerFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 商家管理界面
 */
public class BussManagerItemActivity extends ToolBarActivity {
    /**
     * 商家管理界面：
     * -》商品管理界面：
     * -》-》订单
     * -》-》在售
     * -》-》库存
     * -》课程管理
     */
    public FragmentManager manager;
    /**
     * Toolbar views, assigned in onCreateCustomToolBar and read by fragments through instance;
     * they stay null until the toolbar has been built.
     */
    public TextView mTv_name;
    public TextView mTxtBtn;
    public ImageView mIv_toolbar_left;
    /**
     * Codes for the saved "bussinessmanagerselectposition" value; initView's switch maps each one
     * to one fragment.
     */
    private static final int BUSSORDER = 1;
    private static final int BUSSSALEING = 2;
    private static final int BUSSSTOCK = 3;
    private static final int TODAYORDERS = 4;
    private static final int COURSEMANAGER = 5;
    private static final int PARTNERORDER = 6;
    private String tag;
    /**
     * Fragment tags that go with the position codes above, passed to replaceFragment.
     */
    private static final String BUSSINESSMANAGERORDERFRAGMENT = "bussinessmanagerorderfragment";
    private static final String BUSSINESSMANAGERONSALEINGFRAGMENT = "bussinessmanageronsaleingfragment";
    private static final String BUSSINESSMANAGERSTOCKFRAGMENT = "bussinessmanagerstockfragment";
    private static final String COURSEMANAGERFRAGMENT = "coursemanagerfragment";
    private static final String BUSSINESSMANAGERTODAYORDERFRAGMENT = "bussinessmanagertodayorderfragment";
    private static final String PARTNERORDERFRAGMENT = "partnerorderfragment";
    /**
     * Set in onCreate so fragments can reach the toolbar fields and replaceFragment without
     * holding their own reference.
     */
    public static BussManagerItemActivity instance;

    public BussManagerItemActivity() {
        manager = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView, so the fragment placed there can already find this activity
        // through instance.
        instance = this;
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_bussinessmanager_stock);//设置布局
        /**
         *   商家管理界面：
         *      -》商品管理界面：
         *      -》-》订单
         *      -》-》在售
         *      -》-》库存
         *      -》课程管理
         */
        int position = UIUtils.mSp.getInt("bussinessmanagerselectposition", 0);//位置
        // A stored value outside 1 to 6, including the default 0, matches no case and leaves the
        // container empty; for example 3 shows BussinessManagerStockFragment.
        switch (position) {
            case BUSSORDER:
                replaceFragment(new BussinessManagerOrderFragment(), BUSSINESSMANAGERORDERFRAGMENT);
                break;
            case BUSSSALEING:
                replaceFragment(new BussinessManagerOnSaleingFragment(), BUSSINESSMANAGERONSALEINGFRAGMENT);
                break;
            case BUSSSTOCK:
                replaceFragment(new BussinessManagerStockFragment(), BUSSINESSMANAGERSTOCKFRAGMENT);
                break;
            case TODAYORDERS:
                replaceFragment(new BussinessManagerTodayOrderFragment(), BUSSINESSMANAGERTODAYORDERFRAGMENT);
                break;
            case COURSEMANAGER:
                replaceFragment(new CourseManagerFragment(), COURSEMANAGERFRAGMENT);
                break;
            case PARTNERORDER:
                replaceFragment(new PartnerOrderFragment(), PARTNERORDERFRAGMENT);
                break;
        }
    }

    //替换Framgent
    public void replaceFragment(Fragment fragment, String tags) {
        // 替换fragment
        manager.beginTransaction().replace(R.id.fl_bussinessmanager, fragment, tags).addToBackStack(null).commit();//加入到回退栈中
    }

    //自定义Toolbar的方法
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();// 显示三个水平点
        // Removes the stock navigation icon; the back behaviour comes from the inflated
        // iv_toolbar_left below instead.
        toolbar.setNavigationIcon(null);//去掉SupportActionBar自带的返回键
        toolbar.setBackgroundColor(Color.parseColor("#3ea9f0"));//设置颜色
        // Inflating with the toolbar as root attaches the layout to it and returns the toolbar, so
        // the lookups below search inside the toolbar.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);//自定义toolbar填充
        mTv_name = (TextView) view.findViewById(R.id.textName);//title,设置数据
        mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);//右侧标题按钮
        EditText et_search = (EditText) view.findViewById(R.id.et_search);//EditText修改
        mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);//返回键图标
        mIv_toolbar_left.setImageResource(R.mipmap.back);//返回图标改变
        et_search.setVisibility(View.GONE);//搜索框隐藏
        mTxtBtn.setVisibility(View.VISIBLE);//不隐藏
        mTv_name.setVisibility(View.VISIBLE);//标题不隐藏
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        // The custom back icon goes through onBackPressed, so it follows the same one-entry finish
        // rule as the hardware key.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();//调用返回的方法
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);
        // An entry count of 1 means only the first fragment added in initView is left, so back
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && manager.getBackStackEntryCount() == 1) {
            finish();
        }
        // Back is always consumed; other keys keep the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || handled;
    }

    @Override
    public void onBackPressed() {
        // With one entry left the activity finishes; super.onBackPressed still runs afterwards.
        if (manager.getBackStackEntryCount() == 1) {
            finish();
        }
        super.onBackPressed();
    }

}
