/*
 * Shows saved items in three tabs, each a fragment page in a NoScrollViewPager. onCreate inflates
 * the layout and binds the views, then picks the starting tab from the launching intent's
 * "collecttab" extra, and only then wires the tab clicks. Two places keep the header in step with
 * the pager by hand: the startup switch and the click listener. Each highlights one title in red,
 * shows its indicator view, hides the other two indicators and moves the pager to the matching
 * page.
 */
package sc.xinkeqi.com.sc_kq;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.GoodCollectFrgament;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.ShopCollectFrgament;
import sc.xinkeqi.com.sc_kq.fragment.messagecenterfragment.WXSoftTextCollectFragment;
import sc.xinkeqi.com.sc_kq.viewpager.NoScrollViewPager;

public class CollectionActivity extends FragmentActivity{

    /**
     * These three values are the accepted "collecttab" extras and map to pages 0, 1 and 2 in that
     * order.
     */
    private static final String GOOD = "good";
    private static final String WXSOFT = "softtext";
    private static final String SHOP = "shop";
    private LinearLayout mLl_setting;
    public ImageView mIv_search;
    private LinearLayout mLl_back;
    public TextView mTv_edit;
    private TextView mTv_collect_title_good;
    private TextView mTv_collect_title_wxsoft;
    private TextView mTv_collect_title_shop;
    private View mView1;
    private View mView2;
    private View mView3;
    private NoScrollViewPager mComm_viewpager;
    /**
     * Page index of the tab last clicked, from 0 to 2; it is passed to the pager after each click.
     */
    private int mPosition = 0;
    /**
     * Its length sets the adapter's page count, so it must stay equal to the size of the fragments
     * array.
     */
    private String[] title = {"商品","微资讯","店铺"};
    // 定义Fragment
    private Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initListener, which sets listeners on the views bound here and would hit
        // null fields otherwise.
        initView();

        initListener();
    }

    private void initListener() {

        mLl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // One listener serves all three titles and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id outside the three cases leaves mPosition at its previous value, so the
                // pager stays on the same page.
                switch (v.getId()){
                    case R.id.tv_collect_title_good:
                        mTv_collect_title_good.setTextColor(Color.parseColor("#ff3a33"));
                        mTv_collect_title_wxsoft.setTextColor(Color.parseColor("#333333"));
                        mTv_collect_title_shop.setTextColor(Color.parseColor("#333333"));
                        mView1.setVisibility(View.VISIBLE);
                        mView2.setVisibility(View.GONE);
                        mView3.setVisibility(View.GONE);
                        mPosition = 0;
                        break;
                    case R.id.tv_collect_title_wxsoft:
                        mTv_collect_title_good.setTextColor(Color.parseColor("#333333"));
                        mTv_collect_title_wxsoft.setTextColor(Color.parseColor("#ff3a33"));
                        mTv_collect_title_shop.setTextColor(Color.parseColor("#333333"));
                        mView1.setVisibility(View.GONE);
                        mView2.setVisibility(View.VISIBLE);
                        mView3.setVisibility(View.GONE);
                        mPosition = 1;
                        break;
                    case R.id.tv_collect_title_shop:
                        mTv_collect_title_good.setTextColor(Color.parseColor("#333333"));
                        mTv_collect_title_wxsoft.setTextColor(Color.parseColor("#333333"));
                        mTv_collect_title_shop.setTextColor(Color.parseColor("#ff3a33"));
                        mView1.setVisibility(View.GONE);
                        mView2.setVisibility(View.GONE);
                        mView3.setVisibility(View.VISIBLE);
                        mPosition = 2;
                        break;
                }
                // Passing false switches pages without a scroll animation. For example, tapping
                // the shop title sets mPosition to 2 and jumps straight to the shop page.
                mComm_viewpager.setCurrentItem(mPosition,false);
            }
        };
        mTv_collect_title_good.setOnClickListener(listener);
        mTv_collect_title_wxsoft.setOnClickListener(listener);
        mTv_collect_title_shop.setOnClickListener(listener);
    }

    private void initView() {
        // The layout must be inflated before any findViewById call, or every lookup below returns
        // null.
        setContentView(R.layout.activity_collect);


        mLl_setting = (LinearLayout) findViewById(R.id.ll_setting);
        mIv_search = (ImageView) findViewById(R.id.iv_search);
        mLl_back = (LinearLayout) findViewById(R.id.ll_back);
        mTv_edit = (TextView) findViewById(R.id.tv_edit);
        mTv_collect_title_good = (TextView) findViewById(R.id.tv_collect_title_good);
        mTv_collect_title_wxsoft = (TextView) findViewById(R.id.tv_collect_title_wxsoft);
        mTv_collect_title_shop = (TextView) findViewById(R.id.tv_collect_title_shop);

        mView1 = findViewById(R.id.collect_title_view1);
        mView2 = findViewById(R.id.collect_title_view2);
        mView3 = findViewById(R.id.collect_title_view3);

        mComm_viewpager = (NoScrollViewPager) findViewById(R.id.comm_viewpager);
        // The adapter builds all three fragments at once, so every page exists before the first
        // setCurrentItem.
        mComm_viewpager.setAdapter(new MyCollectFragmentAdapter(getSupportFragmentManager()));
        mComm_viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER); // 去除viewpager右滑时的阴影效果
        //第一次进来，获得跳转过来点击的类别，showTab
        Intent intent = getIntent();
        // The caller must supply this extra. A null value makes the string switch below throw
        // NullPointerException. A value that matches no case leaves the pager on page 0 with the
        // layout's default title styling.
        String tag = intent.getStringExtra("collecttab");
        switch (tag){
            case GOOD:

                // This uses the animated form; it only matters if the page is not already 0.
                mComm_viewpager.setCurrentItem(0);
                //设置对应的标签、颜色
                mTv_collect_title_good.setTextColor(Color.parseColor("#ff3a33"));
                mTv_collect_title_wxsoft.setTextColor(Color.parseColor("#333333"));
                mTv_collect_title_shop.setTextColor(Color.parseColor("#333333"));
                mView1.setVisibility(View.VISIBLE);
                mView2.setVisibility(View.GONE);
                mView3.setVisibility(View.GONE);
                break;
            case WXSOFT:
                mComm_viewpager.setCurrentItem(1);
                //设置对应的标签、颜色
                mTv_collect_title_good.setTextColor(Color.parseColor("#333333"));
                mTv_collect_title_wxsoft.setTextColor(Color.parseColor("#ff3a33"));
                mTv_collect_title_shop.setTextColor(Color.parseColor("#333333"));
                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.VISIBLE);
                mView3.setVisibility(View.GONE);
                break;
            case SHOP:
                mComm_viewpager.setCurrentItem(2);
                //设置对应的标签、颜色
                mTv_collect_title_good.setTextColor(Color.parseColor("#333333"));
                mTv_collect_title_wxsoft.setTextColor(Color.parseColor("#333333"));
                mTv_collect_title_shop.setTextColor(Color.parseColor("#ff3a33"));
                mView1.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                mView3.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can track the time this
        // screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror onResume; an unmatched resume/pause pair would skew the recorded session for
        // this screen.
        MobclickAgent.onPause(this);
    }

    /**
     * 收藏内容的展示
     */
    class MyCollectFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by pager position: 0 goods, 1 articles, 2 shops, matching the tab order used by
         * the click listener.
         */
        private BaseFragment[] fragments = new BaseFragment[3];

        public MyCollectFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments[0] = new GoodCollectFrgament();
            fragments[1] = new WXSoftTextCollectFragment();
            fragments[2] = new ShopCollectFrgament();
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the constructor, not a new one, so each position
            // always maps to the same fragment object.
            return fragments[position];
        }

        @Override
        public int getCount() {
            // The count comes from the title array (3), not from the fragments array. A longer
            // title array would make getItem read past the end of fragments.
            return title!=null?title.length:0;
        }
    }
}
