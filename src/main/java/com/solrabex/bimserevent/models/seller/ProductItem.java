/*
 * Gson data holder for one product entry; each public field is filled from the JSON key named in
 * its SerializedName annotation, and Expose only matters when the Gson instance excludes
 * unannotated fields.
 */
package com.solrabex.bimserevent.models.seller;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductItem {

    @SerializedName("ID")
    @Expose
    public Integer ID;
    @SerializedName("PRODUCTNAME")
    @Expose
    public String PRODUCTNAME;
    @SerializedName("PRODUCTDESCRIPTION")
    @Expose
    public String PRODUCTDESCRIPTION;

}
