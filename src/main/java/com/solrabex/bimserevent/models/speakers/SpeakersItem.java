/*
 * Gson model of one speaker: id, name, title, company, picture reference and language, plus the
 * events that speaker appears in.
 */
package com.solrabex.bimserevent.models.speakers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SpeakersItem {

    @SerializedName("LANGUAGEID")
    @Expose
    public Integer LANGUAGEID;
    @SerializedName("PICTURE")
    @Expose
    public String PICTURE;
    @SerializedName("FULLNAME")
    @Expose
    public String FULLNAME;
    @SerializedName("COMPANY")
    @Expose
    public String COMPANY;
    @SerializedName("ID")
    @Expose
    public Integer ID;
    @SerializedName("TITLE")
    @Expose
    public String TITLE;
    /**
     * Pre-initialized so a response without EVENTS leaves an empty list; an explicit JSON null
     * still replaces it with null.
     */
    @SerializedName("EVENTS")
    @Expose
    public List<EventsOfSpeaker> EVENTS = new ArrayList<>();

}
