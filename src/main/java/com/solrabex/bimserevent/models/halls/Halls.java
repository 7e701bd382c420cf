/*
 * Status response listing halls: the ReturnValue array becomes HallsItem objects, and the preset
 * empty list survives a missing key.
 */
package com.solrabex.bimserevent.models.halls;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Halls extends StatusInfoItem {

    @SerializedName("ReturnValue")
    @Expose
    public List<HallsItem> hallsItemList = new ArrayList<>();
}
