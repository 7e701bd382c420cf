/*
 * Named place with a nested Country; used by both the profile and each position.
 */
package com.solrabex.bimserevent.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {


    @SerializedName("country")
    @Expose
    public Country country;

    @SerializedName("name")
    @Expose
    public String name;
}
