/*
 * Response wrapper extending StatusInfoItem; the ReturnValue array becomes a list of SurveysItem,
 * starting empty so a missing key leaves no entries.
 */
package com.solrabex.bimserevent.models.surveys;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Surveys extends StatusInfoItem {
    @SerializedName("ReturnValue")
    @Expose
    public List<SurveysItem> surveysItemList = new ArrayList<>();
}
