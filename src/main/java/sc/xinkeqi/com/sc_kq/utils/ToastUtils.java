/*
 * Wraps a single Toast and returns itself from each method, so calls can be chained. The Context
 * constructor builds a centred, long toast from the toast_bg layout, which the two LongShow
 * methods fill and show. Short, Long and Indefinite set the text on the existing toast, or create
 * a standard toast with makeText when there is none. show() then displays whichever toast is
 * current.
 */
package sc.xinkeqi.com.sc_kq.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sc.xinkeqi.com.sc_kq.R;

public class ToastUtils {

    /**
     * The toast every method acts on; it stays null after the no-argument constructor until Short,
     * Long or Indefinite creates one.
     */
    private Toast toast;

    /**
     * Only ever assigned null, so the reuse test in the text setters depends only on toast being
     * non-null.
     */
    private LinearLayout toastView;
    private TextView mTv_show;
    private ImageView mIv_show;

    public ToastUtils() {
    }

    /**
     * Keeps the layout's text and image views, which noImageLongShow and haveImageLongShow need;
     * with the no-argument constructor those fields stay null.
     */
    public ToastUtils(Context context) {
        toast = new Toast(context);
        View view = View.inflate(context, R.layout.toast_bg,null);
        mTv_show = (TextView) view.findViewById(R.id.tv_show);
        mIv_show = (ImageView) view.findViewById(R.id.iv_show);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
    }

    /**
     * Colours the message view of the current toast, so on a no-argument instance call a text
     * setter first; before that, toast is null and getView() throws.
     */
    public ToastUtils setToastColor(int messageColor, int backgroundColor) {

        View view = toast.getView();
        if (view != null) {
            TextView message = (TextView) view.findViewById(android.R.id.message);
            message.setBackgroundColor(backgroundColor);
            message.setTextColor(messageColor);
        }
        return this;
    }

    public ToastUtils setToastBackground(int messageColor, int background) {

        View view = toast.getView();
        if (view != null) {
            TextView message = (TextView) view.findViewById(android.R.id.message);
            message.setBackgroundResource(background);
            message.setTextColor(messageColor);
        }
        return this;
    }

    /**
     * Reuses the toast when one exists and only changes its text and duration; otherwise it
     * creates one, which later calls then reuse.
     */
    public ToastUtils Short(Context context, CharSequence message) {
        if (toast != null && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toastView = null;
        }

        return this;
    }

    public ToastUtils Short(Context context, int message) {
        if (toast != null && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toastView = null;
        }

        return this;
    }
    /**
     * Hides the image so only the text shows, keeping the LENGTH_LONG set in the constructor.
     */
    public ToastUtils noImageLongShow( CharSequence message) {
        mIv_show.setVisibility(View.GONE);
        mTv_show.setText(message);
        toast.show();
        return this;
    }

    public ToastUtils haveImageLongShow(int image, CharSequence message){
        mIv_show.setVisibility(View.VISIBLE);
        mIv_show.setImageResource(image);
        mTv_show.setText(message);
        toast.show();
        return this;
    }

    public ToastUtils Long(Context context, int message) {
        if (toast != null && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toastView = null;
        }

        return this;
    }

    /**
     * The duration is passed straight to Toast, which takes LENGTH_SHORT or LENGTH_LONG.
     */
    public ToastUtils Indefinite(Context context, CharSequence message, int duration) {
        if (toast != null && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(message);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, message, duration);
            toastView = null;
        }

        return this;
    }

    public ToastUtils Indefinite(Context context, int message, int duration) {
        if (toast != null && (toastView == null || toastView.getChildCount() <= 1)) {
            toast.setText(message);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, message, duration);
            toastView = null;
        }
        return this;
    }

    /**
     * Throws if no toast has been built yet, that is, after the no-argument constructor with no
     * text setter called.
     */
    public ToastUtils show() {
        toast.show();
        return this;
    }

    public Toast getToast() {
        return toast;
    }
}
