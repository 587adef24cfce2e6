/*
 * Shows the details of one course training session passed in through Intent extras, with a
 * three-page pager of fragments and a tab strip above it. onCreate publishes the activity in the
 * static instance field. It then calls initView, which reads the extras, inflates the layout,
 * fills the text views and wires the pager, and only after that initListener, because the tab
 * layouts are null until initView has looked them up. Tab highlighting is kept in step from two
 * sides: swiping fires onPageSelected, which slides the indicator image and recolours the labels,
 * while tapping a tab recolours the labels and moves the pager through setCurrentItem.
 */
package sc.xinkeqi.com.sc_kq.fragment.bussinessmanager.course;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.base.BaseFragment;
import sc.xinkeqi.com.sc_kq.base.ToolBarActivity;
import sc.xinkeqi.com.sc_kq.entity.ProductInfo;
import sc.xinkeqi.com.sc_kq.viewpager.LazyViewPager;

/**
 * 当期课程的详情
 */

public class CourseOrderDetailsActivity extends ToolBarActivity implements View.OnClickListener {


    /**
     * Points at the most recently created activity. It is set in onCreate and never cleared here,
     * and it gives outside code a way to reach the public views below.
     */
    public static CourseOrderDetailsActivity instance;
    /**
     * Status badge image; initView picks its resource from the Status extra.
     */
    public ImageView mIv_now_logo;
    /**
     * The three count labels are public and can be reached through instance; this class itself
     * only changes their colours.
     */
    public TextView mTv_allready_yibaoming_num;
    public TextView mTv_allready_yiyanzheng_num;
    public TextView mTv_allready_weiyanzheng_num;
    private List<ProductInfo> mDataList;
    private TextView mTv_baoming_end_time;
    private TextView mTv_start_time;
    private ImageView mIv;
    private MyViewPagerAdapter mMViewPagerAdapter;
    private LazyViewPager mViewPager;

    /**
     * 滚动条初始的偏移量
     */
    private int offset = 0;
    /**
     * 动画图片宽度
     */
    private int bmpW;
    /**
     * 当前页卡编号
     */
    private int currIndex = 0;
    private List<View> views;
    private ImageView mIv_allready_yibaoming_img;
    private ImageView mIv_allready_yiyanzheng_img;
    private ImageView mIv_allready_weiyanzheng_img;
    private int mCourseTrainID;
    private LinearLayout mLl_allready_yibaoming;
    private LinearLayout mLl_allready_yiyanzheng;
    private LinearLayout mLl_allready_weiyanzheng;
    private LinearLayout mLl_baoming_single;
    private LinearLayout mLl_all;
    private TextView mTv_allready_yibaoming;
    private TextView mTv_allready_yiyanzheng;
    private TextView mTv_allready_weiyanzheng;
    /**
     * Index of the tab last tapped, passed to setCurrentItem at the end of onClick; swiping does
     * not update it.
     */
    private int mPosition = 0;
    private TextView mTv_canxun_starttime;
    private TextView mTv_canxun_endtime;
    /**
     * Course status from the Status extra. The values 3, 4 and 5 each pick a badge image, and any
     * other value, including the default 1, leaves the layout's own image in place.
     */
    private int status = 1;
    private int currentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataList = new ArrayList<>();
        instance = this;
        initView();
        // Must run after initView, since it calls setOnClickListener on layouts that initView
        // finds; in the reverse order the fields would still be null.
        initListener();
    }

    private void initListener() {

        mLl_allready_yibaoming.setOnClickListener(this);
        mLl_allready_yiyanzheng.setOnClickListener(this);
        mLl_allready_weiyanzheng.setOnClickListener(this);
    }

    private void initView() {
        Intent intent = getIntent();
        // Missing int extras fall back to 0 and missing string extras come back null, so the
        // labels below would then show "第0期" or "null".
        int TrainNumber = intent.getIntExtra("TrainNumber", 0);
        int EnrollCount = intent.getIntExtra("EnrollCount", 0);
        String RegisterStartDate = intent.getStringExtra("RegisterStartDate");
        String RegisterEndDate = intent.getStringExtra("RegisterEndDate");
        status = intent.getIntExtra("Status", 1);
        String title = intent.getStringExtra("Title");
        String TrainStartDate = intent.getStringExtra("TrainStartDate");
        String TrainEndDate = intent.getStringExtra("TrainEndDate");
        String TrainAddress = intent.getStringExtra("TrainAddress");

        // Extras are read before the layout is inflated, but no view is touched until after this
        // call.
        setContentView(R.layout.activity_coursemanager_order_details);
        mIv_now_logo = (ImageView) findViewById(R.id.iv_now_logo);


        mLl_allready_yibaoming = (LinearLayout) findViewById(R.id.ll_allready_yibaoming);
        mLl_allready_yiyanzheng = (LinearLayout) findViewById(R.id.ll_allready_yiyanzheng);
        mLl_allready_weiyanzheng = (LinearLayout) findViewById(R.id.ll_allready_weiyanzheng);
        mTv_allready_yibaoming_num = (TextView) findViewById(R.id.tv_allready_yibaoming_num);
        mTv_allready_yiyanzheng_num = (TextView) findViewById(R.id.tv_allready_yiyanzheng_num);
        mTv_allready_weiyanzheng_num = (TextView) findViewById(R.id.tv_allready_weiyanzheng_num);
        mTv_allready_yibaoming = (TextView) findViewById(R.id.tv_allready_yibaoming);
        mTv_allready_yiyanzheng = (TextView) findViewById(R.id.tv_allready_yiyanzheng);
        mTv_allready_weiyanzheng = (TextView) findViewById(R.id.tv_allready_weiyanzheng);
        TextView tv_canxun_address = (TextView) findViewById(R.id.tv_canxun_address);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_period = (TextView) findViewById(R.id.tv_period);
        TextView tv_number = (TextView) findViewById(R.id.tv_number);
        mTv_start_time = (TextView) findViewById(R.id.tv_baoming_start_time);
        mTv_baoming_end_time = (TextView) findViewById(R.id.tv_baoming_end_time);

        mTv_canxun_starttime = (TextView) findViewById(R.id.tv_canxun_starttime);
        mTv_canxun_endtime = (TextView) findViewById(R.id.tv_canxun_endtime);

        tv_title.setText("课程: " + title);
        tv_period.setText("期数: 第" + TrainNumber + "期");
        tv_number.setText("名额: " + EnrollCount + "人");
        mTv_start_time.setText("报名时间: " + RegisterStartDate + " 至 ");
        // The end date goes in a second view, indented by a fixed run of spaces rather than by
        // layout attributes; the same is done for the training dates below.
        mTv_baoming_end_time.setText("                   " + RegisterEndDate);

        mTv_canxun_starttime.setText("参训时间: " + TrainStartDate + " 至 ");//开课时间
        mTv_canxun_endtime.setText("                   " + TrainEndDate);//结课时间

        tv_canxun_address.setText(TrainAddress);

        // Both tab layouts are made visible whatever the status is.
        mLl_allready_yiyanzheng.setVisibility(View.VISIBLE);
        mLl_allready_weiyanzheng.setVisibility(View.VISIBLE);

        switch (status) {
            case 3:
                mIv_now_logo.setImageResource(R.mipmap.business_icon_to_inclass);

                break;
            case 4:
                mIv_now_logo.setImageResource(R.mipmap.business_icon_inclass);

                break;
            case 5:
                mIv_now_logo.setImageResource(R.mipmap.business_icon_ok);

                break;
        }


        //课程管理订单详情页的三个展示切换的fragment界面

        mViewPager = (LazyViewPager) findViewById(R.id.viewPager);
        // The adapter builds all three fragments at once in its constructor.
        mMViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMViewPagerAdapter);

        mIv = (ImageView) findViewById(R.id.iv);
        // The bitmap is decoded only to measure the indicator graphic; just its width is kept.
        bmpW = BitmapFactory.decodeResource(getResources(), R.mipmap.default_icon_select_w).getWidth();// 获取图片宽度

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centres the indicator within the first third of the screen. For a 1080 px screen and a
        // 60 px image: offset = (360 - 60) / 2 = 150.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
        Log.i("adad", "------------>" + offset);

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix moves the image only if the layout gives mIv the MATRIX scale type; it places
        // the indicator at offset inside the first tab.
        mIv.setImageMatrix(matrix);// 设置动画初始位置
        Log.i("adad", "---" + matrix);

        mViewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            //将当前视图移动到对应页面
            int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
            int two = one * 2;// 页卡1 -> 页卡3 偏移量

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Translates from the old tab's x to the new one's, so going from page 0 to page 2
                // moves from 0 to 720 px. currIndex must be read here before the next line
                // overwrites it.
                Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
                currIndex = position;
                // The view itself never moves; fill-after only keeps the drawn image at the end
                // point, so each later animation starts from one * currIndex rather than from real
                // coordinates.
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                mIv.startAnimation(animation);

                // The selected tab gets opaque white and the other two a translucent white with
                // #70 alpha; positions outside 0 to 2 leave the colours as they are.
                switch (position) {
                    case 0:

                        mTv_allready_yibaoming_num.setTextColor(Color.parseColor("#ffffff"));
                        mTv_allready_yiyanzheng_num.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_allready_weiyanzheng_num.setTextColor(Color.parseColor("#70ffffff"));

                        mTv_allready_yibaoming.setTextColor(Color.parseColor("#ffffff"));
                        mTv_allready_yiyanzheng.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_allready_weiyanzheng.setTextColor(Color.parseColor("#70ffffff"));

                        break;

                    case 1:

                        mTv_allready_yibaoming_num.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_allready_yiyanzheng_num.setTextColor(Color.parseColor("#ffffff"));
                        mTv_allready_weiyanzheng_num.setTextColor(Color.parseColor("#70ffffff"));

                        mTv_allready_yibaoming.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_allready_yiyanzheng.setTextColor(Color.parseColor("#ffffff"));
                        mTv_allready_weiyanzheng.setTextColor(Color.parseColor("#70ffffff"));

                        break;
                    case 2:

                        mTv_allready_yibaoming_num.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_allready_yiyanzheng_num.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_allready_weiyanzheng_num.setTextColor(Color.parseColor("#ffffff"));

                        mTv_allready_yibaoming.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_allready_yiyanzheng.setTextColor(Color.parseColor("#70ffffff"));
                        mTv_allready_weiyanzheng.setTextColor(Color.parseColor("#ffffff"));

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch applies the same colours that onPageSelected uses for that index, then
        // records the index.
        switch (v.getId()) {
            case R.id.ll_allready_yibaoming:
                mTv_allready_yibaoming_num.setTextColor(Color.parseColor("#ffffff"));
                mTv_allready_yiyanzheng_num.setTextColor(Color.parseColor("#70ffffff"));
                mTv_allready_weiyanzheng_num.setTextColor(Color.parseColor("#70ffffff"));

                mTv_allready_yibaoming.setTextColor(Color.parseColor("#ffffff"));
                mTv_allready_yiyanzheng.setTextColor(Color.parseColor("#70ffffff"));
                mTv_allready_weiyanzheng.setTextColor(Color.parseColor("#70ffffff"));

                mPosition = 0;
                break;
            case R.id.ll_allready_yiyanzheng:
                mTv_allready_yibaoming_num.setTextColor(Color.parseColor("#70ffffff"));
                mTv_allready_yiyanzheng_num.setTextColor(Color.parseColor("#ffffff"));
                mTv_allready_weiyanzheng_num.setTextColor(Color.parseColor("#70ffffff"));

                mTv_allready_yibaoming.setTextColor(Color.parseColor("#70ffffff"));
                mTv_allready_yiyanzheng.setTextColor(Color.parseColor("#ffffff"));
                mTv_allready_weiyanzheng.setTextColor(Color.parseColor("#70ffffff"));

                mPosition = 1;
                break;
            case R.id.ll_allready_weiyanzheng:
                mTv_allready_yibaoming_num.setTextColor(Color.parseColor("#70ffffff"));
                mTv_allready_yiyanzheng_num.setTextColor(Color.parseColor("#70ffffff"));
                mTv_allready_weiyanzheng_num.setTextColor(Color.parseColor("#ffffff"));

                mTv_allready_yibaoming.setTextColor(Color.parseColor("#70ffffff"));
                mTv_allready_yiyanzheng.setTextColor(Color.parseColor("#70ffffff"));
                mTv_allready_weiyanzheng.setTextColor(Color.parseColor("#ffffff"));

                mPosition = 2;
                break;
        }
        // Moving the pager can also fire onPageSelected, which repaints the same colours and
        // animates the indicator.
        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.showOverflowMenu();
        toolbar.setNavigationIcon(null);

        toolbar.setBackgroundColor(Color.parseColor("#ff7700"));
        // Because the toolbar is passed as root, inflate attaches the layout to it and returns the
        // toolbar itself, so the lookups below search the whole toolbar.
        View view = getLayoutInflater().inflate(R.layout.toolbar_button, toolbar);

        TextView mTv_name = (TextView) view.findViewById(R.id.textName);
        TextView mTxtBtn = (TextView) view.findViewById(R.id.id_txt_btn);

        EditText et_search = (EditText) view.findViewById(R.id.et_search);//搜索框
        ImageView mIv_toolbar_left = (ImageView) view.findViewById(R.id.iv_toolbar_left);


        mIv_toolbar_left.setImageResource(R.mipmap.back);
        et_search.setVisibility(View.GONE);
        mTxtBtn.setVisibility(View.GONE);
        mTv_name.setVisibility(View.VISIBLE);
        mTv_name.setTextColor(Color.parseColor("#ffffff"));
        mTv_name.setText("详情");
        // The custom back image takes the place of the navigation icon removed above and performs
        // the normal back action.
        mIv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Fragments are created once, in the constructor, and getItem returns the same object on every
     * call, so each page's fragment lives as long as the adapter does.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {


        BaseFragment[] mBaseFragments = new BaseFragment[3];

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
            mBaseFragments[0] = new YBMFragment();
            mBaseFragments[1] = new YYZFragment();
            mBaseFragments[2] = new WYZFragment();
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 2 would throw ArrayIndexOutOfBoundsException; getCount keeps
            // the pager within that range.
            return mBaseFragments[position];
        }

        @Override
        public int getCount() {
            return mBaseFragments.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
