/*
 * Text helpers: a scan for CJK characters, and a single-colour span over a range.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * <p>功能描述：字符串相关的工具</p>
 */
public class StringUtils {

    /**
     * 判断字符串里是否含有中文（汉字或全角的中文标点）
     */
    public static boolean isChinese(String str) {
        // Returns at the first char found in any listed block, and empty input gives false. Each
        // UTF-16 char is checked on its own, so ideographs stored as surrogate pairs are not
        // counted, while full-width Latin letters and digits are.
        for (int i = 0; i < str.length(); i++) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(str.charAt(i));
            if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把 text 中 [start, end) 的文字设成 color 颜色
     */
    public static CharSequence getHighLightText(String text, int color, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // start and end must satisfy 0 <= start <= end <= text.length(), or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
