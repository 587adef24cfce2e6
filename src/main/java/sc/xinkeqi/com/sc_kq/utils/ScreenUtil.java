/*
 * Reads the screen width and height in pixels from the display metrics of the context's resources,
 * fresh on every call.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenW(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
