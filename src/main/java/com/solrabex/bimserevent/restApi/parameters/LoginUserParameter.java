/*
 * Login request data: device token and type, email, first and last name, language, LinkedIn
 * profile fields and a token, each mapped by @SerializedName to a JSON key of the same name.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUserParameter {
    @Expose
    @SerializedName("DeviceToken")
    public String DeviceToken;
    /**
     * DeviceType and LanguageId are boxed Integers, so they can stay null instead of defaulting to
     * zero.
     */
    @Expose
    @SerializedName("DeviceType")
    public Integer DeviceType;
    @Expose
    @SerializedName("Email")
    public String Email;
    @Expose
    @SerializedName("FirstName")
    public String FirstName;
    @Expose
    @SerializedName("LanguageId")
    public Integer LanguageId;
    @Expose
    @SerializedName("LastName")
    public String LastName;
    @Expose
    @SerializedName("LinkedinCompany")
    public String LinkedinCompany;
    @Expose
    @SerializedName("LinkedinHeadline")
    public String LinkedinHeadline;
    @Expose
    @SerializedName("LinkedinId")
    public String LinkedinId;
    @Expose
    @SerializedName("LinkedinPictureUrl")
    public String LinkedinPictureUrl;
    @Expose
    @SerializedName("LinkedinPosition")
    public String LinkedinPosition;
    @Expose
    @SerializedName("Token")
    public String Token;
}
