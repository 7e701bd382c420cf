/*
 * Carries a token, a language id and a list of survey results, which Gson maps to the key
 * SurveyResults.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.solrabex.bimserevent.restApi.models.SurveyResult;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SetSurveyResultsParameter {
    @Expose
    @SerializedName("Token")
    public String Token;

    @Expose
    @SerializedName("SurveyResults")
    public List<SurveyResult> SurveyResult;

    @Expose
    @SerializedName("LanguageId")
    public Integer LanguageId;

    public SetSurveyResultsParameter(){
        // The list starts empty, not null, so results can be appended directly.
        SurveyResult = new ArrayList<>();
    }
}
