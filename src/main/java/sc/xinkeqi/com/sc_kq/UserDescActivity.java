/*
 * Shows user details as two swipeable pages, personal info and account-opening info, in a
 * ViewPager with a tab strip bound to it. The toolbar shows a title and a back icon that calls
 * onBackPressed. Each onCreate stores the new instance in the static userDescActivity field.
 */
package sc.xinkeqi.com.sc_kq;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStripExtends;

import sc.xinkeqi.com.sc_kq.base.LazyFragment;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.fragment.OpenAccountFragment;
import sc.xinkeqi.com.sc_kq.fragment.UserDescFragment;

public class UserDescActivity extends ToolBarActivity {
    private ViewPager mViewPager;
    /**
     * Package-visible static reference to the latest instance created; onCreate replaces it each
     * time.
     */
    static UserDescActivity userDescActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        userDescActivity = this;
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_usermanager_desc);
        PagerSlidingTabStripExtends tabs = (PagerSlidingTabStripExtends) findViewById(R.id.tabs);
        mViewPager = (ViewPager)findViewById(R.id.comm_viewpager);
        // The adapter uses the support fragment manager, matching the support Fragment types it
        // returns.
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setAdapter(adapter);
        // Called after setAdapter, since the strip builds its tabs from the pager's adapter and
        // its page titles.
        tabs.setViewPager(mViewPager);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        //显示toolbar上的menu
        toolbar.showOverflowMenu();
        //取消设置icon,设icon不为null,即可有icon
        toolbar.setNavigationIcon(null);

        //设置toolbar背景色
        toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);
        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);
        EditText et_search = (EditText) view.findViewById(R.id.et_search);
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);
        mIv_toolbar_left.setImageResource(R.mipmap.back_b);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#333333"));
        mTv_name.setText("用户信息");

        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    class MyFragmentAdapter extends FragmentPagerAdapter
    {
        /**
         * Both pages are created once in the constructor, and getItem hands back these same
         * instances. FragmentPagerAdapter calls getItem only when the fragment for a position is
         * not already in the manager.
         */
        private LazyFragment[] fragments = new LazyFragment[2];
        /**
         * Index-aligned with fragments: position 0 is personal info and position 1 is
         * account-opening info.
         */
        private String[] title = new String[] { "个人信息", "开户信息" };

        public MyFragmentAdapter(FragmentManager fm)
        {
            super(fm);
            fragments[0] = new UserDescFragment();
            fragments[1] = new OpenAccountFragment();
        }

        @Override
        public Fragment getItem(int position)
        {
            // Valid only for positions 0 and 1; the pager never asks beyond getCount.
            return fragments[position];
        }

        @Override
        public int getCount()
        {
            // Always 2, the fixed length of the array above.
            return fragments.length;
        }

        @Override
        public String getPageTitle(int position)
        {
            return title[position];
        }
    }
}
