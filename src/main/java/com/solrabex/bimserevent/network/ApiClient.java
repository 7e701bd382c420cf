/*
 * Builds one Retrofit-backed SolrabexApi for a base URL, with a 3-second connect timeout and
 * 30-second read and write timeouts. Gson parses JSON bodies, and CallAdapterFactory lets methods
 * return ApiCall.
 */
package com.solrabex.bimserevent.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private SolrabexApi service;
    public ApiClient(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(3, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapterFactory())
                .build();
        // Retrofit requires baseUrl to end in '/', and SolrabexApi's relative paths resolve
        // against it.
        service = retrofit.create(SolrabexApi.class);
    }

    public SolrabexApi getService() {
        return service;
    }
}
