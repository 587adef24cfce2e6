/*
 * Hosts three coupon-related fragments in the fl_content container and switches between them with
 * a three-button RadioGroup. The checked-change listener turns the checked button into an index
 * into mBaseFragments. replaceFragment then hides the fragment held in mFragment and either adds
 * the new one on its first display or shows it again, so each fragment instance is created once
 * and kept. At startup the first button is checked, and then a saved index under "huangouitem" in
 * UIUtils.mSp may select another button.
 */
package sc.xinkeqi.com.sc_kq.huangou;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseActivity;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class HuanGouActivity extends BaseActivity {


    private RadioButton mRb_huangou;
    private RadioButton mRb_find_coupon;
    private RadioButton mRb_m_coupin;
    private RadioGroup mRg_group;
    private int position = 0;
    private boolean isCome = false;

    private List<BaseFragment> mBaseFragments;//要使用的fragment的集合
    /**
     * Fragment currently shown. It is null until the first check, so the first switch has nothing
     * to hide.
     */
    private BaseFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangou);

        // initData must run before initListener, because checking the first button inside
        // initListener already calls getFragment on mBaseFragments.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRb_huangou = (RadioButton) findViewById(R.id.rb_huangou);
        mRb_find_coupon = (RadioButton) findViewById(R.id.rb_find_coupon);
        mRb_m_coupin = (RadioButton) findViewById(R.id.rb_m_coupin);
        mRg_group = (RadioGroup) findViewById(R.id.rg_group);

    }

    private void initData() {
        // The order of the adds fixes the indexes 0, 1 and 2 that the checked-change listener
        // assigns to position.
        mBaseFragments = new ArrayList<>();
        mBaseFragments.add(new HuanGouFragment());
        mBaseFragments.add(new FindCouponFragment());
        mBaseFragments.add(new MCouponFragment());
    }

    /**
     * 切换fragment
     *
     * @param lastFragment
     * @param currentFragment
     */
    public void replaceFragment(BaseFragment lastFragment, BaseFragment currentFragment) {
        //拿到fragmentManager
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // Selecting the fragment already shown hides, adds and commits nothing, so the begun
        // transaction is simply dropped.
        if (lastFragment != currentFragment) {
            // Recorded here so the next switch hides this fragment.
            this.mFragment = currentFragment;

            if (null != lastFragment) {
                transaction.hide(lastFragment);
            }

            //判断要显示的Fragment是否已经添加
            if (!currentFragment.isAdded()) {
                if (null != currentFragment) {
                    transaction.add(R.id.fl_content, currentFragment).commit();
                }

            } else {
                if (null != currentFragment) {
                    transaction.show(currentFragment).commit();
                }

            }
        }


    }

    /**
     * 从集合中得到具体的Fragment
     *
     * @return 当前位置的Fragment
     */
    private BaseFragment getFragment() {
        BaseFragment fragment = mBaseFragments.get(position);
        return fragment;
    }

    private void initListener() {
        isCome = true;
        //绑定点击事件

        mRg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An unmatched id leaves position unchanged, so the same fragment comes back and
                // replaceFragment does nothing.
                switch (checkedId) {
                    case R.id.rb_huangou:
                        position = 0;
                        break;
                    case R.id.rb_find_coupon:
                        position = 1;
                        break;
                    case R.id.rb_m_coupin:
                        position = 2;
                        break;

                }

                //根据点击的RadioButton ID 拿到具体的Fragment
                BaseFragment currentFragment = getFragment();
                //替换Fragment
                replaceFragment(mFragment, currentFragment);
            }
        });
        //默认选中第一项
        mRg_group.check(R.id.rb_huangou);
        //获取pager选中位置
        selectPosition();
    }


    private void selectPosition() {
        //获取pager选中位置
        int mCurrentNum = UIUtils.mSp.getInt("huangouitem", 0);
        // Values other than 0, 1 or 2 leave the first button checked. Checking a different button
        // fires the listener, so a saved 2 hides HuanGouFragment and adds MCouponFragment.
        switch (mCurrentNum) {
            case 0:
                mRg_group.check(R.id.rb_huangou);
                break;
            case 1:
                mRg_group.check(R.id.rb_find_coupon);
                break;
            case 2:
                mRg_group.check(R.id.rb_m_coupin);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        isCome = false;
        super.onDestroy();
    }
}
