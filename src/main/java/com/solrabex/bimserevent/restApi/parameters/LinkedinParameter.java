/*
 * Holds two public strings, an access token and a format, with no logic.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class LinkedinParameter {
    public String oauth2_access_token;
    public String format;
}
