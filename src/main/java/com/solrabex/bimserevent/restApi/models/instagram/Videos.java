/*
 * Gson model grouping a video's low bandwidth, low resolution and standard resolution renditions,
 * each decoded into its own nested type.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Videos {

    @SerializedName("low_bandwidth")
    @Expose
    public LowBandwidth lowBandwidth;
    @SerializedName("low_resolution")
    @Expose
    public LowResolution lowResolution;
    @SerializedName("standard_resolution")
    @Expose
    public StandardResolution standardResolution;

}
