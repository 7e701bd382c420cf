/*
 * Plain holder of a token string and a user id, with no logic.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class DeviceTokenParameter {
    public String Token;
    public int UserId;
}
