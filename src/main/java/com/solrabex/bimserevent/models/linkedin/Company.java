/*
 * Company block of a LinkedIn position, read from lower-case JSON keys; only id is numeric, while
 * industry, size and type are kept as strings.
 */
package com.solrabex.bimserevent.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company {

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("industry")
    @Expose
    public String industry;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("size")
    @Expose
    public String size;

    @SerializedName("type")
    @Expose
    public String type;
}
