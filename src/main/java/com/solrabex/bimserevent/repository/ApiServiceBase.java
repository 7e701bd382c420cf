/*
 * Builds an API service from a server address, given directly or read from the session
 * preferences; each call creates a new client.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;

import com.solrabex.bimserevent.network.ApiClient;
import com.solrabex.bimserevent.network.SolrabexApi;

public class ApiServiceBase {

    protected SolrabexApi buildApi(Context context) {
        return new ApiClient(SessionPreferences.getInstance(context).getServerAddress()).getService();
    }

    protected SolrabexApi buildApi(String serverAddress) {
        return new ApiClient(serverAddress).getService();
    }
}
