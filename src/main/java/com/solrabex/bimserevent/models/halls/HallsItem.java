/*
 * One hall mapped from upper-case JSON keys: id, name, description, language id and the AMPROGRAM
 * and PMPROGRAM texts. Id and language id are boxed and null when absent.
 */
package com.solrabex.bimserevent.models.halls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HallsItem {

    @SerializedName("ID")
    @Expose
    public Integer ID;

    @SerializedName("AMPROGRAM")
    @Expose
    public String AMPROGRAM;

    @SerializedName("DESCRIPTION")
    @Expose
    public String DESCRIPTION;

    @SerializedName("NAME")
    @Expose
    public String NAME;

    @SerializedName("PMPROGRAM")
    @Expose
    public String PMPROGRAM;

    @SerializedName("LANGUAGEID")
    @Expose
    public Integer LANGUAGEID;
}
