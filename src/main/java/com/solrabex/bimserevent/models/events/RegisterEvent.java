/*
 * Event-registration status response whose ReturnValue is typed Object, so Gson fills it with a
 * generic structure.
 */
package com.solrabex.bimserevent.models.events;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterEvent extends StatusInfoItem {

    @SerializedName("ReturnValue")
    @Expose
    public Object returnValue;
}
