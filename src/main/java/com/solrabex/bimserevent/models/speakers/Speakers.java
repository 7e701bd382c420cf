/*
 * Response wrapper extending StatusInfoItem; the ReturnValue array becomes a list of SpeakersItem,
 * which starts empty so an absent key yields no entries.
 */
package com.solrabex.bimserevent.models.speakers;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Speakers extends StatusInfoItem {

    @SerializedName("ReturnValue")
    @Expose
    public List<SpeakersItem> speakersItemList = new ArrayList<>();
}
