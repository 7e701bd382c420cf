package com.solrabex.bimserevent.network.callback;

import android.content.Context;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.helpers.UiHelper;

/**
 * What a screen hands to a service call: the result, the end of the call, and errors, which show
 * an error dialog when asked.
 */
public abstract class ErrorDialogCallback<T> {
    protected Context context;

    public ErrorDialogCallback(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T result);

    public abstract void onFinish();

    /**
     * errorCode is null when there was no HTTP reply. Subclasses may override this to react
     * without a dialog. When showDialog is false, this does nothing.
     */
    public void showError(Integer errorCode, String errorMessage, boolean showDialog) {
        if (showDialog) {
            UiHelper.getInstance(context).showErrorDialog(context.getString(R.string.web_servis_hatasi), errorMessage);
        }
    }
}
