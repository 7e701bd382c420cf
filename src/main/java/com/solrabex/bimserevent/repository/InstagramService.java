/*
 * Fetches an Instagram media feed from a given base address and reports it through an error-dialog
 * callback, judging success by the reply's meta code instead of a Status flag.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;

import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.restApi.models.instagram.InstagramInfo;
import com.solrabex.bimserevent.restApi.parameters.InstagramParameter;

import retrofit2.Response;

public class InstagramService extends ApiServiceBase {

    private static InstagramService instance = new InstagramService();
    private static Context appContext;

    private InstagramService() {
    }

    public static InstagramService getInstance(Context context) {
        appContext = context;
        return instance;
    }

    /**
     * Uses the address it is given rather than the stored server address; the parameter's
     * access_token, count and max_id become the request arguments.
     */
    public void fetchInstagramFeed(String instagramAddress, InstagramParameter param, final ErrorDialogCallback<InstagramInfo> callback) {
        buildApi(instagramAddress).getInstagramMedia(param.access_token, param.count, param.max_id)
                .enqueue(new ErrorResponseHandler<InstagramInfo>(appContext, callback, false) {
            @Override
            public void onResponse(Response<InstagramInfo> response) {
                InstagramInfo result = response.body();

                if (result.meta.code == 200) {
                    callback.onSuccess(result);
                } else {
                    // Any meta code other than 200 is reported with the fixed code 999 and the
                    // meta error message.
                    callback.showError(999, result.meta.errorMessage, true);
                }

                callback.onFinish();
            }
        });
    }
}
