/*
 * Hosts the app's five bottom tabs, each a fragment switched through a RadioGroup, and keeps a
 * badge on one button showing how many items are in the shopping cart. onCreate either finishes at
 * once, redirects to SystemMemberShipMainActivity, or builds the views, registers JPush tags and
 * an alias from four preference switches, creates the fragments and wires the tab listener. Each
 * tab change stores its index under "currentnum" in UIUtils.mSp, and onResume reads it back to
 * reselect that tab. Cart and base image URL requests run on a thread pool; the URL goes to
 * preferences and the badge update goes through UIUtils.postTaskSafely.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jauker.widget.BadgeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.bean.ImageBaseBean;
import sc.xinkeqi.com.sc_kq.bean.ShopCarListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.main.BussinessAreaFragment;
import sc.xinkeqi.com.sc_kq.fragment.main.CenterPersonFragment;
import sc.xinkeqi.com.sc_kq.fragment.main.ClassifyFragment;
import sc.xinkeqi.com.sc_kq.fragment.main.HomeFragment;
import sc.xinkeqi.com.sc_kq.fragment.main.ShoppingCarFragment;
import sc.xinkeqi.com.sc_kq.fragment.systemmemebership.SystemMemberShipMainActivity;
import sc.xinkeqi.com.sc_kq.protocol.ImageBaseUrlProtocol;
import sc.xinkeqi.com.sc_kq.protocol.commditychild.ShopCarListProtocol;
import sc.xinkeqi.com.sc_kq.utils.ExampleUtil;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class MainActivity extends BaseActivity {
    private static final String TAG = "JPush";
    /**
     * Both this and instance point at the latest activity that got past the finish and redirect
     * checks in onCreate.
     */
    static MainActivity mainActivity;

    public static String[] mTittleArray;

    /**
     * Tab index read back in onResume: 0 home, 1 business, 2 classify, 3 cart, 4 settings,
     * matching the order of mBaseFragments.
     */
    private static int mCurrentNum = 0;
    private boolean mIsFirst;
    private boolean mIsSecond;
    private boolean mIsSystem;
    private boolean mIsLogistics;

    /**
     * The what code handled by mHandlerPush; the delayed retry in mTagsCallback reuses it.
     */
    private static final int MSG_SET_TAGS = 1002;
    public RadioGroup mRg_group;
    private RadioButton mRb_home;
    private RadioButton mRb_classify;
    private RadioButton mRb_bussiness;
    private RadioButton mRb_shoppingcar;
    public RadioButton mRb_settingcenter;
    private FragmentManager mManager;
    private List<BaseFragment> mBaseFragments;
    /**
     * Fragment now visible; replaceFragment hides it before showing the next one, and null means
     * there is nothing to hide.
     */
    private BaseFragment mFragment;
    private  ImageView mIv_toolbar_left;
    public TextView mTextName;
    public LinearLayout mLl_message;
    public ImageView mIv_message_icon;
    public ImageView mIv_center_message;
    public TextView mBtn;
    public EditText mEt_search;
    public SearchView mSearchView;
    private ImageView mIv_dian;

    private int clickIndex = 1;

    private int position;
    public static MainActivity instance;
    /**
     * Cart item total for the badge, capped at 99 when shown.
     */
    private int shopNum;
    private long mCustomerID;
    private Button mBt_3;
    public BadgeView mBadgeView;
    /**
     * Customer id from preferences as text, "0" when none is stored.
     */
    private String mAlias;
    /**
     * Rebuilt on each checkBooleanOnOrOff call; it is created in onCreate before jpushRegister
     * runs, because it is filled there without a null check.
     */
    private LinkedHashSet<String> mTagSet;


    private void jpushRegister() {
        // Uses the four switch fields, so onCreate must load them from preferences before calling
        // this.
        checkBooleanOnOrOff(mIsFirst, mIsSecond, mIsSystem, mIsLogistics);
    }


    /**
     * 初始化监听点击事件
     */
    private void initListener() {
        // Maps the checked button to a fragment index, saves it, then swaps fragments; an id not
        // listed leaves position at its previous value.
        mRg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取当前点击
                switch (checkedId) {
                    case R.id.rb_home:
                        position = 0;
                        break;
                    case R.id.rb_bussiness:
                        position = 1;
                        break;
                    case R.id.rb_classify:
                        position = 2;
                        break;
                    case R.id.rb_shoppingcar:
                        position = 3;
                        break;
                    case R.id.rb_settingcenter:
                        position = 4;
                        break;
                    default:
                        break;
                }

                //替换fragment
                UIUtils.mSp.putInt("currentnum", position);

                BaseFragment currentFragment = getFragment();

                // Reads mFragment after getFragment, which may have set it to null for a cart
                // fragment it just removed, so no hide is issued for that fragment.
                replaceFragment(mFragment, currentFragment);


            }
        });
        // Checking home here fires the listener at once, so the home fragment is added as the
        // first visible fragment while mFragment is still null.
        mRg_group.check(R.id.rb_home);

    }

    /**
     * 初始化Fragment
     */
    private void initData() {
        // List order must match the positions set in the tab listener: home, business, classify,
        // cart, settings.
        mBaseFragments = new ArrayList<>();
        mBaseFragments.add(new HomeFragment());
        mBaseFragments.add(new BussinessAreaFragment());
        mBaseFragments.add(new ClassifyFragment());
        mBaseFragments.add(new ShoppingCarFragment());
        mBaseFragments.add(new CenterPersonFragment());
        ImageUrlTask mImageUrlTask = new ImageUrlTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mImageUrlTask);
    }




    /**
     * Shows currentFragment in place of whatever fragment is visible now.
     */
    public void replaceFragment(BaseFragment currentFragment) {
        replaceFragment(mFragment, currentFragment);
    }

    /**
     * Hides lastFragment, then adds currentFragment to fl_content on its first use or shows it
     * again later, all in one committed transaction; when both are the same object nothing is
     * committed. mFragment is updated before the commit.
     */
    public void replaceFragment(BaseFragment lastFragment, BaseFragment currentFragment) {

        //v4中替换fragment
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        //判断fragmnet 是否相等
        if (lastFragment != currentFragment) {
            //将当前的fragment赋值
            mFragment = currentFragment;
            //判断上次的fragment是否存在
            if (lastFragment != null) {
                //将上次的fragment隐藏
                transaction.hide(lastFragment);
            }
            //判断当前的fragment是否添加过
            if (!currentFragment.isAdded()) {
                if (currentFragment != null) {
                    //添加fragment到帧布局中 提交事务
                    transaction.add(R.id.fl_content, currentFragment).commit();
                }
            } else {//fragment被添加过，显示出来
                if (currentFragment != null) {
                    transaction.show(currentFragment).commit();
                }
            }
        }
    }

    /**
     * 通过点击五个按钮去获取对应的fragment
     */
    private BaseFragment getFragment() {
        // The cart tab gets a new ShoppingCarFragment on every selection so its data is built
        // again; for example, selecting the cart twice removes the first instance from the manager
        // and the list and inserts a fresh one at index 3.
        if (position == 3) {
            BaseFragment oldCarFragment = mBaseFragments.remove(3);
            if (oldCarFragment.isAdded()) {
                // Clearing mFragment stops replaceFragment from hiding a fragment that is being
                // removed here.
                if (oldCarFragment == mFragment) {
                    mFragment = null;
                }
                getSupportFragmentManager().beginTransaction().remove(oldCarFragment).commit();
            }
            mBaseFragments.add(3, new ShoppingCarFragment());
        }
        return mBaseFragments.get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //记录创建的Activity
        UIUtils.addActivity(MainActivity.this);



        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes without
        // building any views.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            boolean isSystemMemberShip = UIUtils.mSp.getBoolean("issystemmembership",false);
            // Operator accounts go to their own start page unless MyApplication.mIsShowMain is
            // set.
            if (isSystemMemberShip&&!MyApplication.mIsShowMain){
               //finish当前Activity，切换到运营人员权限开始页
                Intent intent = new Intent(this,SystemMemberShipMainActivity.class);
                startActivity(intent);
                finish();
            }else {
                instance = this;
                mManager = getSupportFragmentManager();
                mTagSet  = new LinkedHashSet<>();
                setContentView(R.layout.activity_main);


                // The alias is read before jpushRegister, which sends it together with the tags.
                mAlias = String.valueOf(UIUtils.mSp.getLong("customerid",0));
                mBadgeView = new BadgeView(MainActivity.this);

                mBt_3 = (Button) findViewById(R.id.bt_3);

                // With no stored values the first two switches are on and the other two off, so a
                // new install registers two tags.
                mIsFirst = UIUtils.mSp.getBoolean("isfirstsystemon", true);
                mIsSecond = UIUtils.mSp.getBoolean("issecondinformationon", true);
                mIsSystem = UIUtils.mSp.getBoolean("issystemnote", false);
                mIsLogistics = UIUtils.mSp.getBoolean("isthreelogisticson", false);
                jpushRegister();


                // Resets the saved tab so onResume opens home after a fresh create.
                UIUtils.mSp.putInt("currentnum", 0);//默认从0开始

                mainActivity = this;
                //初始化控件
                mRg_group = (RadioGroup) findViewById(R.id.rg_group);
                mRb_home = (RadioButton) findViewById(R.id.rb_home);//首页
                mRb_classify = (RadioButton) findViewById(R.id.rb_classify);//分类
                mRb_bussiness = (RadioButton) findViewById(R.id.rb_bussiness);//商家
                mRb_shoppingcar = (RadioButton) findViewById(R.id.rb_shoppingcar);//购物车
                mRb_settingcenter = (RadioButton) findViewById(R.id.rb_settingcenter);//设置

                //初始化数据
                initData();
                //监听点击
                initListener();
            }

        }

    }

    @Override
    public void onResume() {
        // The customer id is refreshed before the cart task starts, since the task reads
        // mCustomerID.
        mCustomerID = UIUtils.mSp.getLong("customerid",0);
        getShopCarData();
        mCurrentNum = UIUtils.mSp.getInt("currentnum", 0);
        // Reselects the saved tab; RadioGroup.check does nothing for the id already checked, so
        // the listener fires only when the saved tab differs from the current one.
        switch (mCurrentNum) {
            case 0:
                mRg_group.check(R.id.rb_home);
                break;
            case 1:
                mRg_group.check(R.id.rb_bussiness);
                break;
            case 2:
                mRg_group.check(R.id.rb_classify);
                break;
            case 3:
                mRg_group.check(R.id.rb_shoppingcar);
                break;
            case 4:
                mRg_group.check(R.id.rb_settingcenter);
                break;
            default:
                break;
        }

        super.onResume();
        JPushInterface.onResume(this);
    }

    /**
     * 获取购物车数据进行计算，通过这个列表，计算出所有的值
     */
    private void getShopCarData() {
        // Clears the old total; the badge keeps showing its previous value until the task posts a
        // new one.
        if (shopNum != 0){
            shopNum = 0;
        }
        ShopCarDataTask mShopCarDataTask = new ShopCarDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarDataTask);
    }
    /**
     * Runs on a pool thread: loads the cart for mCustomerID, sums the current count of every goods
     * entry across shops and hands the badge update to the UI. A null bean or an unsuccessful
     * response leaves the badge unchanged, and an IOException is only printed.
     */
    class ShopCarDataTask implements Runnable{

        @Override
        public void run() {

            try {
                ShopCarListProtocol protocol = new ShopCarListProtocol();
                final ShopCarListBean shopCarListBean = protocol.lodateDataNoCatch(mCustomerID);
                if (shopCarListBean != null){
                    if (shopCarListBean.getIsSuccess()){
                        List<ShopCarListBean.ShopBean> mShopBeanList = shopCarListBean.getList();
                        int count = 0;
                        if (mShopBeanList.size() != 0){
                            for (int i = 0; i < mShopBeanList.size(); i++) {
                                ShopCarListBean.ShopBean shopBean = mShopBeanList.get(i);
                                List<ShopCarListBean.ShopBean.GoodsBean> goodsBeanList = shopBean.getGoods();
                                // Walks getGoodsNumber entries of the goods list, so that number
                                // must not exceed the list size; for example, shops holding counts
                                // 2 and 3, and 1, give a total of 6.
                                for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                    ShopCarListBean.ShopBean.GoodsBean goodsBean = goodsBeanList.get(j);
                                    count = count + goodsBean.getCurrentCount();
                                }
                            }
                        }

                        // Final copy so the posted Runnable can read the sum.
                        final int total = count;
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                shopNum = total;
                                mBadgeView.setTargetView(mBt_3);
                                // Caps the shown count, so a total of 150 appears as 99.
                                if (shopNum > 99){
                                    shopNum = Integer.parseInt("99");
                                }
                                mBadgeView.setBadgeCount(shopNum);
                                mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                                mBadgeView.setBadgeMargin(0,0,10,0);
                            }
                        });

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 获取baseImageUrl
     */

    class ImageUrlTask implements  Runnable{

        @Override
        public void run() {
            try {
                ImageBaseUrlProtocol imageBaseUrlProtocol =
                        new ImageBaseUrlProtocol();
                ImageBaseBean imageBaseBean =
                        imageBaseUrlProtocol.lodateDataShopNoCatchFromNet();
                if (imageBaseBean != null){
                    boolean success = imageBaseBean.isIsSuccess();
                    if (success){
                        String imageBaseUrl = imageBaseBean.getData();
                        //保存到sp中
                        UIUtils.mSp.putString("baseimageurl",imageBaseUrl);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


    /**
     * @param isFirstOn
     * @param isSecondOn
     * @param isThreeOn
     * @param isFourOn   极光推送判断开关去注册消息
     */
    public void checkBooleanOnOrOff(boolean isFirstOn, boolean isSecondOn, boolean isThreeOn, boolean isFourOn) {
        // Index i of boo selects one tag; for example, the defaults true, true, false, false give
        // systemAnnoumcementTest then softTextNoteTest, kept in that order by the LinkedHashSet.
        boolean[] boo = new boolean[]{isFirstOn, isSecondOn, isThreeOn, isFourOn};
        if (mTagSet != null && mTagSet.size() != 0) {
            mTagSet.clear();
        }
        for (int i = 0; i < boo.length; i++) {
            if (i == 0) {
                if (boo[i]) {
                    mTagSet.add("systemAnnoumcementTest");
                }
            } else if (i == 1) {
                if (boo[i]) {
                    mTagSet.add("softTextNoteTest");
                }
            } else if (i == 2) {
                if (boo[i]) {
                    mTagSet.add("systemNoteTest");
                }
            } else if (i == 3) {
                if (boo[i]) {
                    mTagSet.add("deliveryNoteTest");
                }
            }
        }
        // The set itself travels in the message, so a later call that runs before the handler
        // would change what gets sent.
        mHandlerPush.sendMessage(mHandlerPush.obtainMessage(MSG_SET_TAGS, mTagSet));
    }


    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity and
     * setAliasAndTags runs there; filterValidTags removes tags that JPush does not accept before
     * they are sent.
     */
    private final Handler mHandlerPush = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_TAGS:

                    Set<String> tagSet = (Set<String>) msg.obj;
                    tagSet = JPushInterface.filterValidTags(tagSet);
                    JPushInterface.setAliasAndTags(getApplicationContext(), mAlias, tagSet, mTagsCallback);
                    break;

                default:
            }
        }
    };


    /**
     * Code 0 logs success, 6002 (a timeout) resends the same tags after 60 000 ms if the device is
     * online, and any other code is logged as an error with no retry.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandlerPush.sendMessageDelayed(mHandlerPush.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    @Override
    public void onBackPressed() {
        // Back ends the whole process rather than only closing this screen.
        finish();
        System.exit(0);
        super.onBackPressed();
    }
}
