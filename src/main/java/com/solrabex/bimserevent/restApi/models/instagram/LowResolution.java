package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Image or video URL with its pixel dimensions, each null if not sent.
 */
public class LowResolution {

    @SerializedName("width")
    @Expose
    public Integer width;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("height")
    @Expose
    public Integer height;

}
