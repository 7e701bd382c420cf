/*
 * Posts a share to LinkedIn, sending the stored LinkedIn token as a bearer header with a JSON
 * content type, and reports success or the reply's error through the callback.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;
import android.util.Log;

import com.solrabex.bimserevent.models.linkedin.LinkedinShareResponse;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.restApi.parameters.LinkedinShareParameter;

import retrofit2.Response;

public class LinkedinService extends ApiServiceBase {

    private static LinkedinService instance = new LinkedinService();
    private static Context appContext;

    private LinkedinService() {
    }

    public static LinkedinService getInstance(Context context) {
        appContext = context;
        return instance;
    }

    public void shareOnLinkedin(String linkedinUrl, LinkedinShareParameter param, final ErrorDialogCallback<LinkedinShareResponse> callback) {
        // If no token was saved, getLinkedinToken returns an empty string and the header is just
        // the Bearer prefix.
        String token = "Bearer " + SessionPreferences.getInstance(appContext).getLinkedinToken();

        buildApi(linkedinUrl).shareToLinkedin(token, "application/json", param)
                .enqueue(new ErrorResponseHandler<LinkedinShareResponse>(appContext, callback, true) {
            @Override
            public void onResponse(Response<LinkedinShareResponse> response) {
                LinkedinShareResponse result = response.body();

                // 201 counts as success outright; 200 counts only when the body has no errorCode,
                // so a 200 reply with an errorCode goes to showError.
                if (response.code() == 201 || (response.code() == 200 && result.errorCode == null)) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.errorCode, result.message, true);
                }

                callback.onFinish();
            }

            @Override
            public void handleServerError(Response<?> response) {
                super.handleServerError(response);
                // Logs the error reply's body after the default handling.
                Log.d("onServerError", response.errorBody().toString());
            }
        });
    }
}
