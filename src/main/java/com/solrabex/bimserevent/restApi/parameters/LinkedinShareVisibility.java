/*
 * Holds a visibility code string, mapped to the JSON key code.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinShareVisibility {
    @Expose
    @SerializedName("code")
    public String code;
}
