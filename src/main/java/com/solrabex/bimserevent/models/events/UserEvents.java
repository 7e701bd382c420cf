/*
 * Status response reading the ReturnValue array into EventItem objects; the preset empty list
 * remains when that key is absent.
 */
package com.solrabex.bimserevent.models.events;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserEvents extends StatusInfoItem{

    @SerializedName("ReturnValue")
    @Expose
    public List<EventItem> eventItemList = new ArrayList<>();
}
