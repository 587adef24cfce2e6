/*
 * Hosts three commission lists (all, income, settlement) in a LazyViewPager and shows the
 * commission balance above them. Clicking a tab label moves the pager. onPageSelected slides an
 * indicator image, brightens the selected label and dims the other two. initData runs a background
 * request whose overage is formatted and posted into mTv_overage. The pager adapter holds its
 * three fragments in an array, never lets them be destroyed, and rebuilds every page when
 * notifyDataSetChanged is called from onResume.
 */
package sc.xinkeqi.com.sc_kq.bussinessarea.commission;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.bean.CommissionBean;
import sc.xinkeqi.com.sc_kq.factory.ThreadPoolProxyFactory;
import sc.xinkeqi.com.sc_kq.protocol.CommissionProtocol;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;
import sc.xinkeqi.com.sc_kq.viewpager.LazyViewPager;

/**
 * 佣金账单
 */

public class CommissionContentFragment extends BaseFragment implements View.OnClickListener {
    private FragmentManager mFManager;
    private LazyViewPager mViewPager;
    private TextView mTv_account_checking_all;
    private TextView mTv_account_checking_in;
    private TextView mTv_account_checking_out;
    /**
     * Page the indicator currently sits on. It is the start point of the next slide animation and
     * is updated after that animation is built.
     */
    private int currIndex = 0;//当前页卡编号
    private ImageView mIv;
    /**
     * Width of the indicator bitmap, decoded from the resource only to read its width.
     */
    private int bmpW;//动画图片宽度
    /**
     * Never assigned here, so it stays 0. The page listener's step distance reads this field, not
     * the local offset computed in initView.
     */
    private int offset = 0;
    private MyViewPagerAdapter mViewPagerAdapter;
    private List<View> views;
    /**
     * Page index chosen by the last tab click, passed to setCurrentItem.
     */
    private int mPosition = 0;
    private String mCustomerName;
    /**
     * Shows the formatted commission balance once the background request returns.
     */
    public TextView mTv_overage;

    @Override
    public View initView() {
        mCustomerName = UIUtils.mSp.getString("UserId", "");
        // The activity's support FragmentManager owns the three page fragments.
        mFManager = getActivity().getSupportFragmentManager();
        View view = View.inflate(mContext, R.layout.fragment_account_content, null);
        mViewPager = (LazyViewPager) view.findViewById(R.id.viewPager);
        mIv = (ImageView) view.findViewById(R.id.iv);
        mTv_account_checking_all = (TextView) view.findViewById(R.id.tv_account_checking_all);
        mTv_account_checking_in = (TextView) view.findViewById(R.id.tv_account_checking_in);
        mTv_account_checking_out = (TextView) view.findViewById(R.id.tv_account_checking_out);
        mTv_overage = (TextView) view.findViewById(R.id.tv_overage);
        mViewPagerAdapter = new MyViewPagerAdapter(mFManager);
        mViewPager.setAdapter(mViewPagerAdapter);
        /**
         * 顶部图标动画实现
         * */
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.default_icon_select_w).getWidth();// 获取图片宽度
        //获取屏幕信息（屏幕分辨率）
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centers the indicator in one third of the screen width. For example, 1080 px wide with a
        // 60 px bitmap gives (360 - 60) / 2 = 150.
        int offset = (screenW / 3 - bmpW) / 2;// 计算除图片的偏移量
        Log.i("adad", "------------>" + offset);
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        mIv.setImageMatrix(matrix);
        Log.i("adad", "---" + matrix);

        /**
         * 顶部页面之间的切换，图标动画实现
         * */
        mViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            // Step per page in pixels. With the offset field at 0 this equals bmpW, for example
            // 60, so page 2 sits at 120.
            int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量,3个图片时
            int two = one * 2;// 页卡1 -> 页卡3 偏移量
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Animation animation = null;
                // Slides from the current page's position to the new one, for example from 0 to
                // 120 when moving from page 0 to page 2 with a step of 60. It must be built before
                // currIndex is overwritten.
                animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
                currIndex = position;
                // The animation does not move the view's layout, so fill-after keeps the image
                // drawn at the end point.
                animation.setFillAfter(true);//True:图片停在动画结束位置
                animation.setDuration(300);
                mIv.startAnimation(animation);
                //position为当前选中的页卡编号
                switch (position) {
                    // The selected label is opaque white. The other two use the same white with
                    // alpha 0x70.
                    case 0:
                        mTv_account_checking_all.setTextColor(Color.parseColor("#ffffff"));
                        mTv_account_checking_in.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_account_checking_out.setTextColor(Color.parseColor("#70ffffff"));
                        break;
                    case 1:
                        mTv_account_checking_all.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_account_checking_in.setTextColor(Color.parseColor("#ffffff"));
                        mTv_account_checking_out.setTextColor(Color.parseColor("#70ffffff"));
                        break;
                    case 2:
                        mTv_account_checking_all.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_account_checking_in.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_account_checking_out.setTextColor(Color.parseColor("#ffffff"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }

    @Override
    public void initData() {
        // Fetches the balance on a pool thread. The result reaches the UI through
        // UIUtils.postTaskSafely.
        CommisionDataTask mCommisionDataTask = new CommisionDataTask();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(mCommisionDataTask);
        super.initData();
    }

    /**
     * 设置顶部标签点击监听
     */
    @Override
    public void initListener() {

        mTv_account_checking_all.setOnClickListener(this);
        mTv_account_checking_in.setOnClickListener(this);
        mTv_account_checking_out.setOnClickListener(this);
        super.initListener();
    }

    @Override
    public void onClick(View v) {
        // Recolors the labels at once and then changes page. When the page actually changes,
        // onPageSelected applies the same colors again.
        switch (v.getId()) {
            case R.id.tv_account_checking_all:
                mTv_account_checking_all.setTextColor(Color.parseColor("#ffffff"));
                mTv_account_checking_in.setTextColor(Color.parseColor("#70ffffff"));
                mTv_account_checking_out.setTextColor(Color.parseColor("#70ffffff"));
                mPosition = 0;
                break;
            case R.id.tv_account_checking_in:
                mTv_account_checking_all.setTextColor(Color.parseColor("#70ffffff"));
                mTv_account_checking_in.setTextColor(Color.parseColor("#ffffff"));
                mTv_account_checking_out.setTextColor(Color.parseColor("#70ffffff"));
                mPosition = 1;
                break;
            case R.id.tv_account_checking_out:
                mTv_account_checking_all.setTextColor(Color.parseColor("#70ffffff"));
                mTv_account_checking_in.setTextColor(Color.parseColor("#70ffffff"));
                mTv_account_checking_out.setTextColor(Color.parseColor("#ffffff"));
                mPosition = 2;
                break;
        }
        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    public void onResume() {
        // Forces every page to be rebuilt on each resume, by way of the adapter's countdown in
        // getItemPosition.
        if (mViewPagerAdapter != null)
            mViewPagerAdapter.notifyDataSetChanged();
        super.onResume();
    }

    class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        // 存放fragment的数组
        BaseFragment[] mBaseFragments = new BaseFragment[3];

        /**
         * Creates the three fragments once, so getItem always returns the same instances. Index 0,
         * 1 and 2 match the tags "0", "1" and "2".
         */
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mBaseFragments[0] = new AllFragment();
            mBaseFragments[1] = new InFragment();
            mBaseFragments[2] = new OutFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be 0 to 2, or the array access throws.
            return mBaseFragments[position];
        }

        @Override
        public int getCount() {
            return mBaseFragments.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不干扰销毁fragment，使其保持状态
        }

        /**
         * Number of upcoming getItemPosition calls that should still answer POSITION_NONE.
         */
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Arms the countdown before the pager asks about each page. With three pages, the next
            // three getItemPosition calls return POSITION_NONE and each page is re-created.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Once the countdown reaches 0, the superclass answer applies again.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * 佣金余额数据获取
     */
    class CommisionDataTask implements Runnable {

        @Override
        public void run() {
            CommissionProtocol commissionProtocol = new CommissionProtocol();
            try {
                // Requests with empty filters and paging arguments 1 and 10 only to read the
                // overage; the returned rows are ignored.
                CommissionBean commissionBean = commissionProtocol.getCommissionData(mCustomerName, "", "", "", "", 1, 10);
                if (commissionBean != null && commissionBean.getErrorCode().equals("0")) {
                    final CommissionBean.DataBean mDataBean = commissionBean.getData();
                    if (mDataBean != null) {
                        // Only a "0" error code with non-null data updates the balance. Any other
                        // result, or an IOException, leaves it unchanged.
                        UIUtils.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                // The overage is formatted with the shared decimal format used by
                                // the list rows.
                                mTv_overage.setText(UIUtils.getDecimalFormat().format(mDataBean.getOverage()));
                            }
                        });

                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
