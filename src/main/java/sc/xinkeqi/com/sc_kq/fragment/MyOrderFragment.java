/*
 * Builds the order screen: a pager of five order-status tabs linked to a tab strip, with every
 * child fragment created once in the adapter. The "morderdetailtoexpand" preference is reset to 0
 * both when the view is built and on every resume. Page start and end are reported to
 * MobclickAgent under "OrderActivity" from onResume and onPause.
 */
package sc.xinkeqi.com.sc_kq.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.astuetz.PagerSlidingTabStripExtends;
import com.umeng.analytics.MobclickAgent;

import sc.xinkeqi.com.sc_kq.CenterGridActivity;
import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.AllOrderFragment;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.HavePreFragment;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.NoPayFragment;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.NoSendOutFragment;
import sc.xinkeqi.com.sc_kq.fragment.orderchildfragment.ReceiptFragment;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.viewpager.OrderNoScrollViewPager;

public class MyOrderFragment extends BaseFragment {

    private OrderNoScrollViewPager mVp_myOrder;

    @Override
    public View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fragment_myorder, null);
        UIUtils.mSp.putInt("morderdetailtoexpand",0);
        // The cast requires the host to be a CenterGridActivity, whose manager field holds the
        // pages.
        CenterGridActivity myOrder = (CenterGridActivity) getActivity();
        mVp_myOrder = (OrderNoScrollViewPager) view.findViewById(R.id.vp_myorder);
        mVp_myOrder.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mVp_myOrder.setAdapter(new OrderPagerAdapter(myOrder.manager));
        PagerSlidingTabStripExtends tabs = (PagerSlidingTabStripExtends) view.findViewById(R.id.order_tabs);
        tabs.setViewPager(mVp_myOrder);
        return view;
    }

    /**
     * The five fragments are created in the constructor, so getItem always returns the same
     * instance for a position. Positions 0 to 4 match titleArray entry by entry.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter {
        BaseFragment[] mBaseFragments = new BaseFragment[5];
        private String titleArray[] = {"全部", "待付款", "待发货", "待收货", "已完成"};

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
            mBaseFragments[0] = new AllOrderFragment();
            mBaseFragments[1] = new NoPayFragment();
            mBaseFragments[2] = new NoSendOutFragment();
            mBaseFragments[3] = new ReceiptFragment();
            mBaseFragments[4] = new HavePreFragment();
        }

        @Override
        public Fragment getItem(int position) {
            return mBaseFragments[position];
        }

        @Override
        public int getCount() {
            return mBaseFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleArray[position];
        }
    }

    @Override
    public void onResume() {
        // The preference is reset again here, so returning to this screen starts from 0 as well.
        UIUtils.mSp.putInt("morderdetailtoexpand",0);
        super.onResume();
        MobclickAgent.onPageStart("OrderActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderActivity");
    }
}
