package sc.xinkeqi.com.sc_kq;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import sc.xinkeqi.com.sc_kq.base.BaseActivity;

/**
 * 微资讯文章里的图片大图：全屏的 ViewPager，一页一张图片（文章页 WebView 里点击图片打开）。
 * Intent 的 extras：
 * "pics" 图片的完整地址列表（ArrayList<String>），"position" 打开时显示第几张。
 * 点击图片关闭页面。
 */
public class ShareBigPicViewPagerActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TextView mTv_index;
    private ArrayList<String> mPics;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_big_pic_viewpager);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPics = bundle.getStringArrayList("pics");
            mPosition = bundle.getInt("position", 0);
        }
        if (mPics == null) {
            mPics = new ArrayList<>();
        }
        mViewPager = (ViewPager) findViewById(R.id.vp_share_big_pic);
        mTv_index = (TextView) findViewById(R.id.tv_share_big_pic_index);
        mViewPager.setAdapter(new BigPicAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        if (mPosition >= 0 && mPosition < mPics.size()) {
            mViewPager.setCurrentItem(mPosition);
        }
        showIndex(mViewPager.getCurrentItem());
    }

    /**
     * 显示 "当前第几张/共几张"
     */
    private void showIndex(int position) {
        if (mPics.size() == 0) {
            mTv_index.setText("");
        } else {
            mTv_index.setText((position + 1) + "/" + mPics.size());
        }
    }

    class BigPicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(ShareBigPicViewPagerActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(ShareBigPicViewPagerActivity.this)
                    .load(mPics.get(position))
                    .error(R.mipmap.productdetails_img_nor)
                    .into(iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片退出大图
                    finish();
                }
            });
            container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
