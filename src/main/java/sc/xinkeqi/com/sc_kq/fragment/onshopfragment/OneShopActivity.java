/*
 * Hosts three tab pages in a NoScrollViewPager and switches between them with a radio group,
 * showing the selected tab's title in a custom toolbar. onCreate stores the instance in a static
 * field, builds the pager with its FragmentPagerAdapter and checks the first radio button. It then
 * submits LoadTask to the thread pool, which registers the radio group listener. That listener
 * maps each button to a page index and a title, and the pager jumps to that page. Pages come from
 * FragmentFactory, keyed by position plus 4.
 */
package sc.xinkeqi.com.sc_kq.fragment.onshopfragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.factory.FragmentFactory;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.viewpager.LazyViewPager;
import sc.xinkeqi.com.sc_kq.viewpager.NoScrollViewPager;

public class OneShopActivity extends ToolBarActivity {

    private RadioGroup mRg_oneshop_group;
    private RadioButton mRb_all;
    private RadioButton mRb_new;
    private RadioButton mRb_history;
    private NoScrollViewPager mViewpager;
    /**
     * The index of the page to show, from 0 to 2, set by the radio listener.
     */
    private int mCurrentNum = 0;
    /**
     * Titles of the three pages. Its length is the page count the adapter returns.
     */
    String[] mTittleArray = {"创客活动", "最新揭晓", "创客记录"};
    private TextView mTv_name;
    /**
     * Static reference set in onCreate. It holds the most recently created instance until that
     * instance is destroyed.
     */
    public static Context instance;

    FragmentManager manager = getSupportFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        instance = this;
        initView();
        initListener();

    }
    private void initView() {
        setContentView(R.layout.activity_oneshop);
        mViewpager = (NoScrollViewPager) findViewById(R.id.home_viewpager);
        mRg_oneshop_group = (RadioGroup) findViewById(R.id.rg_oneshop_group);
        mRb_all = (RadioButton) findViewById(R.id.rb_all);
        mRb_new = (RadioButton) findViewById(R.id.rb_new);
        mRb_history = (RadioButton) findViewById(R.id.rb_history);
        MyOnPagerChangeListener listener = new MyOnPagerChangeListener();
        mViewpager.setOnPageChangeListener(listener);
        // Runs once after the first layout pass and calls onPageSelected(0) for the initial page.
        // It then unregisters itself so later layouts do not repeat the call.
        mViewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listener.onPageSelected(0);
                mViewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        MainPagerStateAdapter mPagerStateAdapter = new MainPagerStateAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mPagerStateAdapter);
        mPagerStateAdapter.notifyDataSetChanged();
        // This check runs before initListener submits LoadTask, so the radio listener does not see
        // it. Instead, the first tab's title comes from onCreateCustomToolBar and the pager starts
        // at page 0.
        mRg_oneshop_group.check(R.id.rb_all);
    }
    private void initListener() {
        LoadTask mLoadTask = new LoadTask();
        // The radio group listener is registered from a pool thread rather than directly here.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mLoadTask);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        // Inflates the custom layout into the toolbar itself. The default navigation icon is
        // removed in favour of the left image, whose click calls onBackPressed.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationIcon(null);
        mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.VISIBLE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("创客活动");
        mTxtBtn.setVisibility(View.GONE);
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
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here. That way, destroying an older
        // instance does not clear a newer one stored by its own onCreate.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    //设置底部按钮的切换监听
    class LoadTask implements Runnable {
        @Override
        public void run() {
            mRg_oneshop_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Example: checking rb_history sets that title and sets mCurrentNum to 2, so
                    // the pager shows the third page. An unknown id keeps the previous index.
                    switch (checkedId) {
                        default:
                            break;
                        case R.id.rb_all:
                            mTv_name.setText("创客活动");
                            mCurrentNum = 0;
                            break;
                        case R.id.rb_new:
                            mTv_name.setText("最新揭晓");
                            mCurrentNum = 1;
                            break;
                        case R.id.rb_history:
                            mTv_name.setText("创客记录");
                            mCurrentNum = 2;
                            break;
                    }
                    // Passes false for smooth scrolling, so the page changes without a scroll
                    // animation.
                    mViewpager.setCurrentItem(mCurrentNum, false);
                }
            });
        }
    }

    //viewpager页面切换的监听
    class MyOnPagerChangeListener implements LazyViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    //适配对象
    class MainPagerStateAdapter extends FragmentPagerAdapter {

        public MainPagerStateAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 map to factory keys 4, 5 and 6. FragmentPagerAdapter calls this
            // only when the manager holds no fragment for that position yet.
            BaseFragment mFragment = FragmentFactory.createFragment(position + 4);
            return mFragment;
        }

        @Override
        public int getCount() {
            // Returns 3 for the array shown, or 0 if the array is null.
            return mTittleArray != null ? mTittleArray.length : 0;
        }

    }
}
