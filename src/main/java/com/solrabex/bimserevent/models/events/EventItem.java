/*
 * One event from a user's event list, mapped from upper-case JSON keys: its hall, name, detail,
 * times and flags.
 */
package com.solrabex.bimserevent.models.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventItem {

    @SerializedName("HALLNAME")
    @Expose
    public String HALLNAME;

    @SerializedName("NAME")
    @Expose
    public String NAME;

    @SerializedName("DETAIL")
    @Expose
    public String DETAIL;

    /**
     * Start and end times stay raw strings; nothing here parses them.
     */
    @SerializedName("ENDTIME")
    @Expose
    public String ENDTIME;

    /**
     * Boolean and Integer fields are boxed, so a missing key leaves null and unboxing then throws.
     */
    @SerializedName("ISACTIVE")
    @Expose
    public Boolean ISACTIVE;

    @SerializedName("ISBREAK")
    @Expose
    public Boolean ISBREAK;

    @SerializedName("LANGUAGEID")
    @Expose
    public Integer LANGUAGEID;

    @SerializedName("STARTTIME")
    @Expose
    public String STARTTIME;

    @SerializedName("SUBSCRIBED")
    @Expose
    public Boolean SUBSCRIBED;

    @SerializedName("HALLDESCRIPTION")
    @Expose
    public String HALLDESCRIPTION;

    @SerializedName("ID")
    @Expose
    public Integer ID;

    @SerializedName("HALLID")
    @Expose
    public Integer HALLID;

}
