/*
 * Every caller shares one instance, and all its state sits in static fields. The network and
 * density checks read the system services and resources of the last context passed in. One
 * progress dialog at a time is kept in a static field, so a later call from any screen can close
 * it. The success and error dialogs are not kept anywhere: each is built in that moment's context
 * and closes itself when confirmed.
 */
package com.solrabex.bimserevent.helpers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.SolrabexEventApplication;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Eager singleton for the screens' common needs: the network check, dp conversion, the active menu
 * id and the progress, success and error dialogs. Each getInstance call replaces the context that
 * the next dialog is shown in.
 */
public class UiHelper {
    /**
     * Built when the class loads, so getInstance never returns null; the object holds no fields of
     * its own, only the statics below.
     */
    private static UiHelper instance = new UiHelper();
    /**
     * Every method reads this field, so the getInstance call that ran last decides whose services,
     * resources and window are used.
     */
    private static Context context;
    /**
     * At most one progress dialog is tracked; a second show first closes the one already tracked.
     */
    private static SweetAlertDialog progressDialog;

    private UiHelper() {
    }

    public static UiHelper getInstance(Context ctx) {
        context = ctx;
        return instance;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // Both having no active network (null) and having one that is not yet connected count as
        // unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public float dpToPx(float dp) {
        // Example: at density 2.0, 8 dp gives 16.0 px; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public void setActiveMenuId(int menuId) {
        // Stored under the key activemenuid; this helper never reads it back.
        SolrabexEventApplication.setValue("activemenuid", menuId);
    }

    public void showProgressDialog(String title, String message) {
        // Without this, a second show would overwrite the field and leave the earlier dialog on
        // screen with nothing able to close it.
        dismissProgressDialog();
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText(title)
                .setContentText(message);
        // The back key cannot close it; only dismissProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // With nothing shown this only clears the field; a dialog that is already hidden is not
        // dismissed again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showSuccessDialog(String title, String message) {
        showDialog(SweetAlertDialog.SUCCESS_TYPE, title, message, false);
    }

    public void showErrorDialog(String title, String message) {
        showDialog(SweetAlertDialog.ERROR_TYPE, title, message, false);
    }

    public void showSuccessDialogAndFinish(String title, String message) {
        showDialog(SweetAlertDialog.SUCCESS_TYPE, title, message, true);
    }

    public void showErrorDialogAndFinish(String title, String message) {
        showDialog(SweetAlertDialog.ERROR_TYPE, title, message, true);
    }

    /**
     * With finish set, confirming the dialog also finishes the activity it is shown in.
     */
    private void showDialog(int alertType, String title, String message, final boolean finish) {
        // Captured so that confirming finishes the screen the dialog appeared on, even if another
        // getInstance call has swapped the shared context since.
        final Context dialogContext = context;

        new SweetAlertDialog(dialogContext, alertType)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText(dialogContext.getString(R.string.tamam))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismissWithAnimation();

                        // With finish true the context must be an Activity or this cast throws;
                        // with finish false any Context works.
                        if (finish) {
                            ((Activity) dialogContext).finish();
                        }
                    }
                })
                .show();
    }
}
