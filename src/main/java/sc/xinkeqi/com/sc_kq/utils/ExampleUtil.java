/*
 * Reports the device as online only when an active network exists and is connected; a missing
 * ConnectivityManager counts as offline.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 推送相关的工具
 */
public class ExampleUtil {

    /**
     * 当前是否联网
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
