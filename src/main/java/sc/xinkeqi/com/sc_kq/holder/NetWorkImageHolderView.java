/*
 * Shows one banner page. createView builds a stretched ImageView and keeps it in a field, and
 * UpdateUI later loads the given address into that same view with Picasso. The default product
 * image is shown while loading, on failure, or when the address is empty.
 */
package sc.xinkeqi.com.sc_kq.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;

import sc.xinkeqi.com.sc_kq.R;
import sc.xinkeqi.com.sc_kq.utils.UIUtils;

/**
 * 轮播图的一页：一个铺满的 ImageView，用 Picasso 加载网络图片。
 * 完整的 http 地址直接加载，相对路径前面拼上保存的图片服务器地址 "baseimageurl"。
 */
public class NetWorkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        if (TextUtils.isEmpty(data)) {
            imageView.setImageResource(R.mipmap.productdetails_img_nor);
            return;
        }
        String url = data;
        // "http" also matches "https". Example: "img/a.jpg" becomes the saved "baseimageurl" value
        // followed by "img/a.jpg"; if no value is saved, the prefix is empty.
        if (!url.startsWith("http")) {
            url = UIUtils.mSp.getString("baseimageurl", "") + url;
        }
        // RGB_565 uses two bytes per pixel instead of four and drops transparency.
        Picasso.with(context)
                .load(url)
                .placeholder(R.mipmap.productdetails_img_nor)
                .error(R.mipmap.productdetails_img_nor)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);
    }
}
