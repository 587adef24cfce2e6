/*
 * Fetches a network image synchronously through Picasso.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * 图片加载
 */
public class ImageUtils {

    /**
     * 同步加载网络图片（例如二维码中间的 logo），必须在子线程调用；失败时返回 null
     */
    public static Bitmap getBitmap(Context context, String url) {
        try {
            // get() blocks until the image is downloaded and decoded, which is why callers must be
            // off the main thread.
            return Picasso.with(context).load(url).get();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
