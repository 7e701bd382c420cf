/*
 * Gson model for a received push payload, reading only its Message key as a string.
 */
package com.solrabex.bimserevent.restApi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushNotificationReceiveItem {

    @SerializedName("Message")
    @Expose
    public String Message;

}
