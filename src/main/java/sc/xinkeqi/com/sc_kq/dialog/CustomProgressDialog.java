/*
 * Loading dialog: createDialog applies the shared customDialog style and the progress layout.
 */
package sc.xinkeqi.com.sc_kq.dialog;

import android.app.Dialog;
import android.content.Context;

import sc.xinkeqi.com.sc_kq.R;

/**
 * 网络请求时显示的加载对话框
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.customDialog);
        dialog.setContentView(R.layout.dialog_custom_progress);
        // A touch outside does not close it, but the back key still can, since the dialog stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
