/*
 * Response wrapper extending StatusInfoItem whose ReturnValue key is read as a plain string.
 */
package com.solrabex.bimserevent.models.surveys;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyResultReturn extends StatusInfoItem {
    @SerializedName("ReturnValue")
    @Expose
    public String ReturnValue;
}
