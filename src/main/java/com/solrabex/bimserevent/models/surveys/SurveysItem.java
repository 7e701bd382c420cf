/*
 * Gson model of one survey in a listing, with the same keys as SurveyDetailItem except that
 * QUESTIONS is left untyped.
 */
package com.solrabex.bimserevent.models.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveysItem {

    @SerializedName("ISGLOBAL")
    @Expose
    public Boolean ISGLOBAL;
    /**
     * Declared as Object, so Gson fills it with its generic forms (maps, lists, strings, numbers,
     * booleans or null) instead of QuestionItem objects.
     */
    @SerializedName("QUESTIONS")
    @Expose
    public Object QUESTIONS;
    @SerializedName("ID")
    @Expose
    public Integer ID;
    @SerializedName("DETAIL")
    @Expose
    public String DETAIL;
    @SerializedName("SURVEYTIME")
    @Expose
    public String SURVEYTIME;
    @SerializedName("ISACTIVE")
    @Expose
    public Boolean ISACTIVE;
    @SerializedName("EVENTINFOID")
    @Expose
    public Integer EVENTINFOID;
    @SerializedName("LANGUAGEID")
    @Expose
    public Integer LANGUAGEID;
    @SerializedName("NAME")
    @Expose
    public String NAME;
    @SerializedName("EVENTNAME")
    @Expose
    public String EVENTNAME;

}
