/*
 * One content entity of a LinkedIn share, with a location string and its thumbnails, which Gson
 * maps to entityLocation and thumbnails.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LinkedinShareContentEntitiesParameter {
    @Expose
    @SerializedName("entityLocation")
    public String entityLocation;

    @Expose
    @SerializedName("thumbnails")
    public List<LinkedinShareThumbnailsParameter> thumbnails;

    public LinkedinShareContentEntitiesParameter(){
        // The list starts empty rather than null, so thumbnails can be added at once.
        thumbnails = new ArrayList<>();
    }
}
