/*
 * Plain holder of a token string and a language id, nothing more.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class GetAllSpeakersParameter {
    public String Token;
    public int LanguageId;
}
