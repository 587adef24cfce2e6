/*
 * Full-screen image viewer: a ViewPager shows one page per entry of the "Image" string-array
 * extra. Each image is loaded with Picasso from the stored base image URL joined to that entry.
 * Tapping any image finishes the activity, and page views are reported to Umeng under the name
 * "CommodityActivity".
 */
package sc.xinkeqi.com.sc_kq.shoppingcar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

public class LargeImageActivity extends Activity {


    private String[] mPic;
    private ViewPager mVp_large;
    private LargeImageActivity mActivity1;
    private String mBaseImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_photo_entry);

        mBaseImageUrl = UIUtils.mSp.getString("baseimageurl", "");

        // initData must run before the adapter is set, since the pager asks getCount, which reads
        // mPic.
        initData();

        mActivity1 = this;
        mVp_large = (ViewPager) findViewById(R.id.viewpager_large);
        MyAdapter adapter = new MyAdapter();
        mVp_large.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void initData() {
        mPic = getIntent().getStringArrayExtra("Image");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommodityActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommodityActivity");
    }

    private class MyAdapter extends PagerAdapter {

        public int getCount() {
            if (mPic != null) {
                // A missing extra leaves mPic null, giving an empty pager rather than an error.
                return mPic.length;
            } else {
                return 0;
            }
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv_pic = new ImageView(LargeImageActivity.this);
            // The URL is plain concatenation: base "B/" and entry "p1.jpg" load "B/p1.jpg". An
            // empty base leaves the entry as the whole URL, and a failed load shows the
            // placeholder image.
            Picasso.with(LargeImageActivity.this)
                    .load(mBaseImageUrl + mPic[position])
                    .error(R.mipmap.productdetails_img_nor)
                    .into(iv_pic);

            container.addView(iv_pic);
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity1.finish();
                }
            });
            // The ImageView itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes the object as a view.
            return iv_pic;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
