/*
 * Signs a parameter map through SignUtils.getSign and posts the returned pairs as a URL-encoded
 * form with OkHttp. The outcome is reported through HttpCallback on the calling thread. execute()
 * blocks, so post must run off the main thread. Each instance builds its own client.
 */
package sc.xinkeqi.com.sc_kq.utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>功能描述：用 OkHttp 同步提交带签名的表单，在调用的线程里回调结果</p>
 * 调用者要在子线程里使用，回调里更新界面时自己切回主线程。
 */
public class OkPostUtils {

    private OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public interface HttpCallback {
        /**
         * @param data 服务器返回的原始字符串
         */
        void onSuccess(String data);

        void onError(String msg);
    }

    /**
     * @param url      提交的完整地址
     * @param keyWords 参与签名的接口路径，例如 "/Orders/SaveAddressF?"
     * @param map      表单参数，会加上 timestamp 和 sign 一起提交
     */
    public void post(String url, String keyWords, Map<String, Object> map, HttpCallback callback) {
        // Only the map returned here is sent; the caller's map is never posted directly.
        Map<String, String> infoMap = SignUtils.getSign(map, keyWords);
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : infoMap.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        try {
            Response response = mClient.newCall(request).execute();
            // Any 2xx status counts as success. string() reads the whole body and closes it.
            if (response.isSuccessful()) {
                callback.onSuccess(response.body().string());
            } else {
                // The unread body is closed to release the connection before the error is
                // reported.
                response.body().close();
                callback.onError("请求失败，请稍后再试...");
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError("网络中断，请检查您的网络状态");
        }
    }
}
