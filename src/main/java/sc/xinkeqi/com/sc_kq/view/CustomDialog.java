package sc.xinkeqi.com.sc_kq.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog with the given theme showing the given layout. The inflated layout is returned by
 * getCustomView so the caller can look up and bind its views, before or after show().
 */
public class CustomDialog extends Dialog {

    private final View mCustomView;

    public CustomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        mCustomView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mCustomView);
    }

    public View getCustomView() {
        return mCustomView;
    }
}
