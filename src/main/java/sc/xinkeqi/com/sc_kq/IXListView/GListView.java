/*
 * Touch handling tracks the raw finger position between events. While the list rests at its top,
 * it grows the header by a damped share of each downward move and consumes those events, so the
 * list itself does not scroll. The header's height at the first such pull becomes the floor it can
 * never shrink below. It is also the target of the spring-back animation started on release. A new
 * touch cancels that animation, so the finger takes over from the current height.
 */
package sc.xinkeqi.com.sc_kq.IXListView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.List;

/**
 * ListView topped by a GListViewHeader (the picture carousel). Pulling down while the list is at
 * its top stretches the header; letting go springs it back to its normal height.
 */
public class GListView extends ListView {

    /** The finger distance is divided by this to get the stretch. */
    private static final float OFFSET_RADIO = 1.8f;

    private GListViewHeader mHeaderView;
    /**
     * -1 means no touch is being tracked; it is reset on every up or cancel.
     */
    private float mLastY = -1;
    /**
     * Captured on the first pull at the top and -1 until then, which also makes resetHeaderHeight
     * do nothing.
     */
    private int mNormalHeight = -1;
    private ValueAnimator mResetAnimator;

    public GListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public GListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public GListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mHeaderView = new GListViewHeader(context);
        // Added as a non-selectable header with no data object, so it sits at adapter position 0.
        addHeaderView(mHeaderView, null, false);
    }

    /** The carousel pictures (image resource ids). */
    public void setImgUrls(List<Integer> imgUrls) {
        mHeaderView.setImgUrls(imgUrls);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the deltas steady even while the header resizes and
                // the content under the finger moves.
                mLastY = ev.getRawY();
                if (mResetAnimator != null) {
                    mResetAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives with no recorded down starts tracking here, giving a first
                // delta of 0.
                if (mLastY < 0) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && mHeaderView.getTop() >= 0) {
                    if (mNormalHeight < 0) {
                        mNormalHeight = mHeaderView.getVisiableHeight();
                    }
                    int height = mHeaderView.getVisiableHeight();
                    // Downward moves stretch the header. Upward moves first shrink an already
                    // stretched header, and only then is the list allowed to scroll.
                    if (deltaY > 0 || height > mNormalHeight) {
                        // A 36 px finger move adds 36 / 1.8 = 20 px; the max stops upward moves at
                        // the normal height.
                        int newHeight = Math.max(mNormalHeight, height + (int) (deltaY / OFFSET_RADIO));
                        mHeaderView.setVisiableHeight(newHeight);
                        // Keeps the list pinned at its first row while the header changes size,
                        // and returning true stops ListView from scrolling on this move.
                        setSelection(0);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                resetHeaderHeight();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void resetHeaderHeight() {
        if (mNormalHeight < 0) {
            return;
        }
        int height = mHeaderView.getVisiableHeight();
        // There is nothing to animate when the header was never measured or is not stretched.
        if (height <= mNormalHeight) {
            return;
        }
        mResetAnimator = ValueAnimator.ofInt(height, mNormalHeight);
        mResetAnimator.setDuration(300);
        mResetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mHeaderView.setVisiableHeight((Integer) animation.getAnimatedValue());
            }
        });
        mResetAnimator.start();
    }
}
