/*
 * User record returned by login, read from upper-case JSON keys: id, names, email, language, the
 * TOKEN and DEVICETOKEN strings, device type and a seller flag.
 */
package com.solrabex.bimserevent.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginReturnItem {

    @SerializedName("DEVICETOKEN")
    @Expose
    public String DEVICETOKEN;

    @SerializedName("DEVICETYPE")
    @Expose
    public Integer DEVICETYPE;

    @SerializedName("EMAIL")
    @Expose
    public String EMAIL;

    @SerializedName("FIRSTNAME")
    @Expose
    public String FIRSTNAME;

    @SerializedName("LASTNAME")
    @Expose
    public String LASTNAME;

    @SerializedName("ID")
    @Expose
    public Integer ID;

    /**
     * ISSALER is a boxed Boolean, so it is null when the key is missing and must be null-checked
     * before unboxing.
     */
    @SerializedName("ISSALER")
    @Expose
    public Boolean ISSALER;

    @SerializedName("LANGUAGEID")
    @Expose
    public Integer LANGUAGEID;

    @SerializedName("TOKEN")
    @Expose
    public String TOKEN;

    /**
     * LinkedIn data is flattened to strings here, not the nested LinkedinProfile types.
     */
    @SerializedName("LINKEDINCOMPANY")
    @Expose
    public String LINKEDINCOMPANY;

    @SerializedName("LINKEDINHEADLINE")
    @Expose
    public String LINKEDINHEADLINE;

    @SerializedName("LINKEDINID")
    @Expose
    public String LINKEDINID;

    @SerializedName("LINKEDINPICTUREURL")
    @Expose
    public String LINKEDINPICTUREURL;

    @SerializedName("LINKEDINPOSITION")
    @Expose
    public String LINKEDINPOSITION;



}
