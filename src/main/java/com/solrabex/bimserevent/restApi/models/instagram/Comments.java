/*
 * Gson model wrapping only the comment count of a media item.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comments {

    @SerializedName("count")
    @Expose
    public Integer count;

}
