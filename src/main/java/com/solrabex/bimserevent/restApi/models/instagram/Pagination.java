/*
 * Gson model of paging data: the next page's URL and max id, both null when the JSON omits them.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pagination {
    @SerializedName("next_url")
    @Expose
    public String nextUrl;
    @SerializedName("next_max_id")
    @Expose
    public String nextMaxId;
}
