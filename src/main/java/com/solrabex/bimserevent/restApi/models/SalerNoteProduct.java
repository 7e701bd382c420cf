/*
 * Gson model linking a PRODUCTID to a SALERNOTESID entry with an integer PRODUCTPOINT; all four
 * fields are Integer wrappers, so absent keys stay null.
 */
package com.solrabex.bimserevent.restApi.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalerNoteProduct {

    @SerializedName("ID")
    @Expose
    public Integer ID;
    @SerializedName("PRODUCTPOINT")
    @Expose
    public Integer PRODUCTPOINT;
    @SerializedName("SALERNOTESID")
    @Expose
    public Integer SALERNOTESID;
    @SerializedName("PRODUCTID")
    @Expose
    public Integer PRODUCTID;

}
