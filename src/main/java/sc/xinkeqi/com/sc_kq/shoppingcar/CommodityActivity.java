/*
 * Product page that shows three swipeable tabs (product, details, reviews) in a ViewPager under a
 * tab strip, with a back button and a drop-down menu button. The account type is read from shared
 * preferences once in onCreate and decides which menu variant the button opens. Each menu entry
 * does one of three things: it opens the message screen; it writes a tab index under "currentnum"
 * and jumps to one of two home activities, finishing this page; or it opens favourites. Opening
 * favourites while logged out starts the login screen for a result. onActivityResult then saves
 * the returned login flag and routes by account type.
 */
package sc.xinkeqi.com.sc_kq.shoppingcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.astuetz.PagerSlidingTabStripExtends;
import com.umeng.analytics.MobclickAgent;

import sc.xinkeqi.com.sc_kq.CollectionActivity;
import sc.xinkeqi.com.sc_kq.Logining_in_Activity;
import sc.xinkeqi.com.sc_kq.MainActivity;
import sc.xinkeqi.com.sc_kq.MessageActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.view.MenuPopupWindow;

public class CommodityActivity extends AppCompatActivity {
    private LinearLayout mLl_back;

    private LinearLayout mLl_setting;
    private ImageView mIv_menu;
    private PopupWindow mPopupWindow;

    /**
     * Menu labels for ordinary accounts. Entry i pairs with picsMenu[i], and the switch in
     * showPopup handles positions in the same order, so reordering one array means reordering the
     * other array and the switch too.
     */
    String[] titlesMenu = {"首页","消息","个人中心","我的收藏"};
    /**
     * Three-entry variant for system-member accounts, paired index by index with
     * systemMemberPicsMenu and matched by the switch in showSystemMemberPopup; it has no
     * favourites entry.
     */
    String[] systemMemberTitlesMenu = {"首页","消息","个人中心"};
    int[] picsMenu = {R.mipmap.dropdown_icon_home,
            R.mipmap.dropdown_icon_news,
            R.mipmap.dropdown_icon_center,
            R.mipmap.dropdown_icon_collection};
    int[] systemMemberPicsMenu = {R.mipmap.dropdown_icon_home,
            R.mipmap.dropdown_icon_news,
            R.mipmap.dropdown_icon_center};

    /**
     * Set to this in initView and passed to MenuPopupWindow alongside the activity itself.
     */
    private CommodityActivity mCa;
    /**
     * Login flag read from preferences in initView and refreshed in onActivityResult; it decides
     * whether the favourites entry opens favourites or the login screen.
     */
    private boolean mIsLogin;
    /**
     * Request code for the login screen; onActivityResult acts only on results that carry this
     * value.
     */
    private int REQUEST_CODE = 1;
    /**
     * Static handle set in onCreate and onResume and cleared in onDestroy; it points at the
     * product page in front, which Commodity_Detils_Fragment builds its popup views with.
     */
    public static CommodityActivity instance = null;
    private RadioButton mRb_shopcar;
    private LinearLayout mLl_home;
    private LinearLayout mLl_message;
    private LinearLayout mLl_center;
    private RadioButton mRb_shopcar_add;
    private RadioButton mRb_shopcar_buy;
    private RadioButton mRb_collect;
    private Toolbar mToolbar;
    private PagerSlidingTabStripExtends tabs;
    public ViewPager mViewPager;
    /**
     * Read once in onCreate, so the menu button keeps using the account type it saw then;
     * onActivityResult re-reads the preference itself instead of relying on this field.
     */
    private boolean mIsSystemMemberShip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // 获取账号类型
        mIsSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership", false);

        UIUtils.addActivity(this);
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up.
        initView();
        initListener();
    }

    private void initListener() {
        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System members get the three-entry menu, everyone else the four-entry one.
                if (mIsSystemMemberShip)
                    showSystemMemberPopup();
                else
                    showPopup();
            }
        });
    }

    private void showPopup() {
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this, mCa,
                mIv_menu, titlesMenu, picsMenu) {
            @Override
            protected void itemClick(int position) {
                switch (position){
                    // Home entry: writes tab index 0 under "currentnum", starts MainActivity and
                    // finishes this page; the personal-centre entry below does the same with index
                    // 4.
                    case 0:
                        //普通会员
                        UIUtils.mSp.putInt("currentnum", 0);
                        Intent homeIntent = new Intent(CommodityActivity.this, MainActivity.class);
                        startActivity(homeIntent);
                        finish();
                        break;
                    case 1:
                        // Messages open on top of this page without finishing it, so back returns
                        // here.
                        Intent intent = new Intent(CommodityActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                case 2:
                    //普通会员
                    UIUtils.mSp.putInt("currentnum", 4);
                    Intent centerIntent = new Intent(CommodityActivity.this, MainActivity.class);
                    startActivity(centerIntent);
                    finish();
                    break;
                    case 3:
                        // Uses the cached mIsLogin, which onActivityResult updates after a login
                        // attempt.
                        if (mIsLogin){
                            //已登录
                            Intent collecIntent = new Intent(CommodityActivity.this, CollectionActivity.class);
                            collecIntent.putExtra("collecttab","good");
                            startActivity(collecIntent);
                        }else {
                            //未登录
                            Intent SGLIntent = new Intent(CommodityActivity.this, Logining_in_Activity.class);
                            // The login answer comes back through onActivityResult under
                            // REQUEST_CODE.
                            startActivityForResult(SGLIntent,REQUEST_CODE);
                        }

                        break;
                }
            }
        };
        menuPopupWindow.initPopWindowListener();
    }

    private void showSystemMemberPopup() {
        // 系统会员pop

        MenuPopupWindow menuPopupWindow1 = new MenuPopupWindow(this, mCa,
                mIv_menu, systemMemberTitlesMenu, systemMemberPicsMenu) {
            @Override
            protected void itemClick(int position) {
                switch (position) {
                    case 0:
                        // Both branches write 0 under "currentnum" and finish this page. When
                        // MyApplication.mIsShowMain is false the target is
                        // SystemMemberShipMainActivity; when it is true, MainActivity.
                        if (!MyApplication.mIsShowMain){
                            //系统会员
                            UIUtils.mSp.putInt("currentnum", 0);
                            Intent homeIntent = new Intent(CommodityActivity.this, SystemMemberShipMainActivity.class);
                            startActivity(homeIntent);
                            finish();
                        }else {
                        //普通会员
                        UIUtils.mSp.putInt("currentnum", 0);
                        Intent homeIntent = new Intent(CommodityActivity.this, MainActivity.class);
                        startActivity(homeIntent);
                        finish();
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(CommodityActivity.this, MessageActivity.class);
                        startActivity(intent);
                        break;
                    // Unlike the home entry, this one writes 4 and always opens
                    // SystemMemberShipMainActivity, whatever mIsShowMain holds.
                    case 2:
                        //系统会员
                        UIUtils.mSp.putInt("currentnum", 4);
                        Intent homeIntent = new Intent(CommodityActivity.this, SystemMemberShipMainActivity.class);
                        startActivity(homeIntent);
                        finish();
                        break;
                }
            }
        };
        menuPopupWindow1.initPopWindowListener();
    }


    private void initView() {
        setContentView(R.layout.shop_commodity_all);
        //是否登录
        mIsLogin = UIUtils.mSp.getBoolean("isLogin", false);
        mCa = this;
        mLl_setting = (LinearLayout) findViewById(R.id.ll_setting);
        mIv_menu = (ImageView) findViewById(R.id.iv_menu);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        tabs = (PagerSlidingTabStripExtends) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.comm_viewpager);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setAdapter(adapter);
        tabs.setViewPager(mViewPager);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on the login request with result code 2 and non-null extras. The returned
        // isLogin value is saved to preferences whether it is true or false, but only true
        // triggers navigation.
        if (requestCode == REQUEST_CODE) {
        if (resultCode == 2) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    mIsLogin = extras.getBoolean("isLogin");

                    UIUtils.mSp.putBoolean("isLogin", mIsLogin);
                    if (mIsLogin) {
                        //如果是商城会员就直接进入商城会员的收藏界面，如果是系统会员则直接进入系统会员的专属主页

                        //重新获取，是否为系统会员
                        boolean isSystemMembership = UIUtils.mSp.getBoolean("issystemmembership", false);
                        if (isSystemMembership) {
                            //先跳转然后再关闭自己
                            //跳转到系统会员专属主页
                            Intent SystemIntent = new Intent(MyApplication.mContext, SystemMemberShipMainActivity.class);
                            startActivity(SystemIntent);
                            finish();
                        } else {
                            //普通会员
                            Intent collecIntent = new Intent(CommodityActivity.this, CollectionActivity.class);
                            // Ordinary members land on the goods tab of favourites, with this page
                            // left underneath; system members instead replace this page with their
                            // home page.
                            collecIntent.putExtra("collecttab", "good");
                            startActivity(collecIntent);
                        }
                    }
                }
            }
        }
        // 调用父类方法
        super.onActivityResult(requestCode, resultCode, intent);
    }

    class MyFragmentAdapter extends FragmentPagerAdapter {

        /**
         * All three fragments are created once in the constructor, and getItem hands back those
         * same instances. Index 0 is the product fragment, 1 details, 2 reviews, matching the
         * title array by index.
         */
        private BaseFragment[] fragments = new BaseFragment[3];
        private String[] title = {"商品","详情","评价"};

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments[0] = new Commodity_Detils_Fragment();
            fragments[1] = new DetailsFragment();
            fragments[2] = new PingLunFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // No bounds check; position must be 0 to 2, the range getCount gives the pager.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public String getPageTitle(int position) {
            return this.title[position];
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Setting the handle again here makes it follow whichever product page comes back to the
        // front. For example, when a second product page on top is closed, the first one reclaims
        // the handle.
        instance = this;
        // Umeng session tracking; the onResume and onPause calls are kept paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points at this page, so destroying an older page does not
        // wipe the handle of a newer one in front.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
