/*
 * Plain holder of a token string, a user id and a language id.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class GetAllSurveysParameter {
    public String Token;
    public int UserId;
    public int LanguageId;
}
