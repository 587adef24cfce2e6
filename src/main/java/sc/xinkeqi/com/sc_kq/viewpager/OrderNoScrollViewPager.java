package sc.xinkeqi.com.sc_kq.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of the order (and history) lists under a PagerSlidingTabStripExtends: it ignores
 * swipes, so the horizontal gestures stay with the list rows, and a tab jumps straight to its
 * page without the sliding animation.
 */
public class OrderNoScrollViewPager extends ViewPager {

    public OrderNoScrollViewPager(Context context) {
        super(context);
    }

    public OrderNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
