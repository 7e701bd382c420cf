/*
 * One position inside Positions.values: title, current flag, start date and preset Company and
 * Location objects. startDate has no initializer, so it is null when absent, unlike company and
 * location.
 */
package com.solrabex.bimserevent.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Value {

    @SerializedName("company")
    @Expose
    public Company company = new Company();

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("isCurrent")
    @Expose
    public Boolean isCurrent;

    @SerializedName("location")
    @Expose
    public Location location = new Location();

    @SerializedName("startDate")
    @Expose
    public StartDate startDate;

    @SerializedName("title")
    @Expose
    public String title;
}
