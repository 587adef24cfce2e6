/*
 * Builds request signatures from hex MD5 digests. getSortUrlParams sorts the parameters and joins
 * the path, the non-empty pairs and the salt, then passes the result to md5encode.
 */
package sc.xinkeqi.com.sc_kq.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>功能描述：MD5加密和请求参数的签名</p>
 * 签名规则（服务器用同样的规则校验）：
 * 接口路径（以"?"结尾）+ 按参数名排序后的 "名=值" 用"&"连接（空值不参与）+ 盐，
 * 对这个字符串的UTF-8字节取MD5，得到32位小写十六进制串。
 */
public class MD5Utils {

    /**
     * 签名用的盐，登录返回数据的校验也用同一个盐
     */
    private static final String SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * 生成请求的签名
     *
     * @param keyWords 接口路径，例如 "/Goods/HotSearch?"
     * @param map      参与签名的参数（值未经过URL编码）
     * @return 32位小写的MD5签名
     */
    public static String getSortUrlParams(String keyWords, Map<String, String> map) {
        // TreeMap 按参数名的字典顺序（String.compareTo）排序
        TreeMap<String, String> sortMap = new TreeMap<>(map);
        // For "/Goods/HotSearch?" with {b=2, a=1, c=""}, the text before the salt is
        // "/Goods/HotSearch?a=1&b=2". Copying into a TreeMap throws a NullPointerException if any
        // key is null.
        StringBuilder sb = new StringBuilder();
        sb.append(keyWords);
        boolean first = true;
        for (Map.Entry<String, String> entry : sortMap.entrySet()) {
            String value = entry.getValue();
            // 空值不参与签名，服务器也跳过空值
            if (value == null || value.length() == 0) {
                continue;
            }
            // The first flag, not the builder length, decides whether to add a separator, because
            // the builder already holds the path.
            if (!first) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(value);
            first = false;
        }
        sb.append(SALT);
        return md5encode(sb.toString());
    }

    /**
     * 对字符串的UTF-8字节取MD5
     *
     * @return 32位小写十六进制串
     */
    public static String md5encode(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking turns the signed byte into 0..255; for example, -1 becomes 255 and
                // prints "ff". Values below 16 get a leading zero, so each byte is two characters
                // and the digest is always 32 characters long.
                int value = b & 0xff;
                if (value < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(value));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support both MD5 and UTF-8, so these branches are not
            // expected to run.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
