/*
 * Hosts a five-tab member shop screen: a RadioGroup picks one of five fragments kept in
 * mBaseFragments, and replaceFragment hides the previous fragment and then adds or shows the
 * chosen one in fl_content. Each time the selection changes, the tab index is written to shared
 * preferences under currentnum, and onResume reads it back to re-check the matching button. On
 * each resume a pool thread totals the quantities in the cart and posts the figure back to the UI
 * thread as a badge on bt_3. At startup four stored notification switches become JPush tags, which
 * mHandlerPush registers with the customer id as alias; a timeout reply schedules a retry a minute
 * later.
 */
package sc.xinkeqi.com.sc_kq.fragment.systemmemebership;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.jauker.widget.BadgeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.MyApplication;
import sc.xinkeqi.com.sc_kq.bean.ImageBaseBean;
import sc.xinkeqi.com.sc_kq.bean.ShopCarListBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.fragment.main.BussinessAreaFragment;
import sc.xinkeqi.com.sc_kq.fragment.main.CenterPersonFragment;
import sc.xinkeqi.com.sc_kq.fragment.main.ClassifyFragment;
import sc.xinkeqi.com.sc_kq.protocol.ImageBaseUrlProtocol;
import sc.xinkeqi.com.sc_kq.protocol.commditychild.ShopCarListProtocol;
import sc.xinkeqi.com.sc_kq.utils.ExampleUtil;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

//会员商铺主页面
public class SystemMemberShipMainActivity extends BaseActivity {

    public  RadioGroup          mRg_group;
    private List<BaseFragment> mBaseFragments;
    /**
     * Fragment currently shown; it is null before the first selection, or after getFragment
     * removes a cart fragment that was on screen. replaceFragment compares against it and hides
     * it.
     */
    private BaseFragment        mFragment;
    private FragmentManager     mManager;
    /**
     * Index into mBaseFragments for the selected tab, from 0 to 4; the checked-change listener
     * sets it and getFragment reads it.
     */
    private int                 position;
    public  RadioButton         mRb_settingcenter;
    private RadioButton         mRb_shoppingcar;

    private long                mCustomerID;
    /**
     * Cart item total shown on the badge; it is reset before each fetch and capped at 99 on the UI
     * thread.
     */
    private int shopNum;
    private Button    mBt_3;
    public  BadgeView mBadgeView;

    /**
     * Static handle to the live activity, set in initView and cleared in onDestroy only while it
     * still points to this instance.
     */
    public static       SystemMemberShipMainActivity instance   = null;
    private             boolean                      mIsFirst;
    private             boolean                      mIsSecond;
    private             boolean                      mIsSystem;
    private             boolean                      mIsLogistics;
    private             RadioButton                  mRb_home;
    /**
     * Tag set that checkBooleanOnOrOff rebuilds; its order follows the four switches and duplicate
     * tags collapse.
     */
    private             LinkedHashSet<String>        mTagSet;
    /**
     * Tab index last read back from preferences in onResume.
     */
    private static int mCurrentNum = 0;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Customer id as text, used by mHandlerPush as the JPush alias; when no id is stored it
     * becomes "0".
     */
    private String mAlias;

    private void initView() {
        setContentView(R.layout.activity_systemmember_main);
        instance = this;
        mManager = getSupportFragmentManager();
        // The set must exist before jpushRegister runs, because that call clears and fills it.
        mTagSet = new LinkedHashSet<>();
        mAlias = String.valueOf(UIUtils.mSp.getLong("customerid", 0));
        mBadgeView = new BadgeView(this);
        mBt_3 = (Button) findViewById(R.id.bt_3);

        // With nothing stored, the first two switches default to on and the last two to off.
        mIsFirst = UIUtils.mSp.getBoolean("isfirstsystemon", true);
        mIsSecond = UIUtils.mSp.getBoolean("issecondinformationon", true);
        mIsSystem = UIUtils.mSp.getBoolean("issystemnote", false);
        mIsLogistics = UIUtils.mSp.getBoolean("isthreelogisticson", false);
        jpushRegister();

        //记录当前fragment标示
        UIUtils.mSp.putInt("currentnum", 0);

        mRg_group = (RadioGroup) findViewById(R.id.rg_group);
        mRb_home = (RadioButton) findViewById(R.id.rb_home);
        mRb_shoppingcar = (RadioButton) findViewById(R.id.rb_shoppingcar);
        mRb_settingcenter = (RadioButton) findViewById(R.id.rb_settingcenter);

        // initData must run before initListener: checking rb_home there fires the listener, which
        // reads mBaseFragments through getFragment.
        initData();

        initListener();
    }

    private void jpushRegister() {
        checkBooleanOnOrOff(mIsFirst, mIsSecond, mIsSystem, mIsLogistics);
    }

    private void initListener() {
        mRg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to a list index; an id not listed here leaves position
                // at its previous value.
                switch (i) {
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
                }

                //避免重复销毁子界面
                UIUtils.mSp.putInt("currentnum", position);
                // Storing position first lets onResume restore this same tab later.
                BaseFragment currentFragment = getFragment();
                replaceFragment(mFragment, currentFragment);
            }
        });
        // Fires the listener once, so the home fragment is added at startup.
        mRg_group.check(R.id.rb_home);
    }

    private void initData() {
        mBaseFragments = new ArrayList<>();
        //系统会员首页
        mBaseFragments.add(new SystemMemberHomeFragment());
        //商圈
        mBaseFragments.add(new BussinessAreaFragment());
        //分类
        mBaseFragments.add(new ClassifyFragment());
        //购物车
        mBaseFragments.add(new SystemMemberShopCarFragment());
        //设置中心
        mBaseFragments.add(new CenterPersonFragment());

        // Fetches the image base URL off the main thread; the result only ends up in preferences.
        ImageUrlTask mImageUrlTask = new ImageUrlTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mImageUrlTask);


    }

    class ImageUrlTask implements Runnable {
        @Override public void run() {
            try {
                ImageBaseUrlProtocol imageBaseUrlProtocol = new ImageBaseUrlProtocol();
                ImageBaseBean imageBaseBean = imageBaseUrlProtocol.lodateDataShopNoCatchFromNet();

                // The URL is stored under baseimageurl only when the reply is non-null and flagged
                // successful; on an IOException the trace is printed and nothing is stored.
                if (imageBaseBean != null) {
                    boolean success = imageBaseBean.isIsSuccess();
                    if (success) {
                        String imageBaseUrl = imageBaseBean.getData();
                        UIUtils.mSp.putString("baseimageurl", imageBaseUrl);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Swaps the visible fragment in one transaction: it hides the previous fragment, then adds the
     * target into fl_content the first time or shows it on later visits. Passing the fragment
     * already shown does nothing, and that transaction is never committed. mFragment is updated
     * first, so the next call hides the right fragment.
     */
    public void replaceFragment(BaseFragment lastFragment, BaseFragment currentFragment) {
        //1.拿到v4包的FragmentManager
        FragmentManager fm = getSupportFragmentManager();
        //2.开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        //3.替换帧布局
        if (lastFragment != currentFragment) {
            mFragment = currentFragment;

            //隐藏上一个Fragment
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }

            //未添加则添加，否则直接显示
            if (!currentFragment.isAdded()) {
                if (currentFragment != null) {
                    transaction.add(R.id.fl_content, currentFragment).commit();
                }
            } else {
                if (currentFragment != null) {
                    transaction.show(currentFragment).commit();
                }
            }
        }
    }

    /**
     * Returns the fragment for position. For the cart tab (3) it first drops the old cart fragment
     * and puts a new SystemMemberShopCarFragment at index 3, so every visit to the cart builds a
     * fresh instance.
     */
    private BaseFragment getFragment() {
        if (position == 3) {
            BaseFragment oldCarFragment = mBaseFragments.remove(3);
            if (oldCarFragment.isAdded()) {
                // Clearing mFragment stops replaceFragment from hiding a fragment whose removal
                // has just been committed.
                if (oldCarFragment == mFragment) {
                    mFragment = null;
                }
                getSupportFragmentManager().beginTransaction().remove(oldCarFragment).commit();
            }
            mBaseFragments.add(3, new SystemMemberShopCarFragment());
        }
        BaseFragment baseFragment = mBaseFragments.get(position);

        return baseFragment;
    }

    @Override public void onResume() {
        // The customer id is read again on every resume, so the cart count below uses the current
        // id.
        mCustomerID = UIUtils.mSp.getLong("customerid", 0);
        getShopCarData();
        mCurrentNum = UIUtils.mSp.getInt("currentnum",0);
        // Re-checks the tab saved in currentnum; a value outside 0–4 leaves the selection as it
        // is.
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

    private void getShopCarData() {
        if (shopNum != 0) {
            shopNum =0;
        }
        ShopCarDataTask mShopCarDataTask = new ShopCarDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mShopCarDataTask);
    }

    class ShopCarDataTask implements Runnable {

        @Override
        public void run() {
            try {
                ShopCarListProtocol protocol = new ShopCarListProtocol();
                // Runs on a pool thread and uses the mCustomerID that onResume set before queuing
                // this task.
                ShopCarListBean shopCarListBean = protocol.lodateDataNoCatch(mCustomerID);
                if (shopCarListBean != null) {
                    boolean success = shopCarListBean.getIsSuccess();
                    if (success) {
                        List<ShopCarListBean.ShopBean> mShopBeanList = shopCarListBean.getList();
                        int count = 0;
                        if (mShopBeanList.size() != 0) {
                            for (int i = 0; i < mShopBeanList.size(); i++) {
                                ShopCarListBean.ShopBean shopBean = mShopBeanList.get(i);
                                List<ShopCarListBean.ShopBean.GoodsBean> goodsBeanList = shopBean.getGoods();

                                // Adds getCurrentCount for the first getGoodsNumber goods of each
                                // shop, so that number must not exceed the size of the goods list.
                                // Example: one shop with quantities 2 and 3 plus another with 5
                                // gives a count of 10.
                                for (int j = 0; j < shopBean.getGoodsNumber(); j++) {
                                    ShopCarListBean.ShopBean.GoodsBean goodsBean = goodsBeanList.get(j);

                                    count = count + goodsBean.getCurrentCount();
                                }
                            }
                        }

                        final int total = count;
                        // Badge updates are posted to the UI thread. A failed or unsuccessful
                        // reply posts nothing, so the badge keeps its last value.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                shopNum = total;
                                mBadgeView.setTargetView(mBt_3);
                                // Caps the display: a total of 130 is shown as 99.
                                if (shopNum > 99) {
                                    shopNum = Integer.parseInt("99");
                                }
                                mBadgeView.setBadgeCount(shopNum);
                                mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                mBadgeView.setBadgeMargin(20, 0, 0, 0);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override public void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override protected void onDestroy() {
        // Clears the static reference only if it still points here, so it never wipes a newer
        // instance's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private static final int        MSG_SET_TAGS = 1002;

    private static final String     TAG          = "JPush";
    /**
     * Handles JPush replies. Code 0 is logged as success; 6002 (timeout) resends the same tags
     * after a delay if the network is connected; any other code is logged as an error with no
     * retry.
     */
    private final        TagAliasCallback mTagsCallback        = new TagAliasCallback() {
        @Override public void gotResult(int code, String alias, Set<String> tags) {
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
                        // 1000 * 60 ms is a 60-second delay; the message carries the tags that
                        // came back in the callback.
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

    /**
     * Handler tied to the looper of the thread that builds the activity; it does the actual
     * registration. It filters the tag set with filterValidTags and registers it with mAlias,
     * passing mTagsCallback so that a timeout can queue MSG_SET_TAGS again.
     */
    private final Handler mHandlerPush = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_TAGS:
                    Set<String> tags = JPushInterface.filterValidTags((Set<String>) msg.obj);
                    JPushInterface.setAliasAndTags(getApplicationContext(), mAlias, tags, mTagsCallback);
                    break;

                default:
            }
        }
    };

    /**
     * Rebuilds mTagSet from four switches in a fixed order and queues it for registration.
     * Example: the defaults true, true, false, false give the two tags systemAnnoumcementTest and
     * softTextNoteTest.
     */
    public void checkBooleanOnOrOff(boolean isFirstOn, boolean isSecondOn, boolean isThreeOn, boolean isFourOn) {
        boolean[] boo = {isFirstOn, isSecondOn, isThreeOn, isFourOn};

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
        mHandlerPush.sendMessage(mHandlerPush.obtainMessage(MSG_SET_TAGS, mTagSet));
    }

    @Override public void onBackPressed() {
        // MyApplication.exit runs before the default back handling.
        MyApplication.exit();
        super.onBackPressed();
    }
}
