/*
 * Data for saving a saler note: a token, the saler user id, the note text, barcode data and the
 * list of note products.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.solrabex.bimserevent.restApi.models.SalerNoteProduct;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SaveSalerNoteParameter {
    @Expose
    @SerializedName("Token")
    public String Token;

    @Expose
    @SerializedName("SalerUserId")
    public Integer SalerUserId;

    @Expose
    @SerializedName("SalerNote")
    public String SalerNote;

    @Expose
    @SerializedName("BarcodeData")
    public String BarcodeData;

    /**
     * The JSON key is SalerNoteProducts even though the Java field is named salerNoteProductList.
     */
    @Expose
    @SerializedName("SalerNoteProducts")
    public List<SalerNoteProduct> salerNoteProductList;

    public SaveSalerNoteParameter() {
        // Starts as an empty list so products can be added without a null check.
        salerNoteProductList = new ArrayList<>();
    }
}
