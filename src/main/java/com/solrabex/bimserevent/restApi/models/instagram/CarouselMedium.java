/*
 * Gson model of one item inside a carousel post, with a type string and its image and video
 * renditions.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarouselMedium {

    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("images")
    @Expose
    public Images images;
    @SerializedName("videos")
    @Expose
    public Videos videos;
    /**
     * Untyped and null, not empty, when the key is absent.
     */
    @SerializedName("users_in_photo")
    @Expose
    public List<Object> usersInPhoto = null;

}
