/*
 * One thumbnail of a share entity, holding its URL under the key resolvedUrl.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinShareThumbnailsParameter {
    @Expose
    @SerializedName("resolvedUrl")
    public String resolvedUrl;
}
