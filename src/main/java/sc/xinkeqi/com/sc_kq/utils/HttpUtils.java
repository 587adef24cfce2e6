/*
 * Joins map entries into a query string without encoding anything.
 */
package sc.xinkeqi.com.sc_kq.utils;

import java.util.Map;

/**
 * <p>功能描述：拼接请求地址的参数</p>
 */
public class HttpUtils {

    /**
     * 把参数拼成 "a=1&b=2" 的形式（不带"?"），值按原样写入，需要编码的值由调用者先编码。
     * null 值写成空串，和签名时跳过空值的规则一致。
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            Object value = entry.getValue();
            // Entry order follows the map's own iteration. For example, {a=1, b=null} gives
            // "a=1&b=", and an empty map gives "".
            sb.append(entry.getKey()).append("=").append(value == null ? "" : value.toString());
        }
        return sb.toString();
    }
}
