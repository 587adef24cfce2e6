package sc.xinkeqi.com.sc_kq.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Two pages stacked vertically, each as tall as this container: the first child (e.g. a
 * ScrollView with the summary) and, below it, the second child (the details). Pulling up when
 * the first page is scrolled to its end slides the second page in; pulling down when the second
 * page is at its top slides the first page back. A pull shorter than a third of the height falls
 * back.
 */
public class ScrollViewContainer extends RelativeLayout {

    private static final int STATE_TOP = 0;
    private static final int STATE_BOTTOM = 1;

    private int mState = STATE_TOP;
    /** Offset of the pages: 0 shows the first page, -height shows the second. */
    private int mMoveLen;
    private float mLastY;
    private boolean mCanPullUp;
    private boolean mCanPullDown;
    private boolean mMoving;
    private ValueAnimator mAnimator;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() < 2) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        View top = getChildAt(0);
        View bottom = getChildAt(1);
        int width = r - l;
        int topHeight = top.getMeasuredHeight();
        top.layout(0, mMoveLen, width, mMoveLen + topHeight);
        bottom.layout(0, mMoveLen + topHeight, width, mMoveLen + topHeight + bottom.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return super.dispatchTouchEvent(ev);
        }
        View top = getChildAt(0);
        View bottom = getChildAt(1);
        int height = getMeasuredHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null && mAnimator.isRunning()) {
                    mAnimator.end();
                }
                mLastY = ev.getY();
                mMoving = false;
                mCanPullUp = mState == STATE_TOP && !top.canScrollVertically(1);
                mCanPullDown = mState == STATE_BOTTOM && !bottom.canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if ((mCanPullUp && (mMoving || dy < 0)) || (mCanPullDown && (mMoving || dy > 0))) {
                    int min = -height;
                    int max = 0;
                    mMoveLen = Math.max(min, Math.min(max, mMoveLen + (int) dy));
                    if (!mMoving) {
                        mMoving = true;
                        // The page stops scrolling itself while the container moves.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoving) {
                    mMoving = false;
                    settle(height);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Slides to the page the pull points to, or back when the pull was short. */
    private void settle(int height) {
        int target;
        if (mState == STATE_TOP) {
            target = mMoveLen < -height / 3 ? -height : 0;
        } else {
            target = mMoveLen > -height * 2 / 3 ? 0 : -height;
        }
        mState = target == 0 ? STATE_TOP : STATE_BOTTOM;
        mAnimator = ValueAnimator.ofInt(mMoveLen, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        mAnimator.start();
    }
}
