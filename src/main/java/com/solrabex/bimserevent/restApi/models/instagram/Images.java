/*
 * Gson model grouping the low resolution, thumbnail and standard resolution renditions of a
 * picture, each decoded into its own nested type.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Images {

    @SerializedName("low_resolution")
    @Expose
    public LowResolution lowResolution;
    @SerializedName("thumbnail")
    @Expose
    public Thumbnail thumbnail;
    @SerializedName("standard_resolution")
    @Expose
    public StandardResolution standardResolution;

}
