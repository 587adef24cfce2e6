/*
 * Holds the look of one menu button; SwipeMenuListView reads the title, size, colour, background
 * and width when it builds a row's buttons, and sums the widths again whenever it computes the
 * menu width.
 */
package sc.xinkeqi.com.sc_kq.swipmenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: background, width in pixels and title with its size (sp) and
 * colour.
 */
public class SwipeMenuItem {

    private Drawable mBackground;
    /**
     * Used as the button's exact layout width; the sum over all items is how far a row can slide
     * open.
     */
    private int mWidth;
    private String mTitle;
    /**
     * Zero or less leaves the TextView's default text size.
     */
    private int mTitleSize;
    /**
     * Passed unchanged to setTextColor, so the unset value 0 draws fully transparent text.
     */
    private int mTitleColor;

    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }
}
