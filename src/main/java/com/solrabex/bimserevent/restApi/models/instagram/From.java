/*
 * Gson model of a caption's author, mirroring User's four string keys: username, profile picture,
 * id and full name.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class From {

    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("profile_picture")
    @Expose
    public String profilePicture;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("full_name")
    @Expose
    public String fullName;

}
