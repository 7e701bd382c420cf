/*
 * Position start as separate boxed month and year numbers, either null when its key is absent.
 */
package com.solrabex.bimserevent.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartDate {

    @SerializedName("month")
    @Expose
    public Integer month;

    @SerializedName("year")
    @Expose
    public Integer year;
}
