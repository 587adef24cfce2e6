/*
 * Launches a screen by building an explicit Intent for the given activity class and starting it
 * from the context.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Activity 跳转
 */
public class AcUtils {

    /**
     * 打开 cls 对应的界面
     */
    public static void start(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
