/*
 * One event scheduled in a hall, mapped from upper-case JSON keys; unlike EventItem it adds a
 * description, the AMPROGRAM and PMPROGRAM texts and an EVENTINFOID, and it lacks the hall id and
 * hall description.
 */
package com.solrabex.bimserevent.models.halls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventsItem {

    @SerializedName("AMPROGRAM")
    @Expose
    public String AMPROGRAM;

    @SerializedName("DESCRIPTION")
    @Expose
    public String DESCRIPTION;

    @SerializedName("DETAIL")
    @Expose
    public String DETAIL;

    /**
     * Times are plain strings, left unparsed.
     */
    @SerializedName("ENDTIME")
    @Expose
    public String ENDTIME;

    /**
     * Read from its own key, distinct from ID; both are boxed and null when their keys are
     * missing.
     */
    @SerializedName("EVENTINFOID")
    @Expose
    public Integer EVENTINFOID;

    @SerializedName("HALLNAME")
    @Expose
    public String HALLNAME;

    @SerializedName("ID")
    @Expose
    public Integer ID;

    @SerializedName("ISACTIVE")
    @Expose
    public Boolean ISACTIVE;

    @SerializedName("ISBREAK")
    @Expose
    public Boolean ISBREAK;

    @SerializedName("LANGUAGEID")
    @Expose
    public Integer LANGUAGEID;

    @SerializedName("NAME")
    @Expose
    public String NAME;

    @SerializedName("PMPROGRAM")
    @Expose
    public String PMPROGRAM;

    @SerializedName("STARTTIME")
    @Expose
    public String STARTTIME;


    @SerializedName("SUBSCRIBED")
    @Expose
    public Boolean SUBSCRIBED;






}
