/*
 * Singleton wrapper for the hall endpoints: listing all halls and listing the events of one hall.
 * Each request builds a client from the server address in the session preferences. The reply goes
 * to an ErrorResponseHandler subclass, which branches on the body's Status flag and then calls
 * onFinish.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;

import com.solrabex.bimserevent.models.halls.EventsOfHall;
import com.solrabex.bimserevent.models.halls.Halls;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.restApi.parameters.GetAllHallsParameter;
import com.solrabex.bimserevent.restApi.parameters.GetHallEventsParameter;

import retrofit2.Response;

public class HallService extends ApiServiceBase {

    private static HallService instance = new HallService();
    /**
     * Replaced by each getInstance call, so the latest caller's context is used both to build the
     * client and for the error handler.
     */
    private static Context appContext;

    private HallService() {
    }

    /**
     * Must run before either fetch call; appContext is null until the first call.
     */
    public static HallService getInstance(Context context) {
        appContext = context;
        return instance;
    }

    public void fetchAllHalls(GetAllHallsParameter param, final ErrorDialogCallback<Halls> callback) {
        buildApi(appContext).getAllHalls(param).enqueue(new ErrorResponseHandler<Halls>(appContext, callback, false) {
            @Override
            public void onResponse(Response<Halls> response) {
                // When Status is true the whole Halls body is passed to onSuccess unchanged.
                Halls result = response.body();

                // Status false sends the server's code and message to showError. onFinish runs
                // after either path.
                if (result.Status) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.ErrorCode, result.ErrorMessage, true);
                }

                callback.onFinish();
            }
        });
    }

    public void fetchHallEvents(GetHallEventsParameter param, final ErrorDialogCallback<EventsOfHall> callback) {
        // Same Status, showError and onFinish sequence as fetchAllHalls.
        buildApi(appContext).getHallEvents(param).enqueue(new ErrorResponseHandler<EventsOfHall>(appContext, callback, false) {
            @Override
            public void onResponse(Response<EventsOfHall> response) {
                EventsOfHall result = response.body();

                if (result.Status) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.ErrorCode, result.ErrorMessage, true);
                }

                callback.onFinish();
            }
        });
    }
}
