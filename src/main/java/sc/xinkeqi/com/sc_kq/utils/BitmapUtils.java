/*
 * Two loaders that return null instead of throwing. getBigBitmap fetches a URL with
 * HttpURLConnection and decodes it at full size. loadBitmap reads a local or content Uri through
 * decodeUri twice: first for the image bounds only, to choose a power-of-two sample size, then for
 * the real, downsampled decode.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载
 */
public class BitmapUtils {

    /**
     * 下载网络图片的原图，必须在子线程调用；失败时返回 null
     */
    public static Bitmap getBigBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A stalled server raises a timeout exception after ten seconds, which the catch turns
            // into null instead of leaving the calling thread blocked.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            // Any status other than 200, such as 404 or 304, yields null without reading a body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            try {
                // decodeStream itself returns null when the bytes are not a decodable image.
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 读取图片（file:// 或 content://），最长边按比例缩小到 maxSide 以内
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxSide) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            decodeUri(context, uri, options);
            int sampleSize = 1;
            // The sample size doubles until both sides fit. For a 4000x3000 image with maxSide
            // 1000: 1, then 2 (2000 still too wide), then 4 (1000 fits), giving about 1000x750. If
            // the bounds pass fails, the loop never runs and the sample size stays 1.
            while (options.outWidth / sampleSize > maxSide || options.outHeight / sampleSize > maxSide) {
                sampleSize *= 2;
            }
            // A fresh Options object resets inJustDecodeBounds, so the second decode produces
            // pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return decodeUri(context, uri, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, and that is passed on as a null bitmap.
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
