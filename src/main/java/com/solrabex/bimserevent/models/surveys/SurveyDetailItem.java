/*
 * Gson model of one survey with its questions embedded: survey metadata and the event it belongs
 * to, plus the QUESTIONS array decoded into QuestionItem objects.
 */
package com.solrabex.bimserevent.models.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SurveyDetailItem {

    @SerializedName("ISGLOBAL")
    @Expose
    public Boolean ISGLOBAL;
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
    /**
     * Typed here, unlike SurveysItem where QUESTIONS is a bare Object; starts empty so a response
     * without QUESTIONS yields an empty list instead of null.
     */
    @SerializedName("QUESTIONS")
    @Expose
    public List<QuestionItem> questionItemList = new ArrayList<>();

}
