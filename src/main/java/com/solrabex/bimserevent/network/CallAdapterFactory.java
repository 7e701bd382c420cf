/*
 * Tells Retrofit how to serve interface methods declared as ApiCall<X>: X becomes the body type
 * the converter parses, and each call is wrapped in an ApiCallImpl bound to Retrofit's callback
 * executor.
 */
package com.solrabex.bimserevent.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit fall back to its other adapter factories for any other
        // return type.
        if (getRawType(returnType) != ApiCall.class) {
            return null;
        }

        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("CallbackApi must have generic type (e.g., CallApi<ResponseBody>)");
        }

        // For ApiCall<Speakers> this is Speakers, and a wildcard such as ApiCall<? extends
        // Speakers> also yields Speakers.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // ApiClient sets no executor, so Retrofit's platform default is used; on Android that
        // posts to the main thread.
        Executor callbackExecutor = retrofit.callbackExecutor();
        return new ApiCallAdapter<>(responseType, callbackExecutor);
    }

    private static final class ApiCallAdapter<R> implements CallAdapter<R, ApiCall<R>> {
        private final Type type;
        private final Executor executor;

        ApiCallAdapter(Type type, Executor executor) {
            this.type = type;
            this.executor = executor;
        }

        @Override
        public Type responseType() {
            return type;
        }

        @Override
        public ApiCall<R> adapt(Call<R> call) {
            return new ApiCallImpl<>(call, executor);
        }
    }
}
