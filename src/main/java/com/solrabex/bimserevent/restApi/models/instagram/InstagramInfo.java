/*
 * Top-level Gson model of an Instagram feed response: status in meta, posts as a Datum list, and
 * pagination; data stays null if the key is absent.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstagramInfo {

    @SerializedName("meta")
    @Expose
    public Meta meta;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("pagination")
    @Expose
    public Pagination pagination;

}
