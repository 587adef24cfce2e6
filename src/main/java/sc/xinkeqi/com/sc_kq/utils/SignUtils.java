/*
 * Builds form parameters with a timestamp and a signature. Each value is turned into a string and
 * URL-encoded when StringUtils.isChinese reports Chinese text. The signature comes from
 * MD5Utils.getSortUrlParams over keyWords and the raw non-empty values plus the timestamp.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>功能描述：发送请求时对请求参数的处理相关</p>
 */
public class SignUtils {
    /**
     * 生成带时间戳和签名的请求参数
     * @return
     */
    public static Map getSign(Map<String,Object> params,String keyWords){
        Map<String,String> md5Map=new HashMap<>();
        long millis = System.currentTimeMillis();
        // Seconds, not milliseconds: 12345678 ms gives 12345.
        long time = millis / 1000;
        Map<String,String> infoMap=new HashMap<>();
        // Null params give an empty map with no timestamp or sign.
        if (params!=null){
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                // Empty values are sent but left out of the signature, and a null value throws
                // NullPointerException here.
                if (!TextUtils.isEmpty(entry.getValue().toString())){
                    md5Map.put(entry.getKey(),entry.getValue().toString());
                }
                //如果字符串含有中文就进行Urlencode编码
                if (StringUtils.isChinese(entry.getValue().toString())) {
                    try {
                        infoMap.put(entry.getKey(), URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else {
                    infoMap.put(entry.getKey(), entry.getValue().toString());
                }
            }
            md5Map.put("timestamp",time+"");
            String sign = MD5Utils.getSortUrlParams(keyWords, md5Map);
            infoMap.put("timestamp",time+"");
            infoMap.put("sign",sign);
        }
        return infoMap;
    }
}
