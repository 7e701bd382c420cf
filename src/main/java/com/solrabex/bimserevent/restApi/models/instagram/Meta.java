/*
 * Gson model of the response status block: a numeric code plus error type and message strings,
 * each null when the response omits it.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Meta {

    @SerializedName("error_message")
    @Expose
    public String errorMessage;
    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("error_type")
    @Expose
    public String errorType;

}
