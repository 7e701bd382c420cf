/*
 * Root of a LinkedIn share body: nested content, distribution and text objects plus subject and
 * owner strings, each under its own JSON key.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinShareParameter {
    @Expose
    @SerializedName("content")
    public LinkedinShareContentParameter content;

    @Expose
    @SerializedName("distribution")
    public LinkedinShareDistributionParameter distribution;

    @Expose
    @SerializedName("text")
    public LinkedinShareTextParameter text;

    @Expose
    @SerializedName("subject")
    public String subject;

    @Expose
    @SerializedName("owner")
    public String owner;

    public LinkedinShareParameter(){
        // The three nested objects are built here so callers can set their fields directly;
        // subject and owner stay null until assigned.
        content = new LinkedinShareContentParameter();
        distribution = new LinkedinShareDistributionParameter();
        text = new LinkedinShareTextParameter();
    }
}
