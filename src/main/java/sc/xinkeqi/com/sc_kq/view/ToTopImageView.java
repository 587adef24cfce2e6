package sc.xinkeqi.com.sc_kq.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * "Back to top" button over a scrolling view. tellMe(view) is called while the view scrolls: the
 * button is shown once the view is scrolled down by more than one view height (a screenful) and
 * hidden above that, and it keeps checking until the scrolling has settled. A tap scrolls the view back to the
 * top. clearCallBacks stops the pending checks (call it when the screen goes away).
 */
public class ToTopImageView extends ImageView {

    private static final long CHECK_INTERVAL = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mTarget;
    private int mLastScrollY = -1;

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            if (mTarget == null) {
                return;
            }
            int scrollY = mTarget.getScrollY();
            updateVisibility(scrollY);
            if (scrollY != mLastScrollY) {
                mLastScrollY = scrollY;
                mHandler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public ToTopImageView(Context context) {
        super(context);
        init();
    }

    public ToTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToTopImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTarget == null) {
                    return;
                }
                mTarget.scrollTo(0, 0);
                setVisibility(GONE);
                mLastScrollY = -1;
                mHandler.removeCallbacks(mCheck);
                mHandler.postDelayed(mCheck, CHECK_INTERVAL);
            }
        });
    }

    /** The view whose scrolling this button follows; checks its position now and until it rests. */
    public void tellMe(View target) {
        mTarget = target;
        mLastScrollY = -1;
        mHandler.removeCallbacks(mCheck);
        mCheck.run();
    }

    public void clearCallBacks() {
        mHandler.removeCallbacks(mCheck);
    }

    private void updateVisibility(int scrollY) {
        int threshold = mTarget.getHeight() > 0 ? mTarget.getHeight() : getResources().getDisplayMetrics().heightPixels;
        setVisibility(scrollY > threshold ? VISIBLE : GONE);
    }
}
