/*
 * Keeps a second Retrofit manager in its own static field, rebuilt only when its own host changes,
 * so switching one host never replaces the other manager. It also wraps raw JSON text as a request
 * body.
 */
package sc.xinkeqi.com.sc_kq.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 第二个主机（币的接口）的 Retrofit 请求管理，和 HttpManager 分开保存，两者互不替换。
 */
public class HttpManagerTwo extends HttpManager {

    private static HttpManagerTwo mInstance;

    private HttpManagerTwo(String host) {
        super(host);
    }

    /**
     * This static method hides HttpManager.getInstance and checks only this class's field.
     */
    public static synchronized HttpManagerTwo getInstance(String host) {
        if (mInstance == null || !mInstance.mHost.equals(host)) {
            mInstance = new HttpManagerTwo(host);
        }
        return mInstance;
    }

    /**
     * 把 JSON 字符串原样做成请求体
     */
    public RequestBody postBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
