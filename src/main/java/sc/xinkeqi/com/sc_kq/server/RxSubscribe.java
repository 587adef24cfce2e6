/*
 * Abstract RxJava Subscriber that shows a progress dialog from onStart until onNext, onCompleted
 * or onError, and reduces each failure to a message string. Subclasses implement _onNext and
 * _onError, and the dialog is created lazily from the Context.
 */
package sc.xinkeqi.com.sc_kq.server;

import android.content.Context;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

import sc.xinkeqi.com.sc_kq.dialog.CustomProgressDialog;

/**
 * #desc:网络请求
 */

public abstract class RxSubscribe<T> extends Subscriber<T> {
    private Context mContext;
    private String msg;
    private boolean showDialog = true;
    private CustomProgressDialog progressDialog = null;

    public RxSubscribe(Context context) {
        this(context, "加载中");
    }

    public RxSubscribe(Context context, boolean showDailog) {
        this(context, "加载中");
        // false suppresses every dialog show and dismiss for this subscriber.
        showDialog = showDailog;
    }

    public RxSubscribe(Context context, String msg) {
        this.mContext = context;
        this.msg = msg;
    }

    @Override
    public void onCompleted() {
        if (showDialog) stopProgressDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) startProgressDialog();
    }

    @Override
    public void onNext(T t) {
        if (showDialog) stopProgressDialog();
        _onNext(t);
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // For example, an HttpException passes its message(), and any unlisted throwable gets the
        // generic text.
        if (t instanceof SocketTimeoutException) {
            _onError("网络中断，请检查您的网络状态");
        } else if (t instanceof ConnectException) {
            _onError(t.getMessage());
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            _onError(httpException.message());
        } else {
            _onError("请求失败，请稍后再试...");
        }
        // _onError runs before the dismissal, so the dialog is still showing while the subclass
        // handles the error.
        if (showDialog) stopProgressDialog();
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);

    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(mContext);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling lets a later start build a fresh dialog, and it makes repeated stops, such
            // as onNext then onCompleted, do nothing.
            progressDialog = null;
        }
    }
}
