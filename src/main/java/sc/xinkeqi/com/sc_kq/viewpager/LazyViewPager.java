package sc.xinkeqi.com.sc_kq.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager with its own page-change listener type, which the order and account screens use:
 * setOnPageChangeListener(LazyViewPager.OnPageChangeListener) replaces the listener set before.
 * It keeps as few pages alive as the support ViewPager allows (the current one and its direct
 * neighbours).
 */
public class LazyViewPager extends ViewPager {

    /** Hears page scrolls and selections, as ViewPager.OnPageChangeListener. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private OnPageChangeListener mOnPageChangeListener;

    public LazyViewPager(Context context) {
        super(context);
        setOffscreenPageLimit(1);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (mOnPageChangeListener != null) {
            removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        if (listener != null) {
            addOnPageChangeListener(listener);
        }
    }
}
