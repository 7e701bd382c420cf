/*
 * Gson model of one survey question, tied to its survey through SURVEYINFOID.
 */
package com.solrabex.bimserevent.models.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuestionItem {
    @SerializedName("ID")
    @Expose
    public Integer ID;
    @SerializedName("SURVEYINFOID")
    @Expose
    public Integer SURVEYINFOID;
    @SerializedName("LANGUAGEID")
    @Expose
    public Integer LANGUAGEID;
    @SerializedName("QUESTION")
    @Expose
    public String QUESTION;
    /**
     * Kept as the raw integer sent by the server; this class gives its values no meaning.
     */
    @SerializedName("QUESTIONTYPE")
    @Expose
    public Integer QUESTIONTYPE;
}
