/*
 * Fetches the speaker list through SolrabexApi and reports the outcome to an ErrorDialogCallback.
 * Error statuses and network failures are left to ErrorResponseHandler's own methods, and only 2xx
 * responses reach the override here, which still checks the body's Status flag.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;

import com.solrabex.bimserevent.models.speakers.Speakers;
import com.solrabex.bimserevent.network.ApiCall;
import com.solrabex.bimserevent.network.SolrabexApi;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.restApi.parameters.GetAllSpeakersParameter;

import retrofit2.Response;

public class SpeakersRepository extends ApiServiceBase {
    private static Context context;
    private static SpeakersRepository instance=new SpeakersRepository();

    private SpeakersRepository() {
    }
    public static SpeakersRepository getInstance(Context ctx){
        // Replaced on every getInstance call, so fetchSpeakers uses whichever Context was set
        // last.
        context=ctx;
        return instance;
    }

    public void fetchSpeakers(GetAllSpeakersParameter param, ErrorDialogCallback<Speakers> callback){
        SolrabexApi solrabexApi = buildApi(context);
        ApiCall<Speakers> call = solrabexApi.getAllSpeakers(param);
        call.enqueue(new ErrorResponseHandler<Speakers>(context, callback, false) {
            @Override
            public void onResponse(Response<Speakers> response) {
                Speakers info=response.body();
                // A 2xx reply can still report failure through Status, and then ErrorCode and
                // ErrorMessage go to showError instead of onSuccess; onFinish follows either
                // branch.
                if(info.Status!=false){
                    callback.onSuccess(info);
                } else {
                    callback.showError(info.ErrorCode, info.ErrorMessage, true);
                }
                callback.onFinish();
            }
        });
    }
}
