/*
 * Packs the request parameters into a signed JSON envelope. Gson turns the map into JSON, its
 * UTF-8 bytes are Base64-encoded into "object", and "sign" holds the MD5Utils.md5encode digest of
 * that Base64 text.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * <p>功能描述：发送请求时对请求参数的处理相关</p>
 */
public class ParamsUtils {
    //获取基本的参数并进行加密换成字符串
    public static String getParamsBase(HashMap<String, Object> params) {
        Map<String, Object> infoMap = new HashMap<>();
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String json = gson.toJson(params);
        Log.i("Params", "json           " + json);
        String enToStr = null;
        try {
            // If encoding fails, neither key is added and the result is "{}".
            enToStr = new String(Base64.encodeBase64(json.getBytes("UTF-8")), "UTF-8");
            infoMap.put("object", enToStr);
            infoMap.put("sign", MD5Utils.md5encode(enToStr));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String infoJson = gson.toJson(infoMap);
        return infoJson;
    }
}
