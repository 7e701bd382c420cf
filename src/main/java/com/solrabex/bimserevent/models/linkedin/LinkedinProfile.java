/*
 * LinkedIn profile as read from JSON, nesting a Location and a Positions list of Value entries;
 * the same class also captures an error reply through errorCode, message and status.
 */
package com.solrabex.bimserevent.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinProfile {

    @SerializedName("emailAddress")
    @Expose
    public String emailAddress;

    @SerializedName("firstName")
    @Expose
    public String firstName;

    @SerializedName("headline")
    @Expose
    public String headline;

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("lastName")
    @Expose
    public String lastName;

    /**
     * Nested objects start non-null, so callers can reach location and positions when those keys
     * are absent.
     */
    @SerializedName("location")
    @Expose
    public Location location = new Location();

    @SerializedName("pictureUrl")
    @Expose
    public String pictureUrl;

    @SerializedName("positions")
    @Expose
    public Positions positions = new Positions();

    @SerializedName("publicProfileUrl")
    @Expose
    public String publicProfileUrl;

    @SerializedName("errorCode")
    @Expose
    public Integer errorCode;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("status")
    @Expose
    public Integer status;



}
