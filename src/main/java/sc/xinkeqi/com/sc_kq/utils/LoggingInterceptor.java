/*
 * Passes each OkHttp logging-interceptor line to Android's info log under one fixed tag.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.i("XINKEQI", message);
    }
}
