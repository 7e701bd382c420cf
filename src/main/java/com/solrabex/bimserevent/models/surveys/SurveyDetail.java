/*
 * Response wrapper extending StatusInfoItem whose ReturnValue is decoded as one SurveyDetailItem
 * object, not an array.
 */
package com.solrabex.bimserevent.models.surveys;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyDetail extends StatusInfoItem {
    @SerializedName("ReturnValue")
    @Expose
    public SurveyDetailItem surveyDetailItemList;
}
