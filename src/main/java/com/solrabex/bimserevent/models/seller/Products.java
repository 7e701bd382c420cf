/*
 * Response wrapper that inherits StatusInfoItem's fields and adds the ReturnValue array, decoded
 * into a list of ProductItem objects.
 */
package com.solrabex.bimserevent.models.seller;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Products extends StatusInfoItem {

    @SerializedName("ReturnValue")
    @Expose
    public List<ProductItem> productItemList = new ArrayList<>();

}
