/*
 * Gson model of one survey answer: which user answered which question of which survey at which
 * event, with the text in ANSWER; unset ids stay null, and Gson's default serializer omits null
 * fields.
 */
package com.solrabex.bimserevent.restApi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyResult {

    @SerializedName("ID")
    @Expose
    public Integer ID;
    @SerializedName("USERINFOID")
    @Expose
    public Integer USERINFOID;
    @SerializedName("SURVEYINFOID")
    @Expose
    public Integer SURVEYINFOID;
    @SerializedName("EVENTINFOID")
    @Expose
    public Integer EVENTINFOID;
    @SerializedName("ANSWER")
    @Expose
    public String ANSWER;
    @SerializedName("QUESTIONINFOID")
    @Expose
    public Integer QUESTIONINFOID;

}
