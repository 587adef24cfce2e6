// Stand-in for the "coutdowntimelibrary" count-down view (carraydraw.com.coutdowntimelibrary):
// it is not on any registry this build can use, so there is no published code of it here. Only
// the members the app calls.
package carraydraw.com.coutdowntimelibrary.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to zero, showing minutes, seconds and hundredths as "mm:ss:SS" (hours are added
 * in front when there are any). setTime starts it; cancelTime stops it without calling back;
 * when it reaches zero it shows 00:00:00 and calls the CallTimeFinshBack once. A time of zero or
 * less shows 00:00:00 and never calls back (it has already ended).
 */
public class CountDownView extends TextView {

    private static final long TICK = 50;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CountDownUtil.CallTimeFinshBack mCallBack;
    private long mEndAt;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mEndAt - SystemClock.uptimeMillis();
            if (left <= 0) {
                mRunning = false;
                show(0);
                if (mCallBack != null) {
                    mCallBack.finshTime();
                }
                return;
            }
            show(left);
            mHandler.postDelayed(this, Math.min(TICK, left));
        }
    };

    public CountDownView(Context context) {
        super(context);
        init();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        show(0);
    }

    /** Starts counting down from this many milliseconds. */
    public void setTime(long millis) {
        cancelTime();
        if (millis <= 0) {
            show(0);
            return;
        }
        mEndAt = SystemClock.uptimeMillis() + millis;
        mRunning = true;
        show(millis);
        mHandler.postDelayed(mTick, Math.min(TICK, millis));
    }

    /** Stops the count-down; the finish callback is not called. */
    public void cancelTime() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /** The callback for the end of the count-down. */
    public void finshTime(CountDownUtil.CallTimeFinshBack callBack) {
        mCallBack = callBack;
    }

    private void show(long millis) {
        long hours = millis / 3600000;
        long minutes = millis / 60000 % 60;
        long seconds = millis / 1000 % 60;
        long hundredths = millis / 10 % 100;
        if (hours > 0) {
            setText(String.format(Locale.US, "%02d:%02d:%02d:%02d", hours, minutes, seconds, hundredths));
        } else {
            setText(String.format(Locale.US, "%02d:%02d:%02d", minutes, seconds, hundredths));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mHandler.post(mTick);
        }
    }
}
