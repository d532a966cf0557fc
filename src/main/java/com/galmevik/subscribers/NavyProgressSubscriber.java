/*
 * RxJava subscriber that ties one request to a progress dialog: onStart shows it, and onCompleted
 * or onError closes it. Cancelling the dialog unsubscribes, which stops any further delivery. Each
 * value goes to the listener through onNext, while a failure is logged and shown as a short toast
 * and never reaches the listener.
 */
package com.galmevik.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.galmevik.progress.ProgressCancelListener;

import rx.Subscriber;

/**
 * 请求时显示进度框（仅当context是Activity），取消进度框即取消请求；结果交给SubscriberOnNextListener
 */
public class NavyProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {

    private SubscriberOnNextListener<T> mSubscriberOnNextListener;
    private Context context;
    private ProgressDialog progressDialog;

    public NavyProgressSubscriber(SubscriberOnNextListener<T> mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
    }

    @Override
    public void onStart() {
        // A non-Activity context, such as the application, cannot host a dialog, so the request
        // then runs with no dialog and progressDialog stays null.
        if (context instanceof Activity) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A back press or an outside tap cancels the dialog and unsubscribes, so
                    // onCompleted and onError are not delivered afterwards.
                    onCancelProgress();
                }
            });
            progressDialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        Log.e("navy", "request failed", e);
        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(T t) {
        // The listener is not checked for null, so a null listener throws on the first value.
        mSubscriberOnNextListener.onNext(t);
    }

    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    private void dismissProgressDialog() {
        // The null check makes a second dismissal harmless, for example onError arriving after the
        // dialog was already dismissed, or when no dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
