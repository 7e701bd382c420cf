/*
 * Status response whose ReturnValue JSON key holds a ProductItem; the error and status fields come
 * from StatusInfoItem.
 */
package com.solrabex.bimserevent.models;

import com.solrabex.bimserevent.models.seller.ProductItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterRaffleReturnItem extends StatusInfoItem{

    @SerializedName("ReturnValue")
    @Expose
    public ProductItem returnValue = new ProductItem();
}
