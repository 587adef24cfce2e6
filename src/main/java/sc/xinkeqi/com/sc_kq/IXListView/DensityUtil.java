/*
 * Converts dp to pixels and reads the screen width in pixels, both from the display metrics.
 */
package sc.xinkeqi.com.sc_kq.IXListView;

import android.content.Context;

/**
 * 尺寸换算：dp 转 px，屏幕宽度
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
