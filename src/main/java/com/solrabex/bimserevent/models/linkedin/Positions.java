/*
 * Positions wrapper mapping _total to total and values to Value entries; the preset empty list
 * remains when values is absent.
 */
package com.solrabex.bimserevent.models.linkedin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Positions {

    @SerializedName("_total")
    @Expose
    public Integer total;

    @SerializedName("values")
    @Expose
    public List<Value> values = new ArrayList<>();
}
