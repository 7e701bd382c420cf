/*
 * Login status response whose ReturnValue becomes a LoginReturnItem, left null when that key is
 * absent.
 */
package com.solrabex.bimserevent.models.login;

import com.solrabex.bimserevent.models.StatusInfoItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUser extends StatusInfoItem {

    @SerializedName("ReturnValue")
    @Expose
    public LoginReturnItem loginReturnItem;
}
