/*
 * Content part of a LinkedIn share: a title and a list of content entities, mapped to the keys
 * title and contentEntities.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LinkedinShareContentParameter {
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("contentEntities")
    public List<LinkedinShareContentEntitiesParameter> contentEntities;

    public LinkedinShareContentParameter(){
        // The list starts empty, not null, so entities can be appended directly.
        contentEntities = new ArrayList<>();
    }
}
