/*
 * Builds one row of a city picker. setName derives the uppercase pinyin used for sorting and
 * search, and the letter used for grouping. The type field marks the row as a group header or a
 * city.
 */
package sc.xinkeqi.com.sc_kq.bean;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 城市选择列表中的一行：城市名、城市名的拼音（大写，用于排序和搜索）以及拼音首字母（分组用）。
 * type 为 1 表示分组头，0 表示城市。
 */
public class CitySelectBean {

    // 汉字转成不带声调的大写拼音，例如 "北京" -> "BEI JING"
    private static Transliterator sToPinyin;

    private String name;
    private String name_en;
    private String headChar;
    private int type;

    public String getName() {
        return name;
    }

    /**
     * 设置城市名，同时算出拼音 name_en（如 "BEIJING"）和首字母 headChar（如 "B"，非字母为 "#"）。
     */
    public void setName(String name) {
        this.name = name;
        this.name_en = toPinyin(name);
        // Only an uppercase A to Z first letter becomes the group. A null name, an empty result,
        // or a name starting with a digit such as "3" gives "#".
        if (!TextUtils.isEmpty(name_en) && name_en.charAt(0) >= 'A' && name_en.charAt(0) <= 'Z') {
            this.headChar = name_en.substring(0, 1);
        } else {
            this.headChar = "#";
        }
    }

    public String getName_en() {
        return name_en;
    }

    public String getHeadChar() {
        return headChar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Synchronized so the single shared transliterator is created only once and is never used by
     * two threads at the same time.
     */
    private static synchronized String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        if (sToPinyin == null) {
            sToPinyin = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Upper");
        }
        return sToPinyin.transliterate(name).replace(" ", "");
    }
}
