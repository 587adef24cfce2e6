package sc.xinkeqi.com.sc_kq.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Count-down text of the time left to pay an order, e.g. "剩余0天23时59分59秒". setTime starts
 * it from the given days, hours, minutes and seconds (empty counts as 0); it goes down once a
 * second and stops at zero.
 */
public class TimeTextView extends TextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mSecondsLeft > 0) {
                mSecondsLeft--;
                show();
                if (mSecondsLeft > 0) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Starts from day d, hour h, minute m, second s; negative parts count as 0. */
    public void setTime(String d, String h, String m, String s) {
        long total = Math.max(0, parse(d)) * 86400 + Math.max(0, parse(h)) * 3600
                + Math.max(0, parse(m)) * 60 + Math.max(0, parse(s));
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = total;
        show();
        if (mSecondsLeft > 0) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    private static long parse(String value) {
        return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value.trim());
    }

    private void show() {
        long days = mSecondsLeft / 86400;
        long hours = mSecondsLeft / 3600 % 24;
        long minutes = mSecondsLeft / 60 % 60;
        long seconds = mSecondsLeft % 60;
        setText(String.format(Locale.US, "剩余%d天%02d时%02d分%02d秒", days, hours, minutes, seconds));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mTick);
        if (mSecondsLeft > 0) {
            mHandler.postDelayed(mTick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }
}
