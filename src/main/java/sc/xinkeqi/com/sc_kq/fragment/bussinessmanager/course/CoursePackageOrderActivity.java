/*
 * Hosts a two-page pager that switches between first-training and repeat-training package order
 * lists for one course, with a back button and a two-tab header. initView stores the CourseID
 * extra under "courseid" through UIUtils.mSp and opens the page given by the difference extra.
 * Swipes and tab taps both end in firstShowChange or repeatShowChange, which repaint the header,
 * and both reset "courseselectposition" to 0. onResume and onPause report the page start and end
 * to MobclickAgent under this class's name.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.viewpager.LazyViewPager;

/**
 * 课程管理订单
 * 上面带有返回的按钮
 * 下面切换展示首训包信息、复训包信息
 */
public class CoursePackageOrderActivity extends AppCompatActivity implements View.OnClickListener {
    FragmentManager manager=getSupportFragmentManager();
    private String[] titleArray = {"首训包信息", "复训包信息 "};
    private LazyViewPager mViewPager;
    private ViewPager mVp_myOrder;
    private TextView mTv_first_package_order_title;
    private TextView mTv_repeat_package_order_title;
    private View mFirst_package_view;
    private View mRepeat_package_view;
    private LinearLayout mLl_repeat_package_order;
    private LinearLayout mLl_first_package_order;
    private ImageView mIv_back;
    /**
     * Index of the page last chosen by a swipe or a tap; onClick passes it to setCurrentItem.
     */
    private int mPosition;
    private int mCourseID;
    /**
     * Starting page from the "difference" extra, 0 by default; the header styling handles only the
     * values 0 and 1.
     */
    private int mDifference;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //监听viewpager的界面的变化,头部的展示状态和viewpager页面是相匹配的
        mViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reset on every page change, the same as in onClick.
                UIUtils.mSp.putInt("courseselectposition",0);
                if (position == 0) {
                    firstShowChange();
                    mPosition = 0;
                } else if (position == 1) {
                    repeatShowChange();
                    mPosition = 1;
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        mCourseID = intent.getIntExtra("CourseID", 0);
        mDifference = intent.getIntExtra("difference", 0);
        // Written before the layout and the pager adapter exist, so the id is stored before any
        // page fragment is created below.
        UIUtils.mSp.putInt("courseid",mCourseID);
        setContentView(R.layout.activity_course_order_package);
        mFirst_package_view = findViewById(R.id.first_package_view);
        mTv_first_package_order_title = (TextView) findViewById(R.id.tv_first_package_order_title);
        mLl_first_package_order = (LinearLayout) findViewById(R.id.ll_first_package_order);
        mRepeat_package_view = findViewById(R.id.repeat_package_view);
        mTv_repeat_package_order_title = (TextView) findViewById(R.id.tv_repeat_package_order_title);
        mLl_repeat_package_order = (LinearLayout) findViewById(R.id.ll_repeat_package_order);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mViewPager = (LazyViewPager) findViewById(R.id.comm_viewpager);
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setAdapter(adapter);
        // The page listener is added only later, in initListener, so this jump fires no
        // onPageSelected; the header is therefore styled by hand just below.
        mViewPager.setCurrentItem(mDifference);

        //根据不同的状态切换展示的状态
        if (mDifference == 0) {
            firstShowChange();
        } else if (mDifference == 1) {
            repeatShowChange();
        }

        mLl_repeat_package_order.setOnClickListener(this);
        mLl_first_package_order.setOnClickListener(this);
    }

    /**
     * Gives the first tab an orange title and a visible underline, and the second tab a grey title
     * and a hidden underline; repeatShowChange does the mirror image.
     */
    private void firstShowChange() {
        mTv_first_package_order_title.setTextColor(Color.parseColor("#ff7700"));
        mFirst_package_view.setBackgroundColor(Color.parseColor("#ff7700"));
        mTv_repeat_package_order_title.setTextColor(Color.parseColor("#999999"));
        mRepeat_package_view.setBackgroundColor(Color.parseColor("#999999"));
        mRepeat_package_view.setVisibility(View.GONE);
        mFirst_package_view.setVisibility(View.VISIBLE);
    }

    private void repeatShowChange() {
        mTv_first_package_order_title.setTextColor(Color.parseColor("#999999"));
        mFirst_package_view.setBackgroundColor(Color.parseColor("#999999"));
        mTv_repeat_package_order_title.setTextColor(Color.parseColor("#ff7700"));
        mRepeat_package_view.setBackgroundColor(Color.parseColor("#ff7700"));
        mRepeat_package_view.setVisibility(View.VISIBLE);
        mFirst_package_view.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Each tap resets the stored position to 0 before switching pages.
        UIUtils.mSp.putInt("courseselectposition",0);
        switch (v.getId()) {
            case R.id.ll_first_package_order:
                firstShowChange();
                mPosition = 0;
                break;
            case R.id.ll_repeat_package_order:
                repeatShowChange();
                mPosition = 1;
                break;
        }
        mViewPager.setCurrentItem(mPosition);
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        /**
         * Both fragments are created in the constructor, and the same objects are returned on
         * every request.
         */
        BaseFragment[] mBaseFragments = new BaseFragment[2];

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            mBaseFragments[0] = new FirstPackageOrderFragment();
            mBaseFragments[1] = new RepeatPackageOrderFragment();
        }

        @Override
        public Fragment getItem(int position) {
            return mBaseFragments[position];
        }

        @Override
        public int getCount() {
            // The page count comes from titleArray, whose two entries match the two fragments;
            // this adapter does not display the titles.
            return titleArray == null ? 0 : titleArray.length;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name string, so the analytics library
        // can time the visit to this page.
        MobclickAgent.onPageStart("CoursePackageOrderActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CoursePackageOrderActivity");
    }
}
