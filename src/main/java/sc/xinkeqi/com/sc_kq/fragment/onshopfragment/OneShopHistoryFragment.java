/*
 * Hosts two child fragment pages in a pager and ties it to a tab strip that takes its labels from
 * the adapter's page titles. The pager adapter is built on the host activity's manager field, so
 * the cast requires that the host is OneShopActivity.
 */
package sc.xinkeqi.com.sc_kq.fragment.onshopfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.astuetz.PagerSlidingTabStripExtends;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.viewpager.OrderNoScrollViewPager;

public class OneShopHistoryFragment extends BaseFragment {

    @Override
    public View initView() {
        OneShopActivity oneShopActivity = (OneShopActivity) getActivity();
        View view = View.inflate(mContext, R.layout.fragment_oneshop_history, null);
        OrderNoScrollViewPager viewpager = (OrderNoScrollViewPager) view.findViewById(R.id.vp_oneshop);
        viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //适配
        HisPagerAdapter adapter = new HisPagerAdapter(oneShopActivity.manager);
        viewpager.setAdapter(adapter);

        //关联
        PagerSlidingTabStripExtends Tabs = (PagerSlidingTabStripExtends) view.findViewById(R.id.onshop_his_tab);
        Tabs.setViewPager(viewpager);
        return view;
    }

    class HisPagerAdapter extends FragmentPagerAdapter {
        BaseFragment[] mBaseFragments;
        /**
         * Index-matched to mBaseFragments: position 0 titles the participation page, position 1
         * the received page.
         */
        private String[] titleArray = {"我参与的商品", "我获得的商品"};

        public HisPagerAdapter(FragmentManager fm) {
            super(fm);
            // Both pages are created once, up front; getItem returns these same instances, and
            // getCount follows the array length of 2.
            mBaseFragments = new BaseFragment[2];
            mBaseFragments[0] = new MyParticipateFragment();
            mBaseFragments[1] = new MyReceiveFragment();
        }

        //拿到加载到容器的对象
        @Override
        public Fragment getItem(int position) {
            return mBaseFragments[position];
        }

        //获取个数
        @Override
        public int getCount() {
            return mBaseFragments.length;
        }

        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }
    }

}
