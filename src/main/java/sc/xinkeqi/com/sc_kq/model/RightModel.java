/*
 * Immutable row of up to seventeen text cells for the right side of a scrolling table. Each
 * constructor stands for one table width and copies its arguments into the fields in order. There
 * are no setters, so a row cannot change after it is built, and any cell a constructor leaves
 * unset reads back as null from its getter. The overloads differ only in argument count, so the
 * number of strings passed picks the layout: 4, 5, 7, 9, 10 or 16 columns.
 */
package sc.xinkeqi.com.sc_kq.model;

/**
 * 横向滑动表格右侧一行的数据：每个 textN 对应行布局里的 right_item_textviewN。
 * 各构造方法按列数依次填入 text0、text1 ...，未填的列为 null。
 */
public class RightModel {

    /**
     * Fields are written only by the constructors.
     */
    private String text0;
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private String text6;
    private String text7;
    private String text8;
    private String text9;
    private String text10;
    private String text11;
    private String text12;
    private String text13;
    private String text14;
    private String text15;
    private String text16;

    /**
     * Four-column row: text4 through text16 stay null.
     */
    public RightModel(String text0, String text1, String text2, String text3) {
        this.text0 = text0;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    public RightModel(String text0, String text1, String text2, String text3, String text4) {
        this.text0 = text0;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    /**
     * There is no six- or eight-argument constructor, so a call passing exactly six or eight
     * strings does not compile against this class.
     */
    public RightModel(String text0, String text1, String text2, String text3, String text4, String text5, String text6) {
        this.text0 = text0;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    public RightModel(String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8) {
        this.text0 = text0;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
    }

    /**
     * The only constructor that sets text9.
     */
    public RightModel(String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9) {
        this.text0 = text0;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
    }

    /**
     * 十六列的表格（往期收益）：第 9 列不显示，数据依次填入 text0-text8 与 text10-text16。
     */
    public RightModel(String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text10, String text11, String text12, String text13, String text14, String text15, String text16) {
        this.text0 = text0;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        // Skipping text9 here leaves getText9 returning null for sixteen-column rows.
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
    }

    public String getText0() {
        return text0;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getText4() {
        return text4;
    }

    public String getText5() {
        return text5;
    }

    public String getText6() {
        return text6;
    }

    public String getText7() {
        return text7;
    }

    public String getText8() {
        return text8;
    }

    /**
     * Null for every row not built with the ten-argument constructor.
     */
    public String getText9() {
        return text9;
    }

    public String getText10() {
        return text10;
    }

    public String getText11() {
        return text11;
    }

    public String getText12() {
        return text12;
    }

    public String getText13() {
        return text13;
    }

    public String getText14() {
        return text14;
    }

    public String getText15() {
        return text15;
    }

    public String getText16() {
        return text16;
    }
}
