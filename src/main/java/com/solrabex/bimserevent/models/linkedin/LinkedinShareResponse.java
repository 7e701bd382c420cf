/*
 * LinkedIn share reply holding the update key and URL and, for errors, errorCode and message; any
 * missing key leaves its field null.
 */
package com.solrabex.bimserevent.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinShareResponse {


    @SerializedName("updateKey")
    @Expose
    public String updateKey;

    @SerializedName("updateUrl")
    @Expose
    public String updateUrl;

    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;

    @SerializedName("message")
    @Expose
    public String message;

}
