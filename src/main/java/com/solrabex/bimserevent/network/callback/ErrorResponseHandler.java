/*
 * Turns each kind of failed call into a message from string resources and passes it on to the
 * wrapped callback. HTTP failures carry the reply's status code. An I/O error or any other
 * throwable carries a null code. Subclasses handle only the successful reply.
 */
package com.solrabex.bimserevent.network.callback;

import android.content.Context;

import com.solrabex.bimserevent.R;

import java.io.IOException;

import retrofit2.Response;

/**
 * Receives the outcome of an ApiCall. Services override onResponse for 2xx replies; every failure
 * goes to the callback's showError with this handler's showDialog flag, then to onFinish.
 */
public abstract class ErrorResponseHandler<T> {
    private Context context;
    private ErrorDialogCallback<T> callback;
    private boolean showDialog;

    public ErrorResponseHandler(Context context, ErrorDialogCallback<T> callback, boolean showDialog) {
        this.context = context;
        this.callback = callback;
        this.showDialog = showDialog;
    }

    public abstract void onResponse(Response<T> response);

    public void handleUnauthorized(Response<?> response) {
        // Example: a reply with status 401 passes 401 and the yetkisiz_islem text.
        fail(response.code(), R.string.yetkisiz_islem);
    }

    public void handleClientError(Response<?> response) {
        fail(response.code(), R.string.istemci_hatasi);
    }

    public void handleServerError(Response<?> response) {
        fail(response.code(), R.string.sunucu_hatasi);
    }

    public void handleIoException(IOException exception) {
        // There is no HTTP status here, so a showError override must accept a null errorCode.
        fail(null, R.string.baglanti_hatasi);
    }

    public void handleThrowable(Throwable throwable) {
        fail(null, R.string.beklenmeyen_hata);
    }

    private void fail(Integer errorCode, int messageId) {
        // showError runs before onFinish, so a screen's closing step, such as hiding its progress
        // dialog, comes after the error dialog is raised.
        callback.showError(errorCode, context.getString(messageId), showDialog);
        callback.onFinish();
    }
}
