/*
 * Drives a countdown on a TextView. Each tick disables the view and shows the remaining whole
 * seconds; finishing re-enables it and restores the text captured at construction. That text must
 * therefore be set before the timer is built, and nothing happens until start() is called.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送短信验证码后按钮上的倒计时：计时中按钮不可点，显示剩余秒数；结束后恢复原来的文字并可再次点击。
 * 发送失败时可以直接调用 onFinish() 提前结束倒计时。
 */
public class MyCountTimer extends CountDownTimer {

    /** 默认倒计时 60 秒 */
    private static final long DEFAULT_MILLIS = 60 * 1000;
    private static final long INTERVAL = 1000;

    private final TextView mBtn;
    private final CharSequence mNormalText;

    public MyCountTimer(TextView btn) {
        this(btn, DEFAULT_MILLIS);
    }

    /**
     * @param millisInFuture 倒计时总时长（毫秒）
     */
    public MyCountTimer(TextView btn, long millisInFuture) {
        super(millisInFuture, INTERVAL);
        mBtn = btn;
        mNormalText = btn.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mBtn.setEnabled(false);
        // Rounds up, so 59990 ms left shows 60 rather than 59.
        mBtn.setText((millisUntilFinished + INTERVAL - 1) / INTERVAL + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // Cancelling first stops pending ticks when onFinish is called early; otherwise a later
        // tick would disable the view again.
        cancel();
        mBtn.setEnabled(true);
        mBtn.setText(mNormalText);
    }
}
