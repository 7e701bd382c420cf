/*
 * Query values for an Instagram feed request: an access token, a boxed page size that may stay
 * null, and the max_id cursor that names where the page starts.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstagramParameter {
    @Expose
    @SerializedName("access_token")
    public String access_token;
    @Expose
    @SerializedName("count")
    public Integer count;
    @Expose
    @SerializedName("max_id")
    public String max_id;
}
