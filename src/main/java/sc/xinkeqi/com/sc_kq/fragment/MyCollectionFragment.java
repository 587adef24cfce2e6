/*
 * Shows saved commodities and saved shops as two tabs of a ViewPager driven by a tab strip. The
 * adapter creates both page fragments once in its constructor and returns them by position, with
 * titles taken from a parallel array in the same order.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStripExtends;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.fragment.childfragment.CollCommodityFragment;
import sc.xinkeqi.com.sc_kq.fragment.childfragment.CollShopFragment;

public class MyCollectionFragment extends Fragment{
    private ViewPager mVp_myCollection;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_mycollection,null);

        mVp_myCollection=(ViewPager) view.findViewById(R.id.vp_mycollection);

        // The adapter is built on this fragment's child manager, so the pages follow this
        // fragment's own view lifecycle.
        mVp_myCollection.setAdapter(new CollectionPagerAdapter(getChildFragmentManager()));

        PagerSlidingTabStripExtends tabs = (PagerSlidingTabStripExtends) view.findViewById(R.id.tabs);

        // Called after the adapter is set, since the strip takes its page count and titles from
        // the adapter.
        tabs.setViewPager(mVp_myCollection);


        return view;
    }

    class CollectionPagerAdapter extends FragmentPagerAdapter{

        BaseFragment[] fragments;

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
            // Array order fixes tab order: index 0 is commodities and index 1 is shops, so
            // getCount returns 2.
            fragments=new BaseFragment[2];
            fragments[0]=new CollCommodityFragment();
            fragments[1]=new CollShopFragment();
        }

        private String[] titleArray=new String[]{"收藏商品","收藏店铺"};

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance each time; FragmentPagerAdapter calls this only when no
            // fragment for the position is already held by the manager.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public String getPageTitle(int position) {
            // Position must be 0 or 1, and this array must stay the same length and order as
            // fragments.
            return titleArray[position];
        }
    }
}
