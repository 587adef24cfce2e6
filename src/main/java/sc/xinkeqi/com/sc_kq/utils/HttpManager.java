/*
 * Builds one Retrofit service per base host on an OkHttp client that logs full request and
 * response bodies. doHttpRequest runs the Rx call on the io scheduler and delivers results on the
 * main thread. getInstance keeps one shared instance and rebuilds it whenever a different host
 * string is asked for. Callers still holding the older instance keep using the old host.
 */
package sc.xinkeqi.com.sc_kq.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit 网络请求管理：每个主机一个客户端，主机变了就重新创建。
 */
public class HttpManager {

    private static HttpManager mInstance;

    /**
     * Package-visible so that HttpManagerTwo can compare hosts in its own getInstance.
     */
    final String mHost;
    private final HttpService mHttpService;

    HttpManager(String host) {
        mHost = host;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new LoggingInterceptor());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                // 返回 String 的接口用 scalars，其它的用 gson 解析成 bean
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mHttpService = retrofit.create(HttpService.class);
    }

    public static synchronized HttpManager getInstance(String host) {
        // Hosts are compared as plain strings, so any textual difference, even a trailing slash,
        // builds a new client.
        if (mInstance == null || !mInstance.mHost.equals(host)) {
            mInstance = new HttpManager(host);
        }
        return mInstance;
    }

    public HttpService getHttpService() {
        return mHttpService;
    }

    /**
     * 在 io 线程请求，在主线程回调 subscriber
     */
    public <T> void doHttpRequest(Observable<T> observable, Subscriber<? super T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
