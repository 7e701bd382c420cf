package com.solrabex.bimserevent.restApi.parameters;

/**
 * Request body registering a user for one event.
 */
public class RegisterEventParameter {
    public String Token;
    public int EventId;
    public int UserId;
    public int LanguageId;
}
