/*
 * Holds a token, a user id and a language id, with no checks.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class GetUserEventsParameter {
    public String Token;
    public int UserId;
    public int LanguageId;
}
