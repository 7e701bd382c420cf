/*
 * Holds the share text, which Gson maps to the key text.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinShareTextParameter {
    @Expose
    @SerializedName("text")
    public String text;
}
