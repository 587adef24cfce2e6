/*
 * Pulls the resultStatus and result fields out of a payment result string.
 */
package sc.xinkeqi.com.sc_kq.utils;

/**
 * 支付宝支付结果的解析，结果串的格式为：
 * resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * A null rawResult throws a NullPointerException inside getValue.
     */
    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * 取出 key={...} 花括号中的内容，没有这一项时返回 null
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start;
        if (content.startsWith(prefix)) {
            start = 0;
        } else {
            // Searching for ";" plus the prefix stops a match inside another key. In
            // "resultStatus={9000};memo={};result={ok}", the key "result" is found only at
            // ";result={".
            start = content.indexOf(";" + prefix);
            if (start < 0) {
                return null;
            }
            start++;
        }
        start += prefix.length();
        // For resultStatus the value starts at index 14 and "};" is found at 18, giving "9000".
        // The last item has no "};", so the final "}" closes it.
        int end = content.indexOf("};", start);
        if (end < 0) {
            end = content.lastIndexOf("}");
        }
        if (end < start) {
            return null;
        }
        return content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
