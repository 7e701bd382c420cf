/*
 * Status response reading the ReturnValue array into EventsItem objects; the preset empty list
 * remains if that key is absent.
 */
package com.solrabex.bimserevent.models.halls;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventsOfHall extends StatusInfoItem{

    @SerializedName("ReturnValue")
    @Expose
    public List<EventsItem> eventsItemList = new ArrayList<>();
}
