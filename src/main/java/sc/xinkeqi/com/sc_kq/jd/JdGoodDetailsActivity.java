/*
 * Shows a product screen with two pages, content and details, switched either by a two-button
 * RadioGroup or by swiping the ViewPager. Each control follows the other: checking a button moves
 * the pager, and selecting a page checks the matching button. initView sets the adapter and checks
 * the first button before initListener attaches the listeners, so that first check does not reach
 * the pager.
 */
package sc.xinkeqi.com.sc_kq.jd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import sc.xinkeqi.com.sc_kq.R;

/**
 * 商品详情（示例数据）：顶部 "商品" / "详情" 两个标签，
 * 下面的 ViewPager 分别是 JdGoodContentFragment（商品介绍）和 JdGoodDetailsFragment（图文详情）。
 */
public class JdGoodDetailsActivity extends AppCompatActivity {

    private ViewPager mViewPager;
    private RadioGroup mRg_jd_details_tab;
    private ImageView mIv_jd_details_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_good_details);
        initView();
        initListener();
    }

    private void initView() {
        mIv_jd_details_back = (ImageView) findViewById(R.id.iv_jd_details_back);
        mRg_jd_details_tab = (RadioGroup) findViewById(R.id.rg_jd_details_tab);
        mViewPager = (ViewPager) findViewById(R.id.vp_jd_good_details);
        mViewPager.setAdapter(new JdFragmentAdapter(getSupportFragmentManager()));
        // Runs before the listeners exist, so it only marks the first tab to match the pager's
        // starting page 0.
        mRg_jd_details_tab.check(R.id.rb_jd_good);
    }

    private void initListener() {
        mIv_jd_details_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRg_jd_details_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id other than the two buttons leaves the page unchanged.
                if (checkedId == R.id.rb_jd_good) {
                    mViewPager.setCurrentItem(0);
                } else if (checkedId == R.id.rb_jd_details) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking a button that is already checked does not fire onCheckedChanged, so the
                // two listeners do not keep calling each other.
                mRg_jd_details_tab.check(position == 0 ? R.id.rb_jd_good
                        : R.id.rb_jd_details);
            }
        });
    }

    class JdFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Both fragments are created once, together with the adapter; index 0 is the content page
         * and 1 the details page, matching the button mapping above.
         */
        private Fragment[] mFragments = new Fragment[2];

        public JdFragmentAdapter(FragmentManager fm) {
            super(fm);
            mFragments[0] = new JdGoodContentFragment();
            mFragments[1] = new JdGoodDetailsFragment();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}
