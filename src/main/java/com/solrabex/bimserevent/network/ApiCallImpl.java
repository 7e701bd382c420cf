/*
 * Adapts a Retrofit Call to ApiCall. Enqueue sends the request asynchronously, moves each result
 * onto the supplied executor, and routes it to one ErrorResponseHandler method by outcome.
 * Transport failures are split by exception type and finished HTTP exchanges by status code, so a
 * non-2xx reply never reaches onResponse.
 */
package com.solrabex.bimserevent.network;

import java.io.IOException;
import java.util.concurrent.Executor;

import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ApiCallImpl<T> implements ApiCall<T> {
    private final Call<T> call;
    private final Executor executor;

    ApiCallImpl(Call<T> call, Executor executor) {
        this.call = call;
        this.executor = executor;
    }


    /**
     * Enqueues the wrapped call itself, so one instance can be enqueued only once; Retrofit
     * rejects a second enqueue, and clone gives a fresh one for a retry.
     */
    @Override
    public void enqueue(final ErrorResponseHandler<T> handler) {
        this.call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, final Throwable throwable) {
                // Retrofit runs this raw call's callbacks on an OkHttp worker thread, and handing
                // off to the executor is what moves handler code onto the callback thread.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (throwable instanceof IOException) {
                            handler.handleIoException((IOException) throwable);
                        } else {
                            handler.handleThrowable(throwable);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        int code = response.code();
                        // Retrofit reports every completed exchange here whatever its status, so
                        // the code picks the branch: 204 goes to onResponse, 404 to
                        // handleClientError, 503 to handleServerError, and 304 or any code outside
                        // 200–599 to handleThrowable.
                        if (code >= 200 && code < 300) {
                            handler.onResponse(response);
                        } else if (code == 401) {
                            handler.handleUnauthorized(response);
                        } else if (code >= 400 && code < 500) {
                            handler.handleClientError(response);
                        } else if (code >= 500 && code < 600) {
                            handler.handleServerError(response);
                        } else {
                            handler.handleThrowable(new RuntimeException("Unexpected response " + response));
                        }
                    }
                });
            }
        });
    }

    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    public ApiCall<T> clone() {
        // The new wrapper holds an unexecuted copy of the same request and shares this executor.
        return new ApiCallImpl<T>(this.call.clone(), executor);
    }
}
