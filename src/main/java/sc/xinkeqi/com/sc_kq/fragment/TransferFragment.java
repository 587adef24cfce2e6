/*
 * Shows a two-page swipeable view that switches between a consumer account page and a member
 * account page, with two tab labels and two indicator views above it. A swipe fires onPageSelected
 * and a tap on a label runs the click listener, and both apply the same styling, so the selected
 * page, the visible indicator and the highlighted label stay in step. The pager's adapter is built
 * on the hosting CenterGridActivity's manager field, so the fragment must be attached to that
 * activity when initView runs.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;

public class TransferFragment extends BaseFragment {
    private View mView1;
    private View mView2;
    private TextView mTv_custom;
    private TextView mTv_member;
    private ViewPager mViewPager;
    private CenterGridActivity mCga;

    @Override
    public View initView() {
        // The cast throws ClassCastException if any other activity hosts this fragment, and
        // mCga.manager is needed just below to build the adapter.
        mCga = (CenterGridActivity) this.getActivity();

        View view = View.inflate(mContext, R.layout.fragment_transfer, null);
        mView1 = view.findViewById(R.id.view1);
        mView2 = view.findViewById(R.id.view2);
        mTv_custom = (TextView) view.findViewById(R.id.tv_custom);
        mTv_member = (TextView) view.findViewById(R.id.tv_member);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        MyFragmentAdapter adapter = new MyFragmentAdapter(mCga.manager);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setAdapter(adapter);

        // Position 0 is the consumer page and any other position is the member page. The indicator
        // under the selected label becomes VISIBLE and the other becomes GONE, while the selected
        // label takes #ff3a33 and the other takes #808080.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mView1.setVisibility(View.VISIBLE);
                    mView2.setVisibility(View.GONE);
                    mTv_custom.setTextColor(Color.parseColor("#ff3a33"));
                    mTv_member.setTextColor(Color.parseColor("#808080"));
                } else {
                    mView1.setVisibility(View.GONE);
                    mView2.setVisibility(View.VISIBLE);
                    mTv_custom.setTextColor(Color.parseColor("#808080"));
                    mTv_member.setTextColor(Color.parseColor("#ff3a33"));

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return view;
    }

    @Override
    public void initListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_custom:
                        //选择显示消费者界面
                        mView1.setVisibility(View.VISIBLE);
                        mView2.setVisibility(View.GONE);
                        mTv_custom.setTextColor(Color.parseColor("#ff3a33"));
                        mTv_member.setTextColor(Color.parseColor("#808080"));
                        // When the page really changes, setCurrentItem also triggers
                        // onPageSelected, which applies the same styling again. The explicit
                        // styling above still matters when the label of the page already shown is
                        // tapped.
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.tv_member:
                        //选择显示会员界面
                        mView1.setVisibility(View.GONE);
                        mView2.setVisibility(View.VISIBLE);
                        mTv_custom.setTextColor(Color.parseColor("#808080"));
                        mTv_member.setTextColor(Color.parseColor("#ff3a33"));
                        mViewPager.setCurrentItem(1);
                        break;
                }
            }
        };
        mTv_custom.setOnClickListener(listener);
        mTv_member.setOnClickListener(listener);
        super.initListener();
    }


    /**
     * Serves a fixed pair of page fragments whose order matches the labels: index 0 is the
     * consumer page and index 1 is the member page.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Both pages are created once in the constructor, so getItem returns the same instances
         * for the adapter's lifetime instead of a new fragment per call.
         */
        private BaseFragment[] fragments = new BaseFragment[2];

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments[0] = new MyConsumerAccountFragment();
            fragments[1] = new MyMemberAccountFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount()-1, so the index stays inside the
            // two-element array.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
