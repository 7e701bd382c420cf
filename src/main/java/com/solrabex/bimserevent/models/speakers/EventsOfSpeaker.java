/*
 * Gson model of one event entry nested under a speaker's EVENTS array, carrying hall and language
 * ids, activity and subscription flags, and start and end times.
 */
package com.solrabex.bimserevent.models.speakers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventsOfSpeaker {

    /**
     * Boolean wrapper, not primitive, so a missing key leaves null rather than false, and unboxing
     * it without a null check throws.
     */
    @SerializedName("SUBSCRIBED")
    @Expose
    public Boolean SUBSCRIBED;
    @SerializedName("ID")
    @Expose
    public Integer ID;
    @SerializedName("HALLID")
    @Expose
    public Integer HALLID;
    @SerializedName("DETAIL")
    @Expose
    public String DETAIL;
    @SerializedName("HALLNAME")
    @Expose
    public String HALLNAME;
    @SerializedName("ISACTIVE")
    @Expose
    public Boolean ISACTIVE;
    @SerializedName("LANGUAGEID")
    @Expose
    public Integer LANGUAGEID;
    @SerializedName("HALLDESCRIPTION")
    @Expose
    public String HALLDESCRIPTION;
    /**
     * ENDTIME and STARTTIME are kept as the server's raw strings; no date parsing is done in this
     * class.
     */
    @SerializedName("ENDTIME")
    @Expose
    public String ENDTIME;
    @SerializedName("NAME")
    @Expose
    public String NAME;
    @SerializedName("STARTTIME")
    @Expose
    public String STARTTIME;

}
