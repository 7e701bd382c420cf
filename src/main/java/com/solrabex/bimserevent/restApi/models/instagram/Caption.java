/*
 * Gson model of a post caption in the Instagram feed: its text, id, creation time string and
 * author, decoded as a From object.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Caption {

    @SerializedName("created_time")
    @Expose
    public String createdTime;
    @SerializedName("text")
    @Expose
    public String text;
    @SerializedName("from")
    @Expose
    public From from;
    @SerializedName("id")
    @Expose
    public String id;

}
