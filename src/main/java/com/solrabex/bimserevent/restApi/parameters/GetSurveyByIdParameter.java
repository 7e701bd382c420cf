/*
 * Holds a token plus survey, event, user and language ids as public ints.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class GetSurveyByIdParameter {
    public String Token;
    public int SurveyId;
    public int EventId;
    public int UserId;
    public int LanguageId;
}
