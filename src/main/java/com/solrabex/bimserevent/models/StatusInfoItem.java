/*
 * Base envelope that response models extend, mapping the JSON keys ErrorCode, ErrorMessage and
 * Status; each field stays null when its key is absent.
 */
package com.solrabex.bimserevent.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusInfoItem {

    @SerializedName("ErrorCode")
    @Expose
    public Integer ErrorCode;


    @SerializedName("ErrorMessage")
    @Expose
    public String ErrorMessage;


    @SerializedName("Status")
    @Expose
    public Boolean Status;



}
