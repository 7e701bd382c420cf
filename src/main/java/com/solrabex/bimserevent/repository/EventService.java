/*
 * Singleton wrapper for the event endpoints: fetching a user's events, registering for an event
 * and cancelling a registration. Each call builds a client from the stored server address and
 * enqueues the request. Its response handler sends the body to onSuccess or showError according to
 * the Status flag, then calls onFinish. Other outcomes are left to ErrorResponseHandler, which is
 * constructed here with false as its third argument.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;

import com.solrabex.bimserevent.models.events.RegisterEvent;
import com.solrabex.bimserevent.models.events.UserEvents;
import com.solrabex.bimserevent.network.callback.ErrorDialogCallback;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.restApi.parameters.GetUserEventsParameter;
import com.solrabex.bimserevent.restApi.parameters.RegisterEventParameter;

import retrofit2.Response;

public class EventService extends ApiServiceBase {

    private static EventService instance = new EventService();
    /**
     * Overwritten by every getInstance call; all requests use the context passed most recently.
     */
    private static Context appContext;

    private EventService() {
    }

    /**
     * Callers must go through this before any request, since appContext stays null until the first
     * call.
     */
    public static EventService getInstance(Context context) {
        appContext = context;
        return instance;
    }

    public void fetchUserEvents(GetUserEventsParameter param, final ErrorDialogCallback<UserEvents> callback) {
        buildApi(appContext).getUserEvents(param).enqueue(new ErrorResponseHandler<UserEvents>(appContext, callback, false) {
            @Override
            public void onResponse(Response<UserEvents> response) {
                UserEvents result = response.body();

                // A reply whose Status is false is reported through showError. onFinish then
                // runs in both branches.
                if (result.Status) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.ErrorCode, result.ErrorMessage, true);
                }

                callback.onFinish();
            }
        });
    }

    public void registerEvent(RegisterEventParameter parameter, final ErrorDialogCallback<RegisterEvent> callback) {
        // Same flow as fetchUserEvents: Status chooses between onSuccess and showError, and
        // onFinish always follows.
        buildApi(appContext).registerEvent(parameter).enqueue(new ErrorResponseHandler<RegisterEvent>(appContext, callback, false) {
            @Override
            public void onResponse(Response<RegisterEvent> response) {
                RegisterEvent result = response.body();

                if (result.Status) {
                    callback.onSuccess(result);
                } else {
                    callback.showError(result.ErrorCode, result.ErrorMessage, true);
                }

                callback.onFinish();
            }
        });
    }

    /**
     * Cancels through the unregister endpoint but reuses the register parameter and response
     * types; otherwise the flow matches registerEvent.
     */
    public void cancelEvent(RegisterEventParameter parameter, final ErrorDialogCallback<RegisterEvent> callback) {
        buildApi(appContext).unregisterEvent(parameter).enqueue(new ErrorResponseHandler<RegisterEvent>(appContext, callback, false) {
            @Override
            public void onResponse(Response<RegisterEvent> response) {
                RegisterEvent result = response.body();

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
