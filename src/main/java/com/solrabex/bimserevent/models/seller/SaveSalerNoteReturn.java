/*
 * Response wrapper extending StatusInfoItem whose ReturnValue key is read as a plain string rather
 * than a nested object.
 */
package com.solrabex.bimserevent.models.seller;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveSalerNoteReturn extends StatusInfoItem {
    @SerializedName("ReturnValue")
    @Expose
    public String ReturnValue;
}
